/*
 * Selection callback for the cards tab; it carries no arguments.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

public interface SSLCTabCardsSelectListener {
    void onTabSelect();
}
