/*
 * Hosts the score section as a tab strip over a view pager, with one child page per menu entry
 * from SSApplication.menuGameConfig, falling back to the locally cached menu config. fetchData
 * builds the adapter once. mCurIndex then tracks the selected page, and refresh, changeTab,
 * setTime and the show and exit reports all go to the child at that index in the adapter's
 * mFragments. MainActivity's mFirstGamePage and mSecondGamePage requests apply at once if the
 * adapter exists; otherwise they are stored until fetchData runs. Visibility hints, onResume and
 * onPause drive the show and exit reports, and a home-key pause suppresses the next resume report.
 */
package com.ixsatro.mobile.overseas.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.fragment.HomeBaseFragment;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.score.adapter.ScoreFragmentAdapter;
import com.ixsatro.mobile.overseas.score.football.FootballFragment;
import com.ixsatro.mobile.overseas.score.video.VideoFragment;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;

import java.util.List;

public class ScoreFragment extends HomeBaseFragment {
	private static final String TAG = VideoFragment.class.getSimpleName();
	private boolean isStartshow = false;
	/**
	 * Selected page in the pager, set by the page-change listener, by fetchData and by nothing
	 * else; it is checked against mFragments.length before each forwarded call.
	 */
	private int mCurIndex;
	private int changeFirstIndex = -1;// 重定向的一级菜单

	private int changeSecondIndex = -1;// 重定向的二级菜单
	private SlidingTabLayout score_tabLayout;
	private ViewPager score_viewpager;
	private ImageView score_image_refresh;
	private ScoreFragmentAdapter scoreFragmentAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View inflate = inflater.inflate(R.layout.fragment_score, container, false);

		initView(inflate);

		return inflate;
	}

	private List<MenusBeanData> menus;

	private void initView(View inflate) {
		score_tabLayout = inflate.findViewById(R.id.score_tabLayout);

		score_viewpager = inflate.findViewById(R.id.score_viewpager);
		score_image_refresh = inflate.findViewById(R.id.score_image_refresh);

		initClick();
	}

	/**
	 * Called only from fetchData just before the adapter is built, and that happens once, so the
	 * listener is registered once.
	 */
	private void initData() {
		score_viewpager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				mCurIndex = position;
			}
		});

	}

	private void initClick() {

		// Spins the refresh icon and asks the current child page to reload; any exception raised
		// on the way is logged instead of propagating out of the click handler.
		score_image_refresh.setOnClickListener(v -> {
			try {
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.games_refresh_rotate_anim);
				LinearInterpolator lir = new LinearInterpolator();
				anim.setInterpolator(lir);
				if (score_image_refresh != null) {
					score_image_refresh.startAnimation(anim);

				}

				if (scoreFragmentAdapter != null) {
					BaseFragment[] mFragments = scoreFragmentAdapter.mFragments;
					Logcat.e("GamesFragment", "刷新接口");
					if (mFragments != null && mFragments.length > 0) {
						if (mCurIndex < mFragments.length) {
							Logcat.e("GamesFragment", "刷新接口2");
							mFragments[mCurIndex].onRefresh();
						}
					}
				}
			} catch (Exception e) {
				Logcat.e("GamesFragment", e.getMessage());

			}

		});

	}

	@Override
	public void fetchData() {
		if (scoreFragmentAdapter == null) {

			// A missing or empty config triggers a cache load, and the next check re-reads the
			// static config so that a successful load builds the pager in this same call.
			if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus().size() < 1) {
				initStatus();
			}
			if (SSApplication.menuGameConfig != null && SSApplication.menuGameConfig.getMenus().size() >= 1) {
				MenuConfigData menuGameConfig = SSApplication.menuGameConfig;

				if (menuGameConfig.getMenus() != null && menuGameConfig.getMenus().size() != 0) {
					initData();

					menus = menuGameConfig.getMenus();

					// mCurIndex is computed before the adapter so that tabs and pager both open on
					// the same page.
					mCurIndex = changeFirstIndex >= 0 ? changeFirstIndex : TabFragmentUtils.getMatchBeanDefaultShowMenu(menus);
					// changeFirstIndex is what the adapter stores in each child's arguments under
					// the key "changeSecondIndex".
					scoreFragmentAdapter = new ScoreFragmentAdapter(getChildFragmentManager(), menus, changeFirstIndex);
					score_viewpager.setAdapter(scoreFragmentAdapter);
					score_tabLayout.setViewPager(score_viewpager);

					score_tabLayout.setCurrentTab(mCurIndex);
					score_viewpager.setCurrentItem(mCurIndex);
					// Posted so that setTab runs after the pager has created the current page,
					// because mFragments slots are filled only when the adapter's getItem runs.
					if (changeSecondIndex >= 0) {
						score_viewpager.post(() -> setTab(changeSecondIndex));
					}
				}

			}
		}
	}

	/**
	 * Reuses the refresh button's click handler, so the animation and child refresh behave exactly
	 * as a tap would.
	 */
	public void doubleRefresh() {
		if (score_image_refresh != null) {
			score_image_refresh.performClick();
		}
	}

	private void initStatus() {
		if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus().size() < 1) {
			CacheUtils.loadLocalMenuConfig();
		}

		if (SSApplication.menuGameConfig != null) {
			menus = SSApplication.menuGameConfig.getMenus();
		}
	}

	public void animateTranlate() {

	}

	/**
	 * If the pager exists, the redirect runs after the next layout pass; otherwise the indices are
	 * kept for fetchData. For example, mFirstGamePage 2 and mSecondGamePage 1 before data arrives
	 * make fetchData open page 2 and then post setTab(1).
	 */
	public void selectPosition() {

		if (scoreFragmentAdapter != null) {
			score_viewpager.post(() -> redirectPostion());
		} else {
			if (getActivity() != null && getActivity() instanceof MainActivity) {
				MainActivity mainActivity = (MainActivity) getActivity();
				changeFirstIndex = mainActivity.mFirstGamePage;
				changeSecondIndex = mainActivity.mSecondGamePage;

			}
		}

	}

	private void redirectPostion() {
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			score_viewpager.setCurrentItem(mainActivity.mFirstGamePage);

			score_tabLayout.setCurrentTab(mainActivity.mFirstGamePage);

			setTab(mainActivity.mSecondGamePage);

		}
	}

	/**
	 * Forwards a second-level tab index to the current child's changeTab; it does nothing when
	 * there is no adapter or mCurIndex is out of range.
	 */
	public void setTab(int index) {
		if (scoreFragmentAdapter != null) {
			BaseFragment[] mFragments = scoreFragmentAdapter.mFragments;
			if (mFragments != null && mFragments.length > 0) {
				if (mCurIndex < mFragments.length) {
					mFragments[mCurIndex].changeTab(index);
				}
			}
		}

	}

	/**
	 * Returns the menu id of the selected page, or an empty string while no menu list has been
	 * loaded.
	 */
	public String getCurChildChannelId() {
		if (menus != null) {
			return menus.get(mCurIndex).getMenuId();
		} else {
			return "";
		}
	}

	/**
	 * Order matters: on show, the show report is sent before the child timer starts, and on hide,
	 * the timer stops before the exit report.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			// 可见
			onVisible();
			isStartshow = true;
			setTime(true);
		} else {
			// 不可见
			isStartshow = false;
			setTime(false);
			onInvisible();

		}
	}

	/**
	 * Only VideoFragment and FootballFragment children have their timer switched; other child
	 * types are ignored, and exceptions are swallowed.
	 */
	private void setTime(boolean mIsStartshow) {
		try {
			if (scoreFragmentAdapter != null) {
				BaseFragment[] mFragments = scoreFragmentAdapter.mFragments;
				if (mFragments != null && mFragments.length > 0) {
					if (mCurIndex < mFragments.length) {
						if (mFragments[mCurIndex] instanceof VideoFragment) {
							((VideoFragment) mFragments[mCurIndex]).setTime(mIsStartshow);
						} else if (mFragments[mCurIndex] instanceof FootballFragment) {
							((FootballFragment) mFragments[mCurIndex]).setTime(mIsStartshow);
						}

					}
				}
			}
		} catch (Exception e) {

		}
	}

	private void onVisible() {
		Logcat.d(TAG, "最外层可见");
		uploadDataNew(false);
	}

	/**
	 * When called from onResume, the report is skipped if this fragment is not the visible one; it
	 * reports only if the current child also considers itself visible.
	 */
	private void uploadDataNew(boolean fromResume) {
		try {

			if (fromResume && !getUserVisibleHint()) {
				Logcat.d(TAG, "进入和当前界面无关");
				return;
			}

			if (scoreFragmentAdapter != null) {
				BaseFragment[] mFragments = scoreFragmentAdapter.mFragments;
				if (mFragments != null && mFragments.length > 0) {
					if (mCurIndex < mFragments.length) {
						if (mFragments[mCurIndex].getUserVisibleHint()) {

							Logcat.d(TAG, "最外层可见。。。。可见" + mCurIndex);
							mFragments[mCurIndex].uploadGameShow();

						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	private void onInvisible() {
		Logcat.d(TAG, "最外层不可见");
		uploadDataGone(false);

	}

	/**
	 * Mirrors uploadDataNew: an exit is reported only for a visible current child, and pauses of a
	 * hidden fragment are ignored.
	 */
	private void uploadDataGone(boolean fromPause) {

		try {
			if (fromPause && !getUserVisibleHint()) {
				Logcat.d(TAG, "退出和当前界面无关");
				return;
			}
			if (scoreFragmentAdapter != null) {
				BaseFragment[] mFragments = scoreFragmentAdapter.mFragments;
				if (mFragments != null && mFragments.length > 0) {
					if (mCurIndex < mFragments.length) {
						if (mFragments[mCurIndex].getUserVisibleHint()) {
							Logcat.d(TAG, "最外层可见。。。。不可见");

							mFragments[mCurIndex].uploadExitGame();

						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * After a pause caused by the home key, one resume is consumed without reporting, which
	 * matches onPause sending no exit report in that case.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logcat.d(TAG, "比分外层onResume" + MainActivity.isHomeClick);
		if (isHomeClick) {
			isHomeClick = false;
			Logcat.d(TAG, "比分 home");

		} else {
			uploadDataNew(true);
		}
	}

	protected boolean isHomeClick;

	@Override
	public void onPause() {
		super.onPause();
		Logcat.d(TAG, "比分外层onPause" + MainActivity.isHomeClick);

		// Reads the activity-wide home-click flag and records it in this fragment's own field for
		// the next onResume.
		if (MainActivity.isHomeClick) {
			Logcat.d(TAG, "home");
			isHomeClick = true;
		} else {
			uploadDataGone(true);
		}

	}
}
