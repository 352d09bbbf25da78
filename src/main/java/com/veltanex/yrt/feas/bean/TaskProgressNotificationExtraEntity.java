/*
 * A Serializable pair of store and task ids, so it can travel as an Intent or Bundle extra.
 */
package com.veltanex.yrt.feas.bean;

import java.io.Serializable;

/**
 * 任务详情跳转参数封装
 */
public class TaskProgressNotificationExtraEntity implements Serializable {

	public String storeId;
	public String taskId;
}
