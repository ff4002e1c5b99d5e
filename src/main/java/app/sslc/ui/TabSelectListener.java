/*
 * Sends each tab selection in MainUIActivitySSLC to the listener for that payment category. It
 * picks the category by matching the tab's label against the localized strings for cards, mobile
 * banking and net banking.
 */
package app.sslc.ui;

import com.google.android.material.tabs.TabLayout;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabCardsSelectListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabMobileBankingSelectListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabNetBankingSelectListener;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MainUIActivitySSLC activity;
    public TabSelectListener(MainUIActivitySSLC activity) {
        this.activity=activity;
    }
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        // Labels are checked with contains, in the order cards, mobile banking, net banking, and
        // the first match wins. A label that contains none of the three strings triggers nothing.
        if (tab.getText().toString().contains(activity.getString(R.string.ssl_cards))) {
            SSLCTabCardsSelectListener listener = activity.cardsFragment;
            // A listener that is still null is skipped, so selecting its tab before the listener
            // is assigned does nothing.
            if (listener != null) {
                listener.onTabSelect();
            }
        } else if (tab.getText().toString().contains(activity.getString(R.string.ssl_mobile_banking))) {
            SSLCTabMobileBankingSelectListener listener = activity.mobileBankingTabListener;
            if (listener != null) {
                listener.onTabSelect();
            }
        } else if (tab.getText().toString().contains(activity.getString(R.string.ssl_net_banking))) {
            SSLCTabNetBankingSelectListener listener = activity.netBankingTabListener;
            if (listener != null) {
                listener.onTabSelect();
            }
        }
    }

    /**
     * Unselecting and reselecting a tab need no action.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
