/*
 * Handles the SMS Retriever broadcast. It checks the action, the extras, the listener and a
 * success status, then passes the first run of six digits in the message to fillOtpDigits.
 */
package com.torriren.sslcommerzlibrary.view.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callbacks.SmsCodeListener;

/**
 * Takes the six-digit code out of the SMS that the retriever delivers and hands it to codeListener.
 */
public class SSLSmsBroadcastReceiver extends BroadcastReceiver {
    public SmsCodeListener codeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // codeListener is a public field set from outside. While it is null, messages are dropped,
        // not kept for later.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null || codeListener == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A timeout or any other non-success status carries no message, so it is ignored.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;
        // String.valueOf turns a missing message into "null", which has no digits. The pattern is
        // not anchored, so "Code 1234567" yields "123456".
        Matcher matcher = Pattern.compile("\\d{6}").matcher(String.valueOf(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)));
        if (matcher.find()) {
            codeListener.fillOtpDigits(matcher.group());
        }
    }
}
