/*
 * Holds a single picture path string. Unlike most of these types, it does not extend BaseEntity.
 */
package com.veltanex.yrt.feas.network.response;

public class StoreAssessTakePicEntity {

    public String picPath;// 大图路径
}
