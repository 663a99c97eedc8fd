package com.welvivex.Activity.advice.message;

/**
 * 回答咨询成功
 */
public class AnswerDoneMessage {

    /**
     * Total answer length in seconds.
     */
    private int timeLength;

    public AnswerDoneMessage(int timeLength) {
        this.timeLength = timeLength;
    }
}
