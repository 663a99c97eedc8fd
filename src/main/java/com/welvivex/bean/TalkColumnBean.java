/*
 * Describes one column through public fields only: price, int flags for purchase and status, image
 * and text fields, its talks as TalkList entries and its evaluations as
 * TalkEvalueteListBean.DataBean entries.
 */
package com.welvivex.bean;

import java.util.List;

public class TalkColumnBean {

    public int id;
    public int isBuy;
    public int talkCount;
    public double price;
    public String createTime;
    public int sort;
    public int status;
    public String title;
    public String coverImg;
    public String posterImg;
    public int totalPeriodical;
    public String columnAbstract;
    public String newest;
    public String nextTitle;
    public String nextDate;
    public List<TalkList> talkList;
    public int isChecked;
    public List<TalkEvalueteListBean.DataBean> evaluateList;

    public static class TalkList {
        public int id;
        public String createTime;
        public int sort;
        public int status;
        public int userId;
        public int isHot;
        public String coverImg;
        public String title;
        public String slogan;
        public String updateTime;
        public double level;
        public double timeCount;
        /**
         * A single String here, while TalkDatumBean keeps its categories as a List of
         * TalkCategory.
         */
        public String talkCategoryList;
        public int playCount;
        public int pptCount;
        public int sellOutTatal;
        public double price;
        public int isFree;
        public String audioUrl;
        public int talkColumnId;
        public int isBuy;
    }
}
