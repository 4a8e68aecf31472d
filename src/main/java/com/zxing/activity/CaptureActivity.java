/*
 * Scans camera preview frames for barcodes with zxing and returns the first decoded text to the
 * caller. The camera is opened in onResume and released in onPause, while the surface callbacks
 * only keep the holder; preview starts once both a camera and a holder exist. Each frame goes to
 * onPreviewFrame, which on success detaches the callback, sets the result and finishes.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	// 扫描二维码/条码：显示相机预览，逐帧用 zxing 解码，识别后回传 result
	Camera camera;
	private SurfaceHolder holder;
	/**
	 * Read once each time the camera opens; every frame is decoded assuming this width and height.
	 */
	private Camera.Size size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		setContentView(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		size = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		// If the surface outlived a pause, surfaceCreated is not called again, so preview is
		// restarted here by hand.
		if (holder != null) {
			surfaceCreated(holder);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 暂停时释放相机
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 预览画面就绪后开始预览
		this.holder = holder;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Only the first width*height bytes, the frame's luminance plane, are read, cropped from
		// the top-left corner over the full size with no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(
					new HybridBinarizer(source)));
			camera.setPreviewCallback(null); // 已识别，不再解码后续帧
			setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
			finish();
		} catch (ReaderException e) {
			// 本帧没有可识别的码，继续扫描
		}
	}
}
