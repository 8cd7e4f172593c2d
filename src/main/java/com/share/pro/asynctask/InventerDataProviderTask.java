/*
 * Resolves a user id to a nickname in the background and stores the result as the sender of an
 * InviteMessage. doInBackground posts request "49"; onPostExecute parses the reply with Gson. The
 * message's from field is set to the nick when the reply has code 0 and a non-empty nick, and to
 * the raw id otherwise. Successful beans are appended to Utility.userList.
 */
package com.share.pro.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.normelia.chatuidemo.domain.InviteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.SingleUserBean;
import com.share.pro.util.Utility;

import java.util.ArrayList;

public class InventerDataProviderTask extends AsyncTask<Object, Void, String>{
	private String otherUserid;
	private InviteMessage msg;
	private int type;// 0群邀请  1同意加入
	public InventerDataProviderTask(InviteMessage msg, String userid, int type) {
		this.msg = msg;
        this.otherUserid = userid;
        this.type=type;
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

			// Exceptions are swallowed, so a failed request yields null and the id is used.
			resultString = IoManager.getInstance().postServerString("49", body);
          
		} catch (Exception e) {
		}
		return resultString;
	}


	@Override
	protected void onPostExecute(String result) {
		Gson gson = new Gson();
		SingleUserBean responseBean = null;
		try {
			responseBean = gson.fromJson(result, SingleUserBean.class);
		} catch (JsonSyntaxException e) {
		}
					// Every failure path sets from to the raw id, so after this method from holds
					// either a nickname or an id.
					if (responseBean == null) {
						msg.setFrom(otherUserid);

					} else {
						if (responseBean.getCode() == 0) {
							if (!TextUtils.isEmpty(responseBean.nick)) {

								msg.setFrom(responseBean.nick);

								// The shared list is created on first use and appended to without
								// a duplicate check.
								if (Utility.userList == null) {
									Utility.userList = new ArrayList<SingleUserBean>();
								}
								Utility.userList.add(responseBean);
							} else {

								msg.setFrom(otherUserid);

							}
						} else {

							msg.setFrom(otherUserid);

						}
					}
	
		super.onPostExecute(result);
	}

}
