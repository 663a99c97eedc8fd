/*
 * Stores interview drafts in the TalkTable table, each with a title, cover image, content,
 * catalogue, JSON record and an isShow flag. Inserts stamp the current time as the modification
 * time, which later works with the user id as a row identity for updateTalk and deleteTalk, while
 * the other lookups use talkId. The list query returns only the given user's rows with isShow
 * equal to 1. Every method closes the shared DBHelper connection when it finishes, and reads map
 * columns by position following the TalkTable order in DBHelper.onCreate.
 */
package com.welvivex.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvivex.bean.TalkDraftsBean;
import com.welvivex.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalkDAO {
    /**
     * Must match the table name created in DBHelper.onCreate.
     */
    private static final String TABLE_DRAFTS = "TalkTable";
    private SQLiteDatabase db;

    //与数据库字段对应的常量
    private final String TITLE = "title";
    private final String COVERIMG = "coverImg";
    private final String CONTENT = "content";
    private final String CATALOGUES = "catalogues";
    private final String MODITIFYTIME = "moditifyTime";
    private final String JSONDATA = "jsonData";
    private final String TALK_ID = "talkId";
    private final String USER_ID = "userId";
    private final String IS_SHOW = "isShow";

    public TalkDAO(Context context) {
        //获取数据库连接
        db = DBHelper.getDatabase(context);
    }

    /**
     * Unlike the exam DAO, the user id and visibility flag come from the caller.
     */
    public boolean insertTalk(String title, String coverImg, String content, String catalogues,
                              int talkId, int userId, int isShow) {
        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        values.put(COVERIMG, coverImg);
        values.put(CONTENT, content);
        values.put(CATALOGUES, catalogues);
        // Stamped with the current time; this value later identifies the row in updateTalk and
        // deleteTalk.
        values.put(MODITIFYTIME, DateUtil.Date2String(new Date(), null));
        // The JSON record starts empty and is filled later by updateTalkRecord.
        values.put(JSONDATA, "");
        values.put(TALK_ID, talkId);
        values.put(USER_ID, userId);
        values.put(IS_SHOW, isShow);

        // SQLiteDatabase.insert returns -1 on failure, which makes this method return false.
        long row = db.insert(TABLE_DRAFTS, null, values);
        DBHelper.closeDB();
        return row != -1;
    }

    //读取访谈稿所有草稿
    public List<TalkDraftsBean> selectAllTalk(int userId) {
        // Both the user id and the visibility value 1 are bound as strings.
        Cursor cursor = db.query(TABLE_DRAFTS, null, "userId=? and isShow=?",
                new String[]{userId + "", 1 + ""}, null, null, null);
        List<TalkDraftsBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TalkDraftsBean talkDraftsBean = new TalkDraftsBean();
            talkDraftsBean.setTitle(cursor.getString(0));
            talkDraftsBean.setCoverImg(cursor.getString(1));
            talkDraftsBean.setContent(cursor.getString(2));
            // Indexes follow the TalkTable columns: title, coverImg, content, catalogues,
            // moditifyTime, jsonData, talkId, userId, isShow.
            talkDraftsBean.setCatalogue(cursor.getString(3));
            talkDraftsBean.setModifyTime(cursor.getString(4));
            talkDraftsBean.setJsonData(cursor.getString(5));
            // The talkId column is stored in the bean's draftsId property.
            talkDraftsBean.setDraftsId(cursor.getInt(6));
            talkDraftsBean.setUserId(cursor.getInt(7));
            talkDraftsBean.setIsShow(cursor.getInt(8));
            list.add(talkDraftsBean);
        }
        cursor.close();
        DBHelper.closeDB();
        return list;
    }

    /**
     * Returns an empty bean when no row matches; with several matches the last row read wins.
     */
    public TalkDraftsBean selectTalkById(int talkId) {
        Cursor cursor = db.query(TABLE_DRAFTS, null, "talkId=?",
                new String[]{talkId + ""}, null, null, null);
        TalkDraftsBean talkDraftsBean = new TalkDraftsBean();
        while (cursor.moveToNext()) {
            talkDraftsBean.setTitle(cursor.getString(0));
            talkDraftsBean.setCoverImg(cursor.getString(1));
            talkDraftsBean.setContent(cursor.getString(2));
            talkDraftsBean.setCatalogue(cursor.getString(3));
            talkDraftsBean.setModifyTime(cursor.getString(4));
            talkDraftsBean.setJsonData(cursor.getString(5));
            talkDraftsBean.setDraftsId(cursor.getInt(6));
            talkDraftsBean.setUserId(cursor.getInt(7));
            talkDraftsBean.setIsShow(cursor.getInt(8));
        }
        cursor.close();
        DBHelper.closeDB();
        return talkDraftsBean;
    }

    /**
     * Returns "" when no row matches, otherwise the JSON record of the last matching row.
     */
    public String selectTalkJsonData(int talkId) {
        Cursor cursor = db.query(TABLE_DRAFTS, null, "talkId=?",
                new String[]{talkId+""}, null, null, null);
        String data = "";
        while (cursor.moveToNext()) {
            data = cursor.getString(5);
        }
        cursor.close();
        DBHelper.closeDB();
        return data;
    }

    /**
     * Removes every row sharing the bean's modification time and user id.
     */
    public boolean deleteTalk(TalkDraftsBean talkDraftsBean) {
        long row = db.delete(TABLE_DRAFTS, "moditifyTime=? and userId=?",
                new String[]{talkDraftsBean.getModifyTime(), talkDraftsBean.getUserId() + ""});
        DBHelper.closeDB();
        return row > 0;
    }

    /**
     * Removes every row with this talkId regardless of owner.
     */
    public boolean deleteTalkByTalkId(int talkId) {
        long row = db.delete(TABLE_DRAFTS, "talkId=?", new String[]{talkId + ""});
        DBHelper.closeDB();
        return row > 0;
    }

    /**
     * The bean's current modify time picks the row and modified replaces it; the JSON record and
     * isShow are not touched.
     */
    public boolean updateTalk(TalkDraftsBean talkDraftsBean, String modified) {
        ContentValues values = new ContentValues();
        values.put(TITLE, talkDraftsBean.getTitle());
        values.put(COVERIMG, talkDraftsBean.getCoverImg());
        values.put(MODITIFYTIME, modified);
        values.put(CONTENT, talkDraftsBean.getContent());
        values.put(CATALOGUES, talkDraftsBean.getCatalogue());
        // The bean's draftsId is written back into the talkId column, mirroring how the reads fill
        // it.
        values.put(TALK_ID, talkDraftsBean.getDraftsId());
        values.put(USER_ID, talkDraftsBean.getUserId());
        int row = db.update(TABLE_DRAFTS, values, "moditifyTime=? and userId=?",
                new String[]{talkDraftsBean.getModifyTime(), talkDraftsBean.getUserId() + ""});
        DBHelper.closeDB();
        return row > 0;
    }

    /**
     * Overwrites only the JSON record of rows with this talkId.
     */
    public boolean updateTalkRecord(String jsonData, int talkId) {
        ContentValues values = new ContentValues();
        values.put(JSONDATA, jsonData);
        int row = db.update(TABLE_DRAFTS, values, "talkId=?",
                new String[]{talkId + ""});
        DBHelper.closeDB();
        return row > 0;
    }

    /**
     * Setting the flag to anything other than 1 hides the row from selectAllTalk.
     */
    public boolean updateisShow(int isshow, int talkId) {
        ContentValues values = new ContentValues();
        values.put(IS_SHOW, isshow);
        int row = db.update(TABLE_DRAFTS, values, "talkId=?",
                new String[]{talkId + ""});
        DBHelper.closeDB();
        return row > 0;
    }
}
