/*
 * Builds and shows AlertDialogs through one lazily created shared instance. The convenience
 * methods differ only in which buttons appear and whether outside taps or back can cancel. All of
 * them end in the ten-argument showDialog.
 */
package com.zenverio.goms.session;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import androidx.appcompat.app.AlertDialog;

public class DialogHelper {

	private static DialogHelper instance;

	/**
	 * Created on the first call; the instance holds no state.
	 */
	public static DialogHelper getInstance() {
		if ( instance == null )
			instance = new DialogHelper();
		return instance;
	}

	/**
	 * Single button with no callback; back and outside taps both cancel.
	 */
	public void showMessage(Context context, String title, String message, String okBtnText ) {
		showDialog( context, title, message, okBtnText, null, null, null, true, true);
	}

	/**
	 * Outside taps cannot cancel, but back still can, so okBtnCallback may never run.
	 */
	public void showMessageWithCallback(Context context, String title, String message, String okBtnText,
											DialogInterface.OnClickListener okBtnCallback ) {
		showDialog( context, title, message, okBtnText, okBtnCallback, null, null, false, true);
	}

	public void showMessageWithTwoButtons(Context context, String title, String message, String okBtnText,
											  DialogInterface.OnClickListener okBtnCallback,
											  String cancelBtnText,
											  DialogInterface.OnClickListener cancelBtnCallback) {
		showDialog(context,title,message,okBtnText,okBtnCallback,
					cancelBtnText,cancelBtnCallback,true,true);
	}

	// Same as showMessageWithTwoButtons: cancelable by outside touch and back.
	public void showDialog(Context context, String title, String message, String okBtnText,
							   DialogInterface.OnClickListener okBtnCallback,
							   String cancelBtnText,
							   DialogInterface.OnClickListener cancelBtnCallback) {
		showMessageWithTwoButtons(context, title, message, okBtnText, okBtnCallback,
					cancelBtnText, cancelBtnCallback);
	}

	/**
	 * A null or empty title is left out, and a null cancelBtnText leaves out the negative button.
	 * The cancel flags are applied after show(), on the dialog the builder returns.
	 */
	public void showDialog(Context context, String title, String message, String okBtnText,
							   DialogInterface.OnClickListener okBtnCallback,
							   String cancelBtnText,
							   DialogInterface.OnClickListener cancelBtnCallback,
							   boolean touchOutsideCancelable,
							   boolean backCancelable) {

		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		if ( !TextUtils.isEmpty( title ) ) {
			builder.setTitle( title );
		}
		builder.setMessage( message );
		builder.setPositiveButton( okBtnText, okBtnCallback );
		// For example, showMessage passes null here, which gives a one-button dialog.
		if ( cancelBtnText != null ) {
			builder.setNegativeButton( cancelBtnText, cancelBtnCallback );
		}
		Dialog dialog = builder.show();
		dialog .setCanceledOnTouchOutside( touchOutsideCancelable );
		dialog .setCancelable( backCancelable );
	}
}
