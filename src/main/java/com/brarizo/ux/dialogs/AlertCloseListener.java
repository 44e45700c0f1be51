/*
 * Closes one Alert on action: hides its popup at once and removes it from the shared AlertGroup
 * that showAlert adds each alert to.
 */
package com.brarizo.ux.dialogs;

import com.jidesoft.alert.Alert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlertCloseListener
  implements ActionListener
{
  final Alert alert;

  AlertCloseListener(Alert paramAlert)
  {
    this.alert = paramAlert;
  }

  @Override
  public void actionPerformed(ActionEvent paramActionEvent) {
    this.alert.hidePopupImmediately();
    AppUtils.alertGroup.remove(this.alert);
  }
}
