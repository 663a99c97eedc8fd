package com.welvivex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The PPT pages of a talk chapter, each with the length of its audio. The list is handed to the
 * landscape player through an Intent, so the entries are Serializable.
 */
public class TalkChapterMinBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String pptImg;
        /**
         * Audio length of the page in seconds; callers cast it to int.
         */
        private double timeNode;
        /**
         * Set by the player for the page being played; not part of the reply.
         */
        private boolean playing;

        public int getId() {
            return id;
        }

        public String getPptImg() {
            return pptImg;
        }

        public double getTimeNode() {
            return timeNode;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
