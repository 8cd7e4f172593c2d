/*
 * Collects proof images for an order and uploads them one at a time, then sends the closing
 * request the launch extras call for. Selected images live in the static mDataList, which the grid
 * adapter and the zoom screen read. Whatever sits in mTempDataList is appended on each onResume,
 * and camera shots are added in onActivityResult. Chosen paths are saved to SharedPreferences in
 * onSaveInstanceState and read back in initData after the activity is recreated. Submitting runs
 * onClick (checks), then showListDialog (confirm), then optionally request 2083. After that, one
 * ImageBean event per uploaded image advances currrentTag until a final request 2079 or 2080, or
 * finish, ends the flow.
 */
package com.pro.share.red.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.bean.RedOrderListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.CustomConstants;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CustomListAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedUploadAcitivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request code 0 passed to startActivityForResult in takePhoto and matched in
	 * onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
	private RedImagePublishAdapter mAdapter;
	private GridView mGridView;
	/**
	 * Static, so it outlives this activity. That is why onCreate and onDestroy clear it. The
	 * adapter holds this same list, and it is passed as a Serializable extra to the zoom screen.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Items waiting here are appended to mDataList on the next onResume and then removed, so each
	 * is added only once.
	 */
	public static List<ImageItem> mTempDataList = new ArrayList<ImageItem>();
	String orderNum;
	String orderRemarkstr;
	boolean isUpdate;
	boolean isHidden = false;
	boolean isOnlyOrderNum = false;// 是否只需要订单编号
	/**
	 * Read from the launch intent and defaults to -1. The values 2 and 3 select the branch in
	 * onClick and in the last step of the upload chain that re-uploads over existing images.
	 */
	int currentStat = 0;
	LinearLayout botomLayout, imgLayout, topLayout;
	TextView orderRemark, taobaoId;
	ScrollView scrollView;
	LinearLayout title;
	String brushOrderId;
	private String path = "";

	int upLoadMax;
	/**
	 * Index of the image currently being uploaded. It starts at 0, grows by one per successful
	 * upload, and is set to -1 after the last image so late ImageBean events are ignored.
	 */
	public int currrentTag = 0;
	/**
	 * Nothing in this class assigns a value other than 0, so grid taps always take the else branch
	 * in initView.
	 */
	private int type = 0;
	/**
	 * Only used to post scroll runnables onto the main thread. Messages get the default handling.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_layout);
		// The static lists still hold the previous screen's images, so they are emptied before
		// anything is loaded.
		mDataList.clear();
		mTempDataList.clear();
		// Only a fresh start wipes the saved paths. On recreation the paths written by
		// saveTempToPref survive and are reloaded in initData.
		if (savedInstanceState == null) {
			removeTempFromPref();// 清空原来的临时目录缓存
		}
		isHidden = getIntent().getBooleanExtra("isHidden", false);
		isOnlyOrderNum = getIntent().getBooleanExtra("isOnlyOrderNum", false);
		currentStat = getIntent().getIntExtra("currentStat", -1);
		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		if (isHidden) {
			topLayout.setVisibility(View.GONE);
		} else {
			topLayout.setVisibility(View.VISIBLE);
		}
		imgLayout = (LinearLayout) findViewById(R.id.ImgLayout);
		if (isOnlyOrderNum) {
			imgLayout.setVisibility(View.GONE);
		} else {
			imgLayout.setVisibility(View.VISIBLE);
		}
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no images chosen the screen closes at once; otherwise the user must confirm
				// discarding them. onKeyDown applies the same rule to the back key.
				if (mDataList == null || mDataList.size() <= 0) {
					onBackPressed();
				} else {
					dialogYZ("您的任务尚未确认完成，是否要放弃本次提交？");
				}
			}
		});
		upLoadMax = getIntent().getIntExtra("upLoadMax", 0);
		// A missing or non-positive extra falls back to 3. The value is written to the shared
		// CustomConstants field, so the label below and the check in onActivityResult both use it.
		// For example, upLoadMax 5 makes the label read "最多5张".
		if (upLoadMax > 0) {
			CustomConstants.MAX_RED_IMAGE_SIZE = upLoadMax;
		} else {
			CustomConstants.MAX_RED_IMAGE_SIZE = 3;
		}
		TextView taskCount = (TextView) findViewById(R.id.taskCount);
		taskCount.setText("上传凭证(最多" + CustomConstants.MAX_RED_IMAGE_SIZE + "张)");
		orderRemark = (TextView) findViewById(R.id.orderRemark);
		taobaoId = (TextView) findViewById(R.id.taobaoId);
		orderNum = getIntent().getStringExtra("orderNum");
		orderRemarkstr = getIntent().getStringExtra("orderRemark");
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		if (!TextUtils.isEmpty(orderNum)) {
			taobaoId.setText(orderNum);
		}
		if (!TextUtils.isEmpty(orderRemarkstr)) {
			orderRemark.setText(orderRemarkstr);
		}
		brushOrderId = getIntent().getStringExtra("brushOrderId");
		title = (LinearLayout) findViewById(R.id.title);
		botomLayout = (LinearLayout) findViewById(R.id.botomLayout);
		botomLayout.setOnClickListener(this);
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText("上传凭证");
		// initView binds the adapter to mDataList before initData fills it; onResume then
		// refreshes the grid with the loaded items.
		initView();
		initData();
		closeKey();
		// Registration is guarded so a second onCreate on the same instance does not register
		// twice. The onEventMainThread methods below receive network results.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void closeKey() {
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public void initView() {

		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new RedImagePublishAdapter(mContext, mDataList, mFinalBitmap);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type == 1) {
					Intent intent = new Intent(mContext,
							RedImageZoomActivity.class);
					intent.putExtra("image_list",
							(Serializable) mDataList);
					intent.putExtra("current_img_position",
							position);
					intent.putExtra("type", type);
					startActivity(intent);
				} else {
					// A position equal to the list size lies past the last image. That cell opens
					// the camera/album popup, and every other cell opens the zoom screen at that
					// image.
					if (position == getDataSize()) {

						showPop();
						getDaDian("10069");
					} else {
						Intent intent = new Intent(mContext,
								RedImageZoomActivity.class);
						intent.putExtra("image_list",
								(Serializable) mDataList);
						intent.putExtra("current_img_position",
								position);
						startActivity(intent);

					}
				}

			}
		});
	}

	/**
	 * Description:[获取GridView Adapter的数据总数]
	 */
	private int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * Paths restored from preferences are added first, and any image_list extra is appended after
	 * them.
	 */
	private void initData() {
		getTempFromPref();

		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent()
				.getSerializableExtra("image_list");
		if (incomingDataList != null)
			mDataList.addAll(incomingDataList);
	}

	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		String img_paths = sp.getString("pref_temp_images", null);

		// A single saved path still passes the ";" test, because saveTempToPref writes a ";" after
		// every path. For "/a/1.jpg;/a/2.jpg;", split yields two entries, since the trailing empty
		// piece is dropped.
		if (!TextUtils.isEmpty(img_paths) && img_paths.contains(";")) {
			String[] pathStr = img_paths.split(";");
			for (String imgPath : pathStr) {
				if (!TextUtils.isEmpty(imgPath)) {
					ImageItem im = new ImageItem();
					im.sourcePath = imgPath;
					mDataList.add(im);
				}

			}
		}
	}

	/**
	 * Ends by removing pref_temp_images and committing, so a later getTempFromPref finds no paths.
	 */
	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		sp.edit().clear();
		sp.edit().commit();
		sp.edit().remove("pref_temp_images").commit();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paths are written before the system may kill the process, so a recreated activity can
		// rebuild its selection.
		saveTempToPref();
	}

	/**
	 * Description:[保存已选择的图片Path到share(临时保留，杀进程后不丢失)]
	 */
	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp",
				Context.MODE_PRIVATE);
		// With no images nothing is written, and the stored value is left as it was.
		if (mDataList != null && mDataList.size() > 0) {
			StringBuilder sbd = new StringBuilder();
			for (ImageItem sb : mDataList) {
				sbd.append(sb.sourcePath + ";");
			}
			sp.edit().putString("pref_temp_images", sbd.toString()).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Items in the temporary list are merged before the adapter is refreshed, so they show up
		// as soon as the screen returns.
		if (mTempDataList != null && mTempDataList.size() > 0) {
			mDataList.addAll(mTempDataList);
			mTempDataList.clear();
		}
		mAdapter.setmDataList(mDataList);
		notifyDataChanged();
	}

	/**
	 * Sends request type 2081 with the user id and order id. Its answer arrives as a
	 * RedOrderListBean in the handler below.
	 */
	private void getUpLoadRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2081";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext)
				.readlocalUserId(mContext);
		body.orderId = brushOrderId;
		HttpExcutor.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL, bean,
						RedOrderListBean.class, mConfigParamTrue, this, body,
						false);

	}

	/**
	 * Closes the loading dialog only when the response was issued for this activity class.
	 */
	public void onEventMainThread(RedOrderListBean event) {
		if (event != null) {
			if (event.currentClass.equals(this.getClass())) {
				closeLoadingDialog();
			}
		}
	}

	/**
	 * Names the file after the current time in milliseconds under myimage on external storage and
	 * stores its path in the path field. onActivityResult reads that field, because the camera
	 * writes to EXTRA_OUTPUT instead of returning data. Any exception is only printed.
	 */
	public void takePhoto() {

		try {
			File vFile = new File(Environment.getExternalStorageDirectory()
					+ "/myimage/", String.valueOf(System.currentTimeMillis())
					+ ".jpg");
			// Missing parent directories are created. A file already at that name is deleted so
			// the camera writes a fresh one.
			if (!vFile.exists()) {
				File vDirPath = vFile.getParentFile();
				vDirPath.mkdirs();
			} else {
				if (vFile.exists()) {
					vFile.delete();
				}
			}
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			path = vFile.getPath();
			Uri cameraUri = Uri.fromFile(vFile);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case TAKE_PICTURE:

			// The shot is added only while under MAX_RED_IMAGE_SIZE and when the camera returned
			// RESULT_OK. With a limit of 3 and 3 images already chosen, the file stays on disk but
			// is not listed.
			if (mDataList.size() < CustomConstants.MAX_RED_IMAGE_SIZE) {
				if (resultCode == RESULT_OK
						&& !TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.sourcePath = path;
					mDataList.add(item);
					// The broadcasts ask the media scanner to index the new file so it appears in
					// galleries.
					scanFileAsync(mContext, path);
					scanDirAsync(mContext, path);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Writes a JPEG at quality 100. It returns pathTemp when the write succeeds or when bitmap is
	 * null, and "" when an IOException occurs.
	 */
	public static String savePicToSdcard(Bitmap bitmap, String pathTemp) {
		if (bitmap != null) {
			File destFile = null;
			destFile = new File(pathTemp);
			try {
				OutputStream os = new FileOutputStream(destFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.flush();
				os.close();
			} catch (IOException e) {
				pathTemp = "";
			}
		}
		return pathTemp;
	}

	/**
	 * 将bitmap写到文件
	 *
	 * @param bmp
	 * @param filename
	 * @return
	 */
	public boolean saveBitmap2file(Bitmap bmp, String filename) {
		// Returns false when the file cannot be opened, otherwise the result of compress. The
		// stream is closed in finally, and close errors are ignored.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;

		try {
			stream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			return false;
		}
		try {
			return bmp.compress(format, quality, stream);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Description:[通知刷新数据]
	 */
	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null) {
			if (event.currentClass == this.getClass()) {
				closeLoadingDialog();
				if (!TextUtils.isEmpty(event.msg)) {
					Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT)
					.show();
				}
				isClick = true;
				super.onEventMainThread(event);
			}
		}
	}

	/**
	 * Dispatches on the response type. 2080 and 2079 show a toast and finish. 2083 means the old
	 * images were removed, so uploading restarts from index 0.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (event != null) {
			if (event.currentClass == this.getClass()) {
				if ("2080".equals(event.getT())) {
					closeLoadingDialog();
					if (!TextUtils.isEmpty(event.getMsg())) {
						Toast.makeText(mContext, event.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "上传凭证成功~", Toast.LENGTH_SHORT)
						.show();
					}

					finish();
				}
				// Request 2079 is sent by getRequestFinishOrder at the end of the upload chain
				// when isHidden is set.
				if ("2079".equals(event.getT())) {
					closeLoadingDialog();
					if (!TextUtils.isEmpty(event.getMsg())) {
						Toast.makeText(mContext, event.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "成功提交审核~", Toast.LENGTH_SHORT)
						.show();
					}

					finish();
				}
				if ("2083".equals(event.getT())) {
					closeLoadingDialog();
					if (!TextUtils.isEmpty(event.getMsg())) {
						Toast.makeText(mContext, event.getMsg(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "成功删除原有图片~",
								Toast.LENGTH_SHORT).show();
					}
					// The upload chain always restarts from the first image after old images are
					// deleted.
					currrentTag = 0;
					if (isClick) {
						isClick = false;
					}
					showLoadingDialog();
					// This first call passes null and mContext as its last arguments. Later
					// uploads in the ImageBean handler pass mConfigParamTrue and this.
					HttpExcutor.getInstance()
							.uploadTaobaoRequest(
									0,
									"http://upload.example/shareplatform/uploadBrushImgs.htm",
									mDataList.get(currrentTag).sourcePath,
									brushOrderId, ImageBean.class, null,
									mContext);
				}
			}
		}
	}

	private void showPop() {
		PopupWindow popupWindow = makePopupWindow(mContext);
		// Anchors the popup under the title bar with offsets of -1 pixels.
		popupWindow.showAsDropDown(title, -1, -1);
	}

	View contentView = null;
	LinearLayout addCrayLayout = null;

	/**
	 * Builds a full-screen popup with camera, album and cancel buttons. Each button dismisses the
	 * popup after acting.
	 */
	private PopupWindow makePopupWindow(Context cx) {
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.item_popupwindow, null);

		contentView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));

		LinearLayout ll_popup = (LinearLayout) contentView
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_2));

		final PopupWindow window = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Button bt1 = (Button) contentView
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) contentView
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) contentView
				.findViewById(R.id.item_popupwindows_cancel);
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				takePhoto();

				window.dismiss();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						RedImageBucketChooseActivity.class);
				// The album screen is told how many more images may be added; see
				// getAvailableSize.
				intent.putExtra("can_add_image_size", getAvailableSize());
				startActivity(intent);
				window.dismiss();
			}
		});

		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// A PopupWindow needs a background drawable for setOutsideTouchable to dismiss it when the
		// user taps outside.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setContentView(contentView);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.update();

		return window;
	}

	/**
	 * Description:[获取可用的还可以添加的图片张数]
	 *
	 * @return
	 */
	private int getAvailableSize() {
		// Subtracts the selected count from CustomConstants.MAX_IMAGE_SIZE, a field onCreate does
		// not set, and never returns less than 0. If the limit were 9 with 4 chosen, this returns
		// 5.
		int availSize = CustomConstants.MAX_IMAGE_SIZE - mDataList.size();
		if (availSize < 0)
			availSize = 0;
		return availSize;
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--)
			s.charAt(i);
		return path;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Paths are wiped here as well, so the next launch does not reload this session's images.
		removeTempFromPref();// 清空原来的临时目录缓存
		if (mDataList != null)
			mDataList.clear();
		if (mTempDataList != null)
			mTempDataList.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.botomLayout:
			// Resetting to 0 makes the size checks below mean "at least one image". With states 2
			// or 3, only the images-required case and the order-number-only case act; any other
			// flag combination does nothing on tap.
			currrentTag = 0;
			if (currentStat == 2 || currentStat == 3) {
				if (isHidden && !isOnlyOrderNum) {
					if (mDataList != null && mDataList.size() > currrentTag) {
						showListDialog("请确保图片的正确性~", true);
					} else {
						// Scrolling is posted so it runs after the current event. The view then
						// scrolls to the bottom, where the image grid is.
						handler.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
						Toast.makeText(mContext, "图片不能为空，请上传图片~",
								Toast.LENGTH_SHORT).show();
					}

				} else if (isOnlyOrderNum) {
					String id = taobaoId.getText().toString().trim();
					if (!TextUtils.isEmpty(id)) {
						getDoTask();
					} else {
						Toast.makeText(mContext, "订单编号不能为空~",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				if (isHidden) {
					if (mDataList != null && mDataList.size() > currrentTag) {
						showListDialog("请确保图片的正确性~", false);
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
						Toast.makeText(mContext, "图片不能为空，请上传图片~",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					String tid = taobaoId.getText().toString();
					if (TextUtils.isEmpty(tid)) {
						Toast.makeText(mContext, "订单编号不能为空~", Toast.LENGTH_SHORT)
						.show();
					} else if (mDataList == null
							|| mDataList.size() <= currrentTag) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								scrollView.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
						Toast.makeText(mContext, "图片不能为空，请上传图片~",
								Toast.LENGTH_SHORT).show();
					} else {
						showListDialog("请确保图片和订单编号的正确性~", false);
					}
				}
			}

			break;
		}
	}

	/**
	 * Confirming shows the loading dialog. With isDel set, existing images are deleted first
	 * (2083) and uploading starts from that response; otherwise uploading of the first image
	 * starts at once. Cancel only closes the dialog.
	 */
	private void showListDialog(final String content, final boolean isDel) {
		final CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		String[] itemStrings = new String[] { "确认", "取消" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					showLoadingDialog();
					if (isDel) {
						getRequestDelPic();
					} else {
						currrentTag = 0;
						HttpExcutor
								.getInstance()
								.uploadTaobaoRequest(
										0,
										"http://upload.example/shareplatform/uploadBrushImgs.htm",
										mDataList.get(currrentTag).sourcePath,
										brushOrderId, ImageBean.class, null,
										mContext);
					}
					dialog.cancel();
					break;
				case 1:
					dialog.cancel();
					break;
				default:
					break;
				}
			}
		});
		dialog.setTitle(content);
		dialog.create().show();
	}

	// 逐张上传图片，全部上传完成后提交订单
	public void onEventMainThread(ImageBean event) {
		if (event != null) {
			// Events of another type, and events arriving after the chain ended (currrentTag -1),
			// are ignored before the class check.
			if (!"100".equals(event.getT())) {
				return;
			}
			if (currrentTag < 0) {
				return;
			}
			if (event.currentClass == this.getClass()) {
				showLoadingDialog();
				isClick = true;
				// Worked case with 3 images: an event moves the index 0→1 and uploads image 1,
				// then 1→2 and uploads image 2. The third event makes it 3, which is not below the
				// size, so the final step runs.
				currrentTag++;
				Toast.makeText(mContext, "成功上传" + currrentTag + "张",
						Toast.LENGTH_SHORT).show();
				if (mDataList != null) {
					if (mDataList.size() > currrentTag) {
						HttpExcutor.getInstance()
								.uploadTaobaoRequest(
										currrentTag,
										"http://upload.example/shareplatform/uploadBrushImgs.htm",
										mDataList.get(currrentTag).sourcePath,
										brushOrderId, ImageBean.class,
										mConfigParamTrue, this);
					} else {
						// Setting 0 makes the following test always true, so the index ends at -1
						// and stray events stop here.
						currrentTag = 0;
						if (currrentTag <= 0) {
							currrentTag = -1;
							// For states 2 or 3 with images required, finishing is the last step.
							// Otherwise request 2079 (isHidden) or 2080 (order number and remark)
							// is sent, and its response closes the screen.
							if (currentStat == 2 || currentStat == 3) {
								if (isHidden && !isOnlyOrderNum) {
									finish();
								}
							} else {
								if (isHidden) {
									getRequestFinishOrder();
								} else {
									getDoTask();
								}
							}
						}
					}

				}

			}
		}

	}

	private void getRequestFinishOrder() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2079";// 上传图片结束
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext)
				.readlocalUserId(mContext);
		// This request sends the order id as brushOrderId; 2083 and 2080 use the orderId field.
		body.brushOrderId = brushOrderId;
		HttpExcutor.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL, bean,
						BaseResponseBean.class, mConfigParamTrue, this, body,
						false);
	}

	private void getRequestDelPic() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2083";// 删除原有的图片
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext)
				.readlocalUserId(mContext);
		body.orderId = brushOrderId;
		HttpExcutor.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL, bean,
						BaseResponseBean.class, mConfigParamTrue, this, body,
						false);
	}

	private void getDoTask() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2080";// 上传图片结束
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext)
				.readlocalUserId(mContext);
		body.orderId = brushOrderId;
		// The order number and remark are read, trimmed, when the request is sent, not when the
		// screen opened.
		body.orderNum = taobaoId.getText().toString().trim();
		body.orderRemark = orderRemark.getText().toString().trim();
		HttpExcutor.getInstance()
				.excutePostRequest(mContext, AppConfig.REST_URL, bean,
						BaseResponseBean.class, mConfigParamTrue, this, body,
						false);
	}

	boolean isClick = true;
	Uri cameraUri = null;

	/**
	 * 异步扫描单个文件
	 *
	 * @param ctx
	 * @param filePath
	 */
	public void scanFileAsync(Context ctx, String filePath) {
		Intent scanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		ctx.sendBroadcast(scanIntent);
	}

	/**
	 * 异步扫描指定目录
	 *
	 * @param ctx
	 * @param dir
	 */
	public void scanDirAsync(Context ctx, String dir) {
		Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
		scanIntent.setData(Uri.fromFile(new File(dir)));
		ctx.sendBroadcast(scanIntent);
	}

	private void dialogYZ(final String content) {
		final CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);

		String[] itemStrings = new String[] { "确认", "取消" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming finishes the activity, whose onDestroy then clears the lists and
				// saved paths. Choosing cancel keeps the screen.
				switch (which) {
				case 0:
					dialog.cancel();
					finish();
					break;
				case 1:
					dialog.cancel();
					break;
				default:
					break;
				}
			}
		});
		dialog.setTitle(content);
		dialog.create().show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled, since repeats are ignored. Returning
		// true consumes it, so the default back handling runs only through onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mDataList == null || mDataList.size() <= 0) {
				onBackPressed();
			} else {
				dialogYZ("您的任务尚未确认完成，是否要放弃本次提交？");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
