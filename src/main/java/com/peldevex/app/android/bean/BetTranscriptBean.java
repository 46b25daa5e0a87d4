/*
 * Holds one page of bet records along with the overall total.
 */
package com.peldevex.app.android.bean;

import java.util.List;

/**
 * 投注记录：总数与一页追号记录
 */
public class BetTranscriptBean {

    /**
     * Counts all records, so it can be larger than track_list's size.
     */
    private int total;
    private List<Track> track_list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Track> getTrack_list() {
        return track_list;
    }

    public void setTrack_list(List<Track> track_list) {
        this.track_list = track_list;
    }

}
