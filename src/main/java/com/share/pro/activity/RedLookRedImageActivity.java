/*
 * Shows the proof images whose URLs arrive as the "listImgUrl" extra, wrapping each URL in an
 * ImageItem as its sourcePath and showing them in the grid of red_image_list_layout with the list
 * and pager hidden. RedImagePublishAdapter is put in type 1 before the grid receives it.
 */
package com.share.pro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.pro.share.red.activity.RedImagePublishAdapter;
import com.share.pro.phototask.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The proof pictures uploaded for a red task order (listImgUrl), shown from the server.
 */
public class RedLookRedImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_image_list_layout);
		((TextView) findViewById(R.id.title_name)).setText("查看凭证");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.listview).setVisibility(View.GONE);
		findViewById(R.id.pager).setVisibility(View.GONE);
		List<ImageItem> images = new ArrayList<ImageItem>();
		// A missing extra leaves the grid empty instead of failing.
		List<String> urls = (List<String>) getIntent().getSerializableExtra("listImgUrl");
		if (urls != null) {
			for (String url : urls) {
				ImageItem item = new ImageItem();
				// Only sourcePath is set, holding the server URL; imageId stays unset.
				item.sourcePath = url;
				images.add(item);
			}
		}
		RedImagePublishAdapter adapter = new RedImagePublishAdapter(mContext, images, mFinalBitmap);
		adapter.setType(1);
		((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
	}
}
