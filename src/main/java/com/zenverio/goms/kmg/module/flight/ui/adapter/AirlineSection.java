/*
 * Wraps either a header label or an airline for the sectioned airline list. A section counts as a
 * header only when StringUtils.isBlank reports its label as not blank. A section built from an
 * airline has a null label and is therefore a row.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.kmg.model.green.BaseAirline;

public final class AirlineSection implements SectionEntity {
    private String label;
    private BaseAirline airline;

    public final String getLabel() {
        return this.label;
    }

    public final BaseAirline getAirline() {
        return this.airline;
    }

    @Override
    public int getItemType() {
        return SectionEntity.super.getItemType();
    }

    @Override
    public boolean isHeader() {
        return !StringUtils.isBlank(label);
    }

    public AirlineSection(BaseAirline model) {
        super();
        this.airline = model;

    }

    public AirlineSection(String label) {
        super();
        this.label = label;

    }
}
