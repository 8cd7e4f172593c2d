/*
 * Backs a list of order rows: each BrushOrderBean in mData becomes one recycled row whose button
 * text and actions depend on the order's state string. getView binds the text and image, then
 * attaches click handlers that, by state, open the detail screen, the upload screen or an edit
 * dialog. The cancel button opens a confirm dialog whose first item posts a cancel request through
 * HttpExcutor. Before an upload or detail screen starts, removeTempFromPref drops the stored
 * temporary image entry, and the edit dialog also empties RedUploadAcitivity's static lists, both
 * ahead of startActivity.
 */
package com.pro.share.red.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.activity.RedLookRedImageActivity;
import com.share.pro.activity.RedOrderDetailActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.BrushOrderBean;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CustomListAlertDialog;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TestRedListAdapter extends BaseAdapter {

	/**
	 * Two request settings that differ only in their constructor flag; the cancel and finish
	 * requests both pass mConfigParamTrue.
	 */
	protected ConfigParam mConfigParamFalse = new ConfigParam(false);
	protected ConfigParam mConfigParamTrue = new ConfigParam(true);

	RelativeLayout.LayoutParams params = null;

	private Context mContext;
	FinalBitmap mFinalBitmap;
	String type;

	/**
	 * Rows in display order; position in getView, getItem and getItemId indexes straight into this
	 * list.
	 */
	private   List<BrushOrderBean> mData;

	/**
	 * 事件监听
	 */
	private OnAttentionChangedListener listener;
	/**
	 * The list is cast without checking its elements and kept by reference, so later changes to it
	 * show up after notifyDataSetChanged.
	 */
	public TestRedListAdapter(Context context, List<?> mdata,FinalBitmap finalBT) {
		mContext = context;
		mData = (List<BrushOrderBean>) mdata;
		mFinalBitmap = finalBT;
	}

	public  List<BrushOrderBean> getmData() {
		return mData;
	}

	/**
	 * Swaps the list without notifying the view, so the caller must call notifyDataSetChanged
	 * afterwards; setItem does both.
	 */
	public  void setmData(List<BrushOrderBean>mData) {
		this.mData = mData;
	}


	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the row's place in the list, not the order.
		return position;
	}



	public void setItem(List<?> mdata) {
		mData = (List<BrushOrderBean>) mdata;
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {

		LinearLayout allLayout;
		TextView stateTxt;
		TextView userPrice;
		TextView title;
		TextView remark;
		TextView price;
		TextView wangwangid;
		TextView createTime;
		TextView modelTxt;
		Button doBt;
		Button cancleBt;
		ImageView picUrl;
		TextView priceRemark;

	}
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;
		// A row is inflated only when there is none to recycle; modelTxt is bolded once here,
		// while stateTxt is bolded on every bind below.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.orderitem_layout, null);
			holder = new ViewHolder();

			holder.allLayout = (LinearLayout) convertView.findViewById(R.id.allLayout);
			holder.stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.userPrice = (TextView) convertView.findViewById(R.id.userPrice);
			holder.wangwangid = (TextView) convertView.findViewById(R.id.wangwangid);

			holder.cancleBt = (Button) convertView.findViewById(R.id.cancleBt);
			holder.doBt = (Button) convertView.findViewById(R.id.doBt);

			holder.picUrl = (ImageView) convertView.findViewById(R.id.picUrl);
			holder.modelTxt = (TextView) convertView.findViewById(R.id.modelTxt);
			holder.priceRemark = (TextView) convertView.findViewById(R.id.priceRemark);
			holder.price = (TextView)  convertView.findViewById(R.id.price);
			holder.modelTxt.getPaint().setFakeBoldText(true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listeners below capture this bean and are set again on every bind, so a recycled row
		// always acts on the order it currently shows.
		final BrushOrderBean bean=mData.get(position);

		holder.stateTxt.getPaint().setFakeBoldText(true);

		mFinalBitmap.display(holder.picUrl,  bean.getPicUrl());

		// Picks the action button's label from the state: "1" start task, "2" or "3" edit proof,
		// "4" upload proof, any other non-empty value view details. The cancel button shows only
		// for "1", "2" and "3"; for example, state "5" gives "查看详情" with no cancel button, and an
		// empty state gives a blank label.
		if (!TextUtils.isEmpty(bean.getState())) {


			if ("1".equals(bean.getState())) {

				holder.doBt.setText("开始任务");
				holder.cancleBt.setVisibility(View.VISIBLE);

			} else if("2".equals(bean.getState())||"3".equals(bean.getState())){
				holder.doBt.setText("编辑凭证");
				holder.cancleBt.setVisibility(View.VISIBLE);

			}else if("4".equals(bean.getState())){
				holder.doBt.setText("上传凭证");
				holder.cancleBt.setVisibility(View.GONE);
			} else {
				holder.doBt.setText("查看详情");
				holder.cancleBt.setVisibility(View.GONE);
			}
		} else {
			holder.doBt.setText("");
			holder.cancleBt.setVisibility(View.GONE);
		}


		// The click follows the same state split as the label above: "1" and unknown states open
		// the detail screen, "2" and "3" open the edit dialog, "4" opens the upload screen.
		holder.doBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// With an empty state the button has no label and a click does nothing.
				if (!TextUtils.isEmpty(bean.getState())) {

					if ("1".equals(bean.getState())) {

						removeTempFromPref();
						Intent in = new Intent(mContext,RedOrderDetailActivity.class);
						in.putExtra("brushOrderId", String.valueOf(bean.getOrderId()));
						try {
							// The detail screen gets the state as its list type (6 done, above
							// expired). If the state is not a number, the extra is left out and
							// the screen starts anyway.
							in.putExtra("type", Integer.parseInt(bean.getState()));
						} catch (Exception e) {

						}
						mContext.startActivity(in);

					} else if("2".equals(bean.getState())||"3".equals(bean.getState())){

						showListEditePadDialog(bean);

					}else if("4".equals(bean.getState())){
						removeTempFromPref();
						Intent in = new Intent(mContext,RedUploadAcitivity.class);
						in.putExtra("brushOrderId", String.valueOf(bean.getOrderId()));
						in.putExtra("isUpdate", true);
						in.putExtra("orderNum", bean.getOrderNum());
						in.putExtra("orderRemark", bean.getOrderRemark());
						in.putExtra("upLoadMax", bean.getUploadMax());
						in.putExtra("isHidden", true);
						// This branch is reached only when the state equals "4", so this parse
						// cannot throw, unlike the guarded parses in the other branches.
						in.putExtra("currentStat", Integer.parseInt(bean.getState()));
						mContext.startActivity(in);

					} else {
						removeTempFromPref();
						Intent in = new Intent(mContext,RedOrderDetailActivity.class);
						in.putExtra("brushOrderId", String.valueOf(bean.getOrderId()));
						try {
							in.putExtra("type", Integer.parseInt(bean.getState()));
						} catch (Exception e) {

						}
						mContext.startActivity(in);
					}

				}

			}

		});

		// Cancelling goes through a confirm dialog; the request is sent only if its first item is
		// chosen.
		holder.cancleBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showListDialog("是否取消该订单", String.valueOf(bean.getOrderId()));
			}

		});


		// Each field is set to "" when empty so a recycled row never keeps text from the order it
		// showed before.
		if (!TextUtils.isEmpty(bean.getWangwangId())) {
			holder.wangwangid.setText(String.valueOf(bean.getWangwangId()));
		} else {
			holder.wangwangid.setText("");
		}
		if (!TextUtils.isEmpty(bean.getRemark())) {
			holder.remark.setText(String.valueOf(bean.getRemark()));
		} else {
			holder.remark.setText("");
		}
		if (!TextUtils.isEmpty(bean.getPrice())) {
			holder.price.setText(String.valueOf(bean.getPrice()));
		} else {
			holder.price.setText("");
		}
		if (!TextUtils.isEmpty(bean.getStateTxt())) {
			holder.stateTxt.setText(bean.getStateTxt());
		} else {
			holder.stateTxt.setText("");
		}

		if (!TextUtils.isEmpty(bean.getUserPrice())) {
			holder.userPrice.setText(String.valueOf(bean.getUserPrice()));
		} else {
			holder.userPrice.setText("");
		}

		if (!TextUtils.isEmpty(bean.getTitle())) {
			holder.title.setText(bean.getTitle());
		} else {
			holder.title.setText("");
		}

		if (!TextUtils.isEmpty(bean.getModelTxt())) {
			holder.modelTxt.setText(bean.getModelTxt());
		} else {
			holder.modelTxt.setText("");
		}
		if (!TextUtils.isEmpty(bean.getPriceRemark())) {
			holder.priceRemark.setText(bean.getPriceRemark());
		} else {
			holder.priceRemark.setText("");
		}
		// Tapping the row body opens the detail screen whatever the state, even an empty one, in
		// which case parsing fails and no type extra is sent.
		holder.allLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				removeTempFromPref();
				Intent in = new Intent(mContext,RedOrderDetailActivity.class);
				in.putExtra("brushOrderId", String.valueOf(bean.getOrderId()));
				try {
					in.putExtra("type", Integer.parseInt(bean.getState()));
				} catch (Exception e) {

				}
				mContext.startActivity(in);
			}
		});

		return convertView;
	}

	/**
	 * Shows two items, confirm and cancel; index 0 sends the cancel request for orderid, and both
	 * items close the dialog.
	 */
	private void showListDialog(String content,String orderid) {

		CustomListAlertDialog.Builder dialog= new CustomListAlertDialog.Builder(mContext);
		String[] itemStrings = new String[] {"确认","取消"};

		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					getCancleOrder(orderid);
					dialog.cancel();
					break;
				case 1:
					dialog.cancel();
					break;
				}

			}
		});

		dialog.setTitle(content);
		dialog.create().show();

	}

	/**
	 * Builds a request with t "2078" and the locally stored user id, then posts it to
	 * AppConfig.REST_URL, passing this adapter and the body along.
	 */
	private void getCancleOrder(String orderId) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2078";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		body.brushOrderId = orderId;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, BaseResponseBean.class, mConfigParamTrue, this, body,
				false);


	}

	/**
	 * Same request shape as getCancleOrder but with t "2079".
	 */
	private void getRequestFinishOrder(String brushOrderId) {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2079";
		BodyRequestBean body = new BodyRequestBean();
		body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
		body.brushOrderId = brushOrderId;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, BaseResponseBean.class, mConfigParamTrue, this, body,
				false);


	}

	/**
	 * Uses the private "myApp" preferences file, the one that holds the "pref_temp_images" entry.
	 */
	private void removeTempFromPref() {

		SharedPreferences sp = mContext.getSharedPreferences("myApp", Activity.MODE_PRIVATE);

		sp.edit().clear();
		sp.edit().commit();
		// Removes the "pref_temp_images" entry and commits the edit right away.
		sp.edit().remove("pref_temp_images").commit();
	}


	/**
	 * A callback receiving one BrushOrderBean; the adapter only stores the listener given to the
	 * setter below.
	 */
	public interface OnAttentionChangedListener{
		public void onAttentionChanged(BrushOrderBean bean);
	}
	/**
	 * 设置关注事件监听
	 * @param listener
	 */
	public void setOnAttentionChangedListener(OnAttentionChangedListener listener){
		this.listener = listener;
	}

	/**
	 * Edit menu for states "2" and "3", item indexes 0 to 3: view uploaded images, upload images
	 * again, change only the order number, or close.
	 */
	private void showListEditePadDialog(final BrushOrderBean bean) {

		CustomListAlertDialog.Builder dialog= new CustomListAlertDialog.Builder(mContext);
		String[] itemStrings = new String[] {"查看上传图片","重新上传图片","修改订单号","取消"};

		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					Intent in = new Intent(mContext,RedLookRedImageActivity.class);
					// The image URL list is passed as a Serializable extra, so the list object
					// that getListImgUrl returns must itself be serializable.
					in.putExtra("listImgUrl", (Serializable)bean.getListImgUrl());
					mContext.startActivity(in);
					dialog.cancel();
					break;
				// Re-upload clears the stored temp images and both static lists of
				// RedUploadAcitivity before starting it, with isHidden true.
				case 1:
					Intent in2 = new Intent(mContext,RedUploadAcitivity.class);
					removeTempFromPref();
					if (null!=RedUploadAcitivity.mDataList) {
						RedUploadAcitivity.mDataList.clear();
					}
					if (null!=RedUploadAcitivity.mTempDataList) {
						RedUploadAcitivity.mTempDataList.clear();
					}

					// Here the id goes in with the type getOrderId returns, while the row button
					// and detail paths wrap it in String.valueOf.
					in2.putExtra("brushOrderId", bean.getOrderId());
					in2.putExtra("orderNum", bean.getOrderNum());
					in2.putExtra("orderRemark", bean.getOrderRemark());
					in2.putExtra("isUpdate", true);
					in2.putExtra("isHidden", true);
					try {
						in2.putExtra("currentStat", Integer.parseInt(bean.getState()));
					} catch (NumberFormatException e) {
					}
					in2.putExtra("upLoadMax", bean.getUploadMax());
					mContext.startActivity(in2);
					dialog.cancel();
					break;
				// Changing the order number follows the same path as re-upload, but sets isHidden
				// false and adds isOnlyOrderNum true.
				case 2:

					Intent in3 = new Intent(mContext,RedUploadAcitivity.class);
					removeTempFromPref();
					if (null!=RedUploadAcitivity.mDataList) {
						RedUploadAcitivity.mDataList.clear();
					}
					if (null!=RedUploadAcitivity.mTempDataList) {
						RedUploadAcitivity.mTempDataList.clear();
					}

					in3.putExtra("brushOrderId", bean.getOrderId());
					in3.putExtra("orderNum", bean.getOrderNum());
					in3.putExtra("orderRemark", bean.getOrderRemark());
					in3.putExtra("isUpdate", true);
					in3.putExtra("isHidden", false);
					in3.putExtra("isOnlyOrderNum", true);
					try {
						in3.putExtra("currentStat", Integer.parseInt(bean.getState()));
					} catch (NumberFormatException e) {
					}
					in3.putExtra("upLoadMax", bean.getUploadMax());
					mContext.startActivity(in3);
					dialog.cancel();
					break;

				case 3:
					dialog.cancel();
					break;
				}

			}
		});

		dialog.setTitle("编辑凭证");
		dialog.create().show();

	}
}
