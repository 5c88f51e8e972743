/*
 * Keeps one lazily created instance that holds the Context passed to Init and at most one open
 * wait dialog. showDial and checkNetwork both use that Context, so Init must run before either is
 * called.
 */
package com.torrezo.ldsj;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Helpers shared by the activities: debug log, the modal wait dialog and the network check.
 */
public class PublicFunc {
	private static PublicFunc mInstance = null;
	private Context mCtx = null;
	private ProgressDialog mDialog = null;

	public static PublicFunc getInstance() {
		if (mInstance == null) {
			mInstance = new PublicFunc();
		}
		return mInstance;
	}

	public void Init(Context context) {
		mCtx = context;
	}

	public static void debugLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	// 显示或关闭等待框
	public void showDial(boolean show, String msg) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (show) {
			// Indeterminate and not cancelable, so it stays up until showDial is called again.
			mDialog = ProgressDialog.show(mCtx, null, msg, true, false);
		}
	}

	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
