/*
 * Response model for an ad request, holding a success flag and a payload with a list of image
 * address strings.
 */
package com.ixsatro.mobile.overseas.sportAd;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class SportDownAdEntity extends SSBaseEntity {
    public boolean success;
    public RetDataBean retData;

    public static class RetDataBean {
        public List<String> adm;//图片地址
    }
}
