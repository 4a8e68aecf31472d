/*
 * Main screen where three buttons and an image open web pages or a barcode scanner, above a
 * looping banner carousel that auto-advances every two seconds. The adapter reports
 * Integer.MAX_VALUE pages and maps each position onto the four images by modulo. The page-change
 * listener moves the enabled indicator dot to match. A Handler message loop drives the auto-scroll
 * and stops once onDestroy sets the destroyed flag. Scan results come back through
 * onActivityResult and open in WebviewActi, and Back must be pressed twice within two seconds to
 * exit.
 */
package com.melrora.testqrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {

	/**
	 * Static, so the pending-exit state is shared by every instance and stays set until the timer
	 * clears it.
	 */
	private static Boolean isExit = false;
	/**
	 * Every URL handed to WebviewActi in this class is stored under this extra key.
	 */
	String url = "url";
	private Button scanButton,webButton,aboutButton;
	private ViewPager viewpager;
	private LinearLayout ll_group_point;
	private ImageView zhaoshang;
	private int lastindex;
	String homeUrl="http://www.portal.example";
	/**
	 * Indexed by a banner's position in ids, so entry i is opened when banner i is tapped.
	 */
	String[] urls={
			"http://www.portal.example/Home/Index?index_id=1000030",
			"http://www.portal.example/Home/Index?index_id=1000030",
			"http://www.portal.example/Home/Index?index_id=1000030",
			"http://www.portal.example/Home/Index?index_id=1000032",
			"http://www.portal.example",
	};
	String result;
	private ArrayList<ImageView> imageViews;

	private int[] ids = { R.drawable.fuzhuang,R.drawable.banner1,
			R.drawable.banner2, R.drawable.banner3};
	private boolean isActivityIsDestroy=false;

	

	/**
	 * Each message advances the pager one page and reposts itself after 2000 ms, forming a loop
	 * started in onCreate; the flag check ends it after onDestroy.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			int item = viewpager.getCurrentItem() + 1;
			if (!isActivityIsDestroy) {
				viewpager.setCurrentItem(item);
				handler.sendEmptyMessageDelayed(0, 2000);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui);
		scanButton=findViewById(R.id.scanBut);
		webButton=findViewById(R.id.webBut);
		aboutButton=findViewById(R.id.autbut);
		zhaoshang=findViewById(R.id.zhaoshangImg1);
		
		scanButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(LoginActivity.this, "开始扫描", Toast.LENGTH_SHORT).show();
				Intent startScan=new Intent(LoginActivity.this,CaptureActivity.class);
				startActivityForResult(startScan, 0);
			}
		});
		aboutButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent startAbout= new Intent(LoginActivity.this,WebviewActi.class);
				
				startAbout.putExtra(url, "http://www.portal.example/Home/Index?index_id=1000030");
				startActivity(startAbout);
				
				
			
			}
		});
		webButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent startWeb= new Intent(LoginActivity.this,WebviewActi.class);
				startWeb.putExtra(url, homeUrl);
				startActivity(startWeb);
			
			}
		});
		zhaoshang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent startWeb= new Intent(LoginActivity.this,WebviewActi.class);
				startWeb.putExtra(url, "http://www.portal.example/Home/Index?index_id=1000030");
				startActivity(startWeb);				
			}
		});
		viewpager = findViewById(R.id.viewpager);
		ll_group_point = findViewById(R.id.ll_grout_point);

		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local so each click listener keeps its own banner index.
			final int index =i;
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(ids[i]);
			imageViews.add(imageView);
			imageViews.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent startWeb= new Intent(LoginActivity.this,WebviewActi.class);
					startWeb.putExtra(url, urls[index]);
					startActivity(startWeb);	
				}
			});
			ImageView point = new ImageView(this);
			LayoutParams params = new LayoutParams(-20, LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				params.leftMargin = 10;
			}

			point.setLayoutParams(params);

			point.setBackgroundResource(R.drawable.point_selector);

			// Only the first dot starts enabled, matching lastindex's default of 0.
			if (i == 0) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}

			ll_group_point.addView(point);
		}
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Starting at 100, a multiple of 4, shows banner 0 and leaves room to swipe backward.
		viewpager.setCurrentItem(100);
		handler.sendEmptyMessageDelayed(0, 2000);
	
	}

	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A huge count makes the carousel seem endless, and instantiateItem wraps positions
			// onto the images.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The position is folded onto the four images, e.g. 101 % 4 = 1 shows banner1, and the
			// same ImageView serves every matching position.
			ImageView imageView = imageViews.get(position % imageViews.size());
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view lets the same ImageView be added again when its position comes
			// back.
			container.removeView((View) object);
		}

	}

	class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Disables the previously marked dot and enables the new one, e.g. page 102 gives
			// index 2.
			int index = position % imageViews.size();
			ll_group_point.getChildAt(lastindex).setEnabled(false);
			ll_group_point.getChildAt(index).setEnabled(true);
			lastindex = index;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the auto-scroll loop at its next message.
		this.isActivityIsDestroy = true;
	}	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码/条码回传
		if (resultCode == RESULT_OK) {

	// Reads the decoded text the scanner put under the key "result" and opens it as a URL.
	result= data.getExtras().getString("result");

			
			Intent startWeb=new Intent(LoginActivity.this,WebviewActi.class);
			startWeb.putExtra(url, result);
			startActivity(startWeb);
			
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}

		return false;
	}

	/**
	 * The first press sets isExit and shows a hint; a second press before the 2000 ms timer clears
	 * the flag finishes the activity and ends the process.
	 */
	private void exitBy2Click() {
		Timer tExit;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false; // 取消退出
					tExit.cancel(); // 结束定时器线程
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			finish();
			System.exit(0);
		}
	}

	
}
