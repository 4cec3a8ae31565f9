/*
 * Models a national statistics response: a basic status, release-rate buckets holding lists of
 * per-airport figures, four related-airport counts, and an order list of strings. The has and is
 * methods walk release_rate down to one bucket's list and answer whether it holds usable data,
 * returning false at the first null or empty link. hasTakeoffRateData and hasWeightedRateData look
 * only at the first entry of the airport bucket. isTwentyMillionAirport only asks whether the
 * twenty_million_up bucket has any entries. The nested beans are plain mutable holders whose
 * setters store references as given.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

public final class ModelNational {

    /**
     * Null until setBasic is called. Its status int defaults to 0.
     */
    private BasicBean basic;
    /**
     * The only field the has and is methods read. When it is null, all three return false.
     */
    private ReleaseRateBean release_rate;
    private RelevanceAirportBean relevance_airport;

    /**
     * Stored and returned as the same list reference, so a change made through either side shows
     * up in the other.
     */
    private List<String> order;

    public final List<ReleaseRateBean.MillionBean.ListBean> getList(RateType rateType, AirportLevel airportLevel) {
        return null;
    }

    /**
     * Returns true only when release_rate, its airport bucket and that bucket's list are all
     * present, the list is non-empty, and the ListBean that CollectionsKt.C returns for the list has a
     * tnormal_rate other than 0.0.
     */
    public final boolean hasTakeoffRateData() {
        ReleaseRateBean releaseRate = this.release_rate;
        if (releaseRate != null) {
            ReleaseRateBean.MillionBean airport = releaseRate.getAirport();
            if (airport != null) {
                List<ReleaseRateBean.MillionBean.ListBean> list = airport.getList();
                // The emptiness check runs first, so CollectionsKt.C is never called on an empty list. The
                // comparison is exact: -0.0 counts as zero, while NaN counts as data.
                if (list != null && !list.isEmpty() && CollectionsKt.first(list).getTnormal_rate() != 0.0F) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the same chain of checks as hasTakeoffRateData, but tests tweights of the airport
     * bucket's first entry. Later entries are never looked at: a list whose first tweights is 0.0
     * and second is 85.5 still gives false.
     */
    public final boolean hasWeightedRateData() {
        ReleaseRateBean releaseRate = this.release_rate;
        if (releaseRate != null) {
            ReleaseRateBean.MillionBean airport = releaseRate.getAirport();
            if (airport != null) {
                List<ReleaseRateBean.MillionBean.ListBean> list = airport.getList();
                // isEmpty is tested before CollectionsKt.first, which throws
                // NoSuchElementException on an empty list. Here -0.0F also compares equal to 0.0F
                // and so counts as no data.
                if (list != null && !list.isEmpty() && CollectionsKt.first(list).getTweights() != 0.0F) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Answers from the presence of entries only. A non-empty twenty_million_up list gives true
     * even if every value in it is zero, and the bucket's level is not read.
     */
    public final boolean isTwentyMillionAirport() {
        if (this.release_rate != null) {
            ReleaseRateBean.MillionBean temp = this.release_rate.getTwenty_million_up();
            // Typed as Collection because only isEmpty is needed below. Null here means the bucket
            // itself is missing.
            Collection<ReleaseRateBean.MillionBean.ListBean> list;
            if (temp != null) {
                list = temp.getList();
            } else {
                list = null;
            }

            if (list != null && !list.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    public final BasicBean getBasic() {
        return this.basic;
    }

    public final void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public final ReleaseRateBean getRelease_rate() {
        return this.release_rate;
    }

    /**
     * The has and is methods read this field on each call, so replacing it changes their answers
     * straight away.
     */
    public final void setRelease_rate(ReleaseRateBean release_rate) {
        this.release_rate = release_rate;
    }

    public final RelevanceAirportBean getRelevance_airport() {
        return this.relevance_airport;
    }

    public final void setRelevance_airport(RelevanceAirportBean relevance_airport) {
        this.relevance_airport = relevance_airport;
    }

    public final List<String> getOrder() {
        return this.order;
    }

    public final void setOrder(List<String> order) {
        this.order = order;
    }

    /**
     * The nested beans do not override toString, so basic, release_rate and relevance_airport
     * print as class name and hash code. order prints its elements through the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "ModelNational{" +
                "basic=" + basic +
                ", release_rate=" + release_rate +
                ", relevance_airport=" + relevance_airport +
                ", order=" + order +
                '}';
    }

    /**
     * Holds four int counts, each 0 until set. Nothing ties them together or checks them.
     */
    public static final class RelevanceAirportBean {
        private int little_delay;
        private int big_delay;
        private int operate_normal;
        private int special_count;

        public final int getLittle_delay() {
            return this.little_delay;
        }

        public final void setLittle_delay(int little_delay) {
            this.little_delay = little_delay;
        }

        public final int getBig_delay() {
            return this.big_delay;
        }

        public final void setBig_delay(int big_delay) {
            this.big_delay = big_delay;
        }

        public final int getOperate_normal() {
            return this.operate_normal;
        }

        public final void setOperate_normal(int operate_normal) {
            this.operate_normal = operate_normal;
        }

        public final int getSpecial_count() {
            return this.special_count;
        }

        public final void setSpecial_count(int special_count) {
            this.special_count = special_count;
        }
    }

    /**
     * Holds six buckets of the same MillionBean shape, any of which may be null. The methods above
     * read only airport and twenty_million_up.
     */
    public static final class ReleaseRateBean {
        private MillionBean airport;
        private MillionBean million;
        private MillionBean ten_million;
        private MillionBean ten_to_twenty_million;
        private MillionBean twenty_million_up;
        private MillionBean two_million;

        public final MillionBean getAirport() {
            return this.airport;
        }

        public final void setAirport(MillionBean airport) {
            this.airport = airport;
        }

        public final MillionBean getMillion() {
            return this.million;
        }

        public final void setMillion(MillionBean million) {
            this.million = million;
        }

        public final MillionBean getTen_million() {
            return this.ten_million;
        }

        public final void setTen_million(MillionBean ten_million) {
            this.ten_million = ten_million;
        }

        public final MillionBean getTen_to_twenty_million() {
            return this.ten_to_twenty_million;
        }

        public final void setTen_to_twenty_million(MillionBean ten_to_twenty_million) {
            this.ten_to_twenty_million = ten_to_twenty_million;
        }

        public final MillionBean getTwenty_million_up() {
            return this.twenty_million_up;
        }

        public final void setTwenty_million_up(MillionBean twenty_million_up) {
            this.twenty_million_up = twenty_million_up;
        }

        public final MillionBean getTwo_million() {
            return this.two_million;
        }

        public final void setTwo_million(MillionBean two_million) {
            this.two_million = two_million;
        }

        /**
         * Pairs an entry list with an int level. The level defaults to 0 and is not read by any
         * method in this class.
         */
        public static final class MillionBean {
            /**
             * Order matters: hasTakeoffRateData and hasWeightedRateData judge the whole bucket by
             * its first element.
             */
            private List<ListBean> list;
            private int level;

            public final List<ListBean> getList() {
                return this.list;
            }

            public final void setList(List<ListBean> list) {
                this.list = list;
            }

            public final int getLevel() {
                return this.level;
            }

            public final void setLevel(int level) {
                this.level = level;
            }

            /**
             * Holds the figures for one entry. The float fields default to 0.0F, so a value that
             * was never set looks exactly like a zero rate, which the has methods treat as no
             * data.
             */
            public static final class ListBean {
                private String name;
                private float prev;
                private float tnormal_rate;
                private float tweights;
                private int trend_tnormal;
                private int trend_tweights;
                private float now_day_tnormal;
                private float now_day_tweights;
                private float prev_tweights;
                private float rate;
                /**
                 * The trend ints default to 0 like the counts elsewhere, and nothing here reads
                 * them.
                 */
                private int trend;
                /**
                 * name and iata are Strings that stay null until set.
                 */
                private String iata;
                private float tnormal_tweights;
                private float now_day_rate;

                public final String getName() {
                    return this.name;
                }

                public final void setName(String name) {
                    this.name = name;
                }

                public final float getPrev() {
                    return this.prev;
                }

                public final void setPrev(float prev) {
                    this.prev = prev;
                }

                public final float getTnormal_rate() {
                    return this.tnormal_rate;
                }

                public final void setTnormal_rate(float tnormal_rate) {
                    this.tnormal_rate = tnormal_rate;
                }

                public final float getTweights() {
                    return this.tweights;
                }

                public final void setTweights(float tweights) {
                    this.tweights = tweights;
                }

                public final int getTrend_tnormal() {
                    return this.trend_tnormal;
                }

                public final void setTrend_tnormal(int trend_tnormal) {
                    this.trend_tnormal = trend_tnormal;
                }

                public final int getTrend_tweights() {
                    return this.trend_tweights;
                }

                public final void setTrend_tweights(int trend_tweights) {
                    this.trend_tweights = trend_tweights;
                }

                public final float getNow_day_tnormal() {
                    return this.now_day_tnormal;
                }

                public final void setNow_day_tnormal(float now_day_tnormal) {
                    this.now_day_tnormal = now_day_tnormal;
                }

                public final float getNow_day_tweights() {
                    return this.now_day_tweights;
                }

                public final void setNow_day_tweights(float now_day_tweights) {
                    this.now_day_tweights = now_day_tweights;
                }

                public final float getPrev_tweights() {
                    return this.prev_tweights;
                }

                public final void setPrev_tweights(float prev_tweights) {
                    this.prev_tweights = prev_tweights;
                }

                public final float getRate() {
                    return this.rate;
                }

                public final void setRate(float rate) {
                    this.rate = rate;
                }

                public final int getTrend() {
                    return this.trend;
                }

                public final void setTrend(int trend) {
                    this.trend = trend;
                }

                public final String getIata() {
                    return this.iata;
                }

                public final void setIata(String iata) {
                    this.iata = iata;
                }

                public final float getTnormal_tweights() {
                    return this.tnormal_tweights;
                }

                public final void setTnormal_tweights(float tnormal_tweights) {
                    this.tnormal_tweights = tnormal_tweights;
                }

                public final float getNow_day_rate() {
                    return this.now_day_rate;
                }

                public final void setNow_day_rate(float now_day_rate) {
                    this.now_day_rate = now_day_rate;
                }
            }
        }
    }

    /**
     * Wraps a single int status, 0 until set. No code here interprets its value.
     */
    public static final class BasicBean {
        private int status;

        public final int getStatus() {
            return this.status;
        }

        public final void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Declares five airport levels. Nothing in this class relates them to the six release_rate
     * buckets.
     */
    public enum AirportLevel {
        AIRPORT,
        TEN_MILLION,
        TWENTY_MILLION,
        TWO_10_MILLION,
        LESS_TWO_MILLION
    }

    /**
     * Declares three rate kinds alongside AirportLevel. No method here switches on them.
     */
    public enum RateType {
        WEIGHTED,
        RELEASE,
        TAKE_OFF
    }
}
