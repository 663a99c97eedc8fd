/*
 * Holds a list of categories in data, each Cateogry an id, a name and a sort number.
 */
package com.welvivex.bean;

import java.util.List;

public class TalkCateogryBean extends BaseBean {

    public List<Cateogry> data;

    public static class Cateogry {
        public int id;
        public String name;
        public int sort;
    }

}
