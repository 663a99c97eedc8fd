/*
 * Holds one talk row as read-only values: every field is private with only a getter, so callers
 * cannot change a row after it is built. Numeric fields left absent stay at Java's defaults of 0
 * or 0.0, and absent strings stay null.
 */
package com.welvivex.bean;

/**
 * One talk in a talk list: cover, title, author with school info, play count and price.
 */
public class HomeTalkListBean {

    private int id;
    private String coverImg;
    private String title;
    private String userName;
    private int playCount;
    private double price;
    private String userSchool;
    private String userDepartment;
    /**
     * userGrade and userEducation are numeric codes; this class does not turn them into text.
     */
    private int userGrade;
    private int userEducation;

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public double getPrice() {
        return price;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public int getUserEducation() {
        return userEducation;
    }
}
