/*
 * Resolves app resources by name at runtime. Each method turns a name and type into an id with
 * getIdentifier in the app's own package, and all but getId then read the string, drawable or
 * color for that id.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RUtil {
	
	public static String getRString(Context mContext, String name, String type) {
		return mContext.getResources().getString(
				mContext.getResources().getIdentifier(name, type,
						mContext.getPackageName()));
	}
	
	public static Drawable getRDrawable(Context mContext, String name, String type) {
		return mContext.getResources().getDrawable(
				mContext.getResources().getIdentifier(name, type,
						mContext.getPackageName()));
	}
	
	public static int getRColor(Context mContext, String name, String type) {
		return mContext.getResources().getColor(
				mContext.getResources().getIdentifier(name, type,
						mContext.getPackageName()));
	}

	/**
	 * Returns 0 for an unknown name, where the other methods would throw
	 * Resources.NotFoundException on that 0.
	 */
	public static final int getId(Context mContext, String name, String type) {
		return mContext.getResources().getIdentifier(name, type,
				mContext.getPackageName());
	}
}
