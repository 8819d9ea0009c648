package com.ixsatro.mobile.overseas.usermodule.listener;

import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

/**
 * <pre>
 *     class  : 登录用户关注相关View接口类
 * </pre>
 */
public interface UserFollowView extends RefreshBaseView {
}
