/*
 * A single shared bridge that turns requests into Handler messages: charge web page, third-party
 * charge, login, logout, account switch and player info. Each message runs on the thread that
 * created the handler, where it is handed to PublicFunc, PayWebView or GamePlatformUC.
 * InitGamePlatform must run first, because it stores the context, reads the package info and
 * label, initializes GamePlatformUC and creates the handler. Before that call, every open or set
 * message method fails on the null handler. Each message carries its kind as the "msgId" int
 * inside the data Bundle rather than in Message.what.
 */
package com.torrezo.ldsj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class GamePlatform {

	/**
	 * Created lazily by getInstance and then shared, so all state below belongs to that one
	 * instance.
	 */
	private static GamePlatform mInstance = null;
	private Context mCtx = null;
	private PackageInfo packageInfo = null;
	private String m_strAppName;

	private static final int HANDLER_OPEN_CHARGE_WEBVIEW = 0;
	private static final int HANDLER_OPEN_THIRDPARTY_CHARGE_ACTIVITY = 1;
	private static final int HANDLER_OPEN_THIRDPARTY_LOGIN_ACTIVITY = 2;
	private static final int HANDLER_OPEN_THIRDPARTY_LOGOUT_ACTIVITY = 3;
	private static final int HANDLER_OPEN_THIRDPARTY_SWITCHACCOUNT_ACTIVITY = 4;
	private static final int HANDLER_OPEN_THIRDPARTY_PLAYER_INFO = 5;

	// 消息队列
	private Handler m_pHandler = null;

	public static GamePlatform getInstance() {
		if (mInstance == null) {
			mInstance = new GamePlatform();
		}
		return mInstance;
	}

	public void InitGamePlatform(Context context) {
		mCtx = context;
		try {
			packageInfo = mCtx.getPackageManager().getPackageInfo(mCtx.getPackageName(), 0);
			PackageManager pm = mCtx.getPackageManager();
			m_strAppName = packageInfo.applicationInfo.loadLabel(pm).toString();
		
			// Runs only if the package lookup succeeds. On NameNotFoundException, GamePlatformUC
			// stays uninitialized and the app name stays null, but the handler is still created
			// below.
			GamePlatformUC.getInstance().Init(context);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setSDKHandler();
	}

	public void Release() {
		GamePlatformUC.getInstance().Release();
	}
	
	public String getAppName() {
		return m_strAppName;
	}

	public void openWebviewMsg(String strUrl) {
		Message msg = m_pHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", HANDLER_OPEN_CHARGE_WEBVIEW);
		b.putString("msgData", strUrl);
		msg.setData(b);
		m_pHandler.sendMessage(msg);
	}

	public void openThirdPartyChargeMsg(String payCode, String UserInfo, String extra) {
		Message msg = m_pHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", HANDLER_OPEN_THIRDPARTY_CHARGE_ACTIVITY);
		b.putString("msgData", extra);
		b.putString("UserInfo", UserInfo);
		b.putString("payCode", payCode);
		msg.setData(b);
		m_pHandler.sendMessage(msg);
	}

	public void openThirdPartyLoginMsg() {
		Message msg = m_pHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", HANDLER_OPEN_THIRDPARTY_LOGIN_ACTIVITY);
		msg.setData(b);
		m_pHandler.sendMessage(msg);
	}

	public void openThirdPartyLogoutMsg() {
		Message msg = m_pHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", HANDLER_OPEN_THIRDPARTY_LOGOUT_ACTIVITY);
		msg.setData(b);
		m_pHandler.sendMessage(msg);
	}

	public void openThirdPartySwitchAccountMsg() {
		Message msg = m_pHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", HANDLER_OPEN_THIRDPARTY_SWITCHACCOUNT_ACTIVITY);
		msg.setData(b);
		m_pHandler.sendMessage(msg);
	}

	public void setThirdPartyPlayerInfoMsg(String info) {
		Message msg = m_pHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("msgId", HANDLER_OPEN_THIRDPARTY_PLAYER_INFO);
		b.putString("msgData", info);
		msg.setData(b);
		m_pHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	public void setSDKHandler() {
		// The no-argument Handler binds to the looper of the calling thread. InitGamePlatform is
		// reached from Client.onCreate, so messages posted from any thread are handled on the main
		// thread.
		m_pHandler = new Handler() {
			public void handleMessage(Message message) {
				String extra, UserInfo;
				String dataString;
				// A missing msgId reads as 0 from the Bundle, which selects the web view case,
				// while unknown ids fall to default and are dropped.
				switch (message.getData().getInt("msgId")) {
					case HANDLER_OPEN_CHARGE_WEBVIEW:
						dataString = message.getData().getString("msgData");
						// The loading dialog is shown before the launch, so it is already up while
						// startNewActivity waits its 100 ms.
						PublicFunc.getInstance().showDial(true, "Loading...");
						openWebview(dataString);
						break;
					case HANDLER_OPEN_THIRDPARTY_CHARGE_ACTIVITY:
						extra = message.getData().getString("msgData");
						UserInfo = message.getData().getString("UserInfo");
						PublicFunc.debugLog("Charge", "Extra:" + extra + "  UserInfo:" + UserInfo);
						// doSdkPay takes the UserInfo string and the extra, and its comment gives
						// the field layout UserInfo must follow.
						GamePlatformUC.getInstance().doSdkPay(UserInfo, extra);
					break;
					case HANDLER_OPEN_THIRDPARTY_LOGIN_ACTIVITY:
						// Login is attempted only when PublicFunc reports a network; otherwise the
						// request is dropped with no retry.
						if( PublicFunc.getInstance().checkNetwork() ) {
							GamePlatformUC.getInstance().doSdkLogin();
						}
					break;
					case HANDLER_OPEN_THIRDPARTY_LOGOUT_ACTIVITY:
						GamePlatformUC.getInstance().doSdkLogoutAccount();
					break;
					case HANDLER_OPEN_THIRDPARTY_SWITCHACCOUNT_ACTIVITY:
						GamePlatformUC.getInstance().doSdkSwitchAccount();
					break;
					case HANDLER_OPEN_THIRDPARTY_PLAYER_INFO:
						String info = message.getData().getString("msgData");
						GamePlatformUC.getInstance().doSdkPlayerInfo(info);
					break;
					default:
					break;
				}
			}
		};
	}

	public void openWebview(String strUrl) {
		PublicFunc.debugLog("alipay URL :", strUrl );
		final Bundle bundle = new Bundle();
		bundle.putString("url", strUrl);
		// The URL reaches PayWebView under the "url" extra key.
		Intent it = new Intent(mCtx, PayWebView.class);
		it.putExtras(bundle);
		startNewActivity(it);
	}

	/**
	 * Starts the activity from a new background thread after a 100 ms sleep, so callers return at
	 * once. An interrupt only prints the trace and the launch still happens. Calling startActivity
	 * without FLAG_ACTIVITY_NEW_TASK needs mCtx to be an Activity, which is what Client passes.
	 */
	public void startNewActivity(final Intent intent) {
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(100);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				mCtx.startActivity(intent);
			}
		}.start();
	}
	
	public String getAppVersionName() {
		// This fallback is returned when the package info could not be read and InitGamePlatform
		// caught the lookup failure.
		String versionName = "10010";
		if( packageInfo != null ) {
			versionName = packageInfo.versionName;
		}
		return versionName;
	}
}
