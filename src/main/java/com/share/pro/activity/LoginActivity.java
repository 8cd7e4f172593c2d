/*
 * Logs a user in with phone number and password: the login button checks both fields are
 * non-empty, shows a loading dialog and posts the request, and the reply arrives as a LoginBean
 * through EventBus on the main thread. The event handler then stores the user id, starts the
 * chat-service login with HX_USER_PASSWORD passed through md5Hex, and opens MainIndexFragment.
 * When that chat login succeeds, initIMM builds the contact map on a background thread, adds two
 * fixed pseudo-contacts, hands it to the application and UserDao, and fetches the groups. Register
 * and password-reset buttons lead to their own screens.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CodeUtil;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面: account and password go out as t=32 (RSA-encrypted). On success, as after a register,
 * the user id is stored, the chat service logs in and keeps the contacts, and the home tabs open.
 * Links to the register and the password reset screens.
 */
public class LoginActivity extends BaseActivity {
	/**
	 * Every account logs into the chat service with this same value, passed through md5Hex before
	 * use.
	 */
	public static final String HX_USER_PASSWORD = "YOUR_HX_USER_PASSWORD";
	EditText phoneName, pwdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.login_title));
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		phoneName = (EditText) findViewById(R.id.phoneName);
		pwdt = (EditText) findViewById(R.id.pwdt);
		findViewById(R.id.loginBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input of spaces only counts as empty.
				String phName = phoneName.getText().toString().trim();
				String psw = pwdt.getText().toString().trim();
				if (TextUtils.isEmpty(phName)) {
					Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(psw)) {
					Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					showLoadingDialog();
					// The dialog is closed by onEventMainThread when the reply for this screen
					// arrives.
					getMainRequest(phName, psw);
				}
			}
		});
		findViewById(R.id.registBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entryActivity(SMSRegisterActivity.class);
			}
		});
		findViewById(R.id.findPwdBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, FindPWDActivity.class);
				// The trimmed phone number is handed on so the reset screen can start with it;
				// this screen then finishes.
				in.putExtra("phone", phoneName.getText().toString().trim());
				startActivity(in);
				finish();
			}
		});
		// The check keeps a second registration from being made; replies are told apart by
		// currentClass in the handler.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void getMainRequest(String name, String pwd) {
		BaseRequestBean bean = new BaseRequestBean();
		// t set to "32" selects the login operation on AppConfig.REST_URL; account and password
		// travel in the body.
		bean.t = "32";
		BodyRequestBean body = new BodyRequestBean();
		body.account = name;
		body.password = pwd;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, LoginBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(LoginBean event) {
		// Only events tagged with this class are handled, so LoginBean replies requested by other
		// screens are ignored.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			Preferences.getInstance(mContext);
			Preferences.writePreferencesUserId(mContext, event.getUserId());
			// The chat login is asynchronous and the home screen opens right away, without waiting
			// for it to finish.
			loginMM(event.getUserId(), CodeUtil.md5Hex(HX_USER_PASSWORD), event.getNickName());
			entryActivity(MainIndexFragment.class);
		}
	}

	/**
	 * 登录环信
	 */
	private void loginMM(final String username, final String password, final String nick) {
		// An empty user id skips the chat login entirely, so no contacts are loaded or saved.
		if (TextUtils.isEmpty(username)) {
			return;
		}
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The chat identity is recorded before initIMM, which reads currentUserNick at its
				// end.
				Preferences.writePreferencesHxUserId(mContext, username);
				ShareApplication.currentUserNick = nick;
				ShareApplication.getInstance().setUserName(username);
				ShareApplication.getInstance().setPassword(password);
				initIMM();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			// A failed chat login ends here with nothing stored and no contacts loaded.
			@Override
			public void onError(int code, String message) {
			}
		});
	}

	private void initIMM() {
		// Contact, save and group calls run on a new thread, away from the SDK callback that
		// started them.
		new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, User> userlist = new HashMap<String, User>();
					for (String username : EMContactManager.getInstance().getContactUserNames()) {
						User user = new User();
						user.setUsername(username);
						try {
							// A header failure for one contact gives it "#" instead of ending the
							// whole loop.
							setUserHearder(username, user);
						} catch (Exception e) {
							user.setHeader("#");
						}
						userlist.put(username, user);
					}
					// Two pseudo-entries that are not real friends are added under fixed keys with
					// empty headers.
					User newFriends = new User();
					newFriends.setUsername("item_new_friends");
					newFriends.setNick("申请与通知");
					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					User groupUser = new User();
					groupUser.setUsername("item_groups");
					groupUser.setNick("群聊");
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);
					ShareApplication.getInstance().setContactList(userlist);
					// Saving replaces the whole stored contact table with this map's values.
					new UserDao(mContext).saveContactList(new ArrayList<User>(userlist.values()));
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Outside the try, so the nick is pushed even when loading the contacts failed.
				EMChatManager.getInstance().updateCurrentUserNick(ShareApplication.currentUserNick);
			}
		}).start();
	}

	protected void setUserHearder(String username, User user) {
		// At the call in initIMM the user has no nick yet, so the username decides the header.
		String headerName = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
		// A leading digit gives "#"; an empty name throws here instead, and initIMM's catch then
		// sets "#".
		if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Otherwise the pinyin target of the first character is taken and its first letter
			// upper-cased, e.g. a target starting with 'z' gives "Z".
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
					.toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Any result outside a-z after lower-casing, such as a symbol, falls back to "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
