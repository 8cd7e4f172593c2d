/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, sex and
 * account visibility. onCreate loads the avatar and QR images through FinalBitmap, fills the
 * labels from the PersonBean extra and registers with EventBus. A gallery or camera pick flows
 * through the crop activity into cacheBitmap's fixed temp file and then an upload, whose ImageBean
 * reply arrives in onEventMainThread. Sex and visibility share one wheel dialog, and filterType,
 * set before it opens, tells onItemClick which list the picked index belongs to. The post
 * request's PersonInfoBean reply then rewrites the labels.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BeanBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.bean.PersonBean;
import com.share.pro.bean.PersonInfoBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.MapSidftWheelDialog;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener,MapSidftWheelDialog.OnItemClickListener {
	/**
	 * Request codes that onActivityResult uses to tell results apart; the zoom code is the crop
	 * step that both the camera and gallery paths can lead into.
	 */
	private static final int REQ_CODE_FROM_GALLERY = 0;
	private static final int REQ_CODE_FROM_CAMERA = 1;
	private static final int REQ_CODE_FROM_ZOOM = 2;
	RelativeLayout editePic;
	RelativeLayout updatenicklayout;
	RelativeLayout sexlayout;
	RelativeLayout hiddenLayout;
	ImageView headpic;
	ImageView erweima ;
	RelativeLayout pwdlayout;
	/**
	 * Appended by getTempFile either to the external storage root or to the app files directory;
	 * SHARE_ROOT_DIR is used only by savePicToSdcard.
	 */
	public static final String SHARE_IMG_ROOT_DIR = "/share/image_cache";
	public static final String SHARE_ROOT_DIR = "/share/jshare";
	FinalBitmap mFinalBitmap = null;
	/**
	 * Set lazily by cacheBitmap and then reused; the name returned by getTempFile is fixed, so
	 * each new avatar overwrites the previous file.
	 */
	private File tempFile = null;
	/**
	 * Read from the "personBean" intent extra and may be null; the PersonInfoBean handler also
	 * needs it before it will relabel the account.
	 */
	PersonBean personBean ;
	TextView nickName ;
	TextView account ;
	TextView sexName ;
	TextView accountBalance;
	TextView allEarning;
	TextView dailyEarnCoin;
	TextView day30IpCount;
	Button exitBt;
	TextView fast_earn_look;
	TextView fwdLayout;
	TextView headImge;
	TextView inventCopy;
	TextView inventMa;
	TextView lookDetail;
	TextView lookoffline;
	TextView oneselfEarning;
	TextView quickEarnCoin;
	TextView shareCount;
	TextView todayIpCount;
	TextView traineeEarning;
	TextView updateNin;
	TextView updatePwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personinfor_layout);
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText(getResources().getString(R.string.person_infor));
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		editePic = (RelativeLayout) findViewById(R.id.editePic);
		editePic.setOnClickListener(this);
		updatenicklayout = (RelativeLayout) findViewById(R.id.updatenicklayout);
		updatenicklayout.setOnClickListener(this) ;
		sexlayout = (RelativeLayout) findViewById(R.id.sexlayout) ;
		sexlayout.setOnClickListener(this);
		hiddenLayout = (RelativeLayout)findViewById(R.id.hiddenLayout);
		hiddenLayout.setOnClickListener(this);
		// The lists and the dialog are built before any row click can open the wheel dialog.
		initFilterdata();
		initWheelDialog() ;
		headpic = (ImageView) findViewById(R.id.headpic) ;
		erweima = (ImageView) findViewById(R.id.erweima);
		pwdlayout = (RelativeLayout) findViewById(R.id.pwdlayout) ;
		pwdlayout.setOnClickListener(this);
		// Must run before the display calls below, because mFinalBitmap starts null.
		initFinalBitmap(mContext);
		String userid = Preferences.readlocalUserId(mContext);
		// The URL is the stored picture path plus the user id, with "?v=" and Utility.mmTime
		// appended; changing mmTime changes the URL. Any exception leaves the view as the layout
		// set it.
		try {
			String url = Preferences.readuserPicPathText(mContext);
			mFinalBitmap.display(headpic, url + userid + "?v="+Utility.mmTime, 1);
		} catch (Exception e) {
		}
		String url2 = "http://www.share-platform.example/shareplatformWap/userqrcode.htm?uid=";
		mFinalBitmap.display(erweima, url2 + userid);
		personBean = (PersonBean) getIntent().getSerializableExtra("personBean") ;
		nickName = (TextView) findViewById(R.id.nickName) ;
		account = (TextView) findViewById(R.id.account) ;
		sexName = (TextView) findViewById(R.id.sexName) ;
		if(personBean != null){
			if(!TextUtils.isEmpty(personBean.getNickName())){
				nickName.setText(personBean.getNickName());
			}
			if(!TextUtils.isEmpty(personBean.getAccount())){
				// Only "0" labels the account as not public; any other value, empty included,
				// labels it public, so "1" or "" shows the public suffix.
				if(!TextUtils.isEmpty(personBean.getIsShowUserInfo()) && "0".equals(personBean.getIsShowUserInfo())){
					account.setText(personBean.getAccount()+ "(不公开)");
				}else{
					account.setText(personBean.getAccount()+ "(公开)");
				}
			}
			// Codes 1 and 2 select the two named labels and anything else, 0 included, shows the
			// undisclosed label; these match the ids built in initFilterdata.
			if(personBean.getSex() == 1){
				sexName.setText("男");
			}else if(personBean.getSex() == 2){
				sexName.setText("女");
			}else{
				sexName.setText("保密");
			}
		}
		// Registration is what routes ImageBean, PersonInfoBean and HttpErrorEvent to the
		// onEventMainThread handlers; the guard avoids registering the same instance twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	private ArrayList<BeanBean> ishidden;
	private ArrayList<BeanBean> xingbie;

	/**
	 * List order fixes the index-to-id mapping that onItemClick relies on: in xingbie, index 0
	 * gives "0", 1 gives "1" and 2 gives "2", and in ishidden, index 0 gives "0" (not public) and
	 * 1 gives "1".
	 */
	private void initFilterdata(){
		xingbie = new ArrayList<BeanBean>();
		BeanBean allTemp = new BeanBean();
		allTemp.setId("0");
		allTemp.setName("保密");
		xingbie.add(allTemp);
		
		allTemp = new BeanBean();
		allTemp.setId("1");
		allTemp.setName("男");
		xingbie.add(allTemp);
		
		allTemp = new BeanBean();
		allTemp.setId("2");
		allTemp.setName("女");
		xingbie.add(allTemp);
		
		ishidden = new ArrayList<BeanBean>();
		allTemp = new BeanBean();
		allTemp.setId("0");
		allTemp.setName("不公开");
		ishidden.add(allTemp);
		
		allTemp = new BeanBean();
		allTemp.setId("1");
		allTemp.setName("公开");
		ishidden.add(allTemp);
	}
	/**
	 * filterType must be set before show(), because the shared dialog reports only an index and
	 * onItemClick picks the list from filterType.
	 */
	private void showSexType() {
		filterType = FilterType.sex ;
		initWheelDialog() ;
		wheelDialog.setTitleString("性别");
		wheelDialog.setItems(xingbie, 1, 0);
		wheelDialog.show();
	}
	private void showENoticeType(){
		filterType = FilterType.isHidden ;
		initWheelDialog() ;
		wheelDialog.setTitleString("是否公开帐号");
		wheelDialog.setItems(ishidden, 1, 0);
		wheelDialog.show();
	}
	MapSidftWheelDialog wheelDialog = null ;
	/**
	 * The one dialog is created once and reused for both lists; each show method replaces only its
	 * title and items.
	 */
	private void initWheelDialog(){
		if(wheelDialog == null ){
			wheelDialog = new MapSidftWheelDialog(mContext, R.style.dialog_change_card);
			wheelDialog.setonItemClickListener(this);
		}
	}
	/**
	 * Uses 5 loader threads and 60% of memory for the cache, and shows head_default whenever a
	 * load fails.
	 */
	public void initFinalBitmap(Context mContext) {
		if (mFinalBitmap == null) {
			mFinalBitmap = FinalBitmap.create(mContext);
			mFinalBitmap.configBitmapLoadThreadSize(5);
			mFinalBitmap.configMemoryCachePercent(0.6f);
			mFinalBitmap.configLoadfailImage(R.drawable.head_default);
		}
	}
	/**
	 * Matching currentClass ignores replies meant for other screens. A new mmTime makes the next
	 * onCreate build a different avatar URL, and headpic already holds the uploaded bitmap.
	 */
	public void onEventMainThread(ImageBean bean){
		if (bean != null && (bean.currentClass == getClass())) {
			Utility.mmTime =String.valueOf(System.currentTimeMillis());
			Toast.makeText(mContext, "头像已成功上传，会存在延迟现象", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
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
	/**
	 * The labels come from the reply bean rather than from the values sent; the account label also
	 * needs personBean and its account to be non-empty.
	 */
	public void onEventMainThread(PersonInfoBean bean){
		if(bean != null && (bean.currentClass == getClass())){
			closeLoadingDialog();
			Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
			if(personBean != null){
				if(!TextUtils.isEmpty(personBean.getAccount())){
					if(!TextUtils.isEmpty(bean.getIsShowUserInfo()) && "0".equals(bean.getIsShowUserInfo())){
						account.setText(personBean.getAccount()+ "(不公开)");
					}else{
						account.setText(personBean.getAccount()+ "(公开)");
					}
				}
			}
			if(bean.getSex() == 1){
				sexName.setText("男");
			}else if(bean.getSex() == 2){
				sexName.setText("女");
			}else{
				sexName.setText("保密");
			}
		}
	}
	/**
	 * Trims the text before copying, so content must be non-null.
	 */
	public static void copy(String content, Context context) { 
        // 得到剪贴板管理器  
        ClipboardManager cmb = (ClipboardManager) context  
        .getSystemService(Context.CLIPBOARD_SERVICE);  
        cmb.setText(content.trim());  
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();  
    } 
	/**
	 * Item positions 0, 1 and 2 map to gallery, camera and cancel in the click handler below.
	 */
	private void showListDialog() {
		final String[] items = new String[] {
				mContext.getResources().getString(R.string.user_info_from_gallery),
				mContext.getResources().getString(R.string.user_info_from_camera),
				mContext.getResources().getString(R.string.user_info_avatar_cancel) };
		new AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.user_info_edit_avatar))
				.setItems(items, new DialogInterface.OnClickListener() {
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
	 * No output URI is supplied, so the result comes back either as a data URI or as an inline
	 * "data" bitmap, and onActivityResult handles both.
	 */
	private void takingPicture() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
	}
	/**
	 * Writes JPEG at quality 100. If the file cannot be opened, any old file there is deleted and
	 * the method returns without writing, so callers check that the file exists.
	 */
	private void cacheBitmap(Bitmap mBitmap) {
		FileOutputStream fos = null;
		if (tempFile == null) {
			tempFile = getTempFile();
		}
		try {
			fos = new FileOutputStream(new File(tempFile.getAbsolutePath()));
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e) {
			tempFile.delete();
			return;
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
	 * Uses external storage when it is mounted and the app files directory otherwise, creating the
	 * parent folder as needed. The name is always "upload", so a later call returns the path
	 * cacheBitmap wrote as long as the storage state has not changed.
	 */
	public File getTempFile() {
		File dirFile;
		if (checkSDCard()) {
			dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + SHARE_IMG_ROOT_DIR);
		} else {
			dirFile = new File(getFilesDir().getAbsolutePath() + SHARE_IMG_ROOT_DIR);
		}
		String filename = "upload";
		File temp = new File(dirFile, filename);
		if (!temp.getParentFile().exists()) {
			temp.getParentFile().mkdirs();
		}
		return temp;
	}
	public boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Asks for a 150 by 150 inline "data" bitmap; a reply without a URI is cached and uploaded
	 * directly in onActivityResult.
	 */
	private void selectPhotoFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		startActivityForResult(intent, REQ_CODE_FROM_GALLERY);

	}
	/**
	 * resultCode is not checked, and a result with null data returns before any branch runs. Code
	 * 12 carries the new nickname, the zoom code carries the cropped bitmap to upload, and the
	 * camera and gallery codes go on to cropping or to an upload.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		if (requestCode == 12) {
			String updatename = data.getStringExtra("data");
			if (!TextUtils.isEmpty(updatename)) {
				nickName.setText(updatename + "");
			}
		} else {
			if (requestCode == REQ_CODE_FROM_ZOOM) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The JPEG written into baos is never read; only the file that cacheBitmap
					// writes is uploaded.
					ByteArrayOutputStream baos = null;
					DataOutputStream out = null;
					try {
						baos = new ByteArrayOutputStream();
						Bitmap photo = extras.getParcelable("data");
						out = new DataOutputStream(baos);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
						cacheBitmap(photo);
						File file = getTempFile();
						// This existence check is how a failed cacheBitmap shows up; the throw
						// skips the preview and the upload and lands in the catch.
						if (!file.exists()) {
							throw new FileNotFoundException(file.getAbsolutePath());
						}
						// The preview is set before the upload starts; if the upload fails, the
						// HttpErrorEvent handler reloads the server copy.
						headpic.setImageBitmap(photo);
						//上传头像
						HttpExcutor.getInstance().uploadRequest(1, AppConfig.REST_FILEUPLOADURL, file.getAbsolutePath(),
								ImageBean.class, null, this);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (baos != null) {
								baos.close();
							}
							if (out != null) {
								out.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// This is a separate if rather than an else, but the zoom code never matches it. With
			// a URI the image goes to cropping; otherwise a camera bitmap is cropped from the
			// cached file, and a gallery bitmap is shown and uploaded as is.
			if (requestCode == REQ_CODE_FROM_CAMERA || requestCode == REQ_CODE_FROM_GALLERY) {
				Uri uri = data.getData();
				if (uri != null) {
					startPhotoZoom(uri);
				} else {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap bitmap = (Bitmap) bundle.get("data");
						cacheBitmap(bitmap);
						File file = getTempFile();
						if (file != null && file.exists()) {
							if (requestCode == REQ_CODE_FROM_CAMERA) {
								startPhotoZoom(Uri.fromFile(file));
							} else {
								headpic.setImageBitmap(bitmap);
								HttpExcutor.getInstance().uploadRequest(1, AppConfig.REST_FILEUPLOADURL,
										file.getAbsolutePath(), ImageBean.class, null, this);
							}
						}
					} else {
						Toast.makeText(mContext, getString(R.string.user_info_get_local_pic_error), Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Keeps only the part after the last "/", so "a/b/c.png" becomes "c.png". It replaces any file
	 * of that name under the external SHARE_ROOT_DIR with a quality 100 PNG and returns the file,
	 * or null if opening or compressing threw.
	 */
	public static File savePicToSdcard(Bitmap bitmap, String picName) {

		FileOutputStream fos = null;
		picName = picName.substring(picName.lastIndexOf("/") + 1);
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + SHARE_ROOT_DIR;
		File temp = new File(filePath);
		// 判断目录是否存在，不存在就创建
		if (!temp.exists()) {
			temp.mkdirs();
		}
		File temp1 = new File(temp, picName);
		if (temp1.exists()) {
			// 如果存在该文件就删除文件
			temp1.delete();
		}
		try {
			fos = new FileOutputStream(temp1);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return temp1;
	}
	/**
	 * Requests a 1:1 crop of 150 by 150, returned inline as the "data" extra that the zoom branch
	 * reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM);
	}
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.editePic:
			showListDialog() ;
			getDaDian("10057");
			break;
		case R.id.updatenicklayout:
			in = new Intent(mContext,UpdateNameActivity.class) ;
			in.putExtra("oldname", nickName.getText().toString());
			// Code 12 matches the nickname branch in onActivityResult, and the current name goes
			// along as "oldname".
			startActivityForResult(in, 12);
			getDaDian("10058");
			break;
		case R.id.sexlayout:
			showSexType() ;
			getDaDian("10059");
			break;
		case R.id.hiddenLayout:
			showENoticeType() ;
			getDaDian("10060");
			break;
		case R.id.pwdlayout:
			in = new Intent(mContext,ChangePWDActivity.class) ;
			startActivity(in);
			getDaDian("10061");
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(int value1, int value2) {
		switch (filterType) {
		case sex:
			try {
				String sexId = xingbie.get(value1).getId();
				// The field not being edited is sent as "-1", so picking index 1 in the sex list
				// posts sex "1" and isShowUserInfo "-1".
				getMainRequest(sexId,"-1");
			} catch (Exception e) {
			}
			break;
		case isHidden:
			try {
				String hiddenId = ishidden.get(value1).getId();
				getMainRequest("-1",hiddenId);
			} catch (Exception e) {
			}	
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a request of type "61" with the stored user id and both fields. The PersonInfoBean
	 * reply is delivered to onEventMainThread, which closes the loading dialog and updates the
	 * labels.
	 */
	private void getMainRequest(String sexTemp,String isShowUserInfoTemp) {
		BaseRequestBean params = new BaseRequestBean();
		params.t = "61";
		BodyRequestBean bean = new BodyRequestBean();
		Preferences.getInstance(mContext);
		bean.userId =Preferences.readlocalUserId(mContext);
		bean.sex = sexTemp;
		bean.isShowUserInfo = isShowUserInfoTemp;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, params, PersonInfoBean.class, mConfigParamTrue, this, bean,false);
	}
	/**
	 * The int passed to each constant is not stored; only the constants themselves matter, in
	 * onItemClick's switch.
	 */
	public enum FilterType{    
		sex(1),isHidden(2);
	    private FilterType(int value) {    
	     
	    }};  
	    //筛选类型  
	    private FilterType filterType = FilterType.sex;  
}
