/*
 * Gives each class a readable display name, trimming the package from anonymous class names.
 */
@file:JvmName("ClassUtil")

package com.common.utils.util

/**
 * get class display name
 */
val Class<*>.displayName: String
    get() = if (this.isAnonymousClass) {
        // Strips the package text, e.g. com.x.Foo$1 becomes .Foo$1 with the dot kept.
        this.name.replace(
            this.`package`?.name ?: "FAKED_DISPLAY_NAME_SRC",
            ""
        )
    } else {
        // Anonymous classes have an empty simpleName, hence the branch above.
        this.simpleName
    }
