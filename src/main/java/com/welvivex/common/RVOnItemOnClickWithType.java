package com.welvivex.common;

/**
 * RecyclerView的Item点击事件接口
 * position:RecyclerView或Banner控件什么item被选中
 * type:RecyclerView或Banner控件的什么类别控件，好方便点击后跳转不同Activity
 */

public interface RVOnItemOnClickWithType {
    /**
     * RecyclerView的Item点击事件接口，有两个参数，第一个用于类别内Item区分，第二个用于类别区分
     * position:RecyclerView或Banner控件什么item被选中
     * type:RecyclerView或Banner控件的什么类别控件，好方便点击后跳转不同Activity
     */
    void RvOnItemClickWithType(int position, int type);
}
