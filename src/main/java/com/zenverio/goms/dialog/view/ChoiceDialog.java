/*
 * Presents two option rows and a cancel button as a dialog, built entirely in its constructor.
 * Cancel only dismisses the dialog, and both option rows go to one listener supplied by the
 * caller.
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

public class ChoiceDialog extends Dialog {

	private View contentView;
	private TextView cancelButton;
	private LinearLayout firstOption;
	private LinearLayout secondOption;

	/**
	 * Falls back to the shared default window style.
	 */
	public ChoiceDialog(Activity activity, View.OnClickListener itemsOnClick) {
		this(activity, ResIdsMixed.resIdFirst, itemsOnClick);
	}

	public ChoiceDialog(Activity activity, int windowStyle, View.OnClickListener itemsOnClick) {
		super(activity, windowStyle);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 获取自定义Dialog布局
		contentView = inflater.inflate(LayoutIds.dialog_choice, null);
		// 获取自定义Dialog布局中的按钮
		cancelButton = (TextView) contentView
				.findViewById(IdRes.btn_dialog_cancel);
		firstOption = (LinearLayout) contentView.findViewById(IdRes.btn_dialog_one);
		secondOption = (LinearLayout) contentView.findViewById(IdRes.btn_dialog_two);

		// 为按钮绑定点击事件监听器
		cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
		});
		// One listener serves both options, so it must branch on the clicked view's id and close
		// the dialog itself. Unlike ActionDialog, no outside area is wired to dismiss.
		firstOption.setOnClickListener(itemsOnClick);
		secondOption.setOnClickListener(itemsOnClick);
		setContentView(contentView);
	}
}
