package com.zenverio.goms.kmg.module.statistics.data;

public class ModelDelay {
    // TODO field in
    // TODO field out

}
