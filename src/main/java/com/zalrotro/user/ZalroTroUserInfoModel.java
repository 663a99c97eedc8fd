/*
 * Models a user-info response: two status flags, the current profile as UserInfoBean, and a
 * LastCheckInfo snapshot. UserInfoBean and its nested PicturesBean implement Parcelable, so a
 * profile and its pictures can travel in an Intent or Bundle; LastCheckInfo does not. Fields are
 * camelCase, but several accessors use underscored names such as getUser_info and
 * isCan_update_info, so mappers that work through accessors see the underscored property names.
 */
package com.zalrotro.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ZalroTroUserInfoModel {

    private boolean status;
    private boolean canUpdateInfo;
    /**
     * Exposed as user_info through its accessors, and as last_check_info for the field below.
     */
    private UserInfoBean userInfo;
    private LastCheckInfo lastCheckInfo;

    public UserInfoBean getUser_info() {
        return userInfo;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.userInfo = user_info;
    }

    public LastCheckInfo getLast_check_info() {
        return lastCheckInfo;
    }

    public void setLast_check_info(LastCheckInfo last_check_info) {
        this.lastCheckInfo = last_check_info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isCan_update_info() {
        return canUpdateInfo;
    }

    public void setCan_update_info(boolean can_update_info) {
        this.canUpdateInfo = can_update_info;
    }

    /**
     * The Parcel constructor and writeToParcel must handle the same fields in the same order;
     * otherwise every later field is read from the wrong position.
     */
    public static class UserInfoBean implements Parcelable{
        private String identity;
        private String face;
        private String name;
        private String career;
        private String workCompany;
        private String userId;
        private boolean seniority;
        private String city;
        private String country;
        private List<PicturesBean> pictures;
        private List<String> picturesList;

        public UserInfoBean() {
        }

        /**
         * Reads mirror writeToParcel: six strings, the seniority byte, two strings, the pictures
         * list, then the string list.
         */
        protected UserInfoBean(Parcel in) {
            identity = in.readString();
            face = in.readString();
            name = in.readString();
            career = in.readString();
            workCompany = in.readString();
            userId = in.readString();
            // Written as 1 or 0, so any non-zero byte reads as true.
            seniority = in.readByte() != 0;
            city = in.readString();
            country = in.readString();
            // Rebuilds each element through PicturesBean.CREATOR, and a null list written by
            // writeTypedList comes back as null.
            pictures = in.createTypedArrayList(PicturesBean.CREATOR);
            picturesList = in.createStringArrayList();
        }

        /**
         * The Parcelable framework looks for this public static field named CREATOR to rebuild
         * instances; newArray only allocates the array.
         */
        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel in) {
                return new UserInfoBean(in);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        /**
         * work_company and user_id are the names a mapper sees through these accessors, unlike the
         * camelCase fields.
         */
        public String getWork_company() {
            return workCompany;
        }

        public void setWork_company(String work_company) {
            this.workCompany = work_company;
        }

        public String getUser_id() {
            return userId;
        }

        public void setUser_id(String user_id) {
            this.userId = user_id;
        }

        public boolean isSeniority() {
            return seniority;
        }

        public void setSeniority(boolean seniority) {
            this.seniority = seniority;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * pictures holds id-and-url objects, while picturesList below is a separate plain string
         * list that is set and parceled on its own.
         */
        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public List<String> getPicturesList() {
            return picturesList;
        }

        public void setPicturesList(List<String> picturesList) {
            this.picturesList = picturesList;
        }

        public void setPictures(List<PicturesBean> pictures) {
            this.pictures = pictures;
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field has to be added here and in the Parcel constructor, at the same position in
         * both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(identity);
            dest.writeString(face);
            dest.writeString(name);
            dest.writeString(career);
            dest.writeString(workCompany);
            dest.writeString(userId);
            dest.writeByte((byte) (seniority ? 1 : 0));
            dest.writeString(city);
            dest.writeString(country);
            // Each element is written by PicturesBean's own writeToParcel.
            dest.writeTypedList(pictures);
            dest.writeStringList(picturesList);
        }

        /**
         * Parceled as id then url in both directions, so its two methods must stay in step.
         */
        public static class PicturesBean implements Parcelable {
            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public PicturesBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.url);
            }

            protected PicturesBean(Parcel in) {
                this.id = in.readString();
                this.url = in.readString();
            }

            public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
                @Override
                public PicturesBean createFromParcel(Parcel source) {
                    return new PicturesBean(source);
                }

                @Override
                public PicturesBean[] newArray(int size) {
                    return new PicturesBean[size];
                }
            };
        }
    }

    /**
     * Not Parcelable, and it has no user id, company or seniority. Its pictures reuse the
     * PicturesBean type from UserInfoBean.
     */
    public static class LastCheckInfo {
        private String career;
        private String identity;
        private String face;
        private String city;
        private String country;
        private String name;
        private List<UserInfoBean.PicturesBean> pictures;

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<UserInfoBean.PicturesBean> getPictures() {
            return pictures;
        }

        public void setPictures(List<UserInfoBean.PicturesBean> pictures) {
            this.pictures = pictures;
        }
    }
}
