/*
 * Posted to the event dispatch thread by startTests, it builds one visible frame per argument,
 * each holding the test widget that RegressionTests adds for that name; no arguments means no
 * frames.
 */
package com.brarizo.event;

import javax.swing.JFrame;

class TestRunner implements Runnable {
  final String[] args;

  TestRunner(String[] args) {
    this.args = args;
  }

  public void run() {
    for(String arg : args) {
      JFrame frame = new JFrame();
      // Closing any one of the frames ends the whole process.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      frame.setLocationRelativeTo(null);

      if(arg.equals("exception")) {
        RegressionTests.addExceptionButton(frame);
      } else if(arg.equals("focus")) {
        RegressionTests.addFocusDialog(frame);
      } else if(arg.equals("modal-hang")) {
        RegressionTests.addModalDialogButton(frame, true);
      } else if(arg.equals("modal-no-hang")) {
        RegressionTests.addModalDialogButton(frame, false);
      } else {
        System.err.println("unknown regression test '" + arg + "'");
        // An unknown name exits with status 1, even when frames for earlier arguments are already
        // showing.
        System.exit(1);
      }

      frame.pack();
      frame.setVisible(true);
    }
  }
}
