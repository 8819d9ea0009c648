package com.ixsatro.data;

import java.io.Serializable;

/**
 * A payment method offered on the pay page: its type ("alipay", "wechat", "cmb", ...), the text
 * shown with it, and whether it is shown ("0" hides it) and checked ("1").
 */
public class ManualPaymentConfigData implements Serializable {

    private String type;
    private String text;
    private String isShow;
    private String isChecked;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
