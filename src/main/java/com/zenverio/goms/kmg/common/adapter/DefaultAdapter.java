package com.zenverio.goms.kmg.common.adapter;

import com.drakeet.multitype.MultiTypeAdapter;

public final class DefaultAdapter extends MultiTypeAdapter {

    /**
     * Takes no arguments; every value passed to MultiTypeAdapter is fixed here.
     */
    public DefaultAdapter() {
        super();
    }
}
