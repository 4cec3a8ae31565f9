/*
 * Holds the filter and sort choices for a flight list query in mutable fields with plain getters
 * and setters, and gives instances value equality over those fields. equals and hashCode read the
 * same fields, except that equals also compares sort; neither reads parkArea, so two instances
 * that differ only in parkArea compare equal. Only setDate rejects null, and that keeps date
 * non-null for hashCode.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CustomParam implements Serializable {

    /**
     * is_in and date start at -1 and "-1" rather than at zero or empty, so a fresh instance does
     * not equal one whose fields were set to 0 or blank.
     */
    private int is_in = -1;
    private String date = "-1";
    private String tabName = "";
    private int quickSearch;
    /**
     * sort is the only String field that starts null. equals handles that through
     * Intrinsics.areEqual, and hashCode leaves sort out.
     */
    private String sort;
    private String terminal = "";
    private String attribute = "";
    private String route = "";
    private String airline = "";
    private String parkType = "";
    private String parking = "";//停机坪
    private String parkArea = "";//停机坪区域
    private int inCustom;//进港反控
    private int outCustom;//出港反控

    /**
     * Compares is_in, quickSearch, inCustom, outCustom and nine strings. Intrinsics.areEqual
     * treats two nulls as equal and never calls equals on a null receiver.
     */
    public boolean equals(Object o) {
        if (o instanceof CustomParam) {
            return this.is_in == ((CustomParam) o).is_in &&
                    Intrinsics.areEqual(this.terminal, ((CustomParam) o).terminal) &&
                    Intrinsics.areEqual(this.attribute, ((CustomParam) o).attribute) &&
                    Intrinsics.areEqual(this.route, ((CustomParam) o).route) &&
                    Intrinsics.areEqual(this.airline, ((CustomParam) o).airline) &&
                    Intrinsics.areEqual(this.parkType, ((CustomParam) o).parkType) &&
                    Intrinsics.areEqual(this.parking, ((CustomParam) o).parking) &&
                    this.inCustom == ((CustomParam) o).inCustom &&
                    this.outCustom == ((CustomParam) o).outCustom &&
                    Intrinsics.areEqual(this.date, ((CustomParam) o).date) &&
                    Intrinsics.areEqual(this.tabName, ((CustomParam) o).tabName) &&
                    this.quickSearch == ((CustomParam) o).quickSearch &&
                    Intrinsics.areEqual(this.sort, ((CustomParam) o).sort);
        } else {
            // Any other type, or null, falls to Object.equals, an identity test that is false
            // here.
            return super.equals(o);
        }
    }

    public final String getAirline() {
        return this.airline;
    }

    public final String getAttribute() {
        return this.attribute;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getInCustom() {
        return this.inCustom;
    }

    public final int getOutCustom() {
        return this.outCustom;
    }

    public final String getParkArea() {
        return this.parkArea;
    }

    public final String getParkType() {
        return this.parkType;
    }

    public final String getParking() {
        return this.parking;
    }

    public final int getQuickSearch() {
        return this.quickSearch;
    }

    public final String getRoute() {
        return this.route;
    }

    public final String getSort() {
        return this.sort;
    }

    public final String getTabName() {
        return this.tabName;
    }

    public final String getTerminal() {
        return this.terminal;
    }

    /**
     * Folds the fields in this order: is_in, date, tabName, quickSearch, terminal, attribute,
     * route, airline, parkType, parking, inCustom, outCustom. The running int is multiplied by 31
     * before each add, a null string adds 0, and overflow wraps silently.
     */
    public int hashCode() {
        // date is dereferenced without a null check; its initial value and the check in setDate
        // keep it non-null.
        int hash = this.is_in * 31 + this.date.hashCode();
        String value = this.tabName;
        int next = (hash * 31 + (value != null ? value.hashCode() : 0)) * 31 + this.quickSearch;
        value = this.terminal;
        hash = (next * 31 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.attribute;
        next = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.route;
        hash = (next + (value != null ? value.hashCode() : 0)) * 31;
        value = this.airline;
        next = hash + (value != null ? value.hashCode() : 0);
        hash = next * 31;
        value = this.parkType;
        hash += (value != null ? value.hashCode() : 0);
        next = hash * 31;
        value = this.parking;
        return ((next + (value != null ? value.hashCode() : 0)) * 31 + this.inCustom) * 31 + this.outCustom;
    }

    /**
     * The accessor keeps the field's name; its setter is set_in.
     */
    public final int is_in() {
        return this.is_in;
    }

    /**
     * The setters other than setDate accept null. A null string then equals another null in equals
     * and adds 0 in hashCode.
     */
    public final void setAirline(String airline) {
        this.airline = airline;
    }

    public final void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Throws on null before the field changes, which protects the unchecked date.hashCode() call.
     */
    public final void setDate(String date) {
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        this.date = date;
    }

    public final void setInCustom(int inCustom) {
        this.inCustom = inCustom;
    }

    public final void setOutCustom(int outCustom) {
        this.outCustom = outCustom;
    }

    /**
     * parkArea is stored and returned but plays no part in equals or hashCode.
     */
    public final void setParkArea(String parkArea) {
        this.parkArea = parkArea;
    }

    public final void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public final void setParking(String parking) {
        this.parking = parking;
    }

    public final void setQuickSearch(int quickSearch) {
        this.quickSearch = quickSearch;
    }

    public final void setRoute(String route) {
        this.route = route;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public final void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public final void set_in(int is_in) {
        this.is_in = is_in;
    }
}
