/*
 * Stand-in for the program's servers, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver) that answers the asynchronous service actions ServiceManagerBridge.ask
 * posts to the setting "service_server_address" + "/service/{id}/{action}?arg=..&version=..".
 * Request and answer are records as ServiceManagerBridge.encode/decode write them (tag 1: key,
 * length, bytes; tag 2: key, 0, int; a 0 ends it). It keeps what it is sent in files of its
 * folder and answers from what that folder holds; GET /files/{path} serves a file of the folder,
 * GET /novel?keyword=.. the novel search page; POST /crashlog keeps a crash log in crashlogs.txt.
 *
 * Start: java stubs/server/ServiceStandIn.java PORT FOLDER   (README: Stand-ins)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public final class ServiceStandIn {
    private final File folder;
    private final HttpServer server;

    public ServiceStandIn(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ServiceStandIn standIn = new ServiceStandIn(Integer.parseInt(args[0]), new File(args[1]));
        standIn.start();
        System.out.println("Service stand-in at " + standIn.address() + ", folder " + new File(args[1]).getAbsolutePath());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] path = exchange.getRequestURI().getPath().split("/");
            String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
            byte[] answer;
            if (path.length > 2 && path[1].equals("files")) {
                File file = new File(folder, exchange.getRequestURI().getPath().substring(7));
                boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
                answer = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else if (path.length == 2 && path[1].equals("crashlog")) {
                // a crash log, as CrashCollector posts it to the setting CrashLogServerAddress
                Files.write(new File(folder, "crashlogs.txt").toPath(), (new String(body, StandardCharsets.UTF_8) + "\n")
                        .getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                answer = new byte[0];
            } else if (path.length == 2 && path[1].equals("novel")) {
                answer = novelPage(query(exchange, "keyword"), self);
            } else if (path.length == 4 && path[1].equals("service")) {
                Map<Integer, Object> request = decode(body);
                Map<Integer, Object> reply = request == null ? null
                        : answer(path[2], path[3], query(exchange, "version"), self, request);
                answer = reply == null ? null : encode(reply);
            } else {
                answer = null;
            }
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                exchange.getResponseBody().write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer to service {id} action {action}, or null when the folder holds none (404). */
    private Map<Integer, Object> answer(String id, String action, String version, String self,
            Map<Integer, Object> request) throws IOException {
        Map<Integer, Object> reply = new TreeMap<>();
        switch (id + "/" + action) {
        case "0/9": {
            // server config: fields 9, 11, 13, 14, 15, 17, 18 as text; {address} is this server
            Properties config = load(new File(folder, "config.properties"));
            for (String key : config.stringPropertyNames()) {
                reply.put(Integer.valueOf(key), config.getProperty(key).replace("{address}", self));
            }
            return reply;
        }
        case "3/13": {
            // the newest release held in release/*.properties (version, description, apk)
            Properties newest = null;
            for (File file : sorted(new File(folder, "release"))) {
                Properties release = load(file);
                if (newest == null || compare(release.getProperty("version"), newest.getProperty("version")) > 0) {
                    newest = release;
                }
            }
            reply.put(42, 0);
            if (newest == null || compare(newest.getProperty("version"), version) <= 0) {
                reply.put(31, 2); // latest
                return reply;
            }
            reply.put(31, 1);
            reply.put(40, newest.getProperty("version"));
            reply.put(41, newest.getProperty("description"));
            reply.put(33, 0);
            reply.put(34, self + "/files/release/" + newest.getProperty("apk"));
            return reply;
        }
        case "20/191": {
            // sign-in (168 = 1: account 169, password 170) or sign-out (168 = 2: account 171);
            // 129 the action, 130 the data that 21/196 keeps
            Properties accounts = load(new File(folder, "accounts.properties"));
            List<String> names = new ArrayList<>(new TreeSet<>(accounts.stringPropertyNames()));
            int kind = number(request.get(168));
            String name = text(request.get(kind == 1 ? 169 : 171));
            String password = accounts.getProperty(name);
            reply.put(129, kind);
            if (password == null) {
                reply.put(6, 42); // account not exist
            } else if (kind == 1 && !password.equals(text(request.get(170)))) {
                reply.put(6, 44); // account and password do not match
            } else if (kind == 2) {
                Map<Integer, Object> state = new TreeMap<>();
                state.put(134, 1);
                state.put(136, 0); // signed out
                reply.put(130, encode(state));
            } else {
                Map<Integer, Object> state = new TreeMap<>();
                state.put(134, 1);
                state.put(135, 40); // signed in
                state.put(136, 1);
                state.put(139, names.indexOf(name) + 1); // the account's id
                state.put(140, name);
                state.put(143, UUID.randomUUID().toString());
                state.put(144, UUID.randomUUID().toString());
                reply.put(130, encode(state));
            }
            return reply;
        }
        case "18/123": {
            // bookmark sync of account 185: 190 holds bookmarks, one "title TAB url" a line, both ways
            File file = new File(folder, "bookmarks/" + text(request.get(185)).replaceAll("[^\\w.@-]", "_") + ".txt");
            Set<String> held = new LinkedHashSet<>(lines(file));
            List<String> sent = Arrays.asList(text(request.get(190)).split("\n"));
            List<String> lacking = new ArrayList<>(held);
            lacking.removeAll(sent);
            held.addAll(sent);
            held.remove("");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), held, StandardCharsets.UTF_8);
            reply.put(187, number(request.get(184)));
            reply.put(188, 1);
            reply.put(190, String.join("\n", lacking));
            return reply;
        }
        case "32/256": {
            // weather/*.properties: city, date and the fields of table 71; of the county, else the
            // city, the latest day held up to the date asked, else the first
            List<Properties> days = new ArrayList<>();
            for (String place : new String[] {text(request.get(295)), text(request.get(294))}) {
                for (File file : days.isEmpty() ? sorted(new File(folder, "weather")) : new ArrayList<File>()) {
                    Properties day = load(file);
                    if (!place.isEmpty() && place.equals(day.getProperty("city"))) {
                        days.add(day);
                    }
                }
            }
            if (days.isEmpty()) {
                return null;
            }
            days.sort((a, b) -> a.getProperty("date", "").compareTo(b.getProperty("date", "")));
            Properties best = days.get(0);
            for (Properties day : days) {
                best = day.getProperty("date", "").compareTo(text(request.get(296))) <= 0 ? day : best;
            }
            for (String key : best.stringPropertyNames()) {
                if (key.matches("\\d+")) {
                    reply.put(Integer.valueOf(key), best.getProperty(key));
                }
            }
            return reply;
        }
        case "4/127": {
            // suggestions.txt: "word TAB suggestion"; those whose word is in the text 61 or that contain it
            String typed = text(request.get(61)).toLowerCase();
            List<String> found = new ArrayList<>();
            for (String line : lines(new File(folder, "suggestions.txt"))) {
                String[] parts = line.split("\t", 2);
                if (parts.length == 2 && !typed.isEmpty() && (typed.contains(parts[0].toLowerCase())
                        || parts[1].toLowerCase().contains(typed))) {
                    found.add(parts[1]);
                }
            }
            if (found.isEmpty()) {
                return null;
            }
            reply.put(61, text(request.get(61)));
            reply.put(62, number(request.get(62)));
            reply.put(222, String.join("\n", found));
            return reply;
        }
        case "15/118":
            return keep("feedback.txt", id, action, request);
        case "1/19":
        case "1/21":
            return keep("statistics.txt", id, action, request);
        case "7/43":
        case "7/44":
        case "7/45":
        case "7/46":
            return keep("events.txt", id, action, request);
        default:
            if (id.equals("33")) {
                return keep("logs.txt", id, action, request);
            }
            return id.equals("27") ? book(request, self) : null;
        }
    }

    /**
     * Novel service: the first book of books/{title}/ whose title holds a word of the request's
     * texts, or is held in one; answers its catalog (161 = 2): its id (150) and its chapters from
     * the first (166) on, one a line in their order: titles 346 from the file names, text URLs 152.
     */
    private Map<Integer, Object> book(Map<Integer, Object> request, String self) {
        String[] titles = new File(folder, "books").list();
        Arrays.sort(titles == null ? new String[0] : titles);
        for (int i = 0; titles != null && i < titles.length; i++) {
            for (Object value : request.values()) {
                String words = value instanceof byte[] ? text(value).toLowerCase() : "";
                String title = titles[i].toLowerCase();
                boolean match = words.contains(title);
                for (String word : words.split("\\s+")) {
                    match |= !word.isEmpty() && title.contains(word);
                }
                String[] chapters = new File(folder, "books/" + titles[i]).list();
                if (match && chapters != null && chapters.length > 0) {
                    Arrays.sort(chapters);
                    List<String> names = new ArrayList<>();
                    List<String> links = new ArrayList<>();
                    for (String chapter : chapters) {
                        names.add(chapter.replaceFirst("\\.txt$", ""));
                        links.add(self + ("/files/books/" + titles[i] + "/" + chapter).replace(" ", "%20"));
                    }
                    Map<Integer, Object> reply = new TreeMap<>();
                    reply.put(161, 2);
                    reply.put(150, i + 1);
                    reply.put(166, 1);
                    reply.put(346, String.join("\n", names));
                    reply.put(152, String.join("\n", links));
                    return reply;
                }
            }
        }
        return null;
    }

    /**
     * The novel search page (the program's setting novel_search_url): a link for each book whose
     * title holds a word of the keyword, which opens its catalog through the page bridge
     * (ucweb.startRequest, shell.novelHandleCatalog with the title and the book's address); without
     * one it says that no book matches.
     */
    private byte[] novelPage(String keyword, String self) {
        StringBuilder page = new StringBuilder("<html><body>\n");
        String[] titles = new File(folder, "books").list();
        Arrays.sort(titles == null ? new String[0] : titles);
        for (int i = 0; titles != null && i < titles.length; i++) {
            for (String word : (keyword == null ? "" : keyword.toLowerCase()).split("\\s+")) {
                if (!word.isEmpty() && titles[i].toLowerCase().contains(word)) {
                    String link = self + ("/files/books/" + titles[i]).replace(" ", "%20");
                    page.append("<a href=\"javascript:ucweb.startRequest('shell.novelHandleCatalog',['")
                            .append(titles[i]).append("','").append(link).append("','0'])\">")
                            .append(titles[i]).append("</a>\n");
                    break;
                }
            }
        }
        if (!page.toString().contains("<a ")) {
            String asked = keyword == null ? "" : keyword.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            page.append("<p>No book matches \u201c").append(asked).append("\u201d.</p>\n");
        }
        return page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Appends the request, a "key=value" line a field, to the file; answers an empty record. */
    private Map<Integer, Object> keep(String name, String id, String action, Map<Integer, Object> request)
            throws IOException {
        StringBuilder entry = new StringBuilder("service " + id + "/" + action + "\n");
        for (Map.Entry<Integer, Object> field : request.entrySet()) {
            Object value = field.getValue();
            entry.append(field.getKey()).append('=').append(value instanceof byte[] ? text(value) : value).append('\n');
        }
        Files.write(new File(folder, name).toPath(), (entry + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return new TreeMap<>();
    }

    /** Compares dotted versions number by number; a missing one is the oldest. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\D+");
        String[] y = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return java.net.URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                properties.load(in);
            }
        }
        return properties;
    }

    /** The .properties files of the folder, by name. */
    private static List<File> sorted(File dir) {
        File[] files = dir.listFiles((parent, name) -> name.endsWith(".properties"));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(null);
        return list;
    }

    private static List<String> lines(File file) throws IOException {
        return file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
    }

    private static String text(Object value) {
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : "";
    }

    private static int number(Object value) {
        return value instanceof Integer ? (Integer) value : -1;
    }

    static byte[] encode(Map<Integer, Object> fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                    : value instanceof byte[] ? (byte[]) value : null;
            ByteBuffer head = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
            head.put((byte) (bytes == null ? 2 : 1)).putInt(field.getKey()).putInt(bytes == null ? 0 : bytes.length);
            if (bytes == null) {
                head.putInt((Integer) value);
            }
            out.write(head.array(), 0, head.position());
            if (bytes != null) {
                out.write(bytes, 0, bytes.length);
            }
        }
        out.write(0);
        return out.toByteArray();
    }

    static Map<Integer, Object> decode(byte[] data) {
        Map<Integer, Object> fields = new TreeMap<>();
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (in.remaining() > 0) {
            int tag = in.get();
            if (tag == 0) {
                return fields;
            }
            if (in.remaining() < 8) {
                return null;
            }
            int key = in.getInt();
            int length = in.getInt();
            if (tag == 2 && in.remaining() >= 4) {
                fields.put(key, in.getInt());
            } else if (tag == 1 && length >= 0 && length <= in.remaining()) {
                byte[] bytes = new byte[length];
                in.get(bytes);
                fields.put(key, bytes);
            } else {
                return null;
            }
        }
        return null;
    }
}
