/*
 * Bottom picker dialog built around a WheelView. The constructor inflates the views, so
 * setTitleString and the chainable setItems can run before show. setItems installs a
 * PickerViewAdapter and the initial selection. show wires the buttons, attaches the content and
 * displays the dialog. OK reports the selected index to the listener, and -1 in place of the
 * second index while the second wheel is hidden.
 */
package com.share.pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellelin.share.R;

import java.util.ArrayList;

public class MapSidftWheelDialog extends Dialog implements OnWheelChangedListener{
	private ArrayList<Object> itemList;
	private OnItemClickListener listener=null;
	private Window window = null;
	private TextView tv_title;
	private WheelView mFirstWheelView,mSecondWheelView;
	private Button mBtnOk,mBtnCancel;
	private Context mContext;
	private int mType;
	private View mContentView;
	private int firstIndex;

	public interface OnItemClickListener {
		public void onItemClick(int firstIndex,int secondIndex);
	}

	public MapSidftWheelDialog(Context context,int theme) {
		super(context,theme);
		mContext=context;
		// Inflated without a parent so the setters work before show. setContentView is deferred
		// until show.
		mContentView=getLayoutInflater().inflate(R.layout.mapsift_wheel, null);
		tv_title=(TextView) mContentView.findViewById(R.id.title_tv);
		mFirstWheelView=(WheelView) this.mContentView.findViewById(R.id.firstWheelView);
		mSecondWheelView=(WheelView) this.mContentView.findViewById(R.id.secondWheelView);
		mSecondWheelView.setVisibility(View.GONE);
		mBtnOk=(Button) this.mContentView.findViewById(R.id.btnOk);
		mBtnCancel=(Button) this.mContentView.findViewById(R.id.btnCancel);
	}

	public MapSidftWheelDialog setTitleString(String str){
		if(str!=null){
			tv_title.setText(str);
		}
		return this;
	}

	/**
	 * The unchecked cast shares the caller's list. subtype is both the initially selected row and
	 * firstIndex. A null items argument changes nothing.
	 */
	public <T> MapSidftWheelDialog setItems(ArrayList<T> items,int type,int subtype){
		if(items!=null){
			itemList=(ArrayList<Object>) items;
			mSecondWheelView.setVisibility(View.GONE);
			mFirstWheelView.removeChangingListener(this);
			mType=type;
			// type decides which items get text, as handled by PickerViewAdapter. Three rows are
			// visible.
			mFirstWheelView.setViewAdapter(new PickerViewAdapter<T>(mContext, (ArrayList) items,type,true));
			mFirstWheelView.setVisibleItems(3);
			mFirstWheelView.setCurrentItem(subtype);
			firstIndex=subtype;
		}
		return this;
	}
	
	@Override
	public void show(){
		// The listeners are rebound on every show call, replacing earlier ones.
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					// The constructor and setItems both hide the second wheel, so with this
					// class's methods the -1 branch is the one taken.
					if(mSecondWheelView.getVisibility()==View.VISIBLE){
						listener.onItemClick(mFirstWheelView.getCurrentItem(), mSecondWheelView.getCurrentItem());
					}else{
						listener.onItemClick(mFirstWheelView.getCurrentItem(), -1);
					}
				}
				// Dismisses even when no listener is set.
				dismiss();
			}
		});
		setContentView(mContentView);
		 setCanceledOnTouchOutside(true);
		super.show();
	}

	public void setonItemClickListener(OnItemClickListener listener){
		this.listener=listener;
	}

	/**
	 * Wheel changes are ignored; the selection is read only when OK is pressed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	/**
	 * Pins the dialog window to the bottom at full width and content height, with the
	 * RegDialogAnimation animation style.
	 */
	private void windowDeploy() {
		window = getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.RegDialogAnimation); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;  
		wl.gravity=Gravity.BOTTOM;
		window.setAttributes(wl);
	}
}
