/*
 * Drives the try-watch overlay of a paid video: the buy and exchange buttons and the try-watch
 * hint sentence. setTrySeeBtnUi sets the two buttons' texts, colours and backgrounds, and
 * setTrySeeUi sizes them for full-screen or embedded layout. trySeeBtn1 and trySeeBtn2 later
 * decide what a click means by comparing a button's current text with a string resource, so the
 * texts chosen earlier act as shared state between these methods. The three hint builders turn
 * parts of the sentence into clickable spans that forward to the same listener. Each method looks
 * views up in the activity afresh and does nothing once the weak reference is cleared.
 */
package com.ixsatro.mobile.overseas.videomodule.helper;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;

import java.lang.ref.WeakReference;

public class WatchingExchangeUtils {


    /**
     * Held weakly so the helper does not keep the activity alive; every public method returns
     * early once it is cleared.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Receives click forwards and event posts; it can be nulled by onDestroy, so each use is
     * null-checked.
     */
    private BackplayChargeVideoController.OnViewClickListener viewClickListener;

    public WatchingExchangeUtils(BackplayChargeVideoController.OnViewClickListener viewClickListener, WeakReference<Activity> activityWeakReference) {
        this.viewClickListener = viewClickListener;
        this.activityWeakReference = activityWeakReference;
    }

    /**
     * state 1 hides the buy button, and state 2 swaps both buttons to the open/exchange pair. Any
     * other value keeps the defaults: a login-text buy button and an open-text try-watch button.
     */
    public void setTrySeeBtnUi(int state) {
        if (activityWeakReference.get() == null) return;
        TextView finish_buy_tv = activityWeakReference.get().findViewById(R.id.finish_buy_tv);
        TextView tv_trysee_btn = activityWeakReference.get().findViewById(R.id.tv_trysee_btn2);

        // Both buttons are made visible first, so a buy button hidden by an earlier state-1 call
        // reappears when another state is applied.
        finish_buy_tv.setVisibility(View.VISIBLE);
        tv_trysee_btn.setVisibility(View.VISIBLE);

        int finish_buy_color = activityWeakReference.get().getResources().getColor(R.color.white);
        int finish_buy_bgres = R.drawable.btn_video_exchange1;
        String finish_buy_text = activityWeakReference.get().getString(R.string.video_exchange_login);

        String btn_trysee_text = activityWeakReference.get().getString(R.string.pay_match_open);
        int btn_trysee_color = activityWeakReference.get().getResources().getColor(R.color.color_72531D);
        int btn_trysee_bgres = R.drawable.btn_video_exchange2;

        // State 1 changes only visibility; the style values below still reach the hidden button.
        if (state == 1) {
            finish_buy_tv.setVisibility(View.GONE);

        } else if (state == 2) {
            finish_buy_color = activityWeakReference.get().getResources().getColor(R.color.color_EECD8C);
            finish_buy_bgres = R.drawable.btn_video_exchange3;
            finish_buy_text = activityWeakReference.get().getString(R.string.pay_match_open);
            btn_trysee_text = activityWeakReference.get().getString(R.string.pay_match_exchange);
            btn_trysee_color = activityWeakReference.get().getResources().getColor(R.color.white);
            btn_trysee_bgres = R.drawable.btn_video_exchange1;
        }
        finish_buy_tv.setTextColor(finish_buy_color);
        finish_buy_tv.setBackgroundResource(finish_buy_bgres);
        tv_trysee_btn.setTextColor(btn_trysee_color);
        tv_trysee_btn.setBackgroundResource(btn_trysee_bgres);

        finish_buy_tv.setText(finish_buy_text);
        tv_trysee_btn.setText(btn_trysee_text);
    }

    /**
     * Sizes are in dp, converted with ScreenUtils.dip2px, and text sizes are in sp. Full screen
     * uses the smaller set, for example 100x30 dp buttons, while the embedded player uses 133x40
     * dp.
     */
    public void setTrySeeUi(boolean isFullScreen) {
        if (activityWeakReference.get() == null) return;
        TextView finish_buy_tv = activityWeakReference.get().findViewById(R.id.finish_buy_tv);
        TextView tv_trysee_btn = activityWeakReference.get().findViewById(R.id.tv_trysee_btn2);
        TextView trysee_title = activityWeakReference.get().findViewById(R.id.trysee_title);
        TextView text_finish = activityWeakReference.get().findViewById(R.id.text_finish);

        // Without these two views nothing is resized.
        if (finish_buy_tv == null || text_finish == null) return;
        LinearLayout.LayoutParams text_finish_params = (LinearLayout.LayoutParams) text_finish.getLayoutParams();
        TextView tv_video_coupon = activityWeakReference.get().findViewById(R.id.tv_video_coupon);
        LinearLayout.LayoutParams ll_trysee_btn_params = (LinearLayout.LayoutParams) ((LinearLayout) activityWeakReference.get().findViewById(R.id.ll_trysee_btn)).getLayoutParams();
        int btnw = 100;
        int btnh = 30;
        int ll_trysee_btn_margin = 14;
        int btn_margin = 10;
        int title_size = 15;
        int text_finish_margin = 8;
        int btn_size = 12;
        int text_size = 12;
        if (!isFullScreen) {
            btnw = 133;
            btnh = 40;
            ll_trysee_btn_margin = 30;
            btn_margin = 13;
            title_size = 16;
            text_finish_margin = 4;
            btn_size = 16;
            text_size = 13;
        }
        // The existing LayoutParams objects are changed in place rather than replaced.
        LinearLayout.LayoutParams finish_buy_tv_params = (LinearLayout.LayoutParams) finish_buy_tv.getLayoutParams();
        finish_buy_tv_params.width = ScreenUtils.dip2px(activityWeakReference.get(), btnw);
        finish_buy_tv_params.height = ScreenUtils.dip2px(activityWeakReference.get(), btnh);
        finish_buy_tv_params.rightMargin = ScreenUtils.dip2px(activityWeakReference.get(), btn_margin);
        finish_buy_tv_params.leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), btn_margin);
        finish_buy_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, btn_size);

        LinearLayout.LayoutParams tv_trysee_btn_params = (LinearLayout.LayoutParams) tv_trysee_btn.getLayoutParams();
        tv_trysee_btn_params.width = ScreenUtils.dip2px(activityWeakReference.get(), btnw);
        tv_trysee_btn_params.height = ScreenUtils.dip2px(activityWeakReference.get(), btnh);
        tv_trysee_btn_params.rightMargin = ScreenUtils.dip2px(activityWeakReference.get(), btn_margin);
        tv_trysee_btn_params.leftMargin = ScreenUtils.dip2px(activityWeakReference.get(), btn_margin);
        tv_trysee_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btn_size);

        ll_trysee_btn_params.topMargin = ScreenUtils.dip2px(activityWeakReference.get(), ll_trysee_btn_margin);
        text_finish_params.topMargin = ScreenUtils.dip2px(activityWeakReference.get(), text_finish_margin);
        trysee_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, title_size);
        text_finish.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
        tv_video_coupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

    }

    /**
     * The buy button reports buy when its text is the open string, as set by state 2, and login
     * otherwise, as with the default login text. It then forwards the finish_buy_tv click id.
     */
    public void trySeeBtn1() {
        if (activityWeakReference.get() == null) return;
        TextView finish_buy_tv = activityWeakReference.get().findViewById(R.id.finish_buy_tv);

        String buy;
        if (activityWeakReference.get().getString(R.string.pay_match_open).equals(finish_buy_tv.getText().toString())) {
            buy = "buy";
        } else {
            buy = "login";
        }
        if (viewClickListener != null) {
            viewClickListener.buyHintPost("float_buy", buy);
        }
        if (viewClickListener != null) {
            viewClickListener.onViewClick(R.id.finish_buy_tv);
        }
    }

    /**
     * Exchange text on this button, set by state 2, means a coupon exchange. Any other text means
     * buy, reported and forwarded with the finish_buy_tv id just as the buy button does.
     */
    public void trySeeBtn2() {
        if (activityWeakReference.get() == null) return;
        TextView tv_trysee_btn2 = activityWeakReference.get().findViewById(R.id.tv_trysee_btn2);
        if (activityWeakReference.get().getString(R.string.pay_match_exchange).equals(tv_trysee_btn2.getText().toString())) {
            if (viewClickListener != null) {
                viewClickListener.exchangeCoupon("float_buy");
            }
        } else {
            if (viewClickListener != null) {
                viewClickListener.buyHintPost("float_buy", "buy");
            }
            if (viewClickListener != null) {
                viewClickListener.onViewClick(R.id.finish_buy_tv);
            }
        }
    }

    /**
     * 试看兑换
     */
    public void tryseeExchangeStr(TextView textView, int minute) {
        // The sentence offers two links, one to buy and one to exchange. With minute 5 the first
        // span covers indices 12 to 16 and the second covers 18 to 22.
        if (activityWeakReference.get() == null) return;
        String str = "试看" + minute + "分钟，观看完整版请立即购买，或立即兑换";
        // indexOf finds the template's own characters because the number inserted before them
        // contains only digits or a minus sign. A longer number shifts both spans by the same
        // amount.
        int first_start = str.indexOf("立");
        int first_end = str.indexOf("买") + 1;
        // Search for the whole exchange phrase rather than its first character, which would match
        // the earlier buy phrase.
        int second_start = str.indexOf("立即兑换");
        int second_end = str.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(str);
        // A buy click posts a float_trysee buy event and forwards the try_see_rl click id.
        ClickableSpan firstClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (viewClickListener != null) {
                    viewClickListener.buyHintPost("float_trysee", "buy");
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The clickable part is shown in the paint's link colour with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(firstClickableSpan, first_start, first_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_d5b25f)), first_start, first_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan secondClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (viewClickListener != null) {
                    viewClickListener.exchangeCoupon("float_trysee");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(secondClickableSpan, second_start, second_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_0BBE06)), second_start, second_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight hides the background that appears while a span is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(activityWeakReference.get().getResources().getColor(android.R.color.transparent));
        textView.setText(spannableString);
    }

    /**
     * Same layout as tryseeExchangeStr, but the second link is the login phrase. With minute 5 the
     * first span covers indices 12 to 16 and the second covers 21 to 24.
     */
    public void tryseeBuyOrLoginStr(TextView textView, int minute) {
        if (activityWeakReference.get() == null) return;
        String str = "试看" + minute + "分钟，观看完整版请立即购买，已是会员请登录";
        int first_start = str.indexOf("立");
        int first_end = str.indexOf("买") + 1;
        // The whole phrase is searched because its first character also appears earlier, at index
        // 11, just before the buy span.
        int second_start = str.indexOf("请登录");
        int second_end = str.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(str);
        ClickableSpan firstClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (viewClickListener != null) {
                    viewClickListener.buyHintPost("float_trysee", "buy");
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(firstClickableSpan, first_start, first_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_d5b25f)), first_start, first_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan secondClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (viewClickListener != null) {
                    // A login click differs from a buy click only in the posted value; both
                    // forward the same try_see_rl id.
                    viewClickListener.buyHintPost("float_trysee", "login");
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(secondClickableSpan, second_start, second_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_0BBE06)), second_start, second_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(activityWeakReference.get().getResources().getColor(android.R.color.transparent));
        textView.setText(spannableString);
    }

    /**
     * Buy-only variant: one clickable span covering the buy phrase, at indices 12 to 16 when
     * minute is 5.
     */
    public void tryseeBuyStr(TextView textView, int minute) {
        if (activityWeakReference.get() == null) return;
        String str = "试看" + minute + "分钟，观看完整版请立即购买";
        int first_start = str.indexOf("立");
        int first_end = str.indexOf("买") + 1;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(str);
        ClickableSpan firstClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (viewClickListener != null) {
                    viewClickListener.buyHintPost("float_trysee", "buy");
                    viewClickListener.onViewClick(R.id.try_see_rl);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(firstClickableSpan, first_start, first_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activityWeakReference.get().getResources().getColor(R.color.color_d5b25f)), first_start, first_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(activityWeakReference.get().getResources().getColor(android.R.color.transparent));
        textView.setText(spannableString);
    }

    /**
     * Only the listener is released. Later button clicks and span taps still run their checks but
     * send nothing.
     */
    public void onDestroy() {
        viewClickListener = null;
    }
}
