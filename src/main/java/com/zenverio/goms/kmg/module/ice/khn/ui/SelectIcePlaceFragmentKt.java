/*
 * Empty holder class with no members.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui;

public final class SelectIcePlaceFragmentKt {
}
