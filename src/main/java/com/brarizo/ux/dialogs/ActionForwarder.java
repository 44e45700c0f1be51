/*
 * Adapts an ActionListener to a button click, forwarding with a null event, so the target must not
 * read its event argument.
 */
package com.brarizo.ux.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder
  implements ActionListener
{
  final ActionListener listener;

  ActionForwarder(ActionListener paramActionListener)
  {
    this.listener = paramActionListener;
  }

  @Override
  public void actionPerformed(ActionEvent paramActionEvent) {
    this.listener.actionPerformed(null);
  }
}
