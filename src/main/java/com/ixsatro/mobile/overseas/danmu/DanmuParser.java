/*
 * Parses danmaku for the DanmakuFlameMaster view and scales them to the current display. In
 * XmlContentHandler, startElement builds an item from the comma-separated "p" attribute of each
 * "d" element, and characters sets its text; for special items, characters also unpacks a JSON
 * array of motion data, and endElement then files the item into result. The three callbacks share
 * the item field and depend on that order. Special items are authored against a 682x438 reference
 * frame, which setDisplayer turns into the scale factors passed to the factory.
 */
package com.ixsatro.mobile.overseas.danmu;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.SpecialDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DanmuParser extends BaseDanmakuParser {
    static {
        // Sets org.xml.sax.driver, the property XMLReaderFactory reads when asked for a reader
        // without a class name, to the xmlpull SAX2 driver; this runs once when the class loads.
        System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
    }
    private IDanmakuView mDanmuView;
    public DanmuParser(IDanmakuView danmakuView){
        mDanmuView = danmakuView;
    }
    /**
     * Returns a new, empty Danmakus on every call; nothing is read from the data source here.
     */
    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
    /**
     * Builds 20 scrolling danmaku with generated text. Each one starts at now + 1200 ms plus a
     * random 0–1199 ms times its index, so item 0 always lands at now + 1200, and i = 3 with a
     * draw of 500 lands at now + 2700.
     */
    private IDanmakus doParse() {
        Danmakus danmakus = new Danmakus();
        for (int i=0; i<20; i++){

            BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);
            if (danmaku != null) {
                danmaku.setTime(mDanmuView.getCurrentTime() + 1200 + new Random().nextInt(1200)*i);
                // Size 12 is scaled by density minus 0.6, e.g. a density of 3.0 gives 12 × 2.4 =
                // 28.8.
                danmaku.textSize = 12 * (mDispDensity - 0.6f);
                danmaku.padding = 10;
                danmaku.textColor = Color.BLACK;
                danmaku.textShadowColor = Color.RED;
                danmaku.index = i;
                danmaku.text = "我是弹幕--"+i;
                // These are the same two settings endElement gives parsed items.
                danmaku.flags = mContext.mGlobalFlagValues;
                danmaku.setTimer(mTimer);
            }
            danmakus.addItem(danmaku);
        }

        return danmakus;
    }

    /**
     * Any value containing a dot counts as a fraction of the reference frame: "0.5" does and "100"
     * does not, but "100.0" does too and becomes 68200 on the x axis.
     */
    private boolean isPercentageNumber(String value) {
        return value != null && value.contains(".");
    }

    /**
     * Malformed text gives 0 instead of throwing, e.g. "abc" gives 0, so a bad field becomes zero
     * rather than ending the parse.
     */
    private float parseFloat(String floatString) {
        try{
            return Float.parseFloat(floatString);
        }catch (NumberFormatException e){

        }
        return 0;
    }
    /**
     * Same zero-on-error rule, used for the type code and the translation duration.
     */
    private int parseInteger(String integerString) {
        try{
            return Integer.parseInt(integerString);
        }catch (NumberFormatException e){

        }
        return 0;
    }
    /**
     * Parsing as a long lets colour values above Integer.MAX_VALUE, such as 4294967295, parse
     * before the opacity mask is applied.
     */
    private long parseLong(String longString) {
        try{
            return Long.parseLong(longString);
        }catch (NumberFormatException e){

        }
        return 0;
    }

    /**
     * Display size divided by the 682x438 reference frame. The fields start at 0 until
     * setDisplayer runs, so a document parsed earlier gets special items scaled by 0.
     */
    protected float mDispScaleX;
    protected float mDispScaleY;

    @Override
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        super.setDisplayer(disp);
        // e.g. a 1364x876 display gives 2.0 on both axes.
        mDispScaleX = mDispWidth / 682.0f;
        mDispScaleY = mDispHeight / 438.0f;
        return this;
    }


    /**
     * completed becomes true only once endDocument has run, which tells a finished result from a
     * partial one.
     */
    public class XmlContentHandler extends DefaultHandler {

        private static final String TRUE_STRING = "true";
        /**
         * Item under construction between startElement and endElement; null means the current
         * element's text is ignored.
         */
        public BaseDanmaku item = null;
        public boolean completed = false;
        public Danmakus result;
        public int index = 0;

        public Danmakus getResult() {
            return result;
        }

        public void startDocument() {
            // A fresh collection per document, ordered by the context's base comparator;
            // endElement adds to it, so startDocument must run first.
            result = new Danmakus(0,false,mContext.getBaseComparator());

        }

        public void endDocument() {
            completed = true;
        }

        public void startElement(String uri, String localName, String name,
                                 Attributes attributes) {
            // Namespace-aware parsers fill localName and others only the qualified name, so
            // whichever is non-empty is used.
            name = (localName.length() != 0) ? localName : name;
            String tagName = name.toLowerCase(Locale.getDefault()).trim();
            if (!tagName.equals("d")) {
                return;
            }
            String pValue = attributes.getValue("p");
            String[] values = pValue.split(",");
            if (values.length > 0) {
                // e.g. "12.5" seconds becomes 12500 ms.
                long time = (long) (parseFloat(values[0]) * 1000);
                int type = parseInteger(values[1]);
                float textSize = parseFloat(values[2]);
                // force the color to be fully opaque
                int color = (int) (0xFF000000L | parseLong(values[3]));
                // If the factory returns null for this type code, item stays null and the
                // element's text and end tag are ignored.
                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(type, mContext);
                item = danmaku;
                if (item != null) {
                    danmaku.setTime(time);
                    danmaku.textSize = textSize*(mDispDensity-0.6f);
                    danmaku.textColor = color;
                    // After the mask the colour as an int always lies between Color.BLACK and -1.
                    // Only pure black (field 0) is not above BLACK and gets a white shadow;
                    // 16777215 becomes -1 and gets a black shadow.
                    danmaku.textShadowColor = color<=Color.BLACK ? Color.WHITE : Color.BLACK;
                }
            }
        }


        /**
         * An item is committed only when it has both text and a duration; one still lacking text
         * is not cleared here and is replaced at the next "d".
         */
        public void endElement(String uri, String localName, String name) {
            if (item != null && item.text != null) {
                if (item.duration != null) {
                    localName = (localName.length() != 0) ? localName : name;
                    if (localName.equalsIgnoreCase("d")) {
                        item.setTimer(mTimer);
                        item.flags = mContext.mGlobalFlagValues;
                        // Adds while holding the collection's own synchronizer, the lock other
                        // code reading result would share.
                        synchronized (result.obtainSynchronizer()) {
                            result.addItem(item);
                        }
                    }
                }
                // Clearing item keeps text that arrives after the end tag, such as whitespace
                // between elements, off it.
                item = null;
            }
        }

        public void characters(char ch[], int start, int length) {
            if (item == null) {
                return;
            }
            DanmakuUtils.fillText(item, decodeXmlString(new String(ch, start, length)));
            // Each call takes the next number, so text delivered in several chunks uses several
            // indexes.
            item.index = index ++;
            if (BaseDanmaku.TYPE_SPECIAL == item.getType()) {
                String text = String.valueOf(item.text).trim();
                // Array layout: [0],[1] start x/y, [2] alpha "begin-end", [3] duration in seconds,
                // [4] shown text, [5],[6] z and y rotation, [7],[8] end x/y, [9] translation
                // duration, [10] start delay, [11] "true" drops the shadow, [13] "0" means
                // ease-out, [14] motion path.
                if (text.startsWith("[") && text.endsWith("]")) {
                    String[] textArr = null;
                    try {
                        JSONArray jsonArray = new JSONArray(text);
                        int length1 = jsonArray.length();
                        textArr = new String[length1];
                        for (int i = 0; i < textArr.length; i++) {
                            textArr[i] = jsonArray.getString(i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A malformed array leaves textArr null; that case, fewer than five entries,
                    // or empty text nulls the item so endElement adds nothing.
                    if (textArr == null || textArr.length < 5 || TextUtils.isEmpty(textArr[4])) {
                        item = null;
                        return;
                    }

                    DanmakuUtils.fillText(item, textArr[4]);
                    float beginX = parseFloat(textArr[0]);
                    float beginY = parseFloat(textArr[1]);
                    float endX = beginX, endY = beginY;
                    String[] alphaArr = textArr[2].split("-");
                    // e.g. "1-0.5" fades from AlphaValue.MAX to half of it, while "0.8" alone
                    // keeps alpha constant.
                    int beginAlpha = (int) (AlphaValue.MAX * parseFloat(alphaArr[0]));
                    int endAlpha = alphaArr.length > 1 ? (int) (AlphaValue.MAX * parseFloat(alphaArr[1])) : beginAlpha;
                    // e.g. "4.5" gives 4500 ms, which is also the item's duration and the default
                    // translation time.
                    long alphaDuration = (long) (parseFloat(textArr[3]) * 1000);
                    long translationDuration = alphaDuration;
                    long translationStartDelay = 0;
                    float rotateY = 0;
                    float rotateZ = 0;
                    if (textArr.length >= 7) {
                        rotateZ = parseFloat(textArr[5]);
                        rotateY = parseFloat(textArr[6]);
                    }

                    if (textArr.length >= 11) {
                        endX = parseFloat(textArr[7]);
                        endY = parseFloat(textArr[8]);
                        if (!"".equals(textArr[9])) {
                            // Unlike [3], the translation duration and the start delay are used as
                            // given, with no ×1000.
                            translationDuration = parseInteger(textArr[9]);
                        }
                        if (!"".equals(textArr[10])) {
                            translationStartDelay = (long) parseFloat(textArr[10]);
                        }
                    }

                    // e.g. beginX "0.25" becomes 170.5 in the reference frame, which the factory
                    // then scales by mDispScaleX.
                    if(isPercentageNumber(textArr[0])){
                        beginX *= 682.0f;
                    }
                    if(isPercentageNumber(textArr[1])){
                        beginY *= 438.0f;
                    }
                    if(textArr.length >= 8) {
                        if(isPercentageNumber(textArr[7])){
                            endX *= 682.0f;
                        }
                    }
                    if(textArr.length >= 9) {
                        if(isPercentageNumber(textArr[8])){
                            endY *= 438.0f;
                        }
                    }

                    item.duration = new Duration(alphaDuration);
                    item.rotationZ = rotateZ;
                    item.rotationY = rotateY;
                    mContext.mDanmakuFactory.fillTranslationData(item, beginX, beginY,
                            endX, endY, translationDuration, translationStartDelay, mDispScaleX, mDispScaleY);
                    mContext.mDanmakuFactory.fillAlphaData(item, beginAlpha, endAlpha, alphaDuration);
                    if(textArr.length >= 12 ) {
                        if(!TextUtils.isEmpty(textArr[11]) && TRUE_STRING.equalsIgnoreCase(textArr[11])) {
                            item.textShadowColor = Color.TRANSPARENT;
                        }
                    }
                    // "0" turns ease-out on; any other value turns it off.
                    if(textArr.length >= 14) {
                        ((SpecialDanmaku) item).isQuadraticEaseOut = ("0".equals(textArr[13]));
                    }
                    if(textArr.length >= 15 && !"".equals(textArr[14])) {
                        // The first character is dropped and the rest is split on "L", e.g.
                        // "M10,20L30,40" gives the points (10,20) and (30,40).
                        String motionPathString = textArr[14].substring(1);
                        if(!TextUtils.isEmpty(motionPathString)) {
                            String[] pointStrArr = motionPathString.split("L");
                            if(pointStrArr.length > 0) {
                                float[][] points = new float[pointStrArr.length][2];
                                for(int i = 0 ;i<pointStrArr.length ;i ++) {
                                    String pointStr = pointStrArr[i];
                                    String[] xy = pointStr.split(",");
                                    // A point without a comma stays at (0,0).
                                    if(xy.length >= 2) {
                                        points[i][0] = parseFloat(xy[0]);
                                        points[i][1] = parseFloat(xy[1]);
                                    }
                                }
                                DanmakuFactory.fillLinePathData(item, points, mDispScaleX, mDispScaleY);
                            }
                        }
                    }

                }
            }
        }

        /**
         * Replaces &amp;, &quot;, &gt; and &lt; in that order; other entities pass through
         * unchanged.
         */
        private String decodeXmlString(String title) {
            if (title.contains("&amp;")) {
                title = title.replace("&amp;", "&");
            }
            if (title.contains("&quot;")) {
                title = title.replace("&quot;", "\"");
            }
            if (title.contains("&gt;")) {
                title = title.replace("&gt;", ">");
            }
            if (title.contains("&lt;")) {
                title = title.replace("&lt;", "<");
            }
            return title;
        }
    }

}
