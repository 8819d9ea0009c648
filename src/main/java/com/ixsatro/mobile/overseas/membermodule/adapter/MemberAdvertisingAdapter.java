package com.ixsatro.mobile.overseas.membermodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.membermodule.activity.OpenMemberActivity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.utils.GlideImageUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner adapter for member-page ads. Each bind loads the first image of a creative with rounded
 * corners. When the host is OpenMemberActivity and its ad area is reported visible, the bind also
 * sends a page-area show event, but only while that activity is in the foreground, and fires a GET
 * to every impression URL. These reports are sent on every bind while visible, so rebinding a page
 * sends them again.
 */
public class MemberAdvertisingAdapter extends BaseBannerAdapter<SportAdEntity.RetDataBean.AdmBean.CreativeBean> {

    private static final String TAG = MemberAdvertisingAdapter.class.getName();
    private Context mContext;

    public MemberAdvertisingAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SportAdEntity.RetDataBean.AdmBean.CreativeBean data, int position, int pageSize) {
        ImageView adImage = holder.itemView.findViewById(R.id.iv_ad);
        if (data != null) {
            // Read from the host activity; for any other context it stays false, which turns off
            // both the show event and the impression requests.
            boolean isAdLayoutVisibleRect = false;
            if (mContext instanceof OpenMemberActivity){
                isAdLayoutVisibleRect = ((OpenMemberActivity) mContext).isAdLayoutVisibleRect();
            }
            // Only the first image URL is used; a null or empty list, or a blank first URL, skips
            // both the image load and the show event.
            if (data.getImg() != null && !data.getImg().isEmpty()) {
                String adImg = data.getImg().get(0);
                if (!TextUtils.isEmpty(adImg)) {
                    // A 4dp corner radius converted to pixels for the screen density; the same
                    // grey colour is passed twice to the image loader.
                    int defaultRoundCorner = ScreenUtils.dip2px(mContext, 4);
                    GlideImageUtils.loadRoundCornerImage(mContext, adImage, adImg,
                            mContext.getResources().getColor(R.color.color_EEEEEE),
                            mContext.getResources().getColor(R.color.color_EEEEEE),
                            defaultRoundCorner, 0);
                    if (mContext instanceof OpenMemberActivity) {
                        Log.d(TAG, "bindData==>position=" + position + ", isAdLayoutVisibleRect=" + isAdLayoutVisibleRect
                                + ", S2=" + ((OpenMemberActivity) mContext).getS2() + ", S3=" + ((OpenMemberActivity) mContext).getS3());
                    }
                    if (isAdLayoutVisibleRect && mContext instanceof OpenMemberActivity) {
                        //是否前台
                        boolean b = ScreenUtils.isForeground(mContext, OpenMemberActivity.class.getName());
                        if (b) {
                            // position + 1 gives a 1-based slot, so the first banner page is
                            // reported as "1"; the image URL is sent as its MD5 hash rather than
                            // as plain text.
                            IxsaTroReportUtils.PageAdAreaShow(IxsaTroReportParamUtils.addPageParams(
                                    null, ((OpenMemberActivity) mContext).getS2(), ((OpenMemberActivity) mContext).getS3()),
                                    "shop", "banner", (position + 1) + "", "1", SSDevice.Dev.md5(adImg));
                        }
                    }
                }
            }

            // Unlike the show event, impression requests depend only on the visibility flag, not
            // on a valid image or the foreground check.
            if(isAdLayoutVisibleRect){
                if(data.getImp() != null && !data.getImp().isEmpty()){
                    for (int i = 0; i < data.getImp().size(); i++) {
                        String impUrl = data.getImp().get(i);
                        onImpReport(impUrl);
                    }
                }
            }
        }
    }


    /**
     * Fires a GET and discards the response body; a null or empty URL is skipped, and a failure is
     * only logged.
     */
    private void onImpReport(String impUrl){
        if(TextUtils.isEmpty(impUrl)){
            return;
        }
        HttpUtils.httpGet(impUrl, null, new HttpUtils.RequestCallBack<String>() {
            @Override
            public Class<String> getClassType() {
                return String.class;
            }

            @Override
            public void onSuccess(String entity) {

            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "onSuccess==>error=" + error);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every banner page uses the same item layout, whatever the view type.
        return R.layout.item_member_ad;
    }
}
