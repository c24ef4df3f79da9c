/*
 * Holds the app's map-receive permission name as a constant nested under a permission class.
 */
package com.zalbevan.streetpanorama;

public final class Manifest {
	public Manifest() {
	}
	
	public static final class permission { 
		public static final java.lang.String MAPS_RECEIVE="com.zalbevan.streetpanorama.permission.MAPS_RECEIVE";
	}
}
