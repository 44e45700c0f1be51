/*
 * Runnable run through the event queue that sets the updater's label to its value in decimal, e.g.
 * 42 as "42".
 */
package com.brarizo.event;

class LabelTextUpdate implements Runnable {
  final int value;
  final LabelUpdater updater;

  LabelTextUpdate(LabelUpdater updater, int value) {
    this.updater = updater;
    this.value = value;
  }

  public void run() {
    updater.label.setText(Integer.toString(value));
  }
}
