/*
 * Gathers app, device, display, language and network details from the hosting Activity and the
 * platform, and packs them into a PtDeviceInfo. buildDeviceInfo is the point that combines the
 * private getters, and it re-reads every value on each call, so time, screen size and network
 * state reflect the moment of that call. The collector keeps a reference to the Activity it was
 * given.
 */
package com.payment.paymentsdk.helper.utilities

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import com.payment.paymentsdk.sharedclasses.model.request.PtDeviceInfo
import java.util.Date
import java.util.Locale

class DeviceInfoCollector(private val activity: Activity) {
    private fun getPlatform(): String {
        return "Android"
    }

    private fun getSdkVersion(): String {
        return "6.7.0"
    }

    private fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    private fun getModel(): String {
        return Build.MODEL
    }

    private fun getAppPackageName(): String {
        return activity.packageName
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    private fun getCurrentTimeMillis(): Long {
        // Milliseconds since the epoch, later sent as a decimal string.
        return Date().time
    }

    private fun getScreenWidth(): Int {
        return getDisplayMetrics().widthPixels
    }

    private fun getScreenHeight(): Int {
        return getDisplayMetrics().heightPixels
    }

    private fun getSystemLanguage(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reads the system-wide configuration, which can differ from getLocaleLanguage's JVM
            // default locale when the app applies its own locale; from P on it takes the first
            // locale in the list.
            Resources.getSystem().configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale.language
        }
    }

    fun getNetworkType(): String {
        // Only two values are produced: whenever NetworkHelper does not report Wi-Fi, the type is
        // sent as "lte".
        return if (NetworkHelper.isWifiConnected(activity)) "wifi" else "lte"
    }

    private fun getDisplayMetrics(): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        // From R on, sizes come from the Activity's display; if display is null, the fields keep
        // their zero defaults, so width and height are reported as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics
    }

    private fun getPackageInfo(): PackageInfo? {
        // Flags of 0 request no extra package data; the nullable chain lets a missing versionName
        // pass through as null.
        return activity.packageManager?.getPackageInfo(activity.packageName, 0)
    }

    private fun getAppVersionName(): String? {
        return getPackageInfo()?.versionName
    }

    fun getLocaleLanguage(): String {
        return Locale.getDefault().language
    }

    fun buildDeviceInfo(pluginName: String, pluginVersion: String): PtDeviceInfo {
        // Arguments are positional, so their order must match PtDeviceInfo's constructor; numbers
        // go as strings, e.g. a 1080-pixel-wide screen becomes "1080", and the OS version fills
        // two slots.
        return PtDeviceInfo(
            "",
            getAppPackageName(),
            getPlatform(),
            getManufacturer(),
            getModel(),
            "",
            getOsVersion(),
            getOsVersion(),
            getAppVersionName(),
            getSdkVersion(),
            getCurrentTimeMillis().toString(),
            getScreenWidth().toString(),
            getScreenHeight().toString(),
            getLocaleLanguage(),
            getSystemLanguage(),
            getNetworkType(),
            pluginVersion,
            pluginName,
        )
    }
}
