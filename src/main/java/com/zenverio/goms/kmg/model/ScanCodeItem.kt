/*
 * Carries one scanned-code record between Android components. It flattens its seven fields into a
 * Parcel and rebuilds them from the Parcel in the same order.
 */
package com.zenverio.goms.kmg.model

import android.os.Parcel
import android.os.Parcelable

data class ScanCodeItem(
    val car_id: String,
    val car_num: String?,
    val fdst: String?,
    val fid: String,
    val fnum: String?,
    val forg: String?,
    val passenger_count: Int) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A null read for car_id or fid
     * becomes an empty string because those properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(car_id)
        parcel.writeString(car_num)
        parcel.writeString(fdst)
        parcel.writeString(fid)
        parcel.writeString(fnum)
        parcel.writeString(forg)
        parcel.writeInt(passenger_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances. newArray returns an all-null
     * array of the requested size, which the framework fills.
     */
    companion object CREATOR : Parcelable.Creator<ScanCodeItem> {
        override fun createFromParcel(parcel: Parcel): ScanCodeItem {
            return ScanCodeItem(parcel)
        }

        override fun newArray(size: Int): Array<ScanCodeItem?> {
            return arrayOfNulls(size)
        }
    }

}
