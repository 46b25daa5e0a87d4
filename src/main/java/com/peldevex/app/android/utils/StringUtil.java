/*
 * Static helpers that check phone numbers, URLs and numbers by regex, format amounts with
 * thousands separators, name lottery types by id and shuffle eleven numbers.
 */
package com.peldevex.app.android.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /* 手机号：1 开头的 11 位数字，第二位 3-9 */
    public static boolean isMobileNO(String mobile) {
        // Pattern.matches needs the whole string to match, so spaces or a +86 prefix fail.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /* 完整的 http(s) 地址 */
    public static boolean isWebSite(String url) {
        return url != null && Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    /* 金额加千分位，如 "1234567.5" -> "1,234,567.5"；不是数字时原样返回 */
    public static String getMoney(String money) {
        try {
            // Keeps at most two decimals, rounded half-even: "0.125" gives "0.12" and "-1000"
            // gives "-1,000"; a null input comes back as null.
            return new DecimalFormat("#,##0.##").format(new BigDecimal(money.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return money;
        }
    }

    /* 彩种名称 */
    public static String getLotteryNameById(int lotId) {
        switch (lotId) {
            case 1:
                return "大乐透";
            case 2:
                return "排列三";
            case 3:
                return "排列五";
            case 4:
                return "七星彩";
            case 6:
                return "胜负彩";
            case 22:
                return "山东11选5";
            case 50:
                return "双色球";
            case 51:
                return "福彩3D";
            default:
                // Unknown ids give an empty string.
                return "";
        }
    }

    /* 0-10 的随机排列，用于 11 个号码里机选不重复的号码 */
    public static List<Integer> getRandom() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            list.add(i);
        }
        // Each value 0-10 appears once, so taking the first n gives n distinct numbers.
        Collections.shuffle(list);
        return list;
    }

    /* 纯数字（可带正负号和小数点） */
    public static boolean isNumericZidai(String str) {
        // A dot needs digits on both sides: "1.5" passes, ".5" and "1." fail.
        return str != null && Pattern.matches("^[-+]?\\d+(\\.\\d+)?$", str);
    }
}
