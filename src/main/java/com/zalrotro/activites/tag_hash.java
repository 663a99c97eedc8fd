package com.zalrotro.activites;

import com.zalrotro.common.base.Basebean;

/**
 * The tag part of a promotion (FirstFreeBean.tag_hash); the screens read none of its fields.
 */
public class tag_hash extends Basebean {
}
