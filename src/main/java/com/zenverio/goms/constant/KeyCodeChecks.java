/*
 * Static predicates that compare a raw key code against fixed numeric values; each group accepts
 * either of two codes.
 */
package com.zenverio.goms.constant;

public class KeyCodeChecks {

    public static boolean isButtonB(int keyCode) {
        return keyCode == 97;
    }

    public static boolean isKeyGroupOne(int keyCode) {
        return keyCode == 5 || keyCode == 15;
    }

    public static boolean isKeyGroupTwo(int keyCode) {
        return keyCode == 11 || keyCode == 17;
    }
}
