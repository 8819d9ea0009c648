/*
 * Renders a "my follows" table row: a header with a title and a view-all link, and below it a
 * horizontal scroller of TYMyFollowedItem tiles. setData accepts a JSONArray of account objects,
 * reads channelId from the accompanying JSONObject, and rebuilds the scroller with at most
 * max_count tiles. channelId is shared by the view-all click event and each tile's report string.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYMyFollowCell extends RefTableBaseItem {
    public static final int viewType = 99914;
    public HorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    public final int max_count = 20;
    public String channelId= "";

    public TYMyFollowCell(Context context) {
        super(context);
        init(context);
    }

    public TYMyFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYMyFollowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,244)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        // The white panel is 232 units tall inside the 244-unit cell, so the bottom 12 units show
        // the grey cell background as a separator.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,232)));
        addView(bg);

        TextView title = RSUIFactory.textView(context,new RSRect(22,20,150,40),"我的关注",TYFont.shared().semibold,28, Color.parseColor("#282828"));
        title.setGravity(Gravity.CENTER_VERTICAL);
        addView(title);

        TextView tvMore = RSUIFactory.textView(context,new RSRect(612,24,100,34),"查看全部",TYFont.shared().medium,24, Color.parseColor("#999999"));
        tvMore.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        addView(tvMore);
        // channelId is read at tap time, so the event carries the value from the most recent
        // setData.
        tvMore.setOnClickListener(view -> {
            String  repStr = "&page=home&block=top&rseat=more&act=3030&cont=&chid="+ channelId + "&bty=5";
            RSDataPost.shared().addEvent(repStr);
            BaseViewUtils.intentToJumpUri(context,"xymtynew://event?page_key=followed_page&need_login=1");
        });

        RSImage iconArr = RSUIFactory.image(context,new RSRect(716,32,12,20),"",R.drawable.ty_f_arrow);
        addView(iconArr);

        mScroll = new HorizontalScrollView(context);
        // Starts at 80 and is 152 tall, so it ends at 232, level with the bottom of the white
        // panel.
        mScroll.setLayoutParams(RSEngine.getFrame(0,80,750,152,true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);
    }

    @Override
    public void setData(Object data, JSONObject jsonObject, boolean b, int i) {
        super.setData(data,b,i);
        if(data == null){
            return;
        }
        if(data instanceof JSONArray){
            channelId = RSEngine.getString(jsonObject,"channelId");
            // A JSON error anywhere in the loop is caught; the loop ends and the tiles added so
            // far are kept.
            try{
                JSONArray array = (JSONArray) data;
                // Existing tiles are removed first, so rebinding replaces the previous list
                // instead of appending to it.
                scrollRoot.removeAllViews();
                for(int i1 =0;i1<array.length();i1++){
                    // Entries past max_count are dropped; a 35-entry array yields 20 tiles.
                    if(i1>=max_count){
                        break;
                    }
                   TYMyFollowedItem item = new TYMyFollowedItem(getContext());
                   LinearLayout.LayoutParams layout = RSEngine.getLinearSize(172,152);
                   // Only the first tile gets a 10-unit left inset; the rest are 172 wide and
                   // placed edge to edge.
                   if(i1 == 0){
                       layout.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
                   }
                   item.setLayoutParams(layout);
                    item.setUserInfo(array.getJSONObject(i1));
                    // Must be built after setUserInfo because it embeds item.accountId. rseat is
                    // the 1-based position, so the third tile reports rseat=3.
                    item.repStr = "&page=home&block=top&rseat="+ (i1 + 1) + "&act=3030&chid="+ channelId + "&bty=5&cont=" + item.accountId;
                   scrollRoot.addView(item);
                }
            }catch (Exception ee){
            }
        }
    }

    @Override
    public void onItemDetached() {

    }
}
