/*
 * Decodes the "offers" JSON from the starting intent with Gson, shows its discount list through
 * CardListAdapter, and answers the caller through setResult with the picked row's discount id. A
 * finish receiver is registered through SupportActivitySSLC's helper in onCreate, and onDestroy
 * unregisters that same instance.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;

import app.sslc.ui.FinishReceiver;
import payment.ui.CardListAdapter;

/**
 * The session's offers. Choosing one returns its discount id to the payment screen. It closes
 * when the payment flow ends.
 */
public class SSLOffersActivitySSLC extends AppCompatActivity {
    public FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_sslc);
        setTitle(R.string.ssl_offers);
        // The list is reached through getData().getData(), so both levels must be present in the
        // JSON passed in.
        SSLCOfferModel offers = new Gson().fromJson(getIntent().getStringExtra("offers"), SSLCOfferModel.class);
        CardListAdapter adapter = new CardListAdapter(this, offers.getData().getData().getDiscountList(), getIntent().getStringExtra("amount"));
        // The adapter hands back a position, which is looked up in the same list the adapter was
        // built on, so the two stay aligned.
        adapter.callback = position -> {
            setResult(RESULT_OK, new Intent().putExtra("discountId", offers.getData().getData().getDiscountList().get(position).getAvailDiscountId()));
            finish();
        };
        RecyclerView list = findViewById(R.id.rv_offers);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        finishReceiver = new FinishReceiver(this);
        // Registered last, after the views exist; the field keeps the instance that onDestroy
        // unregisters.
        SupportActivitySSLC.registerFinishReceiver(this, finishReceiver);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
