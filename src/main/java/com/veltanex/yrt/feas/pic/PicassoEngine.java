package com.veltanex.yrt.feas.pic;

/**
 * Picasso
 */
public class PicassoEngine {
}
