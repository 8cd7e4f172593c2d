/*
 * Looks up a user's nickname in the background and then adds a text body to a chat message naming
 * that user. doInBackground posts request "49" with the id. onPostExecute parses the reply into a
 * SingleUserBean and adds the body itself on the thread that runs it, with no Handler. Type 0
 * produces the group-invitation text. Any other type produces the join-accepted text.
 */
package com.share.pro.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.SingleUserBean;
import com.share.pro.util.Utility;

import java.util.ArrayList;

public class IMMDataProviderTask extends AsyncTask<Object, Void, String>{
	private EMMessage msg;
	private String otherUserid;
	private int type;// 0群邀请  1同意加入
	public IMMDataProviderTask(EMMessage msg, String userid, int type) {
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

			// A failed request is swallowed and returns null, which leads to the id being used in
			// the text.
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
			// Null or malformed JSON leaves responseBean null rather than throwing.
			responseBean = gson.fromJson(result, SingleUserBean.class);
		} catch (JsonSyntaxException e) {
		}
				// Only 0 selects invitation wording; every other value, not just 1, selects the
				// acceptance wording.
				if (type == 0) {
					if (responseBean == null) {
						msg.addBody(new TextMessageBody(otherUserid
								+ "邀请你加入了群聊"));
					} else {
						// The nick is used only for code 0 with a non-empty nick. Every other
						// outcome puts the raw id into the same sentence.
						if (responseBean.getCode() == 0) {
							if (!TextUtils.isEmpty(responseBean.nick)) {

								msg.addBody(new TextMessageBody(
										responseBean.nick + "邀请你加入了群聊"));
								// Successful beans are appended to the shared list with no
								// duplicate check.
								if (Utility.userList == null) {
									Utility.userList = new ArrayList<SingleUserBean>();
								}
								Utility.userList.add(responseBean);
							} else {

								msg.addBody(new TextMessageBody(otherUserid
										+ "邀请你加入了群聊"));

							}
						} else {

							msg.addBody(new TextMessageBody(otherUserid
									+ "邀请你加入了群聊"));

						}
					}

				} else {
					if (responseBean == null) {
						msg.addBody(new TextMessageBody(otherUserid
								+ "同意了你的群聊申请"));
					} else {
						// This mirrors the type 0 branch: code 0 with a non-empty nick uses the
						// nick, otherwise the id.
						if (responseBean.getCode() == 0) {
							if (!TextUtils.isEmpty(responseBean.nick)) {
								msg.addBody(new TextMessageBody(
										responseBean.nick + "同意了你的群聊申请"));
								if (Utility.userList == null) {
									Utility.userList = new ArrayList<SingleUserBean>();
								}
								Utility.userList.add(responseBean);
							} else {
								msg.addBody(new TextMessageBody(otherUserid
										+ "同意了你的群聊申请"));
							}
						} else {
							msg.addBody(new TextMessageBody(otherUserid
									+ "同意了你的群聊申请"));
						}
					}
				}
	
		super.onPostExecute(result);
	}

}
