/*
 * Stand-in for the iQiyi Cupid ads SDK's ClickThroughType: how an ad click opens its page; value()
 * is the text the content data carries for it.
 */
package com.mcto.ads.constants;

public enum ClickThroughType {
    DEFAULT("0"),
    WEBVIEW("1"),
    BROWSER("2");

    private final String value;

    ClickThroughType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
