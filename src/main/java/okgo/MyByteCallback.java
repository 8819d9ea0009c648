/*
 * Byte-array callback base that keeps the Context passed at construction.
 */
package okgo;

import android.content.Context;

public abstract class MyByteCallback extends ByteBaseCallback {
    private Context mContext;

    public MyByteCallback(Context context) {
        mContext = context;
    }
}
