/*
 * An action bar for a content detail page that lets the user like, favorite, share to WeChat
 * Moments and open comments, and keeps the counts and icons in step. Content arrives either as a
 * series bean through setPressData or as a content bean plus extra info through setData. When the
 * series bean is set, it takes precedence for ids, like counts and the analytics page prefix. One
 * click listener routes taps to doPress, doCollect, doShare2Circle, or to the comment callback
 * followed by uploadData. Favorite results come back through the BaseCallBack methods, which alone
 * change isCollect, while a like is shown as soon as its request is issued.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareResultApi;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * The network helper's callback is pointed at this view in the constructor, so favorite results
 * and state lookups return to onSuccess and onFailure here.
 */
public class PressCollectShareLayout extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {

    /**
     * True once the user has liked in this view; setPressData and setData reset it to false, and
     * while it is true doPress ignores taps.
     */
    public boolean isGood;
    /**
     * Changed only by the callbacks; doCollect reads it to choose between the save and delete
     * requests.
     */
    private boolean isCollect;
    /**
     * Content type code from setType; it picks mBlock, is sent with favorite requests and is
     * mapped to a label by buildShareType.
     */
    private String type = "";
    /**
     * "A" selects the "text" page prefix in reports, "series" makes setData skip the favorite
     * lookup, and without a series bean it is sent as the like type.
     */
    private String mArticleType = "";

    private String page;

    private ShareEntity mShareEntity;
    private RetDataBean mSearious;
    private CommonBaseInfoBean mCommonBaseInfoBean;
    private OtherInfoBean mOtherInfoBean;
    private Context mContext;

    private ImageView mImgZhan, mImgCollect, mImgCircle, mImgComment;
    private TextView mTxtZhan, mTxtCollect, mTxtCircle, mTxtComment;
    private RelativeLayout mRlZhan, mRlCollect, mRlCircle, mRlComment;

    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();

    private View.OnClickListener onCommentDirectListener;

    /**
     * Analytics block name, left unchanged by setType for codes other than "1", "2" and "4".
     */
    private String mBlock = "";

    /**
     * initView and bindListener must run after inflate, because findViewById only finds the
     * inflated children.
     */
    public PressCollectShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.include_article_zhan_collect_circle_layout, this);
        goodCollectAttentionNetUtils.setmCallBack(this);

        initView();
        bindListener();
    }

    /**
     * type must not be null, since a switch on a null String throws NullPointerException. For
     * example, "4" gives "player", "2" gives "main_body", and "3" keeps the previous block.
     */
    public void setType(String page, String type) {
        this.page = page;
        this.type = type;
        switch (type) {
            case "1":
                mBlock = "player";
                break;
            case "4":
                mBlock = "player";
                break;
            case "2":
                mBlock = "main_body";
                break;
        }
    }

    public void setmArticleType(String asticletype) {
        mArticleType = asticletype;
    }

    public void setOnCommentDirectListener(View.OnClickListener onCommentDirectListener) {
        this.onCommentDirectListener = onCommentDirectListener;
    }

    /**
     * Setting the entity also decides whether the Moments button is shown.
     */
    public void setmShareEntity(ShareEntity mShareEntity) {
        this.mShareEntity = mShareEntity;
        checkSupportWxCircle();
    }

    private void bindListener() {
        mRlCircle.setOnClickListener(onClickListener);
        mRlCollect.setOnClickListener(onClickListener);
        mRlZhan.setOnClickListener(onClickListener);
        mRlComment.setOnClickListener(onClickListener);
    }

    private void initView() {
        mImgZhan = findViewById(R.id.img_zhan);
        mTxtZhan = findViewById(R.id.txt_zhan);
        mRlZhan = findViewById(R.id.rl_zhan);


        mImgCollect = findViewById(R.id.img_collect);
        mTxtCollect = findViewById(R.id.txt_collect);
        mRlCollect = findViewById(R.id.rl_collect);


        mImgCircle = findViewById(R.id.img_circle);
        mTxtCircle = findViewById(R.id.txt_circle);
        mRlCircle = findViewById(R.id.rl_circle);

        mImgComment = findViewById(R.id.img_comment);
        mTxtComment = findViewById(R.id.txt_comment_count);
        mRlComment = findViewById(R.id.rl_comment);
    }

    /**
     * With a null entity the button's visibility is left as it was; "1" shows it and any other
     * value hides it.
     */
    private void checkSupportWxCircle() {
        if (mShareEntity != null) {
            if (TextUtils.equals(mShareEntity.getIsWeixinCircle(), "1")) {
                mRlCircle.setVisibility(VISIBLE);
            } else {
                mRlCircle.setVisibility(GONE);
            }
        }
    }

    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_zhan:
                    doPress();
                    break;
                case R.id.rl_circle:
                    doShare2Circle();
                    break;
                case R.id.rl_collect:
                    doCollect();
                    break;
                // The comment report is posted even when no callback was set.
                case R.id.rl_comment:
                    if (onCommentDirectListener != null) {
                        onCommentDirectListener.onClick(mRlComment);
                    }
                    uploadData();
                    break;

            }
        }
    };

    /**
     * Does nothing until setData has supplied a content bean. The like type is "S" when a series
     * is set, otherwise mArticleType.
     */
    private void doPress() {
        if (mCommonBaseInfoBean == null) return;
        String value = mCommonBaseInfoBean.getValue();
        if (!isGood) {
            // Disabled for the duration of the request call; onPlusZhan, called right after,
            // enables it again.
            mRlZhan.setClickable(false);
            goodCollectAttentionNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                    value, "app", mSearious != null ? "S" : mArticleType, GoodCollectAttentionNetUtils.STATE.GOOD);
            onPlusZhan();
            // The reported id prefers the series' own base info and falls back to the content
            // bean, or "" if neither exists.
            String c_id = "";
            //点赞上报
            if (mSearious != null) {
                c_id = mSearious.getCommonBaseInfo() != null ? mSearious.getCommonBaseInfo().getValue() : (mCommonBaseInfoBean == null) ? "" : mCommonBaseInfoBean.getValue();
            } else if (mCommonBaseInfoBean != null) {
                c_id = mCommonBaseInfoBean.getValue();

            }
            // For example, a series with id "9" and block "player" gives
            // "&page=assemble.9&act=2020&cont=9&block=player&rseat=likes&atype=1&suba=1" plus the
            // source params.
            StringBuilder sb2 = new StringBuilder("&page=");
            if (mSearious != null) {
                sb2.append("assemble").append(".").append(c_id);
            } else if (TextUtils.equals(mArticleType, "A")) {
                // For articles, the page id is the host activity's articleid, found by walking up
                // from the context.
                sb2.append("text").append(".").append(((NewsInfoActivity) Utils.scanForActivity(mContext)).articleid);
            } else {
                sb2.append("video").append(".").append(c_id);
            }
            sb2.append("&act=2020");
            sb2.append("&cont=").append(c_id);
            sb2.append("&block=").append(mBlock);
            sb2.append("&rseat=likes&atype=1&suba=1");
            RSDataPost.shared().addEvent(sb2.toString() + BaseActivity.getSourceParams(mContext));
            GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(mImgZhan),
                    GDSAnimUtil.getViewGroup(mContext));

        }
    }

    /**
     * Silent lookup: it returns with no network, does nothing when logged out, and the answer
     * arrives in onSuccess as COLLECT_STSTE.
     */
    private void doCollectState() {
        if (!RSNetUtils.isNetworkConnected(getContext())) return;

        if (!LoginUtils.isLogin()) {
        } else {
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String fid = "";
            if (mSearious != null) {
                fid = mSearious.getCommonBaseInfo().getValue();
            } else if (mCommonBaseInfoBean != null) {
                fid = mCommonBaseInfoBean.getValue();
            }
            // The placeholders are replaced literally; the type comes from
            // buildCollectType(mArticleType).
            String url = "https://comment.sportsapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}"
                    .replace("{userId}", userId)
                    .replace("{fid}", fid)
                    .replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mArticleType));
            goodCollectAttentionNetUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }

    }

    /**
     * The login check comes first, so a logged-out user is sent to login even when offline.
     */
    private void doCollect() {

        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(mContext, "normal");
            return;
        }

        if (!RSNetUtils.isNetworkConnected(getContext())) {
            ToastUtil.showOriginToast("網絡錯誤，請檢查網絡是否可用");
            return;
        }

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String value = "";
        // Unlike doCollectState, this checks the series' base info for null before falling back to
        // the content bean.
        if (mSearious != null && mSearious.getCommonBaseInfo() != null) {
            value = mSearious.getCommonBaseInfo().getValue();
        } else if (mCommonBaseInfoBean != null) {
            value = mCommonBaseInfoBean.getValue();
        }


        StringBuilder sb = new StringBuilder("&page=");
        if (mSearious != null) {
            sb.append("assemble").append(".").append(value);
        } else if (TextUtils.equals(mArticleType, "A")) {
            sb.append("text").append(".").append(value);
        } else {
            sb.append("video").append(".").append(value);
        }

        sb.append("&act=2020");
        sb.append("&cont=").append(value);
        sb.append("&block=").append(mBlock);
        sb.append("&rseat=collection&atype=2");
        String url = "";
        // isCollect flips only when onSuccess reports the result, so the label and icon change
        // after the server answers.
        if (!isCollect) {
            // 收藏
            url = "https://comment.sportsapp.example/comment_api/favorites/save";
            // suba is 1 for saving and 2 for removing.
            sb.append("&suba=1");
            goodCollectAttentionNetUtils.collect_api(url, userId, value, type, GoodCollectAttentionNetUtils.STATE.COLLECT);
        } else {
            // 取消收藏
            url = "https://comment.sportsapp.example/comment_api/favorites/del";
            sb.append("&suba=2");
            goodCollectAttentionNetUtils.collect_api(url, userId, value, type, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
        }

        // The event is posted as soon as the request is issued, whatever its outcome.
        RSDataPost.shared().addEvent(sb.toString() + BaseActivity.getSourceParams(mContext));


    }

    /**
     * The install check is skipped when the SNS API object is null, and sharing then goes ahead.
     */
    private void doShare2Circle() {

        SNSManager.getInstance().init(mContext);

        if (SNSManager.getInstance().getIwxapi() != null) {
            if (!SNSManager.getInstance().getIwxapi().isWXAppInstalled()) {
                Toast.makeText(getContext(), "您的设备未安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (mShareEntity != null) {
            String cont = "";
            mShareEntity.setShare_stat_type(3);
            // A share type of "2" is kept; any other is derived from the type of the series base
            // info, or of the content bean when there is no series.
            if (!TextUtils.equals("2", mShareEntity.getShare_type())) {
                mShareEntity.setShare_type(RSUtils.getShareType((mSearious != null ? mSearious.getCommonBaseInfo() : mCommonBaseInfoBean).getType()));
            }
            mShareEntity.setShare_type_sc("图文");
            if (mSearious != null) {
                cont = mSearious.getCommonBaseInfo().getValue();
                mShareEntity.setContent_id(cont);
            } else if (mCommonBaseInfoBean != null) {
                cont = mCommonBaseInfoBean.getValue();
                mShareEntity.setContent_id(cont);
            }
            // This replaces the label set above with one derived from type, for example "4" gives
            // "合集" and an unknown code gives "".
            mShareEntity.setShare_type_sc(buildShareType(type));
            // Runs on each attempt where an entity exists, before share2Weixin is called.
            TaskScoreUtils.addTaskScore(4);
            SNSManager.getInstance().share2Weixin(mShareEntity, true);

            //分享上报
            StringBuilder sb2 = new StringBuilder();
            // Any exception here, such as from casting the host activity to BaseActivity, silently
            // skips both the share event and ShareResultApi.shareResult.
            try {
                sb2.append("&page=").append(IxsaTroReportUtils.getPage((BaseActivity) Utils.scanForActivity(mContext)))
                        .append("&block=").append(mBlock)
                        .append("&rseat=share&act=2021&cont=").append(mCommonBaseInfoBean == null ? "" : mCommonBaseInfoBean.getValue())
                        .append("&hu=").append(IxsaTroReportParamUtils.getVIPStatus())
                        .append("&atype=");
                sb2.append("6&suba=2");
                RSDataPost.shared().addEvent(sb2.toString() + BaseActivity.getSourceParams(mContext));

                ShareResultApi.shareResult(mShareEntity);
            } catch (Exception ignored) {
            }
        } else {
            // Without a share entity, only a toast is shown.
            Toast.makeText(mContext, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a type code to its share label; a null, empty or unknown code gives "".
     */
    private String buildShareType(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            switch (contentType) {
                case "1":
                    return "点播";
                case "2":
                    return "图文";
                case "4":
                    return "合集";
            }
        }
        return "";
    }

    /**
     * retDataBean must not be null, since getOtherInfo is called on it. A like count that is
     * empty, "0" or the text "null" shows the default label; any other count is formatted by
     * Utils.getWhichCount.
     */
    public void setPressData(RetDataBean retDataBean) {
        mSearious = retDataBean;
        OtherInfoBean otherInfo = retDataBean.getOtherInfo();
        if (otherInfo == null) {
            mTxtZhan.setText("点赞");
            mTxtComment.setText("评论");
        } else {
            String like = otherInfo.getLikeNum();
            if (!TextUtils.isEmpty(like) && !TextUtils.equals(like, "0") && !TextUtils.equals(like, "null")) {
                String str_like = Utils.getWhichCount(like);
                mTxtZhan.setText(str_like);

            } else {
                mTxtZhan.setText("点赞");
            }
        }

        //默认就是未点赞
        mImgZhan.setImageResource(R.drawable.ty_first_dz_icon);
        // Each new series resets the like state and then queries the favorite state.
        isGood = false;
        doCollectState();
    }

    /**
     * Always sets the comment count. Like count and favorite lookup run only when no series is
     * set, so a series set earlier keeps its own like count.
     */
    public void setData(CommonBaseInfoBean commonBaseInfoBean, OtherInfoBean otherInfoBean) {
        mCommonBaseInfoBean = commonBaseInfoBean;
        mOtherInfoBean = otherInfoBean;
        if (mOtherInfoBean == null) {
            mTxtComment.setText("评论");
        } else {
            String comment = mOtherInfoBean.getCommentNum();
            // Unlike the like count, the text "null" is not filtered here and is passed to
            // Utils.getWhichCount.
            if (!TextUtils.isEmpty(comment) && !TextUtils.equals(comment, "0")) {
                String str_comment = Utils.getWhichCount(comment);
                mTxtComment.setText(str_comment);
            } else {
                mTxtComment.setText("评论");
            }
        }

        // Cleared even when a series is set, so a like can be sent again for the new content.
        isGood = false;
        if (mSearious == null) {
            if (mOtherInfoBean == null) {
                mTxtZhan.setText("点赞");
                mTxtComment.setText("评论");
            } else {
                String like = mOtherInfoBean.getLikeNum();
                if (!TextUtils.isEmpty(like) && !TextUtils.equals(like, "0") && !TextUtils.equals(like, "null")) {
                    String str_like = Utils.getWhichCount(like);
                    mTxtZhan.setText(str_like);

                } else {
                    mTxtZhan.setText("点赞");
                }
            }

            //默认就是未点赞
            mImgZhan.setImageResource(R.drawable.ty_first_dz_icon);
            isGood = false;

            // "series" content skips the lookup and keeps the current favorite icon and state.
            if (TextUtils.equals(mArticleType, "series")) return;
            doCollectState();

        }
    }

    /**
     * A null or empty string shows the default label; any other string is shown as given, without
     * formatting.
     */
    public void setCommentCount(String str) {
        if (TextUtils.isEmpty(str)) mTxtComment.setText("评论");
        else mTxtComment.setText(str);
    }

    /**
     * Passes a null payload, which the state-lookup branch ignores, so only COLLECT and UN_COLLECT
     * react here.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        onSuccess(null, state);
    }

    @Override
    public void onSuccess(Object o, GoodCollectAttentionNetUtils.STATE state) {

        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = true;
            mTxtCollect.setText("已收藏");
            mImgCollect.setImageResource(R.mipmap.icon_collect_select_new);
            ToastUtil.showCommonToast(0, "收藏成功");
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = false;
            mTxtCollect.setText("收藏");
            mImgCollect.setImageResource(R.drawable.icon_collect_normal);
            ToastUtil.showCommonToast(0, "取消成功");
        } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            // A lookup result counts only as a CollectStateEntity; any other payload leaves the
            // state unchanged.
            if (o == null) return;
            if (o instanceof CollectStateEntity) {
                CollectStateEntity stateEntity = (CollectStateEntity) o;
                // Comparing the string form with "true" treats a false or missing result as not
                // favorited, as it does a null retData.
                if (stateEntity.getRetData() != null && String.valueOf(stateEntity.getRetData().isExists()).equals("true")) {
                    mImgCollect.setImageResource(R.mipmap.icon_collect_select_new);
                    mTxtCollect.setText("已收藏");
                    isCollect = true;
                } else {
                    mTxtCollect.setText("收藏");
                    mImgCollect.setImageResource(R.drawable.icon_collect_normal);
                    isCollect = false;
                }
            }
        }
    }

    /**
     * Adds one to the stored like count and shows it. For example, "41" becomes "42", and an empty
     * count becomes "1". The count must be empty or a decimal integer string, or Integer.valueOf
     * throws. When there is no stored info, the count shows as "1".
     */
    private void onPlusZhan() {
        isGood = true;
        // Enabled again, but with isGood now true, doPress still ignores later taps until the data
        // is reset.
        mRlZhan.setClickable(true);

        mImgZhan.setImageResource(R.mipmap.ic_hj_zan_select);
        if (mSearious != null) {
            OtherInfoBean info = mSearious.getOtherInfo();
            // With no info object the label shows "1" but nothing is stored, so another increment
            // would again start from "1".
            if (info == null) {
                mTxtZhan.setText(Utils.getWhichCount("1"));
                return;
            }
            String like = info.getLikeNum();
            if (TextUtils.isEmpty(like)) {
                info.setLikeNum("1");
            } else {
                like = (Integer.valueOf(like) + 1) + "";
                info.setLikeNum(like);
            }
            mTxtZhan.setText(Utils.getWhichCount(info.getLikeNum()));
        } else {
            if (mOtherInfoBean == null) {
                mTxtZhan.setText(Utils.getWhichCount("1"));
                return;
            }
            String like = mOtherInfoBean.getLikeNum();
            if (TextUtils.isEmpty(like)) {
                mOtherInfoBean.setLikeNum("1");
            } else {
                like = (Integer.valueOf(like) + 1) + "";
                mOtherInfoBean.setLikeNum(like);
            }
            mTxtZhan.setText(Utils.getWhichCount(mOtherInfoBean.getLikeNum()));

        }

    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        // Only favorite failures are handled; other states are ignored here.
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            mRlCollect.setClickable(true);
            ToastUtil.showCommonToast(0, "收藏失败");
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            mRlCollect.setClickable(true);
            ToastUtil.showCommonToast(0, "取消失败");
        }
    }

    /**
     * 点击详情中的评论按钮时上报
     * cont：内容id
     */
    private void uploadData() {
        // Uses the same id rule as doPress: series base info first, then the content bean.
        String c_id = "";
        if (mSearious != null) {
            c_id = mSearious.getCommonBaseInfo() != null ? mSearious.getCommonBaseInfo().getValue() : (mCommonBaseInfoBean == null) ? "" : mCommonBaseInfoBean.getValue();
        } else if (mCommonBaseInfoBean != null) {
            c_id = mCommonBaseInfoBean.getValue();
        }
        StringBuilder sb = new StringBuilder("&page=");
        if (mSearious != null) {
            sb.append("assemble").append(".").append(c_id);
        } else if (TextUtils.equals(mArticleType, "A")) {
            sb.append("text").append(".").append(c_id);
        } else {
            sb.append("video").append(".").append(c_id);
        }
        // For example, article type "A", id "7" and block "main_body" give
        // "&page=text.7&act=3030&cont=7&block=main_body&rseat=c_button".
        sb.append("&act=3030");
        sb.append("&cont=").append(c_id);
        sb.append("&block=").append(mBlock);
        sb.append("&rseat=c_button");
        RSDataPost.shared().addEvent(sb.toString() + BaseActivity.getSourceParams(mContext));
    }
}
