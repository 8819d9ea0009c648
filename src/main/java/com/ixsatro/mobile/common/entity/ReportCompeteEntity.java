/*
 * Holds a report upload reply as a code and message pair. Unlike the other entities, it does not
 * extend SSBaseEntity, so it carries only these two fields.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of a report upload.
 */
public class ReportCompeteEntity implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
