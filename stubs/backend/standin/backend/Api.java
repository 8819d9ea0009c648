/* Part of the backend stand-in (see Backend): the endpoints the app calls, by host and path. */
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Api {
    private final Data data;
    /** The stats and report posts the app sent, "host/path?query body". */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    Api(Data data) {
        this.data = data;
    }

    Backend.Response handle(Backend.Request r) {
        if (r.host.startsWith("data.") || r.host.startsWith("stat") || r.host.contains(".reports.")) {
            reports.add(r.host + r.path + (r.rawQuery.isEmpty() ? "" : "?" + r.rawQuery) + " " + r.bodyText());
            return Backend.Response.json("{\"code\":0}");
        }
        return null;
    }
}
