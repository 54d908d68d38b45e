// Stand-in for the app's own server, which can't be had here: a small program on the JDK's HTTP
// server that answers each method the app posts (baseUrl + method name, form fields) with the JSON
// kept in data/<method>.json beside this file. Records whose keys the post carries are filtered to
// the posted values; methods that save keep what was posted while it runs, and the list methods
// named in their data file show it back. Log in, sign up and forgot password check the users.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Server {

    public static final int PORT = 8765;
    static File dataDir = new File("stubs/standin/data");
    /** What the save methods were posted while the server runs, by collection name. */
    public static final Map<String, List<Object>> saved = new LinkedHashMap<>();
    /** Sessions given at log in and not yet logged out, with the user name that logged in. */
    static final Map<String, String> sessions = new java.util.HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    public static synchronized HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Server::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        // A last segment without a data file gives way to an earlier one that has one
        // (/places/autocomplete/json answers autocomplete.json).
        for (String segment : path.split("/"))
            if (!new File(dataDir, method + ".json").isFile() && new File(dataDir, segment + ".json").isFile()) method = segment;
        Map<String, String> form = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) parseMultipart(body, type, form);
        else parseForm(new String(body, StandardCharsets.UTF_8), form);
        byte[] out;
        try {
            out = answer(method, form).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            out = "{\"status\":\"0\",\"message\":\"Server error\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized String answer(String method, Map<String, String> form) throws IOException {
        File file = new File(dataDir, method + ".json");
        if (!file.isFile()) return "{\"status\":\"0\",\"message\":\"No data found.\"}";
        Object data = Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (!(data instanceof Map)) return Json.write(data);
        Map<String, Object> root = (Map<String, Object>) data;
        String session = form.get("session_id");
        if (session != null && !session.isEmpty() && !sessions.containsKey(session))
            return "{\"status\":\"2\",\"success\":\"2\",\"msg\":\"Your session has ended. Please log in again.\"}";
        if (root.remove("$logout") != null) // by session, or by the user name that logs out
            sessions.entrySet().removeIf(e -> e.getKey().equals(session) || e.getValue().equalsIgnoreCase(form.getOrDefault("user_name", "")));
        Object users = root.remove("$users");
        if (users != null) {
            List<Object> all = new ArrayList<>((List<Object>) users);
            all.addAll(saved.getOrDefault("users", new ArrayList<>()));
            Map<String, Object> user = findUser(all, (Map<String, Object>) root.remove("$match"), form);
            root = (Map<String, Object>) root.remove(user == null ? "$refused" : "$found");
            if (user != null) root = (Map<String, Object>) fill(root, user);
            Object started = root.remove("$session");
            if (started != null) sessions.put((String) started, form.getOrDefault("user_name", ""));
        }
        Object pick = root.remove("$pick");
        if (pick != null) {
            // {"$pick": "postedKey", "$answers": {"value": {...}, ...}}: the answer for the posted value, else the first
            Map<String, Object> answers = (Map<String, Object>) root.remove("$answers");
            Object chosen = answers.get(form.getOrDefault((String) pick, ""));
            root = (Map<String, Object>) (chosen != null ? chosen : answers.values().iterator().next());
        }
        Object save = root.remove("$save");
        if (save != null) {
            Map<String, Object> record = new LinkedHashMap<>(form);
            Object as = root.remove("$saveAs"); // {"recordKey": "postedKey"}: the saved record also carries these keys
            if (as != null)
                for (Map.Entry<String, Object> e : ((Map<String, Object>) as).entrySet())
                    record.put(e.getKey(), form.getOrDefault((String) e.getValue(), ""));
            List<Object> list = saved.computeIfAbsent((String) save, k -> new ArrayList<>());
            record.put("id", String.valueOf(list.size() + 1));
            list.add(record);
        }
        Object show = root.remove("$show");
        if (show != null) {
            // {"collection": ["path", "to", "array"]}: saved records are added to that array.
            for (Map.Entry<String, Object> e : ((Map<String, Object>) show).entrySet()) {
                Object target = root;
                for (Object key : (List<Object>) e.getValue()) target = ((Map<String, Object>) target).get(key);
                ((List<Object>) target).addAll(saved.getOrDefault(e.getKey(), new ArrayList<>()));
            }
        }
        // "$fields": ["key"]: the first record of that posted JSON list posts its fields too.
        Map<String, String> posted = new LinkedHashMap<>(form);
        Object fields = root.remove("$fields");
        if (fields != null)
            for (Object key : (List<Object>) fields)
                if (form.getOrDefault(key, "").startsWith("[{"))
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) ((List<Object>) Json.parse(form.get(key))).get(0)).entrySet())
                        posted.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
        // "$anyOf": ["key"]: a posted JSON list (["AI","BA"]) keeps the records whose value is one of it.
        // "$prefix": {"postedKey": "recordKey"}: records keep when their value starts with the posted one.
        Object anyOf = root.remove("$anyOf"), prefix = root.remove("$prefix");
        Map<String, String> equal = new LinkedHashMap<>(posted);
        if (anyOf != null) equal.keySet().removeAll((List<Object>) anyOf);
        Object answer = filter(fill(root, posted), equal);
        if (anyOf != null)
            for (Object key : (List<Object>) anyOf)
                if (posted.getOrDefault(key, "").startsWith("[")) {
                    List<Object> items = new ArrayList<>();
                    for (Object item : (List<Object>) Json.parse(posted.get(key))) items.add(String.valueOf(item).toLowerCase());
                    answer = keep(answer, r -> !(r.get(key) instanceof String) || items.contains(((String) r.get(key)).toLowerCase()));
                }
        if (prefix != null)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) prefix).entrySet()) {
                String start = posted.getOrDefault(e.getKey(), "").toLowerCase();
                answer = keep(answer, r -> !(r.get(e.getValue()) instanceof String) || ((String) r.get(e.getValue())).toLowerCase().startsWith(start));
            }
        return Json.write(answer).replaceAll("\\{\\{\\w+}}", "");
    }

    /** Drops, from every list, the records that fail the test and the inner lists that leaves empty. */
    @SuppressWarnings("unchecked")
    static Object keep(Object node, java.util.function.Predicate<Map<String, Object>> test) {
        if (node instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) e.setValue(keep(e.getValue(), test));
        if (!(node instanceof List)) return node;
        List<Object> kept = new ArrayList<>();
        for (Object o : (List<Object>) node) {
            if (o instanceof Map && !test.test((Map<String, Object>) o)) continue;
            Object k = keep(o, test);
            if (!(o instanceof List && ((List<Object>) k).isEmpty() && !((List<Object>) o).isEmpty())) kept.add(k);
        }
        return kept;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> findUser(List<Object> users, Map<String, Object> match, Map<String, String> form) {
        // match: {"recordKey": "postedKey"}; every one must agree (user names ignoring case).
        for (Object u : users) {
            Map<String, Object> user = (Map<String, Object>) u;
            boolean ok = true;
            for (Map.Entry<String, Object> m : match.entrySet()) {
                String want = String.valueOf(user.get(m.getKey()));
                String got = form.get((String) m.getValue());
                ok &= got != null && (m.getKey().contains("name") ? want.equalsIgnoreCase(got.trim()) : want.equals(got));
            }
            if (ok) return user;
        }
        return null;
    }

    /** Puts the posted value in place of each "{{key}}" in the answer's strings. */
    @SuppressWarnings("unchecked")
    static Object fill(Object node, Map<String, ?> values) {
        if (node instanceof String) {
            String s = (String) node;
            for (Map.Entry<String, ?> v : values.entrySet())
                s = s.replace("{{" + v.getKey() + "}}", String.valueOf(v.getValue()));
            return s;
        }
        if (node instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) node) out.add(fill(o, values));
            return out;
        }
        if (node instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet())
                out.put(e.getKey(), fill(e.getValue(), values));
            return out;
        }
        return node;
    }

    /** Keeps, in every list of records, the records that agree with each posted key they carry. */
    @SuppressWarnings("unchecked")
    static Object filter(Object node, Map<String, String> form) {
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet())
                e.setValue(filter(e.getValue(), form));
        } else if (node instanceof List) {
            List<Object> kept = new ArrayList<>();
            for (Object o : (List<Object>) node) {
                boolean ok = true;
                if (o instanceof Map) {
                    for (Map.Entry<String, String> f : form.entrySet()) {
                        Object v = ((Map<String, Object>) o).get(f.getKey());
                        if (v != null && !(v instanceof Map) && !(v instanceof List)
                                && !f.getValue().isEmpty() && !String.valueOf(v).equalsIgnoreCase(f.getValue()))
                            ok = false;
                    }
                }
                Object f = ok ? filter(o, form) : null;
                // In a list of lists, an inner list that filtering empties goes too (a trip with no leg left).
                if (ok && !(o instanceof List && ((List<Object>) f).isEmpty() && !((List<Object>) o).isEmpty())) kept.add(f);
            }
            return kept;
        }
        return node;
    }

    static void parseForm(String body, Map<String, String> form) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(k.trim(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String type, Map<String, String> form) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            int file = part.indexOf("filename=\"");
            form.put(key, file >= 0 && file < head
                    ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
