package com.solsavio.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.GrUserPayParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pay records, one row per order id; the order itself is kept serialized.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    private static final String TABLE = "pay_record";

    public DatabaseAdapter(Context context) {
        super(context, "solsavio_pay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (orderid TEXT PRIMARY KEY, uid TEXT, user_name TEXT,"
                + " state INTEGER, time INTEGER, params BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A second create of the same order replaces the first. */
    public void create(GrUserPayParams record) {
        ContentValues values = new ContentValues();
        values.put("orderid", record.getPayParams().getOrderID());
        values.put("uid", record.getUid());
        values.put("user_name", record.getUser_name());
        values.put("state", record.getState());
        values.put("time", record.getTime());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new ObjectOutputStream(out).writeObject(record.getPayParams());
            values.put("params", out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getWritableDatabase().replace(TABLE, null, values);
    }

    public GrUserPayParams findByOrderId(String orderId) {
        List<GrUserPayParams> list = query("orderid = ?", orderId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The records in the given state, oldest first. */
    public List<GrUserPayParams> findByState(int state) {
        return query("state = ?", String.valueOf(state));
    }

    public void updateTime(String orderId, long time) {
        update(orderId, "time", time);
    }

    public void updateState(String orderId, int state) {
        update(orderId, "state", state);
    }

    private void update(String orderId, String column, long value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(TABLE, values, "orderid = ?", new String[]{orderId});
    }

    private List<GrUserPayParams> query(String where, String arg) {
        List<GrUserPayParams> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, new String[]{arg}, null, null, "rowid")) {
            while (c.moveToNext()) {
                GrUserPayParams record = new GrUserPayParams();
                record.setUid(c.getString(c.getColumnIndexOrThrow("uid")));
                record.setUser_name(c.getString(c.getColumnIndexOrThrow("user_name")));
                record.setState(c.getInt(c.getColumnIndexOrThrow("state")));
                record.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                byte[] params = c.getBlob(c.getColumnIndexOrThrow("params"));
                record.setPayParams((GrPayParams) new ObjectInputStream(new ByteArrayInputStream(params)).readObject());
                list.add(record);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
