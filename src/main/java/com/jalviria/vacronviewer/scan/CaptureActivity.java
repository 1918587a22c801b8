package com.jalviria.vacronviewer.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalviria.vacronviewer.R;

/**
 * QR code scanner for the device UID. Reads camera preview frames (android.hardware.Camera, one
 * frame at a time), decodes each on a decode thread with ZXing's QRCodeReader and, on the first
 * code found, returns RESULT_OK with the text in extra "QRCODE". A frame without a code asks for
 * the next frame, so the scanner stays open until a code is read or the user goes back.
 * Layout scan_main: SurfaceView preview_view (camera preview) under View viewfinder_view.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera = null;
	private Camera.Size previewSize = null;
	private boolean hasSurface = false;
	private boolean previewing = false;
	private SurfaceHolder surfaceHolder = null;

	private HandlerThread decodeThread = null;
	private Handler decodeHandler = null;
	private Handler captureHandler = null;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scan_main);

		captureHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode_succeeded) {
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("QRCODE", (String) msg.obj);
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				} else if (msg.what == R.id.decode_failed) {
					// no code in that frame: ask for the next one
					requestPreviewFrame();
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();

		decodeThread = new HandlerThread("DecodeThread");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};

		try {
			camera = Camera.open();
		} catch (Exception e) {
			Log.e("TAG", "CaptureActivity open camera:" + e.getMessage());
			camera = null;
		}
		if (camera == null) {
			finish();
			return;
		}
		camera.setDisplayOrientation(90);
		previewSize = camera.getParameters().getPreviewSize();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			startPreview();
		} else {
			surfaceHolder.addCallback(this);
		}
		requestPreviewFrame();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			if (previewing)
				camera.stopPreview();
			previewing = false;
			camera.release();
			camera = null;
		}
		if (decodeThread != null) {
			decodeThread.quit();
			decodeThread = null;
			decodeHandler = null;
		}
		captureHandler.removeMessages(R.id.decode_succeeded);
		captureHandler.removeMessages(R.id.decode_failed);
		if (!hasSurface && surfaceHolder != null) {
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	private void startPreview() {
		if (camera == null || previewing)
			return;
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			previewing = true;
		} catch (Exception e) {
			Log.e("TAG", "CaptureActivity start preview:" + e.getMessage());
		}
	}

	private void requestPreviewFrame() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (decodeHandler == null || data == null || camera == null)
			return;
		decodeHandler.obtainMessage(R.id.decode, previewSize.width, previewSize.height, data).sendToTarget();
	}

	// runs on the decode thread: the Y plane of the NV21 frame is the luminance
	private void decode(byte[] data, int width, int height) {
		String text = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			Result rawResult = reader.decode(bitmap);
			text = rawResult.getText();
		} catch (Exception e) {
			// NotFoundException / ChecksumException / FormatException: no code in this frame
		} finally {
			reader.reset();
		}
		if (text != null) {
			Message.obtain(captureHandler, R.id.decode_succeeded, text).sendToTarget();
		} else {
			Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
