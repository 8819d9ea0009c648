/*
 * Draws a panel with a header area above a vertical scrolling list of rows. setMatchInfo rebuilds
 * the header as either a two-team score layout or a title layout, always adding divider lines and
 * a label. setVideoList rebuilds the rows from a JSON array, picking the row class by league_type.
 * It sets itself as each row's listener and builds eventStr. Row selections pass through
 * onListItemSelect to this view's own mInterface. startTitleAnim and stopTitleAnim act only on a
 * title that setMatchInfo created as a marquee.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.GlideImageUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiListView extends FrameLayout implements MultiListItemF.ListSelectInterface {

    public MultiListView(Context context) {
        super(context);
        init(context);
    }

    public MultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LinearLayout mScrollContent = null;
    public MultiListItemF.ListSelectInterface mInterface = null;

    /**
     * The ScrollView sits below the header region, and mScrollContent is the vertical LinearLayout
     * that setVideoList fills.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#303031"));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 246, 590, 514)));
        scrollView.setVerticalScrollBarEnabled(false);
        mScrollContent = new LinearLayout(context);
        mScrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mScrollContent);
        addView(scrollView);
    }

    /**
     * These header views are kept as fields so the next setMatchInfo call can remove them before
     * building new ones.
     */
    private RSImage hIcon, gIcon;
    private TextView hn, gn;
    private View line, line1;
    private TextView tagOther;

    /**
     * Set to true at the end of each setMatchInfo that gets a non-null map; nothing in this class
     * sets it back to false.
     */
    public boolean hasSetInfo = false;
    public TextView scoreLab = null;
    public TextView titLab = null;
    public TextView titLab2 = null;
    /**
     * Rebuilt by every setVideoList call with a non-null array, one comma-separated "type_liveID"
     * entry per row added.
     */
    public String eventStr = "";
    private TextView tagLab = null;

    /**
     * A null map returns at once and leaves the old header. Otherwise every previously built
     * header view is removed first, so repeated calls replace the header rather than stacking it.
     */
    public void setMatchInfo(Map<String, String> infoMap, boolean team_match) {
        if (infoMap == null) {
            return;
        }

        removeView(hIcon);
        removeView(gIcon);
        removeView(hn);
        removeView(gn);
        removeView(scoreLab);
        try {
            removeView(titLab);
            removeView(titLab2);
            removeView(tagLab);
            removeView(line);
            removeView(line1);
            removeView(tagOther);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (team_match) {
            String home_name = RSEngine.getString(infoMap.get("hname"));
            String guest_name = RSEngine.getString(infoMap.get("gname"));
            String home_icon = RSEngine.getString(infoMap.get("hicon"));
            String guest_icon = RSEngine.getString(infoMap.get("gicon"));
            String score = RSEngine.getString(infoMap.get("score"));


            hIcon = RSUIFactory.image(getContext(), new RSRect(139, 62, 56, 56), null, R.drawable.team_icon);
            addView(hIcon);
            // Each icon view starts with the team_icon drawable and is then handed to
            // GlideImageUtils to load the URL from the map.
            GlideImageUtils.loadTeamIcon(getContext(), home_icon, hIcon);
            hIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            gIcon = RSUIFactory.image(getContext(), new RSRect(412, 62, 56, 56), null, R.drawable.team_icon);
            addView(gIcon);
            gIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideImageUtils.loadTeamIcon(getContext(), guest_icon, gIcon);

            hn = RSUIFactory.textView(getContext(), new RSRect(67, 130, 200, 34), home_name, Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
            hn.setGravity(Gravity.CENTER);
            addView(hn);

            gn = RSUIFactory.textView(getContext(), new RSRect(340, 130, 200, 34), guest_name, Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
            gn.setGravity(Gravity.CENTER);
            addView(gn);


            scoreLab = RSUIFactory.textView(getContext(), new RSRect(195, 65, 217, 50), score, Typeface.DEFAULT_BOLD, 40, Color.parseColor("#ffffff"));
            scoreLab.setGravity(Gravity.CENTER);
            addView(scoreLab);
        } else {
            String title_text = RSEngine.getString(infoMap.get("league_title"));
            // Measures the title at size 32 against the screen-scaled 472 less 20. If
            // SCREEN_VALUE(472) were 472, the limit would be 452, and a title measuring 500 would
            // take the marquee branch.
            float textWidth = RSEngine.getTextWidth(title_text, 32, true);
            float max_w = RSScreenUtils.SCREEN_VALUE(472) - 20;
            if (textWidth > max_w) {
                // Only this branch assigns titLab, the view that startTitleAnim and stopTitleAnim
                // animate. A title that fits goes into titLab2 instead.
                titLab = new MarqueeTextView(getContext());
                titLab.setText(title_text);
                titLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(32));
                titLab.setTextColor(Color.parseColor("#ffffff"));
                titLab.setLayoutParams(RSEngine.getFrame(new RSRect(80, 80, 472, 42)));
                addView(titLab);
            } else {
                titLab2 = RSUIFactory.textView(getContext(), new RSRect(80, 80, 472, 42), title_text, Typeface.DEFAULT_BOLD, 32, Color.parseColor("#ffffff"));
                titLab2.setGravity(Gravity.CENTER);
                addView(titLab2);
            }

            // The title layout also gets a fixed status tag whose eight corner radii are all half
            // of the screen-scaled 10.
            tagLab = RSUIFactory.textView(getContext(), new RSRect(256, 128, 120, 40), "进行中", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#FF7B24"));
            float padding = RSScreenUtils.SCREEN_VALUE_F(10);
            tagLab.setBackground(RSDrawableFactory.getTagColorGradient("#212121", new float[]{padding / 2, padding / 2, padding / 2, padding / 2, padding / 2, padding / 2, padding / 2, padding / 2}));
            tagLab.setGravity(Gravity.CENTER);
            addView(tagLab);

        }


        // The two divider lines and the label between them are added in both branches.
        line = new View(getContext());
        line.setLayoutParams(RSEngine.getFrame(new RSRect(80, 212, 130, 2)));
        line.setBackgroundColor(Color.parseColor("#666666"));
        addView(line);

        line1 = new View(getContext());
        line1.setLayoutParams(RSEngine.getFrame(new RSRect(420, 212, 130, 2)));
        line1.setBackgroundColor(Color.parseColor("#666666"));
        addView(line1);

        tagOther = RSUIFactory.textView(getContext(), new RSRect(210, 196, 210, 34), "其他场次赛事", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#666666"));
        tagOther.setGravity(Gravity.CENTER);

        addView(tagOther);
        hasSetInfo = true;
    }


    /**
     * A null array keeps the current rows and eventStr. Otherwise both are cleared and one row is
     * built per element, in array order.
     */
    public void setVideoList(JSONArray jsonArray) {
        Log.i("-------", "setVideoList: " + jsonArray);
        if (jsonArray == null) {
            return;
        }
        mScrollContent.removeAllViews();
        eventStr = "";
        // An element that throws, such as one that is not a JSON object, is skipped, and the loop
        // goes on with the next.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String split;
                // Every entry after the first one added to eventStr is prefixed with
                // ','.
                if (eventStr.length() == 0) {
                    split = "";
                } else {
                    split = ",";
                }
                JSONObject eachJson = jsonArray.getJSONObject(i);
                int match_type = RSEngine.getInt(eachJson, "league_type");
                // league_type 1 builds a MultiListItemF; every other value builds a
                // MultiListItemNF.
                if (match_type == 1) {
                    MultiListItemF listItemF = new MultiListItemF(getContext());
                    listItemF.setItemData(eachJson);
                    // mRseat is the element's 1-based index in the input array, so a skipped
                    // element leaves a gap, e.g. the third element is "3" even if the second
                    // failed.
                    listItemF.mRseat = "" + (i + 1);
                    listItemF.mInterface = this;
                    // A row with a review or highlights id is logged as "2_", others as "1_". E.g.
                    // a live row "A" then an ended row "B" with ids gives "1_A,2_B".
                    if (listItemF.jjVid.length() > 0 || listItemF.hkVid.length() > 0) {
                        eventStr = eventStr + split+"2_" + listItemF.liveID;
                    } else {
                        eventStr = eventStr + split+"1_" +  listItemF.liveID;
                    }
                    mScrollContent.addView(listItemF);
                } else {
                    //非联赛样式
                    MultiListItemNF listItemF = new MultiListItemNF(getContext());
                    listItemF.setItemData(eachJson);
                    listItemF.mRseat = "" + (i + 1);
                    listItemF.mInterface = this;

                    if (listItemF.jjVid.length() > 0 || listItemF.hkVid.length() > 0) {
                        eventStr = eventStr + split+"2_" + listItemF.liveID;
                    } else {
                        eventStr = eventStr + split+"1_" +  listItemF.liveID;
                    }
                    mScrollContent.addView(listItemF);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Android runs a TextView marquee only while the view is selected, so the ellipsize mode and
     * the selected flag are set together.
     */
    public void startTitleAnim() {
        if (titLab != null) {
            titLab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titLab.setSelected(true);
        }
    }

    /**
     * Going back to END ellipsizing and deselecting stops the scroll; with no marquee title both
     * methods do nothing.
     */
    public void stopTitleAnim() {
        if (titLab != null) {
            titLab.setEllipsize(TextUtils.TruncateAt.END);
            titLab.setSelected(false);
        }
    }

    /**
     * Rows report here, and the call is passed on unchanged, or dropped when mInterface is null.
     */
    @Override
    public void onListItemSelect(String liveid, int type, String rseat) {
        if (mInterface != null) {
            mInterface.onListItemSelect(liveid, type, rseat);
        }
    }
}
