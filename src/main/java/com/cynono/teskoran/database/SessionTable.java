/*
 * Stores correct and incorrect counts per session in the SESSION table. Each row links to a play
 * through PLAY_ID and keeps the session's own id in SESSION_ID, apart from the autoincrement row
 * ID. insertNew writes a Session, and getAllByPlayId reads back every session of one play through
 * cursorToSession. open() must be called first to set the database field, and close() closes the
 * shared helper.
 */
package com.cynono.teskoran.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cynono.teskoran.model.Session;

import java.util.ArrayList;

public class SessionTable {

  public static final String TABLE_NAME = "SESSION";
  public static final String COLUMN_ID = "ID";
  public static final String COLUMN_PLAY_ID = "PLAY_ID";
  public static final String COLUMN_CORRECT_COUNT = "CORRECT_COUNT";
  public static final String COLUMN_INCORRECT_COUNT = "INCORRECT_COUNT";
  public static final String COLUMN_SESSION_ID = "SESSION_ID";

  public static final String CREATE =
      "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
          COLUMN_ID + " integer primary key autoincrement, " +
          COLUMN_PLAY_ID + " integer not null, " +
          COLUMN_CORRECT_COUNT + " integer not null, " +
          COLUMN_INCORRECT_COUNT + " integer not null, " +
          COLUMN_SESSION_ID + " integer not null" +
          ");";

  private SQLiteDatabase database;
  private DBOpenHelper dbHelper;

  public SessionTable(DBOpenHelper dbHelper) {
    this.dbHelper = dbHelper;
  }

  public void open() throws SQLiteException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  public long insertNew(Session session) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_PLAY_ID, session.getPlayId());
    cv.put(COLUMN_CORRECT_COUNT, session.getCorrectCount());
    cv.put(COLUMN_INCORRECT_COUNT, session.getIncorrectCount());
    // Session.getId() goes into SESSION_ID, not ID, so SQLite always assigns the row ID;
    // cursorToSession reads the session id back from this same column.
    cv.put(COLUMN_SESSION_ID, session.getId());
    return database.insert(TABLE_NAME, null, cv);
  }

  public ArrayList<Session> getAllByPlayId(long playId) {
    // The play id is appended as a plain number; a play with no sessions yields an empty list.
    String stmt = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_PLAY_ID + "=" + playId;
    Cursor cursor = database.rawQuery(stmt, null);
    ArrayList<Session> sessions = new ArrayList<>();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        sessions.add(cursorToSession(cursor));
      }
      cursor.close();
    }
    return sessions;
  }

  private Session cursorToSession(Cursor cursor) {
    Session session = new Session();
    // The session's id comes from the SESSION_ID column, not the row ID
    session.setId(cursor.getLong(4));
    // Indexes follow CREATE order: 1 is PLAY_ID, 2 is CORRECT_COUNT and 3 is INCORRECT_COUNT,
    // while index 0, the row ID, is never read.
    session.setPlayId(cursor.getLong(1));
    session.setCorrectCount(cursor.getInt(2));
    session.setIncorrectCount(cursor.getInt(3));
    return session;
  }
}
