/*
 * Holds a nullable can_show flag and a replaceable list of ElectronicDelayIndexModel entries, both
 * set through the constructor. enable() reports true only when can_show is exactly 1. The list can
 * be swapped later through setList, while the flag stays fixed for the object's life.
 */
package com.zenverio.goms.kmg.module.hfebill.data;

import com.zenverio.goms.kmg.model.json.ElectronicDelayIndexModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

/**
 * @ClassName: HfeDelayModel
 * @Description: HFE延误模块BEAN
 */
public final class HfeDelayModel {
    private static final int enable = 1;
    public static final Companion Companion = new Companion(null);
    private final Integer can_show;
    private ArrayList<ElectronicDelayIndexModel> list;

    public HfeDelayModel(Integer num, ArrayList<ElectronicDelayIndexModel> arrayList) {
        this.can_show = num;
        this.list = arrayList;
    }

    public final boolean enable() {
        Integer num = this.can_show;
        // The null check short-circuits before unboxing, so a missing flag counts as disabled
        // instead of throwing; any value other than 1, such as 0 or 2, also gives false.
        return num != null && num.intValue() == 1;
    }

    public final ArrayList<ElectronicDelayIndexModel> getList() {
        return this.list;
    }

    public final void setList(ArrayList<ElectronicDelayIndexModel> arrayList) {
        this.list = arrayList;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
