package com.velvirel.base.rsenginemodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.screen.RSPoint;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The engine's helpers: tolerant reads of org.json values (a missing or null value gives "", 0 or
 * null instead of an exception), layout params in design units (see RSScreenUtils), text
 * measuring, asset images and a few string and time helpers.
 */
public class RSEngine {

    private static final Random RANDOM = new Random();

    // ------------------------------------------------------------------ JSON and values

    private static Object opt(JSONObject jo, String key) {
        if (jo == null || key == null || !jo.has(key)) {
            return null;
        }
        Object o = jo.opt(key);
        return o == JSONObject.NULL ? null : o;
    }

    /** The value as text; null (or JSON null) gives "". */
    public static String getString(Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return "";
        }
        return obj.toString();
    }

    public static String getString(JSONObject jo, String key) {
        return getString(opt(jo, key));
    }

    public static String getString(Map<?, ?> map, String key) {
        return map == null ? "" : getString(map.get(key));
    }

    /** Reads key from a JSON object given as text; "" if the text is not a JSON object. */
    public static String getString(String json, String key) {
        return getString(parseObject(json), key);
    }

    /** The value as int: numbers are truncated, text is parsed ("12", "12.5"), anything else is 0. */
    public static int getInt(Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof Boolean) {
            return ((Boolean) obj) ? 1 : 0;
        }
        String s = obj.toString().trim();
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int getInt(JSONObject jo, String key) {
        return getInt(opt(jo, key));
    }

    public static int getInt(Map<?, ?> map, String key) {
        return map == null ? 0 : getInt(map.get(key));
    }

    public static int getInt(String json, String key) {
        return getInt(parseObject(json), key);
    }

    public static long getLong(Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return 0L;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        String s = obj.toString().trim();
        if (s.length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static long getLong(JSONObject jo, String key) {
        return getLong(opt(jo, key));
    }

    public static float getFloat(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        try {
            return Float.parseFloat(getString(obj).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** A nested object; text holding a JSON object is parsed. Missing or another type gives null. */
    public static JSONObject getJObj(JSONObject jo, String key) {
        Object o = opt(jo, key);
        if (o instanceof JSONObject) {
            return (JSONObject) o;
        }
        if (o instanceof String) {
            return parseObject((String) o);
        }
        return null;
    }

    /** A nested array; text holding a JSON array is parsed. Missing or another type gives null. */
    public static JSONArray getJArr(JSONObject jo, String key) {
        Object o = opt(jo, key);
        if (o instanceof JSONArray) {
            return (JSONArray) o;
        }
        if (o instanceof String) {
            try {
                return new JSONArray((String) o);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static JSONObject parseObject(String json) {
        if (json == null) {
            return null;
        }
        String s = json.trim();
        if (!s.startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }

    /** "k1=v1&k2=v2" with URL-encoded values; null or empty map gives "". */
    public static String mapToString(Map<String, ?> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(getString(e.getValue()), "UTF-8"));
            } catch (Exception ex) {
                sb.append(getString(e.getValue()));
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ layout params

    private static int size(int v, boolean scale) {
        // MATCH_PARENT and WRAP_CONTENT stay as they are.
        if (v == ViewGroup.LayoutParams.MATCH_PARENT || v == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return v;
        }
        return scale ? RSScreenUtils.SCREEN_VALUE(v) : v;
    }

    private static int pos(int v, boolean scale) {
        return scale ? RSScreenUtils.SCREEN_VALUE(v) : v;
    }

    /** Frame params placing a view at rect (pixels) inside a FrameLayout. */
    public static FrameLayout.LayoutParams getFrame(RSRect rect) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width, rect.height);
        lp.leftMargin = rect.left;
        lp.topMargin = rect.top;
        return lp;
    }

    /** Frame params at x, y with size w, h; design units when scale is true, pixels otherwise. */
    public static FrameLayout.LayoutParams getFrame(int x, int y, int w, int h, boolean scale) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size(w, scale), size(h, scale));
        lp.leftMargin = pos(x, scale);
        lp.topMargin = pos(y, scale);
        return lp;
    }

    public static FrameLayout.LayoutParams getFrame(int x, int y, int w, int h) {
        return getFrame(x, y, w, h, true);
    }

    /** Fills the parent. */
    public static FrameLayout.LayoutParams getParentSize() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Frame params of size w, h in design units at the top left. */
    public static FrameLayout.LayoutParams getSize(int w, int h) {
        return new FrameLayout.LayoutParams(size(w, true), size(h, true));
    }

    /** Wraps the content. */
    public static FrameLayout.LayoutParams getContentSize() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Wraps the content, placed at x, y. */
    public static FrameLayout.LayoutParams getContentSize(int x, int y, boolean scale) {
        FrameLayout.LayoutParams lp = getContentSize();
        lp.leftMargin = pos(x, scale);
        lp.topMargin = pos(y, scale);
        return lp;
    }

    public static LinearLayout.LayoutParams getLinearContentSize() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams getLinearContentSize(int x, int y, boolean scale) {
        LinearLayout.LayoutParams lp = getLinearContentSize();
        lp.leftMargin = pos(x, scale);
        lp.topMargin = pos(y, scale);
        return lp;
    }

    public static LinearLayout.LayoutParams getLinearSize(int w, int h) {
        return new LinearLayout.LayoutParams(size(w, true), size(h, true));
    }

    /** LinearLayout params of size w, h with left and top margins x, y (design units). */
    public static LinearLayout.LayoutParams getLinearFrame(int x, int y, int w, int h) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size(w, true), size(h, true));
        lp.leftMargin = pos(x, true);
        lp.topMargin = pos(y, true);
        return lp;
    }

    /**
     * Moves a view laid out with FrameLayout params so that its centre is at x, y (design
     * units). The size is kept.
     */
    public static void refFramePosition(View view, float x, float y) {
        if (view == null || !(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        int w = lp.width >= 0 ? lp.width : view.getWidth();
        int h = lp.height >= 0 ? lp.height : view.getHeight();
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(x) - w / 2;
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(y) - h / 2;
        view.setLayoutParams(lp);
    }

    public static void setCenter(View view, RSPoint center) {
        if (center != null) {
            refFramePosition(view, center.x, center.y);
        }
    }

    // ------------------------------------------------------------------ text and images

    /** Width in pixels of text drawn at fontSize (design units when scale is true). */
    public static int getTextWidth(String text, float fontSize, boolean scale) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(scale ? RSScreenUtils.SCREEN_VALUE_F(fontSize) : fontSize);
        return (int) Math.ceil(paint.measureText(text));
    }

    /** A bitmap from the app's assets; null if it can't be read. */
    public static Bitmap loadAssetImage(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ------------------------------------------------------------------ misc

    public static long getTimeStameMill() {
        return System.currentTimeMillis();
    }

    /** A random int from min (inclusive) to max (exclusive); min if the range is empty. */
    public static int getRandomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String getDurString(int millis) {
        int total = Math.max(0, millis) / 1000;
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A new id for one play or visit session (32 hex characters). */
    public static String getSession() {
        return md5(UUID.randomUUID().toString() + System.nanoTime());
    }

    /** MD5 of the UTF-8 bytes, as upper-case hex. */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
