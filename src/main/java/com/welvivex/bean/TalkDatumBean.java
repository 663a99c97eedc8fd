/*
 * Describes one datum item through public fields: file and image URLs, price and rating as
 * doubles, counters, int flags, the owning user's profile, and its categories as TalkCategory
 * objects.
 */
package com.welvivex.bean;

import java.util.List;

public class TalkDatumBean {

    public int id;
    public int userId;
    public int type;
    public String datumUrl;
    public String title;
    public String coverImg;
    public double price;
    public double level;
    public String datumAbstract;
    public String datumImgs;
    public String createTime;
    public String updateTime;
    public int sort;
    public int status;
    public int isHot;
    public int isFreeShipping;
    public int buyCount;
    public int browseCount;
    /**
     * isBuy and the other flags here are ints, so values other than 0 and 1 are stored as given.
     */
    public int isBuy;
    public String userPhoto;
    public String userPhone;
    public String userName;
    public String userSign;
    public String userUniversityName;
    public int userGrade;
    public int userEducation;
    public String userSpecialityName;
    //0:普通用户 1：认证  2：大V认证
    public int userAuthenticate;
    public int isBigV;
    public int count;
    public int isEvaluate;
    public List<TalkCategory> datumCategoryList;

}
