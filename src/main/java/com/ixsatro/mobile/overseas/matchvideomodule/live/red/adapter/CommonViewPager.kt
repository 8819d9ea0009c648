/*
 * Shows a fixed list of ready-made views as ViewPager pages, with optional titles. Each page
 * object is the view itself: instantiateItem adds the view at that position and returns it,
 * destroyItem removes the view at the same position, and isViewFromObject compares by identity.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class CommonViewPager : PagerAdapter {

    private var datas: List<View>? = null
    private var titles: List<String>? = null

    constructor(datas: List<View>) {
        this.datas = datas
    }

    constructor(datas: List<View>, titles: List<String>) {
        this.datas = datas
        this.titles = titles
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = datas!![position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(datas?.get(position))
    }

    override fun getCount(): Int {
        return if (datas == null) 0 else datas!!.size
    }

    /**
     * Titles are looked up by the same position as the views, so the titles list needs at least as
     * many entries as there are views. Without titles, the base class title is used.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (titles != null) {
            titles!![position]
        } else super.getPageTitle(position)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
