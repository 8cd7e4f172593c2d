/*
 * Builds the settings screen, where each row opens another activity or action and passes a code to
 * getDaDian, and adds a version check. onResume hides the personal and money sections when no
 * local user id is stored. Tapping the update row sends request type 63 through HttpExcutor, and
 * the reply comes back through EventBus as an UpdateResponseBean. onEventMainThread stores
 * updateUrl and then either starts the download at once, asks first with a dialog, or reports that
 * the app is current. The dialog's positive button reads that same updateUrl field, so the field
 * is always set before the dialog can appear.
 */
package com.share.pro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.AboutUsActivity;
import com.share.pro.activity.ChangePWDActivity;
import com.share.pro.activity.ExchangeActivity;
import com.share.pro.activity.ExchangeRecordActivity;
import com.share.pro.activity.OftenQuestionActivity;
import com.share.pro.activity.PersonalActivity;
import com.share.pro.activity.QQListActivity;
import com.share.pro.activity.ShareMainActivity2;
import com.share.pro.activity.VipActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.UpdateResponseBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.ApplicationDialogUtils;
import com.share.pro.util.Preferences;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

public class SettingFragment extends BaseFragment2 implements View.OnClickListener {
	LinearLayout personmoreLayout; // 个人信息更多布局
	LinearLayout moneyLayout;
	/**
	 * updateUrl is set from each update reply and read later by positiveButtonListener, so it
	 * holds the URL of the most recent check.
	 */
	String updateUrl;
	/* 个人信息 */
	private RelativeLayout personlayout,qqimm;
	/* 下线信息 */
	private RelativeLayout offline_layout;
	/* 修改密码 */
	private RelativeLayout personpwdLayout;
	/* 兑换明细 */
	private RelativeLayout  exchangeRecordLayout;
	/* 常见问题 */
	private RelativeLayout oftenLayout;
	/* 同步反馈 */
	private RelativeLayout synBackLayout;
	private RelativeLayout aboutUsLayout;// 关于我们
	/* 版本更新 */
	private RelativeLayout updatelayout;
	/*兑换话费 */
	private RelativeLayout exchangeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settting_layout);
		personlayout = (RelativeLayout) findViewById(R.id.personlayout);
		qqimm = (RelativeLayout) findViewById(R.id.qqimm);
		offline_layout = (RelativeLayout) findViewById(R.id.offline_layout);
		personpwdLayout = (RelativeLayout) findViewById(R.id.personpwdLayout);
		exchangeLayout = (RelativeLayout)findViewById(R.id.exchangeLayout);
		exchangeRecordLayout = (RelativeLayout) findViewById(R.id.exchangeRecordLayout);
		oftenLayout = (RelativeLayout) findViewById(R.id.oftenLayout);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.aboutUsLayout);
		updatelayout = (RelativeLayout) findViewById(R.id.updatelayout);
		synBackLayout = (RelativeLayout) findViewById(R.id.synBackLayout);
		/* 关于我们 */
		aboutUsLayout.setOnClickListener(this);
		/* 常见问题 */
		oftenLayout.setOnClickListener(this);
		/* 版本更新 */
		updatelayout.setOnClickListener(this);
		/* 兑换明细 */
		exchangeRecordLayout.setOnClickListener(this);
		/*兑换话费 */
		exchangeLayout.setOnClickListener(this);
		/* 个人信息 */
		personlayout.setOnClickListener(this);
		personpwdLayout.setOnClickListener(this);
		qqimm.setOnClickListener(this);
		/* 同步反馈 */
		synBackLayout.setOnClickListener(this);
		/* 下线信息 */
		offline_layout.setOnClickListener(this);

		personmoreLayout = (LinearLayout) findViewById(R.id.personmoreLayout);
		moneyLayout = (LinearLayout) findViewById(R.id.moneyLayout);

		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.setting));
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		mTitleBack.setVisibility(View.GONE);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShareMainActivity2) getActivity()).showMenu(); //  返回到主界面
				getDaDian("2002"); // 返回主页 打点
			}
		});
		// The isRegistered guard keeps the instance from being registered twice; the
		// UpdateResponseBean reply reaches this fragment only through this registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Visibility is worked out again on every resume, so a login or logout done in another
	 * activity shows up when the user comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Preferences.getInstance(mContext);
		String uerid = Preferences.readlocalUserId(mContext);
		if(TextUtils.isEmpty(uerid)){
			personmoreLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.GONE);
		}else{
			personmoreLayout.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds an Intent by appending key to a fixed URI and starts it, returning true. If starting
	 * fails for any reason (for example, no app handles the URI), the exception is caught, key is
	 * copied to the clipboard with a toast, and false is returned.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			copy(key, mContext);
			Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * content must not be null, because trim is called on it; the trimmed text replaces the
	 * clipboard contents.
	 */
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	
	// 更新对话框按钮监听
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
			ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
			dialogUtils.showDownLoadProgressDialog(mContext, updateUrl);
		}
	};
	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			dialogInterface.dismiss();
		}
	};
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchangeLayout: // 兑换话费
			Intent in = new Intent(mContext,ExchangeActivity.class);
			startActivity(in);
			getDaDian("10044"); // 兑换话费 打点
			break;
		case R.id.personlayout: // 个人信息
			Intent in1 = new Intent(mContext,PersonalActivity.class);
			startActivity(in1);
			getDaDian("10041"); // 去个人信息界面 打点
			break;
		case R.id.offline_layout: // 下线信息
			Intent in2 = new Intent(mContext,VipActivity.class);
			startActivity(in2);
			getDaDian("10042"); // 下线信息 打点
			break;
		case R.id.personpwdLayout: // 修改密码
			Intent in3 = new Intent(mContext,ChangePWDActivity.class);
			startActivity(in3);
			getDaDian("10043"); // 去修改密码 打点
			break;
		case R.id.exchangeRecordLayout: // 兑换记录
			Intent in4 = new Intent(mContext,ExchangeRecordActivity.class);
			startActivity(in4);
			getDaDian("10045"); // 兑换记录 打点
			break;
		case R.id.oftenLayout: // 常见问题
			Intent in5 = new Intent(mContext,OftenQuestionActivity.class);
			startActivity(in5);
			getDaDian("10046"); // 常见问题 打点
			break;
		case R.id.synBackLayout: // 同步反馈
			// A new feedback agent is made on each tap; it syncs first and then opens its feedback
			// screen.
			FeedbackAgent agent = new FeedbackAgent(mContext);
			agent.sync();
			agent.startFeedbackActivity();
			getDaDian("10047");
			break;
		// This only sends the request; the result is handled asynchronously in onEventMainThread.
		case R.id.updatelayout: // 版本更新
			getUpdateRequest();
			getDaDian("10048"); // 版本更新 打点
			break;
		case R.id.qqimm: // qqimm
			Intent in6 = new Intent(mContext,QQListActivity.class);
			startActivity(in6);
			getDaDian("10049"); // qqgroup 打点
			break;
		case R.id.aboutUsLayout: // 关于我们
			Intent in7 = new Intent(mContext,AboutUsActivity.class);
			startActivity(in7);
			getDaDian("10050"); // 关于我们 打点
			break;
		}
	}

	/**
	 * No body is sent, only the request type; the loading dialog shown here is closed when the
	 * reply reaches onEventMainThread.
	 */
	private void getUpdateRequest() {

		showLoadingDialog();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "63";
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, UpdateResponseBean.class,
				mConfigParamTrue, this, null, false);
	}

	public void onEventMainThread(UpdateResponseBean event) {
		// Replies of this bean type reach every registered subscriber, so events whose
		// currentClass is not this fragment's class are ignored.
		if (event == null || event.currentClass != getClass()) {
			return;
		}
		closeLoadingDialog();
		updateUrl = event.getUpdateUrl();
		// A required update (isMust > 0 and isUpdate > 0) downloads at once with no prompt. An
		// optional one, for example isUpdate 1 and isMust 0, shows the dialog with the server
		// message instead.
		if (event.getIsMust() > 0 && event.getIsUpdate() > 0) {
			ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
			dialogUtils.showDownLoadProgressDialog(mContext, updateUrl);
		} else if (event.getIsUpdate() > 0 && event.getIsMust() <= 0) {
			dialog(event.getMessage());
		} else {
			// The up-to-date toast appears only when no update is flagged and updateUrl is empty;
			// if no update is flagged but a URL is present, nothing is shown.
			if (TextUtils.isEmpty(updateUrl))
				Toast.makeText(mContext, "已经是最新版本!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Offers an optional update; the buttons use the shared listeners, and only the positive one
	 * starts a download.
	 */
	protected void dialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("更新", positiveButtonListener);
		builder.setNegativeButton("取 消", negativeButtonListener);
		builder.create().show();

	}

}
