/*
 * After the airline icon loads, waits one second and then runs LabelTimerAction. A failed load
 * does nothing, so no airline label marker is drawn.
 */
package com.zenverio.android.map.flightpath;

import android.graphics.Bitmap;

import com.zenverio.android.util.ImageLoader;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

class IconLoadCallback implements ImageLoader.LoadCallback {

	final IconLoadAction action;

	IconLoadCallback(IconLoadAction action) {
		this.action = action;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(Bitmap resource) {
		Observable.timer(1, TimeUnit.SECONDS).subscribe(new LabelTimerAction(this));
	}

}
