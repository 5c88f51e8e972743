/*
 * Hosts the game as a cocos2d-x activity. The native library loads first. At creation the activity
 * sets up PublicFunc and GamePlatform, which brings up the UCGameSDK, keeps the screen on, and
 * binds MyService so its reminder timer starts. Back presses are intercepted so that two presses
 * within two seconds hand exit to the SDK's exit flow. Destruction passes a release call down
 * through GamePlatform.
 */
package com.torrezo.ldsj;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.torrezo.ldsj.uc.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Client extends Cocos2dxActivity {
	static {
		System.loadLibrary("lsdj");
	}
	
	private long mkeyTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		MNSdkInit();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 绑定提醒服务, onBind 启动定时器
		bindService(new Intent(this, MyService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {}
			public void onServiceDisconnected(ComponentName name) {}
		}, BIND_AUTO_CREATE);
	}
	
	protected void onDestroy() {
		PublicFunc.debugLog("LDSJ Client....", "onDestroy()........." );
		super.onDestroy();
		GamePlatform.getInstance().Release();
		
	}

	//set EGL config 565
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red 5, green 6 and blue 5 bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
    
	//初始化SDK server
	public void MNSdkInit() {
		PublicFunc.getInstance().Init(getContext());
		// GamePlatform receives this activity itself, since GamePlatformUC later casts the context
		// it is given to Activity.
		GamePlatform.getInstance().InitGamePlatform(this);
	}
	
	//提示框
	public void AlertDialog() {
		new AlertDialog.Builder(Client.this).setMessage(getString(R.string.AlertMsg))
				.setPositiveButton(getString(R.string.AlertOk),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Client.this.finish();
							}
						})
				.setNegativeButton(getString(R.string.AlertCancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 2000 ms after the last, only records the time and
			// shows the hint. For example, presses at 5000 ms and 6500 ms differ by 1500, so the
			// second one goes to exitSDK.
			if (System.currentTimeMillis() - mkeyTime > 2000) {
				mkeyTime = System.currentTimeMillis();
				Toast.makeText(this, R.string.double_click_exit_game,Toast.LENGTH_LONG).show();
			}
			else {
				UCGameSDK.defaultSDK().exitSDK(this,
						new UCCallbackListener<String>() {
							// Status -703 returns with nothing done, -702 removes the float button
							// and then ends the process, and any other status is ignored.
							public void callback(int statuscode, String data) {
								if (-703 == statuscode) { // 退出框
									return;
								}
								if (-702 == statuscode) { // 退出成功
									GamePlatformUC.getInstance().ucSdkDestoryFloatButton();
									System.exit(0);
								}
							}
						});
			}
		}
		else
			flag = super.onKeyDown(keyCode, event);
		// Back presses return false without calling super, while other keys return whatever the
		// superclass returns.
		return flag;
	}
}
