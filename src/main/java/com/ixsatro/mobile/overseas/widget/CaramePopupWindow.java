/*
 * Popup listing the cameras of a live room, with one tappable row per camera, shown just above an
 * anchor view. The constructor inflates the container and fills it from the camera list. A row tap
 * highlights that row, clears the others, and passes the row view, whose tag is its Camera, to the
 * listener set with setOnClickListener. inflateData and changeSelectBgColor both walk the same
 * rootView children.
 */
package com.ixsatro.mobile.overseas.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveRoomEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class CaramePopupWindow extends PopupWindow {
    private final Activity mContext;
    private final List<LiveRoomEntity.Camera> mCameras;
    private LinearLayout rootView;
    private OnClickListener mListener;

    /**
     * mwidth becomes the popup width and is also what show uses to center the popup; the height
     * wraps the content.
     */
    public CaramePopupWindow(Activity context, int mwidth, List<LiveRoomEntity.Camera> cameras) {
        super(context);
        this.mContext = context;
        this.mCameras = cameras;
        setWidth(mwidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.lines_change_bg));
        initView();
    }

    private void initView() {
        setViewDimens();
        rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.layout_carema_popwindow, null);
        inflateData();
        setContentView(rootView);
    }

    /**
     * With a null or empty list, the inflated layout is shown as it is.
     */
    private void inflateData() {
        if (mCameras == null || this.mCameras.size() == 0 || rootView == null) {
            return;
        }
        rootView.removeAllViews();
        for (int i = 0; i < this.mCameras.size(); i++) {
            LiveRoomEntity.Camera camera = this.mCameras.get(i);
            LinearLayout itemview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_carema_popwindow, null);
            TextView tv_carema = itemview.findViewById(R.id.tv_carema);
            tv_carema.setText(camera.getCameraName());
            // The Camera tag is how changeSelectBgColor and the listener know which camera a row
            // stands for.
            itemview.setTag(camera);
            // The row whose camera is marked default with "1" starts highlighted.
            if ("1".equals(camera.getDefault_camera())) {
                itemview.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
            } else {
                itemview.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSelectBgColor(v);
                    mListener.onViewClick(v);
                }
            });
            rootView.addView(itemview);
            // Adds a 1 dp divider between rows, never after the last one, so three cameras give
            // rootView five children.
            if (i < (this.mCameras.size() - 1)) {
                View view = new View(mContext);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height=ScreenUtils.dip2px(mContext,1);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.live_lines_diver));
                rootView.addView(view);
            }
        }
    }
    /**
     * Dividers are plain Views, so the instanceof check limits the loop to camera rows. A row is
     * highlighted when its camera id matches the tapped row's id.
     */
    private void changeSelectBgColor(View view){
        int childCount=rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = rootView.getChildAt(i);
            if (childAt instanceof LinearLayout){
                LiveRoomEntity.Camera currentCamreas=(LiveRoomEntity.Camera)childAt.getTag();
                LiveRoomEntity.Camera selectCameras=(LiveRoomEntity.Camera)view.getTag();
                if (currentCamreas.getCameraId()==selectCameras.getCameraId()){
                    childAt.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
                }else{
                    childAt.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }
        }
    }

    /**
     * Together with the background set in the constructor, these flags let a touch outside the
     * popup dismiss it.
     */
    private void setViewDimens() {
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View certerview) {
        int[] viewLocation = new int[2];
        certerview.getLocationOnScreen(viewLocation);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the content reports its natural
        // height before the popup is shown.
        rootView.measure(0, 0);
        int msuredHeight = rootView.getMeasuredHeight();
        int poplocationX = getWidth();
        // x centers the popup over the anchor, and y puts the popup's bottom at the anchor's top.
        // For an anchor at x 100 and 200 wide, with a popup 300 wide: x = 100 + 100 - 150 = 50.
        showAtLocation(certerview, Gravity.NO_GRAVITY,
                viewLocation[0] + certerview.getWidth() / 2 - poplocationX / 2,
                viewLocation[1] - msuredHeight);

    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onViewClick(View v);
    }
}
