/*
 * Builds the Client activity under Robolectric and prints its content view, the app name and
 * version, and whether the UC SDK finished initialising. It asserts nothing and is run by hand.
 */
package com.torrezo.ldsj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its Android host, Robolectric, and prints what it shows:
 * mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		Client client = Robolectric.buildActivity(Client.class).setup().get();
		// Runs the tasks posted to the main looper during startup, so that the printed state
		// includes their effects.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("content view: " + ((ViewGroup) client.findViewById(android.R.id.content)).getChildAt(0));
		System.out.println("app: " + GamePlatform.getInstance().getAppName() + " " + GamePlatform.getInstance().getAppVersionName());
		System.out.println("UC SDK init finished: " + UCGameSDK.defaultSDK().isInited());
	}
}
