/*
 * Plain mutable value holder, not a BaseBean subtype, with a private field plus getter and setter
 * for each value: ids, a title, paired id and name strings, raw JSON text, a modification time and
 * a show flag.
 */
package com.welvivex.bean;

public class ExamDraftsBean {
    private String modifyTime;

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * isShow starts at 1 in every new instance, while the other int fields start at 0 until a
     * setter assigns them.
     */
    private int isShow =1;
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
    private int userId;
    private String title;
    /**
     * schoolIds and schools, like departmentIds and departments, are independent strings; nothing
     * here keeps each pair in step, so code that changes one must update its partner itself.
     */
    private String schoolIds;
    private String schools;
    private String departmentIds;
    private String departments;
    /**
     * Stored as raw text; no parsing or validation happens in this class.
     */
    private String jsonData;
    private int examId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSchoolIds() {
        return schoolIds;
    }

    public void setSchoolIds(String schoolIds) {
        this.schoolIds = schoolIds;
    }

    public String getSchools() {
        return schools;
    }

    public void setSchools(String schools) {
        this.schools = schools;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }
}
