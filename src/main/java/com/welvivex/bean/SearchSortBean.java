/*
 * Holds a type code and a list of options, each DataBean a public-field record whose names match
 * the keys of the JSON sample in the comments.
 */
package com.welvivex.bean;

import java.util.List;

public class SearchSortBean  extends BaseBean{

    /**
     * type : 0
     * data : [{"id":1,"name":"文系","sort":0,"status":1,"isChecked":1,"type":0,"parentId":0,"grade":0},{"id":2,"name":"理系","sort":0,"status":1,"isChecked":0,"type":0,"parentId":0,"grade":0},{"id":3,"name":"工科","sort":0,"status":1,"isChecked":0,"type":0,"parentId":0,"grade":0},{"id":4,"name":"商科","sort":0,"status":1,"isChecked":0,"type":0,"parentId":0,"grade":0}]
     */

    public int type;
    public List<DataBean> data;

    public static class DataBean {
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
        /**
         * An int, not a boolean; in the sample only the first entry has 1, but nothing here stops
         * several entries from being 1.
         */
        public int isChecked;
        public int type;
        public int parentId;
        public int grade;
    }
}
