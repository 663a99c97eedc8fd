/*
 * Plain mutable data holder for a first-order discount: description, rule, type and whether it
 * applies, with getters and setters and no checks.
 */
package com.zalrotro.user.applymaster;

/**
 * 首单免费: a theme's first-order discount, as the theme_free_info reply's "discount" gives it.
 */
public class FirstFreeBean {
    private String description;
    private String rule;
    private String type;
    /**
     * Stays false until set.
     */
    private boolean can_free;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCan_free() {
        return can_free;
    }

    public void setCan_free(boolean can_free) {
        this.can_free = can_free;
    }
}
