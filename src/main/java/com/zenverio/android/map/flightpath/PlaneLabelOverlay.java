/*
 * Shows a label marker beside a plane: either an airline icon layout loaded asynchronously, or a
 * multi-line text layout built from the label flags. The marker stays null until the first render
 * and remove sets it back to null, so updateMarkerIcon knows whether to add a new marker or reuse
 * the existing one. update moves the marker for every new plane but rebuilds the label only when a
 * shown field has changed. setLabelFlags rebuilds only when the flags actually differ.
 */
package com.zenverio.android.map.flightpath;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LabelModel;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.AppConfig;
import com.zenverio.android.map.LayoutRes;
import com.zenverio.android.map.MarkerAnimator;
import com.zenverio.android.map.ResIdsFour;
import com.zenverio.android.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.util.Arrays;

/**
 * 飞机的标签（类似注释）
 */
public class PlaneLabelOverlay extends PlaneOverlay {

	private final String tag = PlaneLabelOverlay.class.getSimpleName();

	private Marker marker;
	private AdsbPlane plane;
	private AMap map;
	/**
	 * Package-private so LabelTimerAction can re-read the current flags when its delay ends.
	 */
	int[] labelFlags;

	public PlaneLabelOverlay(String registration, AdsbPlane plane, AMap map, int[] labelFlags) {
		super(registration);
		this.plane = plane;
		this.labelFlags = labelFlags;
		this.map = map;
		checkAirline();
		// With no label kinds selected, nothing is drawn and the marker stays null.
		if (LabelModel.isNone(labelFlags)) return;
		refreshLabel();
	}

	/**
	 * 追加子文本
	 * 在新的一行显示
	 *
	 * @param builder
	 * @param text
	 */
	private void appendPart(StringBuilder builder, String text) {
		if (StringUtils.isBlank(text)) return;
		// A separator goes only between parts: appending "CA1" and then "B-1" gives "CA1\nB-1",
		// and blank parts add nothing.
		if (builder.length() != 0) {
			builder.append("\n" + text);
		} else {
			builder.append(text);
		}
	}

	/**
	 * 更新view ，新加marker
	 * @param view 图片视图
	 */
	final void updateMarkerIcon(View view) {
		BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
		if (icon == null) {
			return;
		}
		// When there is text content, the left edge sits on the plane so the label extends to its
		// right; otherwise the icon is centred on the plane.
		float anchorU = hasLabelContent() ? 0.0f : 0.5f;
		if (marker == null) {
			MarkerOptions options = new MarkerOptions();
			options.position(plane.getLatLng());
			options.anchor(anchorU, 0.5f);
			options.title(plane.getAnum());
			options.icon(icon);
			marker = map.addMarker(options);
		} else {
			marker.setAnchor(anchorU, 0.5f);
			marker.setIcon(icon);
		}
		marker.setObject(plane);
	}

	private void refreshLabel() {
		// The airline layout takes precedence over text. An empty airline is filtered out, so no
		// icon load starts and any existing marker is left unchanged.
		if (LabelModel.showAirline(labelFlags)) {
			final View view = LayoutInflater.from(BaseApplication.getContext()).inflate(LayoutRes.airlineLabel, null);
			final ImageView iconView = view.findViewById(ResIdsFour.resIdFirst);
			// 率先拿到airline
			Observable.just(plane.getAirline())
					.filter(new Predicate<String>() {
						@Override
						public boolean test(String s) throws Exception {
							return !TextUtils.isEmpty(s);
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new IconLoadAction(this, iconView, view));
		} else if (hasLabelContent()) {
			final View view = LayoutInflater.from(BaseApplication.getContext()).inflate(LayoutRes.textLabel, null);
			final TextView labelText = view.findViewById(ResIdsFour.resIdFourth);
			labelText.setText(buildLabelText());
			updateMarkerIcon(view);
		} else {
			// There is nothing to show for the chosen flags, so any existing label is taken off
			// the map.
			remove();
		}
	}

	/*
	 * @return  "1234sz\n130701"
	 */
	private String buildLabelText() {
		if (plane == null) return null;
		StringBuilder builder = new StringBuilder();
		// 航班
		if (LabelModel.showFlightNumber(labelFlags)) {
			appendPart(builder, plane.getFnum());
		}
		if (LabelModel.showAircraft(labelFlags)) {
			appendPart(builder, plane.getAnum());
		}
		if (LabelModel.showDepArr(labelFlags)) {
			appendPart(builder, String.format("%s-%s", plane.getOrg(), plane.getDst()));
		}
		// 机型
		if (LabelModel.showType(labelFlags)) {
			appendPart(builder, plane.getIcaoatype());
		}
		// 高度
		if (LabelModel.showAltitude(labelFlags)) {
			// A negative altitude shows as "--m"; otherwise the value is truncated, e.g. 10668.7
			// gives "10668m".
			appendPart(builder, plane.getAlt() < 0 ? "--m" : String.format("%dm", (int) plane.getAlt()));
		}
		// 速度
		if (LabelModel.showSpeed(labelFlags)) {
			appendPart(builder, String.format("%dkm/h", (int) plane.getSpd()));
		}
		return builder.toString();
	}

	/**
	 * @param newData 新的
	 * @return Return true if newData has different data
	 */
	private boolean isLabelChanged(AdsbPlane newData) {
		// A timeout means the new plane's time is more than AppConfig.updateInterval after the
		// stored plane's time. It forces a rebuild of altitude or speed labels even when the value
		// has not changed.
		boolean isTimeout = newData.getTime() - plane.getTime() > AppConfig.updateInterval;
		if (LabelModel.showAltitude(labelFlags)
				&& (isTimeout
				|| (Double.compare(newData.getAlt(), AppConfig.invalidValue) != 0 && newData.getAlt() != plane.getAlt()))) {
			return true;
		}
		if (LabelModel.showSpeed(labelFlags)
				&& (isTimeout
				|| (Double.compare(newData.getSpd(), AppConfig.invalidValue) != 0 && newData.getSpd() != plane.getSpd()))) {
			return true;
		}
		if (LabelModel.showDepArr(labelFlags)) {
			// Departure or arrival counts as changed only when the new value is non-empty and
			// differs. Flight number, aircraft and type never trigger a rebuild here.
			if ((!TextUtils.isEmpty(newData.getOrg()) && !TextUtils.equals(newData.getOrg(), plane.getOrg()))
					|| (!TextUtils.isEmpty(newData.getDst()) && !TextUtils.equals(newData.getDst(), plane.getDst()))) {
				return true;
			}
		}
		return false;
	}

	private void checkAirline() {
		if (TextUtils.isEmpty(plane.getAirline())) {
		}
	}

	/**
	 * @return Return true if have data to show on label
	 */
	private boolean hasLabelContent() {
		// Departure-arrival needs both ends non-empty, while altitude and speed count unless they
		// equal AppConfig.invalidValue.
		return (LabelModel.showFlightNumber(labelFlags) && !TextUtils.isEmpty(plane.getFnum()))
				|| (LabelModel.showAircraft(labelFlags) && !TextUtils.isEmpty(plane.getAnum()))
				|| (LabelModel.showAltitude(labelFlags) && plane.getAlt() != AppConfig.invalidValue)
				|| (LabelModel.showDepArr(labelFlags) && (!TextUtils.isEmpty(plane.getOrg()) && !TextUtils.isEmpty(plane.getDst()))
				|| (LabelModel.showSpeed(labelFlags) && plane.getSpd() != AppConfig.invalidValue)
				|| (LabelModel.showType(labelFlags) && !TextUtils.isEmpty(plane.getIcaoatype())));
	}

	@Override
	public boolean isVisible() {
		return marker != null && marker.isVisible();
	}

	@Override
	public void update(AdsbPlane newData) {
		if (isLabelChanged(newData)) {
			// Stored before refreshLabel so that the rebuilt text and icon use the new values.
			this.plane = newData;
			refreshLabel();
		}
		// Always kept current so that later change checks compare against the most recent plane.
		this.plane = newData;
		if (marker != null) {
			MarkerAnimator.moveMarker(marker, newData.getLatLng());
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	public void setVisible(boolean visible) {
		if (marker != null) {
			marker.setVisible(visible);
		}
	}

	@Override
	public void setLabelFlags(int[] flags) {
		// A first assignment, or a different number of flags, is always treated as a change.
		if (labelFlags == null || labelFlags.length != flags.length) {
			labelFlags = flags;
		} else {
			// 标签相同 是否显示不同
			boolean isSame = false;
			int count = 0;
			// Same length: counts current flags found anywhere in the new array; the flags only
			// match when both arrays are also equal element by element.
			for (int i = 0; i < labelFlags.length; i++) {
				for (int j = 0; j < flags.length; j++) {
					if (labelFlags[i] == flags[j]) {
						count++;
						break;
					}
				}
			}
			if (count == labelFlags.length && Arrays.equals(labelFlags, flags)) isSame = true;

			if (!isSame) {
				labelFlags = flags;
			} else {
				return;
			}
		}
		// Checks the new flags: if none are selected the label is removed, otherwise it is
		// rebuilt.
		if (LabelModel.isNone(flags)) {
			remove();
		} else {
			refreshLabel();
		}
	}

	@Override
	public void remove() {
		if (marker != null) {
			marker.remove();
			// Clearing the reference lets the next render add a new marker and makes isVisible
			// report false.
			marker = null;
		}
	}

}
