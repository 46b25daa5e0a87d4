/*
 * from() stores the pattern, the setters return this for chaining, and format() scans it once,
 * toggling between outer and inner runs at the separators and appending each run with its color;
 * colors left unset are 0, which is transparent.
 */
package com.peldevex.app.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给分隔符内外的文字上不同颜色，分隔符本身不显示。
 * 例：ColorPhrase.from("盈利{100}元").withSeparator("{}").innerColor(RED).outerColor(BLACK).format()
 */
public class ColorPhrase {

    private final String pattern;
    private char open = '{';
    private char close = '}';
    private int innerColor;
    private int outerColor;

    private ColorPhrase(String pattern) {
        this.pattern = pattern;
    }

    public static ColorPhrase from(String pattern) {
        return new ColorPhrase(pattern);
    }

    /**
     * 两个字符：第一个开始内部文字，第二个结束
     */
    public ColorPhrase withSeparator(String separator) {
        // Fewer than two characters throws StringIndexOutOfBoundsException; characters after the
        // second are ignored.
        open = separator.charAt(0);
        close = separator.charAt(1);
        return this;
    }

    public ColorPhrase innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhrase outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = 0;
        boolean inner = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // An open counts only outside and a close only inside, so "a}b{c}" keeps its first }
            // as outer text and colors only c with the inner color.
            if ((c == open && !inner) || (c == close && inner)) {
                append(builder, pattern.substring(start, i), inner ? innerColor : outerColor);
                inner = !inner;
                start = i + 1;
            }
        }
        // An unclosed run keeps the inner color: "a{bc" ends with bc inner.
        append(builder, pattern.substring(start), inner ? innerColor : outerColor);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        // Skips empty runs, such as before a leading separator, so no zero-length span is set.
        if (text.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
