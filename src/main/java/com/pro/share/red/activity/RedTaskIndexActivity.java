/*
 * Runs a task dashboard screen. onCreate binds the views and a WebView, registers with the default
 * EventBus and shows a loading dialog, then onResume sends request "2062"; its TaskDetailBean
 * reply fills the balances, five capped order badges, the mode texts and an HTML panel. Tapping
 * newRedWelfare opens a mode dialog whose first two items send request "2063" with applyKind "1"
 * or "0". When the last reply set isNeed to "1", the pages in urlList are first fetched on a
 * worker thread and sent Base64-encoded as wlevelStr. A GetOrderBean reply offers to open the new
 * order, and a "2063" HttpErrorEvent picks a follow-up dialog by its type, while the isShow flag
 * decides whether onResume refreshes and whether the binding prompt may appear.
 */
package com.pro.share.red.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.activity.MyCrediteActivity;
import com.share.pro.activity.RealNameActivity;
import com.share.pro.activity.RedOrderDetailActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DialogBean;
import com.share.pro.bean.GetOrderBean;
import com.share.pro.bean.TaskDetailBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.http.HttpUrlUtils;
import com.share.pro.phototask.util.CustomConstants;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widget.TwoItemListAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is shared between the "2062" reply handler and the dialogs: isNeed and urlList from
 * the last reply decide how the next "2063" request is built, and msg1 and msg2 supply the two
 * mode descriptions.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class RedTaskIndexActivity extends BaseActivity implements View.OnClickListener {

    public static final String ENCODING = "utf-8";
    public static final String MIMETYPE = "text/html";
    TextView myPersonlayout;
    LinearLayout myCreatLayout;
    private TextView creditValue;
    private TextView estimateearnValue;
    private TextView earnValue;
    private TextView availableValue;
    TextView newRedWelfare;
    private int currrentTag=1;
    TextView doneOrder;
    TextView disabledOrder;
    LinearLayout dtijiaolayout;
    LinearLayout dsurelayout;
    LinearLayout dfinishlayout;
    LinearLayout dshenheLayout;
    LinearLayout dmoneyLayout;
    LinearLayout mycollectlayout;
    LinearLayout finishOrderlayout;
    ImageView dtijiaoicon;
    ImageView dsureicon;
    ImageView dfinishicon;
    ImageView dshenheicon;
    ImageView dmoneyicon;
    TextView dtijiaoCount;
    TextView dsureCount;
    TextView dfinishCount;
    TextView dshenheiconCount;
    TextView dmoneyCount;
    LinearLayout failedOderlayout;
    WebView webView;
    /**
     * Credit-mode text (msg2) and normal-mode text (msg1) are set by each detail reply, with a
     * built-in sentence when the reply's text is blank; until the first reply both are null.
     */
    private String msg2;
    private String msg1;
    /**
     * Starts true so the first onResume loads the detail. Every navigation away sets it true so
     * the data reloads on return. The binding, verification and credit dialogs set it false, which
     * stops the next onResume refresh and keeps the binding prompt from showing again.
     */
    boolean isShow=true;
    /**
     * Page URLs from the last detail reply; one entry may hold several URLs separated by commas,
     * which ListStr splits into a group.
     */
    private List<String> urlList;
    /**
     * Holds the reply's isNeedCheckWWID. "1" makes the next mode choice fetch the pages first and
     * is then switched to "0", so only that one request carries them. A GetOrderBean reply sets it
     * to null.
     */
    String isNeed;
    TextView canReturnMoney;

    /**
     * Last isBindPayAccount value copied from a detail reply.
     */
    String issBindPayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_task_index);
        ((TextView) findViewById(R.id.title_name)).setText("红包任务");
        canReturnMoney=(TextView)findViewById(R.id.canReturnMoney);
        TextView right_name = (TextView) findViewById(R.id.right_name);
        right_name.setVisibility(View.VISIBLE);
        right_name.setText("规则说明");
        // setFlags replaces the paint flags with UNDERLINE_TEXT_FLAG alone, which turns the rule
        // link into underlined text.
        right_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        right_name.setOnClickListener(this);
        myCreatLayout=(LinearLayout)findViewById(R.id.myCreatLayout);
        myCreatLayout.setOnClickListener(this);
        ImageView mTitleBack=(ImageView)findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // Starts as an empty list, so a mode tap before the first detail reply sees size 0 rather
        // than null.
        urlList=new ArrayList<String>();
        myPersonlayout=(TextView)findViewById(R.id.myPersonlayout);
        myPersonlayout.setOnClickListener(this);
        creditValue=(TextView)findViewById(R.id.creditValue);

        estimateearnValue=(TextView)findViewById(R.id.estimateearnValue);
        earnValue=(TextView)findViewById(R.id.earnValue);
        availableValue=(TextView)findViewById(R.id.availableValue);

        creditValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        estimateearnValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        earnValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        availableValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        newRedWelfare=(TextView)findViewById(R.id.newRedWelfare);
        newRedWelfare.setOnClickListener(this);

        doneOrder=(TextView)findViewById(R.id.doneOrder);
        disabledOrder=(TextView)findViewById(R.id.disabledOrder);
        dtijiaolayout=(LinearLayout)findViewById(R.id.dtijiaolayout);
        dtijiaolayout.setOnClickListener(this);
        dsurelayout=(LinearLayout)findViewById(R.id.dsurelayout);
        dsurelayout.setOnClickListener(this);
        dfinishlayout=(LinearLayout)findViewById(R.id.dfinishlayout);
        dfinishlayout.setOnClickListener(this);
        dshenheLayout=(LinearLayout)findViewById(R.id.dshenheLayout);
        dshenheLayout.setOnClickListener(this);
        dmoneyLayout=(LinearLayout)findViewById(R.id.dmoneyLayout);
        dmoneyLayout.setOnClickListener(this);
        mycollectlayout=(LinearLayout)findViewById(R.id.mycollectlayout);
        mycollectlayout.setOnClickListener(this);
        finishOrderlayout=(LinearLayout)findViewById(R.id.finishOrderlayout);
        finishOrderlayout.setOnClickListener(this);
        failedOderlayout=(LinearLayout)findViewById(R.id.failedOderlayout);
        failedOderlayout.setOnClickListener(this);
        dtijiaoicon=(ImageView)findViewById(R.id.dtijiaoicon);
        dsureicon=(ImageView)findViewById(R.id.dsureicon);
        dfinishicon=(ImageView)findViewById(R.id.dfinishicon);
        dshenheicon=(ImageView)findViewById(R.id.dshenheicon);
        dmoneyicon=(ImageView)findViewById(R.id.dmoneyicon);

        dtijiaoCount=(TextView)findViewById(R.id.dtijiaoCount);
        dsureCount=(TextView)findViewById(R.id.dsureCount);
        dfinishCount=(TextView)findViewById(R.id.dfinishCount);
        dshenheiconCount=(TextView)findViewById(R.id.dshenheCount);
        dmoneyCount=(TextView)findViewById(R.id.dmoneyCount);
        webView=(WebView)findViewById(R.id.webView);
        // Configures the WebView once here; its content arrives later as HTML in the detail reply.
        loadWeb(webView);

        // The default EventBus throws if the same subscriber registers twice, so registration
        // happens only when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);

        }
        // The loading dialog is closed by the detail reply, by an HTTP error, or by the WebView
        // finishing or failing a page.
        showLoadingDialog();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen. The detail is reloaded only when
        // isShow is true, so coming back after one of the prompt dialogs does not reload and
        // re-raise the binding prompt.
        if (isShow)
        {
            getRequestTaskDetail();
        }
        else {
            isShow=false;
        }

    }

    /**
     * Sends request type "2062" with only the stored user id. The reply comes back as a
     * TaskDetailBean event and a failure as an HttpErrorEvent, both handled below.
     */
    private void getRequestTaskDetail(){
        BaseRequestBean bean=new BaseRequestBean();
        bean.t="2062";
        BodyRequestBean body=new BodyRequestBean();;
        Preferences.getInstance(mContext);
        body.userId= Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
                bean, TaskDetailBean.class, mConfigParamTrue,
                this, body,false);


    }
    /**
     * Each branch that leaves this screen sets isShow, so the badges and balances reload on
     * return. The newRedWelfare branch stays here and leaves isShow as it is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.right_name:
                isShow=true;
                Intent in=new Intent(mContext,TaoBaoRuleWebActivity.class);
                in.putExtra("weburl", "http://www.redtask.example/shareplatformWap/brushrule2.jsp");
                in.putExtra("titleStr", "流程说明");
                startActivity(in);
                break;
            case R.id.myCreatLayout:
                isShow=true;
                 in = new Intent(mContext,MyCrediteActivity.class);
                mContext.startActivity(in);
                break;

            case R.id.newRedWelfare:
                // Passes msg1 (normal) and msg2 (credit) in that order; the three-argument
                // showListDialog places the credit text on its first item.
                showListDialog("请选择任务模式",msg1,msg2);
                break;

            case R.id.myPersonlayout:
                isShow=true;
                in=new Intent(mContext,RedBaseInforDedtailActivity.class);
                startActivity(in);

                break;

            case R.id.dtijiaolayout:
                isShow=true;
                in = new Intent(mContext,RedlistAcitivity.class);
                // The type extras 1 to 5 go with the badges dtijiaoCount to dmoneyCount, which
                // show the reply's submit, confirm, complete, check and return-money counts.
                in.putExtra("type",1);
                mContext.startActivity(in);
                break;
            case R.id.dsurelayout:
                isShow=true;
                in=new Intent(mContext,RedlistAcitivity.class);
                in.putExtra("type",2);
                startActivity(in);
                break;
            case R.id.dfinishlayout:
                isShow=true;
                in=new Intent(mContext,RedlistAcitivity.class);
                in.putExtra("type",3);
                startActivity(in);
                break;
            case R.id.dshenheLayout:
                isShow=true;
                in=new Intent(mContext,RedlistAcitivity.class);
                in.putExtra("type",4);
                startActivity(in);
                break;
            case R.id.dmoneyLayout:
                isShow=true;
                in=new Intent(mContext,RedlistAcitivity.class);
                in.putExtra("type",5);
                startActivity(in);
                break;
            case R.id.finishOrderlayout:
                isShow=true;
                // Types 6 and 7 go to OtherOrderActivity for the finished and failed order rows.
                in=new Intent(mContext,OtherOrderActivity.class);
                in.putExtra("type",6);
                startActivity(in);
                break;
            case R.id.failedOderlayout:
            	isShow=true;
                in=new Intent(mContext,OtherOrderActivity.class);
                in.putExtra("type",7);
                startActivity(in);
                break;

        }
    }


    /**
     * Sends request "2063" with the user id and applyKind: "1" for the credit item, "0" for the
     * normal items. Success arrives as a GetOrderBean, and a refusal as an HttpErrorEvent whose
     * type chooses the follow-up dialog.
     */
    private void getGetOrder(String applyKind){
        BaseRequestBean bean=new BaseRequestBean();
        bean.t="2063";
        BodyRequestBean body=new BodyRequestBean();;
        Preferences.getInstance(mContext);
        body.userId= Preferences.readlocalUserId(mContext);
        body.applyKind=applyKind;
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
                bean, GetOrderBean.class, mConfigParamTrue,
                this, body,false);
    }


    /**
     * Sends the same "2063" request, plus the joined Base64 page bodies from ListStr in wlevelStr.
     * Only getGetOrderWithPages calls it, back on the main thread.
     */
    private void getGetOrder(String wStr,String applyKind){
        BaseRequestBean bean=new BaseRequestBean();
        bean.t="2063";
        BodyRequestBean body=new BodyRequestBean();;
        Preferences.getInstance(mContext);
        body.userId= Preferences.readlocalUserId(mContext);
        body.wlevelStr=wStr;
        body.applyKind=applyKind;
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
                bean, GetOrderBean.class, mConfigParamTrue,
                this, body,false);
    }

    /**
     * Compares currentClass so that replies for other screens on the same bus are ignored. isNeed
     * is reset to null, so later order requests skip the page fetch until a new detail reply sets
     * it again. The offer dialog appears only when the reply carries a message.
     */
    public void onEventMainThread(GetOrderBean event)
    {
        if (event!=null&&event.currentClass.equals(getClass()))
        {
            if(event.getT().equals("2063"))
            {
                isNeed=null;
                closeLoadingDialog();
                if (!TextUtils.isEmpty(event.getMsg())) {
                    showListDialog(event.getMsg(), event.getOrderId());
                }
            }
        }
    }


    /**
     * The first item opens the order detail with orderId and sets isShow, so the counts reload on
     * return. The second item closes the dialog and reloads the detail at once, so the badges
     * include the new order.
     */
    private void showListDialog(String content, final String orderId) {
        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
        String[] itemStrings = {"去完成", "稍后完成"};
        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        isShow=true;
                        Intent in = new Intent(mContext,RedOrderDetailActivity.class);
                        in.putExtra("brushOrderId", orderId);
                        mContext.startActivity(in);
                        dialog.cancel();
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
        dialog.setTitle(content);
        dialog.create().show();
    }

    /**
     * Profile-binding prompt used for error type "3" and by the detail reply. isShow is cleared
     * before it shows. A return from the profile screen opened by the first item does not refresh,
     * and the reload from the second item finds isShow false, so this prompt is not raised again.
     */
    private void showDoComplitListDialog(String msg) {
        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
        String[] itemStrings = {"去绑定", "稍后绑定"};
        isShow=false;
        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent in = new Intent(mContext,RedBaseInforDedtailActivity.class);
                        startActivity(in);
                        dialog.cancel();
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
        dialog.setTitle(msg);
        dialog.create().show();
    }

    /**
     * Real-name verification prompt for error type "4". The first item opens RealNameActivity and
     * the second only closes the dialogs. Because isShow is cleared, returning from verification
     * does not reload the detail.
     */
    private void showRenZhenglitListDialog(String msg) {
        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
        String[] itemStrings = {"马上认证", "暂不认证"};
        isShow=false;
        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent in = new Intent(mContext,RealNameActivity.class);
                        startActivity(in);
                        dialog.cancel();
                        break;

                    case 1:
                        dialog.cancel();
                        closeLoadingDialog();

                        break;

                    default:

                        break;

                }
            }
        });
        dialog.setTitle(msg);
        dialog.create().show();
    }
    /**
     * Credit-shortage prompt for error type "5". The first item opens a rule page about credit.
     * The second falls back to normal mode, applyKind "0".
     */
    private void showBuZuEduListDialog(String msg) {
        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
        String[] itemStrings = {"如何领取信用额度", "领取普通模式"};
        isShow=false;
        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.cancel();

                        Intent in = new Intent(mContext,TaoBaoRuleWebActivity.class);
                        in.putExtra("weburl", "http://www.redtask.example/shareplatformWap/usercredituse.jsp");
                        in.putExtra("titleStr", "信用额度说明");
                        startActivity(in);

                        break;

                    case 1:
                        dialog.cancel();
                        showLoadingDialog();
                        // Same branching as the mode dialog: isNeed "1" becomes "0" and the pages
                        // are fetched when urlList has entries, while any other value, empty or
                        // null, goes straight to the plain request.
                        if(!TextUtils.isEmpty(isNeed))
                        {
                            if ("1".equals(isNeed))
                            {
                                isNeed="0";
                                if (urlList.size()>0)
                                {
                                    getGetOrderWithPages("0");
                                }
                            }
                            else
                            {
                                getGetOrder("0");
                            }

                        }
                        else {
                            getGetOrder("0");
                        }

                        break;

                    default:

                        break;

                }
            }
        });
        dialog.setTitle(msg);
        dialog.create().show();
    }
    /**
     * Handles failures of both requests. For "2063", type "4", "5" or "3" chooses a dialog, using
     * a built-in title when msg is blank, and any other type shows a toast. For "2062", only a
     * non-empty msg is toasted. The base handler runs for every error of this screen after the
     * loading dialog closes.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        if(event!=null&&event.currentClass==getClass())
        {
            closeLoadingDialog();
            if (event.t.equals("2062")||event.t.equals("2063"))
            {
                if (event.t.equals("2063"))
                {
                    if ("4".equals(event.type)) {
                        if (!TextUtils.isEmpty(event.msg)) {
                            showRenZhenglitListDialog(event.msg);
                        } else {
                            showRenZhenglitListDialog("很抱歉，您还没有实名认证(认证后可增加30元信用额度)~");
                        }
                    } else if ("5".equals(event.type)) {
                        if (!TextUtils.isEmpty(event.msg)) {
                            showBuZuEduListDialog(event.msg);
                        } else {
                            showBuZuEduListDialog("很抱歉，您当前可用信用额度不足，暂时不能领取新红包~");
                        }
                    }
                    else if ("3".equals(event.type)) {
                        if (!TextUtils.isEmpty(event.msg)) {
                            showDoComplitListDialog(event.msg);
                        } else {
                            showDoComplitListDialog("很抱歉，您的资料尚未完善，请先绑定返款账号和淘宝旺旺ID~");
                        }
                    }
                    else {
                        if (!TextUtils.isEmpty(event.msg))
                        {

                            Toast.makeText(mContext,event.msg, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(mContext,"任务已抢光了哦~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(event.msg)) {
                        Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            super.onEventMainThread(event);
        }

    }

    /**
     * Applies a "2062" reply to the whole screen. Blank amounts fall back to a zero amount text,
     * and blank labels fall back to an empty string.
     */
    public void onEventMainThread(TaskDetailBean event)
    {
        if (event!=null&&event.currentClass.equals(getClass()))
        {
            if(event.getT().equals("2062"))
            {
                closeLoadingDialog();
                // Stores the page-check flag and the URL list that the next mode choice reads.
                isNeed=event.getIsNeedCheckWWID();
                urlList.clear();
                urlList=event.getListWUrl();
                // Writes the reply's upload limit into the static
                // CustomConstants.MAX_RED_IMAGE_SIZE, which every other reader of that field then
                // sees.
                CustomConstants.MAX_RED_IMAGE_SIZE=event.getMaxUploadCount();
                if (!TextUtils.isEmpty(event.getCreditBalance())) {
                    creditValue.setText(String.valueOf(event.getCreditBalance()));
                }
                else {
                    creditValue.setText(String.valueOf("￥0.0"));
                }
                if (!TextUtils.isEmpty(event.getModelNormalTxt())) {
                   msg1=event.getModelNormalTxt();
                }
                else {
                  msg1="不用额度，只需存入担保金即可获得收益";
                }
                if (!TextUtils.isEmpty(event.getModelCreditTxt())) {
                    msg2=event.getModelCreditTxt();
                }
                else {
                    msg2="使用信用额度，减少担保金冻结时间加快返款流程";
                }

                if (!TextUtils.isEmpty(event.getExpectIncome())) {
                    estimateearnValue.setText(String.valueOf(event.getExpectIncome()));
                }
                else {
                    estimateearnValue.setText("￥0.0");
                }

                if (!TextUtils.isEmpty(event.getCanReturnMoney())) {
                    // Html.fromHtml colours only the amount inside the font tag; the label in
                    // front keeps the view's default colour.
                    canReturnMoney.setText(Html.fromHtml("已存入的担保金:"+"<font color='#cf3034'>"+event.getCanReturnMoney()+"</font>"));
                }
                else {
                    canReturnMoney.setText(Html.fromHtml("已存入的担保金:"+"<font color='#cf3034'>￥0.00</font>"));
                }


                if (!TextUtils.isEmpty(event.getActualIncome())) {
                    earnValue.setText(String.valueOf(event.getActualIncome()));
                }
                else {
                    earnValue.setText("￥0.0");
                }
                if (!TextUtils.isEmpty(event.getCanWithdrawalCash())) {
                    availableValue.setText(String.valueOf(event.getCanWithdrawalCash()));
                }
                else {
                    availableValue.setText("￥0.0");
                }

                // Each badge is hidden at 0 or below and capped at 99 otherwise: a count of 5
                // shows "5", while 150 shows "99".
                if (event.getWaitSubmitOrder()>0)
                {   if (event.getWaitSubmitOrder()>=99)
	            {
                	dtijiaoCount.setText(String.valueOf(99));
	            }
	            else
	            {
	            	dtijiaoCount.setText(String.valueOf(event.getWaitSubmitOrder()));
	            }
                   dtijiaoCount.setVisibility(View.VISIBLE);
                }
                else {
                    dtijiaoCount.setVisibility(View.GONE);
                }

                if (event.getWaitComfirmOrder()>0)
                {   
                    dsureCount.setVisibility(View.VISIBLE);
                    if (event.getWaitComfirmOrder()>=99)
     	            {
                   	dsureCount.setText(String.valueOf(99));
     	            }
     	            else
     	            {
     	            	dsureCount.setText(String.valueOf(event.getWaitComfirmOrder()));
     	            }
                }
                else {
                    dsureCount.setVisibility(View.GONE);
                }

                if (event.getWaitComplateOrder()>0)
                {  dfinishCount.setVisibility(View.VISIBLE);
                	 if (event.getWaitComplateOrder()>=99)
       	            {
                     	dfinishCount.setText(String.valueOf(99));
       	            }
       	            else
       	            {
       	            	  dfinishCount.setText(String.valueOf(event.getWaitComplateOrder()));
       	            }
                }
                else {
                    dfinishCount.setVisibility(View.GONE);
                }
                if (event.getWaitCheckOrder()>0)
                {     dshenheiconCount.setVisibility(View.VISIBLE);
                    if (event.getWaitCheckOrder()>=99)
    	            {
                  	dshenheiconCount.setText(String.valueOf(99));
    	            }
    	            else
    	            {
    	            	dshenheiconCount.setText(String.valueOf(event.getWaitCheckOrder()));
    	            }
                }
                else {
                    dshenheiconCount.setVisibility(View.GONE);
                }
                if (event.getWaitReturnMoneyOrder()>0)
                {     dmoneyCount.setVisibility(View.VISIBLE);
                    if (event.getWaitReturnMoneyOrder()>=99)
    	            {
                  	dmoneyCount.setText(String.valueOf(99));
    	            }
    	            else
    	            {
    	            	dmoneyCount.setText(String.valueOf(event.getWaitReturnMoneyOrder()));
    	            }
                }
                else {
                    dmoneyCount.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(event.getDoneOrder())) {
                    doneOrder.setText(String.valueOf(event.getDoneOrder()));
                }
                else {
                    doneOrder.setText("");
                }

                if (!TextUtils.isEmpty(event.getDisabledOrder())) {
                    disabledOrder.setText(String.valueOf(event.getDisabledOrder()));
                }
                else {
                    disabledOrder.setText("");
                }
                if (!TextUtils.isEmpty(event.getNewRedWelfare())) {
                    newRedWelfare.setText(String.valueOf(event.getNewRedWelfare()));
                }
                else {
                    newRedWelfare.setText("");
                }
                // A non-empty HTML string is rendered through loadDataWithBaseURL with an empty
                // base URL; blank HTML hides the panel.
                if (!TextUtils.isEmpty(event.getDemandHtml())) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("", event.getDemandHtml(), "text/html", "utf-8", "");
                }
                else {
                    webView.setVisibility(View.GONE);
                }


                // The binding prompt appears only when isBindPayAccount is exactly "0", a message
                // is present and isShow is true. Showing the prompt clears isShow, so the next
                // replies stay silent until a navigation sets isShow again.
                issBindPayAccount=event.getIsBindPayAccount();
                if (!TextUtils.isEmpty(event.getIsBindPayAccount())&& "0".equals(event.getIsBindPayAccount()))
                {   if (!TextUtils.isEmpty(event.getBindPayAccountMsg())&&isShow)
                      {showDoComplitListDialog(event.getBindPayAccountMsg());}

                }
            }
        }
    }
    /**
     * Turns on cookies, JavaScript, DOM storage and an app cache kept under the download
     * directory, and keeps links inside this WebView. When a page finishes or fails, the loading
     * dialog opened in onCreate closes.
     */
    private void loadWeb(WebView webview){
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieSyncManager.sync();
        // Any exception from the plugin setting is ignored, so the remaining settings are still
        // applied.
        try{
            webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        }catch(Exception e){
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setDomStorageEnabled(true);

        /** 开启应用缓存 **/
        webSettings.setAppCacheEnabled(true);
        // getDownloadDir2 creates the base folder if needed; app_cache is appended after its
        // trailing slash.
        webSettings.setAppCachePath(RedTaskIndexActivity.getDownloadDir2(mContext)+"/app_cache");

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // Each intercepted link installs a new default WebChromeClient and loads the URL
                // in this same view. Returning true tells the WebView that the app has handled the
                // navigation itself.
                view.setWebChromeClient(new WebChromeClient() {

                });

                view.loadUrl(url); // 用webview 打开链接

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            	closeLoadingDialog();
                super.onPageFinished(view, url);
            }


            // Closing the dialog on error as well means a failed page does not leave the loading
            // dialog on screen.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            	closeLoadingDialog();
            }
        });

    }
    /**
     * Returns share/downLoad/ on external storage when that is mounted, otherwise under the app
     * cache dir, always with a trailing slash. The mkdirs result is not checked, so the path is
     * returned whether or not the folders exist.
     */
    public static String getDownloadDir2(Context context) {
        String filePath = "";
        if (checkSDCard()) {
            filePath = Environment.getExternalStorageDirectory() + "/share/downLoad/";
        } else {
            filePath = context.getCacheDir().getAbsolutePath() + "/share/downLoad/";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }
    /**
     * True only when the state equals MEDIA_MOUNTED; a read-only mount reports a different state
     * and counts as absent.
     */
    public static boolean checkSDCard() {

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    // Fetches the pages off the main thread from a copy of the list, which a new task detail
    // clears, then asks for the order with them on the main thread
    private void getGetOrderWithPages(final String mode) {
        final List<String> urls = new ArrayList<String>(urlList);
        new Thread(new Runnable() {
            public void run() {
                // ListStr makes blocking network GETs, which Android does not allow on the main
                // thread. The result goes back through runOnUiThread because the request and its
                // dialogs run on the main thread.
                final String wstr = ListStr(urls);
                runOnUiThread(new Runnable() {
                    public void run() {
                        getGetOrder(wstr, mode);
                    }
                });
            }
        }).start();
    }

    // Fetches every URL and joins the Base64 bodies with ","; comma-separated groups are joined with "|" inside
    private String ListStr(List<String> listStr)
    {
        StringBuilder sbB=new StringBuilder();
        for (String sb:listStr)
        {
            if (!TextUtils.isEmpty(sb))
            {
              // Example: entries ["a", "b,c"] give B(a)+"," then B(b)+"|"+B(c)+"|"+",", where B is
              // the Base64 of the fetched body. Each group keeps a trailing "|" and the whole
              // string a trailing ",". With Base64.DEFAULT every encoded body is line-wrapped and
              // ends in a newline, and that newline stays in the string.
              if(sb.contains(","))
              {
                  String[] singleUrls=sb.split(",");
                  StringBuilder sbSingle=new StringBuilder();
                  for (String singleUrl:singleUrls)
                  {
                      if (!TextUtils.isEmpty(singleUrl))
                      {
                          // A fetch that throws is skipped silently, so its URL drops out of the
                          // group, and empty pieces from the split are skipped too.
                          try {
                              HttpUrlUtils.getInstance();
                              String base64singleStr= Base64.encodeToString(HttpUrlUtils.sendGet(singleUrl).getBytes(),Base64.DEFAULT);
                              sbSingle.append(base64singleStr+"|");
                          }
                          catch (Exception e)
                          {

                          }
                      }
                  }
                    sbB.append(sbSingle.toString()+",");
              }
              else {
                  // A single URL that fails to fetch leaves no entry at all, not even the ","
                  // separator.
                  try {
                      HttpUrlUtils.getInstance();
                      String base64Str= Base64.encodeToString(HttpUrlUtils.sendGet(sb).getBytes(),Base64.DEFAULT);
                      sbB.append(base64Str+",");
                  }
                  catch (Exception e){

                  }
              }
            }
        }
        return sbB.toString();
    }

    /**
     * Lists the credit mode at index 0 (applyKind "1"), the normal mode at index 1 (applyKind "0")
     * and cancel at index 2. which is the index into this list, so any change to the order of the
     * beans must match the switch.
     */
    private void showListDialog(String content, String msg1Te,String msg2Te) {
        TwoItemListAlertDialog.Builder dialog = new TwoItemListAlertDialog.Builder(mContext);
        List<DialogBean> list=new ArrayList<DialogBean>();
        DialogBean bean1=new DialogBean();
        bean1.setTitle("信用模式");
        bean1.setContent(msg2Te);
        list.add(bean1);
        DialogBean bean2=new DialogBean();
        bean2.setTitle("普通模式");
        bean2.setContent(msg1Te);
        list.add(bean2);
        DialogBean bean3=new DialogBean();
        bean3.setTitle("取消\n");
        bean3.setContent("");
        list.add(bean3);
        dialog.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                {
                    switch (which) {
                        case 0:
                            dialog.cancel();
                            showLoadingDialog();
                            // When isNeed is "1", it is switched to "0" and the pages are fetched
                            // only if urlList has entries; with an empty list no request goes out
                            // on this tap. Any other non-empty value, or an empty or null isNeed,
                            // sends the plain request.
                            if(!TextUtils.isEmpty(isNeed))
                            {
                                if ("1".equals(isNeed))
                                {
                                    isNeed="0";
                                    if (urlList.size()>0)
                                    {
                                        getGetOrderWithPages("1");
                                    }
                                }
                                else
                                {
                                    getGetOrder("1");
                                }

                            }
                            else {
                                getGetOrder("1");
                            }


                            break;

                        case 1:
                            dialog.cancel();
                            showLoadingDialog();
                            // Same branching as the credit item, but with applyKind "0".
                            if(!TextUtils.isEmpty(isNeed))
                            {
                                if ("1".equals(isNeed))
                                {
                                    isNeed="0";
                                    if (urlList.size()>0)
                                    {
                                        getGetOrderWithPages("0");
                                    }
                                }
                                else
                                {
                                    getGetOrder("0");
                                }

                            }
                            else {
                                getGetOrder("0");
                            }


                            break;

                        case 2:
                            dialog.cancel();
                            // Cancel also closes the loading dialog in case one is still showing
                            // from onCreate or an earlier request.
                            closeLoadingDialog();
                            break;
                        default:

                            break;

                    }
                }
            }
        });
        dialog.setTitle(content);
        dialog.create().show();
    }
}
