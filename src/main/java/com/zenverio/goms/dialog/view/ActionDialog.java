/*
 * Shows an inflated two-button layout as a dialog. Both buttons report to one click listener
 * supplied by the caller, and a tap on the outer layout closes the dialog. All wiring happens in
 * the constructor, so the dialog is ready once it is built.
 */
package com.zenverio.goms.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;
import com.zenverio.goms.res.ResIdsMixed;

public class ActionDialog extends Dialog {

	private View contentView;
	private LinearLayout outsideLayout;
	private TextView positiveButton;
	private TextView negativeButton;

	/**
	 * Uses the shared default window style from ResIdsMixed.
	 */
	public ActionDialog(Activity activity, View.OnClickListener itemsOnClick) {
		this(activity, ResIdsMixed.resIdFirst, itemsOnClick);
	}

	public ActionDialog(Activity activity, int windowStyle, View.OnClickListener itemsOnClick) {
		super(activity, windowStyle);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 获取自定义Dialog布局
		contentView = inflater.inflate(LayoutIds.dialog_action, null);
		// 获取自定义Dialog布局中的按钮
		positiveButton = (TextView) contentView
				.findViewById(IdRes.btn_dialog_positive);
		negativeButton = (TextView) contentView
				.findViewById(IdRes.btn_dialog_negative);
		outsideLayout = (LinearLayout) contentView.findViewById(IdRes.LL_dialog_outside);
		// 点击外部取消该窗口
		outsideLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// 为按钮绑定点击事件监听器
		negativeButton.setOnClickListener(itemsOnClick);
		// Both buttons share itemsOnClick, so the listener must tell them apart by the clicked
		// view's id. It must also dismiss the dialog itself, because nothing here does that after
		// a button click.
		positiveButton.setOnClickListener(itemsOnClick);
		setContentView(contentView);
	}

}
