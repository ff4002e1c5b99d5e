package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import java.util.function.BooleanSupplier;

import gateway.GatewayStandIn;

/**
 * Runs the main looper until the gateway stand-in's answer has arrived, and records what the host
 * app's listener is told.
 */
public final class Flow implements SSLCTransactionResponseListener {
    public SSLCTransactionInfoModel success;
    public String failure;

    public static void startGateway() {
        try {
            GatewayStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel) {
        success = transactionInfoModel;
    }

    @Override
    public void transactionFail(String error) {
        failure = error;
    }
}
