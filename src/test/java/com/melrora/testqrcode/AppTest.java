/*
 * Robolectric tests that drive the app's screens without a device. start builds an activity
 * through its startup, next checks which screen an activity launched, and wait2s advances the main
 * looper so delayed work runs. The tests cover the splash choosing between the first-run page and
 * login, the login carousel after two seconds, the web button and a banner opening WebviewActi,
 * and the back key's warning.
 */
package com.melrora.testqrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start and resume and makes the activity visible, so views and posted
		// timers exist before the test touches them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// activity 打开的下一个界面须是 type
	public static Intent next(Activity activity, Class<?> type) {
		// Takes the oldest launch still queued, so calling next twice on one activity checks its
		// launches in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void wait2s() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	// 启动界面 2 秒后打开 type，随即结束
	private static Intent splashOpens(Class<?> type) {
		AppStart start = start(AppStart.class, null);
		wait2s();
		assertTrue(start.isFinishing());
		return next(start, type);
	}

	@Test
	public void startPageOnlyOnFirstStart() {
		AppStartPage page = start(AppStartPage.class, splashOpens(AppStartPage.class));
		page.findViewById(R.id.enterBut).performClick();
		assertTrue(page.isFinishing());
		next(page, LoginActivity.class);
		// Once the enter button has stored its flag, a fresh splash in the same test must go
		// straight to login.
		splashOpens(LoginActivity.class);
	}

	@Test
	public void carouselMovesAndMarksItsDot() {
		LoginActivity login = start(LoginActivity.class, null);
		ViewGroup points = login.findViewById(R.id.ll_grout_point);
		wait2s();
		assertEquals(101, ((ViewPager) login.findViewById(R.id.viewpager)).getCurrentItem());
		assertFalse(points.getChildAt(0).isEnabled());
		assertTrue(points.getChildAt(1).isEnabled());
	}

	@Test
	public void buttonAndBannerOpenTheirPages() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.webBut).performClick();
		assertEquals(login.homeUrl, next(login, WebviewActi.class).getStringExtra("url"));
		// 第 99 页是 banner3，它的网址与前三个横幅不同
		ViewGroup pager = login.findViewById(R.id.viewpager);
		// Only pages the pager has created exist as child views; the loop clicks the one whose
		// background came from banner3.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View banner = pager.getChildAt(i);
			if (shadowOf(banner.getBackground()).getCreatedFromResId() == R.drawable.banner3) {
				banner.performClick();
			}
		}
		WebviewActi web = start(WebviewActi.class, next(login, WebviewActi.class));
		// WebviewActi sets its WebView as the only content view, so it is child 0 of the content
		// frame.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(login.urls[3], shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void firstBackOnlyWarns() {
		LoginActivity login = start(LoginActivity.class, null);
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}
}
