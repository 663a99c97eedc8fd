/*
 * Plain data holder with getters and setters for an example theme's content and description text;
 * it holds no callback logic.
 */
package com.zalrotro.user.applymaster;

/**
 * 例子: an industry's example theme, as seniority_apply_examples' "example_info" gives it.
 */
public class NetCallback {
    /**
     * Both fields stay null until set.
     */
    private String theme_content;
    private String theme_description;

    public String getTheme_content() {
        return theme_content;
    }

    public void setTheme_content(String theme_content) {
        this.theme_content = theme_content;
    }

    public String getTheme_description() {
        return theme_description;
    }

    public void setTheme_description(String theme_description) {
        this.theme_description = theme_description;
    }
}
