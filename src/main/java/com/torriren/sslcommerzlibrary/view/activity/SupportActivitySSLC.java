/*
 * Shows the support phone number and FAQ address passed in the starting intent, and gives click
 * handling to DialClickListener and FaqClickListener, both built with the activity itself. The
 * public fields are set before those listeners are attached. registerFinishReceiver is shared with
 * the offers screen and ties a receiver to the flow's finish action. Each registration is matched
 * by unregisterReceiver in onDestroy.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torriren.sslcommerzlibrary.R;

import app.sslc.ui.ActivityFinishReceiver;
import app.sslc.ui.DialClickListener;
import app.sslc.ui.FaqClickListener;

/**
 * The support screen: the support number to dial and the FAQ. It closes when the payment flow
 * ends.
 */
public class SupportActivitySSLC extends AppCompatActivity {
    // The support phone number and the FAQ address.
    public String supportPhone;
    public String faqUrl;
    public ActivityFinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_sslc);
        setTitle(R.string.ssl_support);
        // A missing extra leaves the field null, and TextView shows a null text as empty.
        supportPhone = getIntent().getStringExtra("phone");
        faqUrl = getIntent().getStringExtra("url");
        TextView phone = findViewById(R.id.tv_support_phone);
        phone.setText(supportPhone);
        phone.setOnClickListener(new DialClickListener(this));
        findViewById(R.id.tv_faq).setOnClickListener(new FaqClickListener(this));
        finishReceiver = new ActivityFinishReceiver(this);
        // onDestroy unregisters this same instance, so the field must not be reassigned in
        // between.
        registerFinishReceiver(this, finishReceiver);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Registers a receiver, for this app alone, of the broadcast that ends the payment flow.
     */
    static void registerFinishReceiver(Context context, android.content.BroadcastReceiver receiver) {
        // Only broadcasts carrying the flow's finish action reach the receiver.
        IntentFilter filter = new IntentFilter(MainUIActivitySSLC.FINISH_ACTION);
        // From API 33 an export flag can be given. Apps that target API 34 or later must give one
        // for a receiver like this, or registration throws. RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older releases have no such flag and take the two-argument overload.
            context.registerReceiver(receiver, filter);
        }
    }
}
