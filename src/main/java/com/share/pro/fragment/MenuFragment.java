/*
 * Drives the side menu of ShareMainActivity2 and its daily sign-in status. Each menu row click
 * highlights one indicator line, then either asks the host activity to switch to a fragment by
 * index or starts an activity, and passes a code to getDaDian. Rows that need a login send the
 * user to LoginActivity instead. onResume fills the balance and today's earnings from Preferences,
 * works out the login state from the stored user id, and may post a request with t="60". Replies
 * come back on the main thread over EventBus as SignInedBean, are kept in bean, and set the
 * sign-in icons and text; the popup built from bean can post a t="59" request that returns the
 * same way.
 */
package com.share.pro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.share.pro.activity.LoginActivity;
import com.share.pro.activity.PopActivity;
import com.share.pro.activity.ShareMainActivity2;
import com.share.pro.activity.TodayEarnActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.SignInedBean;
import com.share.pro.bean.signInBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Handles clicks for every menu row itself, so onClick switches on the clicked view's id.
 */
public class MenuFragment extends BaseFragment implements OnClickListener {
	TextView accountBalance;
	TextView todayIpCount;
	TextView todayLayout;
	TextView levelTOrLogin;
	TextView earnValue;

	TextView titleName;

	/**
	 * Set only in onResume from the stored user id, and read by onClick to decide between opening
	 * a screen and opening LoginActivity.
	 */
	boolean islogin = false;
	/**
	 * Last sign-in reply accepted by onEventMainThread; it stays null until the first reply, and
	 * initWindow and the popup's after-sign-in button read it.
	 */
	private SignInedBean bean = null;
	View contentView = null;
	LinearLayout addCrayLayout = null;
	ImageView ppqdBflayout = null;
	ImageView ppqdAflayout = null;

	/**
	 * Eight indicator views under the menu rows; initVisiableLine keeps at most one of them
	 * visible at a time.
	 */
	View line1;
	View line2;
	View line3;
	View line4;
	View line5;
	View line6;
	View line7;
	View line8;

	/**
	 * Looks up the views and wires the click listeners here, once the activity exists, because
	 * findViewById depends on the view that onCreateView inflated.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accountBalance = (TextView) findViewById(R.id.accountBalance);
		todayIpCount = (TextView) findViewById(R.id.todayIpCount);
		line1 = findViewById(R.id.line_1);
		line2 = findViewById(R.id.line_2);
		line3 = findViewById(R.id.line_3);
		line4 = findViewById(R.id.line_4);
		line5 = findViewById(R.id.line_5);
		line6 = findViewById(R.id.line_6);
		line7 = findViewById(R.id.line_7);
		line8 = findViewById(R.id.line_8);
		qiandao_before = (ImageView) findViewById(R.id.qiandao_before);
		qiandao_succuss = (ImageView) findViewById(R.id.qiandao_succuss);
		levelTOrLogin = (TextView) findViewById(R.id.levelTOrLogin);
		findViewById(R.id.rule_layout).setOnClickListener(this);
		findViewById(R.id.index_layout).setOnClickListener(this);
		findViewById(R.id.earn_layout).setOnClickListener(this);
		findViewById(R.id.level_layout).setOnClickListener(this);
		findViewById(R.id.offline_layout).setOnClickListener(this);
		findViewById(R.id.more_layout).setOnClickListener(this);
		findViewById(R.id.fast_layout).setOnClickListener(this);
		findViewById(R.id.imm_layout).setOnClickListener(this);
		findViewById(R.id.qindo_layout).setOnClickListener(this);
		findViewById(R.id.todayLayout).setOnClickListener(this);
		qiandaotext = (TextView) findViewById(R.id.qiandaotext);
		// The isRegistered check stops a second register call if this method runs again for the
		// same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	/**
	 * Posts a t="60" request carrying the stored user id, with SignInedBean as the reply type.
	 * Passing this lets the reply be matched back to this fragment in onEventMainThread.
	 */
	private void getReqeustCrayDou() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "60";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, SignInedBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Same request shape as getReqeustCrayDou but with t="59"; its reply also arrives as a
	 * SignInedBean, so both go through the same handler.
	 */
	private void getReqeustQD() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "59";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, SignInedBean.class, mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(SignInedBean event) {
		// Drops null events and replies whose currentClass is not this fragment's class, so
		// replies to other screens' requests are ignored.
		if (event != null && event.currentClass == getClass()) {
			bean = event;
			// Clearing the flag means the next onResume sends no t="60" request until other code
			// sets Utility.isqdao back to true.
			Utility.isqdao = false;
			if (!TextUtils.isEmpty(event.getMsg())) {
				Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
			}
			if (!TextUtils.isEmpty(event.getRemark2())) {
				qiandaotext.setText(event.getRemark2());
			}
			// Only the exact string "1" shows the success icon; any other value, including null,
			// shows the before icon.
			if ("1".equals(bean.getIsTodaySignIned())) {
				qiandao_before.setVisibility(View.GONE);
				qiandao_succuss.setVisibility(View.VISIBLE);
			} else {
				qiandao_before.setVisibility(View.VISIBLE);
				qiandao_succuss.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the error text only for errors tagged with this fragment's class and only when there
	 * is text to show.
	 */
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null && event.currentClass == getClass() && !TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share_menu, container, false);
		return view;
	}

	/**
	 * Runs each time the fragment returns to the front, so balance, earnings and login state stay
	 * current without a restart. Empty stored values leave the previous text in place.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(Preferences.getInstance(mContext).readlocalAccountBalance(mContext))) {
			accountBalance.setText(String.valueOf(Preferences.getInstance(mContext).readlocalAccountBalance(mContext)));
		}
		if (!TextUtils.isEmpty(Preferences.getInstance(mContext).readTodayEarn(mContext))) {
			todayIpCount.setText(String.valueOf(Preferences.getInstance(mContext).readTodayEarn(mContext)));
		}
		String uerid = Preferences.getInstance(mContext).readlocalUserId(mContext);
		// An empty or missing user id counts as logged out. For example, "" sets islogin to false,
		// shows the login_regiest label and skips the request below.
		if (TextUtils.isEmpty(uerid)) {
			islogin = false;
			levelTOrLogin.setText(getResources().getString(R.string.login_regiest));
		} else {
			islogin = true;
			levelTOrLogin.setText(getResources().getString(R.string.level_str));
		}
		// The request needs both a logged-in user and the Utility.isqdao flag set.
		if (islogin && Utility.isqdao) {
			getReqeustCrayDou();
		}

	}

	/**
	 * Each branch first moves the highlight with initVisiableLine, then navigates. The
	 * switchToFragment indices used here are 0 to 6: index 0, rule 5, earn 1, level 2, offline 3,
	 * more 4, fast 6.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rule_layout:
			initVisiableLine(1);
			((ShareMainActivity2) getActivity()).switchToFragment(5);
			getDaDian("10022");
			break;
		case R.id.index_layout:
			initVisiableLine(2);
			((ShareMainActivity2) getActivity()).switchToFragment(0);
			getDaDian("10021");
			break;
		case R.id.earn_layout:
			initVisiableLine(3);
			// Uses the islogin value from the last onResume. A login that finishes in
			// LoginActivity shows up here only after onResume runs again.
			if (islogin) {
				((ShareMainActivity2) getActivity()).switchToFragment(1);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			getDaDian("10024");
			break;
		case R.id.level_layout:
			initVisiableLine(4);
			if (islogin) {
				((ShareMainActivity2) getActivity()).switchToFragment(2);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			break;
		case R.id.offline_layout:
			initVisiableLine(5);
			if (islogin) {
				((ShareMainActivity2) getActivity()).switchToFragment(3);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			getDaDian("10026");
			break;
		case R.id.more_layout:
			initVisiableLine(6);
			((ShareMainActivity2) getActivity()).switchToFragment(4);
			getDaDian("10027");
			break;
		case R.id.fast_layout:
			initVisiableLine(7);
			if (islogin) {
				((ShareMainActivity2) getActivity()).switchToFragment(6);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			getDaDian("10023");
			break;
		// Passes 9 so that no indicator line is shown while PopActivity is open.
		case R.id.qindo_layout:
			initVisiableLine(9);
			if (islogin) {
				Intent intent = new Intent(mContext, PopActivity.class);
				startActivity(intent);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			getDaDian("10028");
			break;
		// Gated on the stored Hx user id, not on islogin, so a logged-in user without that id is
		// still sent to LoginActivity.
		case R.id.imm_layout:
			initVisiableLine(8);
			String bb = Preferences.getInstance(mContext).readlocalHxUserId(mContext);
			if (!TextUtils.isEmpty(bb)) {
				Intent in = new Intent(mContext, IMMainActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			getDaDian("10025");
			break;
		// Reads the user id at click time instead of using islogin, and leaves the indicator lines
		// unchanged.
		case R.id.todayLayout:
			if (TextUtils.isEmpty(Preferences.getInstance(mContext).readlocalUserId(mContext))) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, TodayEarnActivity.class);
				mContext.startActivity(intent);
			}
			getDaDian("10020");
			break;
		default:
			break;
		}
	}

	/**
	 * Cases 1 to 8 make the matching lineN visible and the other seven invisible. Case 9 hides all
	 * eight, and any other value leaves them as they are. INVISIBLE keeps each line's layout
	 * space, so the menu does not shift.
	 */
	private void initVisiableLine(int jiline) {
		switch (jiline) {
		case 1:
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 2:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 3:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 4:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.VISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 5:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.VISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 6:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.VISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 7:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.VISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		case 8:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.VISIBLE);
			break;
		// Used by the sign-in row, which has no indicator line of its own.
		case 9:
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.INVISIBLE);
			line3.setVisibility(View.INVISIBLE);
			line4.setVisibility(View.INVISIBLE);
			line5.setVisibility(View.INVISIBLE);
			line7.setVisibility(View.INVISIBLE);
			line6.setVisibility(View.INVISIBLE);
			line8.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Anchors the popup below accountBalance with a one-pixel offset to the left and up.
	 */
	private void showPop() {
		PopupWindow popupWindow = makePopupWindow(mContext);
		popupWindow.showAsDropDown(accountBalance, -1, -1);
	}

	private ImageView qiandao_before;
	private ImageView qiandao_succuss;
	TextView qiandaotext;

	/**
	 * Builds a full-screen popup from qiandao_layout. contentView and addCrayLayout must be
	 * assigned before initWindow runs, because initWindow reads both.
	 */
	private PopupWindow makePopupWindow(Context cx) {
		contentView = LayoutInflater.from(mContext).inflate(R.layout.qiandao_layout, null);
		final PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView closeBt = (ImageView) contentView.findViewById(R.id.closeBt);
		addCrayLayout = (LinearLayout) contentView.findViewById(R.id.addCrayLayout);
		// The close button dismisses this window through the final local captured by the listener.
		closeBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				window.dismiss();
			}
		});
		initWindow();
		window.setContentView(contentView);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.update();
		return window;
	}

	/**
	 * Fills the popup from the last accepted bean: one inflated qiandaoitem row per sign-in entry,
	 * the before or after sign-in image, and the remark text. Rows are removed first, so calling
	 * it again does not duplicate them.
	 */
	private void initWindow() {
		try {
			List<signInBean> ListUser = bean.getListUserSignIn();
			if (ListUser == null) {
				return;
			}
			addCrayLayout.removeAllViews();
			if (bean == null) {
				return;
			}
			View topView = null;
			// Null entries are skipped, so a list of three with one null entry yields two rows.
			if (ListUser != null && ListUser.size() > 0) {
				for (signInBean sb : ListUser) {
					if (sb == null) {
						continue;
					}
					topView = LayoutInflater.from(mContext).inflate(R.layout.qiandaoitem, null);
					TextView signInTxt = (TextView) topView.findViewById(R.id.signInTxt);
					TextView beanTxt = (TextView) topView.findViewById(R.id.beanTxt);
					ImageView isEnable = (ImageView) topView.findViewById(R.id.isEnable);
					// An empty value still sets "" explicitly, so the row never shows the layout's
					// default text.
					if (!TextUtils.isEmpty(sb.getSignInTxt())) {
						signInTxt.setText(String.valueOf(sb.getSignInTxt()));
					} else
						signInTxt.setText("");
					if (!TextUtils.isEmpty(sb.getBeanTxt())) {
						beanTxt.setText(String.valueOf(sb.getBeanTxt()));
					} else
						beanTxt.setText("");
					// The check mark shows only for "1" and otherwise stays invisible, keeping the
					// row widths the same.
					if ("1".equals(sb.getIsEnable())) {
						isEnable.setVisibility(View.VISIBLE);
					} else
						isEnable.setVisibility(View.INVISIBLE);
					addCrayLayout.addView(topView);
				}

			}

			ppqdBflayout = (ImageView) contentView.findViewById(R.id.ppqdBflayout);
			ppqdAflayout = (ImageView) contentView.findViewById(R.id.ppqdAflayout);

			// Tapping the before-sign-in image posts the t="59" request. The reply updates the
			// menu icons through onEventMainThread but does not rebuild this popup's rows.
			ppqdBflayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0)

				{
					getReqeustQD();
				}
			});

			// Once signed in, tapping only shows bean's msg2 text, if there is any, and sends no
			// request.
			ppqdAflayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (bean == null) {
						return;
					}
					if (!TextUtils.isEmpty(bean.getMsg2())) {
						Toast.makeText(mContext, bean.getMsg2(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Uses the same "1" test as onEventMainThread, so the popup and the menu agree for the
			// same bean.
			if ("1".equals(bean.getIsTodaySignIned())) {
				ppqdBflayout.setVisibility(View.GONE);
				ppqdAflayout.setVisibility(View.VISIBLE);
			} else {
				ppqdBflayout.setVisibility(View.VISIBLE);
				ppqdAflayout.setVisibility(View.GONE);
			}

			// An empty remark clears the text so that no earlier or default text stays visible.
			TextView textsay = (TextView) contentView.findViewById(R.id.textsay);
			if (!TextUtils.isEmpty(bean.getRemark())) {
				textsay.setText(bean.getRemark());
			} else
				textsay.setText("");
		} catch (Exception e) {

		}

	}

}
