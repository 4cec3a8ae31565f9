/*
 * Handles the reply to a task-receive request for an ActivityTask: success sets the given BO's
 * status to 2 and rebuilds the activity's state pages, while errors are ignored.
 */
package com.zenverio.goms;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.task.model.TaskBO;

public final class ReceiveTaskObserver extends NetworkObserver<Object> {
     final TaskBO taskBO;
     final ActivityTask task;

    ReceiveTaskObserver(TaskBO taskBO, ActivityTask task){
        this.taskBO = taskBO;
        this.task = task;
    }

    @Override
    public void onError(Throwable e) {
        // a failed receive leaves the state unchanged
    }

    @Override
    public void onSuccess(Object o) {
        taskBO.setStatus(2);
        task.initTaskStatus();
    }
}
