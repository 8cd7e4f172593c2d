/*
 * Shows the signed-in user's own profile and lets them change it. The first values come from the
 * serialized "personBean" extra, and the avatar comes from the picture base path plus the local
 * user id. A new avatar is chosen from the gallery or the camera. The image can then be cropped,
 * is written to a fixed "upload" temp file and is uploaded. The ImageBean reply resets
 * Utility.mmTime so later avatar URLs change. A nickname edit returns through request code 12. A
 * profile update (t "61") replies with PersonInfoBean, which refreshes the privacy and sex labels.
 * tempFile is shared between caching and uploading: when it is null, the upload is skipped.
 */
package com.share.pro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.bean.PersonBean;
import com.share.pro.bean.PersonInfoBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

public class PersonDetailActivity extends BaseActivity implements
		View.OnClickListener {
	// 存储地址
	public static final String SHARE_ROOT_DIR = "/share/jshare";
	public static final String SHARE_IMG_ROOT_DIR = "/share/image_cache";
	// 从相册中取
	private static final int REQ_CODE_FROM_GALLERY = 0;
	// 拍照的请求码
	private static final int REQ_CODE_FROM_CAMERA = 1;
	// 裁剪的请求码
	private static final int REQ_CODE_FROM_ZOOM = 2;

	TextView lookoffline, lookDetail, fast_earn_look, accountBalance, todayIpCount,
			day30IpCount, shareCount,dailyEarnCoin, quickEarnCoin, fwdLayout,allEarning,oneselfEarning,traineeEarning,
			nickName, updateNin,updatePwd, inventMa,headImge,sexName,account,inventCopy;
	Button exitBt;
	ImageView headpic;
	FinalBitmap mFinalBitmap = null;
	PersonBean personBean;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.personinfor_detail_layout);
		// title
		TextView mTitleTv = (TextView) findViewById(R.id.title_name);
		mTitleTv.setText(getResources().getString(R.string.person_infor_detail));

		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

	
		// personpic
		headpic = (ImageView) findViewById(R.id.headpic);
		initFinalBitmap(mContext);
		try {
			String url = Preferences.readuserPicPathText(mContext);
			String userid = Preferences.readlocalUserId(mContext);
			// Any failure while building or showing the URL is swallowed, leaving the layout's
			// default image.
			mFinalBitmap.display(headpic, url + userid + "?v=" + Utility.mmTime, 1);
		} catch (Exception e) {

		}
		// If the extra is missing, none of the labels below are filled.
		personBean = (PersonBean) getIntent().getSerializableExtra("personBean");
		nickName = (TextView) findViewById(R.id.nickName);
		account = (TextView) findViewById(R.id.account);
		sexName = (TextView) findViewById(R.id.sexName);
		if(personBean!=null){
			if(!TextUtils.isEmpty(personBean.getNickName())){
				nickName.setText(personBean.getNickName());
			}
			if(!TextUtils.isEmpty(personBean.getAccount())){
				// With "0" the account number is still shown but marked "(不公开)"; any other value,
				// including empty, marks it "(公开)".
				if(!TextUtils.isEmpty(personBean.getIsShowUserInfo())&&"0".equals(personBean.getIsShowUserInfo())){
					account.setText(personBean.getAccount()+"(不公开)");
				}
				else {
				account.setText(personBean.getAccount()+"(公开)");
				}
			}
			// Here sex is an int: 1 gives 男, 2 gives 女, any other value clears the label.
			if(personBean.getSex()==1){
				sexName.setText("男");
			}
			else if(personBean.getSex()==2){
				sexName.setText("女");
			}
			else{
				sexName.setText("");
			}
		}
		// The check stops the same subscriber being registered twice with EventBus, which
		// greenrobot EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 初始化FinalBitmap模块
	 */
	public void initFinalBitmap(Context mContext) {
		if (mFinalBitmap == null) {
			mFinalBitmap = FinalBitmap.create(mContext);
			mFinalBitmap.configBitmapLoadThreadSize(5);// 设置显示线程最大并发量
			mFinalBitmap.configMemoryCachePercent((float) 0.6);// 内存缓存占比
			mFinalBitmap.configLoadfailImage(R.drawable.head_default);// 设置加载图片失败默认图片
		}
	}

	// --------------------------------------------------------------------------
	/**
	 * 上传头像
	 */
	public void onEventMainThread(ImageBean event) {
		if ((event != null) && (event.currentClass == getClass())) {
			Utility.mmTime = String.valueOf(System.currentTimeMillis());
			Toast.makeText(mContext, "头像已成功上传，会存在延迟现象", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Unlike the other handlers, this one does not filter by currentClass. After any HTTP
		// error it reloads the avatar with the current time as "v", so a URL never requested
		// before is fetched.
		super.onEventMainThread(event);
				try {
					String url = Preferences.readuserPicPathText(mContext);
					String userid = Preferences.readlocalUserId(mContext);
					mFinalBitmap.display(headpic, url + userid + "?v="+System.currentTimeMillis(), 1);
				} catch (Exception e) {

				}
}
	public FinalBitmap getFinalBitmap(Context mContext) {
		initFinalBitmap(mContext);
		return mFinalBitmap;
	}
	public void onEventMainThread(PersonInfoBean event) {
		if ((event != null) && (event.currentClass == getClass())) {
			// The account text comes from personBean, while privacy and sex come from the reply.
			// If personBean is null or has no account, the account label is left as it was.
			closeLoadingDialog();
			Toast.makeText(mContext,"修改成功", Toast.LENGTH_SHORT).show();
			if(personBean!=null&&!TextUtils.isEmpty(personBean.getAccount())){
				if(!TextUtils.isEmpty(event.getIsShowUserInfo())&&"0".equals(event.getIsShowUserInfo())){
					account.setText(personBean.getAccount()+"(不公开)");
				}
				else {
				account.setText(personBean.getAccount()+"(公开)");
				}
			}
			if(event.getSex()==1){
				sexName.setText("男");
			}
			else if(event.getSex()==2){
				sexName.setText("女");
			}
			else{
				sexName.setText("");
			}
		}
	}

	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// content must not be null, because trim() is called on it.
		cmb.setText(content.trim());
		Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editePic:
			showListDialog();
			break;
		case R.id.updatenicklayout:
			Intent in = new Intent(mContext,
					UpdateNameActivity.class);
			in.putExtra("oldname",nickName.getText().toString());
			// Request code 12 brings the new name back in the "data" extra, as handled in
			// onActivityResult.
			startActivityForResult(in, 12);
			break;
		case R.id.pwdlayout:
			in = new Intent(mContext,
					ChangePWDActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示选项列表，得到选择结果，执行相应操作。
	 */
	private void showListDialog() {
		// The order of the items maps to "which" in the listener: 0 gallery, 1 camera, 2 cancel.
		String[] items = new String[] {
				mContext.getResources().getString(
						R.string.user_info_from_gallery),
				mContext.getResources().getString(
						R.string.user_info_from_camera),
				mContext.getResources().getString(R.string.user_info_avatar_cancel) };

		new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.user_info_edit_avatar))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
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

	/**
	 * Set by cacheBitmap to the upload file, or cleared to null when the file cannot be opened.
	 * onActivityResult treats null as "nothing to upload".
	 */
	private File tempFile = null;

	/**
	 * 拍照获取图片
	 */
	private void takingPicture() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
	}

	/**
	 * 缓存上传文件
	 * 
	 * @param mBitmap
	 */
	private void cacheBitmap(Bitmap mBitmap) {
		FileOutputStream fos = null;
		// getTempFile always returns the same "upload" file, so each new avatar overwrites the
		// previous one.
		if (tempFile == null) {
			tempFile = getTempFile();
		}
		try {
			// If the file cannot be created, nothing is cached and tempFile is cleared.
			fos = new FileOutputStream(new File(tempFile.getAbsolutePath()));
			// Written as JPEG at quality 100; this file is the one that is uploaded.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			// 文件无法创建时不缓存
			tempFile = null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 获取一个文件名，并且判断临时文件夹是否存在
	 * 
	 * @return
	 */
	public File getTempFile() {
		File dirFile;
		// Uses external storage when it is mounted, otherwise the app's files directory. In both
		// cases the image_cache folder is created if it is missing.
		if (checkSDCard()) {
			dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ SHARE_IMG_ROOT_DIR);
		} else {
			String path = getFilesDir().getAbsolutePath() + SHARE_IMG_ROOT_DIR;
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
	 * 检测SD卡 返回true:有卡，false:没有卡
	 * 
	 * @return
	 */
	public boolean checkSDCard() {
		boolean flag = false;
		// Only MEDIA_MOUNTED counts; read-only or any other state falls back to internal storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 从图库中选择图片
	 */
	private void selectPhotoFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// noFaceDetection：关闭人脸识别
		intent.putExtra("noFaceDetection", true);
		// These extras ask the picking app to return a 150×150 bitmap in the result rather than
		// only a URI.
		intent.putExtra("return-data", true);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		
		startActivityForResult(intent, REQ_CODE_FROM_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data, such as one from a cancelled picker, is ignored entirely.
        if(data==null)
        return;
        if(requestCode == 12){
        String updatename = data.getStringExtra("data");
			// An empty name leaves the current label unchanged.
			if(!TextUtils.isEmpty(updatename)){
				nickName.setText(updatename+"");
			}
        return;
        }
		if (requestCode == REQ_CODE_FROM_ZOOM) {
			// 裁剪结果从extras中的"data"取，不用data.getData()
			Bundle extras = data.getExtras();
			if (extras != null) {
				ByteArrayOutputStream bStream = null;
				DataOutputStream ds = null;
				try {
					bStream = new ByteArrayOutputStream();
					Bitmap photo = extras.getParcelable("data");
					ds = new DataOutputStream(bStream);
					photo.compress(Bitmap.CompressFormat.JPEG, 100, ds);
					cacheBitmap(photo);
					
					File file = getTempFile();
					headpic.setImageBitmap(photo);
					if (tempFile != null) {
						// file and tempFile point to the same path because getTempFile is fixed,
						// so the just-cached JPEG is what gets uploaded.
						HttpExcutor.getInstance().uploadRequest(1,AppConfig.REST_FILEUPLOADURL,file.getAbsolutePath(), ImageBean.class, null,this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (bStream != null) {
							bStream.close();
						}
						if (ds != null) {
							ds.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		if (requestCode == REQ_CODE_FROM_CAMERA
				|| requestCode == REQ_CODE_FROM_GALLERY) {
			// A URI, from the gallery or a camera that saved a file, goes to the cropper. Without
			// one, the bitmap must come from the "data" extra.
			Uri uri = data.getData();
			if (uri != null) {
				startPhotoZoom(uri);
			} else {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.get("data");

					cacheBitmap(bitmap);
					File file = getTempFile();
					if (file != null && tempFile != null) {
						// A camera bitmap is cropped first, and its result comes back as
						// REQ_CODE_FROM_ZOOM. A gallery bitmap is shown and uploaded straight
						// away.
						if (requestCode == REQ_CODE_FROM_CAMERA) {
							// 拍照后先裁剪，裁剪结果以REQ_CODE_FROM_ZOOM返回
							startPhotoZoom(Uri.fromFile(file));
						} else {
							headpic.setImageBitmap(bitmap);
							HttpExcutor.getInstance().uploadRequest(1,AppConfig.REST_FILEUPLOADURL,file.getAbsolutePath(), ImageBean.class, null,this);
							System.out.println("ddd"+file.getAbsolutePath());
						}
					}
				} else {
					Toast.makeText(mContext, getString(R.string.user_info_get_local_pic_error), Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Reached for every request code except 12 and null data, since those paths return early.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 把位图保存到share目录下
	 * 
	 * @param bitmap
	 * @param picName
	 * @return
	 */
	public static File savePicToSdcard(Bitmap bitmap, String picName) {
		// Keeps only the last path segment: "a/b/c.png" gives "c.png", and a name with no "/" is
		// used whole, since lastIndexOf returns -1.
		String fileName = picName.substring(picName.lastIndexOf("/") + 1);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + SHARE_ROOT_DIR;
		// SHARE_ROOT_DIR is placed under external storage. mkdirs creates any missing levels.
		File rootDir = new File(path);
		if (!rootDir.exists()) {
			rootDir.mkdirs();
		}

		File file = new File(rootDir, fileName);
		// Any existing file is deleted, then the bitmap is written as PNG. The method returns null
		// if writing throws.
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			return file;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 触发裁剪操作
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");       
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		// A 1:1 aspect ratio with 150×150 output gives a square avatar. return-data puts the
		// bitmap into the result extras read under REQ_CODE_FROM_ZOOM.
		intent.putExtra("aspectY", 1);
		
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		
		intent.putExtra("return-data", true);
		super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM);
	}

	private void getMainRequest(String sexTemp,String isShowUserInfoTemp) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "61";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.sex = sexTemp;
		// Sends the local user id together with the new sex and privacy values. The PersonInfoBean
		// reply is handled by the matching onEventMainThread overload.
		body.isShowUserInfo = isShowUserInfoTemp;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, PersonInfoBean.class,
				mConfigParamTrue, this, body, false);
	}
}
