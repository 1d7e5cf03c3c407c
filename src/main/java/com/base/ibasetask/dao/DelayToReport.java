/*
 * SQLite store of delayed pay reports, one row per order. queryForCurrentUid hands the current
 * user's stored orders to the business side, which asks the server about each again.
 */
package com.base.ibasetask.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.base.ibasetask.BusinessProvider;
import com.base.ibasetask.TaskLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order number is the primary key, so each order has at most one stored row.
 */
public class DelayToReport extends SQLiteOpenHelper {
    /**
     * The column names below are also the keys of DelayReportEntity.toMap, so renaming one changes
     * both the schema and that map.
     */
    static final String TABLE = "delay_report";
    static final String ORDER_NO = "order_no";
    static final String AD_CHANNEL_ID = "ad_channel_id";
    static final String UID = "uid";
    static final String EVENT_TYPE = "event_type";
    static final String GAME_ID = "game_id";
    static final String TIME = "report_time";
    static final String PAY_CHANNEL = "pay_channel";
    static final String EVAL_VALS = "eval_vals";
    static final String CURRENCY = "currency";
    static final String PRODUCT_NAME = "product_name";

    public DelayToReport(Context context) {
        // onUpgrade does nothing, so raising this version would leave an existing table unchanged.
        super(context, "ad_delay_report.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + ORDER_NO + " TEXT PRIMARY KEY, " + AD_CHANNEL_ID + " TEXT, "
                + UID + " TEXT, " + EVENT_TYPE + " TEXT, " + GAME_ID + " TEXT, " + TIME + " INTEGER, "
                + PAY_CHANNEL + " TEXT, " + EVAL_VALS + " TEXT, " + CURRENCY + " TEXT, " + PRODUCT_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the entity, replacing the row of the same order. */
    public void insertOrUpdate(DelayReportEntity entity) {
        // Each toMap entry fills the column of the same name, so all ten columns are written.
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : entity.toMap().entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        // Replaces the text form of the time that toMap produced with the long itself, to match
        // the INTEGER column.
        values.put(TIME, entity.time);
        // A second save of the same order replaces the whole row. For example, storing it again
        // with a later time moves its re-query.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String orderNo) {
        // Deleting an order that has no row removes nothing and raises no error.
        getWritableDatabase().delete(TABLE, ORDER_NO + " = ?", new String[]{orderNo});
    }

    public void deleteByUid(String uid) {
        // Removes every stored order of that user, whether or not it is due.
        getWritableDatabase().delete(TABLE, UID + " = ?", new String[]{uid});
    }

    /**
     * Hands the current user's stored orders to BusinessProvider.updateOrderInfo, oldest re-query
     * time first; with onlyDue, only those whose re-query time has come. Nothing happens without a
     * business provider or a current user. The rows stay until the server's answer deletes or
     * replaces them.
     */
    public void queryForCurrentUid(boolean onlyDue) {
        BusinessProvider businessProvider = TaskLoader.instance.getBusinessProvider();
        if (businessProvider == null) {
            return;
        }
        String uid = businessProvider.getCurrentUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String selection = UID + " = ?";
        String[] args = {uid};
        // Due means a stored time at or before now. With now at 1500, a row at 1000 is returned
        // and a row at 2000 waits.
        if (onlyDue) {
            selection += " AND " + TIME + " <= ?";
            args = new String[]{uid, String.valueOf(System.currentTimeMillis())};
        }
        List<DelayReportEntity> entities = new ArrayList<>();
        // The rows are ordered by report_time, ascending. The cursor is closed before any callback
        // runs, so updateOrderInfo can write to or delete from this table.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, TIME)) {
            while (cursor.moveToNext()) {
                entities.add(new DelayReportEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow(ORDER_NO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(AD_CHANNEL_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(UID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(EVENT_TYPE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(GAME_ID)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(TIME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(PAY_CHANNEL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(EVAL_VALS)),
                        cursor.getString(cursor.getColumnIndexOrThrow(CURRENCY)),
                        cursor.getString(cursor.getColumnIndexOrThrow(PRODUCT_NAME))));
            }
        }
        for (DelayReportEntity entity : entities) {
            try {
                // Each order is handled on its own, so a throw for one order does not stop the
                // others.
                businessProvider.updateOrderInfo(entity);
            } catch (Throwable throwable) {
                // The failure event carries every column of the row plus the exception message,
                // which can be null.
                Map<String, String> map = new HashMap<>(entity.toMap());
                map.put("error_msg", throwable.getMessage());
                TaskLoader.instance.track("ad_delay_report_update_failed", map);
            }
        }
    }
}
