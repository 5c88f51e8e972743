package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK's entry point (sign-in, billing and float button service, not
 * served by any registry here). It keeps what the game hands it; billing answers unpaid unless a
 * test calls setPaid, and the exit dialog answers "exit" (-702) unless a test calls setExitCode.
 */
public class UCGameSDK {
	private static final UCGameSDK sInstance = new UCGameSDK();

	private UCCallbackListener<String> mLogoutListener;
	private UCOrientation mOrientation;
	private UCLoginFaceType mLoginFaceType;
	private boolean mInited = false;
	private String mSid;
	private boolean mPaid = false;
	private PaymentInfo mPaymentInfo;
	private String mExtendDataType;
	private JSONObject mExtendData;
	private UCCallbackListener<String> mFloatButtonListener;
	private boolean mFloatButtonShown = false;
	private double mFloatButtonX, mFloatButtonY;
	private int mExitCode = -702;
	private int mExitCount = 0;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	private static <T> UCCallbackListener<T> check(UCCallbackListener<T> listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
		return listener;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		mLogoutListener = check(listener);
	}

	public void setOrientation(UCOrientation orientation) {
		mOrientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		mLoginFaceType = loginFaceType;
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		mInited = true;
		listener.callback(0, "init ok");
	}

	public boolean isInited() {
		return mInited;
	}

	// -10: the SDK has not been initialised.
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!mInited) {
			listener.callback(-10, "not inited");
			return;
		}
		mSid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(mLogoutListener);
		mSid = null;
		mLogoutListener.callback(0, "logout ok");
	}

	// -500: the pay screen was closed without paying.
	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		mPaymentInfo = paymentInfo;
		if (!mInited)
			listener.callback(-10, null);
		else if (mPaid)
			listener.callback(0, new OrderInfo(paymentInfo.getTransactionNumCP(), paymentInfo.getAmount()));
		else
			listener.callback(-500, null);
	}

	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public PaymentInfo getPaymentInfo() {
		return mPaymentInfo;
	}

	public void submitExtendData(String type, JSONObject data) {
		mExtendDataType = type;
		mExtendData = data;
	}

	public String getExtendDataType() {
		return mExtendDataType;
	}

	public JSONObject getExtendData() {
		return mExtendData;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (activity == null)
			throw new UCFloatButtonCreateException();
		mFloatButtonListener = check(listener);
	}

	// The float button reports to the listener it was created with, so it must be created first.
	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		check(mFloatButtonListener);
		mFloatButtonX = x;
		mFloatButtonY = y;
		mFloatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		mFloatButtonListener = null;
		mFloatButtonShown = false;
	}

	public boolean isFloatButtonCreated() {
		return mFloatButtonListener != null;
	}

	public boolean isFloatButtonShown() {
		return mFloatButtonShown;
	}

	public double getFloatButtonX() {
		return mFloatButtonX;
	}

	public double getFloatButtonY() {
		return mFloatButtonY;
	}

	// -702: the player confirmed the exit; -703: the dialog was closed and the game goes on.
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		mExitCount++;
		listener.callback(mExitCode, null);
	}

	public void setExitCode(int exitCode) {
		mExitCode = exitCode;
	}

	public int getExitCount() {
		return mExitCount;
	}
}
