/*
 * Callback that passes both the list position and the record id of a delete click.
 */
package com.welvivex.common;

/**
 * 删除按钮点击接口
 */
public interface ReleaseDelInterface {
    void delClickListen(int position, int id);
}
