/*
 * Selection callback for the net banking tab; it carries no arguments.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

public interface SSLCTabNetBankingSelectListener {
    void onTabSelect();
}
