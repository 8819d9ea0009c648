/*
 * String keys: a page ID for the multi-follow component, and the namespaces of view modules
 * removed on refresh in the recommend and hot feeds.
 */
package com.ixsatro.mobile.overseas.FirstModule;

public class RSCenterConfig {
    public final static String RSCENTER_MUTI_FOLLOW =  "com.ixsatro.mobile.overseas.FirstModule.Recommend.component";//多人关注组件的页面ID
    public static final String RSCENTER_REMOVE_POSITION = "com.ixsatro.mobile.overseas.FirstModule.Recommend";//刷新时需要移除的视图模块的ID，即命名空间
    public static final String RSCENTER_REMOVE_POSITION_HOT = "com.ixsatro.mobile.overseas.FirstModule.hot";//刷新时需要移除的视图模块的ID，即命名空间

}
