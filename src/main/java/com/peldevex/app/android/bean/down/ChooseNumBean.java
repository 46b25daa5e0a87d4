/*
 * Stores one bet's picked numbers in a 3x11 array. Each group has 33 accessors, and a suffix maps
 * to its slot: Num1..Num11 are nums[0][0..10], Num01..Num011 are nums[1][0..10], and
 * Num001..Num0011 are nums[2][0..10]. The private join method turns the grid into a string in two
 * formats, one for display and one for submission. Empty or null slots are skipped everywhere.
 */
package com.peldevex.app.android.bean.down;

import java.io.Serializable;

/**
 * 一注选号：三组位置各 11 个号码（Num1..Num11、Num01..Num011、Num001..Num0011），
 * 直选玩法一组一个位置，其它玩法只用第一组。
 */
public class ChooseNumBean implements Serializable {

    /* 三组号码，每组 11 个 */
    private final String[][] nums = new String[3][11];

    /* 删除中，防止重复点击 */
    private boolean click;

    /**
     * A new bean starts at false.
     */
    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * Group 0, index 0. Slot indexes are zero-based, so Num11 is index 10.
     */
    public String getNum1() {
        return nums[0][0];
    }

    public void setNum1(String num) {
        nums[0][0] = num;
    }

    public String getNum2() {
        return nums[0][1];
    }

    public void setNum2(String num) {
        nums[0][1] = num;
    }

    public String getNum3() {
        return nums[0][2];
    }

    public void setNum3(String num) {
        nums[0][2] = num;
    }

    public String getNum4() {
        return nums[0][3];
    }

    public void setNum4(String num) {
        nums[0][3] = num;
    }

    public String getNum5() {
        return nums[0][4];
    }

    public void setNum5(String num) {
        nums[0][4] = num;
    }

    public String getNum6() {
        return nums[0][5];
    }

    public void setNum6(String num) {
        nums[0][5] = num;
    }

    public String getNum7() {
        return nums[0][6];
    }

    public void setNum7(String num) {
        nums[0][6] = num;
    }

    public String getNum8() {
        return nums[0][7];
    }

    public void setNum8(String num) {
        nums[0][7] = num;
    }

    public String getNum9() {
        return nums[0][8];
    }

    public void setNum9(String num) {
        nums[0][8] = num;
    }

    public String getNum10() {
        return nums[0][9];
    }

    public void setNum10(String num) {
        nums[0][9] = num;
    }

    public String getNum11() {
        return nums[0][10];
    }

    public void setNum11(String num) {
        nums[0][10] = num;
    }

    /**
     * Group 1 starts here. Num01 is nums[1][0].
     */
    public String getNum01() {
        return nums[1][0];
    }

    public void setNum01(String num) {
        nums[1][0] = num;
    }

    public String getNum02() {
        return nums[1][1];
    }

    public void setNum02(String num) {
        nums[1][1] = num;
    }

    public String getNum03() {
        return nums[1][2];
    }

    public void setNum03(String num) {
        nums[1][2] = num;
    }

    public String getNum04() {
        return nums[1][3];
    }

    public void setNum04(String num) {
        nums[1][3] = num;
    }

    public String getNum05() {
        return nums[1][4];
    }

    public void setNum05(String num) {
        nums[1][4] = num;
    }

    public String getNum06() {
        return nums[1][5];
    }

    public void setNum06(String num) {
        nums[1][5] = num;
    }

    public String getNum07() {
        return nums[1][6];
    }

    public void setNum07(String num) {
        nums[1][6] = num;
    }

    public String getNum08() {
        return nums[1][7];
    }

    public void setNum08(String num) {
        nums[1][7] = num;
    }

    public String getNum09() {
        return nums[1][8];
    }

    public void setNum09(String num) {
        nums[1][8] = num;
    }

    public String getNum010() {
        return nums[1][9];
    }

    public void setNum010(String num) {
        nums[1][9] = num;
    }

    public String getNum011() {
        return nums[1][10];
    }

    public void setNum011(String num) {
        nums[1][10] = num;
    }

    /**
     * Group 2 starts here. Num001 is nums[2][0].
     */
    public String getNum001() {
        return nums[2][0];
    }

    public void setNum001(String num) {
        nums[2][0] = num;
    }

    public String getNum002() {
        return nums[2][1];
    }

    public void setNum002(String num) {
        nums[2][1] = num;
    }

    public String getNum003() {
        return nums[2][2];
    }

    public void setNum003(String num) {
        nums[2][2] = num;
    }

    public String getNum004() {
        return nums[2][3];
    }

    public void setNum004(String num) {
        nums[2][3] = num;
    }

    public String getNum005() {
        return nums[2][4];
    }

    public void setNum005(String num) {
        nums[2][4] = num;
    }

    public String getNum006() {
        return nums[2][5];
    }

    public void setNum006(String num) {
        nums[2][5] = num;
    }

    public String getNum007() {
        return nums[2][6];
    }

    public void setNum007(String num) {
        nums[2][6] = num;
    }

    public String getNum008() {
        return nums[2][7];
    }

    public void setNum008(String num) {
        nums[2][7] = num;
    }

    public String getNum009() {
        return nums[2][8];
    }

    public void setNum009(String num) {
        nums[2][8] = num;
    }

    public String getNum0010() {
        return nums[2][9];
    }

    public void setNum0010(String num) {
        nums[2][9] = num;
    }

    public String getNum0011() {
        return nums[2][10];
    }

    public void setNum0011(String num) {
        nums[2][10] = num;
    }

    /* 显示用：组内号码以空格分隔，组之间以 " | " 分隔，如 "01 02 | 03" */
    @Override
    public String toString() {
        // Example: group 0 holds "01" and "02" and group 1 holds "03". The result is "01 02 | 03".
        return join(" ", false, " | ");
    }

    /* 提交用：每个号码后跟 ","，组之间以 "|" 分隔，如 "01,02,|03," */
    public String toStringForHttp() {
        // Trailing mode adds a comma after every number and no prefix, so the same input gives
        // "01,02,|03,".
        return join(",", true, "|");
    }

    /**
     * Builds one group at a time and appends it only if it has content, so empty groups add no
     * separator. An all-empty bean returns "".
     */
    private String join(String separator, boolean trailing, String groupSeparator) {
        StringBuilder sb = new StringBuilder();
        for (String[] group : nums) {
            StringBuilder g = new StringBuilder();
            for (String num : group) {
                // Null and "" entries are skipped, so gaps inside a group do not produce doubled
                // separators.
                if (num != null && num.length() > 0) {
                    // In non-trailing mode the separator goes before every number but the first.
                    // In trailing mode the prefix is always empty and the separator follows each
                    // number.
                    g.append(g.length() > 0 && !trailing ? separator : "").append(num).append(trailing ? separator : "");
                }
            }
            // Testing sb.length() places groupSeparator only between non-empty groups, never at
            // the start.
            if (g.length() > 0) {
                sb.append(sb.length() > 0 ? groupSeparator : "").append(g);
            }
        }
        return sb.toString();
    }
}
