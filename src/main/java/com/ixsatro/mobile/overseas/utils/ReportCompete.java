/*
 * Reports a task completion for the current user with a signed GET request. report reads the
 * stored uid, asks getSign for an MD5 signature over the request fields plus a fixed secret taken
 * in key-name order, fills the URL and sends it, and the callback only logs the outcome; callers
 * reach the one shared instance through getInstance.
 */
package com.ixsatro.mobile.overseas.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ReportCompeteEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ReportCompete {

    private static ReportCompete reportCompete;
    private ReportCompete() {}
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ReportCompete getInstance() {
        if (reportCompete == null) {
            reportCompete = new ReportCompete();
        }
        return reportCompete;
    }

    public void report(String timestamp) {
        try {
            // Without a stored uid there is nobody to report for, so no request is sent.
            if (TextUtils.isEmpty(SSPreference.getInstance().getIqiUid())) return;
            String sign = getSign(timestamp);
            String url = "https://activity.saas.duiba.com.cn/projectx/p0df9aafd/twistedEgg/coop_taskFinish.do?appKey={appKey}&timestamp={timestamp}&uid={uid}&sign={sign}&taskId=2";
            // The uid and timestamp put into the URL must be the same ones the sign was computed
            // from, or the two will not match.
            url = url.replace("{appKey}", "YOUR_APP_KEY").replace("{timestamp}", timestamp).replace("{uid}", SSPreference.getInstance().getIqiUid()).replace("{sign}", sign);
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ReportCompeteEntity>() {
                @Override
                public void onSuccess(ReportCompeteEntity entity) {
                    Log.i("GPR", "成功++++++" + entity.getMessage() + "++++++" + entity.getCode());
                }
                @Override
                public void onFailure(String failMsg) {
                    Log.i("GPR", "失败" + failMsg);
                }
                @Override
                public Class getClassType() {
                    return ReportCompeteEntity.class;
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending is only printed, so the caller never sees a
            // failure.
            e.printStackTrace();
        }

    }
    /**
     * The five values are joined with no separator in key order appKey, appSecret, taskId,
     * timestamp, uid ("appKey" sorts before "appSecret" because 'K' is below 'S'), then hashed;
     * for timestamp "T" and uid "U" the input is key + secret + "2" + "T" + "U".
     */
    public String getSign(String timestamp) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("appKey", "YOUR_APP_KEY");
        objectMap.put("timestamp", timestamp);
        objectMap.put("uid", SSPreference.getInstance().getIqiUid());
        objectMap.put("taskId", "2");
        objectMap.put("appSecret", "YOUR_APP_SECRET");
        Map<String, Object> sortMap = sortByKey(objectMap);
        Iterator<Object> objectIterator = sortMap.values().iterator();
        String params = "";
        while (objectIterator.hasNext()) {
            params = params + objectIterator.next();
        }
        return SSDevice.Dev.md5(params);
    }

    private Map<String, Object> sortByKey(Map<String, Object> map) {
        return sortMapByKey(map);
    }

    /**
     * The TreeMap makes iteration follow key order; null or empty input gives null, which getSign
     * never hits because it always fills five entries.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty())
            return null;
        //按key排序
        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }
    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            // Both keys pass through Utils.parseNull before the natural String comparison.
            return Utils.parseNull(str1).compareTo(Utils.parseNull(str2));
        }
    }
}
