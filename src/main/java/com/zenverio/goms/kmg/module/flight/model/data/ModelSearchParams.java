/*
 * Passes a search history string between Android components through Parcelable. writeToParcel
 * writes history, the Parcel constructor reads it back in the same order, and CREATOR builds
 * instances and arrays for the framework.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ModelSearchParams implements Parcelable {

    private String history = "";//搜索历史


    /**
     * Android's Parcelable mechanism looks up this static field by the name CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.history);
    }

    public final String getHistory() {
        return this.history;
    }

    public final void setHistory(String history) {
        this.history = history;
    }

    public ModelSearchParams() {
    }

    public ModelSearchParams(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Reads the single string that writeToParcel wrote, so a history set to null comes back as
        // null.
        this.history = parcel.readString();
    }

    public static final class CREATOR implements Parcelable.Creator<ModelSearchParams> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public ModelSearchParams createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ModelSearchParams(parcel);
        }

        /**
         * The new array is filled with nulls.
         */
        public ModelSearchParams[] newArray(int size) {
            return new ModelSearchParams[size];
        }
    }
}
