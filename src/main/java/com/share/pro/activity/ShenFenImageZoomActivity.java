/*
 * Shows the photos passed in the intent one at a time at full screen, starting at the given
 * position. onCreate reads the list and the position, wires the views, then calls show. show
 * decodes the current file, scaled down to about screen width, and sets the "n/total" title. Each
 * tap on the image moves the shared mPosition on and calls show again.
 */
package com.share.pro.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.ImageItem;

import java.util.List;

/**
 * One picked ID photo at full size ("image_list", "current_img_position"); a tap shows the next
 * one.
 */
public class ShenFenImageZoomActivity extends BaseActivity {
	private List<ImageItem> mDataList;
	private int mPosition;
	private ImageView mImage;
	private TextView mTitleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_zoom);
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		mPosition = getIntent().getIntExtra("current_img_position", 0);
		mTitleName = (TextView) findViewById(R.id.title_name);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mImage = (ImageView) findViewById(R.id.image);
		mImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps around: with three photos, a tap at position 2 gives (2 + 1) % 3 = 0, the
				// first photo.
				mPosition = (mPosition + 1) % mDataList.size();
				show();
			}
		});
		// Checked after the listeners are set but before the first show, so a missing or empty
		// list closes the screen without decoding anything.
		if (mDataList == null || mDataList.isEmpty()) {
			finish();
			return;
		}
		show();
	}

	private void show() {
		mTitleName.setText((mPosition + 1) + "/" + mDataList.size());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight; it decodes no pixels.
		options.inJustDecodeBounds = true;
		String path = mDataList.get(mPosition).sourcePath;
		BitmapFactory.decodeFile(path, options);
		// Integer division: a file 3000 pixels wide on a 1080-wide screen gives 2, so it is
		// decoded at half width. A file narrower than the screen gives 0, which is raised to 1 so
		// it is decoded at full size.
		options.inSampleSize = Math.max(1, options.outWidth / getResources().getDisplayMetrics().widthPixels);
		options.inJustDecodeBounds = false;
		mImage.setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
