/*
 * A compound view that shows one gift event: the sender's avatar, an optional supported-team
 * badge, the receiver name and the sender name. Construction inflates its layout into this frame
 * and caches the child views; `setData` then fills them in. The team badge is updated only when
 * the hosting activity is `LiveVideoActivity` and it has match info. In that case the badge shows
 * the home or guest icon whose team id matches `teamId`, or is hidden when neither matches.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class GIftSenderToUserLayout extends FrameLayout {

    public GIftSenderToUserLayout(Context context) {
        // Every constructor chains down to the three-argument one, so `init` runs exactly once
        // whichever is used.
        this(context, null);
    }

    public GIftSenderToUserLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GIftSenderToUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Passing `this` as the root attaches the inflated layout as children of this frame, which
        // `initView` then searches.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_action_item, this);

        initView();
    }

    /**
     * 初始化 VIEW
     */
    private void initView(){
        ivSenderHeader = findViewById(R.id.iv_sender_header);

        ivSupportTeam = findViewById(R.id.iv_support_team);

        rlReceverContentLayout = findViewById(R.id.rl_recever_content_layout);

        txtReceiverName = findViewById(R.id.txt_receiver_name);

        txtGiftReceiverName = findViewById(R.id.txt_gift_receiver_name);
    }

    public void setData(String senderHeaderUrl, String senderName, String receverName, String teamId){

        ivSenderHeader.setImageURI(senderHeaderUrl);

        // Outside a `LiveVideoActivity`, or when its match info is null, the badge keeps whatever
        // an earlier `setData` call left on it.
        if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity){
            MatchBaseInfoBean bean =  ((LiveVideoActivity) Utils.scanForActivity(getContext())).matchBaseInfo;

            if (bean != null){

                // `TextUtils.equals` treats two nulls as equal, so a null `teamId` matches a null
                // `homeTeamId` and shows the home icon.
                if (TextUtils.equals(bean.homeTeamId, teamId)){
                    ivSupportTeam.setVisibility(VISIBLE);
                    ivSupportTeam.setImageURI(bean.homeTeamIcon);
                } else if (TextUtils.equals(bean.guestTeamId, teamId)){
                    ivSupportTeam.setVisibility(VISIBLE);
                    ivSupportTeam.setImageURI(bean.guestTeamIcon);
                } else {
                    ivSupportTeam.setVisibility(GONE);
                    // The image is cleared as well as hidden, so an old team icon cannot reappear
                    // if the view is shown again.
                    ivSupportTeam.setImageURI("");
                }
            }
        }
        // A null or empty receiver name becomes empty text rather than the literal "null".
        txtReceiverName.setText(StringUtils.defaultIfEmpty(receverName, ""));

        // The sender name is shown in `txtGiftReceiverName`; when it is empty or null, that view
        // is hidden entirely.
        if (TextUtils.isEmpty(senderName)){
            txtGiftReceiverName.setVisibility(GONE);
        } else{
            txtGiftReceiverName.setVisibility(VISIBLE);
            txtGiftReceiverName.setText(senderName);
        }
    }

    private SimpleDraweeView ivSenderHeader;

    //助力某个队标类型
    private SimpleDraweeView ivSupportTeam;

    private RelativeLayout rlReceverContentLayout;
    private TextView txtReceiverName;

    private TextView txtGiftReceiverName;
}
