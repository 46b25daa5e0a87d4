/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.peldevex.app.android.bean.down;

import java.io.Serializable;

public class OpenNumberBean implements Serializable{
}
