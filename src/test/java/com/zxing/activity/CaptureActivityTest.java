/*
 * Tests the scanner started from the login screen. Each test gets a new instance, whose
 * constructor presses the scan button and starts CaptureActivity with the intent login sent.
 * returnResult hands the scanner's result code and data back to login as if the scan had finished.
 */
package com.zxing.activity;

import static com.melrora.testqrcode.AppTest.next;
import static com.melrora.testqrcode.AppTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melrora.testqrcode.LoginActivity;
import com.melrora.testqrcode.R;
import com.melrora.testqrcode.WebviewActi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private final LoginActivity login = start(LoginActivity.class, null);
	private final CaptureActivity capture;

	// 点扫描按钮打开扫描界面
	public CaptureActivityTest() {
		login.findViewById(R.id.scanBut).performClick();
		capture = start(CaptureActivity.class, next(login, CaptureActivity.class));
	}

	// 扫描界面结束后，结果交回主界面
	private void returnResult() {
		assertTrue(capture.isFinishing());
		// The intent's component stands for the request that launched the scanner; a scanner
		// closed by Back has set no result, so login receives RESULT_CANCELED with no data.
		shadowOf(login).receiveResult(new Intent(login, CaptureActivity.class),
				shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	@Test
	public void scannedCodeOpensItsPage() throws Exception {
		byte[] frame = new byte[640 * 480 * 3 / 2]; // 默认 640x480 预览的 NV21 帧，全黑
		shadowOf(capture.camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());

		String url = "http://www.portal.example/?id=7";
		BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 480, 480);
		for (int i = 0; i < 480 * 480; i++) {
			// Pixel i of the code goes to row i / 480, column i % 480 of the 640-wide luminance
			// plane, with dark modules as 0 and light ones as 255; for example i = 481 lands at 1
			// * 640 + 1 = 641.
			frame[i / 480 * 640 + i % 480] = code.get(i % 480, i / 480) ? 0 : (byte) 255;
		}
		shadowOf(capture.camera).invokePreviewCallback(frame);
		returnResult();
		assertEquals(url, next(login, WebviewActi.class).getStringExtra("url"));
	}

	@Test
	public void leavingScannerOpensNothing() {
		capture.onBackPressed();
		returnResult();
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
