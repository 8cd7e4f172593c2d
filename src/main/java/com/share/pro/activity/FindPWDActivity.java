/*
 * Resets an account password. The form's phone number and matching passwords are checked locally
 * and sent as a type "50" request. The LoginBean reply that EventBus delivers back to this screen
 * stores the user id and starts the chat login, which uses that id with an MD5 of
 * HX_USER_PASSWORD. Whether that login succeeds or fails, the main screen is opened and this one
 * is finished. After a successful login, a background thread loads the contact list into the
 * application and the local database, then pulls the group list.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.share.pro.util.CodeUtil;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPWDActivity extends BaseActivity {
	// 密码加密
	public static final String HX_USER_PASSWORD = "YOUR_HX_USER_PASSWORD";

	EditText phoneName;
	EditText nicheng;
	EditText pwdt;
	EditText repwdt;
	Button registBt;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_layout);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(getResources().getString(R.string.find_title));
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		// The phone number may arrive through the launching Intent; when present it pre-fills the
		// phone field.
		phone = this.getIntent().getStringExtra(
				"phone");
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving opens LoginActivity explicitly instead of popping the stack, matching
				// onKeyDown.
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
				FindPWDActivity.this.finish();
			}
		});
		phoneName = (EditText) findViewById(R.id.phoneName);
		if (!TextUtils.isEmpty(phone)) {
			phoneName.setText(String.valueOf(phone));
		}
		nicheng = (EditText) findViewById(R.id.nicheng);
		pwdt = (EditText) findViewById(R.id.pwdt);
		repwdt = (EditText) findViewById(R.id.repwdt);
		registBt = (Button) findViewById(R.id.registBt);
		registBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phName = phoneName.getText().toString().trim();
				final String psw = pwdt.getText().toString().trim();
				String repsw = repwdt.getText().toString().trim();
				// Checks run in order and only the first failure is shown; for example "12345"
				// gets the 11-digit message before the digit check is reached, while "1380013800a"
				// passes the length check but fails isNumber.
				if (TextUtils.isEmpty(phName)) {
					Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT)
							.show();
				}else if(phName.trim().length()!=11){
					Toast.makeText(mContext, "请输入正确的11位的手机号",
							Toast.LENGTH_SHORT).show();
				}else if(!isNumber(phName.trim())){
					Toast.makeText(mContext,
							"输入的必须是数字", Toast.LENGTH_SHORT)
							.show();
				}else if (TextUtils.isEmpty(psw)) {
					Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(repsw)) {
					Toast.makeText(mContext, "确认密码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if ((!(TextUtils.isEmpty(psw)) && !(TextUtils
						.isEmpty(repsw))) && !(psw.equals(repsw))) {
					Toast.makeText(mContext, "两次输入的密码不一致",
							Toast.LENGTH_SHORT).show();
				} else {
					// The loading dialog is closed by whichever onEventMainThread handler receives
					// the reply tagged for this class.
					showLoadingDialog();
					getMainRequest(phName, psw);
				}
			}
		});
		// The guard keeps a second register call from being made for the same instance; without
		// registration neither onEventMainThread handler would receive replies.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	public boolean isNumber(String str) { 
	    // matches() must cover the whole string, and the pattern also accepts the empty string,
	    // which the earlier emptiness check already rules out here.
	    Pattern pattern = Pattern.compile("[0-9]*"); 
	    Matcher match=pattern.matcher(str);
	    if(match.matches()==false){
	        return false;
	    }else{
	        return true;
	    }
	 }
	private void getMainRequest(String phoneName, String psw) {
		BaseRequestBean baseRequestBean = new BaseRequestBean();

		// Request type "50" is answered with a LoginBean, which arrives later through EventBus
		// rather than as a return value.
		baseRequestBean.t = "50";

		BodyRequestBean bodybean = new BodyRequestBean();
		bodybean.account = phoneName;
		bodybean.password = psw;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequestBean, LoginBean.class,
				mConfigParamTrue, this, bodybean, false);

	}

	public void onEventMainThread(final LoginBean event) {
		// The currentClass check ignores LoginBean replies posted for other screens that use the
		// same event type.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			// 设置密码
			Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();

			// The returned user id is stored before the chat login, so it is kept even if that
			// login fails.
			Preferences.getInstance(mContext);
			Preferences.writePreferencesUserId(mContext, event.getUserId());
			final String username = event.getUserId();
			// The chat password is not the one the user just typed: every account logs in with the
			// MD5 hex of the same constant.
			final String password = CodeUtil.md5Hex(HX_USER_PASSWORD);
			// 进入聊天室
			final String nick = event.getNickName();
			loginMM(username, password, nick);
		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		// The superclass handler runs for every error, but only errors tagged for this class
		// dismiss the dialog and show the server message.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 登录
	 */
	private void loginMM(final String username, final String password,
			final String nick) {
		// With no user id from the server the chat login is skipped, and no screen change happens.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			return;
		}
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				// 设置缓存
				Preferences.getInstance(mContext);
				// The chat user id, nick, name and password are cached before moving on; initIMM
				// runs after finish and reads the cached nick.
				Preferences.writePreferencesHxUserId(mContext, username);
				ShareApplication.currentUserNick = nick;
				ShareApplication.getInstance().setUserName(username);
				ShareApplication.getInstance().setPassword(password);
				startActivity(new Intent(FindPWDActivity.this,
						MainIndexFragment.class));
				FindPWDActivity.this.finish();
				initIMM();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// A failed chat login still leads to the main screen; the switch is posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						startActivity(new Intent(FindPWDActivity.this,
								MainIndexFragment.class));
						FindPWDActivity.this.finish();
					}
				});
			}
		});
	}

	private void initIMM() {
		// 异步获取好友和群聊列表
		new Thread(new Runnable() {
			public void run() {
				try {
					// 获取好友列表
					List<String> usernames = EMContactManager.getInstance()
							.getContactUserNames();
					Map<String, User> userlist = new HashMap<String, User>();
					// Contacts come back as bare user names, so each header is computed from the
					// name; any exception from setUserHearder falls back to "#".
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
					newFriends.setNick("申请与通知");
					newFriends.setHeader("");
					userlist.put("item_new_friends", newFriends);
					// 添加"群聊"
					User groupUser = new User();
					groupUser.setUsername("item_groups");
					groupUser.setNick("群聊");
					groupUser.setHeader("");
					userlist.put("item_groups", groupUser);

					// 存入内存
					ShareApplication.getInstance().setContactList(userlist);
					// 存入db
					UserDao dao = new UserDao(mContext);
					List<User> users = new ArrayList<User>(userlist.values());
					dao.saveContactList(users);

					// 获取群聊列表(群聊里只有groupid和groupname等简单信息，不包含members),sdk会把群组存入到内存和db中
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (Exception e) {
					// A failure anywhere above abandons the rest of the contact and group loading,
					// but the nick update below still runs.
					e.printStackTrace();
				}

				// 设置当前用户的nick
				EMChatManager.getInstance().updateCurrentUserNick(
						ShareApplication.currentUserNick);
			}
		}).start();
	}

	// 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	protected void setUserHearder(String username, User user) {
		// The nick is preferred over the user name; contacts built in initIMM have no nick set, so
		// their user name is used.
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
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	private void registerUser(String country, String phone) {

		Random rnd = new Random();
		int id = Math.abs(rnd.nextInt());
		String uid = String.valueOf(id);
		String nickName = "SmsSDK_User_" + uid;

		// 此头像仅作为测试用。真实环境中，头像是由开发者的用户自己上传的。
		String avatar = "http://diy.qqjay.com/u2/2013/0401/4355c29b30d295b26da6f242a65bcaad.jpg";
		SMSSDK.submitUserInfo(uid, nickName, avatar, country, phone);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the title back arrow, opening LoginActivity and
		// consuming the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in = new Intent(mContext, LoginActivity.class);
			startActivity(in);
			this.finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
