package com.brarizo.event;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusTestListener extends WindowAdapter {
  /**
   * Fires on every focus gain, so each refocus blocks again.
   */
  public void windowGainedFocus(WindowEvent e) {
    System.out.println("FocusTest.windowGainedFocus");

    // block the event dispatch thread while handling the focus event
    RegressionTests.sleepMillis(2500);
  }
}
