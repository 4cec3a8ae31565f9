/*
 * Holds two DelayBean values, in and out. Each has an int count plus a list of ItemBean entries
 * with a float count, colour, name and rate; every field is public, so the ItemBean getters only
 * mirror them.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

/**
 * 平均延误时长：进港 / 出港
 */
public class ModelDelay {
    public DelayBean in;
    public DelayBean out;

    public static class DelayBean {
        public int count;
        public List<ItemBean> item;
    }

    public static class ItemBean {
        public float count;
        public String color;
        public String name;
        public String rate;

        public float getCount() {
            return count;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }
    }
}
