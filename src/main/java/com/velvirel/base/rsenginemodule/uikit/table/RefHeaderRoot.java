/*
 * Acts as a resizable row whose layout height is the pulled distance, with the refresh header
 * pinned to its bottom so the header slides into view as the row grows. The table calls
 * setVisibleHeight during a drag, then startLoading or cancelPull on release, and onLoadinDone
 * when data arrives. Height changes run through animateTo, with one 200 ms animator at a time. The
 * root makes itself the header's animListener, so a call to onAnimDone collapses it to 0 and
 * resets the header; a one-second fallback does the same if that call never comes.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The first row of a RefTableView: it holds the refresh header at its bottom and is as tall as
 * the header has been pulled down (0 when closed).
 */
public class RefHeaderRoot extends FrameLayout implements RefHeaderBase.RefHeaderAnimInterface {

    public RefHeaderBase header = null;
    /**
     * The current open height in pixels; the layout height is set to it whenever layout params are
     * present.
     */
    private int visibleHeight = 0;
    private ValueAnimator heightAnim = null;
    /**
     * True from startLoading until resetHeader runs after the close. While it is set, drags no
     * longer change the header's pull state.
     */
    private boolean loading = false;
    /**
     * A safety net posted by onLoadinDone; it closes the header as if the done animation had
     * ended.
     */
    private final Runnable collapseFallback = new Runnable() {
        @Override
        public void run() {
            onAnimDone();
        }
    };

    public RefHeaderRoot(Context context) {
        super(context);
        // Starts closed, at height 0.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setClipChildren(true);
    }

    public void setHeader(RefHeaderBase h) {
        // The old header is detached and unhooked so its late callbacks no longer reach this root.
        if (header != null) {
            removeView(header);
            header.animListener = null;
        }
        header = h;
        if (h != null) {
            // A view can have only one parent, so the header is removed from any earlier one
            // before it is added here.
            if (h.getParent() instanceof ViewGroup) {
                ((ViewGroup) h.getParent()).removeView(h);
            }
            // The header keeps its own height, because that is the refresh distance. Gravity
            // BOTTOM with clipping shows its lower part first as the row opens.
            int hh = h.getLayoutParams() != null ? h.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hh);
            lp.gravity = Gravity.BOTTOM;
            h.setLayoutParams(lp);
            h.animListener = this;
            addView(h);
        }
    }

    /** Pixels a pull must reach to refresh. */
    public int getRefereshHeight() {
        // At least 1, so the refresh threshold is never 0.
        return header == null ? 0 : Math.max(1, header.getRefereshHeight());
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Sets the open height and drives the header's pull states. */
    public void setVisibleHeight(int h) {
        visibleHeight = Math.max(0, h);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = visibleHeight;
            setLayoutParams(lp);
        }
        // The header gets state calls only while not loading and while open, and only if it
        // implements the interface itself. Example: with refresh height 120, a pull of 80 gives
        // setNormalState(80) and a pull of 130 gives setCanRefereshState(130).
        if (!loading && header instanceof RefHeaderBase.RefHeaderAnimInterface && visibleHeight > 0) {
            RefHeaderBase.RefHeaderAnimInterface a = (RefHeaderBase.RefHeaderAnimInterface) header;
            if (visibleHeight >= getRefereshHeight()) {
                a.setCanRefereshState(visibleHeight);
            } else {
                a.setNormalState(visibleHeight);
            }
        }
    }

    /** Opens (animated) to the refresh height in the loading state; then runs done. */
    public void startLoading(final Runnable done) {
        // Set before the animation so drags while it opens cannot switch the header back to a pull
        // state.
        loading = true;
        // Cancels a fallback left from an earlier refresh so it cannot close this new one.
        removeCallbacks(collapseFallback);
        if (header instanceof RefHeaderBase.RefHeaderAnimInterface) {
            ((RefHeaderBase.RefHeaderAnimInterface) header).setLoadingState();
        }
        // If the row is already at the refresh height, done runs at once without animating.
        animateTo(getRefereshHeight(), done);
    }

    /** Closes (animated) without refreshing. */
    public void cancelPull() {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                resetHeader();
            }
        });
    }

    /**
     * The refresh has its data: plays the header's done animation, then closes. A header that
     * never reports the end of its animation is closed after a second anyway.
     */
    public void onLoadinDone() {
        // Ignored when nothing is refreshing and the row is closed, so a stray call does not start
        // the done sequence.
        if (!loading && visibleHeight == 0) {
            return;
        }
        if (header instanceof RefHeaderBase.RefHeaderAnimInterface) {
            ((RefHeaderBase.RefHeaderAnimInterface) header).setLoadingEndState();
        }
        removeCallbacks(collapseFallback);
        // The fallback fires only if onAnimDone has not removed it within 1000 ms.
        postDelayed(collapseFallback, 1000);
    }

    private void resetHeader() {
        loading = false;
        if (header instanceof RefHeaderBase.RefHeaderAnimInterface) {
            ((RefHeaderBase.RefHeaderAnimInterface) header).resetAnim();
        }
    }

    private void animateTo(int target, final Runnable done) {
        // Cancelling the previous animator sets its canceled flag, so its done callback is
        // dropped.
        if (heightAnim != null) {
            heightAnim.cancel();
        }
        // No animator is made when the row is already at the target; done still runs, at once.
        if (visibleHeight == target) {
            if (done != null) {
                done.run();
            }
            return;
        }
        heightAnim = ValueAnimator.ofInt(visibleHeight, target);
        heightAnim.setDuration(200);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // Each frame writes the animated value into visibleHeight and the layout height.
                // Unlike setVisibleHeight, it sends no pull states to the header.
                visibleHeight = (Integer) a.getAnimatedValue();
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    lp.height = visibleHeight;
                    setLayoutParams(lp);
                }
            }
        });
        heightAnim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A run cut short by a newer animateTo or by onDestroy never runs its done.
                if (!canceled && done != null) {
                    done.run();
                }
            }
        });
        heightAnim.start();
    }

    // The header reports to the root through this interface; only onAnimDone matters here.

    @Override
    public void setNormalState(int placeLoadingFrame) {
    }

    @Override
    public void setCanRefereshState(int placeLoadingFrame) {
    }

    @Override
    public void setLoadingState() {
    }

    @Override
    public void setLoadingEndState() {
    }

    @Override
    public void resetAnim() {
    }

    /** The header's done animation ended: close. */
    @Override
    public void onAnimDone() {
        // Removing the fallback means a timely header callback closes the row once. A call after
        // the fallback has fired only repeats the close, which finishes at once when the height is
        // already 0.
        removeCallbacks(collapseFallback);
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                resetHeader();
            }
        });
    }

    /**
     * Stops pending work when the table is torn down. A cancelled height animation does not run
     * its done, so the header is not reset.
     */
    public void onDestroy() {
        removeCallbacks(collapseFallback);
        if (heightAnim != null) {
            heightAnim.cancel();
        }
    }
}
