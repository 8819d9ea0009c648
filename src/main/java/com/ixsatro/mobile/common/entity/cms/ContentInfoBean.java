/*
 * Holds one body string behind a getter and setter; nothing here parses, escapes or checks it.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * The body of an article (html).
 */
public class ContentInfoBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
