/*
 * Receives an airline code, appends it to the configured image URL and loads that image into the
 * label's icon view, at a square size taken from a dimension resource. The IconLoadCallback it
 * passes triggers the marker update once the image arrives. The fields are package-private because
 * the callback chain reads them.
 */
package com.zenverio.android.map.flightpath;

import android.view.View;
import android.widget.ImageView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.AppConfig;
import com.zenverio.android.map.ResIdsTwo;
import com.zenverio.android.util.ImageLoader;

import io.reactivex.functions.Consumer;

class IconLoadAction implements Consumer<String> {
	final ImageView iconView;
	final View labelView;
	final PlaneLabelOverlay overlay;

	IconLoadAction(PlaneLabelOverlay overlay, ImageView iconView, View labelView) {
		this.overlay = overlay;
		this.iconView = iconView;
		this.labelView = labelView;
	}

	@Override
	public void accept(String airline) throws Exception {
		String url = AppConfig.imageUrl + airline;
		int size = BaseApplication.getContext().getResources().getDimensionPixelSize(ResIdsTwo.resIdFirst);
		ImageLoader.create(BaseApplication.getContext()).setSize(size, size).loadInto(url, iconView, new IconLoadCallback(this));
	}

}
