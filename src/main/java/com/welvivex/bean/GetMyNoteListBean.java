/*
 * Holds one page of the user's own notes as DataBean rows. Each row has the note id, the author's
 * id and name, the title, summary, cover, browse count and review state, and every field is
 * read-only through getters.
 */
package com.welvivex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the user's own notes; statusX is the review state of each note.
 */
public class GetMyNoteListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int userId;
        private String title;
        private String describe;
        private String coverImg;
        private String userName;
        private int browseRecord;
        /**
         * Gson reads the JSON key "status" into statusX; the annotation, not the field name,
         * decides the mapping.
         */
        @SerializedName("status")
        private int statusX;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getUserName() {
            return userName;
        }

        public int getBrowseRecord() {
            return browseRecord;
        }

        public int getStatusX() {
            return statusX;
        }
    }
}
