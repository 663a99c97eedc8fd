package com.welvivex.bean;

/**
 * One refuse reason in the refuse dialog, with whether it is the selected one.
 */
public class RefuseReasonsBean {

    private String reasons;
    private boolean selected;

    public RefuseReasonsBean(String reasons, boolean selected) {
        this.reasons = reasons;
        this.selected = selected;
    }

    public String getReasons() {
        return reasons;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
