/*
 * Robolectric tests that start Client before each test, call GamePlatform's entry points, then run
 * the main looper and check the UC SDK's recorded state and the calls made to NativeFunc. Because
 * the entry points post their work, each check follows an idle or a runOneTask.
 */
package com.torrezo.ldsj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.torrezo.ldsj.uc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's jobs, driven as its native side drives them: through GamePlatform's entry points,
 * with what NativeFunc is handed recorded by a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowNativeFunc.class)
public class GameTest {

	/**
	 * Replaces NativeFunc's two methods so no native library is needed; each call is recorded as a
	 * string, so tests compare the exact sequence of calls.
	 */
	@Implements(NativeFunc.class)
	public static class ShadowNativeFunc {
		/**
		 * Static and shared by all tests; startGame clears it after startup so each test sees only
		 * the calls its own steps cause.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static void nativeChargeResult(int result) {
			calls.add("charge " + result);
		}

		@Implementation
		protected static void nativeGetSession(String uid, String sid, int Chl) {
			calls.add("session " + uid + " " + sid + " " + Chl);
		}
	}

	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private final GamePlatform platform = GamePlatform.getInstance();
	private final Application app = RuntimeEnvironment.getApplication();
	private Client client;

	@Before
	public void startGame() {
		client = Robolectric.buildActivity(Client.class).setup().get();
		idle();
		// Cleared after idle, so calls made while the game starts are not counted.
		ShadowNativeFunc.calls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsGameAndInitsSdk() {
		assertTrue(((ViewGroup) client.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((client.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(sdk.isInited());
		assertEquals("LDSJ", platform.getAppName());
		assertEquals("1.0", platform.getAppVersionName());
	}

	@Test
	public void backTwiceWithin2sAsksSdkToExit() {
		// -703 means the exit dialog was closed and the game goes on, so the activity must still
		// be running at the end.
		sdk.setExitCode(-703);
		int exits = sdk.getExitCount();
		// The first press only shows the toast; the second comes 1500 ms later, within the 2 s
		// window, so exitSDK is called once.
		SystemClock.setCurrentTimeMillis(1765000000000L);
		client.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(client.getString(R.string.double_click_exit_game), ShadowToast.getTextOfLatestToast());
		assertEquals(exits, sdk.getExitCount());
		SystemClock.setCurrentTimeMillis(1765000001500L);
		client.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(exits + 1, sdk.getExitCount());
		assertFalse(client.isFinishing());
	}

	@Test
	public void exitDialogConfirmFinishesAndCancelKeepsRunning() {
		// The negative button leaves the activity running; the positive one finishes it.
		client.AlertDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(client.getString(R.string.AlertMsg), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(client.isFinishing());
		client.AlertDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(client.isFinishing());
	}

	/**
	 * Returns the session id the SDK holds after the posted login has run.
	 */
	private String login() {
		platform.openThirdPartyLoginMsg();
		idle();
		return sdk.getSid();
	}

	@Test
	public void loginHandsSessionToGameAndShowsFloatButton() {
		String sid = login();
		// The sid is passed as both uid and sid, with channel 0.
		assertEquals(List.of("session " + sid + " " + sid + " 0"), ShadowNativeFunc.calls);
		assertTrue(sdk.isFloatButtonShown());
		assertEquals(100, sdk.getFloatButtonX(), 0);
		assertEquals(50, sdk.getFloatButtonY(), 0);
	}

	@Test
	public void loginWithoutNetworkAsksNothing() {
		String sid = login();
		ShadowNativeFunc.calls.clear();
		// With no active network checkNetwork is false, so the SDK is never asked: the sid stays
		// the same and no session reaches the game.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(sid, login());
		assertTrue(ShadowNativeFunc.calls.isEmpty());
	}

	@Test
	public void logoutAndSwitchAccountLogInAgain() {
		for (Runnable logout : List.<Runnable>of(platform::openThirdPartyLogoutMsg, platform::openThirdPartySwitchAccountMsg)) {
			String sid = login();
			ShadowNativeFunc.calls.clear();
			logout.run();
			// Runs only the first posted task, so the state between logout and the automatic new
			// login can be checked; idle then runs the login.
			shadowOf(Looper.getMainLooper()).runOneTask();
			assertFalse(sdk.isFloatButtonCreated());
			assertNull(sdk.getSid());
			idle();
			String newSid = sdk.getSid();
			assertNotEquals(sid, newSid);
			assertEquals(List.of("session " + newSid + " " + newSid + " 0"), ShadowNativeFunc.calls);
		}
	}

	private void pay(String userInfo) {
		platform.openThirdPartyChargeMsg("p1", userInfo, "extra");
		idle();
	}

	@Test
	public void payAsksSdkAndReportsResult() {
		sdk.setPaid(false);
		// Fields are split on '|': the first, 600, becomes amount 6.0, and the eighth, order42,
		// becomes the CP transaction number.
		pay("600|a|b|c|d|e|f|order42|1");
		PaymentInfo info = sdk.getPaymentInfo();
		assertEquals(6.0f, info.getAmount(), 0);
		assertEquals("order42", info.getTransactionNumCP());
		assertEquals("extra", info.getCustomInfo());
		// Paid, the SDK answers 0 and the game gets "charge 0"; unpaid it answers -500, which
		// reaches the game as "charge -1".
		sdk.setPaid(true);
		pay("600|a|b|c|d|e|f|order42|1");
		sdk.setPaid(false);
		assertEquals(List.of("charge -1", "charge 0"), ShadowNativeFunc.calls);

		info = sdk.getPaymentInfo();
		// With only three fields the SDK is not asked, so its stored PaymentInfo is the same
		// object as before.
		pay("600|a|b");
		assertSame(info, sdk.getPaymentInfo());
	}

	@Test
	public void playerInfoIsSubmittedAsGameRole() throws Exception {
		// The player keys are renamed (cId to roleId, cLvl to roleLevel, serverId to zoneId) and
		// submitted as loginGameRole.
		platform.setThirdPartyPlayerInfoMsg("{\"cId\":\"7\",\"cName\":\"hero\",\"cLvl\":\"12\",\"serverId\":3,\"serverName\":\"s3\"}");
		idle();
		assertEquals("loginGameRole", sdk.getExtendDataType());
		JSONObject data = sdk.getExtendData();
		assertEquals("{\"roleId\":\"7\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"zoneId\":3,\"zoneName\":\"s3\"}", data.toString());

		// With keys missing nothing is submitted, so the earlier data stays in place.
		platform.setThirdPartyPlayerInfoMsg("{\"cId\":\"8\",\"cName\":\"hero\"}");
		idle();
		assertSame(data, sdk.getExtendData());
	}

	@Test
	public void webviewOpensUrlAndClosesLoadingDialog() throws Exception {
		platform.openWebviewMsg("http://localhost/pay");
		idle();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading...", shadowOf(loading).getMessage());
		Intent intent = null;
		// The activity start is not covered by idle, so the loop polls up to 100 times at 20 ms,
		// about 2 s.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(20);
			intent = shadowOf(client).getNextStartedActivity();
		}
		assertEquals(PayWebView.class.getName(), intent.getComponent().getClassName());
		// Creating the page loads the url and closes the Loading dialog through PublicFunc.
		PayWebView page = Robolectric.buildActivity(PayWebView.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost/pay", shadowOf(webView).getLastLoadedUrl());
		assertFalse(loading.isShowing());
	}

	/**
	 * Sets the device clock to a fixed day and hour at the given minute, with zero seconds.
	 */
	private static void setClock(int minute) {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.DECEMBER, 12, 10, minute, 0);
		c.set(Calendar.MILLISECOND, 0);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	@Test
	public void boundServicePostsReminderAtMinute40() throws Exception {
		// Starting Client binds one service.
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		setClock(39);
		MyService service = Robolectric.buildService(MyService.class).create().bind().get();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs the timer task directly at minute 39; it posts nothing.
		service.task.run();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		setClock(40);
		// At minute 40 the service's own timer posts the reminder, polled for up to about 2 s, and
		// the timer is then cancelled so it stops firing.
		for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++)
			Thread.sleep(20);
		service.timer.cancel();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("乐逗三界", shadowOf(n).getContentTitle());
		assertEquals("快来吃香喷喷的包子吧", shadowOf(n).getContentText());
		// Tapping the notification opens Client.
		assertEquals(Client.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
