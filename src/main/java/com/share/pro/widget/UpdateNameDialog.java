/*
 * Dialog with one EditText and two buttons. A click on either button first stores the field's text
 * for getYzm, then forwards to one external listener. The static tuijianma points at the shown
 * instance's EditText between onStart and onStop.
 */
package com.share.pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ellelin.share.R;

public class UpdateNameDialog extends Dialog implements
		View.OnClickListener {
    
	private LeaveMeetingDialogListener listener;
	private Context mContext;
	/**
	 * Null until the first button click or a setYzm call.
	 */
	private  String yzm;
	/** 确定提交 */
	Button btn_one;
	/** 放弃 */
	Button cancle;
	/** 验证码  */
	public static EditText tuijianma;
	private EditText mTuijianma;


	public UpdateNameDialog(Context context, int theme,
			LeaveMeetingDialogListener listener) {
		super(context, theme);
		this.listener = listener;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_common_dialog);

		initViews();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Publishes this dialog's field through the static reference while it is shown.
		tuijianma = mTuijianma;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the static reference only if it still points at this dialog's field, so a dialog
		// shown later keeps its own reference.
		if (tuijianma == mTuijianma) {
			tuijianma = null;
		}
	}

	private void initViews() {

		// Each instance reads its own EditText; the static field mirrors it only while shown.
		mTuijianma = (EditText) findViewById(R.id.tuijianma);
		mTuijianma.setFocusable(true);
		btn_one = (Button) findViewById(R.id.btn_one);
		btn_one.setOnClickListener(this);
		cancle = (Button) findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
	}
   
	
	

	@Override
	public void onClick(View v) {
		
		// Captured before the callback so the listener can call getYzm. This happens for both
		// buttons.
		yzm = mTuijianma.getText().toString();

		// The listener is not null-checked and must be supplied to the constructor.
		listener.onClick(v);

	}
  
	

	
	public String getYzm() {
		return yzm;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

    /*
     * 对话框按钮点击回调，点击事件转交给外部实现
     */
	public interface LeaveMeetingDialogListener {
		public void onClick(View view);
	}
}
