/*
 * Declares a final class that holds only one private string constant.
 */
package com.zenverio.goms.kmg.module.ice.kmg.data;

public final class IceConfigModelKt {

    private static final String mSpecialCompany = "AOC";

}
