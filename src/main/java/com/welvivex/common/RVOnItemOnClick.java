package com.welvivex.common;

/**
 * RecyclerView的Item点击事件接口
 * position:RecyclerView或Banner控件什么item被选中
 */

public interface RVOnItemOnClick {
    /**
     * RecyclerView的Item点击事件接口,只有一个参数，用于单一类别的Item点击事件区分
     * position:RecyclerView或Banner控件什么item被选中
     */
    void RvOnItemClick(int position);
}
