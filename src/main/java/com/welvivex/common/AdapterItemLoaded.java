package com.welvivex.common;

/**
 * RecyclerView适配器子Item加载完成后的接口
 */
public interface AdapterItemLoaded {
    /**
     * RecyclerView适配器子Item加载完成后的接口
     */
    void onItemLoaded();
}
