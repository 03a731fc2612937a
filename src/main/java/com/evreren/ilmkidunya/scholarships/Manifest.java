/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant under Manifest.permission.
 */
package com.evreren.ilmkidunya.scholarships;

public final class Manifest {

public static final class permission {

	public static final java.lang.String  C2D_MESSAGE="com.evreren.ilmkidunya.scholarships.permission.C2D_MESSAGE";

}

}
