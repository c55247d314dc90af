// Stand-in for the company's server (not served): its in-memory records, seeded from a plain data
// file (stubs/data/backend-seed.json, or the system property izzb.seed), with the action table
// beside it (backend-actions.json), and its signed-in sessions.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class Store {
    final JSONObject data;     // collection name -> array of records; "company" -> the company
    final JSONObject ids;      // collection name -> its id field
    final JSONObject actions;  // action -> table entry; "routes" -> "METHOD /api/path/{var}" -> entry
    final Map<String, JSONObject> sessions = new HashMap<>(); // legacy token -> user
    final Map<String, JSONObject> bearers = new HashMap<>();  // REST access token -> user
    JSONObject last;
    int seq = 1000;

    Store(JSONObject seed, JSONObject table) {
        data = seed.getJSONObject("data");
        ids = seed.getJSONObject("ids");
        actions = table;
    }

    static Store load() throws IOException {
        Path seed = Paths.get(System.getProperty("izzb.seed", "stubs/data/backend-seed.json"));
        Path table = seed.resolveSibling("backend-actions.json");
        return new Store(read(seed), read(table));
    }

    static JSONObject read(Path p) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    JSONObject company() {
        return data.getJSONObject("company");
    }

    JSONArray coll(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) data.put(name, a = new JSONArray());
        return a;
    }

    String idField(String coll) {
        return ids.containsKey(coll) ? ids.getString(coll) : "ID";
    }

    JSONObject find(String coll, Object id) {
        if (id == null) return null;
        String f = idField(coll);
        for (Object o : coll(coll))
            if (String.valueOf(((JSONObject) o).get(f)).equals(String.valueOf(id).trim())) return (JSONObject) o;
        return null;
    }

    synchronized int nextId() {
        return ++seq;
    }

    /** The user of a request that carries no token: the last one signed in, else the first seeded user. */
    JSONObject lastUser() {
        return last != null ? last : coll("users").getJSONObject(0);
    }

    JSONObject action(String name) {
        JSONObject e = actions.getJSONObject(name);
        return e != null || name.equals(name.trim()) ? e : actions.getJSONObject(name.trim());
    }

    /** The REST entry for a method and path; {name} segments of the key fill vars. */
    JSONObject route(String method, String path, Map<String, String> vars) {
        String[] got = path.replaceAll("/$", "").split("/");
        for (Map.Entry<String, Object> e : actions.getJSONObject("routes").entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            String[] want = key[1].split("/");
            if (!key[0].equalsIgnoreCase(method) || want.length != got.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < want.length && ok; i++) {
                if (want[i].startsWith("{")) found.put(want[i].substring(1, want[i].length() - 1), got[i]);
                else ok = want[i].equalsIgnoreCase(got[i]);
            }
            if (ok) {
                vars.putAll(found);
                return (JSONObject) e.getValue();
            }
        }
        return null;
    }
}
