/*
 * Event object carrying a chosen university and speciality, each as a name and an ID;
 * SchoolFragment posts it on EventBus after the school picker returns.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SchoolFragment;

public class SchoolMessage {
    public String  universityName;
    public String specialName;
    public int  universityId;
    public int specialId;
    public SchoolMessage(String universityName, String specialName, int universityId, int specialId) {
        this.universityName = universityName;
        this.specialName = specialName;
        this.universityId = universityId;
        this.specialId = specialId;
    }
}
