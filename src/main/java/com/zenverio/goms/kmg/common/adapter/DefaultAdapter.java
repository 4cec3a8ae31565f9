package com.zenverio.goms.kmg.common.adapter;

import g.f.a.h_2;

public final class DefaultAdapter extends h_2 {

    /**
     * Takes no arguments; every value passed to h_2 is fixed here.
     */
    public DefaultAdapter() {
        super(null, 0, null, 7, null);
    }
}
