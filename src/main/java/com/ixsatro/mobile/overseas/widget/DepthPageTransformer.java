/*
 * Animates ViewPager pages during a swipe by cancelling each page's scroll offset so it stays in
 * place while it fades. Meanwhile the page's two guide images drift apart horizontally, by up to a
 * tenth of the page width.
 */
package com.ixsatro.mobile.overseas.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_TRANSLATION = 0.1f;

    @Override
    public void transformPage(View page, float position) {
        Logcat.d("DepthPageTransformer", "  position = " + position);

        View img_top = page.findViewById(R.id.guide_top_img);
        View img_bottom = page.findViewById(R.id.guide_bottom_img);

        int pagerWidth = page.getWidth();

        // Pages more than one page-width away are hidden outright.
        if (position < -1) {
            // 1、当前 page 左滑完毕，后面的 page 左边还没遮盖住当前 page
            page.setAlpha(0f);
        } else if (position <= 0) {// [-1,0]，此时，左边的 page 需要做动画，要逐渐完全显示
            // 1、从 transparent 到 opaque, [-1, 0] -> [0, 1]
            // 2、左滑，后面的页面覆盖当前页面，所以：translationX = -position * pagerWidth
            page.setAlpha(1 - Math.abs(position) * 2);
            // Offsetting by -position × width cancels the pager's own scrolling; e.g. at -0.25 the
            // page stays put with alpha 0.5.
            page.setTranslationX(-position * pagerWidth);

            // The top image moves right and the bottom image moves left by the same amount, which
            // grows with distance from the centre.
            img_top.setTranslationX(MAX_TRANSLATION * Math.abs(position) * pagerWidth);
            img_bottom.setTranslationX(MAX_TRANSLATION * position * pagerWidth);
        } else if (position <= 1) {// [0,1]，此时全部显示右边的page
            // 同上

            page.setAlpha(1 - position * 2);// 与上取反

            float tmpTransX = -position * pagerWidth;
            page.setTranslationX(tmpTransX);

            img_top.setTranslationX(MAX_TRANSLATION * Math.abs(position) * pagerWidth);
            // tmpTransX equals -position × width, so the bottom image moves left as in the branch
            // above.
            img_bottom.setTranslationX(MAX_TRANSLATION * tmpTransX);
        } else {
            // 1、当前页面是最后一页，后面没有剪切页面了。
            page.setAlpha(0f);
        }
    }
}
