package com.welvivex.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Audio of one talk chapter: the merged audio URL and one section per PPT page. Built in code
 * and sent to the server as JSON.
 */
public class UpTalkModelBean {

    private int id;
    private String audioUrl;
    private List<SectionsBean> sections;

    public void setId(int id) {
        this.id = id;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public List<SectionsBean> getSections() {
        return sections;
    }

    public void setSections(List<SectionsBean> sections) {
        this.sections = sections;
    }

    /**
     * The chapter as a JSON object. The release screen sends the toString of a list of these, so
     * the list reads as a JSON array.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class SectionsBean {

        private String pptImg;
        private String audioUrl;
        /**
         * Audio length of the page in seconds.
         */
        private int timeNode;

        public void setPptImg(String pptImg) {
            this.pptImg = pptImg;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setTimeNode(int timeNode) {
            this.timeNode = timeNode;
        }
    }
}
