/*
 * A mutable holder for one answer: its thirteen private fields each have a plain getter and
 * setter, with no checks and no derived values. Because it is Serializable, a whole instance can
 * travel as one object in a Bundle or Intent extra.
 */
package com.welvivex.anwer;

import java.io.Serializable;

/**
 * An answer of the old Q&A screens, with its author and price.
 */
public class AnswerBean implements Serializable {
    /**
     * id and parentId are Strings, while AdvideItemBean, ArticleInfoBean and CommentDetail key
     * their records with int ids, so values moving between them need a conversion such as
     * Integer.parseInt("12").
     */
    private String id;
    private String parentId;
    private String title;
    private String content;
    /**
     * createBy and createByUser are two separate Strings, and nothing here derives one from the
     * other, so setting one leaves the other as it was (null by default).
     */
    private String createBy;
    private String createByUser;
    private String userId;
    private String userPhotoUrl;
    private String userSchool;
    private String userDepartment;
    /**
     * isThumbs and isBuyAnswer are ints that start at 0, and this class puts no bound on them; any
     * meaning of a value is fixed by the code that sets and tests them.
     */
    private int isThumbs;
    private int isBuyAnswer;
    /**
     * Held as a double, so binary fractions apply: 0.1 + 0.2 evaluates to 0.30000000000000004, and
     * a shown total depends on how it is formatted.
     */
    private double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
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

    public int getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public int getIsBuyAnswer() {
        return isBuyAnswer;
    }

    public void setIsBuyAnswer(int isBuyAnswer) {
        this.isBuyAnswer = isBuyAnswer;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Stores the amount exactly as given, negative or NaN included, with no rounding.
     */
    public void setPrice(double price) {
        this.price = price;
    }
}
