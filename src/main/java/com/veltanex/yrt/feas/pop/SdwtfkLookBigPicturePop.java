package com.veltanex.yrt.feas.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.maning.imagebrowserlibrary.view.photoview.PhotoView;

/**
 * 查看大图
 */
public class SdwtfkLookBigPicturePop extends PopupWindow {
    private final View mMenuView;
    private final Context mContext;
    private final PhotoView photoView;
    private final View.OnClickListener listener;

    public SdwtfkLookBigPicturePop(Context context, String path, View.OnClickListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_look_big_pic, null);

        photoView = (PhotoView) mMenuView.findViewById(R.id.photo_view);
        PicassoUtils.loadImg(UiUtils.picPath(mContext, path), photoView);
        photoView.setOnClickListener(listener);
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation_bottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

}
