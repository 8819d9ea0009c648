/*
 * Styles a user's name and level icons from a platform level code. Codes "1", "2" and "4" each
 * give the name and live-anchor views a certification background and show a matching level icon.
 * Code "3" hides the icon views and the layout, an empty or null code hides them as well, and any
 * other code changes nothing.
 */
package com.ixsatro.mobile.overseas.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class SportNoLevelUtil {
    /**
     * These codes are compared as exact strings in the switch below, so values with spaces or any
     * other text fall to the default case and leave every view unchanged.
     */
    private static final String OFFICIAL_NUMBER = "1";
    private static final String COOPERATION_ORGANIZATION_NUMBER = "2";
    private static final String PERSONAL_NUMBER = "3";
    private static final String COOPERATION_PERSONAL_NUMBER = "4";


    /**
     * 判断是不是号主等级,动态改名称背景颜色
     *
     * @param availablePlatformNo
     * @param icon
     * @param smallIcon
     * @param nameTextView
     * @param liveAnchorView
     * @param layout
     */
    public static void isSportNoLevel(String availablePlatformNo, ImageView icon, ImageView smallIcon,TextView nameTextView,TextView liveAnchorView,LinearLayout layout) {

        // icon is used in every branch except the default one, so it must be non-null; smallIcon,
        // nameTextView, liveAnchorView and layout are optional and are skipped when null.
        if (!TextUtils.isEmpty(availablePlatformNo)) {
            switch (availablePlatformNo) {
                case OFFICIAL_NUMBER:
                    if (nameTextView!=null)
                    nameTextView.setBackgroundResource(R.drawable.official_certification_three_bg);
                    if(liveAnchorView!=null)
                    liveAnchorView.setBackgroundResource(R.drawable.official_certification_three_bg);
                    if (smallIcon!=null) {
                        smallIcon.setVisibility(View.VISIBLE);
                        smallIcon.setImageResource(R.drawable.is_sports_number_icon);
                    }
                    // Both icons receive the same drawable for a level, so smallIcon and icon
                    // always show the same image.
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case COOPERATION_ORGANIZATION_NUMBER:
                    if (nameTextView!=null)
                    nameTextView.setBackgroundResource(R.drawable.official_certification_second_bg);
                    if(liveAnchorView!=null)
                    liveAnchorView.setBackgroundResource(R.drawable.official_certification_second_bg);
                    if (smallIcon!=null) {
                        smallIcon.setVisibility(View.VISIBLE);
                        smallIcon.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    }
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.is_sports_numbersecond_icon);//号主等级，二
                    break;
                // Code "3" only hides views. It does not reset the name backgrounds, so a reused
                // view keeps a background set by an earlier level.
                case PERSONAL_NUMBER:
                    if (layout!=null)
                        layout.setVisibility(View.GONE);
                    if (smallIcon!=null)
                        smallIcon.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    break;
                case COOPERATION_PERSONAL_NUMBER:
                    if (nameTextView!=null)
                    nameTextView.setBackgroundResource(R.drawable.official_certification_bg);
                    if(liveAnchorView!=null)
                    liveAnchorView.setBackgroundResource(R.drawable.official_certification_bg);
                    if (smallIcon!=null) {
                        smallIcon.setVisibility(View.VISIBLE);
                        smallIcon.setImageResource(R.drawable.is_sports_numberthree_icon);
                    }
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.is_sports_numberthree_icon);//号主等级，三
                    break;
                default:
                    break;
            }
        } else {
            // Same hiding as code "3". No branch of this method ever sets layout visible again.
            icon.setVisibility(View.GONE);
            if (layout!=null)
                layout.setVisibility(View.GONE);
            if (smallIcon!=null)
                smallIcon.setVisibility(View.GONE);
        }

    }
}
