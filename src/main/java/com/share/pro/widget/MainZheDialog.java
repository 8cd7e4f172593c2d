/*
 * Dialog that shows the mianzhe_dialog layout with a scrollable text view and two buttons. A click
 * on either button goes to one external listener, which must tell the buttons apart by view id and
 * decide whether to dismiss.
 */
package com.share.pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellelin.share.R;

public class MainZheDialog extends Dialog implements
		View.OnClickListener {


	private LeaveMeetingDialogListener listener;
	private Context mContext;
	/** 确定提交 */
	Button btn_one;
	/** 放弃 */
	Button cancle;
	private TextView showText;

	public MainZheDialog(Context context, int theme,
			LeaveMeetingDialogListener listener) {
		super(context, theme);
		this.listener = listener;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views exist only after setContentView, so initViews has to follow it.
		setContentView(R.layout.mianzhe_dialog);

		initViews();

	}

	private void initViews() {

		showText = (TextView)findViewById(R.id.showText);
		// Lets text longer than the view's height scroll inside the TextView.
		showText.setMovementMethod(new ScrollingMovementMethod());

		btn_one = (Button) findViewById(R.id.btn_one);
		btn_one.setOnClickListener(this);
		cancle = (Button) findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
	}





	@Override
	public void onClick(View v) {

		// The listener is not null-checked, so the constructor must receive a non-null one.
		listener.onClick(v);

	}

	/*
	 * 对话框按钮点击回调，点击事件转交给外部实现
	 */
	public interface LeaveMeetingDialogListener {
		public void onClick(View view);
	}
}
