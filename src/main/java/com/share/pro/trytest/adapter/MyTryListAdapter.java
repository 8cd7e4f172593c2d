/*
 * Binds MyTryGoodItemBean entries to rows of the mytryitem layout, showing each item's picture,
 * title, struck-through price, state texts and an optional remaining-time line. Rows are recycled
 * through a ViewHolder kept in the view's tag, so each bind rewrites every field, blanks included,
 * to clear what the row showed for its previous item. Tapping a row's statBg opens
 * GoodsTryUseDetailActivity for that item's order, and the state code picks the row's background.
 * setItem swaps the whole list and refreshes the view.
 */
package com.share.pro.trytest.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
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
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.MyTryGoodItemBean;
import com.share.pro.bean.SendBean;
import com.share.pro.http.ConfigParam;
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.activity.GoodsTryUseDetailActivity;
import com.share.pro.util.Preferences;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * setBackground on statBg needs API 16, which this annotation declares to lint.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyTryListAdapter extends BaseAdapter{
	FinalBitmap mFinalBitmap=null;
	private List<MyTryGoodItemBean> mData;
	private Context mContext;
	RelativeLayout.LayoutParams params=null;
	protected ConfigParam mConfigParamTrue = new ConfigParam(true);
	String type;
	public MyTryListAdapter(Context context, List<?> mData, FinalBitmap fb) { 
        mContext=context;
        // Unchecked cast: the elements have to be MyTryGoodItemBean, or getView fails with a
        // ClassCastException when it reads one. The reference is stored, so outside changes appear
        // only after a refresh.
        this.mData=(List<MyTryGoodItemBean>) mData;
        mFinalBitmap=fb;
    }
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
	
	public void setItem(List<?> mdata){
		mData=(List<MyTryGoodItemBean>) mdata;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout parameters from the layout file are
			// not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mytryitem, null);
			viewHolder = new ViewHolder();
			viewHolder.title=(TextView) convertView.findViewById(R.id.title);
			viewHolder.priceText=(TextView) convertView.findViewById(R.id.priceText);
			viewHolder.stateRemark=(TextView) convertView.findViewById(R.id.stateRemark);
			viewHolder.remainTimeTxt=(TextView) convertView.findViewById(R.id.remainTimeTxt);
			viewHolder.stateTxt=(TextView) convertView.findViewById(R.id.stateTxt);
			viewHolder.img=(ImageView) convertView.findViewById(R.id.img);
			viewHolder.btText=(TextView) convertView.findViewById(R.id.btText);
			viewHolder.statBg=(LinearLayout) convertView.findViewById(R.id.statBg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MyTryGoodItemBean bean = mData.get(position);
		// OR-ing the strike-through flag leaves a recycled row that already has it unchanged.
		viewHolder.priceText.getPaint().setFlags(viewHolder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		mFinalBitmap.display(viewHolder.img,bean.getPic());
		if(!TextUtils.isEmpty(bean.getTitle())){
			viewHolder.title.setText(String.valueOf(bean.getTitle()));
		}else{
			viewHolder.title.setText("");
		}
		if(!TextUtils.isEmpty(bean.getPrice())){
			viewHolder.priceText.setText(String.valueOf(bean.getPrice()));
		}else{
			viewHolder.priceText.setText("");
		}
		if(!TextUtils.isEmpty(bean.getStateRemark())){
			viewHolder.stateRemark.setText(String.valueOf(bean.getStateRemark()));
		}else{
			viewHolder.stateRemark.setText("");
		}
		if(!TextUtils.isEmpty(bean.getStateTxt())){
			viewHolder.stateTxt.setText(String.valueOf(bean.getStateTxt()));
		}else{
			viewHolder.stateTxt.setText("");
		}
		if(!TextUtils.isEmpty(bean.getStateBtnTxt())){
			viewHolder.btText.setText(String.valueOf(bean.getStateBtnTxt()));
		}else{
			viewHolder.btText.setText("");
		}
		// An empty remaining time hides the line with GONE, so it takes no space in the row.
		if(!TextUtils.isEmpty(bean.getRemainTimeTxt())){
			viewHolder.remainTimeTxt.setVisibility(View.VISIBLE);
			viewHolder.remainTimeTxt.setText(String.valueOf(bean.getRemainTimeTxt()));
		}else{
			viewHolder.remainTimeTxt.setVisibility(View.GONE);
			viewHolder.remainTimeTxt.setText("");
		}
		viewHolder.statBg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The order id comes from the final bean of this bind, so a click opens the item
				// the row showed when it was last bound.
				Intent in=new Intent(mContext,GoodsTryUseDetailActivity.class);
				in.putExtra("orderId", String.valueOf(bean.getOrderId()));
				mContext.startActivity(in);
			}
		});
		if(!TextUtils.isEmpty(bean.getState())){
			// States "6" and "7" get their own backgrounds and any other non-empty state gets
			// being_item; an empty state clears the background, so a recycled "6" row reused for a
			// stateless item loses its ing_item drawing.
			if("6".equals(bean.getState())){
				viewHolder.statBg.setBackgroundResource(R.drawable.ing_item);
			}else if("7".equals(bean.getState())){
				viewHolder.statBg.setBackgroundResource(R.drawable.tomo_item);
			}else {
				viewHolder.statBg.setBackgroundResource(R.drawable.being_item);
			}
		}else{
			viewHolder.statBg.setBackground(null);
		}
		return convertView;
	}
	
	/**
	 * Builds a type "74" request with the goods id and the locally stored user id, passing this
	 * adapter as the caller and SendBean as the reply type.
	 */
	private void getRequest(final String goodis) {
		BaseRequestBean request = new BaseRequestBean();
		request.t = "74";
		BodyRequestBean bodyBean = new BodyRequestBean();
		bodyBean.goodsId = goodis;
		Preferences.getInstance(mContext);
		bodyBean.userId=Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,AppConfig.REST_URL, request, SendBean.class,mConfigParamTrue, this, bodyBean,false);
	}

	static class ViewHolder {
		TextView title,priceText,stateRemark,remainTimeTxt,stateTxt,btText;
		ImageView img;
		LinearLayout statBg;
	}
}
