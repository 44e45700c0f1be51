/*
 * Static helpers for interactive hang-monitor tests: startTests hands the arguments to a
 * TestRunner on the event dispatch thread, each add method puts one test button or dialog on a
 * frame, runDeadlockTest sets two nodes to lock each other, and sleepMillis blocks the calling
 * thread while printing what it does.
 */
package com.brarizo.event;

import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

class RegressionTests {
  private RegressionTests() {}

  public static void startTests(String[] args) {
    EventQueue.invokeLater(new TestRunner(args));
  }

  static void runDeadlockTest() {
    DeadlockNode node1 = new DeadlockNode();
    DeadlockNode node2 = new DeadlockNode();

    node1.setPeer(node2);
    node2.setPeer(node1);

    // Each pass posts node1.callPeer to the event dispatch thread while this thread runs
    // node2.callPeer, so the two take the node locks in opposite order; the 50 ms sleep in
    // toString lets both hold their first lock.
    for (int i = 0; i < 100; i++) {
      SwingUtilities.invokeLater(new DeadlockTask(node1));
      node2.callPeer(); // each is busy waiting for the other to unlock
    }
  }

  static void addExceptionButton(JFrame frame) {
    JButton exceptionButton = new JButton("Throw Exception");
    exceptionButton.addActionListener(new ThrowListener());
    frame.add(exceptionButton);
  }

  static void addFocusDialog(JFrame frame) {
    JDialog focusDialog = new JDialog(frame, "Non-Modal Dialog");

    focusDialog.add(new JLabel("Close me!"));
    focusDialog.pack();
    focusDialog.setLocationRelativeTo(frame);

    focusDialog.addWindowFocusListener(new FocusTestListener());

    JButton button = new JButton("Show Non-Modal Dialog");
    button.addActionListener(new ShowDialogListener(focusDialog));
    frame.add(button);
  }

  static void addModalDialogButton(JFrame frame, boolean expectHangs) {
    System.out.println(expectHangs ? "Expect hangs!" : "There should be no hangs...");

    JButton button = new JButton("Show Modal Dialog");
    button.addActionListener(new ModalDialogListener(expectHangs, frame));
    frame.add(button);
  }

  static void sleepMillis(long ms) {
    try {
      System.out.println("Sleeping for " + ms + " ms on " +
          Thread.currentThread() + "...");
      Thread.sleep(ms);
      System.out.println("Finished sleeping...");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
