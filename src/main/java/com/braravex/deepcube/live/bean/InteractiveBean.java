package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/**
 * Interactive card (item types 2053 and 2070): a message with a row of buttons.
 */
public class InteractiveBean extends BaseBean {
    public int type;
    public String msg;
    public List<InteractiveBtnBean> buttons;
}
