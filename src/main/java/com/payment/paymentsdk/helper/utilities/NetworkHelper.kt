/*
 * Tells Java and Kotlin callers whether the current default network is Wi-Fi, reading
 * ConnectivityManager afresh on every call with nothing cached.
 */
package com.payment.paymentsdk.helper.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkHelper {

    /**
     * True when the active network carries Wi-Fi; false without a network or its capabilities.
     */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
