package com.zenverio.android.adsb.modules;

/**
 * Posted on the EventBus when the ADS-B server refuses the connection's token.
 */
public class ValidateFailedEvent {

  private final String desc;

  public ValidateFailedEvent(String desc) {
    this.desc = desc;
  }

  public String getDesc() {
    return desc;
  }
}
