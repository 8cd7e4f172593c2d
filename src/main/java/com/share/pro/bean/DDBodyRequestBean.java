/*
 * Public string fields for a share-related request body, filled directly by callers; buttonIndex
 * is text, not a number.
 */
package com.share.pro.bean;

public class DDBodyRequestBean {
	public String shareContentId;

	public String price;

	public String paramname;

	public String uid;

	public String sharePlatform;

	public String type;

	public String typeId;

	public String typeName;

	public String name;
	
	public String id;
	
	public String shareContentType;
	
	// 帖子名称
	public String shareContentName;
	
	public String buttonIndex;
}
