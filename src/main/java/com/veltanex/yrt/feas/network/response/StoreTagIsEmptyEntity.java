package com.veltanex.yrt.feas.network.response;

/**
 * 门店标签接口
 * */
public class StoreTagIsEmptyEntity extends BaseEntity {
   /**
    * A primitive boolean reads false when unset, which looks the same as an empty tag.
    */
   public boolean data;// false => tag==“”;  true => tag !=“”
 }
