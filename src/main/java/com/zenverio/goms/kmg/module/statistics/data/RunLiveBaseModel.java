package com.zenverio.goms.kmg.module.statistics.data;

public class RunLiveBaseModel {

}
