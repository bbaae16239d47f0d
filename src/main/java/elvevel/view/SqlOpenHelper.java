/*
 * Opens home_cache.db and creates its two cache tables on first open; when DB_VERSION rises,
 * onUpgrade drops both tables and rebuilds them empty.
 */
package elvevel.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 首页缓存数据库：title 存每天的tab标题，banner 存每天的轮播图；两张表都按 calendar（当天日期）查询
 */
public class SqlOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "home_cache.db";
    private static final int DB_VERSION = 1;

    public SqlOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the autoincrement _id is text, so ids and dates are stored as
        // strings.
        db.execSQL("create table title (_id integer primary key autoincrement, calendar text, id text, name text, idtype text)");
        db.execSQL("create table banner (_id integer primary key autoincrement, calendar text, aid text, title text, dateline text, pic text, url text, shareurl text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached rows are lost on upgrade. A schema change only reaches existing installs if
        // DB_VERSION is raised.
        db.execSQL("drop table if exists title");
        db.execSQL("drop table if exists banner");
        onCreate(db);
    }
}
