/*
 * Loads the order's detail (t=86) on every resume and fills the views; the order's state decides
 * whether the add and submit buttons show. Each camera shot is written to a file under myimage on
 * external storage and added to the static mDataList, which the grid adapter reads directly.
 * Submit checks that no upload runs, that a required task text is filled and that there are enough
 * shots, then uploads the shots one at a time, each ImageBean reply (t=100) moving currrentTag to
 * the next, and after the last posts t=87 with the task text. Replies arrive as EventBus events
 * filtered by currentClass and t, and an HttpErrorEvent resets the upload index. onDestroy empties
 * the static lists.
 */
package com.share.pro.phototask.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ImageBean;
import com.share.pro.bean.TaoBaoDetailBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.adapter.ImageGridAdapter;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One Taobao task order (extra orderId; isPuTong for a normal task): its demand, then the proof
 * screenshots taken here, uploaded one by one, and the order submitted for review (86 detail, 87
 * submit).
 */
public class TaoBaoTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Static and shared with the adapter; onDestroy clears it, so it holds only the shots of the
     * screen now open.
     */
    public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
    public static List<ImageItem> mTempDataList = new ArrayList<ImageItem>();
    String orderId;
    String isHasTaskTip;
    String taskTip;
    /**
     * Shots the order asks for; submit needs at least max(this, 1), so a count of 0 still needs
     * one shot.
     */
    int clientImgCount;
    /** Index of the picture being uploaded; -1 when no upload runs. */
    int currrentTag = -1;
    /**
     * File the camera is writing to; saved across recreation so onActivityResult can still add it.
     */
    private String path;
    TextView title, priceTxt, stateTxt, timeTxt, demand;
    EditText taskInput;
    ImageGridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobao_task_layout);
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getBooleanExtra("isPuTong", false) ? "普通任务" : "快速任务");
        findViewById(R.id.title_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        priceTxt = (TextView) findViewById(R.id.priceTxt);
        stateTxt = (TextView) findViewById(R.id.stateTxt);
        timeTxt = (TextView) findViewById(R.id.timeTxt);
        demand = (TextView) findViewById(R.id.demand);
        taskInput = (EditText) findViewById(R.id.taskInput);
        if (savedInstanceState != null) {
            // Recreated while the camera was in front: the shots taken and the one being taken.
            path = savedInstanceState.getString("path");
            // Restores the saved copy of the shots into the static list the adapter reads.
            mDataList.addAll((List<ImageItem>) savedInstanceState.getSerializable("images"));
        }
        mAdapter = new ImageGridAdapter(this, mDataList);
        ((GridView) findViewById(R.id.gridview)).setAdapter(mAdapter);
        findViewById(R.id.addPic).setOnClickListener(this);
        findViewById(R.id.submitBt).setOnClickListener(this);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Closed when the t=86 reply arrives.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid after returning from the camera, and fetches the detail on every
        // resume so state changes show up.
        mAdapter.notifyDataSetChanged();
        getDetailRequest();
    }

    private void getDetailRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "86";
        BodyRequestBean body = new BodyRequestBean();
        body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
        body.taskOrderId = orderId;
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
                TaoBaoDetailBean.class, mConfigParamTrue, this, body, false);
    }

    public void onEventMainThread(TaoBaoDetailBean event) {
        // Replies of other screens and other request types come as the same event type, so they
        // are filtered by class and t.
        if (event == null || event.currentClass != getClass() || !"86".equals(event.getT())) {
            return;
        }
        closeLoadingDialog();
        title.setText(event.getTitle());
        priceTxt.setText(event.getPriceTxt());
        stateTxt.setText(event.getStateTxt());
        timeTxt.setText(event.getTimeTxt());
        // The demand arrives as HTML; an empty one clears the view instead of being parsed.
        demand.setText(TextUtils.isEmpty(event.getDemandHtml()) ? "" : Html.fromHtml(event.getDemandHtml()));
        clientImgCount = event.getClientImgCount();
        isHasTaskTip = event.getIsHasTaskTip();
        taskTip = event.getTaskTip();
        // isHasTaskTip "1" shows the text box and makes it required on submit; the tip serves as
        // hint and as the warning toast.
        taskInput.setVisibility("1".equals(isHasTaskTip) ? View.VISIBLE : View.GONE);
        taskInput.setHint(taskTip);
        // Fills the box only while the user has typed nothing, so the reload on each resume does
        // not overwrite their text.
        if (TextUtils.isEmpty(taskInput.getText()) && !TextUtils.isEmpty(event.getTaskInput())) {
            taskInput.setText(event.getTaskInput());
        }
        // Only a running order (state 1) takes screenshots and a submission.
        int running = "1".equals(event.getState()) ? View.VISIBLE : View.GONE;
        findViewById(R.id.addPic).setVisibility(running);
        findViewById(R.id.submitBt).setVisibility(running);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            onBackPressed();
            break;
        case R.id.addPic:
            // Each shot gets a new file named by the current time in milliseconds; mkdirs creates
            // the folder on first use.
            File file = new File(Environment.getExternalStorageDirectory() + "/myimage/", System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            path = file.getPath();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the picture to that file, which is why
            // onActivityResult reads path and not the returned intent.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(camera, TAKE_PICTURE);
            break;
        case R.id.submitBt:
            // currrentTag of 0 or more means an upload chain is running, so a second tap is
            // refused.
            if (currrentTag >= 0) {
                Toast.makeText(mContext, "图片上传中..~", Toast.LENGTH_SHORT).show();
            } else if ("1".equals(isHasTaskTip) && TextUtils.isEmpty(taskInput.getText().toString().trim())) {
                Toast.makeText(mContext, taskTip, Toast.LENGTH_SHORT).show();
            } else if (mDataList.size() < Math.max(clientImgCount, 1)) {
                Toast.makeText(mContext, "请上传" + Math.max(clientImgCount, 1) + "张任务截图~", Toast.LENGTH_SHORT).show();
            } else {
                showLoadingDialog();
                // Starts the chain at the first shot; each ImageBean reply moves it on.
                currrentTag = 0;
                upload();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled shot or an unset path adds nothing to the grid.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && !TextUtils.isEmpty(path)) {
            ImageItem item = new ImageItem();
            item.sourcePath = path;
            mDataList.add(item);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void upload() {
        // The index picks the shot's path and goes with the request beside the order id.
        HttpExcutor.getInstance().uploadTaobaoRequest(currrentTag, AppConfig.URL_DEVTEST,
                mDataList.get(currrentTag).sourcePath, orderId, ImageBean.class, mConfigParamTrue, this);
    }

    // 逐张上传截图，全部上传完成后提交任务
    public void onEventMainThread(ImageBean event) {
        // Replies that come when no chain runs, for instance after an error reset, are dropped.
        if (event == null || event.currentClass != getClass() || !"100".equals(event.getT()) || currrentTag < 0) {
            return;
        }
        // With three shots the replies move the index 0→1→2→3; at 3 the chain ends, the index
        // returns to -1 and t=87 submits the order.
        currrentTag++;
        if (currrentTag < mDataList.size()) {
            upload();
        } else {
            // Reset before submitting, so the submit button no longer reports an upload in
            // progress.
            currrentTag = -1;
            BaseRequestBean bean = new BaseRequestBean();
            bean.t = "87";
            BodyRequestBean body = new BodyRequestBean();
            body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
            body.taskOrderId = orderId;
            body.taskInput = taskInput.getText().toString().trim();
            HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
                    BaseResponseBean.class, mConfigParamTrue, this, body, false);
        }
    }

    public void onEventMainThread(BaseResponseBean event) {
        // Only the t=87 reply closes the screen; the server's message is shown when it has one,
        // else a default success text.
        if (event != null && event.currentClass == getClass() && "87".equals(event.getT())) {
            closeLoadingDialog();
            Toast.makeText(mContext, TextUtils.isEmpty(event.getMsg()) ? "提交成功~" : event.getMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        if (event != null && event.currentClass == getClass()) {
            // Any failure of this screen's requests ends the upload chain, so the next submit
            // starts again from the first shot.
            currrentTag = -1;
            if (!TextUtils.isEmpty(event.msg)) {
                Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
            }
            super.onEventMainThread(event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
        // Saved as an ArrayList copy, since mDataList is declared as List and putSerializable
        // needs a Serializable.
        outState.putSerializable("images", new ArrayList<ImageItem>(mDataList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static lists would otherwise keep this order's shots for the next order opened.
        mDataList.clear();
        mTempDataList.clear();
    }
}
