/*
 * Static native methods through which Java passes session and charge results to native code.
 */
package com.torrezo.ldsj;

public class NativeFunc {

	public static native void nativePlayerSignout();
	public static native void nativeChargeResult(int result);
	public static native void nativeGetSession(String uid, String sid, int Chl);
	
}
