/*
 * Delayed report queue of one task module, found by module name with forModule(name). Contents
 * given to add(content) are stored in SQLite, and a batch goes out a few seconds after the first
 * of them: each stored content of the module is handed to the module's reporter, oldest first,
 * one at a time, and removed once the reporter says it went out. Unsent contents stay for the
 * next batch (the next content or the next start) and are dropped after maxSaveDays. Contents
 * given before the module is set up with init(context, ...) wait in memory until then.
 */
package com.calvalio.base.tsm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskReportQueue {
    private static final Map<String, TaskReportQueue> modules = new HashMap<>();

    private final String module;
    private final List<String> waiting = new ArrayList<>();
    private Store store;
    private TaskReporter reporter;
    private long delayMillis;
    private long maxAgeMillis;
    private ScheduledExecutorService worker;
    private ScheduledFuture<?> nextBatch;

    private TaskReportQueue(String module) {
        this.module = module;
    }

    public static synchronized TaskReportQueue forModule(String module) {
        TaskReportQueue queue = modules.get(module);
        if (queue == null) {
            queue = new TaskReportQueue(module);
            modules.put(module, queue);
        }
        return queue;
    }

    /** Sets the module up once; later calls are ignored. Contents stored by earlier runs go out in the first batch. */
    public synchronized void init(Context context, int delaySeconds, int maxSaveDays, TaskReporter reporter) {
        if (this.reporter != null) {
            return;
        }
        this.reporter = reporter;
        this.delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
        this.maxAgeMillis = TimeUnit.DAYS.toMillis(maxSaveDays);
        this.store = new Store(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "TSM_" + module);
            thread.setDaemon(true);
            return thread;
        });
        for (String content : waiting) {
            store.insert(module, content);
        }
        waiting.clear();
        scheduleBatch();
    }

    public synchronized void add(String content) {
        if (store == null) {
            waiting.add(content);
            return;
        }
        store.insert(module, content);
        scheduleBatch();
    }

    private void scheduleBatch() {
        if (nextBatch == null) {
            nextBatch = worker.schedule(this::sendBatch, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    private void sendBatch() {
        Map<Long, String> contents;
        synchronized (this) {
            // Contents added from here on schedule the next batch.
            nextBatch = null;
            store.deleteOlderThan(module, System.currentTimeMillis() - maxAgeMillis);
            contents = store.query(module);
        }
        for (Map.Entry<Long, String> entry : contents.entrySet()) {
            boolean sent;
            try {
                sent = Boolean.TRUE.equals(reporter.onReport(entry.getValue()).get());
            } catch (Exception e) {
                sent = false;
            }
            if (sent) {
                synchronized (this) {
                    store.delete(entry.getKey());
                }
            }
        }
    }

    private static class Store extends SQLiteOpenHelper {
        private static final String TABLE = "task";

        Store(Context context) {
            super(context, "gsc_tsm.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, module TEXT NOT NULL, "
                    + "content TEXT NOT NULL, created_at INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        void insert(String module, String content) {
            ContentValues values = new ContentValues();
            values.put("module", module);
            values.put("content", content);
            values.put("created_at", System.currentTimeMillis());
            getWritableDatabase().insert(TABLE, null, values);
        }

        /** The module's contents by row id, oldest first. */
        Map<Long, String> query(String module) {
            Map<Long, String> contents = new LinkedHashMap<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "content"}, "module = ?",
                    new String[]{module}, null, null, "id")) {
                while (cursor.moveToNext()) {
                    contents.put(cursor.getLong(0), cursor.getString(1));
                }
            }
            return contents;
        }

        void delete(long id) {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }

        void deleteOlderThan(String module, long time) {
            getWritableDatabase().delete(TABLE, "module = ? AND created_at < ?", new String[]{module, String.valueOf(time)});
        }
    }
}
