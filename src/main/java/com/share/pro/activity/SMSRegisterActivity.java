/*
 * Registration screen: it checks an 11-digit phone number and asks the server for a verification
 * code (request type "2085"), then runs a 59-second resend countdown whose Timer ticks are posted
 * to a main-thread Handler. Pressing register checks every field and shows a confirmation dialog,
 * and only that dialog's confirm button sends the type "31" registration request. Responses arrive
 * as EventBus events, filtered by currentClass. A successful registration stores the user id, logs
 * in to the chat service with an MD5 of the fixed password constant, and opens the main screen;
 * the login callback then loads contacts on a background thread.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.normelia.chatuidemo.db.UserDao;
import com.normelia.chatuidemo.domain.User;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.HanziToPinyin;
import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.app.ShareApplication;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.LoginBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.CodeUtil;
import com.share.pro.util.DesUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widget.MainZheDialog;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSRegisterActivity extends BaseActivity {
	EditText phoneName, nicheng, pwdt, repwdt, yqm, yzmvalue;
	/**
	 * Snapshots of the inputs, taken on each register click; the confirmation dialog later sends
	 * these values rather than reading the EditTexts again.
	 */
	String phName = null, niche = null, psw = null, repsw = null, yqms = null, yzm = null;
	public static final String HX_USER_PASSWORD = "YOUR_HX_USER_PASSWORD";
	Button yzmBt, cacalBt, registBt;
	MainZheDialog dialog = null;
	/**
	 * Seconds left before another code may be requested; the timer task decrements it on the Timer
	 * thread, the handler reads it, and both response handlers reset it to 59.
	 */
	long currentTime = 59;
	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * Runs on the main thread for each timer tick, since the TimerTask thread must not touch
	 * views. At zero it stops the timer and brings back the request button; otherwise it shows the
	 * countdown, e.g. after the first tick currentTime is 58 and the label ends in "58s".
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Uses <= so the countdown still ends if currentTime has already dropped below zero by
			// the time this message is handled.
			if (currentTime <= 0) {
				timer.cancel();
				yzmBt.setVisibility(View.VISIBLE);
				cacalBt.setVisibility(View.GONE);
			} else {
				yzmBt.setVisibility(View.GONE);
				cacalBt.setVisibility(View.VISIBLE);
				cacalBt.setText("再次获取" + currentTime + "s");
				super.handleMessage(msg);
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_register_layout);
		final TextView mTitleName = (TextView) findViewById(R.id.title_name);
		mTitleName.setText(getResources().getString(R.string.regist_title));
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		yzmBt = (Button) findViewById(R.id.yzmBt);
		yzmBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// phoneName is looked up further down in onCreate; that is fine because clicks can
				// only arrive after onCreate returns.
				phName = phoneName.getText().toString().trim();

				// Checks run in order: empty, length exactly 11, then digits only. Only a valid
				// number shows the loading dialog and sends the code request.
				if (TextUtils.isEmpty(phName)) {
					Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else if (phName.trim().length() != 11) {
					Toast.makeText(mContext, "请输入正确的11位的手机号", Toast.LENGTH_SHORT).show();
				} else if (!isNumber(phName.trim())) {
					Toast.makeText(mContext, "输入的必须是数字", Toast.LENGTH_SHORT).show();
				} else {
					showLoadingDialog();
					getMainSMSRequest(phName);
				}
			}
		});
		cacalBt = (Button) findViewById(R.id.cacalBt);
		yzmvalue = (EditText) findViewById(R.id.yzmvalue);
		phoneName = (EditText) findViewById(R.id.phoneName);
		yqm = (EditText) findViewById(R.id.yqm);
		nicheng = (EditText) findViewById(R.id.nicheng);
		pwdt = (EditText) findViewById(R.id.pwdt);
		repwdt = (EditText) findViewById(R.id.repwdt);
		registBt = (Button) findViewById(R.id.registBt);
		registBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phName = phoneName.getText().toString().trim();
				niche = nicheng.getText().toString().trim();
				psw = pwdt.getText().toString().trim();
				repsw = repwdt.getText().toString().trim();
				yqms = yqm.getText().toString().trim();
				yzm = yzmvalue.getText().toString().trim();
				// Checks stop at the first failing field and show one toast, in this order: phone,
				// code, nickname, password, confirmation, equality. The invitation code may be
				// left empty.
				if (TextUtils.isEmpty(phName)) {
					Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else if (phName.trim().length() != 11) {
					Toast.makeText(mContext, "请输入正确的11位的手机号", Toast.LENGTH_SHORT).show();
				} else if (!isNumber(phName.trim())) {
					Toast.makeText(mContext, "输入的必须是数字", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(yzm)) {
					Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(niche)) {
					Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(psw)) {
					Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(repsw)) {
					Toast.makeText(mContext, "确认密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!TextUtils.isEmpty(psw) && !TextUtils.isEmpty(repsw) && !psw.equals(repsw)) {
					Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					// Passing every check does not send anything yet; the dialog's confirm button
					// does.
					showMianZhe();
				}
			}
		});
		// The isRegistered guard keeps EventBus from rejecting a second registration of the same
		// subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 功能：判定字符串是否为数字
	 */
	public boolean isNumber(String str) {

		// The * quantifier also matches the empty string, so callers check emptiness and length
		// first; "12345678901" matches, "1234567890a" does not.
		Pattern pattern = Pattern.compile("[0-9]*");

		Matcher match = pattern.matcher(str);

		return match.matches();

	}

	/**
	 * Builds the type "31" registration request. Only the nickname goes through DesUtil.encrypt;
	 * account, password, invitation code and verification code are sent as entered.
	 * LoginBean.class and this activity are passed along, which the handlers below match against.
	 */
	private void getMainRequest(String name, String nickname, String pwd, String yqmtemp, String temyzm) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "31";
		BodyRequestBean body = new BodyRequestBean();
		body.account = name;
		String ni = DesUtil.encrypt(nickname);
		body.nickname = ni;
		body.password = pwd;
		body.invitationCode = yqmtemp;
		body.validNum = temyzm;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, LoginBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(LoginBean event) {
		// The currentClass check skips results posted for other screens, since EventBus hands each
		// event to every subscriber of its type.
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();
			if ("31".equals(event.getT())) {
				closeLoadingDialog();
				TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID", "自主推广");
				// The chat login uses the MD5 hex of the fixed HX_USER_PASSWORD, not the password
				// the user typed, together with the server-assigned user id.
				String password = CodeUtil.md5Hex(HX_USER_PASSWORD);
				Preferences.getInstance(mContext);
				Preferences.writePreferencesUserId(mContext, event.getUserId());
				loginMM(event.getUserId(), password, event.getNickName());
				// The activity finishes right after starting the main screen, so loginMM's
				// callback may run after this screen is gone.
				Intent intentPass = new Intent(this, MainIndexFragment.class);
				startActivity(intentPass);
				finish();

			}

		}

	}

	public void onEventMainThread(BaseResponseBean event) {
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();
			// A successful code request starts the resend countdown and swaps the request button
			// for the countdown label.
			if ("2085".equals(event.getT())) {
				// A cancelled java.util.Timer cannot schedule again, so any running one is
				// cancelled and a fresh Timer is made before initTask.
				if (timer != null) {
					timer.cancel();
				}
				currentTime = 59;
				timer = new Timer();
				yzmBt.setVisibility(View.GONE);
				cacalBt.setVisibility(View.VISIBLE);
				timer = new Timer();
				initTask();

			}

		}

	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();

			// A failed code request cancels the countdown, resets it and brings back the request
			// button so the user can retry at once.
			if ("2085".equals(event.t)) {
				if (timer != null) {
					timer.cancel();
				}
				currentTime = 59;
				yzmBt.setVisibility(View.VISIBLE);
				cacalBt.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(event.msg)) {
					Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
				}
			} else if ("31".equals(event.t)) {

				// A failed registration only shows the server message; the entered fields stay as
				// they are.
				if (!TextUtils.isEmpty(event.msg)) {
					Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * 登录环信
	 */
	private void loginMM(String username, String password, final String nick) {
		// Skips the chat login when either the user id or the password is empty.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			EMChatManager.getInstance().login(username, password, new EMCallBack() {
				@Override
				public void onSuccess() {
					// On success the chat user id, nickname and credentials are stored on the
					// application object before initIMM loads contacts.
					Preferences.getInstance(mContext);
					Preferences.writePreferencesHxUserId(mContext, username);
					ShareApplication.currentUserNick = nick;
					ShareApplication.getInstance().setUserName(username);

					ShareApplication.getInstance().setPassword(password);
					initIMM();
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
				}
			});
		}
	}

	/**
	 * Runs on a new thread because it fetches contacts and groups from the chat server. Each
	 * contact gets an index header, falling back to "#" if computing it throws. Two fixed entries
	 * keyed "item_new_friends" and "item_groups", with empty headers, join the same map, which is
	 * kept in memory and saved through UserDao. A failure anywhere skips the rest of the try
	 * block, but the nickname update after it still runs.
	 */
	private void initIMM() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// 获取好友username
					List<String> usernames = EMContactManager.getInstance().getContactUserNames();
					Map<String, User> userlist = new HashMap<String, User>();
					for (String username : usernames) {
						User user = new User();
						user.setUsername(username);
						try {
							setUserHearder(username, user);
						} catch (Exception e) {
							user.setHeader("#");
						}
						userlist.put(username, user);
					}
					// 添加user"申请与通知"
					User newFriends = new User();
					newFriends.setUsername("item_new_friends");
					String strChat = "申请与通知";
					newFriends.setNick(strChat);
					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					// 添加"群聊"
					User groupUser = new User();
					String strGroup = "群聊";
					groupUser.setUsername("item_groups");
					groupUser.setNick(strGroup);
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);

					// 存入内存
					ShareApplication.getInstance().setContactList(userlist);
					UserDao dao = new UserDao(mContext);
					List<User> users = new ArrayList<User>(userlist.values());
					dao.saveContactList(users);

					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 更新昵称
				EMChatManager.getInstance().updateCurrentUserNick(ShareApplication.currentUserNick);

			}
		}).start();
	}

	/**
	 * Derives a one-letter index header from the nickname, or from the username when there is no
	 * nickname. "item_new_friends" gets an empty header and a leading digit gives "#", so "8abc"
	 * becomes "#". Otherwise the first character's pinyin is taken, its first letter upper-cased,
	 * and anything outside a-z becomes "#". An empty name throws at charAt, which the caller in
	 * initIMM catches.
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
					.toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * 注册手机
	 */
	private void registerUser(String country, String phone) {
		Random rnd = new Random();
		// Math.abs makes the random id non-negative for every int except Integer.MIN_VALUE; the
		// nickname is that id after the "SmsSDK_User_" prefix.
		int id = Math.abs(rnd.nextInt());
		String uid = String.valueOf(id);
		String nikename = "SmsSDK_User_" + uid;
		String avatar = "http://diy.qqjay.com/u2/2013/0401/4355c29b30d295b26da6f242a65bcaad.jpg";
		SMSSDK.submitUserInfo(uid, nikename, avatar, country, phone);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key opens the login screen and closes this one, instead of returning
		// to whichever screen started it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent(mContext, LoginActivity.class);
			startActivity(in);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showMianZhe() {
		// The dialog field is set before show(), so the listener can cancel it. Confirm sends the
		// values captured on the last register click, and cancel leaves through onBackPressed.
		dialog = new MainZheDialog(mContext, R.style.dialog_yzm, new MainZheDialog.LeaveMeetingDialogListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_one:
					dialog.cancel();
					showLoadingDialog();
					getMainRequest(phName, niche, psw, yqms, yzm);
					break;
				case R.id.cancle:
					dialog.cancel();
					onBackPressed();
					break;
				default:
					break;
				}
			}

		});
		dialog.show();
	}

	/**
	 * Asks for a verification code for the given number with kind "1"; the reply comes back to the
	 * BaseResponseBean or HttpErrorEvent handler above.
	 */
	private void getMainSMSRequest(String phoneNum) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2085";
		BodyRequestBean body = new BodyRequestBean();
		body.phoneNumber = phoneNum;
		body.kind = "1";
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	private void initTask() {
		// Runs on the Timer thread, so it only decrements the counter and posts a message; the
		// handler ignores message.what.
		task = new TimerTask() {
			public void run() {
				currentTime--;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// No initial delay and a one-second period, so the first tick turns 59 into 58 at once.
		timer.schedule(task, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer thread so it stops posting ticks to the handler once the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

}
