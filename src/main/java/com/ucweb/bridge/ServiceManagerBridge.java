package com.ucweb.bridge;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.ucweb.base.AppContext;
import com.ucweb.prefs.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The service manager behind ServiceActions. Each service (an action id) collects attributes for
 * its current request; a synchronous action is answered at once with a record (tag 1: key, length,
 * bytes; tag 2: key, 0, int; ends with 0), an asynchronous one runs on a worker thread and reports
 * 10022 (success) or 10023 (failure) with the request id and the service id, after which its
 * result fields are read by request id. A synchronous request to a server is sent without waiting
 * for the answer.
 *
 * Favicons (service 5) are kept on this device and the file manager's folders (service 9) are
 * read and changed on this device. The other services ask the program's server:
 * their attributes are posted as a record to the address in the setting "service_server_address"
 * plus "/service/{id}/{action}", and the record that comes back is the result.
 */
public final class ServiceManagerBridge {
    private static final int SERVICE_FAVICON = 5;
    private static final int SERVICE_FILES = 9;
    private static final int ACTION_RELEASE = 5;
    private static final int MSG_SUCCESS = 10022;
    private static final int MSG_FAILURE = 10023;

    private final SparseArray<SparseArray<Object>> requests = new SparseArray<SparseArray<Object>>();
    private final SparseArray<SparseArray<Object>> results = new SparseArray<SparseArray<Object>>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private int nextRequestId = 1;
    private boolean suspended;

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
        if (service == SERVICE_FAVICON) {
            return favicon(action, request);
        }
        if (service == SERVICE_FILES) {
            return files(action, request);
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
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SparseArray<Object> answer = ask(service, action, arg, request);
                synchronized (ServiceManagerBridge.this) {
                    if (answer != null) {
                        results.put(requestId, answer);
                    }
                }
                ControllerBridge.post(answer != null ? MSG_SUCCESS : MSG_FAILURE, requestId, service);
            }
        });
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

    private boolean selectMode;

    private static String text(Object value) {
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : null;
    }

    /**
     * 74 opens a folder (66 root, 67 path, 70 folders only), 76 gives the parent of 66, 77 and 81
     * the child 69 of folder 66, 78 creates folder 66, 79 deletes 66, 80 renames 66 to 68 and 82
     * tells whether 66 exists. An entry comes back as 50 path, 51 folder flag, 52 size, 53
     * modification date and 54 the number of its children.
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
            deleted.put(54, Integer.valueOf(-1));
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
            URL url = new URL(address + "/service/" + service + "/" + action + "?arg=" + arg);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(encode(request));
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return decode(readAll(connection.getInputStream()));
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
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
