/*
 * Shows an about screen with a fixed title, the installed app's version name and a QQ value read
 * from local preferences. The back icon closes it, and getCurVersion is static so it can be called
 * with any Context.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.util.Preferences;

public class AboutUsActivity extends BaseActivity {
	LinearLayout backBt;
	TextView QQ_layout;
	TextView version_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_layout);
		TextView title = (TextView) findViewById(R.id.title_name);
		String more_about = getResources().getString(R.string.more_about);
		title.setText(more_about);

		version_layout = (TextView) findViewById(R.id.version_layout);
		String version = getCurVersion(this);
		// An empty version leaves the label at its layout default.
		if (!TextUtils.isEmpty(version)) {
			version_layout.setText("当前版本:" + version);
		}
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		QQ_layout = (TextView) findViewById(R.id.QQ_layout);

		Preferences.getInstance(mContext);
		String qqstr = Preferences.readlocalQQ(mContext);
		// With no stored value, the layout's own text stays.
		if (!TextUtils.isEmpty(qqstr)) {
			QQ_layout.setText(qqstr);
		}

	}

	/**
	 * Reads this package's versionName; a null or empty name, or any lookup exception, yields "".
	 */
	public static String getCurVersion(Context context) {

		String curversion = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			curversion = pi.versionName;
			if (curversion == null || curversion.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return curversion;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
