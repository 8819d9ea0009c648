/*
 * Lists teams with their validity in a RecyclerView, one row per UserEntity.TeamBean, and loads
 * each team icon from an image URL template.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

public class PaySuccessAdapter extends SSBaseAdapter<UserEntity.TeamBean> {

    /**
     * Default template; {teamId} is replaced by the team's id at bind time.
     */
    private static final String URL = "http://image.media-host.example/images/team_small/{teamId}.png";

    public PaySuccessAdapter(List<UserEntity.TeamBean> list, Context context) {
        super(list, context);
    }

    /**
     * Null unless set by the three-argument constructor or setUrl, in which case the default
     * template is used at bind time.
     */
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public PaySuccessAdapter(List<UserEntity.TeamBean> list, String url, Context context) {
        super(list, context);
        this.url = url;
    }

    public class WatchViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView teamIcon;
        public TextView deadline;
        {
            teamIcon = (SimpleDraweeView) itemView.findViewById(R.id.item_pay_success_team_icon);
            deadline = (TextView) itemView.findViewById(R.id.item_pay_success_team_deadline_tv);
        }

        public WatchViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_success ,null);
        return new WatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchViewHolder tmpHolder = (WatchViewHolder) holder;

        UserEntity.TeamBean teamBean = mList.get(position);
        tmpHolder.deadline.setText("有效期至" + teamBean.getDeadline());
        // An empty url is overwritten with the default template, so the template stays in use for
        // later binds until setUrl is called again.
        if(TextUtils.isEmpty(url)){
            url = URL;
        }
        // Every occurrence of {teamId} is replaced, so team id "42" yields a URL ending in 42.png
        // with the default template.
        tmpHolder.teamIcon.setImageURI(url.replace("{teamId}",teamBean.getTeamId()));
    }
}
