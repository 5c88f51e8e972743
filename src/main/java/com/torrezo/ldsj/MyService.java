/*
 * Runs a once-a-second timer, started when a client binds, that posts a status bar reminder
 * whenever a tick falls on minute 40, second 00 of the clock. The timer is cancelled when the
 * service is destroyed. Tapping the reminder opens Client.
 */
package com.torrezo.ldsj;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torrezo.ldsj.uc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
	
	Timer timer = new Timer();

	Context mCtxContext = null;
    TimerTask task = new TimerTask() {
		@Override
		public void run() {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
			Date d = new Date(System.currentTimeMillis());
			String str = sdf.format(d);    
			// "yyyy-MM-dd HH:mm:ss": 分钟位于 14-16, 秒位于 17-19
			String nowMin = str.substring(14, 16);
			String nowS = str.substring(17, 19);
			// For example, at 12:40:00 both checks match and a reminder is sent, while at 12:40:01
			// the seconds check fails.
			if( nowMin.equalsIgnoreCase("40") ) {
				if( nowS.equalsIgnoreCase("00")) {
					sendLocalMsg(MyService.this);
				}
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {

		// Date(0) lies in the past, so the first tick runs at once and later ticks follow about
		// every 1000 ms.
		timer.schedule(task, new Date(0), 1000);

		return null;
	}
	
	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
	public void sendLocalMsg(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = "乐逗三界";
		String content = "快来吃香喷喷的包子吧";
		
		long time = System.currentTimeMillis();
		//创建通知栏图标
		Notification n = new Notification(R.drawable.iconuc, "快来吃香喷喷的包子吧！", time);
		// FLAG_AUTO_CANCEL removes the notice when tapped. It is posted under the fixed id 1
		// below, so a new reminder replaces an earlier one.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		
		Intent i = new Intent(context, Client.class);
		
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
		//设定通知详细信息
		n.setLatestEventInfo(context, title, content, pi);
		//使用默认提示音
		n.defaults = Notification.DEFAULT_SOUND;
		//发送信息到系统状态栏
		nm.notify(1, n);
	}
	
}
