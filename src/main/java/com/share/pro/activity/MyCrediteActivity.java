/*
 * Shows the user's credit limit, frozen and used credit, balance, starting credit and four point
 * totals, along with a real-name verification link. onCreate binds the views, registers with
 * EventBus and sends one POST request carrying the stored user id. The reply arrives as a
 * CreditBean and a failure as an HttpErrorEvent; both are delivered on the main thread and acted
 * on only when their currentClass is this class. The reply handler fills every text view and
 * stores autorStatus, which the verification link's click listener later reads to decide whether
 * to open RealNameActivity.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.CreditBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

/**
 * 我的信用额度界面
 */
public class MyCrediteActivity extends BaseActivity  {
    
    /**
     * 信用额度说明
     */
    TextView howIncreadeCreditLayout;
    
    /**
     * 认证状态：0 未认证，1 申请中，3 未通过
     */
    String autorStatus;
    
    /**
     * 信用额度
     */
    TextView modelCredit;
    
    /**
     * 积分冻结
     */
    TextView creditHold;
    
    /**
     * 使用信用额度
     */
    TextView credituse;
    
    /**
     * 信用额度余额（元）
     */
    TextView creditBalance;
    
    /**
     * 初始信用额度
     */
    TextView startCredit;
    
    /**
     * 用户粉丝积分
     */
    TextView fansCredit;
    
    /**
     * 用户签到积分
     */
    TextView signCredit;
    
    /**
     * 用户金币积分
     */
    TextView coinCredit;
    
    /**
     * 用户红包积分
     */
    TextView redWelfareCredit;
    
    /**
     * 实名认证按钮
     */
    TextView toAuthentication;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mycredit_layout);
        
        // 如果没有注册则注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // register throws if this subscriber is already registered, hence the check.
            // Registering before getRequestCredit runs lets the handlers below receive the reply.
            EventBus.getDefault().register(this);
        }
        
		((TextView) findViewById(R.id.title_name)).setText("我的信用额度");
		ImageView mTitleBack =  (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
         
        // 信用额度
        modelCredit = (TextView) findViewById(R.id.modelCredit);
        
        // 信用额度说明
        howIncreadeCreditLayout = (TextView) findViewById(R.id.howIncreadeCreditLayout);
        // Opens the credit explanation page in TaoBaoRuleWebActivity, passing the page address as
        // "weburl" and the screen title as "titleStr".
        howIncreadeCreditLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, TaoBaoRuleWebActivity.class);
				in.putExtra("weburl", "http://www.appsite.example/shareplatformWap/usercredituse.jsp");
				in.putExtra("titleStr", "信用额度说明");
				startActivity(in);
			}
		});
        // setFlags replaces the text paint's flag set with the underline flag alone, so this
        // clickable label is drawn underlined.
        howIncreadeCreditLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        
        // 实名认证按钮
        toAuthentication = (TextView) findViewById(R.id.toAuthentication);
        // autorStatus stays null until the first reply arrives, so taps before then do nothing.
        // Status "1" also does nothing.
        toAuthentication.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 未认证或认证未通过时可进入实名认证
				if("0".equals(autorStatus) || "3".equals(autorStatus)) {
					Intent in = new Intent(mContext, RealNameActivity.class);
				    startActivity(in);
				}
			}
		});
        
        //积分冻结
        creditHold = (TextView) findViewById(R.id.creditHold);
        
        //使用信用额度
        credituse = (TextView) findViewById(R.id.credituse);
        
        //信用额度余额（元）
        creditBalance = (TextView) findViewById(R.id.creditBalance);
        
        //初始信用额度
        startCredit = (TextView) findViewById(R.id.startCredit);
        
        //用户粉丝积分
        fansCredit = (TextView) findViewById(R.id.fansCredit);
        
        //用户签到积分
        signCredit = (TextView) findViewById(R.id.signCredit);
        
        //用户金币积分
        coinCredit = (TextView) findViewById(R.id.coinCredit);
        
        //用户红包积分
        redWelfareCredit = (TextView) findViewById(R.id.redWelfareCredit);
        
        // Either event handler below closes this dialog when the reply or an error for this class
        // arrives.
        showLoadingDialog();
        getRequestCredit();
    }
    
    /**
     * 请求我的信用额度信息
     */
    private void getRequestCredit() {
        // Request type "2091" goes in the header bean, and the body holds only the user id read
        // from Preferences.
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "2091";

        BodyRequestBean body = new BodyRequestBean();
        // Called only for its side effect; the returned instance is discarded before the static
        // readlocalUserId is used.
        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);

        // Nothing is returned here; the result comes back as a CreditBean or HttpErrorEvent that
        // the handlers below pick up.
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, CreditBean.class, mConfigParamTrue, this, body, false);
    }
    
    /**
     * Acts only when the reply is for this class and data is not null. A reply without data only
     * closes the loading dialog.
     */
    public void onEventMainThread(CreditBean event) {
        // Each registered subscriber receives every posted CreditBean, so comparing currentClass
        // with getClass() keeps replies meant for other screens away from these views.
        if(event != null && event.currentClass == getClass()) {
            
            closeLoadingDialog();
            // Returning here leaves the views at their layout defaults and autorStatus unchanged,
            // with only the dialog closed.
            if(event.data == null) {
                return;
            }
            
            //积分冻结
            if(!TextUtils.isEmpty(event.data.getCreditHold())) {
            	// Each amount is shown as the server sent it. A null or empty value falls back to
            	// "￥0", except the credit limit, which falls back to "￥0.0".
            	creditHold.setText(String.valueOf(event.data.getCreditHold()));
            } else {
            	creditHold.setText("￥0");
            }
            
            //使用信用额度
            if(!TextUtils.isEmpty(event.data.getCredituse())) {
            	credituse.setText(String.valueOf(event.data.getCredituse()));
            } else {
            	credituse.setText("￥0");
            }
            
            //信用额度
            if(!TextUtils.isEmpty(event.data.getModelCredit())) {
            	modelCredit.setText(String.valueOf(event.data.getModelCredit()));
            } else {
            	modelCredit.setText("￥0.0");
            }
            
            //信用额度余额（元）
            if(!TextUtils.isEmpty(event.data.getCreditBalance())) {
            	creditBalance.setText(String.valueOf(event.data.getCreditBalance()));
            } else {
            	creditBalance.setText("￥0");
            }
            
            //初始信用额度
            if(!TextUtils.isEmpty(event.data.getStartCredit())) {
            	startCredit.setText(String.valueOf(event.data.getStartCredit()));
            } else {
            	startCredit.setText("￥0");
            }
            
            // 认证状态：0 未认证，1 申请中，3 未通过，其他隐藏
            autorStatus = event.data.getIsAuthenticated();
            // "0" and "3" get an underline because they are the only states the click listener
            // acts on. A null or unknown status uses GONE, so the view also takes no layout space.
            if("0".equals(autorStatus)) {
            	toAuthentication.setVisibility(View.VISIBLE);
            	toAuthentication.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            	toAuthentication.setText("马上认证");
            } else if("1".equals(autorStatus)) {
            	toAuthentication.setVisibility(View.VISIBLE);
            	toAuthentication.setText("认证申请中");
            } else if("3".equals(autorStatus)) {
            	toAuthentication.setVisibility(View.VISIBLE);
            	toAuthentication.setText("认证未通过，请重新认证");
            	toAuthentication.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            } else {
            	toAuthentication.setVisibility(View.GONE);
            }
            
            //用户粉丝积分
            if(!TextUtils.isEmpty(event.data.getFansCredit())) {
            	// The four point totals use the same null-or-empty to "￥0" fallback as the amounts
            	// above.
            	fansCredit.setText(String.valueOf(event.data.getFansCredit()));
            } else {
            	fansCredit.setText("￥0");
            }
            
            //用户签到积分
            if(!TextUtils.isEmpty(event.data.getSignCredit())) {
            	signCredit.setText(String.valueOf(event.data.getSignCredit()));
            } else {
            	signCredit.setText("￥0");
            }
            
            //用户金币积分
            if(!TextUtils.isEmpty(event.data.getCoinCredit())) {
            	coinCredit.setText(String.valueOf(event.data.getCoinCredit()));
            } else {
            	coinCredit.setText("￥0");
            }
            
            //用户红包积分
            if(!TextUtils.isEmpty(event.data.getRedWelfareCredit())) {
            	redWelfareCredit.setText(String.valueOf(event.data.getRedWelfareCredit()));
            } else {
            	redWelfareCredit.setText("￥0");
            }
           
        }
    }
    
    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        // Errors for other screens skip the base handling as well, so they neither close this
        // dialog nor reach super.
        if(event != null && event.currentClass == getClass()) {
            closeLoadingDialog();
            // 调用父类处理错误消息
            super.onEventMainThread(event);
        }
    }
    
}
