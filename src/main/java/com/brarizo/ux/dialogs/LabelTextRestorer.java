/*
 * Mouse listener that sets a label's text back to a saved string whenever the pointer leaves the
 * label; entering it changes nothing.
 */
package com.brarizo.ux.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class LabelTextRestorer extends MouseAdapter
{
  final JLabel label;
  final String originalText;

  LabelTextRestorer(JLabel paramJLabel, String paramString)
  {
    this.label = paramJLabel;
    this.originalText = paramString;
  }

  @Override
  public void mouseEntered(MouseEvent paramMouseEvent) {
  }

  @Override
  public void mouseExited(MouseEvent paramMouseEvent) {
    this.label.setText(this.originalText);
  }
}
