/*
 * Stand-in for the Kotlin Android Extensions synthetic properties of layout
 * dialog_prepare_answer_item that name the app's own views (see DialogPrepareAnswerItem.kt).
 */
package kotlinx.android.synthetic.main.dialog_prepare_answer_item.view

import android.view.View
import android.widget.ImageView
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view.BoxView

val View.ll_box_view: BoxView get() = findViewById<BoxView>(R.id.ll_box_view)!!
val View.img_answer_status: ImageView get() = findViewById<ImageView>(R.id.img_answer_status)!!
