/*
 * Feeds a grid of ImageItem thumbnails in one of two modes chosen by type. With type 1 it shows
 * only the items, loaded from sourcePath through FinalBitmap. In any other mode it appends an
 * add-picture cell until the list reaches CustomConstants.MAX_RED_IMAGE_SIZE, and it loads items
 * through ImageDisplayer. getCount and isShowAddItem must agree on where that extra cell sits.
 * Static helpers read a file's EXIF rotation and rotate a bitmap, and a public helper copies a
 * stream into a file.
 */
package com.pro.share.red.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.CustomConstants;
import com.share.pro.phototask.util.ImageDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RedImagePublishAdapter extends BaseAdapter {

	private Context mContext;

	
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * 0 by default; 1 selects a view of network images with no add cell.
	 */
	private int type = 0;

	private FinalBitmap mFinalBitmap;

	public RedImagePublishAdapter(Context c, List<ImageItem> mDataList ,FinalBitmap mFinalBitmap) {

		mContext = c;
		this.mDataList = mDataList;
		this.mFinalBitmap = mFinalBitmap;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ImageItem> getmDataList() {
		return mDataList;
	}

	public void setmDataList(List<ImageItem> mDataList) {
		this.mDataList = mDataList;
	}

	@Override
	public int getCount() {
			// In type 1 the count equals the list size, whether or not the list is full, so no add
			// cell ever appears.
			if (type == 1) {
				return mDataList == null ? 0 :
						mDataList.size() == CustomConstants.MAX_RED_IMAGE_SIZE ?
								CustomConstants.MAX_RED_IMAGE_SIZE : mDataList.size();
			} else {
				// One extra slot is added for the add cell unless the list is full: 3 items give 4
				// cells, MAX items give MAX cells, and a null list gives only the add cell.
				return mDataList == null ? 1 :
						mDataList.size() == CustomConstants.MAX_RED_IMAGE_SIZE ?
								CustomConstants.MAX_RED_IMAGE_SIZE : mDataList.size() + 1;
			}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the add cell, whose position equals the list size; a full list has no
		// such cell, so every position maps to an item.
		return (this.mDataList != null && this.mDataList.size() == CustomConstants.MAX_RED_IMAGE_SIZE) ?
				mDataList.get(position) : (this.mDataList != null && position >= 0 &&
				position < this.mDataList.size()) ?
				mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ViewHolder") 
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is ignored, so no recycled view
		// keeps an old image.
		View view = View.inflate(mContext, R.layout.item_publish, null);
		ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
		// When the list is full the count equals its size, so no position reaches the size and the
		// add cell is not drawn.
		if (isShowAddItem(position)) {
			imageIv.setImageResource(R.drawable.btn_add_pic);
		} else {
			// A null list only ever reaches here with position 0, which isShowAddItem treats as
			// the add cell, so get is not called on null.
			ImageItem ImageInfo = mDataList.get(position);
			if (type == 1) {//显示网络图片
				mFinalBitmap.display(imageIv, ImageInfo.sourcePath);
			} else {//显示内存卡图片
				ImageDisplayer.getInstance(mContext).displayBmp(imageIv, null,
						ImageInfo.sourcePath);
			}
		}
		return view;
	}




	/**
	 * Builds a new bitmap over the full width and height, rotated by alpha degrees through a
	 * Matrix with filtering on; null input gives null.
	 */
	private static Bitmap rotateBitmap(Bitmap origin, int alpha) {
		if (origin == null) {
			return null;
		}
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(alpha);
		// 围绕原地进行旋转
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}

	/**
	 * Maps the EXIF orientation tag of the file at path to 90, 180 or 270; any other value, a
	 * missing tag or an IOException gives 0.
	 */
	private static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}


	/**
	 * Copies ins into file in 8192-byte chunks until read returns -1, then closes both streams; if
	 * the file cannot be opened it returns without touching ins, and an exception during the copy
	 * is caught and ignored.
	 */
	public void inputstreamtofile(InputStream ins,File file) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
		} catch (Exception e) {
			return;
		}
		int bytesRead = 0;
		byte[] buffer = new byte[8192];
		try {
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (Exception e) {
		}
	}

	/**
	 * True only for the index just past the last item, the slot getCount adds when not in type 1
	 * and not full.
	 */
	private boolean isShowAddItem(int position) {
		int size = mDataList == null ? 0 : mDataList.size();
		return position == size;
	}

}
