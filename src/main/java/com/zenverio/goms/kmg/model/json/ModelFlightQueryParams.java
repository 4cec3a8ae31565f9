/*
 * Carries the criteria for a flight search: a date split into year, month and day, airport codes
 * and names, a search type, a keyword type and the keyword itself. It moves between Android
 * components as a Parcelable. writeToParcel writes its twelve fields, and the Parcel constructor,
 * called from CREATOR, reads them back in the same order. clone gives a copy that can be changed
 * without touching the original. getCalendar and getTimeInSecond turn the stored date into
 * midnight in the calendar that DateUtil.getShanghaiCalendar provides.
 */
package com.zenverio.goms.kmg.model.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenverio.goms.util.DateUtil;

import java.util.Calendar;

public final class ModelFlightQueryParams implements Cloneable, Parcelable {

    /**
     * Parcelable needs a static field named CREATOR; here it holds an instance of the nested class
     * of the same name.
     */
    public static final CREATOR CREATOR = new CREATOR();

    /** 航班查询方式 */
    public static final int BY_FLIGHT_NUM = 0;
    public static final int BY_PLANE_NUM = 1;
    public static final int BY_PARKING = 2;

    /**
     * month is passed straight to Calendar.set, so it follows Calendar's zero-based months: 0 is
     * January and 11 is December.
     */
    private int year;
    private int month;
    private int day;
    private String airport;
    private String departThreeCode;
    private String departAirdromeName;
    private String destinationThreeCode;
    private String destinationAirdromeName;
    private int searchType;

    /**
     * 0::AirDrome IATA(按航班搜索)  1::Reg(按飞机搜索)
     * @see #BY_FLIGHT_NUM
     * @see #BY_PLANE_NUM
     */
    private int keywordType;
    private String keywordTypeStr;
    private String keyword;

    public ModelFlightQueryParams() {
    }

    public ModelFlightQueryParams(Parcel parcel) {
        // Reads must mirror writeToParcel field for field, in the same order and with the same
        // types. Adding or moving a field in one place but not the other shifts every later value.
        this();
        year = parcel.readInt();
        month = parcel.readInt();
        day = parcel.readInt();
        airport = parcel.readString();
        departThreeCode = parcel.readString();
        departAirdromeName = parcel.readString();
        destinationThreeCode = parcel.readString();
        destinationAirdromeName = parcel.readString();
        searchType = parcel.readInt();
        keywordType = parcel.readInt();
        keywordTypeStr = parcel.readString();
        keyword = parcel.readString();
    }

    // clone 另一份出来
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one. Every field is a primitive or an immutable
        // String, so the copy shares nothing mutable. Because the class implements Cloneable, this
        // call does not throw.
        return super.clone();
    }

    public final int getYear() {
        return this.year;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final int getMonth() {
        return this.month;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final int getDay() {
        return this.day;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final String getAirport() {
        return this.airport;
    }

    public final void setAirport(String airport) {
        this.airport = airport;
    }

    public final String getDepartThreeCode() {
        return this.departThreeCode;
    }

    public final void setDepartThreeCode(String departThreeCode) {
        this.departThreeCode = departThreeCode;
    }

    public final String getDepartAirdromeName() {
        return this.departAirdromeName;
    }

    public final void setDepartAirdromeName(String departAirdromeName) {
        this.departAirdromeName = departAirdromeName;
    }

    public final String getDestinationThreeCode() {
        return this.destinationThreeCode;
    }

    public final void setDestinationThreeCode(String destinationThreeCode) {
        this.destinationThreeCode = destinationThreeCode;
    }

    public final String getDestinationAirdromeName() {
        return this.destinationAirdromeName;
    }

    public final void setDestinationAirdromeName(String destinationAirdromeName) {
        this.destinationAirdromeName = destinationAirdromeName;
    }

    public final int getSearchType() {
        return this.searchType;
    }

    public final void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public final int getKeywordType() {
        return this.keywordType;
    }

    public final void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public final String getKeywordTypeStr() {
        return this.keywordTypeStr;
    }

    public final void setKeywordTypeStr(String keywordTypeStr) {
        this.keywordTypeStr = keywordTypeStr;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final Calendar getCalendar() {
        Calendar cal = DateUtil.getShanghaiCalendar();
        // Sets hour, minute and second to zero. Other fields the calendar already holds, such as
        // milliseconds, are not reset by this call.
        cal.set(year, month, day, 0, 0, 0);
        return cal;
    }

    public final long getTimeInSecond() {
        Calendar cal = DateUtil.getShanghaiCalendar();
        cal.set(year, month, day, 0, 0, 0);
        // Integer division by 1000 turns milliseconds into whole seconds and drops any sub-second
        // remainder, giving the epoch second of that midnight.
        return cal.getTimeInMillis() / 1000;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no content flags to
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        // writeString accepts null, so unset string fields come back as null after the round trip.
        dest.writeString(airport);
        dest.writeString(departThreeCode);
        dest.writeString(departAirdromeName);
        dest.writeString(destinationThreeCode);
        dest.writeString(destinationAirdromeName);
        dest.writeInt(searchType);
        dest.writeInt(keywordType);
        dest.writeString(keywordTypeStr);
        dest.writeString(keyword);
    }

    /**
     *
     * 按 航线 或 航班（号）搜索
     */
    public enum SearchType {
        FLIGHT, ROUTE
    }

    /**
     * 0::航班号  1::飞机号
     */
    public enum SearchKeyType {
        /**
         * The ordinals 0, 1 and 2 line up with BY_FLIGHT_NUM, BY_PLANE_NUM and BY_PARKING.
         */
        FLIGHT, AIRCRAFT, PARKING
    }

    public static final class CREATOR implements Parcelable.Creator<ModelFlightQueryParams> {
        private CREATOR() {
        }

        @Override
        public ModelFlightQueryParams createFromParcel(Parcel parcel) {
            return new ModelFlightQueryParams(parcel);
        }

        @Override
        public ModelFlightQueryParams[] newArray(int size) {
            // Returns an array of nulls of the given size for the parcel framework to fill.
            return new ModelFlightQueryParams[size];
        }
    }
}
