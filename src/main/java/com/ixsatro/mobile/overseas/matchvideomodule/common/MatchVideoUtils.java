/*
 * Turns JSON text from the server into list or single-object entities with fastjson, copies the
 * jump-ad text fields out of a play-info bean, and finds which position a tab type holds in the
 * shared config list SSApplication.matchDataConfig. The parse helpers return null when parsing
 * throws, while the ad copier always returns an entity. The tab lookup falls back to index 0.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.cms.JumpAdCopyBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.SSApplication;

import java.util.List;

public class MatchVideoUtils {
    /**
     * Any parse exception is printed and swallowed, so the result is null on bad input and callers
     * must check for it.
     */
    public static List<RetDataBean> JsonToArray(String jsonStr) {
        List<RetDataBean> mEntity = null;
        try {
            mEntity = JSON.parseArray(jsonStr, RetDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mEntity;
    }

    public static GameLiveEntity.RetDataBean.DataBean JsonToObj(String jsonStr) {
        GameLiveEntity.RetDataBean.DataBean mEntity = null;
        try {
            mEntity = JSON.parseObject(jsonStr, GameLiveEntity.RetDataBean.DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mEntity;
    }

    /**
     * Never returns null: when the bean or its jump-ad copy is missing, an empty AdJumpCopyEntity
     * is returned.
     */
    public static AdJumpCopyEntity convertJumpAdCopyBean(PlayInfoBean bean) {
        AdJumpCopyEntity entity = new AdJumpCopyEntity();
        if (bean == null || bean.getJumpAdCopy() == null)
            return entity;

        JumpAdCopyBean jumpAdCopyBean = bean.getJumpAdCopy();
        entity.setCopy_android(jumpAdCopyBean.getCopy_android());
        entity.setCopy_vip(jumpAdCopyBean.getCopy_vip());
        return entity;
    }

    /**
     * Maps the type code to a config type ("0" events, "1" comment, "2" view) and returns the
     * index of the first config entry with that type. For example, a config of [comment, view]
     * with type "2" gives 1. A null config, an unknown code or no match all give 0.
     */
    public static int getCurrentItem(String type) {
        //comment, events, view
        if(SSApplication.matchDataConfig != null) {
            for (int index = 0; index < SSApplication.matchDataConfig.size(); index ++) {
                String item = SSApplication.matchDataConfig.get(index).getType();
                // The skip also covers null types, which switch on a String would reject with a
                // NullPointerException.
                if (TextUtils.isEmpty(item))
                    continue;

                switch (item) {
                    case "view":
                        if ("2".equals(type))
                            return index;
                        break;

                    case "comment":
                        if ("1".equals(type))
                            return index;
                        break;

                    case "events":
                        if ("0".equals(type))
                            return index;
                        break;
                }
            }
        }
        return 0;
    }
}
