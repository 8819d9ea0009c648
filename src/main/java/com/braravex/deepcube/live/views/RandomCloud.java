/*
 * Scatters up to MAX keywords over this FrameLayout as clickable TextViews. Each label flies in
 * with a view animation and then drifts forever with a property animation. go2Show is the entry
 * point: it picks the in and out animation types from a direction, animates the current children
 * out through disapper, then builds new ones in show. show gives each keyword one of six grid
 * cells, jitters it within its half of the view, and splits labels into left and right lists. It
 * sorts each list by vertical distance from the centre and pulls far-off labels toward the centre
 * before adding them. Width and height come from onMeasure, so show does nothing until the view
 * has been measured.
 */
package com.braravex.deepcube.live.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RandomCloud extends FrameLayout {
    /**
     * Drift animators started by getFloatAnimSet once each label's entry animation ends. disapper
     * cancels and clears them, onDetachedFromWindow cancels them, and startFloatAnim restarts
     * them.
     */
    private List<AnimatorSet> floatAnims = new ArrayList<>();
    /**
     * go2Show handles OUTSIDE_TO_LOCATION and LOCATION_TO_OUTSIDE as directions, while
     * getAnimationSet accepts all four values as animation types.
     */
    public static final int OUTSIDE_TO_LOCATION = 1;
    public static final int LOCATION_TO_OUTSIDE = 2;
    public static final int CENTER_TO_LOCATION = 3;
    public static final int LOCATION_TO_CENTER = 4;

    /**
     * Slots of the int[4] each label carries as its tag: left x, top y, estimated width in pixels,
     * and absolute vertical distance from the view centre.
     */
    public static final int IDX_X = 0;
    public static final int IDX_Y = 1;
    public static final int IDX_TXT_LENGTH = 2;
    public static final int IDX_DIS_Y = 3;

    public static final int ANIMATION_IN = 1;
    public static final int ANIMATION_OUT = 2;

    public static final long ANIM_DURATION = 800; // 动画持续时间

	/**
	 * Set when show starts; go2Show ignores calls made within animDuration of it.
	 */
	private long lastStartAnimationTime;
	private int width;
	private int height;
	/**
	 * Caps what addKeyword accepts and how many labels show creates per round; show's six grid
	 * cells are used up one per label, so it cannot exceed six.
	 */
	public static final int MAX = 6;
	public static final int TEXT_SIZE_MAX = 20;
	public static final int TEXT_SIZE_MIN = 10;

	/**
	 * Set by an accepted go2Show and cleared by show, so each accepted go2Show allows exactly one
	 * show.
	 */
	private boolean enableShow;
	private TranslateAnimation mLeft2right;
	private TranslateAnimation mRight2left;
	private Random random;
	/**
	 * These fields are static, so each instance's init call reassigns the shared animation
	 * templates.
	 */
	private static Interpolator interpolator;
	private ArrayList<String> vecKeywords;
	private static AlphaAnimation animAlpha2Opaque;
	private static AlphaAnimation animAlpha2Transparent;
	private static ScaleAnimation animScaleLarge2Normal;
	private static ScaleAnimation animScaleNormal2Large;
	private static ScaleAnimation animScaleZero2Normal;
	private static ScaleAnimation animScaleNormal2Zero;
	/**
	 * Set by go2Show: the in type is used for new labels in show, the out type for old labels in
	 * disapper.
	 */
	private int txtAnimInType;
	private int txtAnimOutType;
    private long animDuration = ANIM_DURATION;
	private View.OnClickListener itemClickListener;
	
	public RandomCloud(Context context) {
		super(context);
		init();
	}

	public RandomCloud(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public RandomCloud(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for show and disapper, which halve these values to get the view centre.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	private void init() {
		lastStartAnimationTime = 0;

		random = new Random();
		// Six is only the initial capacity; addKeywords can store more, and show reads only the
		// first MAX.
		vecKeywords = new ArrayList<String>(6);
		interpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);

		animAlpha2Opaque = new AlphaAnimation(0, 1);
		animAlpha2Transparent = new AlphaAnimation(1, 0);
		animScaleLarge2Normal = new ScaleAnimation(2, 1, 2, 1);
		animScaleNormal2Large = new ScaleAnimation(1, 2, 1, 2);
		animScaleZero2Normal = new ScaleAnimation(0, 1, 0, 1);
		animScaleNormal2Zero = new ScaleAnimation(1, 0, 1, 0);
	}

    public long getDuration() {
        return animDuration;
    }

    public void setDuration(long animDuration) {
        this.animDuration = animDuration;
    }

	/**
	 * Accepts duplicates; returns false once MAX keywords are held.
	 */
	public boolean addKeyword(String keyword) {
		boolean result = false;

		if (vecKeywords.size() < MAX)
			result = vecKeywords.add(keyword);

		return result;
	}

	/**
	 * Replaces the whole list without the MAX cap. Returns false for an empty argument, as
	 * ArrayList.addAll does.
	 */
	public boolean addKeywords(ArrayList<String> keywords) {
		vecKeywords.clear();

		return vecKeywords.addAll(keywords);
	}

	/**
	 * Debounced: with animDuration 800, a call 500 ms after the last show start returns false and
	 * changes nothing. Any other direction value keeps the previous in and out types, which are 0
	 * before the first handled value, and type 0 gives animations with no effect. Old labels are
	 * animated out even when show then returns false, for example because the view is unmeasured
	 * or has no keywords.
	 */
	public boolean go2Show(int direction) {
		boolean success = false;

		if (System.currentTimeMillis() - lastStartAnimationTime > animDuration) {
			success = true;
			enableShow = true;

			if (LOCATION_TO_OUTSIDE == direction) {
				txtAnimInType = CENTER_TO_LOCATION;
				txtAnimOutType = LOCATION_TO_OUTSIDE;
			} else if (OUTSIDE_TO_LOCATION == direction) {
				txtAnimInType = OUTSIDE_TO_LOCATION;
				txtAnimOutType = LOCATION_TO_CENTER;
			}
			// Runs before show, so disapper only touches labels from earlier rounds.
			disapper();
			success = show();
		}

		return success;
	}

	private void disapper() {
        cancelFloatAnim();
        floatAnims.clear();
		// Walks backwards because removeView shifts later indices. Labels hidden in an earlier
		// round are removed now; visible ones play the out animation, become GONE when it ends,
		// and are removed on the next round.
		for (int idx = getChildCount() -1; idx >= 0; idx--) {
			final TextView txv = (TextView) getChildAt(idx);
			
			if (View.GONE == txv.getVisibility()) {
				removeView(txv);
			} else {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) txv
						.getLayoutParams();
				// Passes the view's real width in the width slot; getAnimationSet never reads
				// IDX_DIS_Y.
				AnimationSet as = getAnimationSet(new int[] { lp.leftMargin,
						lp.topMargin, txv.getWidth() }, width >> 1,
						height >> 1, txtAnimOutType);
				txv.startAnimation(as);

				as.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						txv.setOnClickListener(null);
						txv.setClickable(false);
						txv.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/**
	 * Returns false unless the view is measured, keywords exist and go2Show has armed it. It
	 * stamps lastStartAnimationTime, so the go2Show debounce counts from here.
	 */
	private boolean show() {
		boolean showResult = false;

		if (!(width > 0 && height > 0 && vecKeywords != null
				&& vecKeywords.size() > 0 && enableShow)) {
			return showResult;
		}

		enableShow = false;
		lastStartAnimationTime = System.currentTimeMillis();
		int x2 = width >> 1;
		int y2 = height >> 1;
		int cntTxt = vecKeywords.size() > MAX ? MAX : vecKeywords.size();
		int partY = height / 3;
        int partX = width / 2;
        // 3 行 2 列的候选起始位置
        LinkedList<Point> positionXys = new LinkedList<>();
        // Cells are x of 0 or width/2 and y of row*partY + partY/7. For a 600x900 view, partX is
        // 300, partY is 300, and row tops are 42, 342 and 642.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                positionXys.add(new Point(j * partX, i * partY + partY / 7));
            }
        }
        LinkedList<TextView> leftTextList = new LinkedList<>();
        LinkedList<TextView> rightTextList = new LinkedList<>();
		for (int idx = 0; idx < cntTxt; idx++) {
			String keyword = vecKeywords.get(idx);

			// Removes the cell it picks, so no two labels start in the same cell.
			int[] xy = randomXY(random,positionXys);
			int color = Color.rgb(random.nextInt(256), random.nextInt(256),
					random.nextInt(256));
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(itemClickListener);
            text.setText(keyword);
            text.setTextColor(Color.WHITE);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setMaxEms(10);
            text.setBackgroundResource(R.drawable.selector_ripple_simple_bg);
            text.setPadding((int) dp2px(9f), (int) dp2px(5f), (int) dp2px(9f), (int) dp2px(5f));
            Paint paint = text.getPaint();
            // Sets the paint size directly so the width measured below uses 15dp text.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
            int txtViewWidth = 0;
            // Measures at most the first ten characters, since the label is single-line, ends in
            // an ellipsis and is capped at ten ems, then adds the horizontal padding.
            if (keyword.length() >= 10) {
                txtViewWidth = (int)Math.ceil(paint.measureText(keyword.substring(0,10)))+ text.getPaddingLeft() + text.getPaddingRight();
            } else {
                txtViewWidth = (int)Math.ceil(paint.measureText(keyword))+ text.getPaddingLeft() + text.getPaddingRight();
            }
			xy[IDX_TXT_LENGTH] = txtViewWidth;
			// In the right half, x lands in the first half of the free space: width 600 and label
			// width 100 give 300 + nextInt(100), so 300 to 399. If the label would reach the right
			// edge, it is pulled back by 20dp plus up to 19px.
			if (xy[IDX_X] >= width >> 1) {
				xy[IDX_X] = (width >> 1)
						+ random.nextInt(((width >> 1) - txtViewWidth) >> 1);
				if (xy[IDX_X] + txtViewWidth >= width) {
					xy[IDX_X] =  (int) (width - txtViewWidth - dp2px(20) - random.nextInt(20));
				}
			} else if (xy[IDX_X] >= 0) {
				xy[IDX_X] = random.nextInt(((width >> 1) - txtViewWidth) >> 1);
				if (xy[IDX_X] + txtViewWidth > width >> 1) {
					xy[IDX_X] = (int) (((width >> 1) - txtViewWidth) - dp2px(20) - random.nextInt(20));
				}
			}
            // Adds 0 to partY/5 - 1 of vertical jitter (0 to 59 for partY 300) and takes some back
            // if the top plus partY/5 passes the bottom edge.
            int seconderAddNum = random.nextInt(partY/5);
			xy[IDX_Y] += seconderAddNum;
            if (xy[IDX_Y] + partY/5 > height) {
                xy[IDX_Y] -= random.nextInt(partY/5);
            }
			// Sort key for sortXYList.
			xy[IDX_DIS_Y] = Math.abs(xy[IDX_Y] - y2);
            text.setTag(xy);
            // A label whose x equals the centre goes to the left list.
            if (xy[IDX_X] > x2) {
                rightTextList.add(text);
            } else {
                leftTextList.add(text);
            }
		}

        int childCount = leftTextList.size();
        // 按与中心的纵向距离从小到大排序
        sortXYList(leftTextList,childCount);
        // Places labels nearest the centre first. It scans closer, already placed labels that sit
        // on the same side of the centre line and overlap in x. The first match sets tempY to the
        // vertical gap, reset to 0 when the gap is within partY. With no match, tempY stays the
        // distance to the centre.
        for (int idx = 0; idx < childCount; idx++) {
            TextView txt = leftTextList.get(idx);
            final int[] xys = (int[]) txt.getTag();
            int currY = xys[IDX_Y];
            int currF = currY - y2;
            int tempY = Math.abs(currF);
            for (int diff = idx - 1; diff >= 0; diff--) {
                int[] diffXys = (int[]) leftTextList.get(diff).getTag();
                int diffX1 = diffXys[IDX_X];
                int diffX2 = diffX1 + diffXys[IDX_TXT_LENGTH];
                int curX1 = xys[IDX_X];
                int curX2 = curX1 + xys[IDX_TXT_LENGTH];

                // The product is positive only when both labels are above, or both are below, the
                // centre line.
                if ((diffXys[IDX_Y] - y2) * currF > 0
                        && isXMixed(diffX1,diffX2,curX1,curX2)) { // 若y1-y2 与 y3 - y4 同号
                    tempY = Math.abs(xys[IDX_Y] - diffXys[IDX_Y]);
                    // A gap larger than partY is kept so the jump below can close it.
                    if (tempY > partY) {
                    } else if (tempY > 0) { // 若出现交叉（只要xy坐标分别在区间内，则势必出现重叠）
                        tempY = 0;
                    }
                    break;
                }
            }
            if (tempY > partY) { // 跳跃大于阈值
                tempY = tempY - partY;
                // With partY 300 and tempY 500, the excess is 200 and jumpNum is max(nextInt(200),
                // 100), so 100 to 199. Dividing currF by its absolute value gives the sign, so the
                // label moves toward y2. currF cannot be 0 here, because a label on the centre
                // line ends with tempY 0.
                int jumpNum = Math.max(random.nextInt(tempY), tempY >> 1);
                xys[IDX_Y] -= jumpNum * currF / Math.abs(currF);
                xys[IDX_DIS_Y] = Math.abs(xys[IDX_Y] - y2);
                // Re-sorts only the entries up to this one, since its distance to the centre has
                // changed.
                sortXYList(leftTextList, idx + 1);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are measured from the top-left corner, matching the tag coordinates used for
            // the animations.
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = xys[IDX_X];
            lp.topMargin = xys[IDX_Y];
            addView(txt, lp);
            final TextView txv = txt;
            AnimationSet as = getAnimationSet(xys, x2, y2, txtAnimInType);
            final int position = idx;
            as.setAnimationListener(new Animation.AnimationListener() {


                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // position is the index within this side's list, so drift direction alternates
                    // within each side.
                    getFloatAnimSet(txv,position);
                }
            });

            txt.startAnimation(as);
        }

        childCount = rightTextList.size();
        sortXYList(rightTextList,childCount);
        // Same placement pass as the left side, applied to labels right of the centre.
        for (int idx = 0; idx < childCount; idx++) {
            TextView txt = rightTextList.get(idx);
            final int[] xys = (int[]) txt.getTag();
            int currY = xys[IDX_Y];
            int currF = currY - y2;
            int tempY = Math.abs(currF);
            for (int diff = idx - 1; diff >= 0; diff--) {
                int[] diffXys = (int[]) rightTextList.get(diff).getTag();
                int diffX1 = diffXys[IDX_X];
                int diffX2 = diffX1 + diffXys[IDX_TXT_LENGTH];
                int curX1 = xys[IDX_X];
                int curX2 = curX1 + xys[IDX_TXT_LENGTH];

                if ((diffXys[IDX_Y] - y2) * currF > 0
                        && isXMixed(diffX1,diffX2,curX1,curX2)) { // 若y1-y2 与 y3 - y4 同号
                    tempY = Math.abs(xys[IDX_Y] - diffXys[IDX_Y]);

                    if (tempY > partY) {
                    } else if (tempY > 0) { // 若出现交叉（只要xy坐标分别在区间内，则势必出现重叠）
                        tempY = 0;
                    }
                    break;
                }
            }
            if (tempY > partY) { // 跳跃大于阈值
                tempY = tempY - partY;

                int jumpNum = Math.max(random.nextInt(tempY), tempY >> 1);
                xys[IDX_Y] -= jumpNum * currF / Math.abs(currF);
                xys[IDX_DIS_Y] = Math.abs(xys[IDX_Y] - y2);
                sortXYList(rightTextList, idx + 1);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = xys[IDX_X];
            lp.topMargin = xys[IDX_Y];

            addView(txt, lp);
            final TextView txv = txt;
            AnimationSet as = getAnimationSet(xys, x2, y2, txtAnimInType);
            final int position = idx;
            as.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getFloatAnimSet(txv,position);
                }
            });
            txt.startAnimation(as);
        }

		showResult = true;

		return showResult;
	}

    /**
     * 在 tv 上启动无限往返的轻微漂浮动画，奇偶位置方向相反
     * @param tv
     * @param position
     */
    public void getFloatAnimSet(TextView tv,int position) {
        // Each leg lasts 1200 ms: even positions drift 4px right and down, odd ones 4px left and
        // up, reversing forever. The set is stored in floatAnims and keeps running until
        // cancelFloatAnim is called.
        final AnimatorSet left2rightSet = new AnimatorSet();
        left2rightSet.setDuration(1200);
        if (position %2 == 0) {
            ObjectAnimator moveX = ObjectAnimator.ofFloat(tv, "translationX", 0f, 4f);
            moveX.setRepeatCount(ObjectAnimator.INFINITE);
            moveX.setRepeatMode(ObjectAnimator.REVERSE);

            ObjectAnimator moveY = ObjectAnimator.ofFloat(tv, "translationY", 0f, 4f);
            moveY.setRepeatCount(ObjectAnimator.INFINITE);
            moveY.setRepeatMode(ObjectAnimator.REVERSE);
            left2rightSet.play(moveX).with(moveY);
            left2rightSet.start();
        } else {
            ObjectAnimator moveX = ObjectAnimator.ofFloat(tv, "translationX", 0f, -4f);
            moveX.setRepeatCount(ObjectAnimator.INFINITE);
            moveX.setRepeatMode(ObjectAnimator.REVERSE);

            ObjectAnimator moveY = ObjectAnimator.ofFloat(tv, "translationY", 0f, -4f);
            moveY.setRepeatCount(ObjectAnimator.INFINITE);
            moveY.setRepeatMode(ObjectAnimator.REVERSE);
            left2rightSet.play(moveX).with(moveY);
            left2rightSet.start();
        }


        floatAnims.add(left2rightSet);
    }

	/**
	 * Translations are relative to the laid-out spot. OUTSIDE types move between the spot and
	 * twice the offset of the label's middle from the view centre. CENTER types move the top-left
	 * corner between the spot and the centre. For centre (300,450) and a label at x 100, width
	 * 100, y 150, OUTSIDE_TO_LOCATION starts at (-300,-600) and CENTER_TO_LOCATION at (200,300).
	 * Any other type adds no animation.
	 */
	private AnimationSet getAnimationSet (int[] xys, int x2, int y2, int type){
		AnimationSet as = new AnimationSet(true);
		as.setInterpolator(interpolator);
		if (OUTSIDE_TO_LOCATION == type) {
			as.addAnimation(animAlpha2Opaque);
			as.addAnimation(animScaleLarge2Normal);
			as.addAnimation(new TranslateAnimation(
					(xys[IDX_X] + (xys[IDX_TXT_LENGTH] >> 1) - x2) << 1, 0,
					(xys[IDX_Y] - y2) << 1, 0));
		} else if (LOCATION_TO_OUTSIDE == type) {
			as.addAnimation(animAlpha2Transparent);
			as.addAnimation(animScaleNormal2Large);
			as.addAnimation(new TranslateAnimation(0,
					(xys[IDX_X] + (xys[IDX_TXT_LENGTH] >> 1) - x2) << 1, 0,
					(xys[IDX_Y] - y2) << 1));
		} else if (LOCATION_TO_CENTER == type) {
			as.addAnimation(animAlpha2Transparent);
			as.addAnimation(animScaleNormal2Zero);
			as.addAnimation(new TranslateAnimation(0, -xys[IDX_X] + x2, 0, -xys[IDX_Y] + y2));
		} else if (CENTER_TO_LOCATION == type) {
			as.addAnimation(animAlpha2Opaque);
			as.addAnimation(animScaleZero2Normal);
			as.addAnimation(new TranslateAnimation(-xys[IDX_X] + x2, 0, -xys[IDX_Y] + y2, 0));
		}

		as.setDuration(animDuration);
		
		return as;
	}

	/**
	 * 对前 limit 个元素按与中心的纵向距离从小到大排序
	 *
	 * @param xList 文本控件集合
	 * @param limit 参与排序的元素个数
	 */
	private void sortXYList(LinkedList<TextView> xList, int limit) {

		// Swaps whenever a later entry is closer, so after each outer pass slot idx holds the
		// smallest remaining distance. Equal distances keep no set order, and entries past limit
		// are untouched.
		for (int idx = 0; idx < limit; idx++) {
			for (int diff = idx + 1; diff < limit; diff++) {
				int[] currPartX = ((int[])xList.get(idx).getTag());
				int[] diffPartX = ((int[])xList.get(diff).getTag());
				if (diffPartX[IDX_DIS_Y] < currPartX[IDX_DIS_Y]) {

					TextView temp = xList.get(idx);
					xList.set(idx, xList.get(diff));
					xList.set(diff, temp);
				}
			}
		}

	}

	/**
	 * Picks one x and one y independently, removing each from its list.
	 */
	private int[] randomXY(Random r, LinkedList<Integer> xList, LinkedList<Integer> yList) {
		int[] xys = new int[4];
		int xIndex = r.nextInt(xList.size());
		xys[0] = xList.remove(xIndex);
		int yIndex = r.nextInt(yList.size());
		xys[1] = yList.remove(yIndex);

		return xys;
	}

    /**
     * Removes a random cell and returns it as x,y in a new int[4]; show fills the other slots.
     * Random.nextInt throws on an empty list.
     */
    private int[] randomXY(Random r, LinkedList<Point> List) {
        int[] xys = new int[4];
        int Index = r.nextInt(List.size());
        Point point = List.remove(Index);
        xys[0] = point.x;
        xys[1] = point.y;

        return xys;
    }

	/**
	 * Returns the field itself, so edits through it change what the next show displays.
	 */
	public List<String> getKeywords() {
		return vecKeywords;
	}

	/**
	 * Labels already on screen stay until the next go2Show.
	 */
	public void clearKeywords() {
		vecKeywords.clear();
	}

	public void remoAllViews() {
		removeAllViews();
	}

	/**
	 * Applies only to labels created by later show calls; disapper clears the listener on labels
	 * it hides.
	 */
	public void setOnItemClickListener(View.OnClickListener l) {
		this.itemClickListener = l;
	}

    /**
     * The 0.5 makes the int casts round: 9dp at density 2.75 gives 25.25, which becomes 25.
     */
    private float dp2px(float val) {
        float s = getContext().getResources().getDisplayMetrics().density;
        return val * s + 0.5f;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite drift animators when the view leaves the window.
        cancelFloatAnim();
    }

    public void cancelFloatAnim() {
        for (int i = 0; i < floatAnims.size(); i++) {
            floatAnims.get(i).cancel();
        }
    }

    /**
     * Restarts the kept drift sets; the list is empty from a go2Show until the new labels finish
     * their entry animations.
     */
    public void startFloatAnim() {
        for (int i = 0; i < floatAnims.size(); i++) {
            floatAnims.get(i).start();
        }
    }

	/**
	 * True when the closed ranges [a1,a2] and [b1,b2] overlap, including when they only touch:
	 * [0,10] and [10,20] count.
	 */
	private boolean isXMixed(int a1, int a2, int b1, int b2){
		return b1 >= a1 && b1  <=  a2 ||
				b2 >= a1 && b2  <= a2 || a1 >= b1 && a1 <= b2 ||a2 >= b1&& a2 <= b2;

	}
}
