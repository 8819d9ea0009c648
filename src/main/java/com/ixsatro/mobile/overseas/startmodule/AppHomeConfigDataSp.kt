/*
 * Stores and returns the home menu JSON string in a dedicated SharedPreferences file, which is
 * opened lazily from the application context on first use.
 */
package com.ixsatro.mobile.overseas.startmodule

import com.common.utils.sp.putKeyValue
import com.common.utils.sp.sharedPref
import com.ixsatro.mobile.overseas.SSApplication

object AppHomeConfigDataSp {
    private const val PREF_APP_HOME_MENU: String = "appHomeMenu"
    private const val PREF_KEY_APP_HOME_MENU = "pref_app_home_menu_key"

    private val appHomeMenu by lazy {
        SSApplication.getInstance().applicationContext.sharedPref(PREF_APP_HOME_MENU)
    }

    fun saveAppHomeMenuData(appHomeMenuJson: String?) {
        // A null argument is skipped, so the last saved menu stays readable.
        if (null != appHomeMenuJson) {
            appHomeMenu.putKeyValue(PREF_KEY_APP_HOME_MENU, appHomeMenuJson)
        }
    }

    fun getAppHomeMenuData(): String? {
        // Null until a first save has happened.
        return appHomeMenu.getString(PREF_KEY_APP_HOME_MENU, null)
    }
}
