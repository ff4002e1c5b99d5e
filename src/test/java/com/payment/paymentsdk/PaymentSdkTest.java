/*
 * Checks three payment SDK helpers under Robolectric. These are the currency display-name lookup,
 * the device info built from a host activity whose active network is made to report wifi, and the
 * conversion of the public card-approval model into its request model. Each test builds its own
 * objects and shares no state with the others.
 */
package com.payment.paymentsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.Display;


import com.payment.paymentsdk.helper.utilities.CurrencyNameResolver;
import com.payment.paymentsdk.helper.utilities.DeviceInfoCollector;
import com.payment.paymentsdk.integrationmodels.PaymentSdkCardApproval;
import com.payment.paymentsdk.integrationmodels.PaymentSdkCardApprovalKt;
import com.payment.paymentsdk.sharedclasses.model.request.CardApproval;
import com.payment.paymentsdk.sharedclasses.model.request.PtDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class PaymentSdkTest {

    @Test
    public void currencyDisplayNames() {
        CurrencyNameResolver resolver = new CurrencyNameResolver(RuntimeEnvironment.getApplication());
        assertEquals("Egyptian Pound", resolver.getDisplayName("egp"));
        assertEquals("Omani Rial", resolver.getDisplayName("OMR"));
        assertEquals("xyz", resolver.getDisplayName("xyz"));
        assertEquals("", resolver.getDisplayName(null));
    }

    /**
     * Robolectric gives an activity's own context no display on SDK 35; a real activity has one.
     */
    public static class HostActivity extends Activity {
        @Override
        public Display getDisplay() {
            // Takes the display from the window manager, so the collector can read one from the
            // activity.
            return getWindowManager().getDefaultDisplay();
        }
    }

    @Test
    public void deviceInfoComesFromTheActivity() {
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Marks the active network as wifi through shadows, which is what the collector reports as
        // "wifi".
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);

        // The plugin name and version pass straight through to the result.
        PtDeviceInfo info = new DeviceInfoCollector(activity).buildDeviceInfo("plugin", "2.1");

        assertEquals(activity.getPackageName(), info.getAppPackageName());
        assertEquals("Android", info.getPlatform());
        assertEquals("wifi", info.getNetworkType());
        assertEquals("plugin", info.getPluginName());
        assertEquals("2.1", info.getPluginVersion());
        // The screen width is the activity's display width in pixels, kept as a string.
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), info.getScreenWidth());
    }

    @Test
    public void cardApprovalConvertsToTheRequestModel() {
        // All three fields carry over unchanged; the comparison relies on CardApproval's equals.
        CardApproval approval = PaymentSdkCardApprovalKt.toCardApproval(new PaymentSdkCardApproval("https://bin.check", 6, true));
        assertEquals(new CardApproval("https://bin.check", 6, true), approval);
    }
}
