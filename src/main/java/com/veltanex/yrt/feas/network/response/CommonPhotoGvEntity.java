/*
 * Adds two picture path strings, picPath and picFileSavePath, to BaseEntity.
 */
package com.veltanex.yrt.feas.network.response;


public class CommonPhotoGvEntity extends BaseEntity {

    public String picPath;
    public String picFileSavePath;

}
