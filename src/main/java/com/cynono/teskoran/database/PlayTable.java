/*
 * Records plays in the PLAY table. insertNew stores the session and total times, and SQLite fills
 * in the id, the current timestamp and a score of 0. updateScoreById then sets the score for the
 * row id that insertNew returned. open() must run first to set the database field, and close()
 * closes the shared helper. SQL errors in update and delete are printed rather than thrown.
 */
package com.cynono.teskoran.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.cynono.teskoran.model.Play;

import java.util.ArrayList;

public class PlayTable {

  public static final String TABLE_NAME = "PLAY";
  public static final String COLUMN_ID = "ID";
  public static final String COLUMN_PLAY_TIME = "PLAY_TIME";
  public static final String COLUMN_TOTAL_TIME = "TOTAL_TIME";
  public static final String COLUMN_SESSION_TIME = "SESSION_TIME";
  public static final String COLUMN_SCORE = "SCORE";

  public static final String CREATE =
      "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
          COLUMN_ID + " integer primary key autoincrement, " +
          COLUMN_PLAY_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP, " +
          COLUMN_TOTAL_TIME + " integer not null, " +
          COLUMN_SESSION_TIME + " integer not null, " +
          COLUMN_SCORE + " integer not null default 0" +
          ");";

  private SQLiteDatabase database;
  private DBOpenHelper dbHelper;

  public PlayTable(DBOpenHelper dbHelper) {
    this.dbHelper = dbHelper;
  }

  public void open() throws SQLiteException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  public long insertNew(Play play) {
    ContentValues cv = new ContentValues();
    // PLAY_TIME and SCORE are omitted so their column defaults apply: CURRENT_TIMESTAMP as UTC
    // text, and 0.
    cv.put(COLUMN_SESSION_TIME, play.getSessionTime());
    cv.put(COLUMN_TOTAL_TIME, play.getTotalTime());
    return database.insert(TABLE_NAME, null, cv);
  }

  public void updateScoreById(long id, int score) {
    String stmt = "UPDATE " + TABLE_NAME +
        " SET " + COLUMN_SCORE + "=" + score +
        " WHERE " + COLUMN_ID + "=" + id;
    try {
      // execSQL reports no row count, so an id that matches no row passes silently.
      database.execSQL(stmt);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public ArrayList<Play> getAllPlays() {
    String stmt = "SELECT * FROM " + TABLE_NAME;
    Cursor cursor = database.rawQuery(stmt, null);
    ArrayList<Play> plays = new ArrayList<>();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        Play play = new Play();
        // SELECT * returns columns in CREATE order, so index 1 is PLAY_TIME read as text, 2 is
        // TOTAL_TIME and 3 is SESSION_TIME.
        play.setId(cursor.getLong(0));
        play.setDatetime(cursor.getString(1));
        play.setTotalTime(cursor.getInt(2));
        play.setSessionTime(cursor.getInt(3));
        play.setScore(cursor.getInt(4));
        plays.add(play);
      }
      cursor.close();
    }
    return plays;
  }

  public void deleteById(long id) {
    String stmt = "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + "=" + id;
    try {
      database.execSQL(stmt);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }
}
