/*
 * Groups every image on external storage by album (bucket) name and lists the albums with their
 * picture counts; tapping one starts RedImageChooseActivity with that album's ImageItem list and
 * name, then finishes this screen. The shared red_image_list_layout is reused with its grid and
 * pager hidden, so only the list shows. mBuckets is filled once in onCreate, and its key order
 * ties list positions to albums.
 */
package com.pro.share.red.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.phototask.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's album folders; a folder opens RedImageChooseActivity with its pictures.
 */
public class RedImageBucketChooseActivity extends BaseActivity {
	/**
	 * LinkedHashMap keeps albums in the order first met in the cursor, so the album holding the
	 * newest image is listed first.
	 */
	private Map<String, ArrayList<ImageItem>> mBuckets = new LinkedHashMap<String, ArrayList<ImageItem>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_image_list_layout);
		((TextView) findViewById(R.id.title_name)).setText("相册");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Sorted by DATE_ADDED descending, so within each album the items are newest first too.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor is treated as no images and leaves the list empty.
		while (cursor != null && cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.sourcePath = cursor.getString(1);
			String bucket = cursor.getString(2);
			// The first image of an album creates its list; e.g. cursor rows Camera, Screenshots,
			// Camera give Camera with 2 items, then Screenshots with 1.
			if (!mBuckets.containsKey(bucket)) {
				mBuckets.put(bucket, new ArrayList<ImageItem>());
			}
			mBuckets.get(bucket).add(item);
		}
		if (cursor != null) {
			cursor.close();
		}
		// A snapshot of the keys in the same order as rows, so a tapped position maps back to its
		// album name.
		final List<String> names = new ArrayList<String>(mBuckets.keySet());
		List<String> rows = new ArrayList<String>();
		for (String name : names) {
			// Row text is the name plus the count, e.g. "Camera(2)".
			rows.add(name + "(" + mBuckets.get(name).size() + ")");
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		findViewById(R.id.gridview).setVisibility(View.GONE);
		findViewById(R.id.pager).setVisibility(View.GONE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, RedImageChooseActivity.class);
				// The album's ArrayList goes as a Serializable extra alongside its name.
				intent.putExtra("image_list", mBuckets.get(names.get(position)));
				intent.putExtra("buck_name", names.get(position));
				startActivity(intent);
				// This screen is finished, so back from the picture screen does not return here.
				finish();
			}
		});
	}
}
