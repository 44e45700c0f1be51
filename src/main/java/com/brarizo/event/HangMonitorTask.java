/*
 * A TimerTask that, each time it runs and the monitor is enabled, calls check on the last entry of
 * the monitor's watches, holding the lock on that collection for the whole step.
 */
package com.brarizo.event;

import java.util.TimerTask;

/**
 * 주기적으로 가장 최근의 감시 대상을 검사함
 */
class HangMonitorTask extends TimerTask {
  final EventDispatchThreadHangMonitor monitor;

  HangMonitorTask(EventDispatchThreadHangMonitor monitor) {
    this.monitor = monitor;
  }

  public void run() {
    synchronized(monitor.watches) {
      if(monitor.watches.isEmpty() || !monitor.enabled) {
        return;
      }

      HangWatch watch = (HangWatch) monitor.watches.getLast();
      watch.check();
    }
  }
}
