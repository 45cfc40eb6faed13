/*
 * Keeps pay records in one SQLite table keyed by order id. Each GrUserPayParams is Java-serialized
 * into the record blob, while state and time also sit in their own columns, so they can be queried
 * and changed without rewriting the blob. Reads deserialize the blob and then overwrite its state
 * and time with the column values, which makes the columns the current truth.
 */
package com.solsavio.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsavio.sdk.bean.GrUserPayParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseAdapter extends SQLiteOpenHelper {

    public DatabaseAdapter(Context context) {
        super(context, "solsavio_pay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The orderid primary key is what lets replace in create overwrite an earlier record of
        // the same order.
        db.execSQL("CREATE TABLE pay (orderid TEXT PRIMARY KEY, state INTEGER, time INTEGER, record BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A second create of the same order replaces the first. */
    public void create(GrUserPayParams record) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(record);
        } catch (Exception e) {
            // Serialization failures are rethrown unchecked, and no row is written in that case.
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put("orderid", record.getPayParams().getOrderID());
        values.put("state", record.getState());
        values.put("time", record.getTime());
        values.put("record", bytes.toByteArray());
        // replace deletes a clashing row and inserts a new one, so a rewritten record takes a new
        // rowid and sorts last in query.
        getWritableDatabase().replace("pay", null, values);
    }

    public GrUserPayParams findByOrderId(String orderId) {
        List<GrUserPayParams> list = query("orderid", orderId);
        // Returns null when the order was never stored.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The records in the given state, oldest first. */
    public List<GrUserPayParams> findByState(int state) {
        // The state is bound as text; compared with the INTEGER column it is taken as a number, so
        // "0" matches state 0.
        return query("state", state + "");
    }

    /** Sets the record's time or state. */
    public void update(String orderId, String column, long value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Only the column changes; the serialized copy keeps its old state and time, which query
        // then overrides.
        getWritableDatabase().update("pay", values, "orderid = ?", new String[]{orderId});
    }

    private List<GrUserPayParams> query(String column, String value) {
        List<GrUserPayParams> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT state, time, record FROM pay WHERE " + column
                + " = ? ORDER BY rowid", new String[]{value})) {
            while (c.moveToNext()) {
                // Index 2 is the record blob; indexes 0 and 1 are state and time, in the order the
                // SELECT lists them.
                GrUserPayParams record = (GrUserPayParams) new ObjectInputStream(new ByteArrayInputStream(c.getBlob(2))).readObject();
                record.setState(c.getInt(0));
                record.setTime(c.getLong(1));
                list.add(record);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
