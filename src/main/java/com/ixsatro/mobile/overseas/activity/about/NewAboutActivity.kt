/*
 * Shows the about screen: a title, a version label and three tappable views. All taps go to one
 * onClick, which tells the views apart by id. The protocol text opens a terms page. The
 * address-lookup text opens a web page. The logo counts quick taps and, after a run of them, opens
 * the live video screen for a match id read from preferences. The tap state lives in two activity
 * fields and carries over from one tap to the next.
 */
package com.ixsatro.mobile.overseas.activity.about

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.utils.SSDevice
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.activity.WebViewActivity
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity
import com.ixsatro.mobile.overseas.utils.IntentUtils
import com.ixsatro.mobile.overseas.widget.SSTitleBar

/**
 * 关于我们
 */
class NewAboutActivityKt : AppCompatActivity(),View.OnClickListener{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_about_kt)
        val titleBar: SSTitleBar =  findViewById(R.id.about_title_bar)
        titleBar.titleText.text = this.resources.getString(R.string.mine_item_about)
        val aboutVersion: TextView = findViewById(R.id.about_version)
        // The label is the literal prefix "version " followed by the app version string from
        // SSDevice.
        aboutVersion.text = "version ${SSDevice.App.getappVersion(this)}"
        findViewById<TextView>(R.id.about_protocol_tv).setOnClickListener(this)
        findViewById<ImageView>(R.id.logo_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_ipdns).setOnClickListener(this)
    }

    /**
     * Time in milliseconds of the previous logo tap. It starts at 0, so the first tap always falls
     * in the reset branch.
     */
    var pressbackTime: Long = 0
    var clickCount = 0
    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.about_protocol_tv-> {
                IntentUtils.startProtocolActivity(v.context, getString(R.string.about_protocol), "http://www.app.example/public/static/html/clause.html")
            }
            R.id.logo_img -> {
                // A quick second tap on the logo opens the test match
                val currentTime = System.currentTimeMillis()
                // A tap more than 600 ms after the previous one resets the count. Trace: tap 1
                // resets to 0, tap 2 within 600 ms raises it to 1, and tap 3 within 600 ms sees 1,
                // launches, and raises it to 2. Further quick taps keep counting without launching
                // again.
                if (currentTime - pressbackTime > 600) {
                    clickCount = 0
                } else {
                    if (clickCount == 1) {
                        val intent = Intent(v.context, LiveVideoActivity::class.java)
                        intent.putExtra("matchid",SSPreference.getInstance().getString(SSPreference.PrefID.TESTMATCHID))
                        intent.putExtra("state", "1")
                        v.context.startActivity(intent)
                    }
                    clickCount++
                }
                pressbackTime = currentTime
            }
            R.id.tx_ipdns -> {
                WebViewActivity.startActivity(v.context, "http://ceba.quansucloud.com/wstCeba/local/mobile!dns.action")
            }
        }
    }
}
