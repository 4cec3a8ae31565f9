package com.zenverio.goms.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ground task as the list and the detail page show it: the task itself, the flight it belongs
 * to (null until a flight with the same fid is found) and the display name of its type.
 */
public final class Task implements Parcelable {

    private TaskBO taskBO;
    private TaskFlightBO taskFlightBO;
    private String taskTypeText;

    public Task() {
    }

    protected Task(Parcel in) {
        taskBO = in.readParcelable(TaskBO.class.getClassLoader());
        taskFlightBO = in.readParcelable(TaskFlightBO.class.getClassLoader());
        taskTypeText = in.readString();
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    public TaskBO getTaskBO() {
        return taskBO;
    }

    public void setTaskBO(TaskBO taskBO) {
        this.taskBO = taskBO;
    }

    public TaskFlightBO getTaskFlightBO() {
        return taskFlightBO;
    }

    public void setTaskFlightBO(TaskFlightBO taskFlightBO) {
        this.taskFlightBO = taskFlightBO;
    }

    public String getTaskTypeText() {
        return taskTypeText;
    }

    public void setTaskTypeText(String taskTypeText) {
        this.taskTypeText = taskTypeText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(taskBO, flags);
        dest.writeParcelable(taskFlightBO, flags);
        dest.writeString(taskTypeText);
    }
}
