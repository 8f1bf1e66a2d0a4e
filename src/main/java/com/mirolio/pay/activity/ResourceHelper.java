/*
 * Resolves resource ids by type and name at run time, within the context's package.
 */
package com.mirolio.pay.activity;

import android.content.Context;

/**
 * The plug-in ships without an R class: its layouts, ids, styles and drawables are looked up by
 * name in the host app's package.
 */
public class ResourceHelper {

	public static int getResourceId(Context context, String type, String name) {
		// getIdentifier returns 0 when nothing matches, instead of throwing.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
