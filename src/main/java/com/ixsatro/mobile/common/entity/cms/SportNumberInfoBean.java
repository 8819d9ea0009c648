package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * The sport number (author) of a content; the cms name of com.ixsatro.data.SportNumberInfoData.
 */
public class SportNumberInfoBean extends com.ixsatro.data.SportNumberInfoData implements Serializable {
}
