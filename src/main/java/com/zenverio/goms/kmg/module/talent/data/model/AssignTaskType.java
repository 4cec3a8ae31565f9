package com.zenverio.goms.kmg.module.talent.data.model;

public class AssignTaskType {
    // TODO field ASSIGN
    // TODO field GRAB

    // TODO static ASSIGN
    // TODO static GRAB
}
