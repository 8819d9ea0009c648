/*
 * Declares the two callbacks that the rank menu loader reports to: a list of menu entries on
 * success, or a failure.
 */
package com.ixsatro.mobile.overseas.maindata.listener;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

import java.util.List;

/**
 * @Description
 * 监听类 对外暴露接口
 */
public interface DataView extends RefreshBaseView {
    public void setData(List<UpdateAppEntity.RankMenuEntry> rankMenu);

    public void onfiled();
}
