/*
 * Routes each firing to the entry panel's close button via doClick, running that button's
 * listeners exactly as a real mouse click would.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseClickAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

CloseClickAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    parentFrame.closeButton.doClick();
  }
  final EntryOrderPanel parentFrame;
}
