/*
 * Action listener whose every click throws an unchecked exception out of event dispatch.
 */
package com.brarizo.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThrowListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    throw new RuntimeException("Nobody expects the Spanish Inquisition!");
  }
}
