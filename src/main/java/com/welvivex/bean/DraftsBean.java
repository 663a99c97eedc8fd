package com.welvivex.bean;

/**
 * Not a BaseBean subclass; one article draft saved in the local ArticleTable. modifyTime and
 * userId together identify the row for update and delete.
 */
public class DraftsBean {

    private String title;
    private String coverImg;
    private String content;
    private String modifyTime;
    private int draftsId;
    private int userId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getDraftsId() {
        return draftsId;
    }

    public void setDraftsId(int draftsId) {
        this.draftsId = draftsId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
