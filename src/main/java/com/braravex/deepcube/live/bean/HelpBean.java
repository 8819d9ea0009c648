package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

/**
 * Help message (item type 4096): a text and, optionally, the link of the help page.
 */
public class HelpBean extends BaseBean {
    public String msg;
    public String link;
}
