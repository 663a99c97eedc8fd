package com.welvivex.bean;

/**
 * Reply of editing a published note; only status and message are read.
 */
public class EditNoteBean extends BaseBean {
}
