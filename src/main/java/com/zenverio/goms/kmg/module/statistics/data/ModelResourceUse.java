/*
 * Holds one resource-use result as plain getter/setter beans: a basic status, stand use (counts
 * plus a per-column grid, and a parking-hours series with a legend of thresholds), per-gate use
 * and free counts, per-runway lists of in/out entries, and a list of order strings. Each setter
 * stores the reference it is given, so the object shares any list with its caller. getGateUseModel
 * and getRunwayUseModel build a new wrapper on every call that points at the same list held here.
 * Nothing is validated, so every field stays null or zero until its setter runs.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ModelResourceUse {

    /**
     * Null until setBasic is called; getBasic returns whatever was stored, including null.
     */
    private BasicBean basic;
    private StandUseBean stand_use;
    private List<GateUseBean> gate_use;
    private List<RunwayUseBean> runway_use;
    /**
     * Stored and returned as given; nothing in this class checks it against the other lists.
     */
    private List<String> order;

    public BasicBean getBasic() {
        return basic;
    }

    /**
     * Builds a new wrapper on each call around the same gate_use reference. A change made to the
     * list through the wrapper is therefore seen here, and gate_use may still be null inside the
     * wrapper.
     */
    public GateUseModel getGateUseModel(){
        GateUseModel gateUseModel = new GateUseModel();
        gateUseModel.setGate_use(gate_use);
        return gateUseModel;
    }

    public List<GateUseBean> getGate_use() {
        return gate_use;
    }

    public List<String> getOrder() {
        return order;
    }

    /**
     * Same pattern as getGateUseModel: a fresh RunwayUseModel that shares the runway_use list by
     * reference.
     */
    public RunwayUseModel getRunwayUseModel(){
        RunwayUseModel model = new RunwayUseModel();
        model.setRunway_use(runway_use);
        return model;
    }

    public List<RunwayUseBean> getRunway_use() {
        return runway_use;
    }

    public StandUseBean getStand_use() {
        return stand_use;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public void setGate_use(List<GateUseBean> gate_use) {
        this.gate_use = gate_use;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }



    public void setRunway_use(List<RunwayUseBean> runway_use) {
        this.runway_use = runway_use;
    }

    public void setStand_use(StandUseBean stand_use) {
        this.stand_use = stand_use;
    }

    /**
     * status is a plain int that defaults to 0 when never set; no values are interpreted here.
     */
    public static class BasicBean {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Groups the two stand views; either part may be null and is not checked.
     */
    public static class StandUseBean {

        private ParkingCurBean parking_cur;
        private ParkingHoursBean parking_hours;

        public ParkingCurBean getParking_cur() {
            return parking_cur;
        }

        public ParkingHoursBean getParking_hours() {
            return parking_hours;
        }

        public void setParking_cur(ParkingCurBean parking_cur) {
            this.parking_cur = parking_cur;
        }

        public void setParking_hours(ParkingHoursBean parking_hours) {
            this.parking_hours = parking_hours;
        }

        /**
         * Pairs one legend of threshold counts with a series of rows, each row being an ArrayBean.
         */
        public static class ParkingHoursBean {

            private LegendArrBean legend_arr;
            private List<ArrayBean> array;

            public LegendArrBean getLegend_arr() {
                return legend_arr;
            }

            public List<ArrayBean> getArray() {
                return array;
            }

            public void setLegend_arr(LegendArrBean legend_arr) {
                this.legend_arr = legend_arr;
            }

            public void setArray(List<ArrayBean> array) {
                this.array = array;
            }

            /**
             * Five independent int counts with no relation enforced between them, for example
             * normal_level is not checked against total_parking.
             */
            public static class LegendArrBean {
                private int total_parking;
                private int normal_level;
                private int c_alert;
                private int b_alert;
                private int a_alert;

                public int getTotal_parking() {
                    return total_parking;
                }

                public int getNormal_level() {
                    return normal_level;
                }

                public int getC_alert() {
                    return c_alert;
                }

                public int getB_alert() {
                    return b_alert;
                }

                public int getA_alert() {
                    return a_alert;
                }

                /**
                 * True only when none of the three alert counts is positive, so negative values
                 * count as empty too. For example c=0, b=0, a=0 gives true, while c=0, b=0, a=1
                 * gives false.
                 */
                public boolean isAlertEmpty() {
                    return c_alert <= 0 && b_alert <= 0 && a_alert <= 0;
                }

                public void setTotal_parking(int total_parking) {
                    this.total_parking = total_parking;
                }

                public void setNormal_level(int normal_level) {
                    this.normal_level = normal_level;
                }

                public void setC_alert(int c_alert) {
                    this.c_alert = c_alert;
                }

                public void setB_alert(int b_alert) {
                    this.b_alert = b_alert;
                }

                public void setA_alert(int a_alert) {
                    this.a_alert = a_alert;
                }
            }

            /**
             * One row of the series. date is a long while the other values are ints; is_sch is
             * kept as an int and is not turned into a boolean.
             */
            public static class ArrayBean {

                private long date;
                private int in;
                private int out;
                private int plan;
                private int actual;
                private int is_sch;

                public long getDate() {
                    return date;
                }

                public int getIn() {
                    return in;
                }

                public int getOut() {
                    return out;
                }

                public int getPlan() {
                    return plan;
                }

                public int getActual() {
                    return actual;
                }

                public int getIs_sch() {
                    return is_sch;
                }

                public void setDate(long date) {
                    this.date = date;
                }

                public void setIn(int in) {
                    this.in = in;
                }

                public void setOut(int out) {
                    this.out = out;
                }

                public void setPlan(int plan) {
                    this.plan = plan;
                }

                public void setActual(int actual) {
                    this.actual = actual;
                }

                public void setIs_sch(int is_sch) {
                    this.is_sch = is_sch;
                }
            }
        }

        /**
         * use and un_use are separate totals and are not derived from grid. The grid list may hold
         * any number of GridBean entries, or be null.
         */
        public static class ParkingCurBean {

            private int use;
            private int un_use;
            private List<GridBean> grid;

            public int getUse() {
                return use;
            }

            public int getUn_use() {
                return un_use;
            }

            public List<GridBean> getGrid() {
                return grid;
            }

            public void setUse(int use) {
                this.use = use;
            }

            public void setUn_use(int un_use) {
                this.un_use = un_use;
            }

            public void setGrid(List<GridBean> grid) {
                this.grid = grid;
            }

            /**
             * x is a string label for the column; all and use are counts that are stored
             * independently, so use is never checked against all.
             */
            public static class GridBean {

                private String x;
                private int all;
                private int use;

                public String getX() {
                    return x;
                }

                public int getAll() {
                    return all;
                }

                public int getUse() {
                    return use;
                }

                public void setX(String x) {
                    this.x = x;
                }

                public void setAll(int all) {
                    this.all = all;
                }

                public void setUse(int use) {
                    this.use = use;
                }
            }
        }
    }

    /**
     * Names one runway and holds its ListBean entries in list order.
     */
    public static class RunwayUseBean {

        private String runway;
        private List<ListBean> list;

        public String getRunway() {
            return runway;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setRunway(String runway) {
            this.runway = runway;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * x labels the entry, in and out are counts, and wind is a string; the order of the list
         * is kept exactly as supplied.
         */
        public static class ListBean {

            private String x;
            private int in;
            private int out;
            private String wind;

            public String getWind() {
                return wind;
            }

            public String getX() {
                return x;
            }

            public int getIn() {
                return in;
            }

            public int getOut() {
                return out;
            }

            public void setX(String x) {
                this.x = x;
            }

            public void setIn(int in) {
                this.in = in;
            }

            public void setOut(int out) {
                this.out = out;
            }
        }
    }

    /**
     * x labels the gate entry; use and free are stored separately and are not checked against each
     * other.
     */
    public static class GateUseBean {

        private String x;
        private int use;
        private int free;

        public String getX() {
            return x;
        }

        public int getUse() {
            return use;
        }

        public int getFree() {
            return free;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setUse(int use) {
            this.use = use;
        }

        public void setFree(int free) {
            this.free = free;
        }
    }

    /**
     * Wrapper that holds only a gate list; see getGateUseModel for how it is filled.
     */
    public static class GateUseModel{
        private List<GateUseBean> gate_use;

        public List<GateUseBean> getGate_use() {
            return gate_use;
        }

        public void setGate_use(List<GateUseBean> gate_use) {
            this.gate_use = gate_use;
        }
    }

    /**
     * Wrapper that holds only a runway list; getRunwayUseModel fills it with the same list
     * reference held by the parent.
     */
    public static class RunwayUseModel{
        private List<RunwayUseBean> runway_use;

        public List<RunwayUseBean> getRunway_use() {
            return runway_use;
        }

        public void setRunway_use(List<RunwayUseBean> runway_use) {
            this.runway_use = runway_use;
        }
    }
}
