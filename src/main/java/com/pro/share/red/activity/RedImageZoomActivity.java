/*
 * Pages through the ImageItem pictures passed as "image_list", one full-screen ImageView per page,
 * opening at "current_img_position" and titling each page "n/total". It reuses
 * red_image_list_layout with the list and grid hidden, so only the ViewPager shows. The pager
 * creates and drops pages through the adapter's instantiateItem and destroyItem, and each image
 * loads through ImageDisplayer from its source path.
 */
package com.pro.share.red.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.ImageDisplayer;

import java.util.List;

/**
 * The chosen proof pictures one by one, full size, starting at current_img_position.
 */
public class RedImageZoomActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_image_list_layout);
		// Null when the extra is missing; getCount then reports 0 pages.
		final List<ImageItem> images = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		final TextView title = (TextView) findViewById(R.id.title_name);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.listview).setVisibility(View.GONE);
		findViewById(R.id.gridview).setVisibility(View.GONE);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images == null ? 0 : images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				// instantiateItem returns the view itself as the page key, so identity is the
				// test.
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(mContext);
				// Every page is a new ImageView filled by ImageDisplayer from the item's
				// sourcePath.
				ImageDisplayer.getInstance(mContext).displayBmp(iv, null, images.get(position).sourcePath);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes a page the pager no longer keeps, mirroring the addView in
				// instantiateItem.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The position shown is 1-based, e.g. the third of five pages reads "3/5".
				title.setText((position + 1) + "/" + images.size());
			}
		});
		int current = getIntent().getIntExtra("current_img_position", 0);
		pager.setCurrentItem(current);
		// The title is also set here, so it is filled even when no page change is reported;
		// current 2 of 5 images reads "3/5", and with no list it reads "1/0".
		title.setText((current + 1) + "/" + (images == null ? 0 : images.size()));
	}
}
