/*
 * Shows the user's account centre: balances, credit level, verification state, refund account and
 * the linked wangwang IDs, with each underlined label leading to another screen. Every onResume
 * posts a request of type "2072". Its reply arrives on the main thread as a RedPersonInforBean
 * through EventBus and refills all views, rebuilding the rows in addTaolayout. Deleting an ID
 * posts type "2081", and that reply triggers a fresh "2072" load so the list updates. The isUpdate
 * flag comes from the last reply and gates withdrawal.
 */
package com.pro.share.red.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.ALAccountActivity;
import com.share.pro.activity.AddAcontActivity;
import com.share.pro.activity.BaseActivity;
import com.share.pro.activity.MyCrediteActivity;
import com.share.pro.activity.RealNameActivity;
import com.share.pro.activity.RedAccountActivity;
import com.share.pro.activity.UseMoneyActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedPersonInforBean;
import com.share.pro.bean.WangIdSBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CustomListAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Pattern;

public class RedBaseInforDedtailActivity extends BaseActivity implements
		OnClickListener {
	TextView setAccount, addAccont, creditLevel, expectIncome, actualIncome,
			canUseMoney, canUseLimit, complateWithdrawalMoney,canReturnMoney;
	TextView authMsg,accountMsg,canUseMoneyLayout,lookLevel,startAutor, redbglayout,moneyRecordLayout;
	LinearLayout addTaolayout;
	TextView emptyLayout;
	/**
	 * Last "2072" reply, kept so the setAccount tap can pass it to ALAccountActivity as the "bean"
	 * extra; it stays null until the first reply arrives.
	 */
	RedPersonInforBean bean;
	String issBindPayAccount;
	/**
	 * True when the last reply had a non-empty Alipay account. It starts true, so before any reply
	 * arrives withdrawal opens and RedAccountActivity receives "1".
	 */
	boolean isUpdate = true;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redbaseinfor_layout);
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		complateWithdrawalMoney = (TextView) findViewById(R.id.complateWithdrawalMoney);
		emptyLayout = (TextView) findViewById(R.id.emptyLayout);
		canUseMoneyLayout = (TextView) findViewById(R.id.canUseMoneyLayout);
		canUseMoneyLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		canUseMoneyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a bound refund account only a toast is shown; the same check guards the
				// right_name tap in onClick.
				if(isUpdate){
					Intent in=new Intent(mContext,
							UseMoneyActivity.class);
					startActivity(in);
				}else{
					Toast.makeText(mContext, "未绑定返款账号~", Toast.LENGTH_SHORT).show();
				}
			}
		});
		TextView canUseLimitLayout = (TextView) findViewById(R.id.canUseLimitLayout);
		canUseLimitLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		canUseLimitLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(mContext,
						MyCrediteActivity.class);
				startActivity(in);
			}
		});
		redbglayout = (TextView) findViewById(R.id.redbglayout);
		redbglayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		redbglayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(mContext,
						RedAccountActivity.class);
				// The bound state is passed as the string "1" or "0", not as a boolean extra, so
				// the receiver must read it as a String.
				if(isUpdate){
					in.putExtra("issBindPayAccount", String.valueOf(1));
				}else{
					in.putExtra("issBindPayAccount", String.valueOf(0));
				}
				startActivity(in);
			}
		});
		authMsg = (TextView) findViewById(R.id.authMsg);
		canUseMoney = (TextView) findViewById(R.id.canUseMoney);
		canUseLimit = (TextView) findViewById(R.id.canUseLimit);
		accountMsg = (TextView) findViewById(R.id.accountMsg);
		setAccount = (TextView) findViewById(R.id.setAccount);
		canReturnMoney = (TextView) findViewById(R.id.canReturnMoney);
		setAccount.setOnClickListener(this);
		setAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		moneyRecordLayout = (TextView) findViewById(R.id.moneyRecordLayout);
		moneyRecordLayout.setOnClickListener(this);
		moneyRecordLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		lookLevel = (TextView) findViewById(R.id.lookLevel);
		lookLevel.setOnClickListener(this);
		lookLevel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		addAccont = (TextView) findViewById(R.id.addAccont);
		addAccont.setOnClickListener(this);
		addAccont.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		creditLevel = (TextView) findViewById(R.id.creditLevel);
		expectIncome = (TextView) findViewById(R.id.expectIncome);
		actualIncome = (TextView) findViewById(R.id.actualIncome);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的账户中心");
		TextView right_name = (TextView) findViewById(R.id.right_name);
		right_name.setVisibility(View.VISIBLE);
		right_name.setText("申请提现");
		right_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		right_name.setOnClickListener(this);
		startAutor= (TextView) findViewById(R.id.startAutor);
		startAutor.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		startAutor.setOnClickListener(this);
		addTaolayout=(LinearLayout) findViewById(R.id.addTaolayout);
		// The isRegistered check keeps a repeated onCreate from registering twice; the
		// onEventMainThread handlers get nothing until this runs.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// No request is sent here; onResume sends it, and whichever handler first gets a matching
		// reply or error closes this dialog.
		showLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume makes values edited on other screens show up when the user
		// returns.
		getRequestTaskDetail();
	}

	/**
	 * Posts a "2072" request with the locally stored user id. RedPersonInforBean.class picks the
	 * handler that receives the reply, and the handlers drop events whose currentClass is not this
	 * activity.
	 */
	private void getRequestTaskDetail() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2072";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, RedPersonInforBean.class,
				mConfigParamTrue, this, body, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_name:
			if(isUpdate){
			Intent in=new Intent(mContext,
					UseMoneyActivity.class);
			startActivity(in);
			}else{
				Toast.makeText(mContext, "未绑定返款账号~", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.moneyRecordLayout:
			Intent indoAction=new Intent(mContext,
					RedDoActionActivity.class);
			startActivity(indoAction);
			break;
		case R.id.lookLevel:
			Intent inrule = new Intent(mContext,
			TaoBaoRuleWebActivity.class);
			inrule.putExtra("weburl", "http://www.app-host.example/shareplatformWap/brushcreditscore.jsp");
			inrule.putExtra("titleStr", "信用积分");
			startActivity(inrule);
			break;
		case R.id.startAutor:
			Intent in1=new Intent(mContext,RealNameActivity.class);
			mContext.startActivity(in1);
			break;
		case R.id.setAccount:
			Intent in=new Intent(mContext,ALAccountActivity.class);
			// If the first reply has not arrived yet, this extra is null.
			in.putExtra("bean", bean);
			startActivity(in);
			break;
		case R.id.addAccont:
			Intent inad=new Intent(mContext,AddAcontActivity.class);
			// Request code 12; onActivityResult only forwards to super, so the result is not read
			// here.
			startActivityForResult(inad, 12);
			break;
		}
	}

	/**
	 * Handles generic replies for this screen. Only the "2081" delete confirmation acts, showing a
	 * toast and reloading so the deleted row disappears.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (event == null) {
			return;
		}
		if(!event.currentClass.equals(getClass())){
			return;
		}
		closeLoadingDialog();
		if ("2081".equals(event.getT())) {
			Toast.makeText(mContext, "删除成功~", Toast.LENGTH_SHORT).show();
			getRequestTaskDetail();
		}
	}

	/**
	 * For any request type sent from this screen, closes the dialog, shows the server message if
	 * there is one, then defers to BaseActivity.
	 */
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if(event == null){
			return;
		}
		if(event.currentClass != getClass()){
			return;
		}
		closeLoadingDialog();
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}
		super.onEventMainThread(event);
	}

	/**
	 * Fills every view from a "2072" reply. Each empty field falls back to a placeholder: an empty
	 * credit level shows 0, an empty amount shows "￥0.0" and an empty account message shows "无".
	 */
	@SuppressWarnings("deprecation")
	public void onEventMainThread(RedPersonInforBean event) {
		if (event == null||!event.currentClass.equals(getClass())) {
			return;
		}
		// Replies of other request types that reach this overload are ignored before any view
		// changes.
		if (!event.getT().equals("2072")) {
			return;
		}
		closeLoadingDialog();
		bean = event;
		if (!TextUtils.isEmpty(event.getCreditLevel())) {
			creditLevel.setText(String.valueOf(event.getCreditLevel()));
		} else {
			creditLevel.setText(String.valueOf(0));
		}
		if (!TextUtils.isEmpty(event.getComplateWithdrawalMoney())) {
			complateWithdrawalMoney.setText(String.valueOf(event
					.getComplateWithdrawalMoney()));
		} else {
			complateWithdrawalMoney.setText(String.valueOf("￥0.0"));
		}
		if (!TextUtils.isEmpty(event.getExpectIncome())) {
			expectIncome.setText(String.valueOf(event.getExpectIncome()));
		} else {
			expectIncome.setText("￥0.0");
		}
		if (!TextUtils.isEmpty(event.getAccountMsg())) {
			accountMsg.setText(String.valueOf(event.getAccountMsg()));
		} else {
			accountMsg.setText("无");
		}
		if (!TextUtils.isEmpty(event.getActualIncome())) {
			actualIncome.setText(String.valueOf(event.getActualIncome()));
		} else {
			actualIncome.setText("￥0.0");
		}
		if (!TextUtils.isEmpty(event.getCanUseMoney())) {
			canUseMoney.setText(String.valueOf(event.getCanUseMoney()));
		} else {
			canUseMoney.setText("￥0.0");
		}
		if (!TextUtils.isEmpty(event.getCanUseLimit())) {
			canUseLimit.setText(String.valueOf(event.getCanUseLimit()));
		} else {
			canUseLimit.setText("￥0.0");
		}
		if (!TextUtils.isEmpty(event.getCanReturnMoney())) {
			canReturnMoney.setText(String.valueOf(event.getCanReturnMoney()));
		}else {
			canReturnMoney.setText("￥0.0");
		}
		// Auth status "1" or "2" hides the start-verification link. Any other value, including
		// null, shows it.
		if("1".equals(event.getAuthStatus())||"2".equals(event.getAuthStatus())){
			startAutor.setVisibility(View.GONE);
		}else{
			startAutor.setVisibility(View.VISIBLE);
		}
		// The true name is followed by the message in grey. A null name or message is rendered as
		// the text "null", because concatenation and String.valueOf turn null into that word.
		authMsg.setText(Html.fromHtml(event.getAuthTrueName()+"<font  color='#808080'>"+String.valueOf(event.getAuthMsg())+"</font>"));
		// The Alipay account field alone decides the link label and isUpdate, which the withdrawal
		// taps read later.
		if(!TextUtils.isEmpty(event.getAlipayAccount())){
			setAccount.setText("修改返款账号");
			isUpdate=true;
		}else{
			setAccount.setText("设置返款账号");
			isUpdate=false;
		}
		List<WangIdSBean> tempList = event.getWangwangIds();
		// Old rows are cleared before refilling, so repeated resumes don't stack duplicate rows.
		addTaolayout.removeAllViews();
		if (tempList != null && tempList.size() > 0) {
			for (int i = 0; i < tempList.size(); i++) {
				// Declared final so each row's delete listener keeps its own entry.
				final WangIdSBean sb = tempList.get(i);
				View convertView = LayoutInflater.from(mContext).inflate(
						R.layout.wangwang_layout, null);
				TextView des = (TextView) convertView
						.findViewById(R.id.description);
				TextView wangwangid = (TextView) convertView
						.findViewById(R.id.wangwangid);
				TextView delWID = (TextView) convertView.findViewById(R.id.delWID);
				delWID.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				// Labels count from 1: the entry at index 0 is labelled with 1, the next with 2.
				des.setText("旺旺账号" + (i + 1) + ":");
				wangwangid.setText(String.valueOf(sb.getWangwangId()));
				delWID.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showListDialog(sb);
					}
				});
				// Each inflated row is added in list order; when the list is null or empty, a
				// single empty-state view is added instead.
				addTaolayout.addView(convertView);
			}
		} else {
			// 添加空view
			View emp = LayoutInflater.from(mContext).inflate(
					R.layout.red_emp_layout, null);
			addTaolayout.addView(emp);
		}
	}

	/**
	 * The pattern [0-9]* with matches() requires the whole string to be ASCII digits; a null
	 * argument throws.
	 */
	public static boolean isNumeric1(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent returns here without calling super.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Index 0 dismisses and sends a "2081" delete with this entry's ID; index 1 only cancels.
	 */
	private void showListDialog(final WangIdSBean sb) {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		final String[] itemStrings = new String[] { "删除", "取消" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.dismiss();
					getDelWWId(sb.getWangwangId());
					break;
				case 1:
					dialog.cancel();
					break;
				default:
					break;
				}
			}
		});
		dialog.setTitle("删除旺旺账号");
		dialog.create().show();
	}

	/**
	 * The reply to this "2081" request arrives as a BaseResponseBean in the first handler, which
	 * then reloads the account data.
	 */
	private void getDelWWId(String id) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2081";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.wangwangId = id;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	private void showDoComplitListDialog() {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		final String[] itemStrings = new String[] { "去绑定", "稍后绑定" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent in = new Intent(mContext,
					RedBaseInforDedtailActivity.class);
			startActivity(in);
					break;
				case 1:
					dialog.cancel();
					getRequestTaskDetail();
					break;
				default:
					break;
				}
			}
		});
		dialog.setTitle("很抱歉，您的资料尚未完善，请先绑定返款账号和淘宝旺旺ID~");
		dialog.create().show();
	}
}
