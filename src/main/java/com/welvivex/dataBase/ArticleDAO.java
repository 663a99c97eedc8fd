/*
 * Stores, lists, deletes and rewrites article drafts in the ArticleTable table of the shared
 * SQLite database. The constructor takes the connection from DBHelper, and every method ends with
 * DBHelper.closeDB(), which closes that shared connection. Rows have no key column, so delete and
 * update find a draft by its modification time together with its user id. Reads map columns by
 * position, so they depend on the column order in DBHelper.onCreate.
 */
package com.welvivex.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvivex.bean.DraftsBean;
import com.welvivex.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleDAO {
    /**
     * Must match the table name created in DBHelper.onCreate.
     */
    private static final String TABLE_DRAFTS = "ArticleTable";
    private SQLiteDatabase db;

    //与数据库字段对应的常量
    private final String TITLE = "title";
    private final String COVERIMG = "coverImg";
    private final String CONTENT = "content";
    private final String MODITIFYTIME = "moditifyTime";
    private final String DRAFTS_ID = "draftsId";
    private final String USER_ID = "userId";

    /**
     * The connection is fetched once here, so a DAO instance holds the connection that was open
     * when it was built.
     */
    public ArticleDAO(Context context) {
        //获取数据库连接
        db = DBHelper.getDatabase(context);
    }

    //插入一篇草稿，存储草稿文稿的数据
    public boolean insertDrafts(String title, String coverImg,
                                String content, int draftsId, int userId) {
        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        values.put(COVERIMG, coverImg);
        values.put(CONTENT, content);
        // The modification time is set to the current moment at insert, and later serves as half
        // of the row's identity for delete and update.
        values.put(MODITIFYTIME, DateUtil.Date2String(new Date(), null));
        values.put(DRAFTS_ID, draftsId);
        values.put(USER_ID, userId);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long row = db.insert(TABLE_DRAFTS, null, values);
        DBHelper.closeDB();
        return row != -1;
    }

    //读取所有文稿草稿
    public List<DraftsBean> selectAllDrafts(int userId) {
        // Passing null as the column list selects every column in table order, which is why the
        // reads below use fixed indexes 0 to 5.
        Cursor cursor = db.query(TABLE_DRAFTS, null, "userId=?", new String[]{userId + ""}, null, null, null);
        List<DraftsBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            DraftsBean draftsBean = new DraftsBean();
            // Indexes follow the ArticleTable columns: title, coverImg, content, moditifyTime,
            // draftsId, userId.
            draftsBean.setTitle(cursor.getString(0));
            draftsBean.setCoverImg(cursor.getString(1));
            draftsBean.setContent(cursor.getString(2));
            draftsBean.setModifyTime(cursor.getString(3));
            draftsBean.setDraftsId(cursor.getInt(4));
            draftsBean.setUserId(cursor.getInt(5));
            list.add(draftsBean);
        }
        cursor.close();
        DBHelper.closeDB();
        return list;
    }

    public boolean deleteDrafts(DraftsBean draftsBean) {
        // Every row with the same modification time string and user id is removed, and the count
        // of removed rows decides the result.
        long row = db.delete(TABLE_DRAFTS, "moditifyTime=? and userId=?",
                new String[]{draftsBean.getModifyTime(), draftsBean.getUserId() + ""});
        DBHelper.closeDB();
        return row > 0;
    }

    /**
     * The bean's current modify time picks the row, and the modified argument becomes its new
     * time, so the row is found by that new value afterwards.
     */
    public boolean updateDrafts(DraftsBean draftsBean, String modified) {
        ContentValues values = new ContentValues();
        values.put(TITLE, draftsBean.getTitle());
        values.put(COVERIMG, draftsBean.getCoverImg());
        values.put(MODITIFYTIME, modified);
        values.put(CONTENT, draftsBean.getContent());
        values.put(DRAFTS_ID, draftsBean.getDraftsId());
        values.put(USER_ID, draftsBean.getUserId());

        int row = db.update(TABLE_DRAFTS, values, "moditifyTime=? and userId=?",
                new String[]{draftsBean.getModifyTime(), draftsBean.getUserId() + ""});
        DBHelper.closeDB();
        return row > 0;
    }
}
