/*
 * Turns lineup station percentages into pixel offsets for player markers on a pitch, and filters
 * stations by their first flag. An instance holds the screen width and view height given at
 * construction, which LineupsNew reads; filterVc2Stations is static and needs no instance.
 */
package com.ixsatro.mobile.overseas.utils;

import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.overseas.SSApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineUpUtils {
    int screenWidth;
    int bgHeight;
    int imgHeight;
    int mRealViewHeight;

    public LineUpUtils(int screenWidth, int bgHeight, int imgHeight, int mViewHeight) {
        this.screenWidth = screenWidth;
        this.bgHeight = bgHeight;
        this.imgHeight = imgHeight;
        this.mRealViewHeight = bgHeight;
    }

    /**
     * Converts dp to px through the application context, so SSApplication must be initialised
     * before any layout call.
     */
    public int convertDip2Pix(int length) {
        return ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), length);
    }


    /**
     * 阵容转换成坐标
     */
    public List<Map<String, Integer>> LineupsNew(List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> stations, boolean awayCourt) {
        List<Map<String, Integer>> listLocation = new ArrayList<>();

        float bgHeight = convertDip2Pix(808);
        // The field area is 377 of an 808 dp design height, scaled to mRealViewHeight; y is a
        // percentage of this area, not of the whole view.
        float fieldHeight = mRealViewHeight / bgHeight * convertDip2Pix(377);

        float imgLeftSize = convertDip2Pix(10);
        float imgHeight = convertDip2Pix(50);
        float imgWidth = convertDip2Pix(60);
        for (int i = 0; i < stations.size(); i++) {
            GameLineEntity.RetDataBean.LineupBean.Vc2stationBean station = stations.get(i);
            Map<String, Integer> curPos = new HashMap<>();
            int x = station.getX();
            int y = station.getY();

            // Away markers take x and y as percentages from the left and top edges. Home markers
            // are mirrored, measured from the right and up from the bottom. Example: x=50 on a
            // 1080 px screen gives 540 before the fixed offsets on both sides, since the mirror of
            // the centre is the centre. Each map also carries the station's first value unchanged.
            if (awayCourt) {
                curPos.put("left", (int) (x * screenWidth / 100 - imgHeight / 2 - imgLeftSize));
                curPos.put("top", (int) (y * fieldHeight / 100));
                curPos.put("first", station.getFirst());
                listLocation.add(curPos);
            } else {
                curPos.put("left", (int) (screenWidth - x * screenWidth / 100 - imgHeight / 2 - imgLeftSize));
                curPos.put("top", (int) (mRealViewHeight - y * fieldHeight / 100 - imgWidth / 2));
                curPos.put("first", station.getFirst());
                listLocation.add(curPos);
            }
        }
        return listLocation;
    }

    /**
     * 过滤落位
     */
    public static  List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> filterVc2Stations(List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> vc2stations) {
        // Returns a new list holding only stations whose first value is 0, in input order; the
        // input list is not modified.
        List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> vvc2stations = new ArrayList<>();
        for (int i = 0; i < vc2stations.size(); i++) {
            GameLineEntity.RetDataBean.LineupBean.Vc2stationBean station = vc2stations.get(i);
            if (station.getFirst() == 0) {

                vvc2stations.add(station);
            }
        }
        return vvc2stations;
    }
}
