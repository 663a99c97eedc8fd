package com.welvivex.bean;

import java.io.Serializable;

/**
 * Every answer of the backend carries status (200 on success) and message; Httphelper reads them
 * first and hands the rest of the JSON to the caller's subclass.
 */
public class BaseBean implements Serializable {

    public int status;
    public String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
