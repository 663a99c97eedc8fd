package com.welvivex.bean;

/**
 * Reply of the save special-topic note request; callers read only status and message.
 */
public class SaveSpecialNoteBean extends BaseBean {
}
