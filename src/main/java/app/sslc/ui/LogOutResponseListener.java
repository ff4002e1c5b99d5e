/*
 * Handles the logout reply for MainUIActivitySSLC. On a success status, it puts the screen back in
 * its logged-out state, empties AppUtils.cachedItems, blanks the stored session and phone
 * preferences, clears the session flag and notifies the cards fragment. The reply's message is
 * shown on both branches, and a failed request also shows its error.
 */
package app.sslc.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.helpers.AppUtils;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCLogOutModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCLogOutListener;

public final class LogOutResponseListener implements SSLCLogOutListener {
    public final MainUIActivitySSLC activity;
    public LogOutResponseListener(MainUIActivitySSLC activity) {
        this.activity=activity;
    }
    @Override
    public final void logOutSuccess(SSLCLogOutModel logOutModel) {
        activity.progressHandler.hide();
        // This is a case-insensitive substring match on the status, as in the other reply
        // listeners.
        if (logOutModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            activity.loginText.setText(activity.getString(R.string.ssl_sdk_login));
            // Returns the pager to its first page.
            activity.viewPager.setCurrentItem(0);
            activity.logoutView.setVisibility(View.GONE);
            // The store name is reset from mainResponse.
            activity.storeNameText.setText(activity.mainResponse.getStoreName());
            AppUtils.cachedItems.clear();
            ////////////////////////resetting preferences///////////////////////////
            // cust_session and mobile_no are set to empty strings rather than removed. Each commit
            // writes synchronously before the next step.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("cust_session", "");
            editor.commit();
            editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("mobile_no", "");
            editor.commit();
            AppUtils.isSessionActive = false;
            // This runs after the preferences and AppUtils.isSessionActive are reset, so anything
            // the fragment reads from them already reflects the logout.
            activity.cardsFragment.logOutSuccess(false);
        }
        // This runs whatever the status, so a rejected logout still shows its message.
        AppUtils.showMessage(activity, logOutModel.getMessage());
    }

    @Override
    public final void logOutFail(String s) {
        activity.progressHandler.hide();
        AppUtils.showMessage(activity, s);
    }
}
