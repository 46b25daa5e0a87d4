package com.peldevex.app.android.bean;

/**
 * 走势图连线的点（TrendRankThreeAdapter、TrendRankThreeWinFragment 只声明了它的列表）
 */
public class LinePointBean {
}
