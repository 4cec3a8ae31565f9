package com.zenverio.goms.kmg.model.bean;

public class AdvertisingBO {

}
