/*
 * A plain holder of task request values. Every field is a public String, including money, so
 * amounts stay as text.
 */
package com.veltanex.yrt.feas.bean;

/**
 * 任务参数封装
 */
public class TaskReqBean {

	public String taskId;

	public String storeId;

	public String yrdUserId;

	public String ytuId;

	public String headImg;

	public String taskImg;

	public String taskName;

	public String taskDescribe;

	public String money;
}
