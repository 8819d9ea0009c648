/*
 * Reads an OkGo HTTP response body into a byte array, then closes the response.
 */
package okgo;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

public abstract class ByteBaseCallback extends AbsCallback<byte[]> {
    @Override
    public byte[] convertResponse(Response response) throws Throwable {
        byte[] bytes = response.body().bytes();
        response.close();
        return bytes;
    }
}
