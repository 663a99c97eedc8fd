/*
 * Holds the talk tab of the home page in one DataBean made of eight lists, one per section.
 * Banners, module entries, hot questions, activities and recommended courses use classes nested
 * here. Hot talks, hot exam references and talk columns reuse element types declared elsewhere in
 * the package. Every field is read through a getter, and nothing initialises the lists, so any
 * list not filled stays null.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * Talk tab of the home page: banners, module entries, hot questions, hot talks, activities,
 * recommended courses, hot exam references and talk columns.
 */
public class HomeTalkLableBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannersBean> banners;
        private List<ModularsBean> modulars;
        private List<HotProblemBean> hotProblem;
        private List<HomeTalkListBean> hotTalk;
        private List<ActivitiesBean> activities;
        private List<RecommendCourseBean> recommendCourse;
        /**
         * Reuses the standalone ExamReferenceBean, which takes its status from the Gson name
         * "status" and exposes it through getStatusX.
         */
        private List<ExamReferenceBean> hotExamReference;
        private List<TalkColumnBean> talkColumns;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ModularsBean> getModulars() {
            return modulars;
        }

        public List<HotProblemBean> getHotProblem() {
            return hotProblem;
        }

        public List<HomeTalkListBean> getHotTalk() {
            return hotTalk;
        }

        public List<ActivitiesBean> getActivities() {
            return activities;
        }

        public List<RecommendCourseBean> getRecommendCourse() {
            return recommendCourse;
        }

        public List<ExamReferenceBean> getHotExamReference() {
            return hotExamReference;
        }

        public List<TalkColumnBean> getTalkColumns() {
            return talkColumns;
        }

        /**
         * type says what value is: "1" article id, "2" web address, "12" talk id, "14" material
         * id, "15" talk column id.
         */
        public static class BannersBean {

            private String imgUrl;
            /**
             * type is a String, so it is compared as text such as "12", not as a number. value is
             * a String too, so an id held there must be parsed before numeric use.
             */
            private String type;
            private String value;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Carries no id or link, only an icon and a name.
         */
        public static class ModularsBean {

            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Fields prefixed toUser describe the user the question was put to; the class keeps no
         * field for the asker.
         */
        public static class HotProblemBean {

            private int id;
            private int toUserId;
            private String content;
            private String createTime;
            private String toUserName;
            private String toUserPhotoUrl;
            private String toUserSchool;
            private String toUserDepartment;
            private int toUserGrade;
            private int toUserEducation;
            /**
             * timeLength is a double, so a fractional length is kept as sent.
             */
            private double timeLength;

            public int getId() {
                return id;
            }

            public int getToUserId() {
                return toUserId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getToUserName() {
                return toUserName;
            }

            public String getToUserPhotoUrl() {
                return toUserPhotoUrl;
            }

            public String getToUserSchool() {
                return toUserSchool;
            }

            public String getToUserDepartment() {
                return toUserDepartment;
            }

            public int getToUserGrade() {
                return toUserGrade;
            }

            public int getToUserEducation() {
                return toUserEducation;
            }

            public double getTimeLength() {
                return timeLength;
            }
        }

        /**
         * photo and icon are two separate image strings, and linkUrl is the activity's link.
         */
        public static class ActivitiesBean {

            private String title;
            private String linkUrl;
            private String photo;
            private String icon;
            private String describe;
            /**
             * statusNow is a String, unlike the int status codes of the other beans, so it can
             * only be shown or compared as text.
             */
            private String statusNow;

            public String getTitle() {
                return title;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getPhoto() {
                return photo;
            }

            public String getIcon() {
                return icon;
            }

            public String getDescribe() {
                return describe;
            }

            public String getStatusNow() {
                return statusNow;
            }
        }

        /**
         * A recommended course is only a link and an image, with no title or id.
         */
        public static class RecommendCourseBean {

            private String linkUrl;
            private String imgUrl;

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
