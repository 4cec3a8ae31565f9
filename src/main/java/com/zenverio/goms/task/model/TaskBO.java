/*
 * Holds one task record as mutable fields and lets it cross a Parcel, as when a Task is parceled.
 * writeToParcel and the Parcel constructor walk the same eight fields in the same order. That
 * order alone puts each read value in its right field, so both methods must change together.
 */
package com.zenverio.goms.task.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ground task as the server sends it. status: 1 assigned, 2 received, 3 started, 4 finished,
 * 5 canceled. assignTime is in seconds; _lut is the last update time the server compares with the
 * lut sent in the next request.
 */
public final class TaskBO implements Parcelable {

    private String key;
    /**
     * The setter takes any int; only the class comment limits the value to 1 through 5.
     */
    private int status;
    private boolean _del;
    /**
     * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis; e.g. 90 becomes
     * 90000 ms.
     */
    private long assignTime;
    private long _lut;
    private String userId;
    private String fid;
    private String taskType;

    public TaskBO() {
    }

    protected TaskBO(Parcel in) {
        // readString gives back null for a string written as null, so key, userId, fid and
        // taskType may be null after unparceling.
        key = in.readString();
        status = in.readInt();
        // The boolean travels as one byte written as 1 or 0; any non-zero byte reads back as true.
        _del = in.readByte() != 0;
        assignTime = in.readLong();
        _lut = in.readLong();
        userId = in.readString();
        fid = in.readString();
        taskType = in.readString();
    }

    /**
     * Parcel finds this public static field by the name CREATOR when readParcelable rebuilds the
     * TaskBO held inside a Task.
     */
    public static final Creator<TaskBO> CREATOR = new Creator<TaskBO>() {
        @Override
        public TaskBO createFromParcel(Parcel in) {
            return new TaskBO(in);
        }

        @Override
        public TaskBO[] newArray(int size) {
            return new TaskBO[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean get_del() {
        return _del;
    }

    public void set_del(boolean _del) {
        this._del = _del;
    }

    public long getAssignTime() {
        return assignTime;
    }

    public void setAssignTime(long assignTime) {
        this.assignTime = assignTime;
    }

    public long get_lut() {
        return _lut;
    }

    public void set_lut(long _lut) {
        this._lut = _lut;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(status);
        dest.writeByte((byte) (_del ? 1 : 0));
        dest.writeLong(assignTime);
        dest.writeLong(_lut);
        dest.writeString(userId);
        dest.writeString(fid);
        dest.writeString(taskType);
    }
}
