/*
 * Stores game results (date-time, duration, right and wrong counts, operation, score) in
 * history_table and reads them back as History objects. Every method uses the database field that
 * open() sets, so open() must run before any insert, query or delete. close() closes the shared
 * DBOpenHelper, which PlayTable and SessionTable may also be using.
 */
package com.cynono.teskoran.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class HistoryTable {

  /**
   * Holds one row; its fields follow the column order in CREATE, which both queries rely on when
   * they read by index.
   */
  public static class History {
    public int id;
    public long datetime;
    public int duration;
    public int right;
    public int wrong;
    public int operation;
    public int score;
  }

  public static final String TABLE_NAME = "history_table";
  public static final String COLUMN_ID = "ID";
  public static final String COLUMN_DATETIME = "DATE_TIME";
  public static final String COLUMN_DURATION = "DURATION";
  public static final String COLUMN_RIGHT = "RIGHT";
  public static final String COLUMN_WRONG = "WRONG";
  public static final String COLUMN_OPERATION = "OPERATION";
  public static final String COLUMN_SCORE = "SCORE";

  public static final String CREATE =
      "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
          COLUMN_ID + " integer primary key autoincrement," +
          COLUMN_DATETIME + " integer not null," +
          COLUMN_DURATION + " integer not null," +
          COLUMN_RIGHT + " integer not null," +
          COLUMN_WRONG + " integer not null," +
          COLUMN_OPERATION + " integer not null," +
          COLUMN_SCORE + " integer not null" +
          ");";

  private SQLiteDatabase database;
  private DBOpenHelper dbOpenHelper;

  public HistoryTable(DBOpenHelper dbOpenHelper) {
    this.dbOpenHelper = dbOpenHelper;
  }

  /**
   * ID is left out so autoincrement assigns it and entity.id is ignored; returns the new row id,
   * or -1 when the insert fails.
   */
  public long insert(History entity) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_RIGHT, entity.right);
    cv.put(COLUMN_WRONG, entity.wrong);
    cv.put(COLUMN_DURATION, entity.duration);
    cv.put(COLUMN_DATETIME, entity.datetime);
    cv.put(COLUMN_OPERATION, entity.operation);
    cv.put(COLUMN_SCORE, entity.score);
    return database.insert(TABLE_NAME, null, cv);
  }

  public ArrayList<History> queryAll() {
    ArrayList<History> result = new ArrayList<>();
    Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
    // A null projection returns every column in CREATE order, so indexes 0 to 6 line up with the
    // History fields.
    while (cursor != null && cursor.moveToNext()) {
      History hs = new History();
      hs.id = cursor.getInt(0);
      hs.datetime = cursor.getLong(1);
      hs.duration = cursor.getInt(2);
      hs.right = cursor.getInt(3);
      hs.wrong = cursor.getInt(4);
      hs.operation = cursor.getInt(5);
      hs.score = cursor.getInt(6);
      result.add(hs);
    }
    if (cursor != null) cursor.close();
    return result;
  }

  public History queryTopScore(int duration, int operation) {
    // With a single MAX, SQLite fills the bare columns from the row holding the highest score. An
    // aggregate always yields one row, so with no matching game the columns are SQL NULL rather
    // than absent. The columns follow CREATE order, so the indexes match queryAll.
    String stmt = "SELECT " +
        COLUMN_ID + "," + COLUMN_DATETIME + "," + COLUMN_DURATION + "," + COLUMN_RIGHT + "," + COLUMN_WRONG + "," + COLUMN_OPERATION + ",MAX(" + COLUMN_SCORE + ")" +
        " FROM " + TABLE_NAME +
        " WHERE " + COLUMN_DURATION + "=" + duration +
        " AND " + COLUMN_OPERATION + "=" + operation + ";";
    Cursor cursor = database.rawQuery(stmt, null);
    // The aggregate yields a row even when no game matches, so this branch still runs and NULL
    // columns come back from getInt and getLong as 0 on Android's SQLite cursor; null is returned
    // only for a null or empty cursor.
    if (cursor != null && cursor.moveToNext()) {
      History hs = new History();
      hs.id = cursor.getInt(0);
      hs.datetime = cursor.getLong(1);
      hs.duration = cursor.getInt(2);
      hs.right = cursor.getInt(3);
      hs.wrong = cursor.getInt(4);
      hs.operation = cursor.getInt(5);
      hs.score = cursor.getInt(6);
      cursor.close();
      return hs;
    }
    if (cursor != null) cursor.close();
    return null;
  }

  public long deleteHistory(long id) {
    // Returns the number of rows removed, which is 0 when no row has this id.
    return database.delete(TABLE_NAME, COLUMN_ID + "=" + id, null);
  }

  public long count() {
    return DatabaseUtils.queryNumEntries(database, TABLE_NAME);
  }

  public long deleteAll() {
    // A null where clause deletes every row and returns how many were removed.
    return database.delete(TABLE_NAME, null, null);
  }

  public void open() throws SQLiteException {
    // getWritableDatabase creates or upgrades the database through DBOpenHelper on first use and
    // throws SQLiteException if it cannot be opened.
    database = this.dbOpenHelper.getWritableDatabase();
  }

  public void close() {
    this.dbOpenHelper.close();
  }
}
