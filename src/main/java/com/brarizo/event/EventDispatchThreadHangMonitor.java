package com.brarizo.event;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.LinkedList;
import java.util.Timer;

/**
 * Event queue that times each event the event dispatch thread handles. A HangWatch is pushed for
 * every event (nested dispatch, as in a modal dialog, pushes another), and HangMonitorTask checks
 * the newest one every 100 ms, so an event handled for more than 500 ms is logged with the
 * thread's stack. After a hang report, threads stuck in a deadlock are logged too.
 */
public class EventDispatchThreadHangMonitor extends EventQueue {
  private static final EventDispatchThreadHangMonitor INSTANCE = new EventDispatchThreadHangMonitor();
  private static final long CHECK_INTERVAL_MS = 100;
  private static int hangCount = 0;

  final LinkedList watches = new LinkedList();
  volatile boolean enabled = false;

  private EventDispatchThreadHangMonitor() {
    new Timer("EventDispatchThreadHangMonitor", true).schedule(new HangMonitorTask(this), CHECK_INTERVAL_MS, CHECK_INTERVAL_MS);
  }

  /**
   * Puts the monitor in front of the system event queue.
   */
  public static void initMonitoring() {
    Toolkit.getDefaultToolkit().getSystemEventQueue().push(INSTANCE);
    INSTANCE.enabled = true;
  }

  @Override
  protected void dispatchEvent(AWTEvent event) {
    HangWatch watch = new HangWatch();
    synchronized (watches) {
      watches.addLast(watch);
    }
    try {
      super.dispatchEvent(event);
    } finally {
      synchronized (watches) {
        watches.remove(watch);
      }
      watch.onUnstuck();
    }
  }

  static synchronized int nextHangNumber() {
    return ++hangCount;
  }

  static String stackTraceToString(StackTraceElement[] stack) {
    StringBuilder result = new StringBuilder();
    for (StackTraceElement element : stack) {
      result.append("\n    ").append(element);
    }
    return result.toString();
  }

  static void onHangReported() {
    ThreadMXBean threads = ManagementFactory.getThreadMXBean();
    long[] ids = threads.findDeadlockedThreads();
    if (ids == null) {
      return;
    }
    for (ThreadInfo info : threads.getThreadInfo(ids, Integer.MAX_VALUE)) {
      HangLog.warn("deadlocked thread " + info.getThreadName() + " waiting for " + info.getLockName()
          + " held by " + info.getLockOwnerName() + ":" + stackTraceToString(info.getStackTrace()));
    }
  }
}
