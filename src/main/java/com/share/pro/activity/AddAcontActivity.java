/*
 * Adds a Wangwang account through two server round trips. Confirming sends request "2089" with the
 * entered id, and the RedWWBean reply gives a comma-separated list of URLs. A background thread
 * downloads these and Base64-encodes them through wwUrlStr; back on the UI thread, request "2075"
 * sends that string with the id and user id. Its reply returns the id to the caller with result
 * code 12 and closes the screen, while errors close the loading dialog and show the server's
 * message.
 */
package com.share.pro.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedWWBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.http.HttpUrlUtils;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

@TargetApi(Build.VERSION_CODES.FROYO)
public class AddAcontActivity extends BaseActivity {
	EditText updateName;
	Button suerOkbt;
	Button canlebt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_account_dialog);
		updateName = (EditText) findViewById(R.id.updateName);
		updateName.setHint("填写旺旺账号");

		suerOkbt = (Button) findViewById(R.id.suerOkbt);
		canlebt = (Button) findViewById(R.id.canlebt);

		canlebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		suerOkbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = updateName.getText().toString().trim();
				if (!TextUtils.isEmpty(name)) {
					// The loading dialog stays up across both requests and is closed by the "2075"
					// reply or by an error.
					showLoadingDialog();
					getMainRequestUrl(name);
				} else {
					Toast.makeText(mContext, "账号不能为空~", Toast.LENGTH_SHORT).show();
				}

			}
		});
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * The id is read from the field again at send time, not taken from the first request.
	 */
	private void getMainRequest(String baseurl) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2075";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.wlevelStr = baseurl;
		String name = updateName.getText().toString().trim();
		body.wangwangId = name;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Only replies whose t is "2075" finish the screen; other BaseResponseBean replies for this
	 * class are ignored.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (null != event && event.currentClass == this.getClass()) {
			if ("2075".equals(event.getT())) {
				closeLoadingDialog();
				Toast.makeText(mContext, "旺旺ID添加成功~", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("data", updateName.getText().toString().trim());
				setResult(12, intent);
				this.finish();

			}
		}
	}

	public void onEventMainThread(RedWWBean event) {
		if (null != event && event.currentClass == this.getClass()) {
			// A missing or empty URL list stops the flow here, before any download.
			if ("2089".equals(event.getT()) && !TextUtils.isEmpty(event.getWwUrl())) {
				final String wwUrl = event.getWwUrl();
				// The pages are fetched off the main thread; the check is sent back on it.
				new Thread(new Runnable() {
					public void run() {
						final String baseUrl = wwUrlStr(wwUrl);
						runOnUiThread(new Runnable() {
							public void run() {
								getMainRequest(baseUrl);
							}
						});
					}
				}).start();
			}
		}
	}

	private void getMainRequestUrl(String oldN) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2089";
		BodyRequestBean body = new BodyRequestBean();
		body.wangwangId = oldN;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, RedWWBean.class, mConfigParamTrue, this, body, false);
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Only errors from this screen's own requests close the dialog and reach the base handler.
		if (null != event && event.currentClass == this.getClass()) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			super.onEventMainThread(event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate, so the finished activity receives no more
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Downloads each URL in sb and joins the Base64 bodies. For "a,b" the result is A|B|, with
	 * each body followed by | and one closing comma; a single URL gives A,. Empty entries and
	 * failed downloads are skipped silently, and empty input returns an empty string.
	 * Base64.DEFAULT also puts line breaks into each encoded body.
	 */
	private String wwUrlStr(String sb) {
		StringBuilder sbB = new StringBuilder();
		if (!TextUtils.isEmpty(sb)) {
			if (sb.contains(",")) {
				String[] singleUrls = sb.split(",");
				StringBuilder sbSingle = new StringBuilder();
				for (String singleUrl : singleUrls) {
					if (!TextUtils.isEmpty(singleUrl)) {
						try {
							String base64singleStr = Base64.encodeToString(HttpUrlUtils.getInstance().sendGet(singleUrl).getBytes(), android.util.Base64.DEFAULT);
							sbSingle.append(base64singleStr + "|");
						} catch (Exception e) {

						}
					}
				}
				sbB.append(sbSingle.toString() + ",");

			} else {
				try {
					String base64Str = Base64.encodeToString(HttpUrlUtils.getInstance().sendGet(sb).getBytes(), android.util.Base64.DEFAULT);
					sbB.append(base64Str + ",");
				} catch (Exception e) {

				}

			}

		}
		return sbB.toString();

	}
}
