/*
 * A full-width confirmation popup built from a layout the caller supplies. It shows a message,
 * sends both its yes and cancel buttons to one caller listener, and closes when the user lifts a
 * finger above the pop_layout panel.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

public class SelectPicPopupWindow extends PopupWindow {

	private TextView btn_yes;
	private TextView btn_cancel;
	private TextView txt_pop;
	private View mMenuView;


	/**
	 * layoutId must contain txt_pop, btn_yes, btn_no and pop_layout, because the lookups are used
	 * without null checks. The listener receives the clicked view, so the caller tells yes from
	 * cancel by id; these clicks do not close the popup.
	 */
	public SelectPicPopupWindow(Activity context,String message,View.OnClickListener itemsOnClick, int layoutId) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(layoutId, null);
		txt_pop = (TextView)mMenuView.findViewById(R.id.txt_pop);
		btn_yes = (TextView) mMenuView.findViewById(R.id.btn_yes);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_no);
		txt_pop.setText(message);
		//取消按钮
		btn_cancel.setOnClickListener(itemsOnClick);
		//设置按钮监听
		btn_yes.setOnClickListener(itemsOnClick);

		//设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		//设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Resize mode lets the window shrink when the soft keyboard opens instead of being covered
		// by it.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getTop is the panel's offset inside mMenuView, and event.getY is measured from
				// mMenuView too. With a panel top of 600, a release at 420 dismisses and one at
				// 700 does not. Only ACTION_UP is checked, and returning true consumes every touch
				// on mMenuView.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});

	}

}
