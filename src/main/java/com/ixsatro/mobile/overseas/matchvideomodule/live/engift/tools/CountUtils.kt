/*
 * Draws a gift combo count as one or two digit images. It looks up mipmap resources named
 * icon_gift_ followed by the digit by name at run time, so each digit 0 to 9 needs a resource with
 * that name.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

class CountUtils {
    companion object {
        fun resetCountRes(
            context: Context,
            count: Int,
            llGiftCountRoot: LinearLayout,
            imgGiftCountOne: ImageView,
            imgGiftCountSecond: ImageView,
        ) {
            // A single digit goes in the first image. The second image is made INVISIBLE rather
            // than GONE, so it keeps its space.
            if (count < 10) {
                val resId = context.resources.getIdentifier(
                    "icon_gift_$count",
                    "mipmap",
                    context.packageName
                )
                llGiftCountRoot.visibility = View.VISIBLE
                imgGiftCountOne.visibility = View.VISIBLE
                imgGiftCountSecond.visibility = View.INVISIBLE
                imgGiftCountOne.setImageResource(resId)
            } else {
                val countStr = count.toString()
                // Counts of three or more digits fail this check and leave all three views
                // unchanged.
                if (countStr.length == 2) {
                    llGiftCountRoot.visibility = View.VISIBLE
                    // For example, 37 looks up icon_gift_3 for the first image and icon_gift_7 for
                    // the second.
                    val countFir = countStr[0]//十位和个位数字
                    val countSen = countStr[1]
                    val resIdOne = context.resources.getIdentifier(
                        "icon_gift_$countFir",
                        "mipmap",
                        context.packageName
                    )
                    val resIdSecond = context.resources.getIdentifier(
                        "icon_gift_$countSen",
                        "mipmap",
                        context.packageName
                    )
                    imgGiftCountOne.setImageResource(resIdOne)
                    imgGiftCountSecond.setImageResource(resIdSecond)
                    imgGiftCountOne.visibility = View.VISIBLE
                    imgGiftCountSecond.visibility = View.VISIBLE
                }
            }
        }
    }
}
