/*
 * A mutable holder for one article: its twelve private fields each have a plain getter and setter
 * with no checks, and they default to null or 0 until set. Because it is Serializable, an instance
 * can travel whole in a Bundle or Intent extra.
 */
package com.welvivex.article;

import java.io.Serializable;

/**
 * An article of the old Q&A screens, with its author and price.
 */
public class AticleBean implements Serializable {
    /**
     * id is a String, while ArticleInfoBean's NoteInfoBean keys notes by int, so moving an id
     * between them needs a conversion such as Integer.parseInt.
     */
    private String id;
    private String title;
    private String content;
    private String createBy;
    private String userId;
    /**
     * Unlike AnswerBean, which uses createByUser and userPhotoUrl, the author here is userName and
     * userPhoto, so code copying between the two beans must map these names by hand.
     */
    private String userName;
    private String userPhoto;
    private String userSchool;
    private String userDepartment;
    /**
     * isThumbsUp and isBuyNote are plain ints with no bound, and their setters accept any value.
     */
    private int isThumbsUp;
    private int isBuyNote;
    /**
     * Held as a double, so fractional prices carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004 before formatting.
     */
    private double price;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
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

    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public void setIsThumbsUp(int isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public int getIsBuyNote() {
        return isBuyNote;
    }

    public void setIsBuyNote(int isBuyNote) {
        this.isBuyNote = isBuyNote;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
