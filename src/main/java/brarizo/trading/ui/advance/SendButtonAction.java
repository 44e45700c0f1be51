/*
 * Action that submits through the entry panel's send button via doClick, so the button's own
 * listeners run as for a real click.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SendButtonAction extends AbstractAction
{
  SendButtonAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    parentFrame.sendButton.doClick();
  }
  final EntryOrderPanel parentFrame;
}
