/*
 * Splash screen that reads a first-run flag from private preferences and, two seconds later,
 * replaces itself with either the intro pages or the main screen.
 */
package com.melrora.testqrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class AppStart extends Activity {
	// 启动界面
	boolean isFirstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app);

		// 获取SharedPreferences对象 
		SharedPreferences sp = getSharedPreferences("易创在线1.0",
				MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install goes to AppStartPage.
		isFirstIn = sp.getBoolean("isFirstIn", true);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (isFinishing()) return; // 已离开启动界面
				if (isFirstIn) {
					Intent intent = new Intent(AppStart.this,
							AppStartPage.class);
					AppStart.this.startActivity(intent);
					// Finishing the splash here means Back from the next screen does not return to
					// it.
					AppStart.this.finish();
				} else {
					Intent intent = new Intent(AppStart.this, LoginActivity.class);
					AppStart.this.startActivity(intent);
					AppStart.this.finish();
				}
			}
		}, 2000);

	}
}
