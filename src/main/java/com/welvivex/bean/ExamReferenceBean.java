package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Not a BaseBean subclass; one exam reference in a list. statusX is 0 not approved (a draft or
 * rejected), 1 published, 2 in review, as ReleaseExamAdapter shows it.
 */
public class ExamReferenceBean {

    private int id;
    private int userId;
    private String title;
    private String coverImg;
    private double price;
    @SerializedName("status")
    private int statusX;
    private List<TagBean> tags;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public double getPrice() {
        return price;
    }

    public int getStatusX() {
        return statusX;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public static class TagBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
