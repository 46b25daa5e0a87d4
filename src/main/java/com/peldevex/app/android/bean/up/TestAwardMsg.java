/*
 * Declares an empty Serializable type with no fields or behaviour.
 */
package com.peldevex.app.android.bean.up;

import java.io.Serializable;

public class TestAwardMsg implements Serializable{
}
