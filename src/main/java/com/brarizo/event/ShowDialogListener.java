/*
 * Action listener that shows the dialog it was built with; repeated clicks call setVisible(true)
 * on that same dialog.
 */
package com.brarizo.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class ShowDialogListener implements ActionListener {
  final JDialog dialog;

  ShowDialogListener(JDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(true);
  }
}
