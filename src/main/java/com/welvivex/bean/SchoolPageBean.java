/*
 * Holds the school or department page in one data object with three parts, each read on its own:
 * banners with a link target, modular entries with icon and name, and userTarget with the chosen
 * school and department. All parts are read-only, and each stays null when the reply omits it.
 */
package com.welvivex.bean;

import java.util.List;

/**
 * School and department pages: banners, module entries and the user's target school and
 * department.
 */
public class SchoolPageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannersBean> banners;
        private List<ModularBean> modular;
        private UserTargetBean userTarget;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ModularBean> getModular() {
            return modular;
        }

        public UserTargetBean getUserTarget() {
            return userTarget;
        }

        /**
         * type says what value is: "1" article id, "2" web address, "12" talk id, "14" material
         * id, "15" talk column id.
         */
        public static class BannersBean {

            private String imgUrl;
            /**
             * type and value are both strings. For id types such as "14", callers must parse value
             * to a number, while type "2" uses value unchanged as an address. This class gives no
             * meaning to a code outside those listed.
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

        public static class ModularBean {

            /**
             * icon is kept as a string; this class does not link a module to any action.
             */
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
         * An id of 0 means the user has not chosen that target.
         */
        public static class UserTargetBean {

            /**
             * Test for a chosen target by id, universityId != 0 and specialityId != 0, not by the
             * names. An id and its name are separate fields.
             */
            private int universityId;
            private String universityName;
            private int specialityId;
            private String specialityName;

            public int getUniversityId() {
                return universityId;
            }

            public String getUniversityName() {
                return universityName;
            }

            public int getSpecialityId() {
                return specialityId;
            }

            public String getSpecialityName() {
                return specialityName;
            }
        }
    }
}
