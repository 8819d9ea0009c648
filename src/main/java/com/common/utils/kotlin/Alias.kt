package com.common.utils.kotlin

/**
 * Primitive Type alias
 */
typealias Int = kotlin.Int
