/*
 * A daily sign-in screen. On creation it registers with EventBus and asks for the current sign-in
 * status. Both that request and the sign-in action itself answer with a SignInedBean, and a single
 * handler stores it in bean and rebuilds the screen through initWindow. So every reply redraws the
 * day rows, the sign-in button state and the remark text. The activity unregisters in onDestroy,
 * and getDaDianBody sends a type and price with a separate body and response class.
 */
package com.share.pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.SignInedBean;
import com.share.pro.bean.signInBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PopActivity extends BaseActivity {
	LinearLayout addCrayLayout = null;
	/**
	 * Holds the most recent reply from either request. It is read by initWindow and by the
	 * signed-in button's listener.
	 */
	private SignInedBean bean = null;
	ImageView ppqdBflayout = null;
	ImageView ppqdAflayout = null;
	TextView textsay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiandao_layout);
		TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText("每日签到");
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 onBackPressed();
			}
		});
		// Sets a shared static flag on Utility whenever this screen opens.
		Utility.isqdao = true;
		addCrayLayout = (LinearLayout) findViewById(R.id.addCrayLayout);
		textsay = (TextView) findViewById(R.id.textsay);
		ImageView closeBt = (ImageView) findViewById(R.id.closeBt);
		closeBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		if (!EventBus.getDefault().isRegistered(PopActivity.this)) {
			EventBus.getDefault().register(PopActivity.this);
		}
		getReqeustCrayDou();
	}

	private void getReqeustCrayDou(){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "60";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		// Type "60" is paired with the SignInedBean response class, so the status reply lands in
		// onEventMainThread(SignInedBean).
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, SignInedBean.class, mConfigParamTrue,this,body,false);
	}
	
	private void initWindow() {
		// Any exception during the rebuild is swallowed, which leaves the screen as it was last
		// drawn.
		try {
			List<signInBean> ListUser = bean.getListUserSignIn();
			if (ListUser == null ) {
				return;
			}
				// Rows are cleared first, so the status reply and a later sign-in reply do not
				// stack duplicate rows.
				addCrayLayout.removeAllViews();

				if (bean != null) {
					if (ListUser != null && ListUser.size() > 0) {
						for (int i = 0; i < ListUser.size(); i++) {
							signInBean  sb = ListUser.get(i);
							if (sb != null ) {
								View topView = LayoutInflater.from(mContext).inflate(
										R.layout.qiandaoitem, null);
								View line = topView.findViewById(R.id.line);
								TextView signInTxt = (TextView) topView.findViewById(R.id.signInTxt);
								TextView beanTxt = (TextView) topView.findViewById(R.id.beanTxt);
								ImageView isEnable = (ImageView)topView.findViewById(R.id.isEnable);
								if (!TextUtils.isEmpty(sb.getSignInTxt())) {
									signInTxt.setText(String.valueOf(sb.getSignInTxt()));
								}else {
									signInTxt.setText("");
								}
								if (!TextUtils.isEmpty(sb.getBeanTxt())) {
									beanTxt.setText(String.valueOf(sb.getBeanTxt()));
								}else {
									beanTxt.setText("");
								}
								// The mark shows only for "1". INVISIBLE rather than GONE keeps
								// the row's space.
								if ("1".equals(sb.getIsEnable())) {
									isEnable.setVisibility(View.VISIBLE);
								}else {
									isEnable.setVisibility(View.INVISIBLE);
								}
								// Only the first row shows its divider. With three entries, row 0
								// shows the line and rows 1 and 2 hide it.
								if (i>0) {
									line.setVisibility(View.GONE);
								}else {
									line.setVisibility(View.VISIBLE);
								}
								addCrayLayout.addView(topView);
							
							}
						
						}
				}
				 // Listeners are set again on every rebuild and replace the earlier ones.
				 ppqdBflayout = (ImageView)findViewById(R.id.ppqdBflayout);
				 ppqdAflayout = (ImageView)findViewById(R.id.ppqdAflayout);
				 ppqdBflayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getReqeustQD();
					}
				});
				 ppqdAflayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (bean!= null &&!TextUtils.isEmpty(bean.getMsg2())) {
								Toast.makeText(mContext, bean.getMsg2(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				// When the value is "1" (signed in today), the after-image that toasts msg2 is
				// shown and the sign-in button is hidden. Any other value reverses this.
				if ("1".equals(bean.getIsTodaySignIned())) {
					ppqdBflayout.setVisibility(View.GONE);
					ppqdAflayout.setVisibility(View.VISIBLE);
				}else {
					ppqdBflayout.setVisibility(View.VISIBLE);
					ppqdAflayout.setVisibility(View.GONE);
				}
			
				if (!TextUtils.isEmpty(bean.getRemark())) {
		
					textsay.setText(bean.getRemark());
				} else {
					textsay.setText("");
				}
			}

		} catch (Exception e) {
		}
	}
	/**
	 * The sign-in action uses the same response class as the status request, so its reply
	 * refreshes the whole window through the same handler.
	 */
	private void getReqeustQD(){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "59";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, SignInedBean.class, mConfigParamTrue,this,body,false);
	}
	public void onEventMainThread(SignInedBean event) {
		
		if (event != null && event.currentClass == getClass()) {
			bean = event;
			// The server's msg is toasted before the screen is rebuilt.
			if (!TextUtils.isEmpty(event.getMsg())) {
				Toast.makeText(mContext,event.getMsg(),Toast.LENGTH_SHORT).show();
			}
			initWindow();
		}
	}
	

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// This overrides the base error handler without calling it, and only shows the message for
		// errors from this activity's own requests.
		if (event != null && event.currentClass == getClass()) {
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, 0).show();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This balances the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void getDaDianBody(String t, String price) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = t; 
		DDBodyRequestBean body = new DDBodyRequestBean();
		body.price = price;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, DDBaseResponseBean.class, mConfigParamFalse,this,body,true);
	}

}
