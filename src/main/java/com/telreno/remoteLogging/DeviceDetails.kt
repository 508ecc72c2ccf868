/*
 * Holds a device id plus the platform's OS version, manufacturer, brand, device and model, with
 * fixed app-version defaults.
 */
package com.telreno.remoteLogging

import android.os.Build

data class DeviceDetails(
	val deviceId: String,
	val osVersion: String = Build.VERSION.RELEASE,
	val manufacturer: String = Build.MANUFACTURER,
	val brand: String = Build.BRAND,
	val device: String = Build.DEVICE,
	val model: String = Build.MODEL,
	val appVersionName: String = "1.0.4-dev",
	val appVersionCode: Int = 5
)
