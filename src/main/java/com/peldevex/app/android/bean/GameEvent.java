/*
 * Bundles a list of string-to-string-array maps, an info array and an int type, all set by the one
 * constructor.
 */
package com.peldevex.app.android.bean;

import java.util.HashMap;
import java.util.List;

public class GameEvent {
    public List<HashMap<String,String[]>> list;

    public int type;

    public String[] info;

    public GameEvent(List<HashMap<String,String[]>> list, String[] info,int type) {
        this.list = list;
        this.type = type;
        this.info = info;
    }
}
