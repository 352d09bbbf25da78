/*
 * Extends BaseEntity with a single result string.
 */
package com.veltanex.yrt.feas.network.response;

public class PicUploadEntity extends BaseEntity{
	//上传后图片的地址
	public String result;
}
