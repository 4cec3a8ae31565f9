/*
 * Immutable event carrying one checked flag; FragmentTaskMain subscribes to it on the main thread
 * to choose which child screen its left tab shows. Equality, hash and text form depend on that
 * flag alone.
 */
package com.zenverio.goms.task;

public final class CheckEvent {
    private final boolean checked;

    public CheckEvent(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckEvent) {
                CheckEvent event = (CheckEvent) other;
                if (this.checked == event.checked) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean getChecked() {
        return this.checked;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so equal events always share a hash.
        int hash = this.checked ? 1 : 0;
        return hash != 0 ? 1 : hash;
    }

    @Override
    public String toString() {
        return "CheckEvent(checked=" + this.checked + ")";
    }
}
