/*
 * Stand-in for the iQiyi DLNA SDK's Util (stddmrcontroller): the argument values of each UPnP
 * control request, the results built without asking the renderer, and small checks.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public final class Util {

    private static final Pattern POSITION = Pattern.compile("^\\d{1,3}:[0-5]\\d:[0-5]\\d(\\.\\d+)?$");

    private Util() {
    }

    public static LinkedHashMap<String, String> getDefaultArgumentValues() {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("InstanceID", "0");
        return args;
    }

    public static LinkedHashMap<String, String> getPlayArgumentValues() {
        LinkedHashMap<String, String> args = getDefaultArgumentValues();
        args.put("Speed", "1");
        return args;
    }

    public static LinkedHashMap<String, String> getSoundArgumentValues() {
        LinkedHashMap<String, String> args = getDefaultArgumentValues();
        args.put("Channel", "Master");
        return args;
    }

    public static LinkedHashMap<String, String> getSetVolumeArgumentValues(int volume) {
        LinkedHashMap<String, String> args = getSoundArgumentValues();
        args.put("DesiredVolume", String.valueOf(volume));
        return args;
    }

    public static LinkedHashMap<String, String> getSeekABSArgumentValues(String target) {
        LinkedHashMap<String, String> args = getDefaultArgumentValues();
        args.put("Unit", "ABS_TIME");
        args.put("Target", target);
        return args;
    }

    public static LinkedHashMap<String, String> getSeekRELArgumentValues(String target) {
        LinkedHashMap<String, String> args = getDefaultArgumentValues();
        args.put("Unit", "REL_TIME");
        args.put("Target", target);
        return args;
    }

    /** SetAVTransportURI arguments: the URL and DIDL-Lite metadata naming it videoName. */
    public static LinkedHashMap<String, String> getPushUrlArgumentValues(String url, String videoName, MediaType mediaType) {
        LinkedHashMap<String, String> args = getDefaultArgumentValues();
        args.put("CurrentURI", url);
        args.put("CurrentURIMetaData", didl(url, videoName, mediaType == null ? MediaType.VIDEO : mediaType));
        return args;
    }

    /** The same push for MiShare renderers. */
    public static LinkedHashMap<String, String> getMiSharePushUrlArgumentValues(String url, String videoName, MediaType mediaType) {
        return getPushUrlArgumentValues(url, videoName, mediaType);
    }

    private static String didl(String url, String title, MediaType mediaType) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"0\" parentID=\"-1\" restricted=\"1\">"
                + "<dc:title>" + escape(title == null ? "" : title) + "</dc:title>"
                + "<upnp:class>" + mediaType.getUpnpClass() + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\">" + escape(url) + "</res>"
                + "</item></DIDL-Lite>";
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static ActionResult buildInvalidArgumentResult(String message) {
        return new ActionResult(false, ActionResult.ERROR_INVALID_ARGUMENT, message);
    }

    public static ActionResult buildUnavailableFunctionResult(FUNCTION function) {
        return new ActionResult(false, ActionResult.ERROR_UNAVAILABLE_FUNCTION, function + " is not available on this device.");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "H:MM:SS" / "HH:MM:SS" (fraction allowed), the form UPnP positions take. */
    public static boolean isValidPositionStr(String position) {
        return position != null && POSITION.matcher(position).matches();
    }

    /** Whether a renderer still TRANSITIONING (loading earlier media) counts as busy before a push. */
    public static boolean shouldCheckTransation() {
        return true;
    }
}
