/*
 * Holds one mutable static string shared across the whole process.
 */
package com.zenverio.goms.constant;

public class ConstantHolder {
    public static String text = "";
}
