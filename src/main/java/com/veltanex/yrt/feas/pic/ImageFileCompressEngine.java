package com.veltanex.yrt.feas.pic;

/**
 * 压缩引擎
 */
public class ImageFileCompressEngine {
}
