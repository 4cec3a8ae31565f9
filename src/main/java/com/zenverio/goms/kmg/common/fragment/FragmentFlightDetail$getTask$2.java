/*
 * Request callback for loading tasks on FragmentFlightDetail: after the base handling, the
 * response is treated as a list of ModelFlightTask and taskDialog is called once per task, in list
 * order, while a null or empty response opens nothing.
 */
package com.zenverio.goms.kmg.common.fragment;

import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.model.json.ModelFlightTask;

import java.util.List;

/**
 * 获取执行任务
 */
public final class FragmentFlightDetail$getTask$2 extends FragmentBase.FragmentRequestCallback<ModelHttpResponse> {
   final FragmentFlightDetail fragment;

   FragmentFlightDetail$getTask$2(FragmentFlightDetail detail, int requestType, boolean showLoading) {
      detail.super(requestType, showLoading);
      this.fragment = detail;
   }

   @Override
   public void onResponse(Object res) {
      super.onResponse(res);
      if (res != null) {
         List taskList = (List) res;
         if (taskList.size() > 0) {
            // With three tasks in the list, taskDialog runs three times, one after another.
            for (ModelFlightTask task : (List<ModelFlightTask>) taskList) {
               this.fragment.taskDialog(task);
            }
         }
      }

   }
}
