/*
 * Holds one deicing task list response: a vehicle status code, a refresh time and a list of task
 * items. After the list is set, initItems reorders it into status groups and flags items for
 * display. The order is status 0, then 2 or 3, then 1, then 4. haveUnfinishTask and
 * getVehicleStatusText read the same fields without changing them. Status values match the int
 * constants declared below.
 */
package com.zenverio.goms.kmg.module.ice.kmg.data;

import android.content.Context;

import com.zenverio.goms.acdm.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 除冰任务列表Model.
 */
public final class IceTaskModel {

    public static final String VEHICLE_STATUS_ONLINE = "1";

    public static final String VEHICLE_STATUS_ADD_LIQUID = "2";

    /**
     * Raw vehicle status code; getVehicleStatusText recognizes only "1" and "2", matching the two
     * public constants above.
     */
    private String car_status;
    private Long refresh_time;
    private ArrayList<IceTaskItemModel> list;

    /**
     * haveUnfinishTask counts an item with this status as done, and sort drops such items whenever
     * the list holds more than one item.
     */
    public static final int invalidStatus = -1;
    /** 未接收 */
    public static final int noReceiveStatus = 0;
    /** 未到机位 */
    public static final int noArriveStatus = 1;
    /** 已经到位 */
    public static final int arrivedStatus = 2;
    /** 作业中 */
    public static final int doingStatus = 3;
    /** 作业完成 */
    public static final int finishedStatus = 4;

    /**
     * Empty holder with no members, reachable as IceTaskModel.Companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Any argument may be null; initItems and haveUnfinishTask both return early or false on a
     * null list.
     */
    public IceTaskModel(String car_status, Long refresh_time, ArrayList<IceTaskItemModel> list) {
        this.car_status = car_status;
        this.refresh_time = refresh_time;
        this.list = list;
    }

    public final String getCar_status() {
        return this.car_status;
    }

    public final Long getRefresh_time() {
        return this.refresh_time;
    }

    public final ArrayList<IceTaskItemModel> getList() {
        return this.list;
    }

    public final void setCar_status(String str) {
        this.car_status = str;
    }

    public final void setRefresh_time(Long refreshTime) {
        this.refresh_time = refreshTime;
    }

    public final void setList(ArrayList<IceTaskItemModel> arrayList) {
        this.list = arrayList;
    }

    /**
     * Must run after the list is set and before items are shown, because it replaces the list
     * field with a new, reordered list. A null or empty list is left as is.
     */
    public final void initItems() {
        ArrayList<IceTaskItemModel> arrayList = this.list;
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        ArrayList<IceTaskItemModel> sort = sort(this.list);
        this.list = sort;
        // sort returns either its argument, already checked non-null above, or a newly built list,
        // so this branch does not run.
        if (sort == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        initStatusLabel(sort);
    }

    /**
     * Sets mTaskStatusEnable on at most three items: the first with status 0, the first with
     * status 1, 2 or 3, and the first with status 4. On sorted input [0,3,2,1,4] it flags the 0,
     * the 3 and the 4. This is because the 3 comes ahead of the 1.
     */
    private final void initStatusLabel(ArrayList<IceTaskItemModel> arrayList) {
        boolean firstNoReceive = true;
        boolean finishedLabeled = false;
        boolean doingLabeled = false;
        Iterator<IceTaskItemModel> it = arrayList.iterator();
        while (it.hasNext()) {
            IceTaskItemModel next = it.next();
            Integer status = next.getStatus();
            if (status != null && status == 0) {
                if (!firstNoReceive) {
                    continue;
                } else {
                    next.setMTaskStatusEnable(Boolean.TRUE);
                    firstNoReceive = false;
                }
            } else {// 未到机位, 已经到位，作业中
                if (status != null && status == 1 || status != null && status == 2 || status != null && status == 3) {
                    if (doingLabeled) {
                        continue;
                    } else {
                        next.setMTaskStatusEnable(Boolean.TRUE);
                        doingLabeled = true;
                    }
                } else if (status == null || status != 4 || finishedLabeled) {
                    continue;
                } else {
                    next.setMTaskStatusEnable(Boolean.TRUE);
                    finishedLabeled = true;
                }
            }
        }
    }

    /**
     * Groups items by status and joins the groups in the order 0, 2 or 3, 1, 4, keeping the input
     * order inside each group. Items with a null status or any other value are dropped. A one-item
     * list is returned unchanged, even if its status is outside these groups. Example: [1,4,0,3,2]
     * becomes [0,3,2,1,4].
     */
    private final ArrayList<IceTaskItemModel> sort(ArrayList<IceTaskItemModel> list) {
        if (list.size() == 1) {
            return list;
        }
        ArrayList<IceTaskItemModel> sortedList = new ArrayList<>();
        ArrayList<IceTaskItemModel> noReceiveList = null;
        ArrayList<IceTaskItemModel> workingList = null;
        ArrayList<IceTaskItemModel> noArriveList = null;
        ArrayList<IceTaskItemModel> finishedList = null;

        Iterator<IceTaskItemModel> it = list.iterator();
        while (it.hasNext()) {
            IceTaskItemModel next = it.next();

            Integer status = next.getStatus();
            if (status != null && status == 0) {// 未接收
                if (noReceiveList == null) {
                    noReceiveList = new ArrayList<>();
                }
                noReceiveList.add(next);
            } else {// 未到机位, 已经到位，作业中
                if (status != null && status == 2 || status != null && status == 3) {
                    if (workingList == null) {
                        workingList = new ArrayList<>();
                    }
                    workingList.add(next);
                } else if (status == null || status != 1) {
                    if (status != null && status == 4) {// 作业完成
                        if (finishedList == null) {
                            finishedList = new ArrayList<>();
                        }
                        finishedList.add(next);
                    }
                } else {
                    if (noArriveList == null) {
                        noArriveList = new ArrayList<>();
                    }
                    noArriveList.add(next);
                }
            }
        }
        if (noReceiveList != null) {
            sortedList.addAll(noReceiveList);
        }

        // When any item has status 2 or 3, every item with status 1 or 4 is marked
        // mOtherTaskDoing. Without such an item, no flag is set here.
        if (workingList != null) {
            sortedList.addAll(workingList);
            if (noArriveList != null) {
                Iterator<IceTaskItemModel> it2 = noArriveList.iterator();
                while (it2.hasNext()) {
                    it2.next().setMOtherTaskDoing(Boolean.TRUE);
                }
            }
            if (finishedList != null) {
                Iterator<IceTaskItemModel> it3 = finishedList.iterator();
                while (it3.hasNext()) {
                    it3.next().setMOtherTaskDoing(Boolean.TRUE);
                }
            }
        }

        if (noArriveList != null) {
            sortedList.addAll(noArriveList);
        }
        if (finishedList != null) {
            sortedList.addAll(finishedList);
        }
        return sortedList;
    }

    /**
     * Returns true at the first item whose status is null or anything other than -1 and 4. A null
     * or empty list gives false.
     */
    public final boolean haveUnfinishTask() {
        Iterable<IceTaskItemModel> tasks = this.list;
        if (tasks != null) {
            for (IceTaskItemModel iceTaskItemModel : tasks) {
                Integer status = iceTaskItemModel.getStatus();
                if (status == null || status != -1) {
                    Integer currentStatus = iceTaskItemModel.getStatus();
                    if (currentStatus == null || currentStatus != 4) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps car_status to a localized label, returning "--" for null or any other code. The hash
     * checks use the fact that "1".hashCode() is 49 and "2".hashCode() is 50. The equals calls
     * confirm the match if another string has the same hash.
     */
    public final String getVehicleStatusText(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String carStatus = this.car_status;
        if (carStatus != null) {
            int hashCode = carStatus.hashCode();
            if (hashCode == 49) {
                if (!carStatus.equals("1")) {
                    return "--";
                }
                String string = context.getString(R.string.online);
                Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.online)");
                return string;
            } else if (hashCode == 50) {
                if (!carStatus.equals("2")) {
                    return "--";
                }
                String string2 = context.getString(R.string.add_liquid);
                Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.add_liquid)");
                return string2;
            }
        }
        return "--";
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
