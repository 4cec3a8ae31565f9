package com.zenverio.goms.kmg.common.adapter;

/**
 * Adds a checked flag, which is false until setChecked is called.
 */
public final class CheckableItem extends g.f.a.h_2 {
    private boolean checked;

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean value) {
        checked = value;
    }
}
