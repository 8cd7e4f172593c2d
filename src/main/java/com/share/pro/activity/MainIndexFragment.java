/*
 * Hosts four fragments in a FragmentTabHost whose tab widget is hidden, so tabs change only
 * through the radio group. Radios and tabs are kept in the same order, so a tab index also indexes
 * mRadios. On creation it refreshes Umeng online config and runs an update check, then builds the
 * views, the tabs and the listener in that order. Back must be pressed twice within two seconds to
 * finish the activity.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.fragment.IndexNewFragment;
import com.share.pro.fragment.OfflineFragment;
import com.share.pro.fragment.ProfitFragment;
import com.share.pro.fragment.SettingFragment;
import com.share.pro.util.Preferences;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class MainIndexFragment extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	// app的主界面，包含4个Tab
	public static final String TAB_INDEX = "radio_index";
	public static final String TAB_OFFINLE = "radio_offline";
	public static final String TAB_EARN = "radio_earn";
	public static final String TAB_MY = "radio_my";
	// 每个Tab对应的index
	public static final int TAB_INDEX_INDEX = 0;
	public static final int TAB_OFFINLE_INDEX = 1;
	public static final int TAB_EARN_INDEX = 2;
	public static final int TAB_MY_INDEX = 3;

	public boolean fromNotification = false;

	public int actionType;
	public int batchId;

	// 标记当前是哪个Tab
	private int mIndex = 0;
	// TabHost，用来存放MainTab
	private FragmentTabHost mTabHost;
	// 每个MainTab对应的RadioButton
	private RadioButton[] mRadios;
	private RadioGroup mRadioGroup;
	// 记录第一次按返回键的时间
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);

		MobclickAgent.updateOnlineConfig(getApplicationContext());
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 不限于wifi环境下检查更新
		UmengUpdateAgent.update(getApplicationContext());

		// initViews must run first because setupTabView uses mTabHost and mRadios. The listener is
		// attached last, so the initial setChecked does not pass through onCheckedChanged.
		initViews();
		setupTabView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	private void initViews() {
		mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		mRadios = new RadioButton[] {
				(RadioButton) findViewById(R.id.radio_index),
				(RadioButton) findViewById(R.id.radio_offline),
				(RadioButton) findViewById(R.id.radio_earn),
				(RadioButton) findViewById(R.id.radio_my) };
	}

	private void setupTabView() {

		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// The built-in tab strip stays hidden, and the radio group acts as the visible tab bar.
		mTabHost.getTabWidget().setVisibility(View.GONE);

		// Tab 1
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(TAB_INDEX).setIndicator(TAB_INDEX);
		mTabHost.addTab(tabSpec, IndexNewFragment.class, null);

		// Tab 2
		tabSpec = mTabHost.newTabSpec(TAB_OFFINLE).setIndicator(TAB_OFFINLE);
		mTabHost.addTab(tabSpec, OfflineFragment.class, null);

		// Tab 3
		tabSpec = mTabHost.newTabSpec(TAB_EARN).setIndicator(TAB_EARN);
		mTabHost.addTab(tabSpec, ProfitFragment.class, null);

		// Tab 4
		tabSpec = mTabHost.newTabSpec(TAB_MY).setIndicator(TAB_MY);
		mTabHost.addTab(tabSpec, SettingFragment.class, null);

		// mIndex is 0, so the first tab is shown and its radio checked.
		mTabHost.setCurrentTab(mIndex);
		mRadios[mIndex].setChecked(true);
	}

	private void addListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_index:
			this.mTabHost.setCurrentTabByTag(TAB_INDEX);
			break;
		// The offline and earn tabs need a stored user id. Without one, the login screen opens and
		// the shown tab's radio is checked again.
		case R.id.radio_offline:

            Preferences.getInstance(getApplicationContext());
			if (!TextUtils.isEmpty(Preferences.readlocalUserId(getApplicationContext()))) {
				this.mTabHost.setCurrentTabByTag(TAB_OFFINLE);
			} else {

				Intent in = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(in);
				// Re-checks the radio of the tab still shown, because tab indexes and mRadios
				// share one order. This setChecked fires onCheckedChanged again for that radio.
				mRadios[mTabHost.getCurrentTab()].setChecked(true);
			}
			break;
		case R.id.radio_earn:

            Preferences.getInstance(getApplicationContext());
			if (!TextUtils.isEmpty(Preferences.readlocalUserId(getApplicationContext()))) {

				this.mTabHost.setCurrentTabByTag(TAB_EARN);

			} else {
				Intent in = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(in);
				mRadios[mTabHost.getCurrentTab()].setChecked(true);
			}
			break;
		case R.id.radio_my:
			this.mTabHost.setCurrentTabByTag(TAB_MY);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at time t shows the hint and records t. A second press at t+1500
			// finishes the activity, while one at t+2500 shows the hint again and records the new
			// time.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, getString(R.string.main_exit_tips),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();

			}
			// A back key-down is always consumed, so the default back handling never runs. Other
			// keys and the back key-up go to the superclass.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch that reaches the activity itself as handled.
		return true;
	}
}
