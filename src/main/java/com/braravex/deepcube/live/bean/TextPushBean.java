package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

/**
 * Pushed text (item type 2049) and word entry (item type 2049002). speak_msg is the prompt of a
 * word entry; has_next is -1 once the entry has been used.
 */
public class TextPushBean extends BaseBean {
    public String msg;
    public String link;
    public String speak_msg;
    public int has_next;

    public String getMsg() {
        return msg;
    }

    public String getSpeakMsg() {
        return speak_msg;
    }
}
