/*
 * Button handler that opens a modal dialog over the frame and starts a thread that queues 100001
 * label updates for it. When expectHangs is set, it also blocks the event dispatch thread for 2500
 * ms before and after the dialog, well past HangWatch's 500 ms limit.
 */
package com.brarizo.event;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

class ModalDialogListener implements ActionListener {
  final boolean expectHangs;
  final JFrame frame;

  ModalDialogListener(boolean expectHangs, JFrame frame) {
    this.expectHangs = expectHangs;
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    if (expectHangs) {
      // block the event dispatch thread to provoke a hang report
      RegressionTests.sleepMillis(2500);
    }

    JDialog dialog = new JDialog(frame, "Modal dialog", true);

    dialog.setLayout(new FlowLayout());
    dialog.add(new JLabel("Close this dialog!"));
    JLabel label = new JLabel(" ");
    dialog.add(label);
    dialog.pack();
    dialog.setLocation(frame.getX() - 100, frame.getY());

    // Started before setVisible, because showing a modal dialog blocks this handler until the
    // dialog closes.
    new Thread(new LabelUpdater(this, label)).start();

    dialog.setVisible(true);

    if(expectHangs) {
      RegressionTests.sleepMillis(2500);
    }
  }
}
