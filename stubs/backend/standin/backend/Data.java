/* Part of the backend stand-in (see Backend): the JSON data files it serves its content from. */
package standin.backend;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Data {
    private final File dir;
    private final Map<String, Object> cache = new HashMap<>();

    Data(File dir) {
        this.dir = dir;
    }

    /** A file of the data folder, by its path there. */
    public File file(String name) {
        return new File(dir, name);
    }

    /** The parsed file data/NAME.json (a JSONObject or JSONArray), a fresh copy each call. */
    public synchronized Object load(String name) {
        Object parsed = cache.computeIfAbsent(name, n -> {
            try {
                return JSON.parse(new String(Files.readAllBytes(new File(dir, n + ".json").toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("backend data file missing: " + n, e);
            }
        });
        return JSON.parse(JSON.toJSONString(parsed));
    }
}
