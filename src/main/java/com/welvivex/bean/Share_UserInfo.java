/*
 * Collects String constants that serve as key names, one per user attribute, with no methods or
 * state. Each value is an upper-case string, and all 49 values differ, so no two constants address
 * the same entry. The _int and _double suffixes exist only on the Java names; the key strings
 * carry no type, so code writing a key and code reading it must agree on that type.
 */
package com.welvivex.bean;

public class Share_UserInfo {
    /**
     * As static final String literals these are compile-time constants, so compiled callers hold
     * their own copy of the text and must be rebuilt when a value changes.
     */
    public static final String id_int = "ID";
    public static final String phone = "PHONE";
    public static final String userToken = "USERTOKEN";
    public static final String IMtoken = "IMTOKEN";
    public static final String password = "PASSWORD";
    public static final String realName = "REALNAME";
    public static final String name = "NAME";
    public static final String sex = "SEX";
    public static final String education_int = "EDUCATION";
    public static final String school = "SCHOOL";
    public static final String schoolid = "SCHOOLID";
    public static final String studentId = "STUDENTID";
    public static final String grade_int = "GRADE";
    public static final String photoUrl = "PHOTOURL";
    public static final String sign = "SIGN";
    public static final String city = "CITY";
    public static final String email = "EMAIL";
    public static final String inviteCode = "INVITECODE";
    public static final String birthday = "BIRTHDAY";
    public static final String createTime = "CREATETIME";
    public static final String updateTime = "UPDATETIME";
    public static final String department = "DEPARTMENT";
    public static final String departmentid = "DEPARTMENTID";
    /**
     * Unlike its neighbours, this maps to PERSONAL with no ID ending, so code must use the
     * constant rather than a string built from the field name.
     */
    public static final String personalId = "PERSONAL";
    public static final String authenticate_int = "AUTHENTICATE";
    public static final String level_double = "LEVEL";
    public static final String isHalfPrice_int = "ISHALFPRICE";
    public static final String isOpenConsult_int = "ISOPENCONSULT";
    public static final String isOpenDatum_int = "ISOPENDATUM";
    public static final String isBigV_int = "ISBIGV";
    public static final String consultPrice_double = "CONSULTPRICE";
    public static final String answerSellCount_int = "ANSWERSELLCOUNT";
    public static final String sellCount_int = "SELLCOUNT";
    public static final String thumbsUpCount_int = "THUMBSUPCOUNT";
    public static final String problemThumbsUpCount_int = "PROBLEMTHUMBSUPCOUNT";
    public static final String followCount_int = "FOLLOWCOUNT";
    public static final String alipay = "ALIPAY";
    public static final String isFollow_int = "ISFOLLOW";
    public static final String inviteUserId_int = "INVITEUSERID";
    public static final String myFollowCount_int = "MYFOLLOWCOUNT";

    public static final String showNewbieTask_int = "SHOWNEWBIETASK";
    public static final String noCommentCount_int = "NOCOMMENTCOUNT";
    public static final String status_int = "STATUS";
    public static final String consultCount_int = "CONSULTCOUNT";
    public static final String umeng_device_token = "UMENG_DEVICE_TOKEN";

    /**
     * Keep any new value distinct from the existing ones, or two constants would address one
     * entry.
     */
    public static final String clockRecord_int = "CLOCKRECORD";
    public static final String clockCount_int = "CLOCKCOUNT";
    public static final String punchTime = "PUNCHTIME";
    public static final String wechatOpenId = "WECHATOPENID";
}
