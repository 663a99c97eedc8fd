package com.welvivex.bean;

/**
 * One page of news articles matching a search: the same rows as the news list's.
 */
public class SearchNewsBean extends NewsBean {
}
