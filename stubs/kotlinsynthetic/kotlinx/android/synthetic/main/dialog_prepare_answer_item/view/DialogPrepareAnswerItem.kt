/*
 * Stand-in for the Kotlin Android Extensions synthetic properties of layout
 * dialog_prepare_answer_item (the compiler plugin that generated them does not exist for Kotlin 2):
 * each property looks the view up by the id of the same name in com.ixsatro.mobile.overseas.R.
 * ll_box_view and img_answer_status are in DialogPrepareAnswerItemBox.kt.
 */
package kotlinx.android.synthetic.main.dialog_prepare_answer_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsatro.mobile.overseas.R

/**
 * Each property here throws NullPointerException at once when no view with that id lies under the
 * receiver; the plugin's own synthetic properties give null then, which fails only where used.
 */
val View.txt_answer_delay: TextView get() = findViewById<TextView>(R.id.txt_answer_delay)!!
val View.img_close_dialog: ImageView get() = findViewById<ImageView>(R.id.img_close_dialog)!!
val View.rl_answer_know: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_answer_know)!!
val View.rl_real_question_layout: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_real_question_layout)!!
val View.ll_answer_delay_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_answer_delay_layout)!!
val View.txt_answer_desc: TextView get() = findViewById<TextView>(R.id.txt_answer_desc)!!
val View.txt_commit: TextView get() = findViewById<TextView>(R.id.txt_commit)!!
val View.ll_question_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_question_layout)!!
val View.rl_answer_root_layout: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_answer_root_layout)!!
val View.rl_prepare_answer_layout: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_prepare_answer_layout)!!
val View.rl_answer_question_layout: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_answer_question_layout)!!
val View.txt_answer_tip: TextView get() = findViewById<TextView>(R.id.txt_answer_tip)!!
val View.txt_delay_time: TextView get() = findViewById<TextView>(R.id.txt_delay_time)!!
val View.txt_prepare_answer_tip: TextView get() = findViewById<TextView>(R.id.txt_prepare_answer_tip)!!
val View.txt_prepare_second_title: TextView get() = findViewById<TextView>(R.id.txt_prepare_second_title)!!
val View.txt_prepare_title: TextView get() = findViewById<TextView>(R.id.txt_prepare_title)!!
val View.txt_question_title: TextView get() = findViewById<TextView>(R.id.txt_question_title)!!
val View.image_bac: ImageView get() = findViewById<ImageView>(R.id.image_bac)!!
