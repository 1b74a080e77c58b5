/*
 * Exposes one permission name as a constant in nested class permission.
 */
package com.fenlavan.app.identifysm;

public final class Manifest {
	public static final class permission {
		public static final String identifysm = "getui.permission.GetuiService.com.fenlavan.app.identifysm";
	}
}
