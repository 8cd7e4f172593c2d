/*
 * Binds TaoBaoItemBean rows into the taobaoitem layout, reusing row views through a ViewHolder
 * kept as each view's tag. Each text field falls back to an empty string when the bean's value is
 * empty, so a recycled row never keeps text from an earlier item. Tapping a row's detail text
 * clears a cached entry from the "myApp" preferences and opens TaoBaoTaskActivity for that row's
 * order id. setItem swaps in a new list and refreshes; the cast is unchecked, so the list must
 * hold TaoBaoItemBean elements.
 */
package com.pro.share.red.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.phototask.model.TaoBaoItemBean;
import com.share.pro.phototask.view.TaoBaoTaskActivity;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RedListAdapter extends BaseAdapter {

	String type;
	private Context mContext;

	/**
	 * Holds the caller's list itself, not a copy; a null list makes getCount throw.
	 */
	private List<TaoBaoItemBean> mData;
	private OnAttentionChangedListener  listener;
	RelativeLayout.LayoutParams params = null;


	/**
	 * 构造函数.
	 *
	 * @param context 上下文.
	 */
	public RedListAdapter(Context context, List<?> list) {
		mContext = context;
		mData = (List<TaoBaoItemBean>) list;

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
		return position;
	}

	public void setItem(List<?> list) {
		
		mData = (List<TaoBaoItemBean>) list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.taobaoitem, null);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.remainTimeTxt = (TextView) convertView.findViewById(R.id.remainTimeTxt);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.lookDetail = (TextView) convertView.findViewById(R.id.lookDetail);
			viewHolder.stateRemark = (TextView) convertView.findViewById(R.id.stateRemark);
			// Bold is set once at inflation because the paint belongs to the reused view.
			viewHolder.lookDetail.getPaint().setFakeBoldText(true); //让我的文字显示为粗体

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TaoBaoItemBean bean = mData.get(position);


		// Runs on every bind; OR-ing in the underline flag leaves the flags unchanged after the
		// first time on a recycled row.
		viewHolder.lookDetail.getPaint().setFlags(viewHolder.lookDetail.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

		if (!TextUtils.isEmpty(bean.getTitle())) {
			viewHolder.title.setText(String.valueOf(bean.getTitle()));
		} else {
			viewHolder.title.setText("");
		}

		if (!TextUtils.isEmpty(bean.getPrice())) {
			// The price is parsed as HTML, so any markup in it is rendered rather than shown as
			// text.
			viewHolder.price.setText(Html.fromHtml(String.valueOf(bean.getPrice())));
		} else {
			viewHolder.price.setText("");
		}
		if (!TextUtils.isEmpty(bean.getStateTitle())) {
			viewHolder.stateRemark.setText(String.valueOf(bean.getStateTitle()));
		} else {
			viewHolder.stateRemark.setText("");
		}
		if (!TextUtils.isEmpty(bean.getTimeTxt())) {
			viewHolder.remainTimeTxt.setText(String.valueOf(bean.getTimeTxt()));
		} else {
			viewHolder.remainTimeTxt.setText("");

		}
		if (!TextUtils.isEmpty(bean.getStateBtnTxt())){
			viewHolder.lookDetail.setText(String.valueOf(bean.getStateBtnTxt()));
		}else{
			viewHolder.lookDetail.setText("");
		}

		viewHolder.lookDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The pref_temp_images entry is removed before the intent is sent, so it is gone
				// by the time TaoBaoTaskActivity starts.
				removeTempFromPref();
				Intent in=new Intent(mContext,TaoBaoTaskActivity.class);
				// String.valueOf turns a null order id into the text "null" instead of leaving the
				// extra null.
				in.putExtra("orderId",String.valueOf(bean.getOrderId()));
				mContext.startActivity(in);
			}
		});
		return convertView;
	}
	private void removeTempFromPref() {
		SharedPreferences sp =mContext.getSharedPreferences("myApp", Context.MODE_PRIVATE);
		// commit writes synchronously, so the removal is on disk before the launch that follows.
		sp.edit().remove("pref_temp_images").commit();
	}

	// cell
	static class ViewHolder {
		TextView title; //标题
		TextView stateTxt;  //状态
		TextView price;
		TextView stateRemark;
		TextView remainTimeTxt;  //时间
		TextView lookDetail; //查看详情
		ImageView img;
		LinearLayout statBg;
	}

	public  interface  OnAttentionChangedListener{ //关注

		void onAttentionChanged(TaoBaoItemBean itemData);

	}

	public void  setOnAttentionChangedListener(OnAttentionChangedListener listener){
		this.listener = listener;
	}
	
	

}
