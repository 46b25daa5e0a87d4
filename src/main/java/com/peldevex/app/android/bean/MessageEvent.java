/*
 * Wraps one string, message, which the constructor sets and which stays publicly writable.
 */
package com.peldevex.app.android.bean;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

}
