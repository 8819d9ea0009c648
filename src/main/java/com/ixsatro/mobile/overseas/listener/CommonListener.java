/*
 * No-op base implementations of tab selection, ViewPager page change and animation listeners, so
 * callers override only the callbacks they need.
 */
package com.ixsatro.mobile.overseas.listener;

import android.view.animation.Animation;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface CommonListener {
    /**
     * Both tab callbacks are empty; override onTabSelect or onTabReselect as needed.
     */
    class CommonOnTabSelectListener implements OnTabSelectListener{
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    /**
     * All three page callbacks do nothing unless overridden.
     */
    class CommonnOnPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Start, end and repeat are empty, so an anonymous subclass can react to a single event.
     */
    class CommonAnimationListener implements Animation.AnimationListener{
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
