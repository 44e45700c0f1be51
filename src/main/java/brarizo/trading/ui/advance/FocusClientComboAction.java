/*
 * Action that, whatever its source event, puts keyboard focus in the editor field of the entry
 * panel's client combo; it changes no values.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusClientComboAction extends AbstractAction
{
  private static final long serialVersionUID = 1L;

FocusClientComboAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    parentFrame.clientCombo.getEditorField().requestFocus();
  }
  final EntryOrderPanel parentFrame;
}
