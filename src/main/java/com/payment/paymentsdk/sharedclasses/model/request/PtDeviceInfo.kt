package com.payment.paymentsdk.sharedclasses.model.request

/**
 * The device and app details sent with a request, in DeviceInfoCollector.buildDeviceInfo's order.
 */
data class PtDeviceInfo(
    val deviceId: String,
    val appPackageName: String,
    val platform: String,
    val manufacturer: String,
    val model: String,
    val deviceName: String,
    val osVersion: String,
    val osRelease: String,
    val appVersion: String?,
    val sdkVersion: String,
    val timestamp: String,
    val screenWidth: String,
    val screenHeight: String,
    val localeLanguage: String,
    val systemLanguage: String,
    val networkType: String,
    val pluginVersion: String,
    val pluginName: String,
)
