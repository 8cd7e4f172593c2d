/*
 * Lets the user enter an external order number for the order given by the "orderId" extra. The
 * same form submits a new number or updates an existing one, depending on the "isUpdate" extra.
 * The confirm button rejects empty input and otherwise shows a confirmation dialog. Its positive
 * button shows a loading dialog and sends request type "77" (submit) or "78" (update) with the
 * order id, the local user id and the number. A BaseResponseBean reply for either type opens
 * MyTryListActivity and closes this screen; an HttpErrorEvent for either type closes the loading
 * dialog and shows the server message.
 */
package com.share.pro.trytest.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

/***
 * 
 * 提交订单号/修改订单号 界面
 *
 */
public class SubmitOrderActivity extends BaseActivity {
	String orderId = "";
	EditText orderNum;
	Button suerOkbt,canlebt;   //确 定 按钮，取消按钮
	/**
	 * Defaults to false when the extra is missing, which selects the submit request "77".
	 */
	boolean isUpdate;  //是否是修改
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submiteorder_dialog);
		orderId = getIntent().getStringExtra("orderId");
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		orderNum = (EditText) findViewById(R.id.orderNum);
		suerOkbt = (Button) findViewById(R.id.suerOkbt);
		canlebt = (Button) findViewById(R.id.canlebt);
		canlebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		suerOkbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String outsideOrderNo = orderNum.getText().toString().trim();
				// The text is trimmed first, so input of only spaces is rejected as empty.
				if (!TextUtils.isEmpty(outsideOrderNo)) {
					dialog("您提交的订单号为：" + outsideOrderNo + ",请确保订单号的正确性~");
				} else {
					Toast.makeText(mContext, "订单号不能为空~", Toast.LENGTH_SHORT).show();
				}
			}
		});
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
    /**
     * 修改订单请求
     * @param outsideOrderNoTemp
     */
    private void getMainUpdateRequest(String outsideOrderNoTemp) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "78";

		BodyRequestBean body = new BodyRequestBean();
		body.orderId = orderId;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.outsideOrderNo = outsideOrderNoTemp;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}
    /**
     * 提交订单请求
     * @param outsideOrderNoTemp
     */
	private void getMainRequest(String outsideOrderNoTemp) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "77";

		BodyRequestBean body = new BodyRequestBean();
		body.orderId = orderId;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.outsideOrderNo = outsideOrderNoTemp;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}
	
	/***
	 * 提交订单，更新界面
	 */
	public void onEventMainThread(BaseResponseBean event) {
		// Only replies tagged with this activity's class are handled, since other screens receive
		// the same event type.
		if (event == null || event.currentClass != this.getClass()) {
			return;
		}
		// Submit and update end the same way, by moving to the trial list.
		if ("77".equals(event.getT()) || "78".equals(event.getT())) {
			closeLoadingDialog();
			Intent in = new Intent(mContext, MyTryListActivity.class);
			startActivity(in);
			// Finishing removes this form from the back stack, so pressing back does not return to
			// it.
			finish();
		}
	}
	
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event==null||event.currentClass!=this.getClass()) {
			return;
		}
		// Only errors for the two order requests close the loading dialog here; every error is
		// still passed to the base handler below.
		if ("77".equals(event.t) || "78".equals(event.t)) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
		}
		super.onEventMainThread(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate, so the destroyed activity stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}

	protected void dialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(content);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				positiveButtonListener);
		builder.setNegativeButton("取 消",
				negativeButtonListener);
		builder.create().show();
	}

	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The loading dialog stays open until one of the two handlers above sees a reply or an
			// error for type "77" or "78".
			showLoadingDialog();
			// The number is read from the field again here rather than passed from the click that
			// checked it.
			String outsideOrderNo = orderNum.getText().toString().trim();
			if (isUpdate) {
				getMainUpdateRequest(outsideOrderNo);
			} else {
				getMainRequest(outsideOrderNo);
			}
		}
	};

	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
}
