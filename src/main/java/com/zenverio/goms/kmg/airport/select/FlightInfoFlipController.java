/*
 * Supplies TabFlipController with up to two flip models for a flight list header. One is on
 * planeView and switches between R.string.airport_num and R.string.plane_type; the other is on
 * statusView and switches between R.string.status and R.string.zw_dep_time. The constructor builds
 * each model only when its display condition holds and appends it in that order, so the list may
 * hold both, one, or stay null. getModels hands that list to the base class, which treats null or
 * empty as nothing to flip.
 */
package com.zenverio.goms.kmg.airport.select;

import android.text.TextUtils;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.TabFlipModel;
import com.zenverio.goms.kmg.module.flight.ui.adapter.FilterState;

import java.util.ArrayList;
import java.util.List;

/** 航班列表表头（机号、状态）的翻转控制 */
public final class FlightInfoFlipController extends TabFlipController {

	public static final Companion COMPANION = new Companion();

	private final TabPage host;

	private final TextView planeView;

	private final TextView statusView;

	/**
	 * Null until the first model is appended, and stays null when neither condition holds.
	 */
	private ArrayList<TabFlipModel> models;

	public FlightInfoFlipController(FilterState adapter, TabPage host, TextView planeView, TextView statusView) {
		super(adapter, host);

		this.host = host;
		this.planeView = planeView;
		this.statusView = statusView;

		TabFlipModel planeModel = buildPlaneModel();
		if (planeModel != null) {
			if (models == null) {
				models = new ArrayList<>();
			}
			ArrayList<TabFlipModel> list = models;
			if (list != null) {
				list.add(planeModel);
			}
		}

		TabFlipModel statusModel = buildStatusModel();
		if (statusModel != null) {
			if (models == null) {
				models = new ArrayList<>();
			}
			ArrayList<TabFlipModel> list = models;
			if (list != null) {
				list.add(statusModel);
			}
		}
	}

	private TabFlipModel buildPlaneModel() {
		if (showPlaneInfo()) {
			TextView view = planeView;
			String frontText = host.getFragment().getContext().getString(R.string.airport_num);
			String backText = host.getFragment().getContext().getString(R.string.plane_type);
			// The key string is how the base class refers to this model in FlightTabSettings and
			// in the adapter's per-key flags.
			return new TabFlipModel(view, frontText, backText, "flip_aircraft_key");
		} else {
			return null;
		}
	}

	private TabFlipModel buildStatusModel() {
		if (showStatusInfo()) {
			TextView view = statusView;
			String frontText = host.getFragment().getContext().getString(R.string.status);
			String backText = host.getFragment().getContext().getString(R.string.zw_dep_time);
			return new TabFlipModel(view, frontText, backText, "flip_status_key");
		} else {
			return null;
		}
	}

	private boolean showPlaneInfo() {
		// Hidden only when FlightTabSettings reports the out-first position for the host's isIn()
		// value.
		return !FlightTabSettings.isOutFirstPosition(host.isIn());
	}

	/** 仅出港列表的这些标签页显示状态翻转 */
	private boolean showStatusInfo() {
		String tabName = host.getTabName();
		// Needs isIn() == 0 and one of six tab names, compared with TextUtils.equals so a null tab
		// name simply fails.
		return host.isIn() == 0 && (TextUtils.equals(tabName, "out_all") || TextUtils.equals(tabName, "locally")
				|| TextUtils.equals(tabName, "out_delay") || TextUtils.equals(tabName, "departured")
				|| TextUtils.equals(tabName, "out_delaying") || TextUtils.equals(tabName, "out_delayed"));
	}

	@Override
	public List<TabFlipModel> getModels() {
		return models;
	}

	public static final class Companion {

		private Companion() {
		}
	}

}
