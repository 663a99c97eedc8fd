/*
 * Click callback shared by both category adapters; type names the column, position the row.
 */
package com.welvivex.Activity.Home.HomeChildFragment.SearchFragment;

public interface SearchSortOnItemClick {

    //单个条目点击事件
    public void onItemClick(int type, int position);

}
