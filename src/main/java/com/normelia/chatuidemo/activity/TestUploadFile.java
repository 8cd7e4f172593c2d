/*
 * Lets the user pick a photo from the gallery or take one with the camera, crops it to 150x150
 * through a crop intent, writes it as JPEG to one fixed temp file and posts that file with
 * HttpExcutor. Control runs from the button's list dialog into a started activity, then back
 * through onActivityResult, which sends camera and gallery results to startPhotoZoom or straight
 * to the temp file, and sends the crop result to cacheBitmap and the upload. The ImageBean reply
 * comes back over EventBus, registered in onCreate and unregistered in onDestroy, and is shown in
 * the round image view.
 */
package com.normelia.chatuidemo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.normelia.chatuidemo.utils.CircleImageView;
import com.ellelin.share.R;
import com.share.pro.app.ShareApplication;
import com.share.pro.bean.ImageBean;
import com.share.pro.http.HttpExcutor;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

public class TestUploadFile extends Activity {
	/**
	 * Suffix appended to the external storage root by savePicToSdcard.
	 */
	public static final String DAJIE_CAMPUS_ROOT_DIR = "/share/jshare";
	/**
	 * Suffix appended to either the external storage root or the app files dir by getTempFile.
	 */
	public static final String DAJIE_CAMPUS_IMG_ROOT_DIR = "/share/image_cache";

	/**
	 * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
	 */
	private static final int REQ_CODE_FROM_CAMERA = 1;
	private static final int REQ_CODE_FROM_GALLERY = 0;
	private static final int REQ_CODE_FROM_ZOOM = 2;
	private Context mContext;
	CircleImageView picImg;
	/**
	 * Always the same path, so each new picture overwrites the previous upload file.
	 */
	private File tempFile = null;
	FinalBitmap mFinalBitmap = null;
	
	private String url = "http://192.168.1.101:8080/shareplatform/platform/fileUploadInterface.htm";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.pic_layout);
		Button btPic = (Button) this.findViewById(R.id.btPic);
		btPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showListDialog();
			}
		});
		// Shared loader from the application object, used to show the uploaded image's URL.
		mFinalBitmap = ShareApplication.getInstance().mFinalBitmap;
		tempFile = getTempFile();
		picImg = (CircleImageView)findViewById(R.id.picImg);
		// Needed for onEventMainThread to receive ImageBean events; paired with the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	/**
	 * Handles only events whose currentClass is this activity, so replies meant for other screens
	 * are ignored; an empty URL leaves the image unchanged.
	 */
	public void onEventMainThread(ImageBean event){
		if(event != null && event.currentClass == this.getClass()){
			if(!TextUtils.isEmpty(event.getImageUrl())){
				mFinalBitmap.display(picImg, event.getImageUrl());
			}
			
		}
	}
	
	/**
	 * Item positions 0, 1 and 2 match the which values checked in the click handler.
	 */
	private void showListDialog() {
		final String[] items = { mContext.getResources().getString(R.string.user_info_from_gallery), mContext.getResources().getString(R.string.user_info_from_camera),
				mContext.getResources().getString(R.string.user_info_avatar_cancel) };

		final AlertDialog.Builder listDialog = new AlertDialog.Builder(mContext);
		listDialog.setTitle(mContext.getString(R.string.user_info_edit_avatar)).setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							selectPhotoFromGallery();
						} else if (which == 1) {
							takingPicture();
						} else if (which == 2) {
							dialog.dismiss();
						}
					}
				}).show();
	}

	/** 从照相机获取图片 */
	private void takingPicture() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
	}

	/**
	 * 把bitmap 写入临时图片文件
	 * 
	 * @param mBitmap
	 */
	private void cacheBitmap(Bitmap mBitmap) {
		// Writes the bitmap as full-quality JPEG over the temp file; if the file cannot be opened,
		// the temp file is deleted.
		FileOutputStream fos = null;
		if (tempFile == null) {
			tempFile = getTempFile();
		}
		try {
			fos = new FileOutputStream(new File(tempFile.getAbsolutePath()));
			mBitmap.compress(CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			tempFile.delete();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 获取临时文件 */
	public File getTempFile() {
		File dirFile = null;
		if (checkSDCard()) {
			dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DAJIE_CAMPUS_IMG_ROOT_DIR);
		} else {
			String path = this.getFilesDir().getAbsolutePath() + DAJIE_CAMPUS_IMG_ROOT_DIR;
			dirFile = new File(path);
		}
		String filename = "upload";
		File temp = new File(dirFile, filename);

		if (!temp.getParentFile().exists()) {
			temp.getParentFile().mkdirs();
		}
		return temp;
	}

	/**
	 * True only for MEDIA_MOUNTED, so a read-only mount falls back to internal storage.
	 */
	public boolean checkSDCard() {
		String flag = Environment.getExternalStorageState();
		if (flag.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/** 相册中选择图片 */
	private void selectPhotoFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		startActivityForResult(intent, REQ_CODE_FROM_GALLERY); // 采用ForResult打开
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// A result without data returns before the switch and before super.onActivityResult.
		if (data == null)
			return;
		// 获取选择后返回的内容
		switch (requestCode) {
		case REQ_CODE_FROM_ZOOM:
			// The crop activity returns its bitmap in the data extra, because startPhotoZoom asked
			// for return-data.
			Bundle extras = data.getExtras();
			if (extras != null) {
				// 传进来的Bitmap 这里直接使用了写入文件
				ByteArrayOutputStream baos = null;
				DataOutputStream dos = null;
				try {
					baos = new ByteArrayOutputStream();
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					dos = new DataOutputStream(baos);
					photo.compress(CompressFormat.JPEG, 100, dos);
					// ICON部分需要处理
					cacheBitmap(photo);
					File file = getTempFile();	
					if (file.exists()) {
						// Sends the temp file's absolute path with ImageBean.class and this
						// activity; the reply arrives later in onEventMainThread.
						HttpExcutor.getInstance().uploadRequest(1, url, file.getAbsolutePath(), ImageBean.class, null, this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (baos != null) {
							baos.close();
						}
						if (dos != null) {
							dos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}

		// Runs after the switch; a crop result never matches these codes, so it is not cropped
		// again.
		if (requestCode == REQ_CODE_FROM_CAMERA || requestCode == REQ_CODE_FROM_GALLERY) {
			Uri uri = data.getData(); // 获取图片的url
			if (uri != null) { // 根据路径拿到文件
				startPhotoZoom(uri); // 开始对图片进行剪切操作
			} else { // 代表有缩略图
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.get("data");
					cacheBitmap(bitmap);
					File file = getTempFile();
					if (file != null && file.exists()) {
						// A camera thumbnail is cropped from the temp file, while a gallery
						// thumbnail is uploaded without cropping.
						if (requestCode == REQ_CODE_FROM_CAMERA) {// 从相机获取的数据需要剪切一下
							startPhotoZoom(Uri.fromFile(file));
						} else {
							HttpExcutor.getInstance().uploadRequest(1, url, file.getAbsolutePath(), ImageBean.class, null, this);
							System.out.println("ddd"+file.getAbsolutePath());
						}
					}
				} else {
					Toast.makeText(mContext, getString(R.string.user_info_get_local_pic_error), Toast.LENGTH_SHORT).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static File savePicToSdcard(Bitmap b, String strFileName) {
		// Keeps only the last path segment, so a/b/c.png becomes c.png under the external root
		// plus /share/jshare; an existing file is replaced, and null is returned if writing fails.
		String fileName = strFileName.substring(strFileName.lastIndexOf("/") + 1);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + DAJIE_CAMPUS_ROOT_DIR;
		File dajie_dir = new File(path);
		if (!dajie_dir.exists()) {
			dajie_dir.mkdirs();
		}

		File dajie_file = new File(dajie_dir, fileName);
		if (dajie_file.exists()) {
			dajie_file.delete();
		}

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dajie_file);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dajie_file;
	}

	/** 开始裁切 */
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 150x150, returned as a bitmap in the data extra under
		// REQ_CODE_FROM_ZOOM.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM); // 裁剪完的图片会在onActivityResult中获取到
	}

}
