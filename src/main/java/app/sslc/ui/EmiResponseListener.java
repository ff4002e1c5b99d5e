/*
 * Handles the EMI lookup reply for MainUIActivitySSLC. Both callbacks first hide the progress
 * indicator. A success status stores the model and builds the view pager; any other status, or a
 * failed request, shows the message and closes the activity.
 */
package app.sslc.ui;

import app.helpers.AppUtils;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCEMIListener;

public final class EmiResponseListener implements SSLCEMIListener {
    public final MainUIActivitySSLC activity;
    public EmiResponseListener(MainUIActivitySSLC activity) {
        this.activity=activity;
    }
    @Override
    public final void emiSuccess(SSLCEMIModel emiModel) {
        activity.progressHandler.hide();
        // This is a case-insensitive substring test, so "SUCCESS" and "partial_success" both pass.
        if (emiModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // The model is stored before activity.setupViewPager(activity.viewPager) runs.
            activity.emiModel = emiModel;
            activity.setupViewPager(activity.viewPager);
        } else {
            AppUtils.showMessage(activity, emiModel.getMessage());
            // The message is shown before finish(), using the activity as its context.
            activity.finish();
        }
    }
    @Override
    public final void emiFail(String s) {
        activity.progressHandler.hide();
        AppUtils.showMessage(activity, s);
        activity.finish();
    }
}
