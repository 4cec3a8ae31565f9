/*
 * Wraps a multi-type adapter and adds a single checked flag that callers set and read. The flag
 * starts false.
 */
package com.zenverio.goms.kmg.common.adapter;

import com.drakeet.multitype.MultiTypeAdapter;

public final class CheckableItem extends MultiTypeAdapter {
    private boolean checked;

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean value) {
        checked = value;
    }
}
