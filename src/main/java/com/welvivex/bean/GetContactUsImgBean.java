/*
 * BaseBean whose data holds two strings, wechatCode and imgUrl; DataBean(DataBean) is a void
 * method that sets data, not a constructor.
 */
package com.welvivex.bean;

public class GetContactUsImgBean extends BaseBean{

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void DataBean(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String wechatCode;
        public String imgUrl;

    }
}
