/*
 * Holds the per-section badge counts and two account flags that UserCenterNewFragment parses with
 * fastjson from the tips part of its user-info response, then copies into UserPrefs and the tab
 * grid. Accessor names such as setComment_tip_number carry the underscored property names the
 * parser matches.
 */
package com.zalrotro.user;

import com.zalrotro.common.base.Basebean;

public class TipsModel extends Basebean {

    private int comment_tip_number;
    private int question_tip_number;
    private int master_tip_number;
    private int junior_tip_number;
    /**
     * The fragment treats any value other than 1 as a bound bank card, so 0 stores true and 1
     * stores false.
     */
    private int card_tip_number;
    /**
     * Passed to setUserInfo to choose between the answer price and the not-opened text, and stored
     * with UserPrefs.setAnswerOpen.
     */
    private boolean answer_open;
    /**
     * Stored in UserPrefs through setBindWinXin after each successful user-info response.
     */
    private boolean weixin_bind;
    /**
     * Becomes the badge count on the answered tab whenever createTabByUserType includes that tab.
     */
    private int answer_tip_number;
    /**
     * 评论
     */
    public int getComment_tip_number() {
        return comment_tip_number;
    }

    public void setComment_tip_number(int comment_tip_number) {
        this.comment_tip_number = comment_tip_number;
    }

    /**
     * 提问
     */
    public int getQuestion_tip_number() {
        return question_tip_number;
    }

    public void setQuestion_tip_number(int question_tip_number) {
        this.question_tip_number = question_tip_number;
    }

    /**
     * 约见我
     */
    public int getMaster_tip_number() {
        return master_tip_number;
    }

    public void setMaster_tip_number(int master_tip_number) {
        this.master_tip_number = master_tip_number;
    }

    /**
     * 我的约见
     */
    public int getJunior_tip_number() {
        return junior_tip_number;
    }

    public void setJunior_tip_number(int junior_tip_number) {
        this.junior_tip_number = junior_tip_number;
    }

    public int getCard_tip_number() {
        return card_tip_number;
    }

    public void setCard_tip_number(int card_tip_number) {
        this.card_tip_number = card_tip_number;
    }

    public boolean isAnswer_open() {
        return answer_open;
    }

    public void setAnswer_open(boolean answer_open) {
        this.answer_open = answer_open;
    }

    public boolean isWeixin_bind() {
        return weixin_bind;
    }

    public void setWeixin_bind(boolean weixin_bind) {
        this.weixin_bind = weixin_bind;
    }
    public int getAnswer_tip_number() {
        return answer_tip_number;
    }

    public void setAnswer_tip_number(int answer_tip_number) {
        this.answer_tip_number = answer_tip_number;
    }
}
