/*
 * Declares the contract for one list setting: load values from a local CustomParam or a server
 * map, handle an activity result under its request code, then save or reset.
 */
package com.zenverio.goms.kmg.flight.listsetting;

import android.content.Intent;

import com.zenverio.goms.kmg.module.flight.model.data.CustomParam;

import java.util.HashMap;

public interface SettingHandler {
    void setupSettingValueForLocal(CustomParam customParam);

    void setupSettingValueForServer(HashMap<String, Object> param);

    void generateSettingValue();

    Integer getRequestCode();

    void disposeActivityResult(Intent data);

    void save();

    void reset();
}
