package com.brarizo.event;

import java.awt.EventQueue;

import javax.swing.JLabel;

class LabelUpdater implements Runnable {
  final JLabel label;
  final ModalDialogListener listener;

  LabelUpdater(ModalDialogListener listener, JLabel label) {
    this.listener = listener;
    this.label = label;
  }

  public void run() {
    // flood the event queue with a large amount of label updates
    for (int i = 0; i <= 100000; i++) {
      // Queues 100001 updates, values 0 through 100000 inclusive, from a non-dispatch thread.
      EventQueue.invokeLater(new LabelTextUpdate(this, i));
    }
  }
}
