package com.welvivex.bean;

/**
 * Has the same fields as SearchSortBean.DataBean; isChecked is an int flag, 1 or 0 in the sample.
 */
public class TalkCategory {

    /**
     * id : 1
     * name : 文系
     * sort : 0
     * status : 1
     * isChecked : 1
     * type : 0
     * parentId : 0
     * grade : 0
     */

    public int id;
    public String name;
    public int sort;
    public int status;
    public int isChecked;
    public int type;
    public int parentId;
    public int grade;

}
