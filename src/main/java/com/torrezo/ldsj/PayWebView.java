package com.torrezo.ldsj;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the extra "url" full screen; opened by GamePlatform.openWebview.
 */
public class PayWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code with no layout; it is the whole content view.
		WebView webView = new WebView(this);
		// The pay page's scripts run only with JavaScript on.
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
		// 页面已打开, 关闭 GamePlatform 的 "Loading..." 框
		PublicFunc.getInstance().showDial(false, null);
	}
}
