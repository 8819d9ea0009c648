package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Start-screen advertisement kept by StartActivity.
 */
public class AdEntity implements Serializable {
}
