package com.welvivex.bean;

/**
 * Not a BaseBean subclass; it holds one talk draft saved in the local TalkTable. draftsId carries
 * the talk id.
 */
public class TalkDraftsBean {

    private String title;
    private String coverImg;
    private String content;
    private String catalogue;
    private String modifyTime;
    private String jsonData;
    private int draftsId;
    private int userId;
    /**
     * Starts at 1, so a newly added draft is listed; publishing the talk sets the row to 0.
     */
    private int isShow = 1;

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

    public String getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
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

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
