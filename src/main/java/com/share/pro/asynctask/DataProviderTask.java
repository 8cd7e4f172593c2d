/*
 * Fetches a user's profile by id in the background and shows the nickname in a TextView, or the
 * raw id when no usable nickname comes back. An empty id skips the request. Otherwise request "49"
 * is posted. onPostExecute parses the reply with Gson and hands the bean to a Handler.
 * handleMessage sets the text and appends successful beans to Utility.userList.
 */
package com.share.pro.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.SingleUserBean;
import com.share.pro.util.Utility;

import java.util.ArrayList;

public class DataProviderTask extends AsyncTask<Object, Void, String>{
	private String otherUserid;
	private TextView textSet;
    public DataProviderTask(TextView initText, String userid) {
		textSet = initText;
        this.otherUserid = userid;

	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... params) {
		String resultString = null;
		BodyRequestBean body = new BodyRequestBean();
		body.userId = otherUserid;
			try {
				// An empty id returns null before any request, so the handler later shows
				// String.valueOf of that id, e.g. "null" for a null id.
				if (TextUtils.isEmpty(otherUserid)) {
					return null;
				
				}
			resultString = IoManager.getInstance().postServerString("49", body);
			} catch (Exception e) {
		}
		return resultString;
	}
private Handler handler=new Handler(){
	public void handleMessage(android.os.Message msg) {
		
		// Unlike the Button variant, nothing here is wrapped in a try, so an exception from
		// setText reaches the looper.
		SingleUserBean responseBean = (SingleUserBean) msg.obj;
		if(responseBean == null){
			textSet.setText(String.valueOf(otherUserid));
			return;
		}
		// A nick is shown only for code 0 with non-empty nick; that bean is appended to
		// Utility.userList with no duplicate check.
		if (responseBean.getCode() == 0) {
			if(!TextUtils.isEmpty(responseBean.nick)){
				textSet.setText(String.valueOf(responseBean.nick));
				if(Utility.userList==null){
                    Utility.userList = new ArrayList<SingleUserBean>();
				}
				Utility.userList.add(responseBean);
			}else{
				textSet.setText(String.valueOf(otherUserid));
			}
		}else{
			textSet.setText(String.valueOf(otherUserid));
		}
		super.handleMessage(msg);
	};
};

	@Override
	protected void onPostExecute(String result) {
		Gson gson = new Gson();
		SingleUserBean responseBean = null;
		try {
			// A null reply gives a null bean, and malformed JSON is caught and leaves it null;
			// both paths show the id.
			responseBean = gson.fromJson(result, SingleUserBean.class);
		} catch (JsonSyntaxException e) {
		}
		Message msg =new Message();
		msg.what =1;
		msg.obj = responseBean;
		handler.sendMessage(msg);
		super.onPostExecute(result);
	}

}
