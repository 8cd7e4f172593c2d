/*
 * Shows a slide-out left menu beside a content area that displays one of seven pages at a time.
 * onCreate reuses any menu or pages the fragment manager already holds, looking them up by class
 * simple name. It adds the menu and the index page when they are missing, then wires up
 * SlideLayout. switchToFragment stores the target index and hands a SwitchFragment runnable to
 * SlideLayout, which hides the cached pages and then shows or creates the target. The back key
 * opens the menu when it is closed; when it is open, two presses within 2000 ms finish all
 * activities.
 */
package com.share.pro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.fragment.FastFragment;
import com.share.pro.fragment.IndexFragment;
import com.share.pro.fragment.MenuFragment;
import com.share.pro.fragment.OfflineFragment;
import com.share.pro.fragment.ProfitFragment;
import com.share.pro.fragment.RuleFragment;
import com.share.pro.fragment.SettingFragment;
import com.share.pro.fragment.VipFragment;
import com.share.pro.mananger.AppManager;
import com.share.pro.slide.SlideLayout;
import com.share.pro.util.Preferences;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

/**
 * 主页
 */
@SuppressLint({ "SimpleDateFormat", "ValidFragment" })
public class ShareMainActivity2 extends BaseFragmentActivity implements
		SlideLayout.OnSlideOpenOrCloseListener {
	// Page indexes into mMainFragments and MAIN_FRAGMENT_CLASS.
	public static final int FRAGMENT_INDEX = 0;
	public static final int FRAGMENT_PROFITE = 1;
	public static final int FRAGMENT_VIP = 2;
	public static final int FRAGMENT_OFFLINE = 3;
	public static final int FRAGMENT_SETTING = 4;
	public static final int FRAGMENT_RULE = 5;
	public static final int FRAGMENT_FAST = 6;

	// The order here must match the FRAGMENT_* constants, because both index the same slots. Each
	// class's simple name is also its fragment tag, so renaming a page class changes what the tag
	// lookup finds. newFragment creates pages through newInstance, so every class listed needs a
	// no-argument constructor it can reach.
	static final Class<?>[] MAIN_FRAGMENT_CLASS = new Class<?>[] {
			IndexFragment.class, ProfitFragment.class, VipFragment.class,
			OfflineFragment.class, SettingFragment.class, RuleFragment.class, FastFragment.class };

	static final int MAIN_FRAGMENT_COUNT = MAIN_FRAGMENT_CLASS.length;

	// 上一次点击返回键时刻
	private long mExitTime;
	Preferences mPreferences = null;
	SlideLayout mSlideLayout = null;// 自定义的左右滑动布局，用于切换左侧菜单和fragment
	private int mCurrentFragmentIndex = 0;
	MenuFragment mLeftFragment; // 侧滑上的菜单
	// Pages are created lazily. Only the index page is created in onCreate, and pages the framework
	// restored are looked up by tag; the others are built on
	// their first switch and then kept, so each page is instantiated once.
	Fragment[] mMainFragments; // 上面缓存了fragment页
	View mLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		mContext = this;
		// 初始化友盟
		MobclickAgent.updateOnlineConfig(mContext);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(mContext);
		mPreferences = Preferences.getInstance(mContext);

		mLeft = findViewById(R.id.left);
		Preferences.getInstance(mContext);
		if (mMainFragments == null) {
			mMainFragments = new Fragment[MAIN_FRAGMENT_COUNT];
			for (int i = 0; i < MAIN_FRAGMENT_COUNT; i++) {
				// A slot stays null unless the fragment manager already holds a fragment under
				// that tag.
				mMainFragments[i] = getSupportFragmentManager()
						.findFragmentByTag(MAIN_FRAGMENT_CLASS[i].getSimpleName());
			}
			mLeftFragment = (MenuFragment) getSupportFragmentManager()
					.findFragmentByTag(MenuFragment.class.getSimpleName());
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			if (mLeftFragment == null) {
				mLeftFragment = new MenuFragment();
				ft.add(R.id.left, mLeftFragment,
						MenuFragment.class.getSimpleName());
			}
			if (mMainFragments[0] == null) {
				mMainFragments[0] = new IndexFragment();
				ft.add(R.id.content, mMainFragments[0],
						IndexFragment.class.getSimpleName());
			}
			// The transaction commits asynchronously, so the menu and index page are attached
			// after onCreate returns, not at this line.
			ft.commit();
		}
		// init slide layout
		mSlideLayout = (SlideLayout) findViewById(R.id.slide_layout);
		mSlideLayout.setMaxSlideRight(getResources().getDimensionPixelSize(
				R.dimen.main_right_len));
		mSlideLayout.setOnSlideOpenOrCloseListener(this);
		try {
			// The cast depends on slot 0 holding IndexFragment, which the ordering of
			// MAIN_FRAGMENT_CLASS guarantees for newly created pages. Any exception from the cast
			// or the call is caught, and no checker is set.
			mSlideLayout.setChildScrollChecker((IndexFragment) mMainFragments[0]);
		} catch (Exception e) {

		}
	}

	/** 向右滑出menu **/
	public void showMenu() {
		// The soft keyboard is dismissed through the slide layout's window token before the menu
		// slides open.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSlideLayout.getWindowToken(), 0);
		mSlideLayout.openToRight();
	}

	/**菜单上切换**/
	public void switchToFragment(int pos) {
		// The index goes into a field before the runnable is queued, and SwitchFragment and
		// newFragment read it only when the runnable runs. A second call before then changes which
		// page appears. Valid values are 0 to MAIN_FRAGMENT_COUNT - 1.
		mCurrentFragmentIndex = pos;
		mSlideLayout.switchFragment(new SwitchFragment());
	}

	/**切换fragment**/
	final class SwitchFragment implements Runnable {
		@Override
		public void run() {
			try {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				// Every page created so far is hidden, so only the target ends up visible; slots
				// for pages never visited are null and are skipped.
				for (int i = 0; i < MAIN_FRAGMENT_CLASS.length; i++) {
					if (mMainFragments[i] != null)
						ft.hide(mMainFragments[i]);
				}
				if (mMainFragments[mCurrentFragmentIndex] == null) {
					// On the first visit the page is built by reflection and added under its
					// simple-name tag, so a later onCreate can find it again.
					mMainFragments[mCurrentFragmentIndex] = newFragment();
					ft.add(R.id.content,
							mMainFragments[mCurrentFragmentIndex],
							MAIN_FRAGMENT_CLASS[mCurrentFragmentIndex]
									.getSimpleName());
					ft.commitAllowingStateLoss();
				} else {
					ft.show(mMainFragments[mCurrentFragmentIndex]);
					ft.commitAllowingStateLoss();
					// show() on its own does not call the page's onResume, so it is called here
					// directly to let a page that was already created refresh each time it is
					// shown again.
					mMainFragments[mCurrentFragmentIndex].onResume();
				}
			} catch (Exception e) {
			}

		}
	}

	// Instantiates the class at mCurrentFragmentIndex and returns null if reflection throws either
	// checked exception.
	Fragment newFragment() {
		try {
			return (Fragment) MAIN_FRAGMENT_CLASS[mCurrentFragmentIndex]
					.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean rst = false;
		// 判断点击的是返回键，并且是"按下"时候触发事件
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// While the menu is closed, back slides it open instead of leaving the screen.
			if (!mSlideLayout.isOpen()) {
				mSlideLayout.openToRight();
			} else {
				// Example: with mExitTime at 0, a press at t=10000 shows the tip and stores 10000.
				// A press at 11500 is within 2000 ms, so it unregisters from EventBus and finishes
				// every activity. A press at 12500 instead shows the tip again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(
							this,
							mContext.getResources().getString(
									R.string.main_exit_tips), Toast.LENGTH_SHORT)
							.show();
					mExitTime = System.currentTimeMillis();
				} else {
					EventBus.getDefault().unregister(this);
					AppManager.getAppManager().finishAllActivity();
				}
				// Back-down is consumed in both open-menu branches; back-up and every other key go
				// to the superclass.
				rst = true;
			}
		} else
			rst = super.dispatchKeyEvent(event);
		return rst;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event0) {
		// Returns true so that any touch the views leave unhandled is consumed here.
		return true;
	}

	@Override
	public void onSlideRightOpenStart() {
		// The menu container is visible only while the layout slides right. It is hidden when that
		// slide closes and whenever a left slide starts or ends.
		this.mLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// Reports every key-down as handled, whatever the superclass returned.
		return true;
	}

	@Override
	public void onSlideRightCloseFinish() {
		this.mLeft.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSlideLeftOpenStart() {
		this.mLeft.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so this path only shows the menu container and never finishes the
		// activity.
		this.mLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSlideLeftCloseFinish() {
		this.mLeft.setVisibility(View.INVISIBLE);
	}
}
