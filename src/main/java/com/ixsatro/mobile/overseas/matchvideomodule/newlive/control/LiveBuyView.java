/*
 * Purchase overlay shown over the match player. It fills in league title, start time and both
 * teams from a match info bean, then chooses which of the living row, title and buy button to show
 * from the match status, the isVip flag, the stored VIP Plus preference and the login state. Taps
 * on the buy button and the refresh icon are forwarded to an IPlayerBuy host set through
 * setPlayerBuy, and buy taps are also logged through RSDataPost with the match id the host
 * supplies. showBackUI gives a replay-ended variant, and hideLiveBuy hides the whole view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class LiveBuyView extends FrameLayout implements View.OnClickListener{

    private static final String TAG = LiveBuyView.class.getSimpleName();

    private ImageView refresh_back_img;
    private LinearLayout ll_buy_living;
    private TextView tv_buy_title;
    private TextView tv_buy_time;
    private TextView tv_buy_btn;
    private SimpleDraweeView iv_buy_host;
    private TextView tv_buy_host;
    private SimpleDraweeView iv_buy_guest;
    private TextView tv_buy_guest;

    /**
     * Host callback shared with the try-see views. It is null until setPlayerBuy is called, and
     * every use below checks for null, so clicks only run their local effects until then.
     */
    private IPlayerBuy iPlayerBuy;


    public LiveBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.include_live_buy,this);
        initView();
    }

    private void initView(){
        refresh_back_img = findViewById(R.id.refresh_back_img);
        ll_buy_living = findViewById(R.id.ll_buy_living);
        tv_buy_title = findViewById(R.id.tv_buy_title);
        tv_buy_time = findViewById(R.id.tv_buy_time);
        tv_buy_btn = findViewById(R.id.tv_buy_btn);
        tv_buy_btn.setOnClickListener(this);
        iv_buy_host = findViewById(R.id.iv_buy_host);
        tv_buy_host = findViewById(R.id.tv_buy_host);
        iv_buy_guest = findViewById(R.id.iv_buy_guest);
        tv_buy_guest = findViewById(R.id.tv_buy_guest);
        refresh_back_img.setOnClickListener(this);
    }

    /**
     * Each call first resets the layout to its base state (living row hidden, title shown), so a
     * previous call's layout does not carry over. For status "0" the button appears only when
     * isVip is true and the preference is not VIP Plus. Its text depends on login, and the method
     * returns early.
     */
    public void showLiveBuy(MatchBaseInfoBean detailItem, boolean isVip) {
        setVisibility(View.VISIBLE);
        ll_buy_living.setVisibility(View.GONE);
        tv_buy_title.setVisibility(View.VISIBLE);

        setBase(detailItem);

        Logcat.d(TAG, "播放状态=" + detailItem.status + "，newState=" + detailItem.newState);
        if ("0".equals(detailItem.status)){
            if (isVip && !SSPreference.getInstance().isVipPlus()) {
                tv_buy_btn.setVisibility(View.VISIBLE);
                if (LoginUtils.isLogin()) {
                    tv_buy_btn.setText(getContext().getString(R.string.live_buy));
                } else {
                    tv_buy_btn.setText(getContext().getString(R.string.live_buy_login));
                }
            } else {
                tv_buy_btn.setVisibility(View.GONE);
            }
            return;

        }else if("1".equals(detailItem.status) || "1".equals(detailItem.newState)){
            ll_buy_living.setVisibility(View.VISIBLE);
            tv_buy_title.setVisibility(View.GONE);
            tv_buy_time.setText(getContext().getString(R.string.live_vip_hint));
            tv_buy_time.setTextColor(getContext().getResources().getColor(R.color.vip_text_color));
            // When isVip is false or the preference reports VIP Plus, the button is hidden and the
            // method returns before the "2" check below.
            if (!isVip || SSPreference.getInstance().isVipPlus()) {
                tv_buy_btn.setVisibility((View.GONE));
                return;
            } else {
                tv_buy_btn.setVisibility(View.VISIBLE);
                if (LoginUtils.isLogin()) {
                    tv_buy_btn.setText(getContext().getString(R.string.live_buy));
                    refresh_back_img.setVisibility(View.GONE);
                } else {
                    tv_buy_btn.setText(getContext().getString(R.string.live_buy_login));
                    refresh_back_img.setVisibility(View.GONE);
                }
            }

        }
        // This is not an else branch. It also runs after the "1" branch when the button stayed
        // visible, so status "1" with newState "2" ends with the end text and no button. Status
        // "2" with newState "0" skips both branches above and only reaches this one.
        if ("2".equals(detailItem.status) || "2".equals(detailItem.newState)){
            tv_buy_time.setText(getContext().getString(R.string.live_end));
            refresh_back_img.setVisibility(View.GONE);
            tv_buy_btn.setVisibility(View.GONE);
        }

    }

    public void showBackUI(MatchBaseInfoBean detailItem){
        setVisibility(View.VISIBLE);
        setBase(detailItem);
        tv_buy_time.setText(getContext().getString(R.string.back_end));
        refresh_back_img.setVisibility(View.GONE);
        ll_buy_living.setVisibility(View.GONE);
        tv_buy_btn.setVisibility(View.GONE);
        tv_buy_title.setVisibility(View.GONE);
    }

    /**
     * A null item leaves every field unchanged. Icons are replaced only for non-empty URLs, so an
     * item without an icon keeps the image from the previous match.
     */
    private void setBase(MatchBaseInfoBean detailItem) {
        if (detailItem != null) {
            String title = detailItem.leagueTitle;
            tv_buy_title.setText(Utils.parseNull(title));

            String startTime = detailItem.startTime;
            tv_buy_time.setText(Utils.parseNull(startTime));
            if (!TextUtils.isEmpty(detailItem.homeTeamIcon)){
                iv_buy_host.setImageURI(Uri.parse(detailItem.homeTeamIcon));
            }
            if (!TextUtils.isEmpty(detailItem.guestTeamIcon)) {
                iv_buy_guest.setImageURI(Uri.parse(detailItem.guestTeamIcon));
            }
            tv_buy_host.setText(detailItem.homeTeamName);
            tv_buy_guest.setText(detailItem.guestTeamName);
        }
    }

    public void hideLiveBuy(){
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The linear interpolator keeps the spin at constant speed. The refresh callback fires
        // right after the animation starts rather than when it ends.
        if (id == R.id.refresh_back_img) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.games_refresh_rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            refresh_back_img.startAnimation(anim);
            if (iPlayerBuy!=null){
                iPlayerBuy.onBuyRefresh();
            }
        } else if (id == R.id.tv_buy_btn) {
            // Logged-out taps use block "514" and logged-in taps use "buy", and the same label is
            // passed to onBuyClick. With a match id of 12, a logged-in tap logs
            // "&act=3030&page=400&block=buy&rseat=1&cont=12" followed by the source params.
            if (!LoginUtils.isLogin()) {
                RSDataPost.shared().addEvent("&act=3030&page=400&block=514&rseat=1" + getCommonPost());
                if (iPlayerBuy!=null){
                    iPlayerBuy.onBuyClick("514");
                }
            } else {
                RSDataPost.shared().addEvent("&act=3030&page=400&block=buy&rseat=1" + getCommonPost());
                if (iPlayerBuy != null) {
                    iPlayerBuy.onBuyClick("buy");
                }
            }
        }
    }

    private String getCommonPost() {
        return "&cont=" + getMatchId() + BaseActivity.getSourceParams(getContext());
    }

    /**
     * Without a listener this returns an empty string, which leaves the cont parameter empty.
     */
    private String getMatchId() {
        if (iPlayerBuy != null) {
            return iPlayerBuy.getMatchId();
        }
        return "";
    }

    public void setPlayerBuy(IPlayerBuy iPlayerBuy){
        this.iPlayerBuy = iPlayerBuy;
    }
    /**
     * Contract the host implements. onBuyClick receives a block label: "514" or "buy" from here,
     * "523" from LiveTrySeeView, or an empty string from LiveTrySeeEndView. changeScreen is called
     * from LiveTrySeeEndView's back icon.
     */
    public interface  IPlayerBuy{
        void onBuyClick(String block);
        String getMatchId();
        void changeScreen();
        void onBuyRefresh();
    }
}
