/*
 * Shows one lottery order: its number, draw time, coins spent and held, status text, the bets
 * placed and, once drawn, the three result numbers as images. The order id arrives as the
 * "orderIdM" intent extra and is sent with the stored user id in a request of type "2204". The
 * reply comes back as a LotterryDetailBean that fills the views on the main thread. Replies and
 * errors are acted on only when their currentClass is this class and their type is "2204". Result
 * digits become drawables by building a resource name and looking it up by reflection in
 * getDrawableResId.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.BuyLotterryBean;
import com.share.pro.bean.LotterryDetailBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

public class MyLotterryDetailActivity extends BaseActivity {

	// 单号
	TextView orderId;

	// 开奖时间
	TextView payTime;

	// 消耗U币
	TextView consumeCoinSum;

	// 您的当前U币
	TextView userSelfCoinSum;

	// 提示
	TextView tip;

	// 开奖状态
	TextView state;

	// 总共投注
	TextView sum;

	// 玩法
	TextView form;

	// 开奖内容
	ImageView num_1;
	ImageView num_2;
	ImageView num_3;

	// 投注记录列表
	LinearLayout buyListLayout;

	// 中奖等UI
	LinearLayout kaijiangLayout;

	// 未开奖，无数据等
	TextView noKaiJiang;

	// 继续夺宝等
	Button goonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylotterrydetail);

		// 如果没有注册则注册
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		((TextView) findViewById(R.id.title_name)).setText("我的彩票详情");

		buyListLayout = (LinearLayout) findViewById(R.id.buyListLayout);
		kaijiangLayout = (LinearLayout) findViewById(R.id.kaijiangLayout);

		// 获得参数
		orderIdM = getIntent().getStringExtra("orderIdM");

		// 控件
		orderId = (TextView) findViewById(R.id.orderId);
		payTime = (TextView) findViewById(R.id.payTime);
		consumeCoinSum = (TextView) findViewById(R.id.consumeCoinSum);
		userSelfCoinSum = (TextView) findViewById(R.id.userSelfCoinSum);
		tip = (TextView) findViewById(R.id.tip);
		state = (TextView) findViewById(R.id.state);
		sum = (TextView) findViewById(R.id.sum);
		form = (TextView) findViewById(R.id.form);

		num_1 = (ImageView) findViewById(R.id.num_1);
		num_2 = (ImageView) findViewById(R.id.num_2);
		num_3 = (ImageView) findViewById(R.id.num_3);

		noKaiJiang = (TextView) findViewById(R.id.noKaiJiang);

		goonLayout = (Button) findViewById(R.id.goonLayout);
		goonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, LotteryThreeActivity.class);
				// Activities above an existing LotteryThreeActivity in the task are cleared rather
				// than another copy being stacked on this screen. finish() then closes this screen
				// as well.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

				finish();
			}
		});
		
		ImageView mTitleBack =  (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		showLoadingDialog();
		getLotteryDetailData();
	}

	/**
	 * Set from the "orderIdM" extra in onCreate before getLotteryDetailData reads it. It is null
	 * if the starting intent carried no such extra.
	 */
	String orderIdM;

	private void getLotteryDetailData() {

		BaseRequestBean bean = new BaseRequestBean();
		// Sends type "2204", which both handlers check, with the user id and the order id taken
		// from the intent.
		bean.t = "2204";

		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		body.orderId = orderIdM;

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, LotterryDetailBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(LotterryDetailBean event) {
		// Besides the class check, the type must be "2204", so LotterryDetailBean events from
		// other request types are ignored.
		if (event != null && event.currentClass == getClass()
				&& "2204".equals(event.getT())) {

			closeLoadingDialog();

			// 单号
			if (!TextUtils.isEmpty(event.orderId)) {
				// Each text field falls back to an empty string when the server value is null or
				// empty, which also clears text left from an earlier reply.
				orderId.setText(String.valueOf(event.orderId));
			} else {
				orderId.setText("");
			}

			// 开奖时间
			if (!TextUtils.isEmpty(event.payTime)) {
				payTime.setText(String.valueOf(event.payTime));
			} else {
				payTime.setText("");
			}

			// 消耗U币
			if (!TextUtils.isEmpty(event.consumeCoinSum)) {
				consumeCoinSum.setText(String.valueOf(event.consumeCoinSum));
			} else {
				consumeCoinSum.setText("");
			}

			// 您的当前U币
			if (!TextUtils.isEmpty(event.userSelfCoinSum)) {
				userSelfCoinSum.setText(String.valueOf(event.userSelfCoinSum));
			} else {
				userSelfCoinSum.setText("");
			}

			// 提示
			if (!TextUtils.isEmpty(event.tip)) {
				tip.setText(String.valueOf(event.tip));
			} else {
				tip.setText("");
			}

			// 开奖状态
			if (!TextUtils.isEmpty(event.state)) {
				state.setText(String.valueOf(event.state));
			} else {
				state.setText("");
			}

			// 投注记录集合
			List<BuyLotterryBean> listTemp = event.list;

			// Clearing first keeps a later reply from appending its bet rows after the rows
			// already shown.
			buyListLayout.removeAllViews();

			if (listTemp != null && listTemp.size() > 0) {

				// 循环输出到界面
				for (BuyLotterryBean bebe : listTemp) {

					// One buyitem row is inflated without a parent for each bet and appended in
					// list order.
					View layout = LayoutInflater.from(mContext).inflate(
							R.layout.buyitem, null);

					// 投注的号码
					TextView noAndroidRemark = (TextView) layout
							.findViewById(R.id.noAndroidRemark);
					// 购买倍数
					TextView multiple = (TextView) layout
							.findViewById(R.id.multiple);

					// 添加到投注记录布局
					buyListLayout.addView(layout);

					// 注单内容和注单状态
					if (!TextUtils.isEmpty(bebe.noAndroid)
							&& !TextUtils.isEmpty(bebe.remark)) {
						// Html.fromHtml renders any markup in the bet numbers or remark, joined by
						// two spaces. Both must be non-empty, otherwise the row text stays blank.
						noAndroidRemark
								.setText(Html.fromHtml(bebe.noAndroid + "  "
										+ bebe.remark));
					} else {
						noAndroidRemark.setText("");
					}

					// 倍数
					if (!TextUtils.isEmpty(bebe.multiple)) {
						multiple.setText(bebe.multiple);
					} else {
						multiple.setText("");
					}
				}
			}

			// 开奖内容为空时显示未开奖提示
			if (!TextUtils.isEmpty(event.no)) {

				// 有开奖内容的
				kaijiangLayout.setVisibility(View.VISIBLE);
				// With a result present, the result block replaces the not-yet-drawn notice.
				noKaiJiang.setVisibility(View.GONE);

				// 总共投注
				if (!TextUtils.isEmpty(event.sum)) {
					sum.setText(String.valueOf(event.sum));
				} else {
					sum.setText("");
				}

				// 玩法
				if (!TextUtils.isEmpty(event.form)) {
					form.setText(String.valueOf(event.form));
				} else {
					form.setText("");
				}

				// 开奖内容
				try {
					if (!TextUtils.isEmpty(event.no)) {
						// Example: "1,4,6" looks up ic_kuaisan_1, ic_kuaisan_4 and ic_kuaisan_6.
						// Parts are not trimmed, so "1, 4,6" looks for "ic_kuaisan_ 4", finds
						// nothing and gets 0, which setBackgroundResource treats as removing the
						// background.
						String[] nums = event.no.split(",");
						num_1.setBackgroundResource(getDrawableResId(nums[0],
								"ic_kuaisan_"));
						num_2.setBackgroundResource(getDrawableResId(nums[1],
								"ic_kuaisan_"));
						num_3.setBackgroundResource(getDrawableResId(nums[2],
								"ic_kuaisan_"));

					}

				} catch (Exception e) {// 异常，默认为0
					// Reached when the split yields fewer than three parts. For example, "2,5"
					// fails at nums[2] after num_1 and num_2 were already set, and all three are
					// then reset to ic_kuaisan_0.
					num_1.setBackgroundResource(R.drawable.ic_kuaisan_0);
					num_2.setBackgroundResource(R.drawable.ic_kuaisan_0);
					num_3.setBackgroundResource(R.drawable.ic_kuaisan_0);
				}

			} else {// 无开奖内容的

				// With no result yet, the notice shows the server's remark in place of the result
				// block.
				kaijiangLayout.setVisibility(View.GONE);
				noKaiJiang.setVisibility(View.VISIBLE);

				// 未开奖说明
				if (!TextUtils.isEmpty(event.remark)) {
					noKaiJiang.setText(String.valueOf(event.remark));
				} else {
					noKaiJiang.setText("");
				}
			}
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null && event.currentClass == getClass()
				&& "2204".equals(event.t)) {
			closeLoadingDialog();
			// The server's message is shown as a toast before the base handling runs.
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			// 调用父类处理错误消息
			super.onEventMainThread(event);
		}
	}

	// 通过反射按名称查找图片资源ID，找不到时返回0
	public int getDrawableResId(String id, String key) {
		try {
			// Example: key "ic_kuaisan_" and id "3" look up the field ic_kuaisan_3. Because the
			// field is static, getInt ignores the instance passed to it.
			Field fieldfi = R.drawable.class.getField(key + id);
			int r_id = fieldfi.getInt(new R.drawable());
			return r_id;
		} catch (Exception e) {
			return 0;
		}
	}
}
