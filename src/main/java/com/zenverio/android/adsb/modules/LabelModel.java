/*
 * Label display options as single-bit flags packed into ints, with helpers that test whether any
 * int in an array carries a given flag.
 */
package com.zenverio.android.adsb.modules;

public class LabelModel {

  /**
   * Flags are powers of two (1, 2, 4 up to 64), so an int such as 5 selects FLIGHT_NUM and
   * AIRCRAFT.
   */
  public static final int NONE = 0;
  public static final int FLIGHT_NUM = 1;
  public static final int AIRLINE = 1 << 1;
  public static final int AIRCRAFT = 1 << 2;
  public static final int DEP_ARR = 1 << 3;
  public static final int ALTITUDE = 1 << 4;
  public static final int SPEED = 1 << 5;
  public static final int TYPE = 1 << 6;

  /**
   * ORing with NONE adds no bits, so this is true only when value is 0.
   */
  public static boolean isNone(int value) {

    int request = 0 | NONE;
    return (value | request) == 0;

  }

  /**
   * ~NONE has every bit set, so this is true only when the array is null, empty or all zeros.
   */
  public static boolean isNone(int[] allValue) {
    return !containsValue(allValue, ~NONE);
  }

  public static boolean showAircraft(int[] allValue) {
    return containsValue(allValue, AIRCRAFT);
  }

  public static boolean showAirline(int[] allValue) {
    return containsValue(allValue, AIRLINE);
  }

  public static boolean showAltitude(int[] allValue) {
    return containsValue(allValue, ALTITUDE);
  }

  public static boolean showDepArr(int[] allValue) {
    return containsValue(allValue, DEP_ARR);
  }

  public static boolean showFlightNumber(int[] allValue) {
    return containsValue(allValue, FLIGHT_NUM);
  }

  public static boolean showSpeed(int[] allValue) {
    return containsValue(allValue, SPEED);
  }

  public static boolean showType(int[] allValue) {
    return containsValue(allValue, TYPE);
  }

  /**
   * Stops at the first element that shares a bit with value; for example, {8, 16} tested for
   * ALTITUDE matches on 16. A null array gives false.
   */
  private static boolean containsValue(int[] allValue, int value) {
    boolean result = false;
    if (allValue != null) {
      for (int i : allValue) {
        result = (i & value) != 0;
        if (result) {
          break;
        }
      }
    }
    return result;
  }

}
