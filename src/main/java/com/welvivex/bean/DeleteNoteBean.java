package com.welvivex.bean;

/**
 * Reply of deleting one's own note; only status and message are read.
 */
public class DeleteNoteBean extends BaseBean {
}
