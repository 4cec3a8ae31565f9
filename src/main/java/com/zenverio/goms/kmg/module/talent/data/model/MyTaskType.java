package com.zenverio.goms.kmg.module.talent.data.model;

public class MyTaskType {
    // TODO field POOL
    // TODO field MY

    // TODO static POOL
    // TODO static MY
    // TODO static ALLTASK
    // TODO static MYPUBLISHED
}
