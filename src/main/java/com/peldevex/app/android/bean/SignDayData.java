/*
 * Holds six strings, bonus, day, imageUrl, isAcquied, isCurrent and showText, each with a setter
 * and a getter. isAcquied and isCurrent are Strings, not booleans, so any check on them compares
 * text, and a null value must be handled apart from every text value.
 */
package com.peldevex.app.android.bean;

public class SignDayData {

    /**
     * bonus and day are also text, so arithmetic or ordering by day needs parsing first; in string
     * order "10" comes before "2".
     */
    private String bonus;
    private String day;
    private String imageUrl;
    private String isAcquied;
    private String isCurrent;
    private String showText;

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBonus() {
        return bonus;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setIsAcquied(String isAcquied) {
        this.isAcquied = isAcquied;
    }

    public String getIsAcquied() {
        return isAcquied;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }

}
