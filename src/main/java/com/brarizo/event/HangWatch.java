/*
 * Captures the creating thread and a start time, and on each check reports through HangLog once
 * more than 500 ms have passed, unless the thread's stack is idle in EventQueue.getNextEvent or
 * identical to the stack it last reported. onUnstuck then logs the end of a hang under the same
 * hang number.
 */
package com.brarizo.event;

/**
 * 이벤트 디스패치 스레드가 한 이벤트를 처리하는 시간을 감시함
 */
class HangWatch {
  final Thread thread;
  long startTime;

  private StackTraceElement[] lastStack;
  private int hangCount;

  public HangWatch() {
    // The watched thread is whichever thread constructs the watch, so it must be created on the
    // thread to be watched.
    this.thread = Thread.currentThread();
    this.startTime = System.currentTimeMillis();
  }

  public void check() {
    if (elapsedMillis() > 500) {
      reportHang();
    }
  }

  private static boolean matchesFrame(StackTraceElement elem,
                                      String className,
                                      String methodName,
                                      boolean isNative)
  {
    return elem.getClassName().equals(className) &&
           elem.getMethodName().equals(methodName) &&
           elem.isNativeMethod() == isNative;
  }

  // true when the thread is only waiting for the next event
  private boolean isIdleStack(StackTraceElement[] stack) {
    // Checks the top three frames: a native Object.wait, the Java Object.wait that calls it, and
    // EventQueue.getNextEvent.
    return matchesFrame(stack[0], "java.lang.Object", "wait", true) &&
           matchesFrame(stack[1], "java.lang.Object", "wait", false) &&
           matchesFrame(stack[2], "java.awt.EventQueue", "getNextEvent", false);
  }

  private void reportHang() {
    StackTraceElement[] stack = thread.getStackTrace();

    if (isIdleStack(stack)) {
      return;
    }

    // A thread still stuck at exactly the same frames is not reported again; a changed stack
    // counts as a new hang with a new number.
    if (sameStack(lastStack, stack)) {
      return;
    }

    hangCount = EventDispatchThreadHangMonitor.nextHangNumber();
    String whichBug = EventDispatchThreadHangMonitor.stackTraceToString(stack);
    lastStack = stack;

    HangLog.warn("(hang #" + hangCount + ") " +
        "event dispatch thread stuck processing event for " +
        elapsedMillis() +
        " ms:" + whichBug);

    EventDispatchThreadHangMonitor.onHangReported();
  }

  private static boolean sameStack(StackTraceElement[] a, StackTraceElement[] b) {
    // With no earlier report there is nothing to match, so the first non-idle hang is logged.
    if (a == null) {
      return false;
    }

    if (a.length != b.length) {
      return false;
    }

    for (int i = 0; i < a.length; i++) {
      if (!a[i].equals(b[i])) {
        return false;
      }
    }

    return true;
  }

  private long elapsedMillis() {
    return System.currentTimeMillis() - startTime;
  }

  public void onUnstuck() {
    // Only a watch that has logged a hang has set lastStack; e.g. hang #3 with a 2600 ms handler
    // logs "unstuck after 2600 ms".
    if (lastStack != null) {
      HangLog.warn("(hang #" + hangCount + ") " +
          "event dispatch thread unstuck after " +
          elapsedMillis() +
          " ms.");
    }
  }
}
