package com.welvivex.bean;

import java.util.List;

/**
 * Users offered for subscription after registering. isCheck is the selection state toggled on
 * the screen (1 selected, 2 not selected).
 */
public class GetFollowUsersBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String photoUrl;
        private int isCheck;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }
    }
}
