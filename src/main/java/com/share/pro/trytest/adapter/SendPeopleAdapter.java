/*
 * Binds SendItemBean entries to rows of senditem_layout with a nickname, a creation time and an
 * avatar loaded through FinalBitmap. The avatar address is the stored picture path prefix followed
 * by the row's user id. The row of the signed-in user, whose id is read once in the constructor,
 * gets an extra version parameter. Rows are recycled through a ViewHolder held in the view's tag.
 */
package com.share.pro.trytest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.SendItemBean;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SendPeopleAdapter extends BaseAdapter{
	FinalBitmap mFinalBitmap=null;
	private List<SendItemBean> mData;
	private LayoutInflater mInflater;
	private Context mContext;
	String url=null;
	String type;
	String userid=null;
	String name;
	public SendPeopleAdapter(Context context, List<?> mData, FinalBitmap fb) { 
        mContext=context;
        this.mData=(List<SendItemBean>) mData;
        mFinalBitmap=fb;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Preferences.getInstance(mContext);
		// Read once here, so a later change of the stored user id is not seen by this adapter.
		userid=Preferences.readlocalUserId(mContext);
    }
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
		mData=(List<SendItemBean>) mdata;
		notifyDataSetChanged();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用旧的View
        ViewHolder viewHolder;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.senditem_layout, parent, false);
        	viewHolder = new ViewHolder();
            viewHolder.nickName=(TextView) convertView.findViewById(R.id.nickName);
            viewHolder.img=(ImageView) convertView.findViewById(R.id.img);
            viewHolder.timeTxt=(TextView) convertView.findViewById(R.id.timeTxt);
            convertView.setTag(viewHolder);//缓存ViewHolder
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        final SendItemBean bean=mData.get(position);
        // The prefix is read on the first bind and then kept; while it is still empty it is read
        // again on every bind.
        if(TextUtils.isEmpty(url)){
    		url=Preferences.readuserPicPathText(mContext);
        }
        if(!TextUtils.isEmpty(userid)){
			// Example: with prefix "P" and signed-in id "12", the row for "12" loads "P12?v=" plus
			// Utility.mmTime while a row for "34" loads "P34"; with no stored user id every row
			// takes the plain form.
			if(!TextUtils.isEmpty(bean.getUserid())&&userid.equals(bean.getUserid())){
				mFinalBitmap.display(viewHolder.img,url+bean.getUserid()+"?v="+ Utility.mmTime);
			}else{
				mFinalBitmap.display(viewHolder.img,url+bean.getUserid());
			}
    	}else{
    		mFinalBitmap.display(viewHolder.img,url+bean.getUserid());
    	}
        // An empty nickname or time clears the text, so a reused row shows nothing from its
        // earlier entry.
        if(!TextUtils.isEmpty(bean.getNick())){
        	viewHolder.nickName.setText(bean.getNick());
        }else{
        	viewHolder.nickName.setText("");
        }
        if(!TextUtils.isEmpty(bean.getCreateTimeTxt())){
        	viewHolder.timeTxt.setText(bean.getCreateTimeTxt());
        }else{
        	viewHolder.timeTxt.setText("");
        }
        return convertView;
    }
    
    static class ViewHolder {
    	TextView nickName,timeTxt;
        ImageView img;
    }
}
