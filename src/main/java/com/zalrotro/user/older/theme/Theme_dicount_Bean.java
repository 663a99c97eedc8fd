package com.zalrotro.user.older.theme;

import com.zalrotro.common.base.Basebean;

import java.io.Serializable;

/**
 * 主题限免bean
 */
public class Theme_dicount_Bean extends Basebean implements Serializable {
}
