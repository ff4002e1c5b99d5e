/*
 * Selection callback for the mobile banking tab; it carries no arguments.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

public interface SSLCTabMobileBankingSelectListener {
    void onTabSelect();
}
