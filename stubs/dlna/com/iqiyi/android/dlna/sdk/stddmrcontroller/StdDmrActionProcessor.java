/*
 * Stand-in for the iQiyi DLNA SDK's StdDmrActionProcessor: sends one control request to a
 * renderer as a UPnP SOAP call over HTTP to the control URL of the service the action belongs to
 * (AVTransport or RenderingControl) and reads the answer field the action names. Returns null for
 * a null device or request.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionContent;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.util.Debug;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Any 2xx status counts as success, and the result is the text of the first element named by the
 * action's result argument, or empty. Other statuses fail with the errorCode and errorDescription
 * of a UPnP fault when the body holds them, otherwise with the HTTP status: a 500 whose fault says
 * errorCode 402 gives code 402, and a 500 with no body gives 500 and "HTTP 500". An exception
 * during the exchange gives ERROR_NETWORK with its message. A device without the action's service
 * gives ERROR_UNAVAILABLE_FUNCTION without any request being sent.
 */
public final class StdDmrActionProcessor {

    private static final String TAG = "StdDmrActionProcessor: ";
    private static final String SERVICE_PREFIX = "urn:schemas-upnp-org:service:";
    private static final int TIMEOUT_MS = 5000;

    private StdDmrActionProcessor() {
    }

    public static ActionResult doAction(Device device, ActionContent content) {
        if (device == null || content == null || content.getAction() == null) {
            return null;
        }
        ACTION action = content.getAction();
        Service service = device.getService(SERVICE_PREFIX + action.getServiceName() + ":");
        if (service == null || service.getControlURL() == null) {
            return new ActionResult(false, ActionResult.ERROR_UNAVAILABLE_FUNCTION,
                    device.getFriendlyName() + " has no " + action.getServiceName() + " service");
        }
        String serviceType = service.getServiceType();
        String body = envelope(serviceType, action.getActionName(), content.getArgumentValues());
        Debug.i(TAG, "doAction ", action.name(), " -> ", service.getControlURL());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(service.getControlURL()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            conn.setRequestProperty("SOAPACTION", "\"" + serviceType + "#" + action.getActionName() + "\"");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(bytes);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] answer = in == null ? new byte[0] : readAll(in);
            Document doc = answer.length == 0 ? null : parse(answer);
            if (code >= 200 && code < 300) {
                String result = "";
                if (action.getResultArgument() != null && doc != null) {
                    String v = firstText(doc, action.getResultArgument());
                    result = v == null ? "" : v;
                }
                return new ActionResult(true, ActionResult.SUCCESS, result);
            }
            int upnpCode = code;
            String description = "HTTP " + code;
            if (doc != null) {
                String c = firstText(doc, "errorCode");
                String d = firstText(doc, "errorDescription");
                if (c != null) {
                    try {
                        upnpCode = Integer.parseInt(c.trim());
                    } catch (NumberFormatException ignored) {
                        // keep the HTTP status
                    }
                }
                if (d != null) {
                    description = d;
                }
            }
            return new ActionResult(false, upnpCode, description);
        } catch (Exception e) {
            Debug.e(TAG, "doAction ", action.name(), " failed: ", String.valueOf(e));
            return new ActionResult(false, ActionResult.ERROR_NETWORK, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String envelope(String serviceType, String actionName, Map<String, String> args) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(actionName).append(" xmlns:u=\"").append(serviceType).append("\">");
        for (Map.Entry<String, String> e : args.entrySet()) {
            sb.append('<').append(e.getKey()).append('>')
                    .append(Util.escape(e.getValue() == null ? "" : e.getValue()))
                    .append("</").append(e.getKey()).append('>');
        }
        sb.append("</u:").append(actionName).append("></s:Body></s:Envelope>");
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Document parse(byte[] xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            return null;
        }
    }

    private static String firstText(Document doc, String localName) {
        NodeList list = doc.getElementsByTagNameNS("*", localName);
        if (list.getLength() == 0) {
            return null;
        }
        return ((Element) list.item(0)).getTextContent();
    }
}
