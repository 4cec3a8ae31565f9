/*
 * Immutable event carrying a task key string; equality, hash and text form all derive from that
 * key alone, so two events with equal keys are interchangeable as map keys or set members.
 */
package com.zenverio.goms.task;

import kotlin.jvm.internal.Intrinsics;

public final class EntryTaskEvent {
    private final String key;

    public EntryTaskEvent(String key) {
        // A null key is rejected here with an exception, so every constructed event holds a
        // non-null key.
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EntryTaskEvent) {
                EntryTaskEvent event = (EntryTaskEvent) other;
                if (Intrinsics.areEqual(this.key, event.key)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getKey() {
        return this.key;
    }

    @Override
    public int hashCode() {
        String key = this.key;
        int hash;
        // The key cannot be null after the constructor check, so the zero branch is only a guard.
        if (key != null) {
            hash = key.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        return "EntryTaskEvent(key=" + this.key + ")";
    }
}
