/*
 * Shows comments for one article in a bottom-sheet dialog and lets the user post new comments or
 * replies. onCreate reads the article id, onCreateDialog inflates the layout, and initView wires
 * the comment list, load-more paging, the input bar and a keyboard listener; onStart then sizes
 * and expands the sheet. A send goes from showEditDialog through EditDialog to onCommentSendClick.
 * That method picks reply or new comment from the selection that reply() stores and the
 * keyboard-close listener clears.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer.CommentDialog;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.comment.SplayerCommentView;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class BottomSheetFragment extends BottomSheetDialogFragment implements AutoCommentLayout.OnCommentListenner, BaseCommentListener, BaseCommentListener.CommentCountListener {
	
	
	/**
	 * Arguments key for the article id; onCreate reads it with getArguments(), so callers of
	 * getInstance must set an arguments Bundle holding it before the fragment is created.
	 */
	public static final String ARTICLE_ID = "article_id";
	private RelativeLayout rlBottom;
	private SuperSwipeRefreshLayout superSwipeRefreshLayout;
	public CommentDialog dialog;
	private View view;
	private SplayerCommentView commentView;
	private EditDialog editDialog;
	/**
	 * Reply selection: isFromReply, mSelectComment, mSelectPosition and mTagType are set together
	 * by reply(), and all but mTagType are reset by the keyboard-close listener; -1 means no
	 * selected position.
	 */
	private boolean isFromReply;
	private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
	private int mSelectPosition = -1;
	private String mTagType = "";
	private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
	private Context mContext;
	private TextView txtNum;
	/**
	 * Raw total as received, before formatting, so updateTotalCount can parse and increment it;
	 * empty until a nonzero count arrives.
	 */
	private String mTotal = "";
	private View view_return;
	private LinearLayout ll_commet_layout;
	public String articleid = "";
	
	public static BottomSheetFragment getInstance() {
		return new BottomSheetFragment();
	}
	
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
		articleid = getArguments().getString(ARTICLE_ID);
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Log.e("TAG", "onCreateDialog: ");
		BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_splayer_comment_item, null);
		dialog.setContentView(view);
		dialog.getWindow().getAttributes().dimAmount = 0;
		initView();
		return dialog;
		
	}
	
	private void initView() {
		
		commentView = view.findViewById(R.id.comment_view);
		rlBottom = view.findViewById(R.id.rl_bottom);
		txtNum = view.findViewById(R.id.txt_num);
		superSwipeRefreshLayout = view.findViewById(R.id.super_comment_refresh_layout);
		ll_commet_layout = view.findViewById(R.id.ll_commet_layout);
		commentView.setmSuperRefreshLayout(superSwipeRefreshLayout);
		commentView.setNewOrContinus(true);
		commentView.setmHotAndNewPath(getResources().getString(R.string.new_article_and_path));
		commentView.mArticleId = articleid;
		// Loading starts as soon as the views are wired, for the article id read in onCreate.
		commentView.requestComment(articleid, "", 1);
		commentView.countListener = this;
		commentView.setBackgroundColor(Color.parseColor("#252525"));
		rlBottom.setOnClickListener(v -> {
			showEditDialog("");
		});
		view_return = view.findViewById(R.id.view_return);
		commentView.setmListener(this);
		// The helper watches ll_commet_layout; its close callback clears the reply selection.
		mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(ll_commet_layout);
		//设置键盘监听
		mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
		
		superSwipeRefreshLayout.setHeaderView(null);
		superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#252525"));
		superSwipeRefreshLayout.setFooterView(null);
		superSwipeRefreshLayout.setTargetScrollWithLayout(true);
		superSwipeRefreshLayout.setEnablePulling(false);
		superSwipeRefreshLayout.setBottomTxtColor(Color.WHITE);
		
		superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
			@Override
			public void onLoadMore() {
				// Paging passes the comment view's last comment id along with the article id.
				commentView.loadMore(articleid, commentView.getmLastCommentId());
			}
		});
		
	}
	
	@Override
	public void onStart() {
		Log.e("TAG", "onStart: ");
		super.onStart();
		// super.onStart shows the dialog, so the sheet views exist by this point.
		BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
		//设置背景透明
		dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
		
		if (bottomSheet != null) {
			CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
			//然后修改高度
			layoutParams.height = getPeekHeight();
			bottomSheet.setLayoutParams(layoutParams);
			
			//设置完全展开
			BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
			behavior.setPeekHeight(getPeekHeight());
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
	
	protected int getPeekHeight() {
		int height = getResources().getDisplayMetrics().heightPixels;
		// Two thirds of the screen, rounded up by integer division: 1920 px gives 1920 - 640 =
		// 1280, and 2000 gives 2000 - 666 = 1334.
		return height - (height / 3);
	}
	
	
	public void showEditDialog(String string) {
		// One EditDialog is created lazily and reused; the hint is empty for a new comment and the
		// target's nickname for a reply.
		if (editDialog == null) {
			editDialog = new EditDialog(getContext(), R.style.custom_dialog2);
		}
		editDialog.SendBottomId(rlBottom);
		editDialog.setHint(string);
		editDialog.show();
		editDialog.setCommentListenner(this);
		editDialog.showSoftKeyWord();
		
		// Analytics event for opening the editor; any exception is swallowed so tracking never
		// blocks the editor.
		try{
			String postPath1 = "vertical_screen_" + articleid + "&cont=" + articleid + "&block=main&rseat=pinglun&act=2022&rseat=pinglun&writing=1&type=1&isok=1";
			RSDataPost.shared().addEvent(postPath1 + BaseActivity.getSourceParams(getContext()));
		}catch (Exception e){
		
		}
	}
	
	//发送评论或回复
	@Override
	public void onCommentSendClick(String content) {
		// Surrounding whitespace is trimmed before sending, while the tracking event below uses
		// the untrimmed text.
		String trimmed = content.trim();
		// A reply sends the selected comment's id and position; a new comment sends a null id and
		// position -1. mTagType goes with both.
		if (isFromReply) {
			commentView.addCommentOrReply(trimmed, articleid,
					mSelectComment.getId(), "V", mSelectPosition, mTagType);
		} else {
			commentView.addCommentOrReply(trimmed, articleid,
					null, "V", -1, mTagType);
		}
		
		if (editDialog != null) {
			editDialog.dismiss();
			InputMethodSoftUtils.hideKeyBoard(Utils.scanForActivity(getContext()));
		}
		
		// The cast of the host activity to BaseActivity sits inside the try, so a
		// ClassCastException is swallowed along with any other failure.
		try{
			String postPath1 = "&page=vertical_screen_" + articleid + "&cont=" + articleid + "&atype=&block=main&suba=comment&act=2022&writing="+content+"&isok=1&type=1&rseat=pinglun";
			RSDataPost.shared().addEvent(postPath1 + ((BaseActivity)Utils.scanForActivity(getContext())).getSourceParams(getContext()));
		}catch (Exception e){
		
		}
	}
	
	@Override
	public void onCommentSucces() {
	
	}
	
	//回复评论
	@Override
	public void reply(NewCommentEntity.RetDataBean.CommentListBean data, int pos, String type) {
		// Stores the target so the next send becomes a reply, then opens the editor with the
		// author's nickname as hint.
		mSelectComment = data;
		mSelectPosition = pos;
		mTagType = type;
		isFromReply = true;
		showEditDialog(data.getNick());
	}
	
	//更多的回复
	@Override
	public void moreReply(NewCommentEntity.RetDataBean.CommentListBean data, int pos, String type) {
		// Opens the full reply list in NewsMoreReplyActivity, passing the comment under "bean"
		// with its position and type.
		Intent intent = new Intent(getContext(), NewsMoreReplyActivity.class);
		intent.putExtra("bean", data);
		intent.putExtra("position", pos);
		intent.putExtra("type", type);
		getContext().startActivity(intent);
	}
	
	@Override
	public void clearHeaderAndFooterView() {
		if (superSwipeRefreshLayout != null) {
			superSwipeRefreshLayout.clearHeaderView();
			superSwipeRefreshLayout.clearFooterView();
		}
	}
	
	/**
	 * Clearing the selection when the keyboard closes makes the next send a new comment unless
	 * reply() is called again.
	 */
	SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
		@Override
		public void onSoftKeyboardClosed() {
			isFromReply = false;
			mSelectPosition = -1;
			mSelectComment = null;
		}
	};
	
	public void ondesroyed() {
		if (mSoftKeyBoardStateHelper != null) {
			mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
		}
		
	}
	
	
	@Override
	public void dismiss() {
		super.dismiss();
		ondesroyed();
	}
	
	@Override
	public void showwhitchNum(String allCount) {
		// The strings "0", "null", "NULL" or empty blank the count and hide view_return, leaving
		// mTotal as it was; any other value is stored raw in mTotal and shown through
		// Utils.getWhichCount with the comment suffix.
		if (TextUtils.equals(allCount, "0") || TextUtils.equals(allCount, "null") || TextUtils.equals(allCount, "NULL") ||
				TextUtils.isEmpty(allCount)) {
			txtNum.setText("");
			view_return.setVisibility(View.GONE);
		} else {
			mTotal = allCount;
			allCount = Utils.getWhichCount(allCount);
			txtNum.setText(allCount + "条评论");
			view_return.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void updateTotalCount() {
		// Increments the raw total after a post: empty becomes "1" and shows view_return, and "41"
		// becomes "42". mTotal must parse as an integer, and the new value is posted as an
		// update_comment_num MessageEvent.
		if (TextUtils.isEmpty(mTotal)) {
			mTotal = "1";
			view_return.setVisibility(View.VISIBLE);
		} else {
			int total = Integer.valueOf(mTotal);
			mTotal = ++total + "";
		}
		
		txtNum.setText(mTotal + "条评论");
		EventBus.getDefault().post(new MessageEvent("update_comment_num", Integer.valueOf(mTotal)));
	}
	
	@Override
	public void showSoftWare() {
		if (getDialog().isShowing()) {
			showEditDialog("");
		}
		
	}
}
