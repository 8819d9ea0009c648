/*
 * String response callback base constructed with a Context argument.
 */
package okgo;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

public abstract class MyStringCallback extends StringCallback {

    public MyStringCallback(Context context) {
    }
}
