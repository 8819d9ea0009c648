/*
 * Shows news items through a BaseAdapter. It keeps its own copy of the item list, inflates rows
 * holding an image, a marker and a title, and reuses rows through a view holder stored in the view
 * tag. setClickCount separately sends a GET to a click-count URL for an item id and ignores the
 * reply. imgWidth and imgHeight are computed once from a dimension resource at construction.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class GamesNewsAdapter extends BaseAdapter {

    /**
     * The adapter's own list; setDatas copies entries into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    List<RetDataBean> datas = new ArrayList<>();
    Context context;
    private int imgWidth;
    private int imgHeight;

    public GamesNewsAdapter(Context context) {
        this.context = context;
        initParams();
    }

    private void initParams() {
        imgHeight = (int) context.getResources().getDimension(R.dimen.item_av_small_image_height_old);
        // Width is 16:9 of the height, with multiplication first to limit truncation: 90px gives
        // 90*16/9 = 160px.
        imgWidth = imgHeight * 16 / 9;
    }

    public void setDatas(List<RetDataBean> datas) {
        // Clearing first means a null or empty argument leaves the adapter empty.
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder newsViewHolder = null;
        // A holder is built only for a newly inflated row; recycled rows get theirs back from the
        // tag.
        if (convertView == null) {
            newsViewHolder = new NewsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collction_infomation_item_layout, null, false);
            newsViewHolder.info_img = (SimpleDraweeView) convertView.findViewById(R.id.infomation_img);
            newsViewHolder.tag_img = (SimpleDraweeView) convertView.findViewById(R.id.simpleBenifitView);
            newsViewHolder.text1 = (TextView) convertView.findViewById(R.id.infomation_tv);
            convertView.setTag(newsViewHolder);
        } else {
            newsViewHolder = (NewsViewHolder) convertView.getTag();
        }
        RetDataBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Without special base info, the title is not set.
            if(dataBean.getSpecialBaseInfo()!=null){
                newsViewHolder.text1.setText(dataBean.getSpecialBaseInfo().getTitle());
            }
            // getPicInfo is dereferenced without a check, so it must be non-null.
            newsViewHolder.info_img.setImageURI(dataBean.getPicInfo().getRecommendPicOrigin());
            // The pay marker wins, then the custom marker; when both are empty, the tag image is
            // hidden.
            if(!TextUtils.isEmpty(dataBean.getPicInfo().getPayTypeMarker())){
                newsViewHolder.tag_img.setVisibility(View.VISIBLE);
                newsViewHolder.tag_img.setImageURI(dataBean.getPicInfo().getPayTypeMarker());
            }else if(!TextUtils.isEmpty(dataBean.getPicInfo().getCustomTypeMarker())){
                newsViewHolder.tag_img.setVisibility(View.VISIBLE);
                newsViewHolder.tag_img.setImageURI(dataBean.getPicInfo().getCustomTypeMarker());
            }else{
                newsViewHolder.tag_img.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setClickCount(String id) {
        try {
            // The id is inserted into the URL path through the %s placeholder.
            String url = String.format("http://data.example/click/add/%s/app", id);
            // This sets the path on the shared SSDasReq constant, so each call overwrites the path
            // for every user of that request.
            SSDasReq.CDN_NEWS_CLICK_GET.setPath(url);
            // Both callbacks are empty, so the outcome is discarded; exceptions are only printed.
            SSDas.getInstance().get(SSDasReq.CDN_NEWS_CLICK_GET, null, new SSHandler() {
                @Override
                public void onFailed(EResp eRsp) {
                }

                @Override
                public void onSuccess(SResp sRsp) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the row's title and two image views to avoid repeated findViewById lookups.
     */
    public class NewsViewHolder {
        TextView text1;
        SimpleDraweeView info_img, tag_img;
    }

}
