/*
 * Shows a pull-to-refresh feed of followed-account content inside a view-pager page, with one
 * inline video player attached to at most one cell at a time. TYFollowLogic loads pages and calls
 * back through onGetDataDone, onGetDataNoNet and onDataLoadDone. Those callbacks fill the table
 * and then post a scroll-end pass that reports exposure and picks a visible cell to play. The
 * player, the cell hosting it and the end-of-play overlay are shared state, and every new playback
 * goes through createPlayer, which releases the previous player first. When a video finishes, an
 * end view with replay and share actions is placed over that cell's cover image.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYFollowCell;
import com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYFollowHotCell;
import com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNGZFollowCell;
import com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareResultApi;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYFollowTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
		RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener,
		TYFMInterfaces.OnGetPageDataInterface, HFJJPlayerEndView.OnEndViewEventListener,
		TYFeedPlayer.OnFeedPlayerEventListener, FooterLoadingMoreListener, RefTableView.RefScrollStateListener {
	private String TAG = TYFollowTap.class.getSimpleName();
	private RefTableView myTable = null;
    private TYFollowLogic logic = null;
    private TYFeedPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
	private boolean isInPage = false;
    /**
     * Cell that currently hosts mPlayer. releasePlayer clears it, and checkPlayer compares against
     * it by identity so the same cell is not restarted.
     */
    private RefTableBaseItem playingItem = null;
    private TYNoContentNode noDataNode = null;
	/**
	 * Set by a share action from the end view. While it is set, removeEndView keeps the overlay,
	 * and checkSharePosition clears it on the next autoplay pass.
	 */
	private boolean isClickShare;
    private LocalBroadcastManager loginBroadcast;
	/**
	 * True from a pull or forced refresh until onDataLoadDone handles the final completion. While
	 * it is true, onScrollEnd starts no playback.
	 */
	private boolean isRefreshing = false;
	/**
	 * Position whose cell last received the end view, matched by checkSharePosition; -1 until an
	 * end view is shown.
	 */
	private int mSharePosition = -1;
	/**
	 * Counts completed loads in onGetDataDone and appears only in log output.
	 */
	private int index;
	/**
	 * Mute state the player reads through getCurMuteState. It is reset to true on every new
	 * playback, so each video starts muted unless the player reports a change.
	 */
	private boolean curMute = true;
	/**
	 * Index whose playback last finished with the end view added. checkRemoveEndView drops the
	 * overlay only when that same index starts playing again.
	 */
	private int lastAutoPlayInd = -1;
	/**
	 * User id recorded at creation and on each onViewMoveOut. onViewMoveIn compares the current id
	 * against it to detect a login change made while away.
	 */
	private String oldUserId;

	public TYFollowTap(Context context) {
		super(context);
		init(context);
		oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
		Log.d(TAG, "创建了");
	}

	/**
	 * Adds children in drawing order: the table, then the no-content banner, then the
	 * loading-state view above both. The end view is only created here; it is attached later
	 * inside a cell's cover.
	 */
	public void init(Context context) {
		setBackgroundColor(Color.parseColor("#EDEFEF"));
		logic = new TYFollowLogic(context);
		logic.mDelegate = this;

		myTable = new RefTableView(context);
		myTable.setLayoutParams(RSEngine.getParentSize());
		myTable.setCacheLastData(true);
		// Each numeric item type id is bound to the cell class named beside it. Because the class
		// is passed as a string, the compiler will not catch a renamed or moved cell class.
		myTable.registedItemClass(99915,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYFollowHotCell");

		myTable.registedItemClass(99914,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYMyFollowCell");

		myTable.registedItemClass(99911,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYFollowCell");

		myTable.registedItemClass(99912,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYFollowArtCell");

		myTable.registedItemClass(99951,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNGZFollowCell");

		myTable.registedItemClass(99952,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYFollowNGZArtCell");
		
		myTable.registedItemClass(99962,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNGZMoreCell");
		
		myTable.registedItemClass(99961,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNGZTopCell");
		
		myTable.registedItemClass(99963,
				"com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNGZUpInfoCell");

		addView(myTable);

		myTable.mAdapter.minCount = 6;
		// Scroll callbacks drive both player release (onScrolled) and autoplay selection
		// (onScrollEnd).
		myTable.scrollStateListener = this;
		myTable.addRefereshEventListener(this);
		myTable.addOnTableItemClickListener(this);
		
		myTable.addHeaderView(new HFJJListHeader(context));
		HFJJListFooter listFooter = new HFJJListFooter(context);
		listFooter.mListener = this;
		myTable.addFooterView(listFooter, true);
		
		noDataNode = new TYNoContentNode(context);
		noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
		addView(noDataNode);

		stateView = new HFJJLoadingStateView(context);
		stateView.setLayoutParams(RSEngine.getParentSize());
		stateView.mListener = this;
		addView(stateView);
		// Loading stays visible until the first onGetDataDone or onGetDataNoNet dismisses it.
		stateView.showLoadingState();

		endView = new HFJJPlayerEndView(context);
		endView.setBackgroundColor(Color.parseColor("#80000000"));
		endView.mListener = this;

	}

	/**
	 * The overlay is detached and the player released before the data is dropped. This keeps any
	 * player from staying attached to a cell that is about to be rebound.
	 */
	public void clearList() {
		endView.removeFromParent();
		releasePlayer();
		logic.clearData();
		myTable.setData(null, true);
	}

	public void onSetConfig(Object obj) {
		try {
			// Anything other than a JSONObject, including null, is ignored. Exceptions thrown by
			// setChannelInfo are swallowed.
			if (obj != null && obj instanceof JSONObject) {
				logic.setChannelInfo((JSONObject) obj);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true when the stored and current ids differ. The first branch treats null and empty
	 * as equal, which TextUtils.equals does not: old null with new "" gives false. Old "" with new
	 * "a" gives true, and old "a" with new "a" gives false.
	 */
	public boolean checkUUidInvalidate(String newUuid) {
		if (TextUtils.isEmpty(oldUserId) && (TextUtils.isEmpty(newUuid))) {
			return false;
		} else if (!TextUtils.equals(newUuid, oldUserId)) {
			return true;
		} else {
			return false;
		}
	}

	public void onViewMoveIn() {
		Log.d(TAG, "onViewMoveIn: TYFollowTap");
        isInPage = true;
		boolean isUiuidInvalidate = checkUUidInvalidate(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
		Logcat.d(TAG, "切换登录状态刷新=" + isUiuidInvalidate);
		// The host activity must be MainActivity, or this cast throws. Nothing happens unless the
		// home screen is showing.
		if (((MainActivity)Utils.scanForActivity(getContext())).isHomeShow()) {
			Logcat.d(TAG, "刷新列表=" + isUiuidInvalidate);
			if (isUiuidInvalidate) {
				doubleRefresh();
			} else {
				// When startLogic returns false, playback is checked straight away on the list
				// already shown.
				if (!logic.startLogic()) {
					checkPlayer();
				}
			}
		}
    }

	public void onViewMoveOut() {
		Log.d(TAG, "onViewMoveOut: TYFollowTap");
        isInPage = false;
        releasePlayer();
		removeEndView();
		// Recorded on leave so that a login change made elsewhere is detected on the next
		// onViewMoveIn.
		oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

	public void removeEndView() {
		// While a share from the end view is pending, the overlay stays in place so it is still
		// there when the user returns.
		if (!isClickShare) {
			endView.removeFromParent();
		}
	}

	private void checkRemoveEndView(int index) {
		if (endView != null && playingItem != null) {
			// Removes the overlay only when the cell starting playback is the one that showed it.
			// For example, replaying index 3 after it finished at index 3 removes it, while
			// playing index 5 leaves it.
			if (lastAutoPlayInd == index) {
				endView.removeFromParent();
			}
		}
	}

	public void onDestroy() {
		playingItem = null;
		releasePlayer();
		myTable.onDestroy();
		logic.endLogic();
		stateView.destroy();
		endView.destroy();
    }

	@Override
	public void onScrollEnd() {
		// Skipped during a refresh so playback does not start on rows that are about to be
		// replaced.
		if (isRefreshing) {
			return;
		}
		checkPlayer();
	}

	@Override
	public void onScrolStart() {
		
	}
	
	public void onDataLoadDone() {
		Logcat.d(TAG, "onDataLoadDone");
		// Only refresh completions are handled. If cached data was shown, the flag is cleared and
		// a forced refresh starts. Clearing the flag first means the next completion, unless logic
		// sets it again, takes the else branch: it shows the banner and ends the refreshing state.
		if (logic.isRef) {
			if (logic.isShowCache) {
				logic.isShowCache = false;
				onForceRefresh();
				Logcat.d(TAG, "onDataLoadDone onForceRefresh");
			} else {
				showNodeWithText();
				isRefreshing = false;
			}
		}
	}

    private void showNodeWithText() {
		// The empty-text banner appears only for a logged-in user who follows accounts and has no
		// new content. If any check fails, it stays hidden.
		if (!LoginUtils.isLogin()) {
			return;
		}
		
		if (!logic.hasFollowed) {
			return;
		}
		
		if (!logic.hasNewContent) {
			noDataNode.showNodeWithText("");
		}
    }

	@Override
	public void onScrolled(int dx, int dy) {
		try {
			// A scroll step with dy above 10 dismisses the banner. Smaller steps and upward steps
			// leave it showing.
			if (dy > 10) {
				if (noDataNode.isShowing) {
					noDataNode.dismissNode();
				}
			}
			// The player stops once its cell's top goes above SCREEN_VALUE(-211) or below the view
			// height minus SCREEN_VALUE(211). Exceptions here are swallowed so scrolling
			// continues.
			if (playingItem != null) {
				int playY = playingItem.getTop();
				if (playY < RSScreenUtils.SCREEN_VALUE(-211)) {
					releasePlayer();
				} else if (playY > (getMeasuredHeight() - RSScreenUtils
						.SCREEN_VALUE(211))) {
					releasePlayer();
				}
			}
		} catch (Exception e) {
		}
	}

	public void onReferesh() {
		Logcat.d("TYFollowLogic", "下拉刷新onReferesh index=" + index);
		// The player is released before reloading so it is not left on a cell that gets rebound.
		isRefreshing = true;
		releasePlayer();
		logic.onRTReferesh();
	}

	public void onLoadMore() {
		logic.onRTLoadMore();
	}

	public void onTableItemClick(Object obj) {
		try {
			Log.i(TAG, "onTableItemClick: " + obj);
			if (obj != null && obj instanceof JSONObject) {
				JSONObject object = (JSONObject) obj;
				String action = RSEngine.getString(object, "action");
				int ind = RSEngine.getInt(object, "ind");
				// "bg" plays only if a model exists at that index, and "play" relies on the checks
				// inside addPlayerAtIndex. Any other action is ignored.
				if (action.equals("bg")) {
					TYFollowModel modle = getModeByIndex(ind);
					if (modle != null) {
						addPlayerAtIndex(ind);
					}
				} else if (action.equals("play")) {
					addPlayerAtIndex(ind);
				} else if (action.equals("itemclick")) {
					TYFollowModel mode = getModeByIndex(ind);
					String clickPostString = mode.clickDataPostString;
					RSDataPost.shared().addEvent(clickPostString);
					String jumpUri = null;
					jumpUri = mode.jumpUri;
					// The current playback position is appended as seek. With jumpUri "x?id=1", no
					// player gives "x?id=1&seek=0", and a player at 1500 gives "x?id=1&seek=1500",
					// before the report parameters are added.
					RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils
							.addJumpUriParams(jumpUri + (mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi())), "home", "feed"));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onRetryClicked() {
		// Retry shows the loading state again and reruns the same refresh used by pull-to-refresh.
		stateView.showLoadingState();
		logic.onRTReferesh();
	}

	public boolean checkSharePosition(int position) {
		// Clears the pending-share flag whenever it was set. It returns true only on that first
		// call, and only if the position is the shared cell, so autoplay skips that cell once and
		// the end view stays visible.
		if (isClickShare) {
			isClickShare = false;
			if (mSharePosition == position) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Restores a cell to its idle look: cover shown without the loading indicator and the video
	 * container hidden. Only the two playable cell types are touched.
	 */
	private void resetImgCardState(View playerItem) {
		if (playerItem != null) {
			RefTableBaseItem tableBaseItem = (RefTableBaseItem) playerItem;
			if (tableBaseItem instanceof TYFollowCell) {
				((TYFollowCell) tableBaseItem).imgCard.setVisibility(View.VISIBLE);
				((TYFollowCell) tableBaseItem).imgCard.startLoadingState(false);
				((TYFollowCell) tableBaseItem).videoRoot.setVisibility(View.GONE);
			} else if (tableBaseItem instanceof TYNGZFollowCell) {
				((TYNGZFollowCell) tableBaseItem).imgCard.setVisibility(View.VISIBLE);
				((TYNGZFollowCell) tableBaseItem).imgCard.startLoadingState(false);
				((TYNGZFollowCell) tableBaseItem).videoRoot.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * true shows the cover with a loading indicator over the player. false hides the cover so the
	 * video underneath becomes visible. A null or non-playable playingItem is ignored.
	 */
	public void changePlayState(boolean isLoading) {
		if (isLoading) {
			if (playingItem instanceof TYFollowCell) {
				((TYFollowCell) playingItem).imgCard.startLoadingState(true);
				((TYFollowCell) playingItem).imgCard.setVisibility(View.VISIBLE);
			} else if (playingItem instanceof TYNGZFollowCell) {
				((TYNGZFollowCell) playingItem).imgCard.startLoadingState(true);
				((TYNGZFollowCell) playingItem).imgCard.setVisibility(View.VISIBLE);
			}
		} else {
			if (playingItem instanceof TYFollowCell) {
				((TYFollowCell) playingItem).imgCard.startLoadingState(false);
				((TYFollowCell) playingItem).imgCard.setVisibility(View.GONE);
			} else if (playingItem instanceof TYNGZFollowCell) {
				((TYNGZFollowCell) playingItem).imgCard.startLoadingState(false);
				((TYNGZFollowCell) playingItem).imgCard.setVisibility(View.GONE);
			}
		}
	}

	public void checkPlayer() {

		if (logic != null) {
	        // This early return also skips exposure reporting for the visible rows.
	        if(FirstMenuConfig.shared().isShowSuperAd(logic.channelId))
	        {
	            return;
	        }
        }
        
		int startPosi = myTable.layoutManager.findFirstVisibleItemPosition();
		int endPosi = myTable.layoutManager.findLastVisibleItemPosition();
		try {
			/*-----------上报曝光列表-----------*/
			uploadList(startPosi, endPosi);
			
			// Exposure is reported before these checks, so it is sent even when autoplay is off or
			// the connect type is not 2.
			if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
				return;
			}
			
			if (RSNetUtils.getNetConnectType(getContext()) != 2) {
				return;
			}
			
			// Candidates run from the first visible position up to and including the last one.
			// The first cell that passes every check gets the player, and the loop then stops.
			for (int i = startPosi; i <= endPosi; i++) {
				View cell = myTable.layoutManager.findViewByPosition(i);
				if (cell != null) {
					if (cell instanceof TYFollowCell || cell instanceof TYNGZFollowCell) {
						TYFollowCell followItem = null;
						TYNGZFollowCell ngzItem = null;
						float playY = 0;
						Object obj = myTable.getItemModel(i);
						TYFollowModel mode = null;
						if (obj != null && obj instanceof TYFollowModel) {
							mode = (TYFollowModel) obj;
						}

						if (cell instanceof TYFollowCell) {
							followItem = (TYFollowCell) cell;
							playY = followItem.getTop();
						} else if (cell instanceof TYNGZFollowCell) {
							ngzItem = (TYNGZFollowCell) cell;
							playY = ngzItem.getTop();
						}

						if (mode == null) {
							continue;
						}
						
						if (!mode.canPlay) {
							continue;
						}
						Logcat.d(TAG, "视频播放=" + mode.canPlay + "位置=" + i);
						// The cell top must lie strictly between SCREEN_VALUE(-22) and the view
						// height minus SCREEN_VALUE(422). For example, with a height of 1000 and
						// values of 22 and 422, tops from -21 to 577 qualify.
						if (playY > (RSScreenUtils.SCREEN_VALUE(-22))
								&& playY < (getMeasuredHeight() - RSScreenUtils
										.SCREEN_VALUE(
												422))) {

							// On the first pass after a share, a shared cell returns here without
							// starting playback.
							if (checkSharePosition(i)) {
								return;
							}

							// The cell already playing is left alone rather than restarted from
							// the beginning.
							if (followItem != null && playingItem == followItem) {
								return;
							}

							if (ngzItem != null && playingItem == ngzItem) {
								return;
							}

							// createPlayer has already released any old player here, so the
							// container is emptied and gets only the new one.
							if (cell instanceof TYFollowCell) {
								createPlayer(112);
								playingItem = followItem;
								((TYFollowCell) cell).videoRoot.removeAllViews();
								((TYFollowCell) cell).videoRoot.addView(mPlayer);
								((TYFollowCell) cell).videoRoot.setVisibility(View.VISIBLE);
								
							} else if (cell instanceof TYNGZFollowCell) {
								createPlayer(22);
								playingItem = ngzItem;
								((TYNGZFollowCell) cell).videoRoot.removeAllViews();
								((TYNGZFollowCell) cell).videoRoot.addView(mPlayer);
								((TYNGZFollowCell) cell).videoRoot.setVisibility(View.VISIBLE);
							}
							// Playback is requested with the row position. The player reports that
							// position back through onPlayDone and onPlayerClick.
							curMute = true;
							mPlayer.showPlayerWithVid(mode.contId, SSPreference.getInstance().getIqiUid(), mode.title, i);
							setKeepScreenOn(true);
							checkRemoveEndView(i);
							
							// Only the first qualifying cell plays; the rest of the visible range
							// is not examined.
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报数据
	 * 
	 * @param startPosi
	 * @param endPosi
	 */
	private void uploadList(int startPosi, int endPosi) {

		JSONArray postData = new JSONArray();

		// Builds one exposure batch for the visible rows. Hot cells supply their own report string
		// and are skipped when it is null or empty. Every other row adds its model's
		// showDataPostString when a TYFollowModel exists.
		for (int i = startPosi; i <= endPosi; i++) {

			View cell = myTable.layoutManager.findViewByPosition(i);

			if (cell != null) {

				if (cell instanceof TYFollowHotCell) {

					String infoString = ((TYFollowHotCell) cell)
							.getShowRepString();

					if (null != infoString && infoString.length() > 0) {
						postData.put(infoString);
					}

				} else {
					Object obj = myTable.getItemModel(i);
					TYFollowModel mode = null;
					if (obj != null && obj instanceof TYFollowModel) {
						mode = (TYFollowModel) obj;
					}

					if (mode != null) {
						postData.put(mode.showDataPostString);
					}
				}
			}
		}
		
		Logcat.d("===========", "关注数据上报=" + postData);
		// The batch is sent in a single call, and only when at least one entry was collected.
		if (postData.length() > 0) {
			RSDataPost.shared().addEventMulti(postData);
		}

	}

	public void addPlayerAtIndex(int index) {
		try {
			// The index must lie within the adapter's list, and its cell must be laid out, since
			// findViewByPosition returns null for rows off screen. If either check fails, nothing
			// happens.
			if (index >= 0 && index < this.myTable.mAdapter.dataList.size()) {
				View item = myTable.layoutManager.findViewByPosition(index);
				Object itemMode = myTable.getItemModel(index);
				if (item != null
						&& (item instanceof TYFollowCell || item instanceof TYNGZFollowCell)) {
					if (itemMode != null && itemMode instanceof TYFollowModel) {
						if (item instanceof TYFollowCell) {
							createPlayer(112);
							playingItem = (TYFollowCell) item;
							((TYFollowCell) item).videoRoot.removeAllViews();
							((TYFollowCell) item).videoRoot.addView(mPlayer);
							((TYFollowCell) item).videoRoot.setVisibility(View.VISIBLE);
						}
						if (item instanceof TYNGZFollowCell) {
							createPlayer(22);
							playingItem = (TYNGZFollowCell) item;
							((TYNGZFollowCell) item).videoRoot.removeAllViews();
							((TYNGZFollowCell) item).videoRoot.addView(mPlayer);
							((TYNGZFollowCell) item).videoRoot.setVisibility(View.VISIBLE);
						}

						curMute = true;
						mPlayer.showPlayerWithVid(((TYFollowModel) itemMode).contId, SSPreference.getInstance().getIqiUid(), ((TYFollowModel) itemMode).title, index);
						setKeepScreenOn(true);
						checkRemoveEndView(index);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void createPlayer(int fontGabHeight) {
		// Releasing first keeps a single player alive and resets the previous cell's cover.
		releasePlayer();
		mPlayer = new TYFeedPlayer(this.getContext());
		mPlayer.apListener = this;
		mPlayer.repString = "&s2=&s3=&page=home&s4=follow";
		String authKey = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
		mPlayer.setUserId(authKey);
		String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
		mPlayer.setUuId(uuid);
		mPlayer.setLayoutParams(RSEngine.getParentSize());
        // Kept hidden until onAuthSucc shows it; onAuthFaild releases it instead.
        mPlayer.setVisibility(GONE);
		mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    public void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.stop(true);
			mPlayer.destroyVdieo();
			// Must run before playingItem is cleared, because it needs that cell to restore the
			// cover.
			resetImgCardState(playingItem);
            mPlayer = null;
            setKeepScreenOn(false);
            playingItem = null;
        }
		// playingItem is cleared even when no player exists.
		playingItem = null;
    }

	public void onGetDataDone(ArrayList<Map<String, Object>> dataList,
			boolean hasNext) {
		Logcat.d("TYFollowLogic", "加载完成: " + dataList);
		Logcat.d("TYFollowLogic", "index="+ index + ",loadingBlock="+ myTable.loadingBlock);
		index++;
		// The full-page state view is dismissed on every completion, and shown again below only
		// when the list is still empty.
		stateView.dismiss();
		if (dataList != null) {
			Log.i("=======", "onGetDataDone: " + dataList);
            myTable.setData(dataList, hasNext);
        } else {
			// Empty states apply only when nothing is listed yet: empty content when connected,
			// otherwise an error state plus a no-network toast.
			if (myTable.mAdapter.dataList.size() == 0) {
				if (RSNetUtils.isNetworkConnected(getContext())) {
					stateView.showEmptyState();
				} else {
					stateView.showErrorState();
					ToastUtil.showToast(getContext().getString(R.string.common_no_net));
				}
			}
			myTable.setData(null, hasNext);
        }

		// Logic's buffer is cleared once its rows have been handed to the table.
		logic.dataList.clear();

		if (myTable != null) {
			// Posted so the scroll-end pass runs after the new rows are laid out and visible
			// positions are current.
			myTable.post(new Runnable() {

				@Override
				public void run() {
					onScrollEnd();
				}
			});

        }
    }

	public void onGetDataNoNet(boolean hasNext) {
		stateView.dismiss();
		// With an empty list the error state is shown. Otherwise the current rows are kept,
		// setData(null, hasNext) ends the loading footer, and a toast explains the failure.
		if (myTable.mAdapter.dataList.size() == 0) {
			stateView.showErrorState();
        } else {
            myTable.setData(null, hasNext);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

	@Override
	public void onEndViewReplayClick(String vid, int index) {
		try {
			// A negative index skips replay but still sends the replay report.
			if (index >= 0) {
				addPlayerAtIndex(index);
			}
			String endViewPostString = "&page=home&block=finish_interactive&rseat=replay&act=3030&cont=" + vid;
			RSDataPost.shared().addEvent(endViewPostString);

		} catch (Exception e) {
		}
	}

	public void addEndViewAtIndex(int index, String utm_ad_content) {

		try {
			// The view is detached first because an Android view cannot be added while it still
			// has a parent.
			if (endView.getParent() != null) {
				endView.removeFromParent();
			}
			endView.setShareInfo(utm_ad_content, index);

			// The overlay is attached only when the row is laid out and is one of the two playable
			// cell types. mSharePosition then records that row for checkSharePosition.
			if (index < myTable.mAdapter.dataList.size()) {

				View item = myTable.layoutManager.findViewByPosition(index);

                if (item != null) {

					if (item instanceof TYFollowCell) {

						setEndViewHeaderInfo(index, utm_ad_content);
						((TYFollowCell) item).imgCard.addView(endView);
						mSharePosition = index;

					} else if (item instanceof TYNGZFollowCell) {

						setEndViewHeaderInfo(index, utm_ad_content);
						((TYNGZFollowCell) item).imgCard.addView(endView);
						mSharePosition = index;

					}

				}
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the overlay header from the row's model: account id, avatar, name, description, follow
	 * state and share info. Nothing changes when the index is out of range or the row holds
	 * another model type.
	 */
	private void setEndViewHeaderInfo(int ind, String vid) {
		if (ind < myTable.mAdapter.dataList.size()) {

			Object obj = myTable.getItemModel(ind);
			String accountId = "";
			String accountLogo = "";
			String accountName = "";
			String descContent = "";
			boolean isGZ = false;

			// 获取公共数据
			if (null != obj && obj instanceof TYFollowModel) {
				TYFollowModel mode = (TYFollowModel) obj;
				accountId = mode.accountId;
				accountLogo = mode.accountHead;
				accountName = mode.accountName;
				descContent = mode.descStr;
				isGZ = TYRFactory.isGZState(accountId);

				endView.setHeaderInfo(accountId, accountLogo, accountName,
						descContent, isGZ, mode.shareInfo, mode.contId, false, mode.sportNoLevel);

			}

		}
	}

	/**
	 * Returns null for an index outside the adapter's list or for a row whose model is not a
	 * TYFollowModel; exceptions also lead to null.
	 */
	public TYFollowModel getModeByIndex(int index) {
		try {
			if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
				myTable.layoutManager.findViewByPosition(index);
				Object itemMode = myTable.getItemModel(index);
				if (itemMode != null && itemMode instanceof TYFollowModel) {
					return (TYFollowModel) itemMode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void onEndViewShareClick(int shareType, int index) {
		TYFollowModel mode = getModeByIndex(index);
		if (mode == null) {
			return;
		}

		// The model's shareInfo JSON is parsed into a ShareInfoBean and turned into the entity
		// every share branch uses.
		ShareInfoBean data = JSON.parseObject(mode.shareInfo.toString(), ShareInfoBean.class);
		ShareEntity shareEntity = ShareUtils.buildShareEntity(data);
		shareEntity.setShare_type_sc("点播");
		shareEntity.setContent_id(mode.contId);
		// Each known share type sets its own platform code. An unknown type shares nothing, yet
		// still marks a pending share and reports with code "1".
		String platform = "1";
		SNSManager.getInstance().init(getContext());
		if (10001 == shareType) {
			SNSManager.getInstance().share2Weibo(shareEntity);
			platform = "4";
			SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),
					shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
		} else if (10002 == shareType) {
			SNSManager.getInstance().share2Weixin(shareEntity, false);
			platform = "1";
			SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),
					shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
		} else if (10003 == shareType) {
			SNSManager.getInstance().share2Weixin(shareEntity, true);
			platform = "2";
			SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),
					shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
		} else if (10004 == shareType) {
			SNSManager.getInstance().share2QQ(shareEntity);
			platform = "3";
			SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(),
					shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
		}
		// Marks the pending share that keeps the overlay and suppresses the next autoplay of this
		// cell.
		isClickShare = true;
		ShareResultApi.shareResult(shareEntity);

		// For example, contId "c1" with type 10004 gives "...&act=2021&cont=c1&hu=<vip
		// status>&atype=6&suba=3".
		String endViewPostString = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + mode.contId
				+ "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + platform;
		RSDataPost.shared().addEvent(endViewPostString);
	}

	public void onForceRefresh() {
		Logcat.d("TYFollowLogic", "强制刷新onForceRefresh");
		releasePlayer();
		isRefreshing = true;
		try {
			// The reload starts only after the table's loading animation ends. Any exception here
			// is swallowed, and isRefreshing stays true.
			myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {

				@Override
				public void onAutoAnimDone() {
					logic.forceReferesh();
				}
			});
		} catch (Exception e) {

		}
	}

	public void doubleRefresh() {
		if (myTable != null) {
			// 滑动到顶部
			LinearLayoutManager layoutManager = (LinearLayoutManager) myTable.getLayoutManager();
			// Scrolls to the top first so the loading animation is visible at the head of the
			// list.
			layoutManager.scrollToPositionWithOffset(0, 0);
			onForceRefresh();
		}
	}

	@Override
	public void onPlayDone(String contId, int index) {
		resetImgCardState(playingItem);
		// With autoplay off, the cover is restored and no end view is shown.
		if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
			return;
		}

		if (index >= 0) {
			// The contId is passed as the overlay's share info. lastAutoPlayInd records the row so
			// a later replay of it removes the overlay.
			addEndViewAtIndex(index, contId);
			lastAutoPlayInd = index;
			int[] playerPosi = new int[2];
			if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
				View item = myTable.layoutManager.findViewByPosition(index);
				if (item != null) {
					if (item instanceof TYFollowCell || item instanceof TYNGZFollowCell) {
						item.getLocationOnScreen(playerPosi);
					}
				}
			}

		}
	}

	@Override
	public void onPlayerClick(String contId, int index) {
		if (mPlayer == null) {
			return;
		}
		mPlayer.getCurPosi();
		TYFollowModel itemModel = getModeByIndex(index);
		RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),
				IxsaTroReportParamUtils.addJumpUriParams(itemModel.jumpUri + (mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi())), "home", "feed"));

	}

	@Override
	public void onAuthSucc() {
		// Authorization finished: the player view appears, with the loading cover above it until
		// onFirstLoadingStop.
		mPlayer.setVisibility(VISIBLE);
		changePlayState(true);
	}

	@Override
	public void onAuthFaild() {
		releasePlayer();
	}

	@Override
	public void onSetCurMuteState(boolean isMute) {
		// Stored so the next getCurMuteState call returns the player's latest choice until a new
		// playback resets it.
		curMute = isMute;
	}

	@Override
	public boolean getCurMuteState() {
		return curMute;
	}

	@Override
	public void onFirstLoadingStop() {
		changePlayState(false);
	}
	
	@Override
	public void loadingMore() {
		
	}
	
	@Override
	public void onEndViewClick(String cid, int ind) {
		
	}

	public void onEnterPage() {
		releasePlayer();
    }

	public void onExitPage() {
		releasePlayer();
		endView.removeFromParent();
    }

	public void switchNetWork(int netState) {
		// Network changes are forwarded only to a player that exists and reports canOpe.
		if (mPlayer != null && mPlayer.canOpe()) {
			mPlayer.onNetStateChange(netState);
		}
		
	}

	public void playVideo() {
		checkPlayer();
	}

	/**
	 * Rebinds all rows so cells can reflect updated follow states.
	 */
	public void onFollowStateDone() {
		if (null != myTable) {
			if (null != myTable.mAdapter) {
				myTable.mAdapter.notifyDataSetChanged();
			}
		}
	}


}
