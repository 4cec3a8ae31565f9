/*
 * Holds flight data plus a deicing parking, with helpers that choose the parking text and map the
 * VIP level through FlightListSettings.
 */
package com.zenverio.goms.kmg.module.ice.pvg.data

import com.zenverio.goms.kmg.util.FlightListSettings

data class FlightInfoModel(var fid: String?,
                      var flightNum: String?,
                      var aircraftNum: String?,
                      var aircraftModel: String?,
                      var airline: String?,
                      var originalParking: String?,
                      var vipLevel: Int?)
{
    var mDeiceParking:String?= null

    /**
     * Uses mDeiceParking when it is non-empty, otherwise originalParking, and an empty string when
     * that is null too.
     */
    fun getDeiceParkingText():String{
        if (mDeiceParking?.isNotEmpty() == true){
            return mDeiceParking!!
        }
        return originalParking?:""
    }


    fun getVipLevelText():String{
        // Throws when vipLevel is null, whereas vipLevelEnable checks for null first.
        return  FlightListSettings.getInstance().toEndDayValue(vipLevel!!)

    }

    fun vipLevelEnable():Boolean{
        if (vipLevel != null && FlightListSettings.getInstance().isPositive(vipLevel!!)){
            return true
        }
        return false
    }
}
