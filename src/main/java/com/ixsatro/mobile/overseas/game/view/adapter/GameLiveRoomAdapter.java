/*
 * Binds a match's room entries to single text items whose label depends on the entry type, and
 * opens the entry's jump URI when tapped. The label is 视频 for type "0" and any unlisted type, 动画
 * for types "2" and "3", and the first narrator's name for types "1" and "4". A null name shows as
 * an empty string. A tap routes to the entry's URI with report parameters added and posts a report
 * event with the room id and the match id of the ListBean given at construction. It does nothing
 * when the entry, its jump info or its URI is missing.
 */
package com.ixsatro.mobile.overseas.game.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GameLiveRoomAdapter extends CommonAdapter<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean>{

    public NewSubGameEntity.RetDataBean.ListBean match;

    public GameLiveRoomAdapter(Context context, List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> datas, NewSubGameEntity.RetDataBean.ListBean bean) {
        super(context, R.layout.item_game_live_room_item, datas);
        match = bean;
    }
    @Override
    public void convert(ViewHolder holder, NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean matchRoomInfoBean, int position) {
        final  NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean info = matchRoomInfoBean;
        String title = "视频";
        // Types are compared with TextUtils.equals, so a null type falls through to the default
        // label.
        if(TextUtils.equals(matchRoomInfoBean.getType(),"0")){
            title = "视频";
        }else if(TextUtils.equals(matchRoomInfoBean.getType(),"1")){
            title = matchRoomInfoBean.getNarrator1Name();
        }else if(TextUtils.equals(matchRoomInfoBean.getType(),"2") || TextUtils.equals(matchRoomInfoBean.getType(),"3")){
            title = "动画";
        }else if(TextUtils.equals(matchRoomInfoBean.getType(),"4")){
            title = matchRoomInfoBean.getNarrator1Name();
        }
        holder.setText(R.id.tv_live_s_room, StringUtils.defaultIfEmpty(title,""));
        holder.getView(R.id.tv_live_s_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null ==info || null == info.jumpInfo){
                    return;
                }
                String ixsatroAndroidUri = info.jumpInfo.getIxsatroAndroidUri();
                if(TextUtils.isEmpty(ixsatroAndroidUri)){
                    return;
                }
                // 增加页面跳转上报参数
                RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidUri, "schedule.chid","saicheng"));
                //跳转详情上报
                String zhiboId = getMatchId();
                String blockId ="schedule.chid";
                // The room id is reported as is, without the "_1" suffix the narrator rows add.
                String liveId = info.getMatchRoomId();
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(blockId,"saicheng",liveId,zhiboId,null));
            }
        });
    }
    /**
     * Empty string when the match or its common base info is null.
     */
    public String getMatchId(){
        if(null != match && null != match.getCommonBaseInfo()){
            return match.getCommonBaseInfo().getValue();
        }
        return "";
    }
}
