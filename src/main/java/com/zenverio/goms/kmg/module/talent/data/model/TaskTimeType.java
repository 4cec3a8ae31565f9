package com.zenverio.goms.kmg.module.talent.data.model;

public class TaskTimeType {

    // TODO static START
    // TODO static END
    // TODO static DEAD_TIME
    // TODO static START_TIME
    // TODO static COMPLETED
}
