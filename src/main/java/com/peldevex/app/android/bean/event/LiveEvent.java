/*
 * Bundles score, status and time strings as public, non-final fields set by the constructor.
 */
package com.peldevex.app.android.bean.event;

public class LiveEvent{
    public String score;
    public String status;
    public String time;
    public LiveEvent(String score, String status, String time) {
        this.score = score;
        this.status = status;
        this.time = time;
    }
}
