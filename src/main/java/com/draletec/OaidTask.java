package com.draletec;

import android.content.Context;

/**
 * One way of getting the device's advertising identifier (OAID).
 */
public interface OaidTask {

    /** The identifier, or "" when this way has none (yet). */
    String getOaid(Context context);
}
