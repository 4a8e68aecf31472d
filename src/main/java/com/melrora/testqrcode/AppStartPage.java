/*
 * Shows the first-run page; its enter button records in private preferences that the app has
 * started, opens LoginActivity and closes this page.
 */
package com.melrora.testqrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class AppStartPage extends Activity {
	// 首次启动页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_page);

		findViewById(R.id.enterBut).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 记下已启动过，下次直接进入主界面
				getSharedPreferences("易创在线1.0", MODE_PRIVATE).edit()
						.putBoolean("isFirstIn", false).commit();
				startActivity(new Intent(AppStartPage.this, LoginActivity.class));
				finish();
			}
		});
	}
}
