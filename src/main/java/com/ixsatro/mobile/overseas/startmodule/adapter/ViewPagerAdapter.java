/*
 * Pager adapter for a fixed sequence of welcome images, with one page for each drawable in ids.
 * Each page is inflated fresh from a layout and given its image. A button is shown only on pages
 * after the first, and tapping it calls startNext on the StartActivity found from the adapter's
 * context.
 */
package com.ixsatro.mobile.overseas.startmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.StartActivity;
import com.ixsatro.mobile.overseas.utils.Utils;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Page order follows this array, and getCount returns its length.
     */
    private final int[] ids = {
            R.drawable.welcome_page1,
            R.drawable.welcome_page2
    };
    private Context mContext;

    public ViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with a null parent and then added to the container explicitly;
        // destroyItem removes this same view.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_welcome_page, null);
        container.addView(view);
        ImageView imageView = view.findViewById(R.id.welcome_img);
        Button jumpMain = view.findViewById(R.id.jump_main);
        imageView.setImageResource(ids[position]);
        if(position == 0){
            jumpMain.setVisibility(View.GONE);
            jumpMain.setOnClickListener(null);
        }else{
            jumpMain.setVisibility(View.VISIBLE);
            // The context must resolve to a StartActivity for this cast to succeed.
            jumpMain.setOnClickListener(v -> ((StartActivity) Utils.scanForActivity(mContext)).startNext());
        }

        return view;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
        // existing views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
