/*
 * A broadcast receiver whose onReceive does nothing, so every delivered broadcast is ignored.
 */
package com.torrezo.ldsj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
