/*
 * A mutable holder for one question: its eight private String fields each have a plain getter and
 * setter with no checks, and each is null until set. Because it is Serializable, an instance can
 * be passed whole through a Bundle.
 */
package com.welvivex.ask;

import java.io.Serializable;

/**
 * A question of the old Q&A screens, with its author.
 */
public class AskBean implements Serializable {
    /**
     * Every field, id included, is a String, so no numeric parsing and no default of 0 apply; an
     * unset field reads as null.
     */
    private String id;
    private String title;
    private String content;
    private String createBy;
    private String createByUser;
    private String userSchool;
    private String userDepartment;
    /**
     * These author fields (createByUser, userSchool, userDepartment, userPhotoUrl) carry the same
     * names as in AnswerBean, so values copy across one to one.
     */
    private String userPhotoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateByUser() {
        return createByUser;
    }

    public void setCreateByUser(String createByUser) {
        this.createByUser = createByUser;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }
}
