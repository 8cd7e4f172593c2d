/*
 * Lets the user bind a payout account, either of type 1 (the caiLayout tab with cfAcount and
 * cfName) or type 2 (a bank card with account name, bank address and a bank kind picked from a
 * wheel dialog). If the intent carries a RedPersonInforBean under "bean", its fields prefill the
 * form. currentTag holds the active tab and is sent as payKind. yiId holds the 1-based bank kind,
 * set either from the bean or from a wheel pick. Submitting checks the fields, shows a loading
 * dialog and posts request "2077". The replies arrive through the EventBus handlers, which are
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.share.pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BeanBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedPersonInforBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.widget.MapSidftWheelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 绑定财付通或银行账户
 */
public class ALAccountActivity extends BaseActivity implements MapSidftWheelDialog.OnItemClickListener {

	/**
	 * 1 selects the first account panel and 2 the bank panel; the value is sent unchanged as
	 * payKind.
	 */
	private int currentTag = 1;
	TextView ynameLayout,yinLayout,caiLayout;
	LinearLayout yinHangLayout,tongLayout,middlayout;
	boolean isUpdate = false;
	RedPersonInforBean bean;
	/**
	 * Bank kinds listed in the wheel dialog; list position i matches kind id i+1.
	 */
	private ArrayList<BeanBean> xingbie;
	EditText cfAcount,cfName,yhAcount,yhName,yhAddr,orderRemark;
	/**
	 * Bank kind id sent as payBankKind, 1-based: wheel position 0 becomes "1".
	 */
	String yiId;
	Button suerOkbt,canlebt;
	
	/**
	 * Records which wheel is open so onItemClick knows how to read the pick; Choise is the only
	 * value.
	 */
	public enum FilterType {

		Choise(1); FilterType(int value) {

		}
	}
	private FilterType filterType = FilterType.Choise;
	MapSidftWheelDialog wheelDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.al_account_dialog);
		
		cfAcount = (EditText) findViewById(R.id.cfAcount);
		cfName = (EditText) findViewById(R.id.cfName);
		yhAcount = (EditText) findViewById(R.id.yhAcount);
		yhName = (EditText) findViewById(R.id.yhName);
		yhAddr = (EditText) findViewById(R.id.yhAddr);
		orderRemark = (EditText) findViewById(R.id.orderRemark);
		ynameLayout = (TextView) findViewById(R.id.ynameLayout);
		ynameLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showYNameType();
			}
		});

		caiLayout = (TextView) findViewById(R.id.caiLayout);
		middlayout = (LinearLayout) findViewById(R.id.middlayout);
		yinLayout = (TextView) findViewById(R.id.yinLayout);
	
		// When no bean is passed, the else branch falls back to tab 1 with empty fields.
		bean = (RedPersonInforBean) getIntent().getSerializableExtra("bean");
		if (null != bean) {

			xingbie = bean.getBankList();

			// An empty stored account means nothing is bound yet, so the fields stay empty on tab
			// 1.
			if (TextUtils.isEmpty(bean.getAlipayAccount())) {

				currentTag = 1;
				isUpdate = false;
			} else {

				isUpdate = true;
				// Only payKind "2" selects the bank panel; any other value, including null, fills
				// the tab 1 fields.
				if ("2".equals(bean.getPayKind())) {
					currentTag = 2;
					if (!TextUtils.isEmpty(bean.getTrueName())) {
						yhName.setText(String.valueOf(bean.getTrueName()));
					}
						yhAcount.setText(String.valueOf(bean.getAlipayAccount()));
					if (!TextUtils.isEmpty(bean.getPayRemark())) {
						orderRemark.setText(String.valueOf(bean.getPayRemark()));
					}
					if (!TextUtils.isEmpty(bean.getBankAddress())) {
						yhAddr.setText(String.valueOf(bean.getBankAddress()));
					}
					
					// Maps the stored kind back to a list name, so kind "3" reads xingbie.get(2).
					// A non-numeric kind, an out-of-range index or a null list throws and is
					// swallowed; the label then stays empty while yiId keeps the raw value.
					try{
						yiId = bean.getPayBankKind();
						String leib = xingbie.get(Integer.parseInt(bean.getPayBankKind()) - 1).getName();
						if (!TextUtils.isEmpty(leib)) {
							ynameLayout.setText(String.valueOf(leib));
						}
					}catch(Exception e){
						
					}
				} else {

					currentTag = 1;
					if (!TextUtils.isEmpty(bean.getTrueName())) {
						cfName.setText(String.valueOf(bean.getTrueName()));
					}
					cfAcount.setText(String.valueOf(bean.getAlipayAccount()));
					if (!TextUtils.isEmpty(bean.getPayRemark())) {
						orderRemark.setText(String.valueOf(bean.getPayRemark()));
					}
				}
			}

		} else {
			currentTag = 1;
			isUpdate = true;
		}

		tongLayout = (LinearLayout) findViewById(R.id.tongLayout);
		yinHangLayout = (LinearLayout) findViewById(R.id.yinHangLayout);

		// Initial tab state; it sets the same views the two tab click handlers below toggle.
		if (currentTag == 1) {
			tongLayout.setVisibility(View.VISIBLE);
			yinHangLayout.setVisibility(View.GONE);
			
			caiLayout.setTextColor(getResources().getColor(R.color.white));
			yinLayout.setTextColor(getResources().getColor(R.color.grey_detail_color));
			middlayout.setBackgroundResource(R.drawable.rule_detail);

		} else {
			tongLayout.setVisibility(View.GONE);
			yinHangLayout.setVisibility(View.VISIBLE);
			middlayout.setBackgroundResource(R.drawable.send_detail);
			caiLayout.setTextColor(getResources().getColor(R.color.grey_detail_color));
			yinLayout.setTextColor(getResources().getColor(R.color.white));
		}

		suerOkbt = (Button) findViewById(R.id.suerOkbt);
		canlebt = (Button) findViewById(R.id.canlebt);
		canlebt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		caiLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				// Does nothing when this tab is already active.
				if (currentTag != 1) {
					currentTag = 1;
					caiLayout.setTextColor(getResources().getColor(R.color.white));
					yinLayout.setTextColor(getResources().getColor(R.color.grey_detail_color));
					middlayout.setBackgroundResource(R.drawable.rule_detail);
					tongLayout.setVisibility(View.VISIBLE);
					yinHangLayout.setVisibility(View.GONE);
				}
			}
		});

		yinLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (currentTag != 2) {
					currentTag = 2;
					middlayout.setBackgroundResource(R.drawable.send_detail);
					caiLayout.setTextColor(getResources().getColor(R.color.grey_detail_color));
					yinLayout.setTextColor(getResources().getColor(R.color.white));
					tongLayout.setVisibility(View.GONE);
					yinHangLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		suerOkbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Only the visible panel's fields are checked, in order, stopping at the first
				// empty one with its own message. For the bank panel the kind label must be
				// non-empty, meaning a kind was loaded or picked.
				if(currentTag == 1){
					String acount = cfAcount.getText().toString().trim();
					if(TextUtils.isEmpty(acount)){
						Toast.makeText(mContext, "财付通账号不能为空~", Toast.LENGTH_SHORT).show();
					}else{
						String name = cfName.getText().toString().trim();
						if(TextUtils.isEmpty(name)){
							Toast.makeText(mContext, "账户名称不能为空~", Toast.LENGTH_SHORT).show();
						}else{
							
							showLoadingDialog();
							getMainRequest(acount,name);
						}
					}
				}else{
					
					String yhAc = yhAcount.getText().toString().trim();
					if(TextUtils.isEmpty(yhAc)){
						Toast.makeText(mContext, "银行卡号不能为空~", Toast.LENGTH_SHORT).show();
					}else{
						
						String yhN = yhName.getText().toString().trim();
						if(TextUtils.isEmpty(yhN)){
							Toast.makeText(mContext, "账号名称不能为空~", Toast.LENGTH_SHORT).show();
						}else{
							
							String yhAd = yhAddr.getText().toString().trim();
							if(TextUtils.isEmpty(yhAd)){
								Toast.makeText(mContext,"开户行地址不能为空~", Toast.LENGTH_SHORT).show();
							}else{
								
								String yna = ynameLayout.getText().toString().trim();
								if(TextUtils.isEmpty(yna)){
									Toast.makeText(mContext, "银行类别不能为空~", Toast.LENGTH_SHORT).show();
								}else{
									
									showLoadingDialog();
									getMainRequest(yhAc,yhN);
								}
							}
						}
					}
				}
			}
		});
		
		// The check keeps a repeated onCreate from registering twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Because "[0-9]*" is matched against the whole string, "" and "123" give true while "12a"
	 * gives false.
	 */
	public static boolean isNumeric1(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	

	/**
	 * Builds request "2077" from the given account and name plus payKind from currentTag. Remark,
	 * bank address and yiId are read whichever tab is active.
	 */
	private void getMainRequest(String zhifu,String name) {

		String orderRem = orderRemark.getText().toString().trim();
		String yhAd = yhAddr.getText().toString().trim();
		
		BaseRequestBean p = new BaseRequestBean();
		p.t = "2077";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.alipayAccount = zhifu;
		body.trueName = name;
		body.payKind = String.valueOf(currentTag);
		body.payBankKind = yiId;
		body.payRemark = orderRem;
		body.bankAddress = yhAd;
		// No result is returned here; the reply is delivered later to the onEventMainThread
		// handlers.
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, p, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	/**
	 * Ignores events for other screens or other request codes. A "2077" reply closes the loading
	 * dialog, confirms the binding and finishes the activity.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (null != event) {
			if (event.currentClass == getClass()) {

				if ("2077".equals(event.getT())) {
					closeLoadingDialog();
					Toast.makeText(mContext, "账号绑定成功~", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (null != event) {
			if (event.currentClass == getClass()) {

				if ("2077".equals(event.t)) {
					closeLoadingDialog();
					if (!TextUtils.isEmpty(event.msg)) {
						Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
					}
					super.onEventMainThread(event);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration at the end of onCreate.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * The dialog is created once on first use and reused afterwards.
	 */
	private void initWheelDialog() {

		if (wheelDialog == null) {
			wheelDialog = new MapSidftWheelDialog(mContext, R.style.dialog_change_card);
			wheelDialog.setonItemClickListener(this);
		}
	}

	private void showYNameType() {

		filterType = FilterType.Choise;
		initWheelDialog();
		wheelDialog.setTitleString("银行类别");
		wheelDialog.setItems(xingbie, 1, 1 - 1);
		wheelDialog.show();
	}
	
	@Override
	public void onItemClick(int firstId, int secondId) {

		switch (filterType) {

		case Choise:
			try {
				yiId = String.valueOf(firstId+1);
				String sName = xingbie.get(firstId).getName();
				ynameLayout.setText(String.valueOf(sName));
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
}
