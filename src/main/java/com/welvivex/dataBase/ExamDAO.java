/*
 * Stores exam drafts in the ExamTable table, scoped to the user id read from SharedPreferences
 * under the key "ID". Rows carry an isShow flag: inserts set it to 1, the list query returns only
 * rows with 1, and the two updateisShow overloads change it. A row is located either by examId or
 * by its modification time plus the current user. Every method ends by closing the shared
 * connection from DBHelper. Cursor columns are read by position, following the ExamTable column
 * order in DBHelper.onCreate.
 */
package com.welvivex.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvivex.bean.ExamDraftsBean;
import com.welvivex.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamDAO {
    /**
     * Must match the table name created in DBHelper.onCreate.
     */
    private static final String TABLE_DRAFTS = "ExamTable";
    private SQLiteDatabase db;

    //与数据库字段对应的常量
    private final String TITLE = "title";
    private final String SCHOOLS = "schools";
    private final String SCHOOLIDS = "schoolIds";
    private final String DEPARTMENTS = "departments";
    private final String DEPARTMENTIDS = "departmentIds";
    private final String JSONDATA = "jsonData";
    private final String EXAM_ID = "examId";
    private final String USER_ID = "userId";
    private final String MODITIFYTIME = "moditifyTime";
    /**
     * SQLite column names are case-insensitive, so "isshow" matches the isShow column.
     */
    private final String IS_SHOW = "isshow";

    public ExamDAO(Context context) {
        //获取数据库连接
        db = DBHelper.getDatabase(context);
    }


    /**
     * The caller supplies the modification time, which later identifies the row in updateExam and
     * in the time-based updateisShow.
     */
    public boolean insertExam(int examId, String title, String schools, String schoolIds,
                              String department, String departmentIds, String moditifyTime) {
        ContentValues values = new ContentValues();
        values.put(EXAM_ID, examId);
        values.put(TITLE, title);
        values.put(SCHOOLS, schools);
        values.put(SCHOOLIDS, schoolIds);
        values.put(DEPARTMENTS, department);
        values.put(DEPARTMENTIDS, departmentIds);
        // The JSON record starts empty and is filled later by updateExamRecord.
        values.put(JSONDATA, "");
        // The owner is the current user id from SharedPreferences, not a parameter.
        values.put(USER_ID, SharedPreferencesUtil.getInstance().getInt("ID"));
        values.put(MODITIFYTIME, moditifyTime);
        // New exams start visible, so selectAllExam returns them.
        values.put(IS_SHOW, 1);

        long row = db.insert(TABLE_DRAFTS, null, values);
        DBHelper.closeDB();
        return row != -1;
    }

    public List<ExamDraftsBean> selectAllExam() {
        // Only the current user's rows with isShow equal to 1 are returned; both values are bound
        // as strings.
        Cursor cursor = db.query(TABLE_DRAFTS, null, "userId=? and isshow=?",
                new String[]{SharedPreferencesUtil.getInstance().getInt("ID") + "", 1 + ""},
                null, null, null);
        List<ExamDraftsBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ExamDraftsBean examDraftsBean = new ExamDraftsBean();
            examDraftsBean.setTitle(cursor.getString(0));
            // Indexes follow the ExamTable columns: title, schoolIds, schools, departmentIds,
            // departments, jsonData, examId, userId, moditifyTime, isShow.
            examDraftsBean.setSchoolIds(cursor.getString(1));
            examDraftsBean.setSchools(cursor.getString(2));
            examDraftsBean.setDepartmentIds(cursor.getString(3));
            examDraftsBean.setDepartments(cursor.getString(4));
            examDraftsBean.setJsonData(cursor.getString(5));
            examDraftsBean.setExamId(cursor.getInt(6));
            examDraftsBean.setUserId(cursor.getInt(7));
            examDraftsBean.setModifyTime(cursor.getString(8));
            examDraftsBean.setIsShow(cursor.getInt(9));
            list.add(examDraftsBean);
        }
        cursor.close();
        DBHelper.closeDB();
        return list;
    }

    /**
     * Fills title through userId only; modifyTime and isShow are left at their defaults.
     */
    public ExamDraftsBean selectExamById(int examId) {
        Cursor cursor = db.query(TABLE_DRAFTS, null, "examId=?",
                new String[]{examId + ""}, null, null, null);
        // With no matching row an empty bean is returned; with several, the last row read wins.
        ExamDraftsBean examDraftsBean = new ExamDraftsBean();
        while (cursor.moveToNext()) {
            examDraftsBean.setTitle(cursor.getString(0));
            examDraftsBean.setSchoolIds(cursor.getString(1));
            examDraftsBean.setSchools(cursor.getString(2));
            examDraftsBean.setDepartmentIds(cursor.getString(3));
            examDraftsBean.setDepartments(cursor.getString(4));
            examDraftsBean.setJsonData(cursor.getString(5));
            examDraftsBean.setExamId(cursor.getInt(6));
            examDraftsBean.setUserId(cursor.getInt(7));
        }
        cursor.close();
        DBHelper.closeDB();
        return examDraftsBean;
    }

    /**
     * Returns "" when no row matches, the last row's JSON when several match, and null when the
     * query throws.
     */
    public String selectExamJsonData(int examId) {
        String data = "";
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_DRAFTS, null, "examId=?",
                    new String[]{examId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                data = cursor.getString(5);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBHelper.closeDB();
        }
        return data;
    }


    /**
     * Only the descriptive fields, examId and userId are rewritten; the modification time, JSON
     * record and isShow are left unchanged.
     */
    public boolean updateExam(int examId, String title, String schools, String schoolIds, String departments,
                              String departmentIds, String modifyTime) {
        ContentValues values = new ContentValues();
        values.put(EXAM_ID, examId);
        values.put(TITLE, title);
        values.put(SCHOOLS, schools);
        values.put(SCHOOLIDS, schoolIds);
        values.put(DEPARTMENTS, departments);
        values.put(DEPARTMENTIDS, departmentIds);
        values.put(USER_ID, SharedPreferencesUtil.getInstance().getInt("ID"));
        // The row is found by the given modification time and the current user, not by examId.
        int row = db.update(TABLE_DRAFTS, values, "moditifyTime=? and userId=?",
                new String[]{modifyTime + "", SharedPreferencesUtil.getInstance().getInt("ID") + ""});
        DBHelper.closeDB();
        return row > 0;
    }

    /**
     * Replaces only the JSON record of every row with this examId and returns whether any row
     * changed.
     */
    public boolean updateExamRecord(String jsonData, int examId) {
        boolean row = false;
        try {
            ContentValues values = new ContentValues();
            values.put(JSONDATA, jsonData);
            int res = db.update(TABLE_DRAFTS, values, "examId=?",
                    new String[]{examId + ""});
            // The close is inside the try, so it runs only when the update does not throw.
            DBHelper.closeDB();
            if (res > 0)
                row = true;
        } catch (Exception e) {
            return row;
        }
        return row;
    }

    /**
     * Sets the visibility flag on every row with this examId; a value of 1 makes them appear in
     * selectAllExam.
     */
    public boolean updateisShow(int isshow, int examId) {
        boolean row = false;
        try {
            ContentValues values = new ContentValues();
            values.put(IS_SHOW, isshow);
            int res = db.update(TABLE_DRAFTS, values, "examId=?",
                    new String[]{examId + ""});
            DBHelper.closeDB();
            if (res > 0)
                row = true;
        } catch (Exception e) {
            return row;
        }
        return row;
    }

    /**
     * Same flag change as the examId overload, but the row is chosen by its modification time
     * string.
     */
    public boolean updateisShow(int isshow, String modified) {
        boolean row = false;
        try {
            ContentValues values = new ContentValues();
            values.put(IS_SHOW, isshow);
            // Matches on modify time and the current user, so other users' rows are left alone.
            int res = db.update(TABLE_DRAFTS, values, "moditifyTime=? and userId=?",
                    new String[]{modified, SharedPreferencesUtil.getInstance().getInt("ID") + ""});
            DBHelper.closeDB();
            if (res > 0)
                row = true;
        } catch (Exception e) {
            return row;
        }
        return row;
    }
}
