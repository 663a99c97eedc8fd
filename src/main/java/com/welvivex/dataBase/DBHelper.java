/*
 * Creates the three draft tables and hands out one shared writable connection to them for the DAO
 * classes. The helper and the connection are both static, so every caller gets the same objects.
 * getDatabase opens a connection only when none exists or the last one has been closed, and
 * closeDB closes that shared connection. Because of this, each DAO gets a working connection only
 * when it is constructed after the last close.
 */
package com.welvivex.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Shared by every DAO; set in getDatabase and closed in closeDB.
     */
    private static SQLiteDatabase db;
    /**
     * Lazily created once in getInstance and reused for every later connection.
     */
    private static DBHelper dbHelper;
    //数据库版本
    private static final int dbVersion = 1;
    //数据库名称
    private static final String DBName = "DBduofen";

    /**
     * 私有构造函数，实例通过getInstance获取
     *
     * @param context 上下文
     * @param name    数据库名称
     * @param factory 一般为null
     * @param version 版本
     */
    private DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    /**
     * 获取数据库连接
     *
     * @param mContext 上下文
     * @return SQLiteDatabase对象
     */
    synchronized public static SQLiteDatabase getDatabase(Context mContext) {
        // Reopens when a DAO's closeDB call has closed the previous connection, so each new DAO
        // starts with an open one.
        if (db == null || !db.isOpen()) {
            db = getInstance(mContext).getWritableDatabase();
        }
        return db;
    }

    /**
     * 得到实例
     *
     * @param context 上下文
     * @return DBHelper本类对象
     */
    synchronized private static DBHelper getInstance(Context context) {
        // The first caller's context is the one the helper keeps; later contexts are ignored.
        if (dbHelper == null) {
            dbHelper = new DBHelper(context, DBName, null, dbVersion);
        }
        return dbHelper;
    }

    /**
     * 关闭数据库连接
     */
    synchronized public static void closeDB() {
        // The reference is kept after closing; the isOpen check in getDatabase is what triggers a
        // reopen.
        if (db != null) {
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The DAOs read cursor columns by position, so the order of columns in these statements
        // must stay in step with their index-based getters.
        sqLiteDatabase.execSQL("create table ArticleTable(title text," +
                "coverImg text,content text,moditifyTime datetime," +
                "draftsId Integer,userId Integer)");
        sqLiteDatabase.execSQL("create table TalkTable(title text," +
                "coverImg text,content text,catalogues text,moditifyTime datetime," +
                "jsonData text,talkId Integer,userId Integer," +
                "isShow Integer)") ;
        sqLiteDatabase.execSQL("create table ExamTable(title text," +
                "schoolIds text,schools text," +
                "departmentIds text,departments text," +
                "jsonData text," +
                "examId Integer,userId Integer,moditifyTime datetime," +
                "isShow Integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade discards all stored drafts and rebuilds empty tables.
        sqLiteDatabase.execSQL("drop table if exists ArticleTable");
        sqLiteDatabase.execSQL("drop table if exists TalkTable");
        sqLiteDatabase.execSQL("drop table if exists ExamTable");
        onCreate(sqLiteDatabase);
    }
}
