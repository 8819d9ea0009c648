package com.braravex.deepcube.live.bean;

/**
 * One entry of the assistant's feed, as received from the server or made locally. result_code is
 * the server's code, item_type picks the view, and data holds the parsed payload for that type
 * (see LiveDataSplit). time is in seconds, cacheTime the local receive time in milliseconds, which
 * also keys the cached copy. An entry broadcast from another match (broadcast 1) carries that
 * match's team names in its data, a BaseBean.
 */
public class LiveBean {
    public int code;
    public int result_code;
    public int item_type;
    public String msg;
    public String seq;
    public int ssid;
    public int broadcast;
    public long time;
    public long cacheTime;
    public Object data;

    @Override
    public String toString() {
        return "LiveBean{code=" + code + ", result_code=" + result_code + ", item_type=" + item_type
                + ", msg=" + msg + ", seq=" + seq + ", ssid=" + ssid + ", broadcast=" + broadcast
                + ", time=" + time + ", cacheTime=" + cacheTime + ", data=" + data + "}";
    }
}
