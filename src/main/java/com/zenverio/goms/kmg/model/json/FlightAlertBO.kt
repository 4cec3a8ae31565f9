/*
 * Carries one flight alert record (level, description, lifted and warning times, reason, status,
 * name) and lets Android pass it between components in a Parcel. writeToParcel writes the seven
 * fields in constructor order, and the Parcel constructor reads them back in that same order when
 * CREATOR builds an instance. If a field is added or moved in one sequence, the other must change
 * to match, or the values are read into the wrong fields.
 */
package com.zenverio.goms.kmg.model.json

import android.os.Parcel
import android.os.Parcelable

data class FlightAlertBO(val alert_level: String, val desc: String?, val lifted_time: String?, val reason: String?
                    , val status: Int, val truename: String?, val warning_time: String?) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(), source.readString(), source.readString(), source.readString()
            , source.readInt(), source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // If dest is null, nothing is written.
        dest?.run {
            writeString(alert_level)
            writeString(desc)
            writeString(lifted_time)
            writeString(reason)
            writeInt(status)
            writeString(truename)
            writeString(warning_time)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightAlertBO> = object : Parcelable.Creator<FlightAlertBO> {
            override fun createFromParcel(source: Parcel): FlightAlertBO = FlightAlertBO(source)

            // The slots start as null and are filled by the caller.
            override fun newArray(size: Int): Array<FlightAlertBO?> = arrayOfNulls(size)
        }
    }
}
