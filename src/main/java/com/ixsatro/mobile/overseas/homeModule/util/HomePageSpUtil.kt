/*
 * Caches home page content JSON per menu type and menu ID. Each pair gets its own
 * SharedPreferences file, and both the file name and the key join a constant with the two values,
 * so a null argument appears as the text "null" in both.
 */
package com.ixsatro.mobile.overseas.homeModule.util

import android.content.Context
import android.content.SharedPreferences

import com.common.utils.sp.putKeyValue
import com.common.utils.sp.sharedPref
import com.ixsatro.mobile.overseas.SSApplication

object HomePageSpUtil {

    private const val PREF_HOME_MENU_CONTENT = "homePageContentData"

    private const val PREF_HOME_MENU_CONTENT_KEY = "pref_home_page_data_key"

    @JvmStatic
    private fun homePageContentFile(pageMenuType: String?, pageMenuID: String?): SharedPreferences {
        val context: Context = SSApplication.getInstance().applicationContext
        return context.sharedPref("$PREF_HOME_MENU_CONTENT$pageMenuType$pageMenuID")
    }

    @JvmStatic
    fun saveHomePageContentData(contentJson: String?, pageMenuType: String?, pageMenuID: String?) {
        // A null JSON writes nothing and leaves any earlier cached value in place.
        contentJson?.let {
            homePageContentFile(pageMenuType, pageMenuID).putKeyValue(
                "${PREF_HOME_MENU_CONTENT_KEY}${pageMenuType}${pageMenuID}", it
            )
        }
    }


    @JvmStatic
    fun getHomePageContentData(pageMenuType: String?, pageMenuID: String?): String? {
        // Returns null when nothing has been saved for this type and ID pair.
        return homePageContentFile(pageMenuType, pageMenuID).getString(
            "${PREF_HOME_MENU_CONTENT_KEY}${pageMenuType}${pageMenuID}", null
        )
    }

}
