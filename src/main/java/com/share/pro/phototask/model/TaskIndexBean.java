/*
 * Readers reach every value through data, which stays null until set, so callers check it before
 * calling any getter of Data.
 */
package com.share.pro.phototask.model;

import com.share.pro.bean.CommonBean;
import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * Answer to the task index (2095): everything sits under data.
 */
public class TaskIndexBean extends BaseResponseBean {
	public Data data;

	/**
	 * A static nested class, so Data is built without an outer TaskIndexBean; its fields are
	 * package-private with getters only.
	 */
	public static class Data {
		String runningCount;
		String normalTaskTitle;
		String quickTaskTitle;
		String dailyTaskEarnCoin;
		String allTaskEarnCoin;
		String marqueeTaskOrder;
		List<CommonBean> normalTaskList;

		public String getRunningCount() {
			return runningCount;
		}

		public String getNormalTaskTitle() {
			return normalTaskTitle;
		}

		public String getQuickTaskTitle() {
			return quickTaskTitle;
		}

		public String getDailyTaskEarnCoin() {
			return dailyTaskEarnCoin;
		}

		public String getAllTaskEarnCoin() {
			return allTaskEarnCoin;
		}

		public String getMarqueeTaskOrder() {
			return marqueeTaskOrder;
		}

		public List<CommonBean> getNormalTaskList() {
			return normalTaskList;
		}
	}
}
