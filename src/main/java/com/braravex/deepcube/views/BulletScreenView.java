/*
 * A collapsible panel that shows question keywords from a barrage request as a floating
 * RandomCloud, with a refresh icon and a help icon that carries an update badge. show and hide
 * animate the panel's height between 0 and 150 dp, and a timer blocks a second animation for the
 * same 400 ms. While the panel is open, setOpenState starts the cloud animation and fetches the
 * keywords, and a successful response fills mList and hands it to the cloud. Tapping a keyword
 * sends its text at most once per second. The help badge and its stored warn state are read from
 * the saved init bean, and are cleared on a help tap or through the callback from
 * getBulletScreenViewCallback.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.bean.BarrageBean;
import com.braravex.deepcube.live.bean.InitBean;
import com.braravex.deepcube.live.views.BadgeImageView;
import com.braravex.deepcube.live.views.RandomCloud;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public class BulletScreenView extends FrameLayout implements View.OnClickListener {
    /**
     * A starting value of -1 lets the first tap pass the one-second check.
     */
    private long lastClickTime = -1l;
    private ArrayList<String> mList;
    private boolean mIsOpen;
    private RandomCloud mRandomCloud;
    private Animation animation;
    private Boolean isAnimationRunning;
    /**
     * Chained assignment: isAnimationRunning is null until this initializer runs, then both flags
     * hold false.
     */
    private Boolean isOpened = isAnimationRunning = false;
    private Context mContext;
    /**
     * Serves as both the animation length and the delay before the guard flag clears, in
     * milliseconds.
     */
    private Integer duration = 400;
    private ImageView mIvRefresh;
    private BadgeImageView mIvHelp;

    public BulletScreenView(Context context) {
        this(context, null);
    }

    public BulletScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BulletScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
        // Marks the view as shown as soon as it is inflated.
        onStart();
    }

    private void initView() {
        mRandomCloud = findViewById(R.id.randomCloud);
        mIvHelp = findViewById(R.id.iv_help);
        mIvRefresh = findViewById(R.id.ivRefresh);
        InitBean initBean = JsonUtility.convertJS2Obj(
                PersonSharePreference.getStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
        if (initBean != null && initBean.html != null) {
            long helpUpdateMillis = initBean.html.getHelpUpdateMillis();
            // The badge can appear only once the current time reaches the help update time, and
            // then only if the stored warn state for that time is true.
            if (System.currentTimeMillis() >= helpUpdateMillis) {
                mIvHelp.setShowBadge(PersonSharePreference.getHelpWarnState(mContext, initBean.html.getHelpUpdateTime()));
            } else {
                mIvHelp.setShowBadge(false);
            }
            mIvHelp.setOnClickListener(this);
        }
        mIvRefresh.setOnClickListener(this);
        // Set again without the init-bean check, so the help icon is clickable even when there is
        // no saved bean.
        mIvHelp.setOnClickListener(this);


    }

    private void initData() {
        mList = new ArrayList<>();
        mRandomCloud.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: a tap at t is sent, a tap at t+800 ms is dropped, and a tap at t+1200
                // ms is sent; only a sent tap moves lastClickTime.
                if (currentTime - lastClickTime > 1000l) {
                    // Cloud items are assumed to be TextViews; any other view throws
                    // ClassCastException here.
                    AppJumpUtil.sendPlainText(((TextView) v).getText().toString(), true);
                    lastClickTime = currentTime;
                }
            }
        });
    }


    public void setOpenState(boolean isOpen) {
        mIsOpen = isOpen;
        isShow = isOpen;
        if (isOpen) {
            if (mRandomCloud != null) {
                mRandomCloud.startFloatAnim();
            }
            refreshMarquee();
        } else {
            if (mRandomCloud != null) {
                mRandomCloud.cancelFloatAnim();
            }
        }
    }


    public void hide() {
        if (!isAnimationRunning) {
            collapse(this);
            isAnimationRunning = true;
            // The flag clears on a timer of the same length, not when the animation ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    public void hide(boolean showAnimation) {
        if (showAnimation) {
            hide();
        } else {
            isAnimationRunning = false;
            isOpened = false;
            // Needs layout params from a parent; the height is zeroed so a later expand starts
            // from nothing.
            this.getLayoutParams().height = 0;
            this.setVisibility(GONE);
        }
    }

    private void expand(View v) {
        final int targetHeight = DeviceUtil.dpToPx(getResources(), 150);
        v.getLayoutParams().height = 0;
        v.setVisibility(VISIBLE);
        animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Only the exact end value marks the panel open, so a cancelled animation leaves
                // isOpened unchanged.
                if (interpolatedTime == 1)
                    isOpened = true;

                // The overshoot interpolator goes past 1 during the run, so the height briefly
                // goes over the target; at 1.1 a 300-pixel target gives 330 pixels. At exactly 1
                // it snaps to the target.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? DeviceUtil.dpToPx(getResources(), 150)
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        animation.setInterpolator(new OvershootInterpolator());
        v.startAnimation(animation);
    }

    private void collapse(View v) {
        final int initialHeight = v.getMeasuredHeight();

        animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    // Example: from 300 pixels at time 0.25 the height is 300 - 75 = 225. At the
                    // end the view is hidden and the last partial height is kept, which expand
                    // overwrites with 0.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    public void show() {
        if (!isAnimationRunning) {
            expand(this);
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    public void show(boolean showAnimation) {
        if (showAnimation) {
            show();
        } else {
            // Without animation the panel gets its fixed 150 dp height and becomes visible at
            // once.
            isAnimationRunning = false;
            isOpened = true;
            //不能动态计算了
            this.measure(LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(getResources(), 150));
            int targetHeight = DeviceUtil.dpToPx(getResources(), 150);
            Logger.i("info", "====targetHeight=" + targetHeight);
            this.getLayoutParams().height = targetHeight;
            this.setVisibility(VISIBLE);
        }
    }

    //刷新弹幕
    private void refreshMarquee() {
        Map<String, String> urlParams = new HashMap<String, String>();
        Map<String, String> pathParams = new HashMap<String, String>();
        // Sends the stored match id as match_id, or "0" when it is 0.
        urlParams.put("match_id", PersonSharePreference.getMatchSsid(getContext()) == 0 ? "0" : PersonSharePreference.getMatchSsid(getContext()) + "");
        new RequestTask(mContext)
                .setUrl("http://api.sample-host.example/api/barrage")
                .initPOST(urlParams, new DataTaskListener() {
                    @Override
                    public void success(String result) {
                        BarrageBean barrageBean = JsonUtility.convertJS2Obj(result, BarrageBean.class);
                        // A null, empty or unparseable response leaves the old list in place, and
                        // failures are ignored.
                        if (barrageBean != null && barrageBean.questions != null && barrageBean.questions.size() > 0 && mList != null) {
                            mList.clear();
                            mList.addAll(barrageBean.questions);
                            refreshBulletScreen();
                        }
                    }

                    @Override
                    public void fail(TaskError taskError) {

                    }
                });
    }

    //刷新弹幕
    public void refreshBulletScreen() {
        // Does nothing while the panel is closed or the list is empty; keywords then wait for the
        // next open or refresh.
        if (mIsOpen && mList.size() > 0) {
            mRandomCloud.addKeywords(mList);
            mRandomCloud.go2Show(1);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivRefresh) {
            refreshMarquee();
        } else if (i == R.id.iv_help) {
            InitBean initBean = JsonUtility.convertJS2Obj(
                    PersonSharePreference.getStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
            if (initBean != null && initBean.html != null) {
                //此次时间显示红点
                if (mIvHelp.getBadgeShowState() && PersonSharePreference.getHelpWarnState(mContext, initBean.html.getHelpUpdateTime())) {
                    PersonSharePreference.saveHelpWarnState(mContext, initBean.html.getHelpUpdateTime(), false);
                    mIvHelp.setShowBadge(false);
                }
                WebViewActivity.show(mContext, initBean.html.help, "帮助", true, true);
            }
        }
    }

    public Boolean isOpened() {
        return isOpened;
    }

    private boolean isShow;

    public void onStart() {
        isShow = true;
    }

    public void onStop() {
        isShow = false;
    }

    public void onDestroy() {
        isShow = false;
    }


    public BulletScreenViewCallback getBulletScreenViewCallback() {
        // Returns a new instance on each call; refreshBarrage does nothing.
        return new BulletScreenViewCallback() {
            @Override
            public void refreshBarrage() {

            }

            @Override
            public void updateHelp() {
                InitBean initBean = JsonUtility.convertJS2Obj(
                        PersonSharePreference.getStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN), InitBean.class);
                if (initBean != null && initBean.html != null) {
                    // Clears the stored warn state when the init bean exists, while the badge is
                    // hidden whether or not it does.
                    PersonSharePreference.saveHelpWarnState(mContext, initBean.html.getHelpUpdateTime(), false);
                }

                if (mIvHelp != null) {
                    mIvHelp.setShowBadge(false);
                }
            }
        };
    }

    /**
     * Lets other code ask the panel to refresh or to clear the help badge.
     */
    public interface BulletScreenViewCallback {
        void refreshBarrage();

        void updateHelp();
    }
}
