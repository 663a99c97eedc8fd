/*
 * Serializable search result: one DataBean holding a list of notes (articles), a list of problems
 * (questions) and two user lists. SearchAllAdapter reads a DataBean's type and title to pick a
 * section view, then passes it noteList, problemList or usersList. Every list is null until it is
 * set.
 */
package com.welvivex.search;

import java.io.Serializable;
import java.util.List;

/**
 * Result of the old search: matching articles, questions and people. A DataBean also serves as
 * one section of the result list (type and title set by the screen).
 */
public class SearchBean implements Serializable {
    /**
     * Null until set; the getter does not create it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Compared in SearchAllAdapter against "TYPE_ARTICLE" and "TYPE_QUESTION"; any other value
         * shows usersList.
         */
        public String type;
        /**
         * Shown as the heading of the section view.
         */
        public String title;
        /**
         * The getters return the stored list itself, so changes made through it change this bean.
         */
        private List<NoteListBean> noteList;
        private List<ProblemListBean> problemList;
        /**
         * Same element type as usersList, but SearchAllAdapter does not read it.
         */
        private List<UsersListBean> professional;
        private List<UsersListBean> usersList;

        public List<NoteListBean> getNoteList() {
            return noteList;
        }

        public void setNoteList(List<NoteListBean> noteList) {
            this.noteList = noteList;
        }

        public List<ProblemListBean> getProblemList() {
            return problemList;
        }

        public void setProblemList(List<ProblemListBean> problemList) {
            this.problemList = problemList;
        }

        public List<UsersListBean> getProfessional() {
            return professional;
        }

        public void setProfessional(List<UsersListBean> professional) {
            this.professional = professional;
        }

        public List<UsersListBean> getUsersList() {
            return usersList;
        }

        public void setUsersList(List<UsersListBean> usersList) {
            this.usersList = usersList;
        }

        /**
         * Article entry; SearchArticleAdapter shows its title, and ProblemListBean inherits both
         * fields.
         */
        public static class NoteListBean implements Serializable {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /** A question found: its id and title, as a note's. */
        public static class ProblemListBean extends NoteListBean {
        }

        /**
         * Person entry; SearchPersonAdapter shows its name.
         */
        public static class UsersListBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
