/*
 * Serializable user record. It mixes public fields (labels, grade, consult settings, education and
 * counts), which callers read and write directly, with private string fields behind plain getters
 * and setters. No field has a default other than null or 0, and no setter checks or converts its
 * value, so the screens that read it must handle nulls themselves.
 */
package com.welvivex.user;

import com.welvivex.user.usertag.TagBean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the old server sends it: profile, school, counts and labels.
 */
public class UserBean implements Serializable {
    /**
     * Null unless set; each element is a TagBean.
     */
    public List<TagBean> userLabels;
    public String grade;
    /**
     * Stored as a string, not a boolean, and its value is not checked here.
     */
    public String isOpenConsult;
    /**
     * Also a string, so callers must parse it before doing any arithmetic.
     */
    public String consultPrice;
    public String education;
    /**
     * The int counts stay 0 when the data does not set them.
     */
    public int sellCount;
    public int answerSellCount;
    public int problemThumbsUpCount;
    public int thumbsUpCount;
    /**
     * The id is a string, like the ids of the other beans in this code.
     */
    private String id;
    private String name;
    /**
     * photoUrl and photo are separate fields; neither getter falls back to the other.
     */
    private String photoUrl;
    private String photo;
    private String school;
    private String department;
    private String studentId;
    private String phone;
    private String authenticate;
    private String IMtoken;
    private String personalId;
    private String alipay;
    private String realName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(String authenticate) {
        this.authenticate = authenticate;
    }

    public String getIMtoken() {
        return IMtoken;
    }

    public void setIMtoken(String IMtoken) {
        this.IMtoken = IMtoken;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
