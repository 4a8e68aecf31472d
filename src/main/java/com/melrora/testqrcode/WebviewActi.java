/*
 * Loads the launching intent's "url" extra into a full-screen WebView.
 */
package com.melrora.testqrcode;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebviewActi extends Activity {
	// 显示传入网址的网页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is the sole content view, so it is the first child of the content frame.
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient()); // 在本页内打开链接
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
