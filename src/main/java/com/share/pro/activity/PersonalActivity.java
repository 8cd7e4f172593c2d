/*
 * Shows the signed-in user's profile and earnings figures and handles changing the avatar.
 * onCreate binds the views, creates the image loader, shows a loading dialog and registers for
 * EventBus. Each onResume posts a profile request for the stored user id. The reply arrives as a
 * PersonBean event on the main thread and fills the views. The avatar flow runs from gallery or
 * camera, through a crop screen, to a fixed temp file that is uploaded. The resulting ImageBean
 * event changes Utility.mmTime, so later avatar URLs carry a new version parameter.
 */
package com.share.pro.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.app.ShareApplication;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.bean.PersonBean;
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

@TargetApi(16)
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. The gallery and camera values also match the item
     * positions in showListDialog's list, which compares the tapped index with them directly.
     */
    private static final int REQ_CODE_FROM_GALLERY = 0;
    private static final int REQ_CODE_FROM_CAMERA = 1;
    private static final int REQ_CODE_FROM_ZOOM = 2;
    /**
     * Both dirs are appended to a storage root.
     */
    public static final String SHARE_ROOT_DIR = "/share/jshare";
    /**
     * Directory for the avatar temp file. getTempFile appends it to external storage when that is
     * mounted, else to the app's files directory.
     */
    public static final String SHARE_IMG_ROOT_DIR = "/share/image_cache";
    TextView nickName, nannickName, nvnickName, updateNin, lotteryEarnCoin;
    ImageView headpic;
    /**
     * Created lazily by initFinalBitmap. onCreate calls getFinalBitmap before any event can
     * arrive, so the handlers that call display normally find it set.
     */
    FinalBitmap mFinalBitmap = null;
    LinearLayout editePic;
    TextView inventMa, crayTotal, inventCopy, updatePwd, fwdLayout,
            lookoffline, lookDetail, fast_earn_look;
    Button exitBt;
    TextView account, accountBalance, allEarning, dailyEarnCoin, day30IpCount,
            oneselfEarning, shareCount, todayIpCount, traineeEarning,
            quickEarnCoin, headImge;
    String  niNa;
    /**
     * Fixed upload file from getTempFile. cacheBitmap recreates it if it is still null.
     */
    private File tempFile = null;
    /**
     * Latest profile reply, or null before the first one. It is passed to PersonInfoActivity as
     * the "personBean" extra.
     */
    PersonBean person = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_layout);
        TextView mTitleTV = (TextView) findViewById(R.id.title_name);
        mTitleTV.setText(getResources().getString(R.string.person));
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        editePic = (LinearLayout) findViewById(R.id.editePic);
        editePic.setOnClickListener(PersonalActivity.this);
        nannickName = (TextView) findViewById(R.id.nannickName);
        nvnickName = (TextView) findViewById(R.id.nvnickName);
        nickName = (TextView) findViewById(R.id.nickName);
        lotteryEarnCoin = (TextView) findViewById(R.id.lotteryEarnCoin);
        // Must run before the event handlers fire, since they display the avatar through
        // mFinalBitmap.
        getFinalBitmap(mContext);
        tempFile = getTempFile();
        ImageView mTitleGod = (ImageView) findViewById(R.id.title_god);
        mTitleGod.setVisibility(View.VISIBLE);
        mTitleGod.setImageResource(R.drawable.button_imm_bg);
        mTitleGod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // An empty stored chat user id sends the user to login instead of the chat screen.
                // getDaDian runs in both cases.
                Preferences.getInstance(mContext);
                String uerid = Preferences.readlocalHxUserId(mContext);
                if (TextUtils.isEmpty(uerid)) {
                    Intent in = new Intent(mContext, LoginActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(mContext, IMMainActivity.class);
                    startActivity(in);
                }
                getDaDian("10051");
            }
        });
        exitBt = (Button) findViewById(R.id.exitBt);
        exitBt.setOnClickListener(this);

        account = (TextView) findViewById(R.id.account);
        accountBalance = (TextView) findViewById(R.id.accountBalance);
        allEarning = (TextView) findViewById(R.id.allEarning);
        dailyEarnCoin = (TextView) findViewById(R.id.dailyEarnCoin);
        day30IpCount = (TextView) findViewById(R.id.day30IpCount);
        oneselfEarning = (TextView) findViewById(R.id.oneselfEarning);
        shareCount = (TextView) findViewById(R.id.shareCount);
        todayIpCount = (TextView) findViewById(R.id.todayIpCount);
        traineeEarning = (TextView) findViewById(R.id.traineeEarning);
        quickEarnCoin = (TextView) findViewById(R.id.quickEarnCoin);
        inventMa = (TextView) findViewById(R.id.inventMa);
        inventCopy = (TextView) findViewById(R.id.inventCopy);
        crayTotal = (TextView) findViewById(R.id.crayTotal);
        inventCopy.setOnClickListener(this);
        headpic = (ImageView) findViewById(R.id.headpic);
        // setFlags replaces the paint's existing flag set with the underline flag instead of
        // adding to it. The same call is repeated for each clickable text below.
        inventCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Preferences.getInstance(mContext);
        // The invitation code shown is the local user id. inventCopy copies whatever text this
        // view holds.
        inventMa.setText(Preferences.readlocalUserId(mContext));
        fwdLayout = (TextView) findViewById(R.id.fwdLayout);
        fwdLayout.setOnClickListener(this);
        fwdLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lookoffline = (TextView) findViewById(R.id.lookoffline);
        lookoffline.setOnClickListener(this);
        lookoffline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lookDetail = (TextView) findViewById(R.id.lookDetail);
        lookDetail.setOnClickListener(this);
        lookDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fast_earn_look = (TextView) findViewById(R.id.fast_earn_look);
        fast_earn_look.setOnClickListener(this);
        fast_earn_look.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Dismissed only in onEventMainThread(PersonBean), once a reply for this class arrives.
        showLoadingDialog();
        // The check keeps a second register call from reaching EventBus, which rejects a
        // subscriber registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is re-sent on every resume, so the figures refresh after returning from any
        // screen opened here.
        getMainRequest();
    }

    private void getMainRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        // The request type code and the body's user id together select the profile data. The reply
        // is parsed into PersonBean.
        bean.t = "38";
        BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);
        // The parsed reply comes back as a PersonBean event, handled by
        // onEventMainThread(PersonBean), which checks currentClass.
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, PersonBean.class, mConfigParamTrue,
                this, body, false);
    }

    /**
     * 初始化配置图片加载对象
     *
     * @param context
     *            应用程序上下文
     */
    public void initFinalBitmap(Context context) {
        // The null check makes repeated calls return the same loader. It uses 5 load threads, 60%
        // of available memory for the cache, and head_default when a load fails.
        if (mFinalBitmap == null) {

            mFinalBitmap = FinalBitmap.create(context);
            mFinalBitmap.configBitmapLoadThreadSize(5);
            mFinalBitmap.configMemoryCachePercent(0.6f); // 使用60%
            // 的可用内存当缓存大小
            mFinalBitmap.configLoadfailImage(R.drawable.head_default);
        }
    }

    public void onEventMainThread(ImageBean event) {
        // Every registered subscriber receives ImageBean events, so only uploads tagged with this
        // class are acted on.
        if (event != null && event.currentClass == getClass()) {
            // This becomes the version in the avatar URL of the next profile reply. A new value
            // such as "?v=1700000000000" yields a URL the image cache has not stored, so the new
            // picture is fetched.
            Utility.mmTime = String.valueOf(System.currentTimeMillis());
            Toast.makeText(mContext, "头像已成功上传，会存在延迟现象", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        // After the base handling, the avatar is reloaded with the current time as its version, so
        // each error forces a fresh fetch. Any exception while reading preferences or displaying
        // is ignored.
        super.onEventMainThread(event);
        try {
            String url = Preferences.readuserPicPathText(mContext);
            String userid = Preferences.readlocalUserId(mContext);
            mFinalBitmap.display(headpic, url + userid + "?v="
                    + System.currentTimeMillis(), 1);
        } catch (Exception e) {

        }

    }

    /**
     * 获取实例对象
     *
     * @param context
     *            应用程序上下文
     */
    public FinalBitmap getFinalBitmap(Context context) {
        // Returns the single loader, creating and configuring it on first use.
        initFinalBitmap(context);
        return mFinalBitmap;
    }

    public void onEventMainThread(PersonBean event) {
        // Replies meant for other screens share this event type, and currentClass filters them
        // out.
        if (event != null && event.currentClass == getClass()) {
            closeLoadingDialog();
            person = event;
            try {
                String url = Preferences.readuserPicPathText(mContext);
                String userid = Preferences.readlocalUserId(mContext);
                // The URL is the stored picture path prefix, then the user id, then "?v=" and
                // Utility.mmTime. With path "P/", id "42" and mmTime "9", it is "P/42?v=9". An
                // unchanged mmTime gives an unchanged URL, which the cache can serve.
                mFinalBitmap.display(headpic, url + userid + "?v="
                        + Utility.mmTime, 1);
            } catch (Exception e) {

            }
            // Exactly one of the three nickname views stays visible: nannickName for sex 1,
            // nvnickName for sex 2, nickName for any other value.
            if (event.getSex() == 1) {
                nickName.setVisibility(View.GONE);
                nannickName.setVisibility(View.VISIBLE);
                nvnickName.setVisibility(View.GONE);
            } else if (event.getSex() == 2) {
                nickName.setVisibility(View.GONE);
                nannickName.setVisibility(View.GONE);
                nvnickName.setVisibility(View.VISIBLE);
            } else {
                nickName.setVisibility(View.VISIBLE);
                nannickName.setVisibility(View.GONE);
                nvnickName.setVisibility(View.GONE);
            }
            // Each field is written only when non-empty. An absent value leaves the view's
            // previous text, from the layout or an earlier reply.
            if (!TextUtils.isEmpty(event.getLotteryEarnCoin())) {
                lotteryEarnCoin.setText(String.valueOf(event.getLotteryEarnCoin()));
            }
            if (!TextUtils.isEmpty(event.getBean())) {
                crayTotal.setText(String.valueOf(event.getBean()));
            }
            if (!TextUtils.isEmpty(event.getQuickEarnCoin())) {
                quickEarnCoin.setText(String.valueOf(event.getQuickEarnCoin()));
            }

            if (!TextUtils.isEmpty(event.getAccount())) {
                account.setText(String.valueOf(event.getAccount()));
            }
            if (!TextUtils.isEmpty(event.getAccountBalance())) {
                accountBalance.setText(String.valueOf(event.getAccountBalance()));
            }
            if (!TextUtils.isEmpty(event.getAllEarning())) {
                allEarning.setText(String.valueOf(event.getAllEarning()));
            }
            if (!TextUtils.isEmpty(event.getDailyEarnCoin())) {
                dailyEarnCoin
                        .setText(String.valueOf(event.getDailyEarnCoin()));
            }
            if (!TextUtils.isEmpty(event.getDay30IpCount())) {
                day30IpCount.setText(String.valueOf(event.getDay30IpCount()));
            }

            // The nickname goes into all three views, so whichever one is visible shows it.
            if (!TextUtils.isEmpty(event.getNickName())) {
                nvnickName.setText(String.valueOf(event.getNickName()));
                nannickName.setText(String.valueOf(event.getNickName()));
                nickName.setText(String.valueOf(event.getNickName()));
            }

            if (!TextUtils.isEmpty(event.getOneselfEarning())) {
                oneselfEarning.setText(String.valueOf(event.getOneselfEarning()));
            }
            if (!TextUtils.isEmpty(event.getShareCount())) {
                shareCount.setText(String.valueOf(event.getShareCount()));
            }
            if (!TextUtils.isEmpty(event.getTodayIpCount())) {
                todayIpCount.setText(String.valueOf(event.getTodayIpCount()));
            }
            if (!TextUtils.isEmpty(event.getTraineeEarning())) {
                traineeEarning
                        .setText(String.valueOf(event.getTraineeEarning()));
            }

        }
    }

    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View arg0) {
        Intent in = null;
        switch (arg0.getId()) {
            case R.id.editePic:
                in = new Intent(mContext, PersonInfoActivity.class);
                // person is still null if no profile reply has arrived yet.
                in.putExtra("personBean", person);
                startActivity(in);
                getDaDian("10052");
                break;
            case R.id.fwdLayout:
                in = new Intent(mContext, ProfitActivity.class);
                startActivity(in);
                getDaDian("10054");
                break;
            case R.id.inventCopy:
                copy(inventMa.getText().toString(), mContext);
                break;
            case R.id.lookoffline:
                in = new Intent(mContext, OffLineActivity.class);
                startActivity(in);
                getDaDian("10055");
                break;
            case R.id.lookDetail:
                in = new Intent(mContext, FowardActivity.class);
                startActivity(in);
                break;
            case R.id.exitBt:
                Preferences.getInstance(mContext);
                // Stored preferences are cleared before the application-level logout. Any
                // exception from logout is ignored, so the user still reaches login. finish()
                // removes this screen, so Back cannot return to it.
                Preferences.clearAllData(mContext);
                try {
                    ShareApplication.getInstance().logout();
                } catch (Exception e) {
                }
                in = new Intent(mContext, LoginActivity.class);
                startActivity(in);
                finish();
                getDaDian("10056");
                break;
            default:
                break;
        }
    }

    /**
     * 显示修改头像的对话框
     */
    private void showListDialog() {

        // Positions 0 and 1 are compared with REQ_CODE_FROM_GALLERY and REQ_CODE_FROM_CAMERA.
        // Position 2 only dismisses.
        final String[] items = new String[]{
                mContext.getResources().getString(
                        R.string.user_info_from_gallery),
                mContext.getResources().getString(
                        R.string.user_info_from_camera),
                mContext.getResources().getString(
                        R.string.user_info_avatar_cancel)};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(mContext);
        listDialog.setTitle(mContext
                .getString(R.string.user_info_edit_avatar));
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == REQ_CODE_FROM_GALLERY) {
                    selectPhotoFromGallery();
                } else if (which == REQ_CODE_FROM_CAMERA) {
                    takingPicture();
                } else if (which == 2) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * 拍照获取图片
     */
    private void takingPicture() {
        Intent intent = new Intent();
        // No output Uri is given, so the camera app returns a small bitmap in the "data" extra.
        // onActivityResult caches it and sends it to the crop screen.
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQ_CODE_FROM_CAMERA);
    }

    /**
     * Writes the bitmap as a JPEG to tempFile. The caller checks the file with getTempFile, which
     * resolves to the same path.
     */
    private void cacheBitmap(Bitmap mBitmap) {
        FileOutputStream fos = null;
        if (tempFile == null) {
            tempFile = getTempFile();
        }
        try {
            // The file is overwritten on each call with a quality-100 JPEG. A failure to open it
            // removes the old contents, so callers find no file.
            fos = new FileOutputStream(new File(tempFile.getAbsolutePath()));
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            // Removes whatever file remains at that path after the open fails.
            tempFile.delete();
        } finally {
            // Errors from closing the stream are ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ioEx) {
            }
        }
    }

    /**
     * Always returns the same path, such as <external root>/share/image_cache/upload, so each new
     * picture overwrites the last. It creates the parent directories but not the file itself.
     */
    public File getTempFile() {
        File dirFile = null;
        if (checkSDCard()) {
            dirFile = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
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
     * 检查SDCard是否可读写
     *
     * @return
     */
    public boolean checkSDCard() {
        // Only MEDIA_MOUNTED counts. A read-only mount returns false, so getTempFile then uses
        // internal storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从本地选择头像
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The extras ask the picker for a 150x150 bitmap inline. A picker that returns a Uri
        // instead is handled in onActivityResult by sending the Uri to the crop screen.
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        startActivityForResult(intent, REQ_CODE_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data, such as a cancelled picker, returns here without calling super.
        // resultCode itself is never checked.
        if (data == null) {
            return;
        }
        // For request code 12, the "data" string extra becomes the new nickname. Only nickName is
        // updated, not the two gendered views.
        if (requestCode == 12) {
            String updatename = data.getStringExtra("data");
            if (!TextUtils.isEmpty(updatename)) {
                nickName.setText(String.valueOf(updatename));
            }

        } else {
            // Result of the crop screen started by startPhotoZoom. It carries the cropped bitmap
            // in its "data" extra.
            if (requestCode == REQ_CODE_FROM_ZOOM) {
                Bundle extras = data.getExtras();

                if (extras != null) {
                    ByteArrayOutputStream baos = null;
                    DataOutputStream dos = null;
                    try {
                        baos = new ByteArrayOutputStream();
                        Bitmap photo = (Bitmap) extras.getParcelable("data");
                        dos = new DataOutputStream(baos);
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, dos);
                        // The bitmap is written to the temp file, and the file is checked before
                        // it is shown and uploaded. A missing file throws, so display and upload
                        // are skipped.
                        cacheBitmap(photo);
                        File file = getTempFile();
                        if (!file.exists()) throw new FileNotFoundException(file.getAbsolutePath());
                        headpic.setImageBitmap(photo);
                        // The upload reply is parsed as ImageBean. onEventMainThread(ImageBean)
                        // then updates Utility.mmTime.
                        HttpExcutor.getInstance().uploadRequest(1,
                                AppConfig.REST_FILEUPLOADURL,
                                file.getAbsolutePath(), ImageBean.class, null,
                                this);
                    } catch (Exception e) {
                        // Failures here, including a missing "data" bitmap, are printed and the
                        // result is dropped.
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
            }
            // A returned Uri always goes to the crop screen first.
            if (requestCode == REQ_CODE_FROM_CAMERA
                    || requestCode == REQ_CODE_FROM_GALLERY) {
                Uri uri = data.getData();
                if (uri != null) {
                    startPhotoZoom(uri);
                } else {
                    // With no Uri, the bitmap from extras is cached to the temp file. A camera
                    // result is cropped from that file. A gallery result is shown and uploaded
                    // directly, without a crop.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        cacheBitmap(bitmap);
                        // 获取到缓存文件
                        File file = getTempFile();
                        if (file != null && file.exists()) {
                            if (requestCode == REQ_CODE_FROM_CAMERA) {
                                startPhotoZoom(Uri.fromFile(file));
                            } else {
                                headpic.setImageBitmap(bitmap);
                                HttpExcutor.getInstance().uploadRequest(1,
                                        AppConfig.REST_FILEUPLOADURL,
                                        file.getAbsolutePath(),
                                        ImageBean.class, null, this);
                                System.out.println("ddd" + file.getAbsolutePath());
                            }
                        }
                    } else {
                        // Neither a Uri nor extras came back, so the user gets an error toast.
                        Toast.makeText(mContext,
                                getString(R.string.user_info_get_local_pic_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Reached for every request code except 12.
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Saves the bitmap as a PNG under SHARE_ROOT_DIR on external storage. Returns the file, or
     * null if writing throws.
     */
    public static File savePicToSdcard(Bitmap bitmap, String picName) {
        // 这里需要把/去掉
        String name = picName.substring(picName.lastIndexOf("/") + 1);
        // SHARE_ROOT_DIR is appended to the external storage root, and mkdirs creates every level.
        String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + SHARE_ROOT_DIR;
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, name);
        // Any earlier file with that name is deleted before the new one is written.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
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
        return file;
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 crop scaled to 150x150. return-data puts the
        // cropped bitmap in the "data" extra, which the REQ_CODE_FROM_ZOOM branch of
        // onActivityResult reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        super.startActivityForResult(intent, REQ_CODE_FROM_ZOOM);
    }

}
