/*
 * Holds two public string fields, date and league_short_name, and has no behavior of its own.
 */
package com.peldevex.app.android.bean;

public class GameBean {

    public String date;
    public String league_short_name;
}
