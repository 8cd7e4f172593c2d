/*
 * Collects an ID card number, a name and a set of ID photos, uploads the photos one at a time,
 * then sends the number and name as a type "2090" request. Photos come from the camera, whose file
 * path is kept in path and added in onActivityResult, or from a chooser screen. Any entries in the
 * static mTempDataList are merged into the static mDataList in onResume, and mDataList backs the
 * grid adapter. Submitting runs validation, then a confirm dialog, then an EventBus-driven chain
 * in which each ImageBean event advances currrentTag and starts the next upload. The final upload
 * triggers the credit request, whose response closes the screen.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.ShenfenAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.CustomConstants;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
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

public class RealNameActivity extends BaseActivity {

    TextView signCredit,creditHold;
    TextView creditBalance,redWelfareCredit,credituse;
    TextView startCredit, rechargeCredit,fansCredit, howIncreadeCreditLayout, lookDetal;
    TextView coinCredit, toAuthentication;
    TextView delOne, delTwo, delThr;
    ImageView gridOne, gridTwo, gridThr;
    Button sureBt;
    EditText cardValue, name;
    View contentView = null;
    LinearLayout title, addCrayLayout = null;

    
    private GridView mGridView;
    private ShenfenAdapter mAdapter;
    
    /**
     * Selected images that back the grid and the upload chain. The list is static, so it outlives
     * the activity instance; onCreate and onDestroy both clear it so each visit starts empty.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * Staging list, also static; onResume appends whatever it holds to mDataList and then empties
     * it.
     */
    public static List<ImageItem> mTempDataList = new ArrayList<ImageItem>();
    /**
     * Broadcast action string used by scanDirAsync; it is built from a plain string rather than an
     * Intent constant.
     */
    public final static String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";

    /**
     * Set by takePhoto before the camera starts, so that onActivityResult knows which file the
     * camera wrote.
     */
    private String path = "";// 拍照时保存图片的路径
    private static final int TAKE_PICTURE = 0;
    
    Uri cameraUri = null; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myrealname_layout);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clearing here drops images left over from an earlier instance that shared the static
        // lists.
        mDataList.clear();
        mTempDataList.clear();
        sureBt = (Button) findViewById(R.id.sureBt);
        sureBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String car=cardValue.getText().toString();
                String nam=name.getText().toString();
                // Checks run in this order: empty number, empty name, number length, image count,
                // upload in progress. Each failure shows a toast and stops.
                if(TextUtils.isEmpty(car)||TextUtils.isEmpty(nam)){
                	if(TextUtils.isEmpty(car)){
                		 Toast.makeText(mContext, "身份证号码不能为空~", Toast.LENGTH_SHORT).show();
                		 return;
                	}
                	if(TextUtils.isEmpty(nam)){
                		 Toast.makeText(mContext, "身份证姓名~", Toast.LENGTH_SHORT).show();
                		 return;
                	}                    
                }else{
                	// Only the length is checked, after trimming, so a 17-character entry is
                	// rejected. The untrimmed text is what gets sent later.
                	if(car.trim().length()!=18){
						 Toast.makeText(mContext, "身份证填写不正确~", Toast.LENGTH_SHORT).show();
	                	 return;
					}
                	if( mDataList!=null&&mDataList.size()>0){
                		// At least three images are required; one or two are rejected with a
                		// toast.
                		if(mDataList.size()<3){
                			Toast.makeText(mContext, "上传的图片不够~", Toast.LENGTH_SHORT).show();
   		                	 return;
                		}else{
                			// currrentTag is non-zero while uploads run (1, 2, ...) and is -1
                			// while the credit request is pending, so a second submit is blocked
                			// in both states.
                			if (currrentTag != 0) {
								Toast.makeText(mContext, "图片上传中..~", Toast.LENGTH_SHORT).show();
								return;
							}
                			String content = "请确保身份证图片符合示例标准~";
                			showListDialog(content,true);
                		}
                	}else{
	                	 Toast.makeText(mContext, "图片不能为空，请上传图片~", Toast.LENGTH_SHORT).show();
	                	 return;
                	 }	
				}            	
            }
        });
        cardValue = (EditText) findViewById(R.id.cardValue);
        name = (EditText) findViewById(R.id.name);
        lookDetal = (TextView) findViewById(R.id.lookDetal);
        lookDetal.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置textview文字下滑线
        lookDetal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent in = new Intent(mContext, TaoBaoRuleWebActivity.class);
                in.putExtra("weburl","http://www.share-host.example/shareplatformWap/authenticate.jsp");
                in.putExtra("titleStr","示例详情");
                startActivity(in);
            }
        });

        ((TextView) findViewById(R.id.title_name)).setText("实名认证");
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Leaving with images already chosen asks for confirmation first; with none, the
            	// screen closes directly.
            	if(mDataList!=null&&mDataList.size()>0){
            		dialogYZ("您填写实名认证信息尚未提交审核，是否要放弃本次认证？");
            	}else{
            		onBackPressed();
            	}              
            }
        });
        title = (LinearLayout) findViewById(R.id.title);
        
        mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ShenfenAdapter(mContext,mDataList, mFinalBitmap);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell at position getDataSize(), just past the last image, is the add cell
				// and opens the source picker. Any other cell opens the zoom screen with the whole
				// list and the tapped index.
				if (position == getDataSize()) {
					showPop();
				} else {
					Intent intent = new Intent(mContext, ShenFenImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					startActivity(intent);
				}
			}
		});

    }
    
  
    @Override
	protected void onResume() {
		super.onResume();
		// Moves staged entries into the shown list before refreshing the adapter, so picks made on
		// another screen appear on return.
		if(mTempDataList!=null&&mTempDataList.size()>0){
			mDataList.addAll(mTempDataList);
			mTempDataList.clear();
		}
		mAdapter.setmDataList(mDataList);
		mAdapter.notifyDataSetChanged();
	}
    
    private void dialogYZ(String content) {
    	CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
    	String[] itemStrings = { "确认", "取消" };
    	dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			// Item 0 (confirm) closes the dialog and finishes the activity; item 1 only closes
    			// the dialog.
    			switch (which) {
    			case 0:
    				dialog.cancel();
    				finish();
    				break;
    			case 1:
    				dialog.cancel();
    				break;
    			}
    		}
    	});
    	dialog.setTitle(content);
    	dialog.create().show();
    }
    
    private int getDataSize() {
		// Also serves as the index of the add cell in the grid.
		return mDataList == null ? 0 : mDataList.size();
	}
    /**
     * Builds a type "2090" request whose body carries the locally stored user id, the ID number
     * and the name. It is sent through HttpExcutor, which reports back through the two
     * onEventMainThread handlers below.
     */
    private void getRequestCredit(String idCardTmp,String trueNameTemp){
    		BaseRequestBean bean=new BaseRequestBean();
    		bean.t="2090";
    		BodyRequestBean body=new BodyRequestBean();
    		Preferences.getInstance(mContext);
    		body.userId=Preferences.readlocalUserId(mContext);
    		body.idCard=idCardTmp;
    		body.trueName=trueNameTemp;    		
    		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class, mConfigParamTrue, this, body,false);
    }
    public void onEventMainThread(BaseResponseBean event) {
    	// Responses are shared over EventBus, so only those tagged with this class and type "2090"
    	// are handled.
    	if (event != null&& event.currentClass == getClass()) {
			if ("2090".equals(event.getT())) {
				closeLoadingDialog();
				// The server message is shown if present, otherwise a default success text. Either
				// way the tag resets and the screen finishes.
				if(!TextUtils.isEmpty(event.getMsg())){
					Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "认证成功上传~", Toast.LENGTH_SHORT).show();
				}
				currrentTag = 0;
				finish();
			}
    	}
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
    	// Any error for this class closes the loading dialog and resets currrentTag to 0, which
    	// lets the submit button start over. The error text is toasted only for type "2090".
    	if (event != null&& event.currentClass == getClass()) {
    		closeLoadingDialog();
    		if ("2090".equals(event.t)) {
    			if(!TextUtils.isEmpty(event.msg)){
    				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
    			}
    		}
    		currrentTag = 0;
    		super.onEventMainThread(event);
    	}
    }
    
    private void showPop()
	{
		PopupWindow popupWindow = makePopupWindow(mContext);
		// Anchors the full-screen popup to the title bar, passing Animation.INFINITE (-1) as both
		// pixel offsets.
		popupWindow.showAsDropDown(title, Animation.INFINITE, Animation.INFINITE);
	}
	
    /**
     * Builds a full-screen popup with camera, chooser and cancel buttons. Each button dismisses
     * the window after acting.
     */
    private PopupWindow makePopupWindow(final Context cx) {

		contentView = LayoutInflater.from(mContext).inflate(R.layout.item_popupwindow, null);
		contentView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		
		LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		// 创建一个PopupWindow
		final PopupWindow window = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		Button bt1 = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);

		bt1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				takePhoto();
				window.dismiss();
			}
		});

		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ShenFenImageBucketChooseActivity.class);
            	// Passes the remaining slot count so the chooser cannot go past the image limit.
            	intent.putExtra("can_add_image_size",getAvailableSize());
				startActivity(intent);
				window.dismiss();
			}
		});

		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
			}
		});

		// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
		window.setFocusable(true);
		// 设置允许在外点击消失
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		// A background drawable is set because, on older platform versions, outside-touch and back
		// dismissal rely on one.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setContentView(contentView);
		window.update();

		return window;
	}
    
    private int getAvailableSize() {
		// The result is the limit minus the images already held, clamped so it is never negative;
		// at or above the limit it is 0.
		int availSize = CustomConstants.MAX_SHENFEN_IMAGE_SIZE - mDataList.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}
    
    //拍照
    public void takePhoto(){
	        try {
	           // The file name is the current time in milliseconds, under a myimage folder on
	           // external storage, so each shot gets a new name.
	           File vFile = new File(Environment.getExternalStorageDirectory()
	                    + "/myimage/", String.valueOf(System.currentTimeMillis())
	                    + ".jpg");

	            // If the file is absent its folder is created; if it exists it is deleted first.
	            // Any exception is only printed, and the camera is not launched.
	            if (!vFile.exists()) {
	                File vDirPath = vFile.getParentFile();
	                vDirPath.mkdirs();
	            } else {
	                if (vFile.exists()) {
	                    vFile.delete();
	                }
	            }

	            // 跳转到系统照相机
	                Intent openCameraIntent = new Intent(
	        				MediaStore.ACTION_IMAGE_CAPTURE);
	                // 指定调用相机拍照后照片的储存路径
	                path = vFile.getPath();
	                Uri cameraUri = Uri.fromFile(vFile);
	        		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
	                        cameraUri);
	        		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
            	
                // The photo is added only when the list is below the limit, the camera returned
                // RESULT_OK and a path was recorded.
                if (mDataList.size() < CustomConstants.MAX_SHENFEN_IMAGE_SIZE && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) 
				{
                		ImageItem item = new ImageItem();
                	    item.sourcePath = path;
                	    mDataList.add(item);
                	    scanFileAsync(mContext,path);
                    	scanDirAsync(mContext, path);
				}
                // These scan broadcasts run for every TAKE_PICTURE result, including cancelled
                // ones.
                scanFileAsync(mContext,path);
				scanDirAsync(mContext, path);            	
            default:
                break;
        }

    }
    /**
     * Writes the bitmap as JPEG at quality 100. Returns the given path on success, "" on
     * IOException, and the path unchanged for a null bitmap without writing anything.
     */
    public static String savePicToSdcard(Bitmap bitmap,String pathTemp) {
		if (bitmap !=null) {
			File destFile = new File(pathTemp);
			try {
				OutputStream os = new FileOutputStream(destFile);
				bitmap.compress(CompressFormat.JPEG, 100, os);
				os.flush();
				os.close();

			} catch (IOException e) {
				pathTemp = "";
			}
			
		}
		return pathTemp;
	}
    
    /**
     * Returns false if the file cannot be opened or flushing and closing fail; otherwise it
     * returns the compress result.
     */
    public boolean saveBitmap2file(Bitmap bmp, String filename) {
        CompressFormat format = CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
			stream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			return false;
		}
        boolean result = bmp.compress(format, quality, stream);
        try {
            stream.flush();
            stream.close();
        } catch (IOException e) {
            return false;
        }
        return result;
    }
    
    /**
     * Asks the media scanner to index one file so the photo shows up in galleries.
     */
    public void scanFileAsync(Context ctx, String filePath) {  
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
        scanIntent.setData(Uri.fromFile(new File(filePath)));  
        ctx.sendBroadcast(scanIntent);  
    }  
    
    public void scanDirAsync(Context ctx, String dir) {  
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);  
        scanIntent.setData(Uri.fromFile(new File(dir)));  
        ctx.sendBroadcast(scanIntent);  
    }  

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
            // Only the first back press is handled, not auto-repeats. It goes through the same
            // confirm-or-close logic as the title back arrow and is always consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	if(mDataList!=null&&mDataList.size()>0){
        		dialogYZ("您填写实名认证信息尚未提交审核，是否要放弃本次认证？");
        	}else{
        		onBackPressed();
        	}
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        
    }
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();

    	// Clears the static lists so the next instance does not inherit this instance's images.
    	if (mDataList != null) {
			mDataList.clear();
		}
    	if(mTempDataList!=null){
    		mTempDataList.clear();
    	}
    }
    
    /**
     * Upload progress. 0 means idle or uploading the first image, n is the index of the image now
     * uploading, and -1 means all images are done and the credit request is pending.
     */
    int currrentTag=0;
    private void showListDialog(String content,boolean isDel) {
    	CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
    	String[] itemStrings = { "确认", "取消" };
    	dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
    		  @Override
    		public void onClick(DialogInterface dialog, int which) {
    			switch (which) {
    			case 0:
    				showLoadingDialog();
    				currrentTag=0;
    				// Starts the chain with image 0. The submit checks ensure at least three
    				// entries, so index 0 exists.
    				HttpExcutor.getInstance().uploadTaobaoRequest(currrentTag, "http://www.share-host.example/shareplatform/uploadUserAuthenticateImgs.htm", mDataList.get(currrentTag).sourcePath, null, ImageBean.class, null, mContext);
    				dialog.cancel();
    				break;
    			case 1:
    				dialog.cancel();
    				break;
    			}
    		}
    	});
    	dialog.setTitle(content);
    	dialog.create().show();
    }
  

    public void onEventMainThread(ImageBean event) {
    	// Only successful upload events ("100") for this class continue the chain, and none do
    	// once currrentTag is -1.
    	if (event != null&& "100".equals(event.getT())) {
    		if(currrentTag>=0&& event.currentClass==getClass()){
    			showLoadingDialog();
				// Example with three images: the events move the tag 0→1 (upload index 1), then
				// 1→2 (upload index 2), then 2→3. At 3, size 3 is not greater than 3, so the else
				// branch runs.
				currrentTag=currrentTag+1;
				Toast.makeText(mContext, "成功上传" + currrentTag + "张", Toast.LENGTH_SHORT).show();
				if(mDataList!=null){
					if (mDataList.size() > currrentTag) {
						HttpExcutor.getInstance().uploadTaobaoRequest(currrentTag, "http://www.share-host.example/shareplatform/uploadUserAuthenticateImgs.htm", mDataList.get(currrentTag).sourcePath, null, ImageBean.class, mConfigParamTrue, this);							
					} else {
						// The tag ends at -1, which blocks both further uploads and resubmission,
						// and the credit request is then sent with the current field text.
						currrentTag = 0;
						if (currrentTag <= 0) {
							currrentTag = -1;
							String car=cardValue.getText().toString();
			        		String nam=name.getText().toString();
			                getRequestCredit(car,nam);
						}
					}
					
				}    			
    		}
		}
	}
}
