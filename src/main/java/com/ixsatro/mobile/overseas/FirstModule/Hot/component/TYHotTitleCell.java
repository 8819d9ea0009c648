/*
 * Builds a section title row. A gradient title tag and a one-line description sit on the left, and
 * a more label with an arrow sits on the right, under a separate icon in the top-right corner.
 * init builds this fixed view tree once. setData binds a TYTitleModel into mModel, and the row's
 * click listener reads that model to post a tracking event and open its jumpUri.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYHotTitleCell extends RefTableBaseItem {
	public final static int viewType = 99923;
	public TextView descLab = null;
	public TextView moreLab = null;
	public TYHotTitShape titleView = null;
	public RSImage arrow = null;
	public TYTitleModel mModel = null;

	public TYHotTitleCell(Context context) {
		super(context);
		init(context);
	}

	public TYHotTitleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYHotTitleCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public void init(Context context) {
		setClickable(true);
		setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 88)));
		setBackgroundColor(Color.parseColor("#ffffff"));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A tap does nothing unless a model is bound and hasMore is set; the same flag
					// decides whether the arrow shows.
					if(mModel != null && mModel.hasMore){
						// An empty event string skips the tracking post, but the jump below still
						// happens.
						if(mModel.clickDataPostString.length() > 0){
							RSDataPost.shared().addEvent(mModel.clickDataPostString);
						}
						// Home and feed parameters are added to the jump URI before it is opened
						// from the activity that scanForActivity finds behind this view's context.
						BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
					}
				}catch (Exception e){}
			}
		});

		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		// The row sits at y 28 with height 56 inside the 750 by 88 frame set above, leaving 4
		// below it (28 + 56 = 84).
		container.setLayoutParams(RSEngine.getFrame(0, 28, 750, 56, true));
		addView(container);

		{// 左侧内容
			LinearLayout left = new LinearLayout(context);
			left.setOrientation(LinearLayout.HORIZONTAL);
			left.setGravity(Gravity.START);
			LinearLayout.LayoutParams params2 = RSEngine
					.getLinearContentSize();
			// The left and right groups both have weight 1, so spare width in the container is
			// split evenly between them.
			params2.weight = 1.0f;
			left.setLayoutParams(params2);
			container.addView(left);

			titleView = new TYHotTitShape(context);
			// The shape starts with zero width; setShapInfo later overwrites the width and height
			// of these same params.
			titleView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 0, 56)));
			left.addView(titleView);

			descLab = RSUIFactory.textView(context, null, "",
					TYFont.shared().regular, 24, Color.parseColor("#666666"));
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params4.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
			descLab.setLayoutParams(params4);
			// Long subtitles stay on one line and are cut with an ellipsis at the end.
			descLab.setEllipsize(TextUtils.TruncateAt.END);
			descLab.setSingleLine();
			descLab.setGravity(Gravity.CENTER_VERTICAL);
			left.addView(descLab);
		}

		{// 右侧更多和箭头
			LinearLayout right = new LinearLayout(context);
			right.setOrientation(LinearLayout.HORIZONTAL);
			// End gravity keeps the more label and arrow against the right edge of their half.
			right.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams params2 = RSEngine
					.getLinearContentSize();
			params2.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
			params2.rightMargin = 0;
			params2.weight = 1.0f;
			right.setLayoutParams(params2);
			container.addView(right);

			moreLab = RSUIFactory.textView(context, null, "",
					TYFont.shared().regular, 24, Color.parseColor("#999999"));
			moreLab.setLayoutParams(RSEngine.getLinearContentSize());
			moreLab.setSingleLine();
			moreLab.setGravity(Gravity.CENTER_VERTICAL);
			right.addView(moreLab);

			arrow = RSUIFactory.image(context, null, "",
					R.drawable.ty_f_arrow);
			LinearLayout.LayoutParams params3 = RSEngine.getLinearSize(12, 20);
			params3.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
			params3.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
			arrow.setLayoutParams(params3);
			right.addView(arrow);
		}

		// This icon is added after the container, so the 56-square image at x 694 is drawn on top
		// of it.
		RSImage top = RSUIFactory.image(context, new RSRect(694, 0, 56, 56),
				"", R.drawable.tyf_icon_top);
		addView(top);
	}

	@Override
	public void setData(Object model, boolean empty, int position) {
		super.setData(model, empty, position);

		// A null model, or one that is not a TYTitleModel, leaves the earlier content and mModel
		// in place.
		if (model != null && model instanceof TYTitleModel) {
			TYTitleModel titleModel = (TYTitleModel) model;
			mModel = titleModel;

			titleView.setShapInfo(titleModel.title, titleModel.startColor, titleModel.endColor);
			descLab.setText(titleModel.subTitle);
			moreLab.setText(titleModel.more);
			// GONE also drops the arrow's margins, so moreLab then sits flush against the right
			// edge.
			arrow.setVisibility(titleModel.hasMore ? VISIBLE : GONE);
		}
	}

	@Override
	public void onItemDetached() {

	}
}
