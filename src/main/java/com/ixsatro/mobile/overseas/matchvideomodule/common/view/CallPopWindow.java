/*
 * Shows a small popup above a parent view that pops a signed score in, then dismisses itself. The
 * number is drawn twice, once in filled text and once as a stroked outline. Each copy runs its own
 * chain of animator sets: it grows from 0 to 1.1 scale over 500 ms, then settles to 1.0 over
 * another 500 ms, and the end of the second set dismisses the window. The sets are built on first
 * use and reused. The shared restarting flag keeps the end listeners from chaining or dismissing
 * while a new call cancels the running sets.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class CallPopWindow extends PopupWindow {

    /**
     * Filled copy of the score. Its partner below gets a stroke-only paint in the constructor.
     */
    private TextView tv_call_anim_z;
    private TextView tv_call_anim_z_bottom;
    /**
     * Sets 1 and 2 form the grow-then-settle chain for the filled text, and sets 3 and 4 form the
     * chain for the outline. Each set captures the view passed when it was first built.
     */
    private AnimatorSet animatorSet1;
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet3;
    private AnimatorSet animatorSet4;
    /**
     * True only during the cancel calls at the start of each start method.
     */
    private boolean restarting;

    public CallPopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.pop_call_num, null);
        setContentView(view);
        tv_call_anim_z = view.findViewById(R.id.tv_call_anim_z);
        tv_call_anim_z_bottom = view.findViewById(R.id.tv_call_anim_z_bottom);
        // Switching the paint to STROKE with width 5 makes this view draw only the glyph outlines,
        // so the two colours differ between fill and outline.
        TextPaint paint = tv_call_anim_z_bottom.getPaint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        try {
            // If the font asset cannot be loaded, the trace is printed and both views keep their
            // default typeface.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Impact.ttf");
            tv_call_anim_z.setTypeface(typeface);
            tv_call_anim_z_bottom.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCallAnim(View parent, String teamColor, int callScore, int x, int gravity) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The y offset is the parent's top on screen minus 9 dp. For example, a parent top at 600
        // px with 9 dp converting to 27 px gives 573. The gravity and x offset are passed through
        // as given.
        showAtLocation(parent, gravity, x, location[1] - ScreenUtils.dip2px(SSApplication.mSSAphoneApp, 9));
        // A negative score already carries its minus sign, so it shows as, for example, "-3", with
        // a white fill and a team-coloured outline. Zero or above gets a "+" prefix, so 0 shows
        // "+0", and the colours swap. teamColor must be a string Color.parseColor accepts, or it
        // throws IllegalArgumentException.
        if (callScore < 0) {
            tv_call_anim_z.setTextColor(Color.parseColor("#ffffff"));
            tv_call_anim_z.setText(callScore + "");
            tv_call_anim_z_bottom.setTextColor(Color.parseColor(teamColor));
            tv_call_anim_z_bottom.setText(callScore + "");
        } else {
            tv_call_anim_z.setTextColor(Color.parseColor(teamColor));
            tv_call_anim_z.setText("+" + callScore);
            tv_call_anim_z_bottom.setTextColor(Color.parseColor("#ffffff"));
            tv_call_anim_z_bottom.setText("+" + callScore);
        }
        startCallAnim(tv_call_anim_z);
        startCallAnimBottom(tv_call_anim_z_bottom);
    }

    private void startCallAnim(final TextView view) {
        // The chain is built only once, so later calls reuse the same animators on the same view.
        // showCallAnim always passes the same field.
        if (animatorSet1 == null) {
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.1f);
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.1f);
            animatorSet1 = new AnimatorSet();
            animatorSet1.play(scaleYUp).with(scaleXUp);
            animatorSet1.setDuration(500);
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (restarting) return;
                    if (animatorSet2 == null) {
                        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
                        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
                        animatorSet2 = new AnimatorSet();
                        animatorSet2.play(scaleYDown).with(scaleXDown);
                        animatorSet2.setDuration(500);
                        animatorSet2.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (restarting) return;
                                dismiss();
                            }
                        });
                    }
                    // Cancelling first means that if set 2 is still running when set 1 ends again,
                    // it restarts from 1.1 instead of continuing.
                    animatorSet2.cancel();
                    animatorSet2.start();
                }
            });
        }
        // cancel lets a new call restart from the beginning. Cancelling a running set also runs
        // its onAnimationEnd listener, which returns early while restarting is set.
        restarting = true;
        animatorSet1.cancel();
        if (animatorSet2 != null) animatorSet2.cancel();
        restarting = false;
        animatorSet1.start();
    }

    /**
     * Mirrors startCallAnim for the outline view with sets 3 and 4. The durations match, so both
     * copies grow and settle together, and each chain's end calls dismiss.
     */
    private void startCallAnimBottom(final TextView view) {
        if (animatorSet3 == null) {
            ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.1f);
            ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.1f);
            animatorSet3 = new AnimatorSet();
            animatorSet3.play(scaleYUp).with(scaleXUp);
            animatorSet3.setDuration(500);
            animatorSet3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (restarting) return;
                    if (animatorSet4 == null) {
                        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
                        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
                        animatorSet4 = new AnimatorSet();
                        animatorSet4.play(scaleYDown).with(scaleXDown);
                        animatorSet4.setDuration(500);
                        animatorSet4.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (restarting) return;
                                dismiss();
                            }
                        });
                    }
                    animatorSet4.cancel();
                    animatorSet4.start();
                }
            });
        }
        // Same restart guard as in startCallAnim, covering sets 3 and 4.
        restarting = true;
        animatorSet3.cancel();
        if (animatorSet4 != null) animatorSet4.cancel();
        restarting = false;
        animatorSet3.start();
    }
}
