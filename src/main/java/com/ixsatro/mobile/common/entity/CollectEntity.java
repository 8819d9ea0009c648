package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of a collect / uncollect request.
 */
public class CollectEntity extends SSBaseEntity implements Serializable {
}
