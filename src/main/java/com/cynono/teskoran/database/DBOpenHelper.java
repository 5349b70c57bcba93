/*
 * Shares one SQLiteOpenHelper for TEST_KORAN_DB. A new database gets the PLAY, SESSION and history
 * tables, and an upgrade from version 1 adds only the history table.
 */
package com.cynono.teskoran.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

  public static final String DATABASE_NAME = "TEST_KORAN_DB";
  public static final int DATABASE_VERSION = 2;

  private static DBOpenHelper sInstance;

  public static DBOpenHelper getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new DBOpenHelper(context);
    }
    return sInstance;
  }

  private DBOpenHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(PlayTable.CREATE);
    db.execSQL(SessionTable.CREATE);
    db.execSQL(HistoryTable.CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // HistoryTable.CREATE uses IF NOT EXISTS, so running it on a database that already has the
    // table does not fail.
    if (oldVersion == 1) {
      db.execSQL(HistoryTable.CREATE);
    }
  }
}
