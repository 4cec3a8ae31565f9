/*
 * Gson type token that keeps List<? extends ModelFlightTask> at runtime, which a plain class
 * literal would lose to erasure.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.kmg.model.json.ModelFlightTask;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 获取执行任务
 */
public final class FragmentFlightDetail$getTask$1 extends TypeToken<List<? extends ModelFlightTask>> {
   FragmentFlightDetail$getTask$1() {
   }
}
