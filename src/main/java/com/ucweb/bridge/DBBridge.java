package com.ucweb.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.ucweb.base.AppContext;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The table store behind QueryBuilder, ConfigStore and the other stores. Each table id is a tree
 * of rows kept in an SQLite table of the app's data directory: column 3 is the row id, column 4
 * the parent id, column 6 the kind of row; column 5 matches every row below the given id. Each
 * table has a root row; a new table is filled from the asset {@link #SEED_ASSET} if it names it (a
 * "data:…;base64," value is kept as its bytes, e.g. an image).
 * An instance builds and runs one query.
 */
public final class DBBridge {
    static final String DB_NAME = "ucdata.db";
    static final String SEED_ASSET = "01/tables.json";

    private static SQLiteDatabase db;
    private static JSONObject seed;
    private static final HashMap<Integer, Integer> roots = new HashMap<Integer, Integer>();
    private static final HashMap<Integer, Set<Integer>> columns = new HashMap<Integer, Set<Integer>>();

    private final int table;
    private int column = 3;
    private final StringBuilder where = new StringBuilder();
    private final ArrayList<String> args = new ArrayList<String>();
    private final StringBuilder order = new StringBuilder();
    private boolean byId;

    public DBBridge(final int table) {
        this.table = table;
    }

    /** Root row id of the given table. */
    public static int getRootId(final int table) {
        return root(table);
    }

    public static int getRootFolderId(final int table) {
        return root(table);
    }

    public static int getDefaultFolderId(final int table) {
        return root(table);
    }

    public static String getValue(final int table) {
        return String.valueOf(root(table));
    }

    /** Keep only rows of the given kind (column 6). */
    public void b(final int kind) {
        a(6, 3, kind);
    }

    /** The column that the single-value reads of the result give. */
    public void c(final int col) {
        this.column = col;
    }

    public void a(final int col, final int op, final int value) {
        // compared as an integer: stored whole numbers never equal the parameter's text
        addWhere(col, op, String.valueOf(value), true);
    }

    public void a(final int col, final int op, final String value) {
        addWhere(col, op, value, false);
    }

    /**
     * Order by a column: odd directions ascend, even ones descend; 1-2 compare as text, 3-4 as
     * integers, 5 and above as numbers.
     */
    public void a(final int col, final int dir) {
        ensureColumn(table, col);
        final String name = "c" + col;
        order.append(order.length() == 0 ? " ORDER BY " : ", ");
        if (dir <= 2) {
            order.append(name);
        } else if (dir <= 4) {
            order.append("CAST(").append(name).append(" AS INTEGER)");
        } else {
            order.append("CAST(").append(name).append(" AS REAL)");
        }
        order.append(dir % 2 == 1 ? " ASC" : " DESC");
    }

    /** Run the query. */
    public RowSet b() {
        final SQLiteDatabase d = open(table);
        // Columns are named, not "*": a statement cached before a column was added would miss it.
        final StringBuilder names = new StringBuilder();
        synchronized (DBBridge.class) {
            for (final int col : columns(table)) {
                names.append(names.length() == 0 ? "c" : ", c").append(col);
            }
        }
        // The root row (the only one without a parent) is found by its id only.
        final String sql = "SELECT " + names + " FROM " + name(table) + " WHERE"
                + (byId ? "" : " c4 IS NOT NULL" + (where.length() == 0 ? "" : " AND"))
                + where + order
                + (order.length() == 0 ? " ORDER BY c3" : ", c3");
        final ArrayList<Row> rows = new ArrayList<Row>();
        final Cursor cursor = d.rawQuery(sql, args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                final Row row = new Row();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    final int col = Integer.parseInt(cursor.getColumnName(i).substring(1));
                    switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.values.put(col, cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.values.put(col, cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row.values.put(col, cursor.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.values.put(col, cursor.getBlob(i));
                        break;
                    default:
                        break;
                    }
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return new Rows(rows, column);
    }

    /** Release the query. */
    public void a() {
        where.setLength(0);
        args.clear();
        order.setLength(0);
        byId = false;
    }

    private void addWhere(final int col, final int op, final String value, final boolean number) {
        ensureColumn(table, col);
        where.append(where.length() == 0 ? " " : " AND ");
        if (col == 5) {
            // Every row below the given one.
            where.append(op == 6 ? "c3 NOT IN" : "c3 IN")
                    .append(" (WITH RECURSIVE below(id) AS (SELECT c3 FROM ").append(name(table))
                    .append(" WHERE c4 = CAST(? AS INTEGER) UNION SELECT t.c3 FROM ").append(name(table))
                    .append(" t JOIN below ON t.c4 = below.id) SELECT id FROM below)");
            args.add(value);
            return;
        }
        final String name = "c" + col;
        byId |= col == 3 && op != 6;
        switch (op) {
        case 3:
            where.append(number || col == 3 || col == 4 || col == 6
                    ? name + " = CAST(? AS INTEGER)" : name + " = ?");
            break;
        case 6:
            where.append(number || col == 3 || col == 4 || col == 6
                    ? name + " IS NOT CAST(? AS INTEGER)" : name + " IS NOT ?");
            break;
        case 9:
            where.append(name).append(" = ?");
            break;
        case 13:
            where.append(name).append(" = ? COLLATE NOCASE");
            break;
        default:
            throw new IllegalArgumentException("operator " + op);
        }
        args.add(value);
    }

    // ---- the store, shared with DataMgrBridge ----

    /** The SQL name of a table; quoted, as an id may be negative (-1: no data id was given). */
    static String name(final int table) {
        return "\"t" + table + "\"";
    }

    static synchronized SQLiteDatabase database() {
        final Context context = AppContext.getContext();
        // A new app context (another data directory) opens its own database.
        if (db == null || !db.getPath().equals(context.getDatabasePath(DB_NAME).getPath())) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS tables (id INTEGER PRIMARY KEY, root INTEGER)");
            roots.clear();
            columns.clear();
        }
        return db;
    }

    static synchronized SQLiteDatabase open(final int table) {
        database();
        if (!roots.containsKey(table)) {
            final Cursor cursor = db.rawQuery("SELECT root FROM tables WHERE id = ?",
                    new String[] {String.valueOf(table)});
            int root = -1;
            try {
                if (cursor.moveToFirst()) {
                    root = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
            if (root == -1) {
                root = create(table);
            }
            roots.put(table, root);
        }
        return db;
    }

    static synchronized int root(final int table) {
        open(table);
        return roots.get(table);
    }

    private static int create(final int table) {
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name(table)
                    + " (c3 INTEGER PRIMARY KEY AUTOINCREMENT, c4 INTEGER, c6 INTEGER)");
            final ContentValues values = new ContentValues();
            values.putNull("c4");
            final int root = (int) db.insert(name(table), null, values);
            values.clear();
            values.put("id", table);
            values.put("root", root);
            db.insert("tables", null, values);
            final JSONArray rows = seed().optJSONArray(String.valueOf(table));
            if (rows != null) {
                insertSeed(table, root, rows);
            }
            db.setTransactionSuccessful();
            return root;
        } finally {
            db.endTransaction();
        }
    }

    private static void insertSeed(final int table, final int parent, final JSONArray rows) {
        for (int i = 0; i < rows.length(); i++) {
            final JSONObject row = rows.optJSONObject(i);
            final int id = insert(table, parent);
            final Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                if ("rows".equals(key)) {
                    insertSeed(table, id, row.optJSONArray(key));
                } else {
                    final Object value = row.opt(key);
                    final String text = value.toString();
                    set(table, Integer.parseInt(key), id, value instanceof Double ? value
                            : value instanceof Number ? (Object) ((Number) value).longValue()
                            : text.startsWith("data:") ? Base64.decode(text.substring(text.indexOf(',') + 1), 0) : text);
                }
            }
        }
    }

    private static JSONObject seed() {
        if (seed == null) {
            seed = new JSONObject();
            try {
                final InputStream in = AppContext.getContext().getAssets().open(SEED_ASSET);
                try {
                    final ByteArrayOutputStream out = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1;) {
                        out.write(buffer, 0, n);
                    }
                    seed = new JSONObject(out.toString("UTF-8"));
                } finally {
                    in.close();
                }
            } catch (final Exception e) {
                // No seed: new tables start with their root row only.
            }
        }
        return seed;
    }

    private static synchronized Set<Integer> columns(final int table) {
        final SQLiteDatabase d = open(table);
        Set<Integer> known = columns.get(table);
        if (known == null) {
            known = new TreeSet<Integer>();
            final Cursor cursor = d.rawQuery("PRAGMA table_info(" + name(table) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    known.add(Integer.parseInt(cursor.getString(1).substring(1)));
                }
            } finally {
                cursor.close();
            }
            columns.put(table, known);
        }
        return known;
    }

    private static synchronized void ensureColumn(final int table, final int col) {
        final SQLiteDatabase d = open(table);
        final Set<Integer> known = columns(table);
        if (col != 5 && !known.contains(col)) {
            d.execSQL("ALTER TABLE " + name(table) + " ADD COLUMN c" + col);
            known.add(col);
        }
    }

    /** New row under parent (-1: the root); its id, or -1. */
    static int insert(final int table, final int parent) {
        final SQLiteDatabase d = open(table);
        final ContentValues values = new ContentValues();
        values.put("c4", parent == -1 ? root(table) : parent);
        return (int) d.insert(name(table), null, values);
    }

    /** Write one value of a row. */
    static boolean set(final int table, final int col, final int id, final Object value) {
        if (col == 3) {
            return false;
        }
        ensureColumn(table, col);
        final ContentValues values = new ContentValues();
        if (value instanceof Long) {
            values.put("c" + col, (Long) value);
        } else if (value instanceof Integer) {
            values.put("c" + col, (Integer) value);
        } else if (value instanceof Double) {
            values.put("c" + col, (Double) value);
        } else if (value instanceof byte[]) {
            values.put("c" + col, (byte[]) value);
        } else {
            values.put("c" + col, (String) value);
        }
        return open(table).update(name(table), values, "c3 = ?",
                new String[] {String.valueOf(id)}) > 0;
    }

    /** Delete a row and the rows below it; -1 empties the table but for its root. */
    static boolean delete(final int table, final int id) {
        final SQLiteDatabase d = open(table);
        if (id == -1) {
            d.delete(name(table), "c3 <> ?", new String[] {String.valueOf(root(table))});
            return true;
        }
        final List<Integer> ids = new ArrayList<Integer>();
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            final Cursor cursor = d.rawQuery("SELECT c3 FROM " + name(table) + " WHERE c4 = ?",
                    new String[] {String.valueOf(ids.get(i))});
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
        }
        int deleted = 0;
        for (final int each : ids) {
            deleted += d.delete(name(table), "c3 = ?", new String[] {String.valueOf(each)});
        }
        return deleted > 0;
    }

    /** Number of rows under parent (-1: the root). */
    static int count(final int table, final int parent) {
        final Cursor cursor = open(table).rawQuery("SELECT COUNT(*) FROM " + name(table) + " WHERE c4 = ?",
                new String[] {String.valueOf(parent == -1 ? root(table) : parent)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** One row of a result. */
    static final class Row implements RowReader {
        final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

        @Override
        public String getString(final int column) {
            final Object value = values.get(column);
            if (value == null) {
                return null;
            }
            return value instanceof byte[] ? new String((byte[]) value) : value.toString();
        }

        @Override
        public int getInt(final int column) {
            final Object value = values.get(column);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                try {
                    return (int) Double.parseDouble((String) value);
                } catch (final NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }

        @Override
        public byte[] getBytes(final int column) {
            final Object value = values.get(column);
            if (value == null) {
                return null;
            }
            return value instanceof byte[] ? (byte[]) value : value.toString().getBytes();
        }
    }

    /** A query result, read after the query is released. */
    static final class Rows implements RowSet {
        private final List<Row> rows;
        private final int column;

        Rows(final List<Row> rows, final int column) {
            this.rows = rows;
            this.column = column;
        }

        @Override
        public Iterator<RowReader> iterator() {
            return new ArrayList<RowReader>(rows).iterator();
        }

        @Override
        public int size() {
            return rows.size();
        }

        @Override
        public RowReader get(final int offset) {
            return rows.get(offset);
        }

        @Override
        public int getIntValue() {
            return rows.isEmpty() || !rows.get(0).values.containsKey(column)
                    ? -1 : rows.get(0).getInt(column);
        }

        @Override
        public String getStringValue() {
            return rows.isEmpty() ? null : rows.get(0).getString(column);
        }
    }
}
