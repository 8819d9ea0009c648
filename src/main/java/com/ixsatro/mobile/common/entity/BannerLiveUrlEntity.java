package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_LIVE_URL_GET.
 */
public class BannerLiveUrlEntity extends SSBaseEntity implements Serializable {
}
