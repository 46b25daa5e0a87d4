/*
 * Declares an empty Serializable type with no fields or behaviour.
 */
package com.peldevex.app.android.bean.lottery;

import java.io.Serializable;

public class OmitRankBean implements Serializable {
}
