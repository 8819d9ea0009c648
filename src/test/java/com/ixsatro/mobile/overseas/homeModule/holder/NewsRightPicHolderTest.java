/*
 * Binds one Gson-parsed HomePageData news item to NewsRightPicHolder on its inflated layout, then
 * checks the views' text and visibility and the arguments passed to the item listener on a click.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.utils.gson.GsonUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixsatro.data.HomePageData;
import com.ixsatro.mobile.overseas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A home news card shows its title and age, hides what the item lacks, and taps hand on its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsRightPicHolderTest {

    @Test
    public void newsCardShowsTitleAndAgeAndHandsOnItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco is set up before the layout is inflated and bound.
        Fresco.initialize(app);
        // The FrameLayout only supplies layout params; with attach false, the item view is not
        // added to it.
        View item = LayoutInflater.from(app).inflate(R.layout.item_rc_news_right_pic_layout, new FrameLayout(app), false);
        NewsRightPicHolder holder = new NewsRightPicHolder(item);
        // The timestamp is in seconds and 7260 s old, a minute past two hours, so the age label is
        // expected to read 2小時前.
        long twoHoursAgo = System.currentTimeMillis() / 1000 - 2 * 3600 - 60;
        // A news block of a home channel page, parsed as HomePresenter parses the page.
        HomePageData data = GsonUtil.json2Obj("{\"commonBaseInfo\":{\"type\":\"A\",\"value\":\"a101\",\"style\":\"2\"},"
                + "\"jumpInfo\":{\"sportsAndroidUri\":\"xymtynew://event?page_key=article&article_id=a101\"},"
                + "\"picInfo\":{\"recommendPic1\":\"https://image-global.ixsatro.com/images/news_a101.png\",\"payTypeMarker\":\"\"},"
                + "\"specialBaseInfo\":{\"title\":\"Derby ends level\",\"playTime\":\"\",\"publishTimeStamp\":\"" + twoHoursAgo + "\"}}",
                HomePageData.class);
        // viewType is left out of the recorded string, so the expected tap does not depend on it.
        List<String> taps = new ArrayList<>();
        holder.setOnNewsRightPicItemListener((pos, isVideo, uri, channel, viewType, type, id) ->
                taps.add(pos + " " + isVideo + " " + uri + " " + channel + " " + type + " " + id));

        // Position 3 and channel "21" come back unchanged in the tap's arguments.
        holder.bindData(3, data, "21");

        assertEquals("Derby ends level", ((TextView) item.findViewById(R.id.tv_rc_news_right_pic_title)).getText().toString());
        TextView time = item.findViewById(R.id.tv_rc_news_right_pic_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("2小時前", time.getText().toString());
        // playTime is empty, so the duration label is expected to be hidden.
        assertEquals(View.GONE, item.findViewById(R.id.tv_rc_news_right_pic_duration).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.iv_rc_news_right_pic_play).getVisibility());
        // payTypeMarker is empty, so the mask label is expected to be hidden.
        assertEquals(View.GONE, item.findViewById(R.id.iv_rc_news_right_pic_mask_label).getVisibility());

        item.performClick();
        // Order: position, isVideo, jumpInfo.sportsAndroidUri, channel, commonBaseInfo.type,
        // commonBaseInfo.value.
        assertEquals(List.of("3 false xymtynew://event?page_key=article&article_id=a101 21 A a101"), taps);
    }
}
