/*
 * Fragment counterpart of the map activity base: each time the fragment's view is created it
 * builds a fresh BaseMapHelper around the subclass's MapView and centres it on the logged-in
 * airport at zoom 15. It then relays onResume, onPause and onDestroy to that helper. Setup runs in
 * onViewCreated, so the MapView comes from the view that was just created.
 */
package com.zenverio.goms.travel.base;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.view.map.AirportMapUtils;
import com.zenverio.goms.appfmk.view.map.BaseMapHelper;
import com.zenverio.goms.session.SessionManager;

public abstract class BaseMapFragment extends FragmentBase {

    public BaseMapHelper mapHelper;

    public final BaseMapHelper getMapHelper() {
        return mapHelper;
    }

    public abstract MapView getMapView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment's view can be created again while the instance lives on, so the helper from
        // the earlier view is destroyed before it is replaced.
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
        mapHelper = new BaseMapHelper(getMapView());
        mapHelper.onCreate(savedInstanceState);
        AcdmLoginModel model = SessionManager.getLoginModel();
        AcdmLoginModel.AirportInfoBean airportInfo = model != null ? model.airport_info : null;
        // The map is centred on the logged-in airport, which must be known here
        if (airportInfo == null) {
            throw new NullPointerException();
        }
        // Same zoom as the activity base, so both kinds of screen open on the airport at the same
        // scale.
        mapHelper.moveCamera(AirportMapUtils.toLatLng(airportInfo), 15f);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapHelper.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapHelper.onResume();
    }

    public final void setMapHelper(BaseMapHelper mapHelper) {
        this.mapHelper = mapHelper;
    }
}
