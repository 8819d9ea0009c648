/*
 * Sets up a danmaku view with a scrolling style, an outlined-background drawer and a parser, and
 * starts it once the view reports that it is prepared. Callers then push live, history or typed
 * messages through the addDanmu and addRedDanmu methods. Each of these builds a danmaku, times it
 * against the view's current time and hands it to the view. When a PlayerHelper is given, touches
 * go first to its gesture detector and then to the view's touch helper, and a clicked danmaku
 * carrying a LiveMessageEntity is passed back to the helper. Before each danmaku is cached, the
 * proxy picks the shared background color from whether the current user sent the message.
 * onDestroy releases the view, after which the add methods return without adding anything.
 */
package com.ixsatro.mobile.overseas.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuTouchHelper;

public class DanmuController {
    private static final String TAG = "DanmuController";
    private Context mContext;
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mParser;
    private DanmakuTouchHelper mTouchHelper;
    private PlayerHelper playerHelper;
    /**
     * Background color for the current user's own messages. checkIsUser overwrites it with one of
     * two colors each time such a message is prepared, and BackgroundCacheStuffer copies its value
     * once, when it is constructed.
     */
    private int BG_COLOR = 1275068416;
    /**
     * One drawer instance serves every danmaku, so the proxy sets its color for each danmaku just
     * before that danmaku is drawn.
     */
    private BackgroundCacheStuffer mBackgroudCacheStuffer;

    public DanmuController(Context context, IDanmakuView view) {
        mContext = context;
        mDanmakuView = view;
        initDanmuConfig();
    }

    /**
     * playerHelper must be assigned before initDanmuConfig runs, because setDanmakuClick reads it
     * there; the two-argument constructor leaves it null, so no touch or click handling is
     * installed.
     */
    public DanmuController(Context context, IDanmakuView view, PlayerHelper playerHelper) {
        mContext = context;
        mDanmakuView = view;
        this.playerHelper = playerHelper;
        initDanmuConfig();
    }

    private void initDanmuConfig() {

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 8); // 滚动弹幕最大显示8行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // Built here rather than as a field because the inner class reads mContext in its field
        // initializers, and both constructors set mContext before this call.
        mBackgroudCacheStuffer = new BackgroundCacheStuffer();  // 带背景的弹幕绘制

        // mCacheStufferAdapter is a field initializer, so it already exists by the time it is
        // passed to setCacheStuffer below.
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(1, 2)
                // 关闭重复弹幕合并
                .setDuplicateMergingEnabled(false)
                // 设置弹幕滚动速度系数,只对滚动弹幕有效
                .setScrollSpeedFactor(2.5f)
                // 弹幕缩放系数
                .setScaleTextSize(1.2f)
                // 设置最大显示行数
                .setMaximumLines(maxLinesPair)
                // 设置防弹幕重叠
                .preventOverlapping(overlappingEnablePair)
                // 设置行距
                .setDanmakuMargin(10)
                .setCacheStuffer(mBackgroudCacheStuffer, mCacheStufferAdapter);
        if (this.mDanmakuView != null) {
            this.mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                // Playback only starts after the view has finished preparing with the parser and
                // context handed to prepare below.
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
        }
        setDanmakuClick();
        mParser = new DanmuParser(mDanmakuView);
        this.mDanmakuView.prepare(mParser, mDanmakuContext);
        this.mDanmakuView.enableDanmakuDrawingCache(true);
    }

    private void setDanmakuClick() {
        if (playerHelper == null || playerHelper.gestureDetector == null) {
            Logcat.d("DFM", "不处理点击");
            return;
        }
        try {
            // getDeclaredField looks only at the view's own class. If the field is not found
            // there, the exception is printed and mTouchHelper stays null, which leaves gesture
            // handling only.
            Field field = mDanmakuView.getClass().getDeclaredField("mTouchHelper");
            field.setAccessible(true);
            Object obj = field.get(mDanmakuView);
            if (obj instanceof DanmakuTouchHelper) {
                mTouchHelper = (DanmakuTouchHelper) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every touch is consumed by returning true. The gesture detector always sees the event,
        // the danmaku touch helper also sees it when it was found, and only an ACTION_UP that
        // neither of them handled ends the player's gesture.
        mDanmakuView.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 手势识别事件
                boolean godEvent = playerHelper.gestureDetector.onTouchEvent(event);
                // 弹幕识别事件
                boolean danmuEvent = false;
                if (mTouchHelper != null) {
                    danmuEvent = mTouchHelper.onTouchEvent(event);
                }
                if (godEvent || danmuEvent) {
                    Logcat.d("DFM", "弹幕点击事件");
                } else {
                    // Masking strips the pointer index bits before comparing with ACTION_UP.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        playerHelper.endGesture();
                    }
                }
                return true;
            }
        });
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                try {
                    Logcat.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    // Of all danmaku under the touch, only the last one in the set is used. It
                    // reaches playerHelper only when its tag is a LiveMessageEntity, and within
                    // this class only the LiveMessageEntity overload of addDanmu sets such a tag.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        if (latest.tag != null) {
                            if (latest.tag instanceof LiveMessageEntity) {
                                LiveMessageEntity messageBean = (LiveMessageEntity) latest.tag;
                                if (playerHelper != null) {
                                    playerHelper.onDanmakuClick(messageBean);
                                }
                            }
                        }
                        Logcat.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        // Any danmaku hit counts as handled, even one whose tag is not a message;
                        // a null last() or an exception returns false.
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                Logcat.d("DFM", "onViewClick");
                return false;
            }
        });
    }

    public void showHistoryDanmu(final List<LiveMessageEntity> historyMessageList) {
        new Thread() {
            @Override
            public void run() {
                // Runs off the UI thread, sleeping 199 ms before each message, and onDestroy does
                // not stop it. Messages with a null getExtra() are skipped.
                for (int i = 0; i < historyMessageList.size(); i++) {
                    try {
                        sleep(199L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (historyMessageList.get(i).getExtra() == null) {
                        continue;
                    }
                    // uid holds the sender's nickname and userid the nickname saved in
                    // preferences, so isSelf compares nicknames here; the result only reaches
                    // getTextColor.
                    String uid = historyMessageList.get(i).getExtra().getNick_name();
                    String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
                    String userLevel = historyMessageList.get(i).getExtra().getUser_level();
                    String text = historyMessageList.get(i).getText();
                    // Index i also sets the delay inside addDanmu, so with i = 3 the message is
                    // timed 3600 ms past the view's current time at the moment it is added.
                    addDanmu(true, i, text, isSelf(userid, uid), isVip(userLevel));
                }
            }
        }.start();

    }

    /**
     * Case-sensitive match against "VIP"; null or any other level gives false.
     */
    public boolean isVip(String userlevel) {
        if ("VIP".equals(userlevel)) {
            return true;
        }
        return false;
    }

    /**
     * Both values must be non-empty and equal, so two empty strings count as not self.
     */
    private boolean isSelf(String userId, String uid) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(uid) && userId.equals(uid)) {
            return true;
        }
        return false;
    }

    /**
     * Passes index 1, so the danmaku is timed 1200 ms after the view's current time, the same
     * delay the other add methods use.
     */
    public void addDanmu(boolean islive, String text, boolean isself, boolean isvip) {
        addDanmu(islive, 1, text, isself, isvip);
    }

    public void addDanmu(LiveMessageEntity messageBean, boolean islive, boolean isself, boolean isvip) {
        // A null danmaku, or a view already released by onDestroy, ends the call with nothing
        // added.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        String text = messageBean.getText();
        Logcat.d(TAG, "------------content-----------" + text);
        danmaku.text = "  " + text + "  ";
        danmaku.padding = 9;
        danmaku.priority = 0;// 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + (long) (600 * 2));
        // Text size scales with screen density minus 0.6. At density 3.0 it is 17 × 2.4 = 40.8,
        // and at a density of 0.6 or below it is zero or negative.
        danmaku.textSize = 17 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = getTextColor(isself, isvip);
        danmaku.textShadowColor = Color.parseColor("#99000000");
        // Tagging with the message lets the click listener pass it to playerHelper, and lets the
        // drawing proxy check whether the current user sent it.
        danmaku.tag = messageBean;
        mDanmakuView.addDanmaku(danmaku);
    }

    public void addDanmu(boolean islive, int index, String text, boolean isself, boolean isvip) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        IDanmakuView danmakuView = mDanmakuView;
        if (danmaku == null || danmakuView == null) {
            return;
        }
        Logcat.d(TAG, "------------content-----------" + text);
        danmaku.text = "  " + text + "  ";
        danmaku.padding = 9;
        danmaku.priority = 0;// 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        // index scales the delay linearly: index 0 shows at the current time and index 5 at 6000
        // ms after it.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200 * index);
        danmaku.textSize = 17 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = getTextColor(isself, isvip);
        // Here the shadow color is random, and the Boolean tag means the proxy gives the danmaku a
        // transparent background and clicks on it are not forwarded.
        danmaku.textShadowColor = getRandomColor();
        danmaku.tag = true;
        danmakuView.addDanmaku(danmaku);
    }

    private int getRandomColor() {
        // After the cast, Math.random() * 10 gives 0 to 9, and % 7 maps 7, 8 and 9 onto 0, 1 and
        // 2. The first three colors therefore come up 2 in 10 times each, and the other four 1 in
        // 10 each.
        int index = (int) (Math.random() * 10) % 7;
        int[] colors = new int[]{Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN, Color.CYAN,
                Color.BLACK, Color.DKGRAY};
        return colors[index];
    }

    /**
     * 添加红包弹幕
     *
     * @param redDanmu
     */
    public void addRedDanmu(LiveMessageEntity redDanmu, boolean islive) {
        if (redDanmu == null) {
            return;
        }
        String text = "";
        int textcolor = 0;
        // Only types 7101 and 9101 set the text and color; any other type still adds a danmaku
        // whose text is just the padding spaces and whose color is 0.
        if (7101 == redDanmu.getType()) {
            if (redDanmu.getExtra() == null) {
                return;
            }
            // Type 7101 fills the red_send string resource with the sender's nickname, so it needs
            // getExtra(); a missing extra drops the message.
            text = SSApplication.mSSAphoneApp.getString(R.string.red_send, redDanmu.getExtra().getNick_name());
            textcolor = SSApplication.mSSAphoneApp.getResources().getColor(R.color.color_FF1F00);
        }

        if (9101 == redDanmu.getType()) {
            // Type 9101 shows dm_text as it is and is dropped when that text is null or empty.
            if (TextUtils.isEmpty(redDanmu.getDm_text())) {
                return;
            }
            text = redDanmu.getDm_text();
            textcolor = SSApplication.mSSAphoneApp.getResources().getColor(R.color.white);
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = "  " + text + "  ";
        danmaku.padding = 9;
        danmaku.priority = 0;// 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + (long) (600 * 2));
        danmaku.textSize = 17 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = textcolor;
        // With a transparent shadow and a Boolean tag, this danmaku gets no background outline and
        // its clicks are not forwarded.
        danmaku.textShadowColor = Color.TRANSPARENT;
        danmaku.tag = true;
        mDanmakuView.addDanmaku(danmaku);
    }

    // 判断消息是否为当前用户发送，是则按会员状态设置背景色
    private boolean checkIsUser(LiveMessageEntity messageBean) {

        boolean isUserself = false;
        boolean isVip = false;

        // A user counts as VIP when user_level is "VIP" or when user_level_plus is "VIPPLUS".
        String uid = "";
        if (messageBean.getExtra() != null) {
            uid = messageBean.getExtra().getUid();
            if ("VIP".equals(messageBean.getExtra().getUser_level()) || "VIPPLUS".equals(messageBean.getExtra().getUser_level_plus())) {
                isVip = true;
            }
        }
        // Only a match changes BG_COLOR. For a message that does not match, the old value stays,
        // and prepareDrawing sets a transparent color instead.
        if (TextUtils.equals(SSApp.getInstance().getUserId(), uid)) {
            isUserself = true;
            if (isVip) {
                BG_COLOR = Color.parseColor("#CCFFDA91");
            } else {
                BG_COLOR = Color.parseColor("#CCFFFFFF");
            }
        }
        return isUserself;
    }

    @SuppressWarnings("deprecation")
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Runs before each danmaku is drawn into its cache, possibly on a worker thread as the
            // flag says. Because bgColor is shared, the color set here has to still be in place
            // when drawBackground draws this danmaku.
            boolean isSelfInfo = false;
            if (danmaku.tag != null) {
                if (danmaku.tag instanceof LiveMessageEntity) {
                    isSelfInfo = checkIsUser((LiveMessageEntity) danmaku.tag);
                }
            }
            Logcat.d(TAG, "------mCacheStufferAdapter------danmaku-----" + danmaku.text + "----isSelf----" + isSelfInfo);
            if (isSelfInfo) {
                mBackgroudCacheStuffer.setBgColor(BG_COLOR);
            } else {
                mBackgroudCacheStuffer.setBgColor(Color.TRANSPARENT);
            }
            if (mDanmakuView != null) {
                // Invalidates this danmaku without remeasuring it, so the color just set is used
                // when it is redrawn.
                mDanmakuView.invalidateDanmaku(danmaku, false);
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    private int getTextColor(boolean isself, boolean isvip) {
        // The result depends on isvip only: VIP text uses the fixed color below, and all other
        // text is white whatever isself is.
        int textColor = Color.WHITE;
        if (isvip) {
            textColor = 0xFFFFDA91;
        }
        return textColor;
    }

    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        private int bgColor = BG_COLOR;
        final Paint paint = new Paint();
        /**
         * The radius and paddings are converted from dp to pixels once, through mContext, when the
         * drawer is built.
         */
        private int TEXT_BG_RADIUS = ScreenUtils.dip2px(mContext, 15);
        private final int TEXT_LEFT_PADDING = ScreenUtils.dip2px(mContext, 2);
        private final int TEXT_RIGHT_PADDING = ScreenUtils.dip2px(mContext, 8);

        public void setBgColor(int color) {
            this.bgColor = color;
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // Padding 10 is set at measure time, replacing the 9 set by the add methods, so the
            // measured size always uses 10.
            danmaku.padding = 10;
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            // Draws only a STROKE outline, in the color the proxy set last; when that color is
            // transparent the outline is invisible.
            paint.setColor(bgColor);
            paint.setStrokeWidth(RSScreenUtils.SCREEN_VALUE(2));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true); // 设置抗锯齿
            // The box is inset 2 px on each side, so a 200 × 50 danmaku at (0, 0) gets an outline
            // from (2, 2) to (198, 48).
            RectF rectF = new RectF(left + 2f,
                    top + 2f,
                    left + danmaku.paintWidth - 2f,
                    top + danmaku.paintHeight - 2f);
            canvas.drawRoundRect(rectF, TEXT_BG_RADIUS, TEXT_BG_RADIUS, paint);
        }
    }

    public void onDestroy() {
        // Once the view is released and nulled, later add calls return early, including those
        // still coming from a running history thread.
        mContext = null;
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
