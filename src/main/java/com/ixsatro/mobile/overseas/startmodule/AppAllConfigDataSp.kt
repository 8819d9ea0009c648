/*
 * Keeps one app-wide config JSON string in its own SharedPreferences file. The file is opened
 * lazily from the application context on the first save or read.
 */
package com.ixsatro.mobile.overseas.startmodule

import com.common.utils.sp.putKeyValue
import com.common.utils.sp.sharedPref
import com.ixsatro.mobile.overseas.SSApplication

object AppAllConfigDataSp {

    private const val PREF_APP_ALL_CONFIG: String = "appAllConfig"
    private const val PREF_KEY_APP_ALL_CONFIG = "pref_app_all_config_key"

    private val appAllConfig by lazy {
        SSApplication.getInstance().applicationContext.sharedPref(PREF_APP_ALL_CONFIG)
    }

    fun saveAppAllConfigData(appAllConfigJson: String?) {
        // A null argument writes nothing, so any value saved earlier stays in place rather than
        // being cleared.
        if (null != appAllConfigJson) {
            appAllConfig.putKeyValue(PREF_KEY_APP_ALL_CONFIG, appAllConfigJson)
        }
    }

    fun getAppAllConfigData(): String? {
        return appAllConfig.getString(PREF_KEY_APP_ALL_CONFIG, null)
    }
}
