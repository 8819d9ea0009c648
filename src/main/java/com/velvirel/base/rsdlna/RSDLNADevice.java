/*
 * Builds UPnP AVTransport requests for the chosen renderer and hands them to RSDLNASoapUtil, which
 * reports back through onSoapSucc or onSoapFaild. Each request is a LinkedHashMap starting with
 * InstanceID 0. Replies become the action name plus, for the two query actions, a model parsed
 * from the reply text. deliver posts each result to the main thread, where the current listener is
 * read. A successful SetAVTransportURI triggers play by itself.
 */
package com.velvirel.base.rsdlna;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Controls one renderer (set with setMapData) over its AVTransport service: play a url, pause,
 * play, stop, seek, and read the position and the transport state. Each result reaches the
 * listener on the main thread with the action's name ("SetAVTransportURI", "Play", "Pause",
 * "Stop", "Seek", "GetPositionInfo" with an RSDLNAPositionModel, "GetTransportInfo" with an
 * RSDLNATransportModel).
 */
public class RSDLNADevice implements RSDLNASoapThread.SoapResultInterface {

    public interface OnDeviceActonInterface {
        void onActionSucc(String action, Object object);

        void onActionFaild(String action);
    }

    /**
     * While this is null or has no control url, every action fails at once through deliver instead
     * of being sent.
     */
    public RSDLNADMRModel mDmr = null;
    private OnDeviceActonInterface mInterface = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RSDLNADevice() {
    }

    /** The renderer to control. */
    public void setMapData(RSDLNADMRModel dmr) {
        mDmr = dmr;
    }

    public void setOnActonResultInterface(OnDeviceActonInterface i) {
        mInterface = i;
    }

    /** Hands url (titled title) to the renderer and starts it. */
    public void setPlayUrl(String url, String title) {
        LinkedHashMap<String, String> p = instance();
        // Values are XML-escaped here before going into the request. The metadata is itself XML,
        // so the url and title inside it are escaped once within the metadata and then the whole
        // text is escaped again for the request.
        p.put("CurrentURI", escape(url));
        p.put("CurrentURIMetaData", escape(metaData(url, title)));
        send("SetAVTransportURI", p);
    }

    public void play() {
        LinkedHashMap<String, String> p = instance();
        p.put("Speed", "1");
        send("Play", p);
    }

    public void pause() {
        send("Pause", instance());
    }

    public void stop() {
        send("Stop", instance());
    }

    /** Seeks to time, "H:MM:SS". */
    public void seek(String time) {
        LinkedHashMap<String, String> p = instance();
        // REL_TIME makes the target a position measured from the start of the track.
        p.put("Unit", "REL_TIME");
        p.put("Target", escape(time));
        send("Seek", p);
    }

    public void getPositionInfo() {
        send("GetPositionInfo", instance());
    }

    public void getTransportInfo() {
        send("GetTransportInfo", instance());
    }

    public void onDestroy() {
        mInterface = null;
        // Drops the listener and any results already posted. Replies that arrive later still post,
        // but their runnable finds no listener and returns.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private LinkedHashMap<String, String> instance() {
        // A LinkedHashMap keeps the order of puts, so InstanceID comes first and the other
        // arguments follow in the order each action adds them.
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        p.put("InstanceID", "0");
        return p;
    }

    private void send(String action, LinkedHashMap<String, String> params) {
        if (mDmr == null || TextUtils.isEmpty(mDmr.avTransportControlUrl)) {
            deliver(action, false, null);
            return;
        }
        RSDLNASoapUtil.shared().sendControlSoap(mDmr.avTransportControlUrl, action, mDmr.avTransportServiceType,
                mDmr.host, params, this);
    }

    private static String actionName(String soapAction) {
        // Keeps the text after the last '#', so a SOAP action ending in "#Play" gives "Play"; text
        // without '#' is returned as it is, and null becomes "null".
        int i = soapAction == null ? -1 : soapAction.lastIndexOf('#');
        return i >= 0 ? soapAction.substring(i + 1) : String.valueOf(soapAction);
    }

    @Override
    public void onSoapSucc(String soapAction, String desc) {
        String action = actionName(soapAction);
        Object obj = null;
        if ("GetPositionInfo".equals(action)) {
            RSDLNAPositionModel m = new RSDLNAPositionModel();
            m.track = tag(desc, "Track");
            m.trackDuration = tag(desc, "TrackDuration");
            // TrackURI is unescaped back to plain text; the other fields are used as found.
            m.trackURI = unescape(tag(desc, "TrackURI"));
            m.relTime = tag(desc, "RelTime");
            m.absTime = tag(desc, "AbsTime");
            obj = m;
        } else if ("GetTransportInfo".equals(action)) {
            RSDLNATransportModel m = new RSDLNATransportModel();
            m.currentTransportState = tag(desc, "CurrentTransportState");
            m.currentTransportStatus = tag(desc, "CurrentTransportStatus");
            m.currentSpeed = tag(desc, "CurrentSpeed");
            obj = m;
        } else if ("SetAVTransportURI".equals(action)) {
            // The url is set: start it.
            play();
        }
        // For SetAVTransportURI the listener hears of success after play has been called; the Play
        // reply is delivered later on its own.
        deliver(action, true, obj);
    }

    @Override
    public void onSoapFaild(String soapAction, int errCode, String errInfo) {
        deliver(actionName(soapAction), false, null);
    }

    private void deliver(final String action, final boolean ok, final Object obj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs, so a listener cleared by onDestroy in between gets
                // nothing.
                OnDeviceActonInterface i = mInterface;
                if (i == null) {
                    return;
                }
                if (ok) {
                    i.onActionSucc(action, obj);
                } else {
                    i.onActionFaild(action);
                }
            }
        });
    }

    /** Text of the first element named name (any prefix) in xml; "" if there is none. */
    private static String tag(String xml, String name) {
        if (xml == null) {
            return "";
        }
        // The name must be followed by whitespace or '>', so "Track" does not match
        // <TrackDuration>. The non-greedy body with DOTALL stops at the first closing tag, even
        // across lines: <u:RelTime>0:01:05</u:RelTime> gives "0:01:05".
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + name + ">", java.util.regex.Pattern.DOTALL)
                .matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String metaData(String url, String title) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"0\" parentID=\"-1\" restricted=\"1\">"
                + "<dc:title>" + escape(title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + escape(url) + "</res>"
                + "</item></DIDL-Lite>";
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // & is replaced first so that the & of the entities added after it is not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
