/*
 * Wraps the UCGameSDK for the game. Init keeps the context as both Context and Activity, then
 * configures and initializes the SDK. GamePlatform's handler then drives login, logout, account
 * switching, role data submission and payment through the protected methods. Results return to
 * native code through NativeFunc: the session id after login, and 0 or -1 after a charge. The
 * logout listener and the -600 login code post a new login message through GamePlatform, and the
 * -10 code in login and pay reruns InitUCSdk.
 */
package com.torrezo.ldsj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class GamePlatformUC {
	private static GamePlatformUC m_instance = null;

	private Context m_Context = null;
	private Activity m_Activity = null;
	/**
	 * Set true only by a successful init callback, and stays false when init fails or InitUCSdk
	 * throws.
	 */
	private boolean m_InitSucc = false;
	/**
	 * True after a successful login and cleared by doSdkLogoutAccount; the -600 login code checks
	 * it to decide whether to reopen login.
	 */
	private boolean m_Logined = false;
	private String m_strUID;

	public static GamePlatformUC getInstance() {
		if (m_instance == null)
			m_instance = new GamePlatformUC();

		return m_instance;
	}
	
	public void Init(Context ctx) {
		m_Context = ctx;
		// The cast throws ClassCastException unless ctx is an Activity; Client passes itself.
		m_Activity = (Activity) ctx;
		InitUCSdk();
	}
	
	private void InitUCSdk() {
		try {
			// 游戏参数对象
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));

			// 设置注销回调监听
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					switch (code) {
						case 0: // 帐号注销成功
							GamePlatform.getInstance().openThirdPartyLoginMsg();
							break;
						default:
							break;
					}
				}
			});

			// 设置SDK横竖屏方向
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);

			// 设置SDK 登录UI界面, USE_WIDGET由游戏自行提供界面
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

			// 调用 UCGameSDK.defaultSDK().initSDK 进行sdk初始化
			UCGameSDK.defaultSDK().initSDK(m_Activity,
					UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							switch (code) {
								case 0: // 初始化成功
									m_InitSucc = true;
									break;
								default:
									break;
							}
						}
					});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void Release() {

	}

	// 登录接口
	protected void doSdkLogin() {
		// The SDK login call is posted to the UI thread. A null-listener exception is printed and
		// the login is simply not started.
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						// 登录完成之后会将结果回调到这里
						@Override
						public void callback(int code, String msg) {
							if (code == 0) { // 登录成功
								m_Logined = true;
								// The SDK session id is kept here as the uid and passed to native
								// code as both uid and sid, with 0 as the third argument.
								m_strUID = UCGameSDK.defaultSDK().getSid();
								Log.d("UCGameSDK Login", "m_strUID :" + m_strUID);
								// Both helpers post to the UI thread in this order, so the button
								// is created before it is shown.
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
								// 将 Session ID 交给游戏
								NativeFunc.nativeGetSession(
										m_strUID, m_strUID, 0);
							}
							if (-10 == code) { // 初始化失败
								// Reinitializes the SDK but does not retry the login itself.
								InitUCSdk();
							}
							if (code == -600){
								// 尚未登录时重新打开登录
								if( m_Logined == false ) {
									GamePlatform.getInstance().openThirdPartyLoginMsg();	
								}
							}
						}
					};
					UCGameSDK.defaultSDK().login(m_Activity,
							loginCallbackListener);

				}
				catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}

		});
	}

	// 提交游戏信息接口
	protected void doSdkPlayerInfo(String info) {
		try {

			Log.e("UCGameSDK", "doSdkPlayerInfo info :" + info);
			// Expects a JSON object with string cId, cName and cLvl, an int serverId and a string
			// serverName. A missing key or bad JSON throws, is caught below, and nothing is
			// submitted. For example,
			// {"cId":"7","cName":"A","cLvl":"3","serverId":2,"serverName":"S1"} is sent as roleId
			// 7, roleName A, roleLevel 3, zoneId 2 and zoneName S1.
			JSONObject jsonInExData = new JSONObject(info);
			String rid = jsonInExData.getString("cId");
			String rName = jsonInExData.getString("cName");
			String lvl = jsonInExData.getString("cLvl");
			int sid = jsonInExData.getInt("serverId");
			String sname = jsonInExData.getString("serverName");
			JSONObject jsonPutExData = new JSONObject();
			jsonPutExData.put("roleId", rid);
			jsonPutExData.put("roleName", rName);
			jsonPutExData.put("roleLevel", lvl);
			jsonPutExData.put("zoneId", sid);
			jsonPutExData.put("zoneName", sname);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonPutExData);

			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 注销接口
	protected void doSdkLogoutAccount() {
		try {
			// The button is removed before logout, and if logout throws, m_Logined stays true.
			ucSdkDestoryFloatButton();
			UCGameSDK.defaultSDK().logout();
			m_Logined = false;
		}
		catch (UCCallbackListenerNullException e) {
			Log.e("MN UC SDK", "logOut exception Msg:");
			e.printStackTrace();
		}
	}

	// 切换帐号接口
	protected void doSdkSwitchAccount() {
		// Only logs out; a new login follows only when the logout listener set in InitUCSdk
		// receives code 0.
		doSdkLogoutAccount();
	}
	
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		public void callback(int statudcode, OrderInfo orderInfo) {
			// Status 0 with a non-null order reports 0 to native code and -500 reports -1. Status
			// -10 reinitializes without reporting, and any other status reports nothing.
			if (statudcode == -10) {
				//没有初始化或者初始化失败，重新初始化
				InitUCSdk();
			}
			if (statudcode == 0) {
				// 支付成功
				if (orderInfo != null) {
					orderInfo.getOrderId(); //cp订单号
					orderInfo.getOrderAmount(); //订单金额
					orderInfo.getPayWay(); //支付方式编码
	
					Log.d("UCSDKCharge", "UCSDKCharge succ!");
					NativeFunc.nativeChargeResult(0);
				}
			}
			if (statudcode == -500) {
				//支付界面关闭
				NativeFunc.nativeChargeResult(-1);
			}
	
		}
	};

	// UC钱包充值接口
	protected void doSdkPay(String UserInfo, String Extra) {
		try {
			// UserInfo must hold at least nine '|'-separated fields: field 0 is the amount in
			// hundredths, field 7 the order id, and field 8 an integer that is only logged. For
			// example, "1000|a|b|c|d|e|f|ORD1|2" gives payAmount 10.0 and order ORD1. Fewer fields
			// or a non-number throw, the exception is swallowed, and no payment page opens.
			String[] strArray = UserInfo.split("\\|");
			
			float payAmount = Float.valueOf(strArray[0]) / 100.0f;
			
			String orderId = strArray[7]; //游戏的订单号 由开发者生成
			int nType = Integer.valueOf(strArray[8]);
			
			Log.d("UCSDK PAY", "payAmount:" + payAmount + " nType:" + nType);

			PaymentInfo pInfo = new PaymentInfo();
			pInfo.setCustomInfo(Extra);
			pInfo.setServerId(0);					//大区id
			pInfo.setAmount(payAmount);					//打开支付页的默认支付面额
			pInfo.setTransactionNumCP(orderId);
			UCGameSDK.defaultSDK().pay(m_Context, pInfo, payResultListener); 
		}
		catch (UCCallbackListenerNullException e) {
		}
		catch (Exception e) {

		}

	}

	// 悬浮框接口
	private void ucSdkCreateFloatButton() {

		// 在主线程创建悬浮按钮
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(m_Activity, new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
						}
					});

				}
				catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
				catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}

			}
		});

	}

	private void ucSdkShowFloatButton() {

		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(m_Activity, 100, 50, true);
				}
				catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Public because Client calls it before ending the process; logout calls it as well, and the
	 * removal always runs on the UI thread.
	 */
	public void ucSdkDestoryFloatButton() {
		m_Activity.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(m_Activity);
			}
		});
	}

}
