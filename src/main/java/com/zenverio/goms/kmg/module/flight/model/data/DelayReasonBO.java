/*
 * Holds two lists, config of Reason and source of IDName, with plain accessors and no defaults, so
 * both start null until set.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import java.util.List;

/**
 * 延误原因
 */
public final class DelayReasonBO {

    private List<Reason> config;

    private List<IDName> source;


    public final List<Reason> getConfig() {
        return this.config;
    }

    public final List<IDName> getSource() {
        return this.source;
    }

    public final void setConfig(List<Reason> config) {
        this.config = config;
    }

    public final void setSource(List<IDName> source) {
        this.source = source;
    }
}
