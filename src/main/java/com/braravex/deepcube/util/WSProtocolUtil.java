package com.braravex.deepcube.util;

import java.util.TreeMap;

import de.greenrobot.event.EventBus;

/**
 * Builds a message for the assistant's server: {"code": code, "param": {...}}. send() posts it on
 * EventBus, where the live presenter picks it up and writes it to the websocket. Codes 273 and 280
 * (user text) are also shown in the feed; put "isNoAdd" false to send without showing.
 */
public class WSProtocolUtil {
    private final TreeMap<String, Object> mMessage;

    private WSProtocolUtil(TreeMap<String, Object> message) {
        mMessage = message;
    }

    public void send() {
        EventBus.getDefault().post(mMessage);
    }

    public static class Builder {
        private final int mCode;
        private final TreeMap<String, Object> mParam = new TreeMap<>();
        private Boolean mAddToList;

        public Builder(int code) {
            mCode = code;
        }

        public Builder params(String key, Object value) {
            mParam.put(key, value);
            return this;
        }

        /**
         * Whether a user text (273/280) is also shown in the feed; it is unless set to false.
         */
        public Builder addToList(boolean add) {
            mAddToList = add;
            return this;
        }

        public WSProtocolUtil build() {
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("code", mCode);
            map.put("param", mParam);
            if (mAddToList != null) {
                map.put("isNoAdd", mAddToList);
            }
            return new WSProtocolUtil(map);
        }
    }
}
