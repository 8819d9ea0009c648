package com.common.utils.file

import android.content.Context
import com.common.utils.crash.getValueSafely

object FileUtils {

    /**
     * The text (UTF-8) of the asset [fileName], or null when the context is null or the asset
     * can't be read.
     */
    @JvmStatic
    fun readFileFromAssets(context: Context?, fileName: String): String? {
        context ?: return null
        return getValueSafely {
            context.assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
        }
    }
}
