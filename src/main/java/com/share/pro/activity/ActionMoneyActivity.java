/*
 * Shows a form where the user enters an account, picks an amount from a server price list and
 * exchanges part of their coin balance for it. onCreate fills the title, hint and description from
 * Intent extras and shows the stored balance. It also prefills the account from Preferences,
 * registers on EventBus and sends request "43" for prices. The PriceBean reply fills mData, which
 * the amount field passes to SingleListActivity; that screen's result is checked against the
 * balance before the amount is shown. The confirm button checks the account according to mtype and
 * shows a dialog. Its positive button sends request "53", whose ZBaseResponseBean reply updates
 * the balance and opens ExchangeRecordActivity.
 */
package com.share.pro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.PriceBean;
import com.share.pro.bean.PriceListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.ZBaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ActionMoneyActivity extends BaseActivity {

    String title;
    EditText trueName;
    String hint;
    String desdtail;
    TextView describDetail;
    TextView acctotal;
    String mtype;
    EditText choselayout;
    EditText phone_number;
    /**
     * Becomes true once the price request has answered, with data or with an error. While mData is
     * still null, it lets one tap on the amount field resend the price request; that tap clears
     * it, so later taps only show a toast until the next answer arrives.
     */
    boolean isOnclik = false;
    Button btsure;
    /**
     * Price options from the latest PriceBean reply; null until that reply arrives, then passed
     * whole to the list screen as Parcelables.
     */
    private List<PriceListBean> mData;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.actionpay_layout);

        // Any of these extras may be absent; String.valueOf below then shows the text "null"
        // instead of failing.
        title = getIntent().getStringExtra("title");
        mtype = getIntent().getStringExtra("type");
        hint = getIntent().getStringExtra("hint");
        desdtail = getIntent().getStringExtra("desdtail");
        TextView mTitleName = (TextView) findViewById(R.id.title_name);
        mTitleName.setText(String.valueOf(title));

        phone_number = (EditText) findViewById(R.id.phone_number);
        phone_number.setHint(String.valueOf(hint));

        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The saved account is read only when a type extra was given, keyed by an integer parsed
        // from type; a parse failure or any other exception is swallowed and leaves the field
        // empty.
        try {
            if (!TextUtils.isEmpty(mtype)) {
                String numPay = Preferences.readNUMPay(mContext, Integer.parseInt(type));
                if (!TextUtils.isEmpty(numPay)) {
                    phone_number.setText(numPay);
                }
            }
        } catch (Exception e) {
        }
        describDetail = (TextView) findViewById(R.id.describDetail);
        describDetail.setText(String.valueOf(desdtail));
        acctotal = (TextView) findViewById(R.id.acctotal);
        
        Preferences.getInstance(mContext);
        // The locally stored balance is shown as is; this screen changes it only after a
        // successful exchange.
        String accountBalance = Preferences.readlocalAccountBalance(mContext);
        
        if (!TextUtils.isEmpty(accountBalance)) {
            acctotal.setText(accountBalance + "金");
        }
        choselayout = (EditText) findViewById(R.id.choselayout);
        trueName = (EditText) findViewById(R.id.trueName);
        // Only type "2" asks for a real name, and only that type sends it with the exchange.
        if ("2".equals(mtype)) {
            trueName.setVisibility(View.VISIBLE);
        } else {
            trueName.setVisibility(View.GONE);
        }
        choselayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mData) {
                    if (isOnclik) {
                        isOnclik = false;
                        getMainRequest();
                    } else {
                        Toast.makeText(mContext, "订单处理中", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Request code 12 is matched in onActivityResult, which reads the chosen
                    // "coin" and "data" extras from the reply.
                    Intent in = new Intent(mContext, SingleListActivity.class);
                    in.putParcelableArrayListExtra("listData", (ArrayList<? extends Parcelable>) mData);
                    in.putExtra("from", true);
                    in.putExtra("isphone", true);
                    startActivityForResult(in, 12);

                }

            }
        });

        btsure = (Button) findViewById(R.id.btsure);
        btsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, untrimmed, before any type-specific check;
                // otherwise the toast names the first empty field.
                if (!TextUtils.isEmpty(phone_number.getText().toString()) && !TextUtils.isEmpty(choselayout.getText().toString())) {

                    // Types "2" and "4" accept either exactly 11 digits, such as 13800000000, or
                    // any text that contains "@". Type "2" also needs a non-blank real name, which
                    // is checked first.
                    if ("2".equals(mtype) || "4".equals(mtype)) {
                        if ("2".equals(mtype) && TextUtils.isEmpty(trueName.getText().toString().trim())) {
                            Toast.makeText(mContext, "输入与支付宝账号绑定的真实姓名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ((isNumeric1(phone_number.getText().toString().trim()) && phone_number.getText().toString().trim().length() == 11)
                                || phone_number.getText().toString().trim().contains("@")) {
                            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("兑换账号：" + phone_number.getText().toString() + ";兑换金额："+ choselayout.getText().toString())
                                    .setPositiveButton("确认", positiveButtonListener).setNegativeButton("取消", negativeButtonListener)
                                    .show();
                        } else {
                            Toast.makeText(mContext, "输入的支付宝有误", Toast.LENGTH_SHORT).show();
                        }
                    } else if ("1".equals(mtype)) {
                        // Type "1" accepts exactly 11 digits and nothing else.
                        if (isNumeric1(phone_number.getText().toString().trim()) && phone_number.getText().toString().trim().length() == 11) {
                            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("兑换账号：" + phone_number.getText().toString() + ";兑换金额：" + choselayout.getText().toString())
                                    .setPositiveButton("确认", positiveButtonListener).setNegativeButton("取消", negativeButtonListener)
                                    .show();
                        } else {
                            Toast.makeText(mContext, "输入的手机号有误", Toast.LENGTH_SHORT).show();
                        }

                    } else if ("3".equals(mtype)) {
                        // Type "3" accepts digits of any length.
                        if (isNumeric1(phone_number.getText().toString().trim())) {
                            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("兑换账号：" + phone_number.getText().toString() + ";兑换金额：" + choselayout.getText().toString())
                                    .setPositiveButton("确认", positiveButtonListener).setNegativeButton("取消", negativeButtonListener)
                                    .show();
                        } else {
                            Toast.makeText(mContext, "输入qq号有误", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Any other type, including a missing one, goes straight to the
                        // confirmation dialog without checking the account.
                        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("兑换账号：" + phone_number.getText().toString() + ";兑换金额：" + choselayout.getText().toString())
                                .setPositiveButton("确认", positiveButtonListener).setNegativeButton("取消", negativeButtonListener)
                                .show();
                    }
                } else {
                    if (TextUtils.isEmpty(phone_number.getText().toString())) {
                        Toast.makeText(mContext, "账号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(choselayout.getText().toString())) {
                        Toast.makeText(mContext, "金额不能为空", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Guarded because EventBus rejects registering the same subscriber twice; the price
        // request sent next is answered through these event handlers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getMainRequest();
    }

    /**
     * Sends the exchange only after the confirm button's checks have passed and the user has
     * accepted the dialog.
     */
    public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            getZhifuRequest();
            dialog.dismiss();
        }
    };
    public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Matches the whole string against [0-9]*, so an empty string also counts as numeric; callers
     * add their own length checks.
     */
    public static boolean isNumeric1(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Asks the server, with request type "43", for the price list of the stored user id; the reply
     * arrives as a PriceBean event.
     */
    private void getMainRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "43";
        BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, PriceBean.class, mConfigParamTrue, this, body, false);
    }

    /**
     * Replies are filtered by currentClass, so events meant for other screens are ignored.
     */
    public void onEventMainThread(PriceBean event) {
        if (null != event && event.currentClass == this.getClass()) {
            isOnclik = true;
            mData = event.getListPhonePriceCoin();
            closeLoadingDialog();

        }
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        super.onEventMainThread(event);
        // On a failed request the current account is still saved for this type so it is prefilled
        // next time, and isOnclik is set so a tap on the amount field can retry the price request.
        if (null != event && event.currentClass == this.getClass()){
            try {
                String bb = phone_number.getText().toString();
                if (!TextUtils.isEmpty(bb)) {
                    Preferences.writeNumPay(mContext, bb, Integer.parseInt(type));
                }
            } catch (Exception e) {
            }
            isOnclik = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are handled, and super is called only in that case.
        if (null != data) {
            if (requestCode == 12) {
                int hasCoin = 0;
                int choseCoin = 0;
                Preferences.getInstance(mContext);
                String accountBalance = Preferences.readlocalAccountBalance(mContext);
                
                if (!TextUtils.isEmpty(accountBalance)) {
                    hasCoin = Integer.parseInt(accountBalance);
                }
                String coin = data.getStringExtra("coin");
                if (!TextUtils.isEmpty(coin)) {
                    choseCoin = Integer.parseInt(coin);
                }
                // Example: with a stored balance of "500" and a chosen coin of "300", 500 >= 300
                // and 500 > 0, so the field shows the "data" extra followed by 元. With no stored
                // balance, hasCoin stays 0 and the toast is shown whatever was chosen.
                if (hasCoin >= choseCoin && hasCoin > 0) {
                    choselayout.setText(String.valueOf(data.getStringExtra("data")) + "元");
                } else {
                    Toast.makeText(mContext, "金币不足哦，赶紧去赚金币吧~", Toast.LENGTH_SHORT).show();
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the exchange request, type "53", from the user id, type, account and amount; the
     * ZBaseResponseBean reply is handled below.
     */
    private void getZhifuRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "53";
        BodyRequestBean bodyBean = new BodyRequestBean();
        Preferences.getInstance(mContext);
        bodyBean.userId = Preferences.readlocalUserId(mContext);
        bodyBean.backType = mtype;
        bodyBean.account = phone_number.getText().toString();
        // Drops the last character, the 元 added in onActivityResult, so "10元" is sent as "10"; the
        // confirm handler has already made sure the field is non-empty.
        bodyBean.consumePrice = choselayout.getText().toString().substring(0, choselayout.getText().length() - 1);
        if ("2".equals(mtype)) {
            // The real name is trimmed, matching the check made in the confirm handler.
            bodyBean.trueName = trueName.getText().toString().trim();
        }
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, ZBaseResponseBean.class, mConfigParamTrue, this, bodyBean, false);
    }

    public void onEventMainThread(ZBaseResponseBean event) {
        if (null != event && event.currentClass == this.getClass()) {
            closeLoadingDialog();
            
            // The account is saved for reuse whatever the server answers.
            try {
                String bb = phone_number.getText().toString();
                    if (!TextUtils.isEmpty(bb)) {
                        Preferences.writeNumPay(mContext, bb, Integer.parseInt(type));
                    }
            } catch (Exception e) {
            }
            
            // Code 0 with state "0" counts as success: the returned coin count replaces both the
            // stored and the shown balance. State "1" shows the server's remark. Both cases open
            // the exchange record screen, while any other reply only closes the loading dialog.
            if (event.code == 0 && !TextUtils.isEmpty(event.getState()) && event.getState().equals("0")) {
                if (!TextUtils.isEmpty(event.getCoin())) {
                	Preferences.getInstance(mContext);
                    Preferences.writePreferencesAccountBalance(mContext, event.getCoin());
                    acctotal.setText(event.getCoin() + "金");
                }
                Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(mContext, ExchangeRecordActivity.class);
                startActivity(in);

            } else if (!TextUtils.isEmpty(event.getState()) && event.getState().equals("1")) {
                Toast.makeText(mContext, event.getRemark(), Toast.LENGTH_SHORT).show();
                Intent in = new Intent(mContext, ExchangeRecordActivity.class);
                startActivity(in);
            }

        }
    }

}
