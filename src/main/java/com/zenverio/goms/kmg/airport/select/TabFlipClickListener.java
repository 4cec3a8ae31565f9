/*
 * Click handler for one flip header view: it passes the model's key to the controller's
 * scheduleFlip, which toggles auto-flip after a one-second delay.
 */
package com.zenverio.goms.kmg.airport.select;

import android.view.View;

import com.zenverio.goms.kmg.module.flight.model.data.TabFlipModel;

final class TabFlipClickListener implements View.OnClickListener {

	final TabFlipModel model;
	final TabFlipController controller;

	TabFlipClickListener(TabFlipModel model, TabFlipController controller) {
		this.model = model;
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		TabFlipController.access$scheduleFlipFor(controller, model.getModelKey());
	}
}
