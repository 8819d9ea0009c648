/*
 * Shows a paged image carousel with a dot indicator, optional titles, timed auto-advance and tap
 * reporting. The inner adapter reports Integer.MAX_VALUE pages and maps each page to an item by
 * position modulo the list size, so swiping never reaches an end. setData builds the adapter and
 * handler and starts near the middle of that range. A page-change listener keeps currentIndex and
 * the DrawPoint in step, and a touch listener tells taps from drags and pauses auto-advance while
 * a finger is down. A weakly referencing Handler advances one page per queued message.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.CustomSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

public class SlideShowView extends RelativeLayout {

	private Context mContext;
	private LayoutInflater mInflater;
	private View mRootView;
	private CustomSlideViewPager viewpager;
	private ViewPagerAdapter mAdapter;
	private DrawPoint drawPoint;
	/**
	 * Item count from the last setData, used as the modulus that turns a pager position into an
	 * item and dot index.
	 */
	private int focusSize = 0;
	/**
	 * Absolute pager position, not an item index; the item is currentIndex % focusSize.
	 */
	private int currentIndex = 0;
	private int showHeight = 0;
	private int showWidth = 0;
	private boolean autoPlay = false;
	private boolean showTitle = false;
	/**
	 * These three start as dp defaults and hold pixels once the constructor has run.
	 */
	private float title_margin_bottom = 6f;
	private float scroll_mark_margin_bottom = 6f;
	private float scroll_mark_bg_height = 23f;
	/**
	 * -1 means no default drawable, so pages keep Fresco's own placeholder and failure images.
	 */
	private int SlideShowView_default_bg_img = -1;

	private boolean isMemberFragment=false;
	private static final int AUTO_PLAY_CODE = 10010;
	private static final int POST_DELAYED_TIME = 4000;
	private int mTouchSlop;// 误差范围
	private IItemClick itemClickListen;
	private String pageCode;
	private MyHandler myHandler;

	public void setItemClickListen(IItemClick itemClickListen) {
		this.itemClickListen = itemClickListen;
	}

	public interface IItemClick {
		void onItemClick(int position);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideShowView);
		// attribute indices within R.styleable.SlideShowView
		autoPlay = a.getBoolean(0, autoPlay);
		showTitle = a.getBoolean(4, showTitle);
		// getDimension returns pixels, and the fallback goes through dip2px, so both branches give
		// pixels, e.g. 6dp at density 2 gives 12.
		title_margin_bottom = a.getDimension(5,
				ScreenUtils.dip2px(context, (int) title_margin_bottom));
		scroll_mark_margin_bottom = a.getDimension(3,
				ScreenUtils.dip2px(context, (int) scroll_mark_margin_bottom));
		scroll_mark_bg_height = a.getDimension(2,
				ScreenUtils.dip2px(context, (int) scroll_mark_bg_height));
		SlideShowView_default_bg_img = a.getResourceId(1, -1);

		// Recycled only after every attribute has been read; the TypedArray may not be used
		// afterwards.
		a.recycle();
		// With attachToRoot true, inflate returns this view itself, so later lookups search the
		// inflated children.
		mRootView = LayoutInflater.from(context).inflate(R.layout.view_slide_show, this,true);

		LayoutParams layoutParams = (LayoutParams) mRootView.findViewById(R.id.drawPoint).getLayoutParams();
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 9.6 becomes 10 rather
		// than 9.
		layoutParams.setMargins(ScreenUtils.dip2px(context, 14), 0, ScreenUtils.dip2px(context, 8), (int) (scroll_mark_margin_bottom + 0.5f));
		final ViewConfiguration configuration = ViewConfiguration.get(mContext);
		mTouchSlop = configuration.getScaledTouchSlop();
		// Must follow the inflate, because initView finds the pager and indicator by id.
		initView();
	}

	public void setMemberFragment(boolean memberFragment) {
		isMemberFragment = memberFragment;
	}

	public void setAutoPlay(boolean autoPlay){
		this.autoPlay=autoPlay;
	}

	public void setCanScroll(boolean canScroll){
		viewpager.setIsCanScroll(canScroll);
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh){
		super.onSizeChanged(w,h,oldw,oldh);
		showWidth=w;
		showHeight=h;
	}

	/**
	 * Spec sizes are recorded here so pages built at the first layout already have a decode size;
	 * onSizeChanged later stores the final size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		showWidth= MeasureSpec.getSize(widthMeasureSpec);
		showHeight=MeasureSpec.getSize(heightMeasureSpec);
	}

	/**
	 * The first call creates the adapter and handler, and the adapter keeps this list object.
	 * Later calls copy into that first list and keep the current position.
	 */
	public void setData(final  List<ImageModule> list){
		focusSize = list.size();
		drawPoint.setPointCount(focusSize);
		if (mAdapter==null){
			mAdapter = new ViewPagerAdapter(list);
			mAdapter.setIsMemberFragment(isMemberFragment);
			viewpager.setAdapter(mAdapter);
			currentIndex = Integer.MAX_VALUE/2;
			// % binds tighter than -, so the start is rounded down to a multiple of the count and
			// lands on item 0. For example, 1073741823 with 4 items gives 1073741823 - 3 =
			// 1073741820.
			currentIndex = Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2%focusSize;
			viewpager.setCurrentItem(currentIndex);
			myHandler = new MyHandler(SlideShowView.this);
		}else{
			// Clears the pending tick so the send below leaves only one queued. With autoPlay off,
			// nothing is re-queued and the carousel stops.
			myHandler.removeMessages(AUTO_PLAY_CODE);
			mAdapter.setDatas(list);
			if (focusSize > 0){
				// The position is kept, so the dot is re-derived against the new count.
				drawPoint.setCurrentIndex(currentIndex%focusSize);
			}
		}
		if (autoPlay){
			myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
		}
	}

	/**
	 * Stops auto-advance; it does nothing until setData has created the handler.
	 */
	public void removeMessage(){
		if (myHandler!=null){
			myHandler.removeMessages(AUTO_PLAY_CODE);
		}
	}

	/**
	 * Queues one tick whatever autoPlay is; each tick then re-queues itself.
	 */
	public void sendMessageDelayed(){
		if (myHandler!=null){
			myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
		}
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	private void initView() {
		viewpager = (CustomSlideViewPager) mRootView.findViewById(R.id.viewpager);
		// Returns false, so the ViewPager still receives every event and can swipe. flag is 0 for
		// a tap and 1 once movement passes the touch slop.
		viewpager.setOnTouchListener(new OnTouchListener() {
			float startX = 0;
			float startY = 0;
			int flag = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						flag = 0;
						startX = event.getX ();
						startY = event.getY ();
						// Holds auto-advance while the finger is down, so the page does not change
						// under the user.
						if (myHandler != null && autoPlay){
							myHandler.removeMessages(AUTO_PLAY_CODE);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						float endX = event.getX ();
						float endY = event.getY ();
						float distanceX = Math.abs (endX-startX);
						float distanceY = Math.abs (endY-startY);
						// within the slop the gesture still counts as a click
						if (distanceX < mTouchSlop && distanceY < mTouchSlop){
							flag = 0;
						}else{
							flag = 1;
						}
						break;
					case MotionEvent.ACTION_UP:
						// A tap reports the current page's item, not a hit-tested one.
						if (flag == 0 && mAdapter != null){
							mAdapter.ClickProcess();
						}
						// Remove-then-send restarts the full 4000 ms delay after the gesture and
						// leaves a single pending tick.
						if (myHandler != null && autoPlay){
							myHandler.removeMessages(AUTO_PLAY_CODE);
							myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
						}
						break;
					// A cancelled gesture only restarts the timer and is never reported as a
					// click.
					case MotionEvent.ACTION_CANCEL:
						if (myHandler != null && autoPlay){
							myHandler.removeMessages(AUTO_PLAY_CODE);
							myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
						}
						break;
				}
				return false;
			}
		});
		drawPoint = (DrawPoint) mRootView.findViewById(R.id.drawPoint);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Runs for both swipes and handler-driven setCurrentItem, so currentIndex tracks
				// either source. For example, position 1073741825 with 4 items lights dot 1.
				currentIndex = position;
				drawPoint.setCurrentIndex(position%focusSize);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Plain holder for one banner; all five fields are forwarded unchanged to the impression
	 * upload.
	 */
	public static class ImageModule{
		private String title;
		private String imageUrl;
		private String id;
		private String url;
		private String isad;

		/**
		 * This constructor leaves url and isad null.
		 */
		public ImageModule(String imageUrl, String title, String id) {
			this.imageUrl = imageUrl;
			this.title = title;
			this.id = id;
		}

		public ImageModule(String imageUrl, String title, String id, String url, String isad) {
			this.imageUrl = imageUrl;
			this.title = title;
			this.id = id;
			this.url = url;
			this.isad = isad;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getIsad() {
			return isad;
		}

		public void setIsad(String isad) {
			this.isad = isad;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}

	private class ViewPagerAdapter extends PagerAdapter {

		private List<ImageModule> datas;
		private boolean isMemberFragment;

		/**
		 * A different list has its contents copied into the list given at construction, which
		 * mutates that caller-owned list. The same list only triggers a refresh.
		 */
		public void setDatas(List<ImageModule> datas) {
			if (this.datas != datas){
				this.datas.clear();
				this.datas.addAll(datas);
			}
			notifyDataSetChanged();
		}

		public ViewPagerAdapter(List<ImageModule> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// A non-empty list yields an effectively endless page range; an empty list yields no
			// pages.
			if (datas != null && datas.size() > 0){
				return Integer.MAX_VALUE;
			}else{
				return 0;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Builds a fresh page view on every call and reuses none. ViewPager also calls it for
		 * neighbouring pages before they are shown.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout view = (RelativeLayout)mInflater.inflate(R.layout.tab_member_top_focus_item,null);
			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.image);
			TextView textView = (TextView) view.findViewById(R.id.header_title);

			if (SlideShowView_default_bg_img != -1) {
				GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
				.setFailureImage(SlideShowView_default_bg_img)
				.setPlaceholderImage(SlideShowView_default_bg_img)
				.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
				.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
				.build();
				simpleDraweeView.setHierarchy(hierarchy);
			}

			Logcat.d("slideShowview"," getid--------" + datas.get(position % datas.size()).getId());
			Logcat.d("slideShowview"," getTitle--------" + datas.get(position % datas.size()).getTitle());
			Logcat.d("slideShowview"," getUrl--------" + datas.get(position % datas.size()).getUrl());
			Logcat.d("slideShowview"," getIsad--------" + datas.get(position % datas.size()).getIsad());
			// Inside MainActivity an impression is reported only while isMemberShow() is true; in
			// any other host it is reported every time a page is created.
			if (mContext instanceof MainActivity){
				if (((MainActivity) mContext).isMemberShow()){
					UploadUtil.getInstance().uploadBuyBannerShow(datas.get(position % datas.size()).getId(),datas.get(position % datas.size()).getTitle(),
																 datas.get(position % datas.size()).getUrl(),datas.get(position % datas.size()).getIsad(),pageCode);
				}
			}else {
				UploadUtil.getInstance().uploadBuyBannerShow(datas.get(position % datas.size()).getId(),datas.get(position % datas.size()).getTitle(),
															 datas.get(position % datas.size()).getUrl(),datas.get(position % datas.size()).getIsad(),pageCode);
			}

			LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
			// Uses the same +0.5 rounding as the indicator margin so the title sits
			// title_margin_bottom above the bottom edge.
			layoutParams.setMargins(ScreenUtils.dip2px(mContext, 14), 0, 0, (int)(title_margin_bottom+0.5f));

			View scroll_mark_bg = view.findViewById(R.id.scroll_mark_bg);
			scroll_mark_bg.getLayoutParams().height = (int)(scroll_mark_bg_height + 0.5f);
			String imageUrl;
			// Only in member-fragment mode is the URL first passed through
			// NewsUtils.convertPicUrl.
			if (isMemberFragment){
				imageUrl= NewsUtils.convertPicUrl(1,datas.get(position % datas.size()).getImageUrl());
			}else {
				imageUrl= datas.get(position % datas.size()).getImageUrl();
			}
		    FrescoUtils.loadImageURI(simpleDraweeView,  imageUrl, showWidth, showHeight);

			// A title shows only when titles are enabled and the text is non-empty; otherwise it
			// is cleared.
			if (showTitle && !TextUtils.isEmpty(datas.get(position % datas.size()).getTitle())){
				textView.setText(datas.get(position % datas.size()).getTitle());
			}else{
				textView.setText("");
			}

			// The view is added before it is returned, because isViewFromObject compares the page
			// view with this returned object.
			container.addView(view);
			return view;
		}

		public void ClickProcess(){
			if (itemClickListen != null){
				itemClickListen.onItemClick(currentIndex%datas.size());
			}
		}

		public void setIsMemberFragment(boolean isMemberFragment){
			this.isMemberFragment=isMemberFragment;
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged drop and rebuild every live page, so setDatas
		 * shows the new items.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}


	/**
	 * A static class with a WeakReference keeps queued messages from holding the view; a tick
	 * after the view is collected does nothing. Handler() binds to the Looper of the thread that
	 * creates it in setData.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<SlideShowView> mCxt;

		public MyHandler(SlideShowView slideShowView) {
			mCxt = new WeakReference<SlideShowView>(slideShowView);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case AUTO_PLAY_CODE:
					if (mCxt != null && mCxt.get() != null) {
						// After the increment, setCurrentItem scrolls there, and onPageSelected
						// then writes the same value back.
						mCxt.get().currentIndex++;
						mCxt.get().viewpager.setCurrentItem(mCxt.get().currentIndex);
						// Re-queuing makes the ticks loop until removeMessages clears them.
						mCxt.get().myHandler.sendMessageDelayed(mCxt.get().myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
					}
					break;
				default:
					break;
			}
		}
	}
}
