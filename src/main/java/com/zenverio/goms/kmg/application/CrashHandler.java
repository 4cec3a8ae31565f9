/*
 * Uncaught-exception hook. It closes the analytics session and clears local upload state, then
 * passes the crash on to the handler that was the default when this object was created, so normal
 * crash handling still runs.
 */
package com.zenverio.goms.kmg.application;

import com.umeng.analytics.MobclickAgent;

/**
 * 捕获异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * Read at construction. GOMSApplication constructs this before installing it, so the field holds
   * the previous handler.
   */
  private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  private GOMSApplication application;

  public CrashHandler(GOMSApplication application) {
    this.application = application;
  }

  @Override public void uncaughtException(Thread thread, Throwable ex) {
    MobclickAgent.onKillProcess(application);
    GOMSApplication.dispatchCrash();
    defaultHandler.uncaughtException(thread, ex);
  }
}
