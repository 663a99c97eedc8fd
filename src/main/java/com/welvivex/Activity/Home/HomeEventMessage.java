/*
 * Holds one int value, courseOrTalk, set when the object is built and readable or replaceable
 * afterwards through its getter and setter.
 */
package com.welvivex.Activity.Home;

public class HomeEventMessage {

    public int courseOrTalk;

    public HomeEventMessage(int courseOrTalk){
        this.courseOrTalk = courseOrTalk;
    }

    public int getCourseOrTalk() {
        return courseOrTalk;
    }

    public void setCourseOrTalk(int courseOrTalk) {
        this.courseOrTalk = courseOrTalk;
    }
}
