/*
 * Shows a bitmap passed in the intent on a full-screen, portrait-locked screen, placing it in a
 * ViewArea that fills the layout's ll_viewArea container. The back key closes the screen. Two
 * helpers wire a ZoomControls to an ImageZoomState in 0.25 steps and toggle the controls'
 * visibility.
 */
package com.share.pro.trytest.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.imgzoom.ImageZoomState;
import com.share.pro.imgzoom.ImageZoomView;
import com.share.pro.imgzoom.SimpleImageZoomListener;
import com.share.pro.imgzoom.ViewArea;

public class ZoomImageActivity extends BaseActivity {

	private static String stratId;
	private LinearLayout.LayoutParams parm;
	private LinearLayout smallbt;
	private ZoomControls zoomCtrl;
	private ImageZoomView zoomView;
	private ImageZoomState zoomState;
	private SimpleImageZoomListener zoomListener;
	private ViewArea viewArea;
	private RelativeLayout switcher_container;
	private LinearLayout ll_viewArea;
	private ImageView imageBig = null;
	ViewGroup.LayoutParams lp = null;
	private ProgressBar bar;
	private String type = "0";

	private void setImageController() {

		zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() { // 放大
					@Override
					public void onClick(View v) {
						// Each click moves the zoom by 0.25 from its current value, so 1.0 becomes
						// 1.25 here or 0.75 in the zoom-out listener; notifyObservers then pushes
						// the new value to the state's observers.
						float z = zoomState.getmZoom() + .25f;
						zoomState.setmZoom(z);
						zoomState.notifyObservers();
					}
				});
		zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() { // 缩小

					@Override
					public void onClick(View v) {
						float z = zoomState.getmZoom() - .25f;
						zoomState.setmZoom(z);
						zoomState.notifyObservers();
					}
				});
	}

	private void setFullScreen() {
		if (zoomCtrl != null) {
			// Only VISIBLE and GONE are toggled; a control that is INVISIBLE is left as it is.
			if (zoomCtrl.getVisibility() == View.VISIBLE) // 显示
				zoomCtrl.hide();
			else if (zoomCtrl.getVisibility() == View.GONE) // 隐藏
				zoomCtrl.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and reports the key as handled; every other key returns false
		// without reaching the base class.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = true;
		}
		return ret;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags and orientation are set before setContentView, so the layout is first drawn
		// full screen and in portrait.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.photodetail);
		// The bitmap travels as a Parcelable extra; without it nothing is added and the container
		// stays empty.
		Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
		if (bitmap != null) {
			ll_viewArea = (LinearLayout) findViewById(R.id.ll_viewArea);
			parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			parm.gravity = Gravity.CENTER;
			viewArea = new ViewArea(ZoomImageActivity.this, bitmap);
			ll_viewArea.addView(viewArea, parm);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
