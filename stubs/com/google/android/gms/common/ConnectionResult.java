// Stand-in for Google Play services' result codes, which no registry here serves.
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	public static final int SERVICE_DISABLED = 3;

	private ConnectionResult() {}
}
