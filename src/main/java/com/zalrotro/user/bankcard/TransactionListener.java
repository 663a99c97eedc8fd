package com.zalrotro.user.bankcard;

/**
 * Receives the totals of a transaction page (money and counts of theme and answer orders).
 */
public interface TransactionListener {
    void transaction(String totalMoney, String orderMoney, String orderCount, String answerMoney,
                     String answerCount, String balanceTip);
}
