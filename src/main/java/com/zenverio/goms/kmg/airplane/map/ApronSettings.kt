/*
 * Keeps two apron map settings in a process-wide singleton: a vehicle toggle and a hotspot
 * conflict level of 0, 1 or 2. Both are loaded from ConfigStore the first time the object is used.
 * The setters change only memory, and nothing is persisted until saveSettings writes both values
 * back.
 */
package com.zenverio.goms.kmg.airplane.map

import com.zenverio.goms.util.ConfigStore

object ApronSettings {

    private var vehicleEnabled  = true              // 车辆开关
    private var hotspotConflictLevel = 0            // 热点冲突等级

    /**
     * The ConfigStore defaults (false, 1) apply when nothing is stored, and they differ from the
     * field initializers. Those initializers are always overwritten here. The casts throw if a
     * stored value has another type.
     */
    init {
        vehicleEnabled = ConfigStore.getAppValue("apron_vehicle", false) as Boolean
        hotspotConflictLevel = ConfigStore.getAppValue("apron_hotspot_conflict", 1) as Int
    }

    fun isVehicleEnabled(): Boolean {
        return vehicleEnabled
    }

    fun isHotspotConflictLevel2() = hotspotConflictLevel == 2

    fun isHotspotConflictLevel0() = hotspotConflictLevel == 0

    fun isHotspotConflictLevel1() = hotspotConflictLevel == 1

    fun saveSettings() {
        ConfigStore.updateAppValue("apron_vehicle", vehicleEnabled)
        ConfigStore.updateAppValue("apron_hotspot_conflict", hotspotConflictLevel)

        println("kpd, apron setting, vehicle: " + vehicleEnabled + ", cache: " + (ConfigStore.getAppValue("apron_vehicle", true) as Boolean))
    }

    fun setHotspotConflictLevel2() {
        hotspotConflictLevel = 2
    }

    fun setHotspotConflictLevel0() {
        hotspotConflictLevel = 0
    }

    fun setVehicleEnabled(enabled: Boolean) {
        vehicleEnabled = enabled
    }

    fun setHotspotConflictLevel1() {
        hotspotConflictLevel = 1
    }
}
