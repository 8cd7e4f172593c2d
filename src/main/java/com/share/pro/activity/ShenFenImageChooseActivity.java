/*
 * Lets the user pick images from a list passed in the intent, up to MAX_SHENFEN_IMAGE_SIZE minus
 * the images RealNameActivity already holds. Taps toggle selection and update the "done" counter.
 * The finish button sends the selection back to RealNameActivity with CLEAR_TOP and also stores it
 * in RealNameActivity.mTempDataList.
 */
package com.share.pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.phototask.adapter.ImageGridAdapter;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.CustomConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShenFenImageChooseActivity extends Activity {

	private ImageGridAdapter mAdapter;
	private GridView mGridView;
	private Button mFinishBtn;
	private String mBucketName;
	private TextView mBucketNameTv;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Keyed by imageId, so the same image is never counted twice; the list built from it follows
	 * HashMap order, not the order of taps.
	 */
	private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();
	String orderId;
	int size = 0;
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		if (RealNameActivity.mDataList != null) {
			size = RealNameActivity.mDataList.size();
		}
		orderId = getIntent().getStringExtra("orderId");
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra(
				"image_list");
		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}
		mBucketName = getIntent().getStringExtra("buck_name");
		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		// Example: with a maximum of 3 and one image already held, availableSize is 2. If it is
		// zero or less, every selection is refused.
		availableSize = CustomConstants.MAX_SHENFEN_IMAGE_SIZE - size;
		initView();
		initListener();
	}

	private void initView() {
		mBucketNameTv = (TextView) findViewById(R.id.title_name);
		mBucketNameTv.setText(mBucketName);
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImageGridAdapter(ShenFenImageChooseActivity.this,
				mDataList);
		mGridView.setAdapter(mAdapter);
		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mFinishBtn.setText("完成(" + selectedImgs.size() + "/"+availableSize+")");
		mAdapter.notifyDataSetChanged();
	}

	private void initListener() {

		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShenFenImageChooseActivity.this,
						RealNameActivity.class);
				// The map's values are copied into an ArrayList so they can be passed as a
				// Serializable extra.
				intent.putExtra("image_list", new ArrayList<ImageItem>(
						selectedImgs.values()));
				intent.putExtra("orderId", orderId);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// The selection is also stored in the static field, so RealNameActivity can read
				// it without going through the intent.
				RealNameActivity.mTempDataList=new ArrayList<ImageItem>(selectedImgs.values());
				finish();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageItem mImageItem = mDataList.get(position);
				// Deselecting is always allowed, while selecting is allowed only below
				// availableSize. A refused selection returns early, and the counter and grid stay
				// as they were.
				if (mImageItem.isSelected) {
					mImageItem.isSelected = false;
					selectedImgs.remove(mImageItem.imageId);
				} else {
					if (selectedImgs.size() < availableSize) {
						mImageItem.isSelected = true;
						selectedImgs.put(mImageItem.imageId, mImageItem);
					} else {
						Toast.makeText(ShenFenImageChooseActivity.this,
								"最多选择"+availableSize+"张图片", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				mFinishBtn.setText("完成(" + selectedImgs.size() + "/"+availableSize+")");
				mAdapter.notifyDataSetChanged();
			}
		});
	}

}
