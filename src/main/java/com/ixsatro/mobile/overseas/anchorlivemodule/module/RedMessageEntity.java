/*
 * Holds a global red packet message as three public string fields: type, color and value.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

/**
 * 全局红包
 *
 */
public class RedMessageEntity {

    public String type;
    public String color;
    public String value;
}
