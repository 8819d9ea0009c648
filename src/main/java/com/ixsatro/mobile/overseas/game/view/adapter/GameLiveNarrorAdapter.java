/*
 * Binds a match's room entries to rows that show the room title, a VIP tag and up to three
 * narrator slots, each with a name and an avatar. How many slots are visible follows the
 * highest-numbered narrator name that is non-empty. A click on any slot opens the entry's jump URI
 * through the router with report parameters added. It then posts a report event that pairs the
 * room id with the match id taken from the ListBean given at construction. GameLiveViewHolder
 * looks up its views once and exposes the setters that the bind step calls for each row.
 */
package com.ixsatro.mobile.overseas.game.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * 主播，解说item视图
 */
public class GameLiveNarrorAdapter extends SSBaseAdapter<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> {
    /**
     * The match these rooms belong to. It supplies the match id for reports and the base URI for
     * converUrl. getMatchId tolerates null, but converUrl requires it to be non-null.
     */
    public NewSubGameEntity.RetDataBean.ListBean match;

    public GameLiveNarrorAdapter(List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> list, Context context, NewSubGameEntity.RetDataBean.ListBean bean) {
        super(list, context);
        match = bean;
    }

    @Override
    public GameLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the row XML are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_game_live_narror_item, null);
        return new GameLiveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of any other holder type are left untouched.
        if(holder instanceof GameLiveViewHolder){
            GameLiveViewHolder vhTmp =(GameLiveViewHolder)holder;
            NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean matchRoomInfoBean = mList.get(position);

            // A null entry leaves the row's texts and visibilities as they were from its previous
            // binding; only the click listeners below are replaced.
            if(matchRoomInfoBean != null){
                vhTmp.setRoomName(Utils.parseNull(matchRoomInfoBean.title));
                // Only a pay type of exactly "1" shows the VIP tag. Null or any other value hides
                // it, and the tag is set explicitly either way so a recycled row does not keep it.
                if("1".equals(matchRoomInfoBean.getMatchRoomPayType())){
                    vhTmp.setVipTagVisiable(true);

                }else{
                    vhTmp.setVipTagVisiable(false);
                }
                String narrator1Name = matchRoomInfoBean.getNarrator1Name();
                String narrator2Name = matchRoomInfoBean.getNarrator2Name();
                String narrator3Name = matchRoomInfoBean.getNarrator3Name();
                String narrator1Url = matchRoomInfoBean.getNarrator1Pic();
                String narrator2Url = matchRoomInfoBean.getNarrator2Pic();
                String narrator3Url = matchRoomInfoBean.getNarrator3Pic();
                // 需要判断解说
                if(!TextUtils.isEmpty(narrator3Name)){
                    vhTmp.setNarratorNmae1(narrator1Name);
                    vhTmp.setNarratorImage1(narrator1Url);
                    vhTmp.setNarratorNmae2(narrator2Name);
                    vhTmp.setNarratorImage2(narrator2Url);
                    vhTmp.setNarratorNmae3(narrator3Name);
                    vhTmp.setNarratorImage3(narrator3Url);
                    vhTmp.setNarrator_rl2(View.VISIBLE);
                    vhTmp.setNarrator_rl3(View.VISIBLE);
                    vhTmp.setNarrator_rl1(View.VISIBLE);
                }else if(!TextUtils.isEmpty(narrator2Name)){
                    vhTmp.setNarratorNmae1(narrator1Name);
                    vhTmp.setNarratorImage1(narrator1Url);
                    vhTmp.setNarratorNmae2(narrator2Name);
                    vhTmp.setNarratorImage2(narrator2Url);
                    vhTmp.setNarrator_rl1(View.VISIBLE);
                    vhTmp.setNarrator_rl2(View.VISIBLE);
                    vhTmp.setNarrator_rl3(View.GONE);
                }else if(!TextUtils.isEmpty(narrator1Name)){
                    vhTmp.setNarratorNmae1(narrator1Name);
                    vhTmp.setNarratorImage1(narrator1Url);
                    vhTmp.setNarrator_rl1(View.VISIBLE);
                    vhTmp.setNarrator_rl2(View.GONE);
                    vhTmp.setNarrator_rl3(View.GONE);
                }else{
                    vhTmp.setNarrator_rl1(View.GONE);
                    vhTmp.setNarrator_rl2(View.GONE);
                    vhTmp.setNarrator_rl3(View.GONE);
                }
            }
            // Listeners are set on every bind, replacing those from the row's previous position.
            // Each captures the entry bound now, and all three slots open the same room rather
            // than a narrator-specific target.
            vhTmp.narrator_rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpLiveRoom(matchRoomInfoBean, matchRoomInfoBean == null ? null : matchRoomInfoBean.getRoom(), matchRoomInfoBean == null ? null : matchRoomInfoBean.getMatchRoomId());
                }
            });
            vhTmp.narrator_rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpLiveRoom(matchRoomInfoBean, matchRoomInfoBean == null ? null : matchRoomInfoBean.getRoom(), matchRoomInfoBean == null ? null : matchRoomInfoBean.getMatchRoomId());
                }
            });
            vhTmp.narrator_rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpLiveRoom(matchRoomInfoBean, matchRoomInfoBean == null ? null : matchRoomInfoBean.getRoom(), matchRoomInfoBean == null ? null : matchRoomInfoBean.getMatchRoomId());
                }
            });
        }
    }
    /**
     * 跳转直播间
     * @param url
     * @param matchRoomId
     */
    private void jumpLiveRoom(NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean attr, String url, String matchRoomId){
        if(null ==attr || null == attr.jumpInfo){
            return;
        }
        String ixsatroAndroidUri = attr.jumpInfo.getIxsatroAndroidUri();
        if(TextUtils.isEmpty(ixsatroAndroidUri)){
            return;
        }
        // 增加页面跳转上报参数
        RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidUri, "schedule.chid","saicheng"));
        //跳转详情上报
        String zhiboId = getMatchId();
        String blockId ="schedule.chid";
        String liveId = matchRoomId;
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(blockId,"saicheng",liveId + "_1",zhiboId,null));
    }
    /**
     * Value of the match's common base info, or an empty string when the match or that info is
     * null. The result is still null if the value itself is null.
     */
    public String getMatchId(){
        if(null != match && null != match.getCommonBaseInfo()){
            return match.getCommonBaseInfo().getValue();
        }
        return "";
    }

    /**
     * Builds the URI to open for a room entry from the match's own URI. For type "1" it swaps in
     * the entry's room code. If the room query value is empty or absent, the code is inserted
     * after the first "room=", which changes nothing when "room=" does not appear. Otherwise every
     * occurrence of the old code text anywhere in the URI is replaced, e.g. "live?room=12" with
     * room "34" becomes "live?room=34". Any other type returns the match URI unchanged. Requires
     * match and its jump info to be non-null.
     */
    public String converUrl(NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean info){
        String jumpUrl = "";
        jumpUrl = info.mType;
        if(TextUtils.equals(info.getType(),"1")){
            Uri uri = Uri.parse(match.getJumpInfo().getIxsatroAndroidUri());
            String oldRoomCode = uri.getQueryParameter("room");
            String newRoomCode = info.getRoom();
            String oldUrl = match.getJumpInfo().getIxsatroAndroidUri();
            String newUrl = "";
            if(TextUtils.isEmpty(oldRoomCode)){
                newUrl = oldUrl.replace("room=","room="+newRoomCode);
            }else{
                newUrl = oldUrl.replace(oldRoomCode,newRoomCode);
            }
            jumpUrl = newUrl;
        }else {
            jumpUrl = match.getJumpInfo().getIxsatroAndroidUri();
        }
        return jumpUrl;
    }

    /**
     * Holds the row's views, looked up once at creation. The name, image and VIP setters use their
     * view in both branches, so each assumes its id exists in the inflated layout.
     */
    public static class GameLiveViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView narrator_img1;
        private SimpleDraweeView narrator_img2;
        private SimpleDraweeView narrator_img3;
        private TextView narrator_tv1;
        private TextView narrator_tv2;
        private TextView narrator_tv3;
        private TextView room_name_tv;
        private LinearLayout narrator_rl1;
        private LinearLayout narrator_rl2;
        private LinearLayout narrator_rl3;
        private ImageView vip_tag;

        public GameLiveViewHolder(View itemView) {
            super(itemView);
            room_name_tv = (TextView)itemView.findViewById(R.id.room_name_tv);
            narrator_rl1 = (LinearLayout)itemView.findViewById(R.id.narrator_rl1);
            narrator_rl2 = (LinearLayout)itemView.findViewById(R.id.narrator_rl2);
            narrator_rl3 = (LinearLayout)itemView.findViewById(R.id.narrator_rl3);

            narrator_tv1 = (TextView)itemView.findViewById(R.id.narrator_name_tv1);
            narrator_tv2 = (TextView)itemView.findViewById(R.id.narrator_name_tv2);
            narrator_tv3 = (TextView)itemView.findViewById(R.id.narrator_name_tv3);

            narrator_img1 = (SimpleDraweeView)itemView.findViewById(R.id.narrator_img1);
            narrator_img2 = (SimpleDraweeView)itemView.findViewById(R.id.narrator_img2);
            narrator_img3 = (SimpleDraweeView)itemView.findViewById(R.id.narrator_img3);

            vip_tag = (ImageView) itemView.findViewById(R.id.vip_tag);
        }

        public void setRoomName(String roomName){
            if(null != room_name_tv){
                room_name_tv.setText(roomName);
            }
        }

        /**
         * Applies only View.VISIBLE or View.GONE. Any other value, such as View.INVISIBLE, leaves
         * the slot's visibility unchanged; slots 2 and 3 follow the same rule.
         */
        public void setNarrator_rl1(int narrator_rl1) {
            if(narrator_rl1 == View.VISIBLE){
                this.narrator_rl1.setVisibility(View.VISIBLE);
            }else if(narrator_rl1 == View.GONE){
                this.narrator_rl1.setVisibility(View.GONE);
            }else if(narrator_rl1 == View.VISIBLE){
                this.narrator_rl1.setVisibility(View.VISIBLE);
            }
        }

        public void setNarrator_rl2(int narrator_rl2) {
            if(narrator_rl2 == View.VISIBLE){
                this.narrator_rl2.setVisibility(View.VISIBLE);
            }else if(narrator_rl2 == View.GONE){
                this.narrator_rl2.setVisibility(View.GONE);
            }else if(narrator_rl2 == View.VISIBLE){
                this.narrator_rl2.setVisibility(View.VISIBLE);
            }
        }

        public void setNarrator_rl3(int narrator_rl3) {
            if(narrator_rl3 == View.VISIBLE){
                this.narrator_rl3.setVisibility(View.VISIBLE);
            }else if(narrator_rl3 == View.GONE){
                this.narrator_rl3.setVisibility(View.GONE);
            }else if(narrator_rl3 == View.VISIBLE){
                this.narrator_rl3.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the name view and sets its text, so a null name shows an empty label instead of
         * hiding the view.
         */
        public void setNarratorNmae1(String narratorNmae1){
            if(null != narrator_tv1){
                narrator_tv1.setVisibility(View.VISIBLE);
                narrator_tv1.setText(narratorNmae1);
            }else{
                narrator_tv1.setVisibility(View.GONE);
            }
        }
        public void setNarratorNmae2(String narratorNmae2){
            if(null != narrator_tv2){
                narrator_tv2.setVisibility(View.VISIBLE);
                narrator_tv2.setText(narratorNmae2);
            }else{
                narrator_tv2.setVisibility(View.GONE);
            }
        }

        public void setNarratorNmae3(String narratorNmae3){
            if(null != narrator_tv3){
                narrator_tv3.setVisibility(View.VISIBLE);
                narrator_tv3.setText(narratorNmae3);
            }else{
                narrator_tv3.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the avatar and loads the given URI string. Unused avatars are hidden by their
         * slot's visibility, not here.
         */
        public void setNarratorImage1(String narratorImage1){
            if(null != narrator_img1){
                narrator_img1.setVisibility(View.VISIBLE);
                narrator_img1.setImageURI(narratorImage1);
            }else{
                narrator_img1.setVisibility(View.GONE);
            }
        }
        public void setNarratorImage2(String narratorImage2){
            if(null != narrator_img2){
                narrator_img2.setVisibility(View.VISIBLE);
                narrator_img2.setImageURI(narratorImage2);
            }else{
                narrator_img2.setVisibility(View.GONE);
            }
        }
        public void setNarratorImage3(String narratorImage3){
            if(null != narrator_img3){
                narrator_img3.setVisibility(View.VISIBLE);
                narrator_img3.setImageURI(narratorImage3);
            }else{
                narrator_img3.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the tag only when asked to and the view exists; otherwise the tag is set to GONE.
         */
        public void setVipTagVisiable(boolean isVisiable){
            if(null != vip_tag && isVisiable){
                vip_tag.setVisibility(View.VISIBLE);
            }else{
                vip_tag.setVisibility(View.GONE);
            }
        }
    }
}
