package com.ucweb.bridge;

import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ucweb.base.AppContext;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.prefs.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The service manager behind ServiceActions. Each service (an action id) collects attributes for
 * its current request; a synchronous action is answered at once with a record (tag 1: key, length,
 * bytes; tag 2: key, 0, int; ends with 0), an asynchronous one runs on a worker thread and reports
 * 10022 (success) or 10023 (failure) with the request id and the service id, after which its
 * result fields are read by request id; the server config's answer (0/9) is followed by 10016, on
 * which the program takes up the settings it keeps for the server's parts. A synchronous request
 * to a server is sent without waiting for the answer.
 *
 * Favicons (service 5), bookmarks (service 19) and speed dial (service 25) are kept on this device
 * in the tables of {@link DBBridge}, the file manager's folders (service 9) are read and changed,
 * the cache is emptied (service 28), the traffic is counted (service 30) and downloads (service 2)
 * are fetched into the tasks of table 75 on this device; the other answers that are the device's
 * own are given by {@link #device} and the server's answers that the program reads from its
 * tables are kept there by {@link #keep}. The other services ask the program's server:
 * their attributes are posted as a record to the address in the setting "service_server_address"
 * plus "/service/{id}/{action}", and the record that comes back is the result.
 */
public final class ServiceManagerBridge {
    private static final int SERVICE_DOWNLOAD = 2;
    private static final int DOWNLOAD_TABLE = 75;
    private static final int CHAPTER_FILES = 83;
    private static final int WAITING = 1000;
    private static final int DOWNLOADING = 1001;
    private static final int PAUSED = 1002;
    private static final int COMPLETE = 1003;
    private static final int FAILED = 1004;
    private static final int RETRYING = 1005;
    private static final int MSG_DOWNLOAD_DONE = 10011;
    private static final int MSG_DOWNLOAD_UPDATE = 10012;
    private static final int MSG_DOWNLOAD_WAIT = 10013;
    private static final int MSG_DOWNLOAD_SPACE = 10014;
    private static final long RETRY_DELAY = 5000L;
    private static final int SERVICE_FAVICON = 5;
    private static final int SERVICE_FILES = 9;
    private static final int SERVICE_FILE_READER = 10;
    private static final int SERVICE_BOOKMARKS = 19;
    private static final int SERVICE_SPEED_DIAL = 25;
    private static final int SPEED_DIAL_TABLE = 13;
    private static final int SERVICE_CACHE = 28;
    private static final int SERVICE_TRAFFIC = 30;
    private static final int ACTION_RELEASE = 5;
    private static final int MSG_SUCCESS = 10022;
    private static final int MSG_FAILURE = 10023;
    private static final int MSG_SERVER_SETTINGS = 10016;
    private static final int MSG_NOVEL_FETCH = 10026;

    private final SparseArray<SparseArray<Object>> requests = new SparseArray<SparseArray<Object>>();
    private final SparseArray<SparseArray<Object>> results = new SparseArray<SparseArray<Object>>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private int nextRequestId = 1;
    private boolean suspended;
    /** Runs the downloads, as many at once as setting 46 allows (no limit until it is given). */
    private final ThreadPoolExecutor downloads = new ThreadPoolExecutor(Integer.MAX_VALUE, Integer.MAX_VALUE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final SparseArray<Download> running = new SparseArray<Download>();
    private volatile boolean retryOnFailure;
    private volatile String userAgent;
    /** Asynchronous requests under way, by service * 1000 + action. */
    private final SparseIntArray pending = new SparseIntArray();
    /** Attribute 81 of the last upgrade check: 1 for the automatic one. */
    private int upgradeBackground;
    /** Whether the push service was started (24/206). */
    private volatile boolean pushStarted;

    {
        downloads.allowCoreThreadTimeOut(true);
    }

    public final synchronized boolean native_prepareAction(int service) {
        requests.put(service, new SparseArray<Object>());
        return true;
    }

    public final synchronized void native_onResume() {
        suspended = false;
    }

    public final synchronized void native_onSuspend() {
        suspended = true;
    }

    public final synchronized void native_onDestroy() {
        requests.clear();
        results.clear();
        // the process ends here, and with it the suspension: the next start sends again
        suspended = false;
    }

    public final synchronized boolean native_setActionAttribute(int service, int attr, byte[] value) {
        SparseArray<Object> request = requests.get(service);
        if (request == null || value == null) {
            return false;
        }
        request.put(attr, value);
        return true;
    }

    public final synchronized boolean native_setActionAttribute(int service, int attr, int value) {
        SparseArray<Object> request = requests.get(service);
        if (request == null) {
            return false;
        }
        request.put(attr, Integer.valueOf(value));
        return true;
    }

    public final byte[] native_handleSyncAction(int service, int action) {
        SparseArray<Object> request;
        synchronized (this) {
            request = requests.get(service);
            if (request == null) {
                return null;
            }
            if (action == ACTION_RELEASE) {
                // Attribute 5 names the request whose result fields are no longer needed.
                Object id = request.get(ACTION_RELEASE);
                if (id instanceof Integer) {
                    results.remove(((Integer) id).intValue());
                }
                return null;
            }
        }
        if (service == SERVICE_DOWNLOAD) {
            return download(action, request);
        }
        if (service == SERVICE_FAVICON) {
            return favicon(action, request);
        }
        if (service == SERVICE_FILES) {
            return files(action, request);
        }
        if (service == SERVICE_FILE_READER) {
            return action == 89 ? readRange(request) : null;
        }
        if (service == SERVICE_BOOKMARKS) {
            return bookmarks(action, request);
        }
        if (service == SERVICE_SPEED_DIAL) {
            return speedDial(action, request);
        }
        if (service == SERVICE_CACHE && action == 231) {
            if (AppContext.getContext() != null) {
                File[] cached = AppContext.getContext().getCacheDir().listFiles();
                for (int i = 0; cached != null && i < cached.length; i++) {
                    delete(cached[i]);
                }
            }
            return null;
        }
        if (service == SERVICE_TRAFFIC && action >= 248 && action <= 252 && AppContext.getContext() != null) {
            return traffic(action);
        }
        byte[] kept = device(service, action, request);
        if (kept != null) {
            return kept;
        }
        // A server cannot answer while the caller waits, so the request is only sent and there is
        // no record.
        final int target = service;
        final int code = action;
        final SparseArray<Object> sent = request;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ask(target, code, 0, sent);
            }
        });
        return null;
    }

    public final boolean native_handleAsyncAction(final int service, final int action, final int arg) {
        final SparseArray<Object> request;
        final int requestId;
        synchronized (this) {
            request = requests.get(service);
            if (request == null) {
                return false;
            }
            requestId = nextRequestId++;
            // under way from when it is asked, so that a second upgrade check is not sent meanwhile (3/14)
            if (arg == 0) {
                pending.put(service * 1000 + action, pending.get(service * 1000 + action) + 1);
            }
            if (service == 3 && action == 13) {
                upgradeBackground = number(request.get(81), 0);
            }
            if (service == 27 && action == 162) {
                keepChapterFile(request);
            }
        }
        // The argument is the delay (ms) before the request goes: the suggestions' 500, the next sync's interval.
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                // one scheduled for later (18/124's next sync) is under way only from when it goes
                synchronized (ServiceManagerBridge.this) {
                    if (arg != 0) {
                        pending.put(service * 1000 + action, pending.get(service * 1000 + action) + 1);
                    }
                }
                // Storage bookkeeping (28) is the device's own; the other answers come from the server.
                SparseArray<Object> answer = service == SERVICE_CACHE ? new SparseArray<Object>()
                        : ask(service, action, arg, request);
                keep(service, action, request, answer);
                synchronized (ServiceManagerBridge.this) {
                    pending.put(service * 1000 + action, pending.get(service * 1000 + action) - 1);
                    if (answer != null) {
                        results.put(requestId, answer);
                    }
                }
                // an answer with a failure code (6) is kept for its reader and reported as a failure
                ControllerBridge.post(answer != null && number(answer.get(6), 0) == 0 ? MSG_SUCCESS : MSG_FAILURE,
                        requestId, service);
                if (service == 0 && action == 9 && answer != null) {
                    ControllerBridge.post(MSG_SERVER_SETTINGS, 0, 0);
                }
            }
        }, arg, TimeUnit.MILLISECONDS);
        return true;
    }

    public final synchronized byte[] native_getServiceDataValue(int service, int attr, int requestId) {
        SparseArray<Object> result = results.get(requestId);
        Object value = result == null ? null : result.get(attr);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public final synchronized int native_getServiceIntValue(int service, int attr, int requestId) {
        SparseArray<Object> result = results.get(requestId);
        Object value = result == null ? null : result.get(attr);
        return value instanceof Integer ? ((Integer) value).intValue() : -1;
    }

    /**
     * Action 27 stores the icon (attribute 20) of the page (attribute 18) and type (attribute
     * 25); action 33 answers with the stored icon under key 25.
     */
    private static byte[] favicon(int action, SparseArray<Object> request) {
        Object key = request.get(18);
        Object type = request.get(25);
        if (!(key instanceof byte[]) || AppContext.getContext() == null) {
            return null;
        }
        File dir = new File(AppContext.getContext().getFilesDir(), "favicons");
        String name = Base64.encodeToString((byte[]) key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                + "_" + type;
        File file = new File(dir, name);
        try {
            if (action == 27) {
                Object icon = request.get(20);
                if (icon instanceof byte[] && (dir.exists() || dir.mkdirs())) {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        out.write((byte[]) icon);
                    } finally {
                        out.close();
                    }
                }
            } else if (action == 33 && file.exists()) {
                SparseArray<Object> record = new SparseArray<Object>();
                record.put(25, readAll(new FileInputStream(file)));
                return encode(record);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * The bytes this app has sent and received since the counters were last cleared (250, answered
     * under 215), today (248, under 217) and this month (249, under 216); 252 clears them. Each
     * count is the device's figure for this app less the figure at the start of its period.
     */
    private static synchronized byte[] traffic(int action) {
        SharedPreferences marks = AppContext.getContext().getSharedPreferences("traffic", 0);
        int uid = android.os.Process.myUid();
        long now = Math.max(0L, TrafficStats.getUidRxBytes(uid)) + Math.max(0L, TrafficStats.getUidTxBytes(uid));
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SharedPreferences.Editor edit = marks.edit();
        if (action == 252 || !marks.contains("total")) {
            edit.putLong("total", now);
        }
        // A lower figure than the mark means the device's counts started again (a reboot).
        if (action == 252 || !day.equals(marks.getString("day", "")) || marks.getLong("dayMark", 0L) > now) {
            edit.putString("day", day).putLong("dayMark", now);
        }
        if (action == 252 || !day.startsWith(marks.getString("month", "-")) || marks.getLong("monthMark", 0L) > now) {
            edit.putString("month", day.substring(0, 6)).putLong("monthMark", now);
        }
        if (marks.getLong("total", 0L) > now) {
            edit.putLong("total", now);
        }
        edit.commit();
        String key;
        int answer;
        if (action == 250) {
            key = "total";
            answer = 215;
        } else if (action == 248) {
            key = "dayMark";
            answer = 217;
        } else if (action == 249) {
            key = "monthMark";
            answer = 216;
        } else {
            return null;
        }
        SparseArray<Object> record = new SparseArray<Object>();
        record.put(answer, String.valueOf(now - marks.getLong(key, now)).getBytes(StandardCharsets.UTF_8));
        return encode(record);
    }

    /** Keys of the parts of an ext: link whose flags ModelFactory joins (a part that is 0 adds none). */
    private static final int[] LINK_FLAGS = {67, 68, 69, 70, 71, 72, 73, 76, 77, 78, 80, 81, 82, 83, 84, 89, 90};
    /** The text parts of an ext: link: names in its JSON and the keys ModelFactory reads them from. */
    private static final String[] LINK_NAMES = {"name", "url", "path", "file_name", "mime", "referrer", "cookie",
        "hash"};
    private static final int[] LINK_KEYS = {74, 75, 79, 66, 85, 86, 87, 88};
    /** User agents by index (107): 3 iPad, 4 iPhone; the others come from the WebView's own. */
    private static final String IPAD_UA = "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) AppleWebKit/605.1.15"
            + " (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
    private static final String IPHONE_UA = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X)"
            + " AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";

    /**
     * The synchronous actions the device answers from what it keeps, or null for another action:
     * 3/14 whether an upgrade check is under way (29), 3/15 whether it is the automatic one (30);
     * 11/94 the parts of an ext: link (103); 12/98 the user agent (93) of index 107, 12/99 none of
     * its own for a page (the current one applies); 13/108 whether a url is in a list of table 31 (112: 1 not,
     * else the entry's number, 0 without one) and 13/109 the entry's value (113);
     * 17/139 the colour (125) of a tile's url (163); 18/124 the sync state (189: 0 under way, 1
     * not); 21 the account (see account); 8/241 whether the navigation pages are in use (211);
     * 24/206 starts the push service, 24/209 tells whether it runs (202); 27 the novels (see novel).
     */
    private byte[] device(int service, int action, SparseArray<Object> request) {
        SparseArray<Object> record = new SparseArray<Object>();
        synchronized (this) {
            switch (service * 1000 + action) {
            case 3014:
                record.put(29, Integer.valueOf(pending.get(3013) > 0 ? 1 : 0));
                return encode(record);
            case 3015:
                record.put(30, Integer.valueOf(upgradeBackground));
                return encode(record);
            case 18124:
                record.put(189, Integer.valueOf(pending.get(18123) > 0 ? 0 : 1));
                return encode(record);
            default:
                break;
            }
        }
        switch (service * 1000 + action) {
        case 8241:
            record.put(211, Integer.valueOf(QueryBuilder.of(7).whereString(60, 13, "show_col").execute().size() > 0
                    ? 1 : 0));
            break;
        case 8242:
            break;
        case 11094:
            return extLink(textOr(request.get(103)));
        case 12098:
            record.put(93, userAgentOf(number(request.get(107), 0)).getBytes(StandardCharsets.UTF_8));
            break;
        case 12099:
            break;
        case 13108:
        case 13109: {
            String match = listed(textOr(request.get(130)), textOr(request.get(131)));
            if (action == 108) {
                record.put(112, Integer.valueOf(match == null ? 1 : TextUtils.isDigitsOnly(match) ? Integer.parseInt(match) : 0));
            } else if (match != null) {
                record.put(113, match.getBytes(StandardCharsets.UTF_8));
            }
            break;
        }
        case 17139: {
            String url = textOr(request.get(163));
            String host = android.net.Uri.parse(url).getHost();
            int hue = ((host == null ? url : host).hashCode() & 0x7fffffff) % 360;
            record.put(125, Integer.valueOf(android.graphics.Color.HSVToColor(new float[] {hue, 0.6f, 0.8f})));
            break;
        }
        case 21196:
        case 21197:
        case 21198:
        case 21200:
            return account(action, request);
        case 24206:
            pushStarted = true;
            break;
        case 24209:
            record.put(202, Integer.valueOf(pushStarted ? 1 : 0));
            break;
        default:
            return service == 27 ? novel(action, request) : null;
        }
        return encode(record);
    }

    /**
     * The novels kept on the device (27): 179 gives the data id (165) of a kind 208 of data, the
     * shelf (78: a row per book, 315 its id, 322 name, 317/318 read position), the read positions
     * of books not on the shelf (79), and a book's chapters (80: 316 id, 346 title, 152 link) and
     * bookmarks (81: 340 id, 316 chapter, 318 offset, 341 title); 157 whether book 189 is on the
     * shelf, 184 whether its chapters are held here, 181 the link (152) of its chapter 190, 173
     * whether that chapter's text is held (162), and on reaching it (207 = 1) has the program fetch
     * the next chapter's text (the last one's own) while it is neither held nor downloading
     * (10026 with the book and chapter 190), 185 the book named 201 (150), 158 keeps the read
     * position (190, 191), 171 adds a bookmark (205) and answers its id (163), 186 drops the
     * book's chapters, 187 renames it to 210; 154 the id (150) of the book named by 193 and 194
     * (see bookOf), 155 the text (62) of its chapter 190, the whole of the chapter's file that 162
     * took in (the reader asks for whole chapters).
     */
    private static synchronized byte[] novel(int action, SparseArray<Object> request) {
        int book = number(request.get(189), -1);
        int shelf = 78 * 1000000;
        SparseArray<Object> record = new SparseArray<Object>();
        RowSet onShelf = QueryBuilder.of(shelf).whereInt(315, 3, book).execute();
        switch (action) {
        case 179: {
            int kind = number(request.get(208), -1);
            record.put(165, Integer.valueOf(kind * 1000000 + (kind >= 80 ? book : 0)));
            break;
        }
        case 157:
            record.put(162, Integer.valueOf(onShelf.size() > 0 ? 1 : 0));
            break;
        case 184:
            record.put(162, Integer.valueOf(DBBridge.count(80 * 1000000 + book, -1) > 0 ? 1 : 0));
            break;
        case 181: {
            RowSet chapter = QueryBuilder.of(80 * 1000000 + book).whereInt(316, 3, number(request.get(190), -1))
                    .execute();
            if (chapter.size() > 0 && chapter.get(0).getString(152) != null) {
                record.put(152, chapter.get(0).getString(152).getBytes(StandardCharsets.UTF_8));
            }
            break;
        }
        case 173: {
            int chapter = number(request.get(190), -1);
            int next = QueryBuilder.of(80 * 1000000 + book).whereInt(316, 3, chapter + 1).execute().size() > 0
                    ? chapter + 1 : chapter;
            record.put(162, Integer.valueOf(held(book, chapter, CHAPTER_FILES) ? 1 : 0));
            if (number(request.get(207), 0) == 1 && !held(book, next, CHAPTER_FILES)
                    && !held(book, next, DOWNLOAD_TABLE)) {
                ControllerBridge.post(MSG_NOVEL_FETCH, book, chapter);
            }
            break;
        }
        case 185: {
            RowSet named = QueryBuilder.of(shelf).whereString(322, 9, textOr(request.get(201))).execute();
            record.put(150, Integer.valueOf(named.size() > 0 ? named.get(0).getInt(315) : -1));
            break;
        }
        case 158: {
            int table = onShelf.size() > 0 ? shelf : 79 * 1000000;
            RowSet rows = QueryBuilder.of(table).whereInt(315, 3, book).execute();
            int row = rows.size() > 0 ? rows.get(0).getInt(3) : DBBridge.insert(table, -1);
            DBBridge.set(table, 315, row, Integer.valueOf(book));
            DBBridge.set(table, 317, row, Integer.valueOf(number(request.get(190), 0)));
            DBBridge.set(table, 318, row, Integer.valueOf(number(request.get(191), 0)));
            break;
        }
        case 171: {
            int table = 81 * 1000000 + book;
            int row = DBBridge.insert(table, -1);
            DBBridge.set(table, 340, row, Integer.valueOf(row));
            DBBridge.set(table, 316, row, Integer.valueOf(number(request.get(190), 0)));
            DBBridge.set(table, 318, row, Integer.valueOf(number(request.get(191), 0)));
            DBBridge.set(table, 341, row, textOr(request.get(205)));
            record.put(163, Integer.valueOf(row));
            break;
        }
        case 154:
            record.put(150, Integer.valueOf(bookOf(request)));
            break;
        case 155: {
            RowSet chapter = QueryBuilder.of(80 * 1000000 + book).whereInt(316, 3, number(request.get(190), -1))
                    .execute();
            RowSet kept = chapter.size() == 0 ? chapter : QueryBuilder.of(CHAPTER_FILES)
                    .whereString(152, 3, textOr(chapter.get(0).getString(152))).execute();
            File file = kept.size() > 0 ? new File(textOr(kept.get(kept.size() - 1).getString(18))) : null;
            try {
                if (file != null) {
                    record.put(62, readAll(new FileInputStream(file)));
                }
            } catch (IOException e) {
                return null;
            }
            break;
        }
        case 186:
            DBBridge.delete(80 * 1000000 + book, -1);
            break;
        case 187:
            if (onShelf.size() > 0 && request.get(210) != null) {
                DBBridge.set(shelf, 322, onShelf.get(0).getInt(3), textOr(request.get(210)));
            }
            break;
        default:
            return null;
        }
        return encode(record);
    }

    /**
     * 27/162 takes in a chapter's downloaded file (197 its name, 198 its folder) as the text of the
     * chapter whose link the download fetched (table 83: 152 the link, 18 the file), which 155 reads;
     * the program then drops the download's task and keeps the file.
     */
    private static synchronized void keepChapterFile(SparseArray<Object> request) {
        RowSet task = QueryBuilder.of(DOWNLOAD_TABLE).whereString(18, 3, textOr(request.get(198)))
                .whereString(17, 3, textOr(request.get(197))).execute();
        if (task.size() > 0) {
            int row = DBBridge.insert(CHAPTER_FILES, -1);
            DBBridge.set(CHAPTER_FILES, 152, row, textOr(task.get(0).getString(19)));
            DBBridge.set(CHAPTER_FILES, 18, row, new File(textOr(request.get(198)), textOr(request.get(197))).getPath());
        }
    }

    /**
     * Whether the link of the book's chapter has a file taken in (CHAPTER_FILES: 152) or a
     * download (DOWNLOAD_TABLE: 19).
     */
    private static boolean held(int book, int chapter, int files) {
        RowSet row = QueryBuilder.of(80 * 1000000 + book).whereInt(316, 3, chapter).execute();
        return row.size() > 0 && QueryBuilder.of(files).whereString(files == CHAPTER_FILES ? 152 : 19, 3,
                textOr(row.get(0).getString(152))).execute().size() > 0;
    }

    /** The device's id of the book named by 193 and 194 (table 82: 193, 194), kept from its first ask. */
    private static synchronized int bookOf(SparseArray<Object> request) {
        int table = 82 * 1000000;
        int id = QueryBuilder.of(table).from(3).whereString(193, 9, textOr(request.get(193)))
                .whereString(194, 9, textOr(request.get(194))).execute().firstRowId();
        if (id <= 0) {
            id = DBBridge.insert(table, -1);
            DBBridge.set(table, 193, id, textOr(request.get(193)));
            DBBridge.set(table, 194, id, textOr(request.get(194)));
        }
        return id;
    }

    /**
     * The parts of an ext: link, which is "ext:" and a JSON object (flags, and the texts of
     * LINK_NAMES) or else the page (its name, 66) or the file (a path, 79) it opens.
     */
    private static byte[] extLink(String link) {
        SparseArray<Object> parts = new SparseArray<Object>();
        for (int key : LINK_FLAGS) {
            parts.put(key, Integer.valueOf(0));
        }
        String body = android.net.Uri.decode(link.startsWith("ext:") ? link.substring(4) : link);
        try {
            org.json.JSONObject json = new org.json.JSONObject(body);
            parts.put(67, Integer.valueOf(json.optInt("flags")));
            for (int i = 0; i < LINK_NAMES.length; i++) {
                if (json.has(LINK_NAMES[i])) {
                    parts.put(LINK_KEYS[i], json.optString(LINK_NAMES[i]).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (org.json.JSONException e) {
            parts.put(body.startsWith("/") ? 79 : 66, body.getBytes(StandardCharsets.UTF_8));
        }
        return encode(parts);
    }

    /**
     * 0 default (the WebView's own), 1 desktop (the same engine on a desktop system), 2 mobile, 3
     * iPad, 4 iPhone, 5 none, 6 the one downloads send (the WebView's own).
     */
    private static String userAgentOf(int index) {
        String own = com.ucweb.sysinfo.PlatformInfoProvider.getInstance().getString(31, "");
        switch (index) {
        case 1: {
            int engine = own.indexOf("AppleWebKit");
            return "Mozilla/5.0 (X11; Linux x86_64) " + (engine == -1 ? "AppleWebKit/537.36 (KHTML, like Gecko)"
                    + " Safari/537.36" : own.substring(engine).replace(" Mobile", ""));
        }
        case 3:
            return IPAD_UA;
        case 4:
            return IPHONE_UA;
        case 5:
            return "";
        default:
            return own;
        }
    }

    /**
     * The entry of list name (table 31: a list row of kind 63 named in 132, its entries of kind 64
     * under it) that the url contains, its value (113) or its text (133); null when none does.
     */
    private static String listed(String name, String url) {
        int list = QueryBuilder.of(31).from(3).select(63).whereString(132, 9, name).execute().firstRowId();
        if (list <= 0) {
            return null;
        }
        for (RowReader entry : QueryBuilder.of(31).select(64).whereInt(4, 3, list).execute()) {
            String site = entry.getString(133);
            if (!TextUtils.isEmpty(site) && url.contains(site)) {
                return TextUtils.isEmpty(entry.getString(113)) ? site : entry.getString(113);
            }
        }
        return null;
    }

    /**
     * The account, kept on the device: 196 takes the server's answer to a sign-in (180, a record;
     * action 176 = 1 for account 177 and password 178) and, when it signs in (event 135, 40 when
     * not given), keeps it with 136 = 1 (signed in), 137 the account and 138 the password, and
     * when it answers that the account is signed out (136 = 0) signs out as 200 does; 197 keeps
     * whether the local bookmarks join the account (181); 198 answers the account; 200 signs out
     * (136 = 0, the session value 140 dropped).
     */
    private static synchronized byte[] account(int action, SparseArray<Object> request) {
        SharedPreferences kept = AppContext.getContext().getSharedPreferences("account", 0);
        String saved = kept.getString("record", null);
        SparseArray<Object> state = saved == null ? null : decode(Base64.decode(saved, Base64.NO_WRAP));
        state = state == null ? new SparseArray<Object>() : state;
        SparseArray<Object> answer = state;
        if (action == 196) {
            answer = request.get(180) instanceof byte[] ? decode((byte[]) request.get(180)) : null;
            if (answer == null) {
                return encode(new SparseArray<Object>());
            }
            if (number(request.get(176), 0) == 1 && number(answer.get(135), 40) == 40) {
                answer.put(135, Integer.valueOf(40));
                state = answer.clone();
                state.put(136, Integer.valueOf(1));
                state.put(137, request.get(177));
                state.put(138, request.get(178));
            } else if (number(answer.get(136), 1) == 0) {
                state.put(136, Integer.valueOf(0));
                state.remove(140);
            }
        } else if (action == 197) {
            state.put(181, request.get(181));
        } else if (action == 200) {
            state.put(136, Integer.valueOf(0));
            state.remove(140);
        }
        kept.edit().putString("record", Base64.encodeToString(encode(state), Base64.NO_WRAP)).commit();
        return encode(answer);
    }

    /**
     * Keeps the asynchronous answers where their readers look: 4/127 the suggestions for the typed
     * text 61 (222, one a line) in table 49 under the profile 62, 5/26 the icon (20) as 5/27 keeps
     * it, 32/256 the weather (its fields as the columns) as the one row of table 71, 27 a book
     * found for the pair 193/194: its chapters from 166 on (titles 346 and links 152, one a line)
     * among the book's chapters (table 80 + book) under the device's id of the book, which the
     * answer's 150 then gives, as its 152 gives the first chapter's link; the book opened goes on
     * the shelf (78: 315 its id, 322 its title 193, 324 no cover file yet).
     */
    private static synchronized void keep(int service, int action, SparseArray<Object> request,
            SparseArray<Object> answer) {
        if (answer == null || AppContext.getContext() == null) {
            return;
        }
        if (service == 4 && action == 127 && answer.get(222) != null) {
            int profile = number(request.get(62), 0);
            int folder = QueryBuilder.of(49).from(3).whereInt(4, 3, DBBridge.getRootId(49))
                    .whereInt(221, 3, profile).execute().firstInt();
            if (folder == -1) {
                folder = DBBridge.insert(49, -1);
                DBBridge.set(49, 221, folder, Integer.valueOf(profile));
            }
            int module = DBBridge.insert(49, folder);
            DBBridge.set(49, 220, module, textOr(request.get(61)));
            for (String title : textOr(answer.get(222)).split("\n")) {
                DBBridge.set(49, 222, DBBridge.insert(49, module), title);
            }
        } else if (service == SERVICE_FAVICON && action == 26 && answer.get(20) != null) {
            SparseArray<Object> icon = request.clone();
            icon.put(20, answer.get(20));
            if (icon.get(18) == null) {
                icon.put(18, request.get(19));
            }
            favicon(27, icon);
        } else if (service == 27 && answer.get(150) != null && request.get(193) != null) {
            int book = bookOf(request);
            int table = 80 * 1000000 + book;
            answer.put(150, Integer.valueOf(book));
            String[] titles = textOr(answer.get(346)).split("\n");
            String[] links = textOr(answer.get(152)).split("\n");
            for (int i = 0; i < titles.length && i < links.length; i++) {
                int chapter = number(answer.get(166), 0) + i;
                int row = QueryBuilder.of(table).from(3).whereInt(316, 3, chapter).execute().firstRowId();
                row = row > 0 ? row : DBBridge.insert(table, -1);
                DBBridge.set(table, 316, row, Integer.valueOf(chapter));
                DBBridge.set(table, 346, row, titles[i]);
                DBBridge.set(table, 152, row, links[i]);
            }
            // the program fetches the text of the chapter it opens first (166) from 152
            answer.put(152, links[0].getBytes(StandardCharsets.UTF_8));
            if (QueryBuilder.of(78 * 1000000).whereInt(315, 3, book).execute().size() == 0) {
                int shelved = DBBridge.insert(78 * 1000000, -1);
                DBBridge.set(78 * 1000000, 315, shelved, Integer.valueOf(book));
                DBBridge.set(78 * 1000000, 322, shelved, textOr(request.get(193)));
                DBBridge.set(78 * 1000000, 324, shelved, "");
            }
        } else if (service == 32 && action == 256) {
            DBBridge.delete(71, -1);
            int row = DBBridge.insert(71, -1);
            for (int i = 0; i < answer.size(); i++) {
                if (answer.keyAt(i) > 6) {
                    Object value = answer.valueAt(i);
                    DBBridge.set(71, answer.keyAt(i), row, value instanceof byte[] ? text(value) : value);
                }
            }
        }
    }

    /**
     * Downloads: a task is a row of table 75 under its root, keeping its state in 14 (1000
     * waiting, 1001 downloading, 1002 paused, 1003 complete, 1004 failed, 1005 trying to connect
     * again), total and done bytes as hex text in 15 and 16, file name in 17, folder in 18, url in
     * 19, referrer in 20, range support in 21 (0 unknown, 1 yes, -1 no), cookie in 22, bytes per
     * second in 23, type in 24, creation second in 26, title in 30 and media url in 36. 55 creates
     * a task (38 name, 39 folder, 40 url, 41 referrer, 37 cookie, 42 range support, 43 type, 55
     * title, 57 media url) and answers its id under 46; the others act on task 35: 56 takes up a
     * task that was running when the process ended, 57 and 61 start or go on, 58 pauses, 59
     * deletes (48: the file too), 60 renames to 47. 62 sets the number of tasks at once (46) and
     * whether a broken connection is tried again (53), 63 the user agent (51 when 52 is 1).
     * Changes are reported with 10013 (waiting), 10012 and 10014 (progress) and 10011 (complete or
     * failed), each with the task id.
     */
    private byte[] download(int action, SparseArray<Object> request) {
        int id = number(request.get(35), -1);
        switch (action) {
        case 55: {
            int created = createTask(request);
            return created == -1 ? null : answer(46, created);
        }
        case 56: {
            int state = QueryBuilder.of(DOWNLOAD_TABLE).from(14).whereInt(3, 3, id).execute().getIntValue();
            if (state == WAITING || state == DOWNLOADING || state == RETRYING) {
                startTask(id);
            }
            return null;
        }
        case 57:
        case 61:
            return startTask(id) ? answer(35, id) : null;
        case 58:
            return pauseTask(id) ? answer(35, id) : null;
        case 59: {
            synchronized (running) {
                Download job = running.get(id);
                if (job != null) {
                    job.stopped = true;
                }
            }
            File file = taskFile(id);
            if (file == null || !DBBridge.delete(DOWNLOAD_TABLE, id)) {
                return null;
            }
            if (number(request.get(48), 0) == 1) {
                file.delete();
            }
            return answer(35, id);
        }
        case 60: {
            String name = text(request.get(47));
            File file = taskFile(id);
            if (TextUtils.isEmpty(name) || file == null
                    || (file.exists() && !file.renameTo(new File(file.getParentFile(), name)))) {
                return null;
            }
            DBBridge.set(DOWNLOAD_TABLE, 17, id, name);
            return answer(35, id);
        }
        case 62: {
            int most = number(request.get(46), -1);
            most = most > 0 ? most : Integer.MAX_VALUE;
            synchronized (downloads) {
                if (most < downloads.getCorePoolSize()) {
                    downloads.setCorePoolSize(most);
                    downloads.setMaximumPoolSize(most);
                } else {
                    downloads.setMaximumPoolSize(most);
                    downloads.setCorePoolSize(most);
                }
            }
            retryOnFailure = number(request.get(53), 0) == 1;
            return null;
        }
        case 63:
            userAgent = number(request.get(52), 0) == 1 ? text(request.get(51)) : null;
            return null;
        default:
            return null;
        }
    }

    private static String textOr(Object value) {
        String text = value instanceof String ? (String) value : text(value);
        return text == null ? "" : text;
    }

    private static int createTask(SparseArray<Object> request) {
        String folder = textOr(request.get(39));
        String name = textOr(request.get(38));
        int id = DBBridge.insert(DOWNLOAD_TABLE, -1);
        if (id == -1) {
            return -1;
        }
        // A name that a file or another task of the folder has gets "(2)", "(3)"... before its
        // extension.
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String unique = name;
        for (int n = 2; new File(folder, unique).exists() || QueryBuilder.of(DOWNLOAD_TABLE)
                .whereString(18, 3, folder).whereString(17, 3, unique).execute().size() > 0; n++) {
            unique = base + "(" + n + ")" + (dot > 0 ? name.substring(dot) : "");
        }
        DBBridge.set(DOWNLOAD_TABLE, 17, id, unique);
        DBBridge.set(DOWNLOAD_TABLE, 18, id, folder);
        DBBridge.set(DOWNLOAD_TABLE, 19, id, textOr(request.get(40)));
        DBBridge.set(DOWNLOAD_TABLE, 20, id, textOr(request.get(41)));
        DBBridge.set(DOWNLOAD_TABLE, 22, id, textOr(request.get(37)));
        DBBridge.set(DOWNLOAD_TABLE, 21, id, Integer.valueOf(number(request.get(42), 0)));
        DBBridge.set(DOWNLOAD_TABLE, 24, id, Integer.valueOf(number(request.get(43), 0)));
        DBBridge.set(DOWNLOAD_TABLE, 30, id, textOr(request.get(55)));
        DBBridge.set(DOWNLOAD_TABLE, 36, id, textOr(request.get(57)));
        DBBridge.set(DOWNLOAD_TABLE, 15, id, "0");
        DBBridge.set(DOWNLOAD_TABLE, 16, id, "0");
        DBBridge.set(DOWNLOAD_TABLE, 23, id, Integer.valueOf(0));
        DBBridge.set(DOWNLOAD_TABLE, 26, id, Integer.valueOf((int) (System.currentTimeMillis() / 1000L)));
        DBBridge.set(DOWNLOAD_TABLE, 14, id, Integer.valueOf(WAITING));
        return id;
    }

    /** The file of the task (folder 18, name 17), or null when there is no such task. */
    private static File taskFile(int id) {
        RowSet rows = QueryBuilder.of(DOWNLOAD_TABLE).whereInt(3, 3, id).execute();
        if (rows.size() == 0) {
            return null;
        }
        return new File(textOr(rows.get(0).getString(18)), textOr(rows.get(0).getString(17)));
    }

    /** Queues the task unless it is complete, unknown or already under way. */
    private boolean startTask(int id) {
        int state = QueryBuilder.of(DOWNLOAD_TABLE).from(14).whereInt(3, 3, id).execute().getIntValue();
        synchronized (running) {
            Download previous = running.get(id);
            if (state == -1 || state == COMPLETE || (previous != null && !previous.stopped)) {
                return false;
            }
            Download job = new Download(id, previous);
            running.put(id, job);
            DBBridge.set(DOWNLOAD_TABLE, 14, id, Integer.valueOf(WAITING));
            downloads.execute(job);
        }
        ControllerBridge.post(MSG_DOWNLOAD_WAIT, id, 0);
        return true;
    }

    private boolean pauseTask(int id) {
        synchronized (running) {
            Download job = running.get(id);
            int state = QueryBuilder.of(DOWNLOAD_TABLE).from(14).whereInt(3, 3, id).execute().getIntValue();
            if ((job == null || job.stopped) && state != WAITING && state != DOWNLOADING && state != RETRYING) {
                return false;
            }
            if (job != null) {
                job.stopped = true;
            }
            DBBridge.set(DOWNLOAD_TABLE, 14, id, Integer.valueOf(PAUSED));
            DBBridge.set(DOWNLOAD_TABLE, 23, id, Integer.valueOf(0));
        }
        return true;
    }

    /**
     * One run of a task: fetches its url into its file, going on from the bytes already there
     * where the server allows, until it is complete, fails, or is paused or deleted.
     */
    private final class Download implements Runnable {
        final int id;
        final Download previous;
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean stopped;

        Download(int id, Download previous) {
            this.id = id;
            this.previous = previous;
        }

        @Override
        public void run() {
            try {
                // A run that was paused may still be writing its last bytes.
                if (previous != null) {
                    previous.done.await();
                }
                while (!stopped) {
                    try {
                        report(fetch() ? COMPLETE : FAILED);
                        return;
                    } catch (IOException e) {
                        if (!retryOnFailure) {
                            report(FAILED);
                            return;
                        }
                        report(RETRYING);
                        Thread.sleep(RETRY_DELAY);
                    }
                }
            } catch (InterruptedException e) {
                report(FAILED);
            } finally {
                done.countDown();
                synchronized (running) {
                    if (running.get(id) == this) {
                        running.remove(id);
                    }
                }
            }
        }

        /** Writes the state and reports it, unless the task was paused or deleted meanwhile. */
        private void report(int state) {
            synchronized (running) {
                if (stopped) {
                    return;
                }
                DBBridge.set(DOWNLOAD_TABLE, 14, id, Integer.valueOf(state));
                if (state != DOWNLOADING) {
                    DBBridge.set(DOWNLOAD_TABLE, 23, id, Integer.valueOf(0));
                }
            }
            ControllerBridge.post(state == COMPLETE || state == FAILED ? MSG_DOWNLOAD_DONE : MSG_DOWNLOAD_UPDATE, id, 0);
        }

        /** True when the file is complete, false when the server refuses it or the task is gone. */
        private boolean fetch() throws IOException {
            RowSet rows = QueryBuilder.of(DOWNLOAD_TABLE).whereInt(3, 3, id).execute();
            if (rows.size() == 0) {
                return false;
            }
            RowReader row = rows.get(0);
            File file = new File(textOr(row.getString(18)), textOr(row.getString(17)));
            long offset = row.getInt(21) != -1 && file.isFile() ? file.length() : 0L;
            report(DOWNLOADING);
            HttpURLConnection connection = (HttpURLConnection) new URL(textOr(row.getString(19))).openConnection();
            try {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                String[] headers = {"Referer", textOr(row.getString(20)), "Cookie", textOr(row.getString(22)),
                        "User-Agent", userAgent};
                for (int i = 0; i < headers.length; i += 2) {
                    if (!TextUtils.isEmpty(headers[i + 1])) {
                        connection.setRequestProperty(headers[i], headers[i + 1]);
                    }
                }
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    return false;
                }
                boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
                long start = partial ? offset : 0L;
                long length = connection.getContentLengthLong();
                long total = length < 0 ? 0L : start + length;
                boolean ranges = partial || "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                DBBridge.set(DOWNLOAD_TABLE, 21, id, Integer.valueOf(ranges ? 1 : -1));
                DBBridge.set(DOWNLOAD_TABLE, 15, id, Long.toHexString(total));
                File folder = file.getParentFile();
                if (folder != null) {
                    folder.mkdirs();
                }
                long count = start;
                InputStream in = connection.getInputStream();
                try {
                    OutputStream out = new FileOutputStream(file, partial);
                    try {
                        byte[] chunk = new byte[8192];
                        long mark = count;
                        long since = System.currentTimeMillis();
                        for (int n; !stopped && (n = in.read(chunk)) != -1;) {
                            out.write(chunk, 0, n);
                            count += n;
                            long now = System.currentTimeMillis();
                            if (now - since >= 1000L) {
                                DBBridge.set(DOWNLOAD_TABLE, 16, id, Long.toHexString(count));
                                DBBridge.set(DOWNLOAD_TABLE, 23, id,
                                        Integer.valueOf((int) ((count - mark) * 1000L / (now - since))));
                                ControllerBridge.post(MSG_DOWNLOAD_UPDATE, id, 0);
                                ControllerBridge.post(MSG_DOWNLOAD_SPACE, id, 0);
                                mark = count;
                                since = now;
                            }
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                DBBridge.set(DOWNLOAD_TABLE, 16, id, Long.toHexString(count));
                if (stopped) {
                    return false;
                }
                if (count < total) {
                    throw new IOException("connection closed at " + count + " of " + total);
                }
                DBBridge.set(DOWNLOAD_TABLE, 15, id, Long.toHexString(count));
                return true;
            } finally {
                connection.disconnect();
            }
        }
    }

    private static int number(Object value, int otherwise) {
        return value instanceof Integer ? ((Integer) value).intValue() : otherwise;
    }

    private static byte[] answer(int key, int value) {
        SparseArray<Object> record = new SparseArray<Object>();
        record.put(key, Integer.valueOf(value));
        return encode(record);
    }

    /** Ids of the rows under parent, in the order given by the column and direction pairs. */
    private static List<Integer> children(int table, int parent, int... order) {
        QueryBuilder query = QueryBuilder.of(table).whereInt(4, 3, parent);
        for (int i = 0; i < order.length; i += 2) {
            query.limit(order[i], order[i + 1]);
        }
        RowSet rows = query.execute();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < rows.size(); i++) {
            ids.add(Integer.valueOf(rows.get(i).getInt(3)));
        }
        return ids;
    }

    private static int parentOf(int table, int id) {
        return QueryBuilder.of(table).from(4).whereInt(3, 3, id).execute().getIntValue();
    }

    /** Gives the rows, in list order, the parent and the places 0, 1, 2... in placeColumn. */
    private static void place(int table, int parent, List<Integer> ids, int placeColumn) {
        for (int i = 0; i < ids.size(); i++) {
            DBBridge.set(table, 4, ids.get(i).intValue(), Integer.valueOf(parent));
            DBBridge.set(table, placeColumn, ids.get(i).intValue(), Integer.valueOf(i));
        }
    }

    /**
     * Bookmarks of the table 232: 143 adds a row of kind 233 titled 229 with url 230 under 226 and
     * answers its id under 177, 145 deletes row 225 with what is below it, 146 gives row 225 the
     * title 229 and url 230, 147 moves row 235 to the place of row 236, 148 empties the table. A
     * row keeps its title in 38, url in 39, kind in 6, state in 41 and its place in 40.
     */
    private static synchronized byte[] bookmarks(int action, SparseArray<Object> request) {
        int table = number(request.get(232), -1);
        if (table == -1) {
            return null;
        }
        int id = number(request.get(225), -1);
        switch (action) {
        case 143: {
            int parent = number(request.get(226), -1);
            int created = DBBridge.insert(table, parent);
            if (created == -1) {
                return null;
            }
            String title = text(request.get(229));
            String url = text(request.get(230));
            DBBridge.set(table, 6, created, Integer.valueOf(number(request.get(233), 10)));
            DBBridge.set(table, 38, created, title == null ? "" : title);
            if (url != null) {
                DBBridge.set(table, 39, created, url);
            }
            DBBridge.set(table, 41, created, Integer.valueOf(0));
            DBBridge.set(table, 40, created, Integer.valueOf(DBBridge.count(table, parent) - 1));
            return answer(177, created);
        }
        case 145:
            DBBridge.delete(table, id);
            return null;
        case 146: {
            String title = text(request.get(229));
            String url = text(request.get(230));
            if (title != null) {
                DBBridge.set(table, 38, id, title);
            }
            if (url != null) {
                DBBridge.set(table, 39, id, url);
            }
            return null;
        }
        case 147: {
            Integer moved = Integer.valueOf(number(request.get(235), -1));
            int target = number(request.get(236), -1);
            int parent = parentOf(table, target);
            List<Integer> ids = children(table, parent, 40, 1, 42, 6);
            int to = ids.indexOf(Integer.valueOf(target));
            if (to == -1 || moved.intValue() == -1) {
                return null;
            }
            ids.remove(moved);
            ids.add(Math.min(to, ids.size()), moved);
            place(table, parent, ids, 40);
            return null;
        }
        case 148:
            DBBridge.delete(table, -1);
            return null;
        default:
            return null;
        }
    }

    /**
     * Speed dial (table 13; a row keeps its kind in 6, place in 86, title in 88, url in 89, icon
     * url in 90, whether the user may delete it in 91 and resource in 92). 215 adds a row of kind
     * 247 on page 254 at the place 256 (-1: last) and answers its id under 192, 216 deletes row
     * 258, 217 moves row 258 to page 254 at the place 256, 218 puts row 258 in the place 256 of
     * its folder 255 on page 254 and deletes the folder, 219 makes a folder titled 248 at the
     * place 256 of row 255 on page 254 and moves rows 255 and 258 into it. The rows these add are
     * the user's, which the user may delete.
     */
    private static synchronized byte[] speedDial(int action, SparseArray<Object> request) {
        int table = SPEED_DIAL_TABLE;
        int page = number(request.get(254), -1);
        int at = number(request.get(256), -1);
        Integer item = Integer.valueOf(number(request.get(258), -1));
        switch (action) {
        case 215: {
            int created = DBBridge.insert(table, page);
            if (created == -1) {
                return null;
            }
            String title = text(request.get(248));
            String url = text(request.get(249));
            String icon = text(request.get(250));
            DBBridge.set(table, 6, created, Integer.valueOf(number(request.get(247), 0)));
            DBBridge.set(table, 88, created, title == null ? "" : title);
            DBBridge.set(table, 89, created, url == null ? "" : url);
            DBBridge.set(table, 90, created, icon == null ? "" : icon);
            DBBridge.set(table, 91, created, Integer.valueOf(1));
            DBBridge.set(table, 92, created, Integer.valueOf(number(request.get(253), 0)));
            DBBridge.set(table, 86, created, Integer.valueOf(Integer.MAX_VALUE));
            insertAt(table, parentOf(table, created), at, Integer.valueOf(created));
            return answer(192, created);
        }
        case 216:
            DBBridge.delete(table, item.intValue());
            return null;
        case 217: {
            int from = parentOf(table, item.intValue());
            if (from != page) {
                List<Integer> left = children(table, from, 86, 3);
                left.remove(item);
                place(table, from, left, 86);
            }
            insertAt(table, page, at, item);
            return null;
        }
        case 218: {
            int folder = number(request.get(255), -1);
            List<Integer> ids = children(table, page, 86, 3);
            int index = ids.indexOf(Integer.valueOf(folder));
            if (index == -1) {
                return null;
            }
            ids.set(index, item);
            place(table, page, ids, 86);
            DBBridge.delete(table, folder);
            return null;
        }
        case 219: {
            Integer target = Integer.valueOf(number(request.get(255), -1));
            List<Integer> ids = children(table, page, 86, 3);
            int index = ids.indexOf(target);
            int folder = index == -1 ? -1 : DBBridge.insert(table, page);
            if (index == -1 || folder == -1) {
                return null;
            }
            String title = text(request.get(248));
            String icon = text(request.get(250));
            DBBridge.set(table, 6, folder, Integer.valueOf(34));
            DBBridge.set(table, 88, folder, title == null ? "" : title);
            DBBridge.set(table, 90, folder, icon == null ? "" : icon);
            DBBridge.set(table, 91, folder, Integer.valueOf(1));
            int from = parentOf(table, item.intValue());
            ids.set(index, Integer.valueOf(folder));
            ids.remove(item);
            place(table, page, ids, 86);
            if (from != page) {
                List<Integer> left = children(table, from, 86, 3);
                left.remove(item);
                place(table, from, left, 86);
            }
            List<Integer> inside = new ArrayList<Integer>();
            inside.add(target);
            inside.add(item);
            place(table, folder, inside, 86);
            return null;
        }
        default:
            return null;
        }
    }

    /**
     * Puts the row on the page where the row with the place at stands (last when no other row has
     * that place) and renumbers the page.
     */
    private static void insertAt(int table, int page, int at, Integer id) {
        List<Integer> ids = children(table, page, 86, 3);
        int index = -1;
        if (at != -1) {
            RowSet rows = QueryBuilder.of(table).whereInt(4, 3, page).whereInt(86, 3, at).execute();
            for (int i = 0; i < rows.size() && index == -1; i++) {
                if (rows.get(i).getInt(3) != id.intValue()) {
                    index = ids.indexOf(Integer.valueOf(rows.get(i).getInt(3)));
                }
            }
        }
        ids.remove(id);
        ids.add(index == -1 || index > ids.size() ? ids.size() : index, id);
        place(table, page, ids, 86);
    }

    private boolean selectMode;

    private static String text(Object value) {
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : null;
    }

    /** 89 answers, under 62, at most 75 bytes of file 74 from offset 76 (the local HTTP server's reads). */
    private static byte[] readRange(SparseArray<Object> request) {
        String path = text(request.get(74));
        int size = number(request.get(75), 0);
        if (path == null || size <= 0) {
            return null;
        }
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            try {
                file.seek(number(request.get(76), 0));
                byte[] data = new byte[size];
                int n = file.read(data);
                if (n <= 0) {
                    return null;
                }
                SparseArray<Object> record = new SparseArray<Object>();
                record.put(62, n == size ? data : Arrays.copyOf(data, n));
                return encode(record);
            } finally {
                file.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 74 opens a folder (66 root, 67 path, 70 folders only), 76 gives the parent of 66, 77 and 81
     * the child 69 of folder 66, 78 creates folder 66, 79 deletes 66, 80 renames 66 to 68 and 82
     * tells whether 66 exists. An entry comes back as 50 path, 51 folder flag, 52 size, 53
     * modification date and 54 the number of its children; a deletion's 54 counts what its folder
     * has left, the rows the file list shows next.
     */
    private byte[] files(int action, SparseArray<Object> request) {
        String path = text(request.get(66));
        if (action == 75 || path == null) {
            return null;
        }
        File file = new File(path);
        switch (action) {
        case 74: {
            synchronized (this) {
                selectMode = Integer.valueOf(1).equals(request.get(70));
            }
            String current = text(request.get(67));
            File folder = current != null && current.startsWith(path) && new File(current).isDirectory()
                    ? new File(current) : file;
            return folder.isDirectory() ? encode(entry(folder)) : null;
        }
        case 76: {
            File parent = file.getParentFile();
            return parent == null ? null : encode(entry(parent));
        }
        case 77:
        case 81: {
            Object index = request.get(69);
            File[] children = children(file);
            if (!(index instanceof Integer) || (Integer) index < 0 || (Integer) index >= children.length) {
                return null;
            }
            return encode(entry(children[(Integer) index]));
        }
        case 78:
            return file.mkdir() ? encode(entry(file)) : null;
        case 79:
            if (!delete(file)) {
                return null;
            }
            SparseArray<Object> deleted = new SparseArray<Object>();
            deleted.put(55, Integer.valueOf(1));
            deleted.put(54, Integer.valueOf(children(file.getParentFile()).length));
            return encode(deleted);
        case 80: {
            String target = text(request.get(68));
            if (target == null || !file.renameTo(new File(target))) {
                return null;
            }
            return encode(entry(new File(target)));
        }
        case 82: {
            SparseArray<Object> state = new SparseArray<Object>();
            state.put(56, Integer.valueOf(file.exists() ? 1 : 0));
            return encode(state);
        }
        default:
            return null;
        }
    }

    private SparseArray<Object> entry(File file) {
        SparseArray<Object> fields = new SparseArray<Object>();
        fields.put(50, file.getPath().getBytes(StandardCharsets.UTF_8));
        fields.put(51, Integer.valueOf(file.isDirectory() ? 1 : 0));
        fields.put(52, Integer.valueOf((int) Math.min(Integer.MAX_VALUE, file.length())));
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
        fields.put(53, date.getBytes(StandardCharsets.UTF_8));
        fields.put(54, Integer.valueOf(file.isDirectory() ? children(file).length : 0));
        return fields;
    }

    /**
     * Visible entries, folders first, each group in name order; in select mode only folders.
     */
    private File[] children(File folder) {
        File[] all = folder.listFiles();
        if (all == null) {
            return new File[0];
        }
        boolean foldersOnly;
        synchronized (this) {
            foldersOnly = selectMode;
        }
        List<File> shown = new ArrayList<File>();
        for (File child : all) {
            if (!child.getName().startsWith(".") && (!foldersOnly || child.isDirectory())) {
                shown.add(child);
            }
        }
        Collections.sort(shown, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return shown.toArray(new File[shown.size()]);
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    private SparseArray<Object> ask(int service, int action, int arg, SparseArray<Object> request) {
        String address = ConfigManager.getInstance().getString("service_server_address");
        synchronized (this) {
            if (suspended || TextUtils.isEmpty(address)) {
                return null;
            }
        }
        HttpURLConnection connection = null;
        try {
            // the program's version goes with each request, as the native core sent it
            URL url = new URL(address + "/service/" + service + "/" + action + "?arg=" + arg + "&version="
                    + URLEncoder.encode(ConfigManager.getInstance().getString("version"), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(encode(service == 18 && action == 123 ? withBookmarks(request) : request));
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            SparseArray<Object> answer = decode(readAll(connection.getInputStream()));
            if (answer != null && service == 18 && action == 123) {
                addBookmarks(textOr(answer.get(190)));
            }
            return answer;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Bookmark sync (18/123) sends the bookmarks of table 5 under 190, one "title TAB url" a line. */
    private static SparseArray<Object> withBookmarks(SparseArray<Object> request) {
        StringBuilder lines = new StringBuilder();
        for (RowReader row : QueryBuilder.of(5).select(10).execute()) {
            lines.append(textOr(row.getString(38))).append('\t').append(textOr(row.getString(39))).append('\n');
        }
        SparseArray<Object> sent = request.clone();
        sent.put(190, lines.toString().getBytes(StandardCharsets.UTF_8));
        return sent;
    }

    /** Adds the bookmarks the sync answered (190) that table 5 lacks, under its root. */
    private static void addBookmarks(String lines) {
        for (String line : lines.split("\n")) {
            String[] bookmark = line.split("\t", 2);
            if (bookmark.length == 2 && QueryBuilder.of(5).whereString(39, 9, bookmark[1]).execute().size() == 0) {
                SparseArray<Object> add = new SparseArray<Object>();
                add.put(232, Integer.valueOf(5));
                add.put(226, Integer.valueOf(DBBridge.getRootId(5)));
                add.put(229, bookmark[0].getBytes(StandardCharsets.UTF_8));
                add.put(230, bookmark[1].getBytes(StandardCharsets.UTF_8));
                bookmarks(143, add);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }

    static byte[] encode(SparseArray<Object> fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer word = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < fields.size(); i++) {
            Object value = fields.valueAt(i);
            if (value instanceof Integer) {
                out.write(2);
                out.write(word.putInt(0, fields.keyAt(i)).array(), 0, 4);
                out.write(word.putInt(0, 0).array(), 0, 4);
                out.write(word.putInt(0, ((Integer) value).intValue()).array(), 0, 4);
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                out.write(1);
                out.write(word.putInt(0, fields.keyAt(i)).array(), 0, 4);
                out.write(word.putInt(0, bytes.length).array(), 0, 4);
                out.write(bytes, 0, bytes.length);
            }
        }
        out.write(0);
        return out.toByteArray();
    }

    static SparseArray<Object> decode(byte[] data) {
        SparseArray<Object> fields = new SparseArray<Object>();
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
                fields.put(key, Integer.valueOf(in.getInt()));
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
