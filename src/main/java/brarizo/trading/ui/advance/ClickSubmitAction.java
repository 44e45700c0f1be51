/*
 * Every firing of this action clicks the entry panel's close button through doClick, so the
 * listeners registered on that button decide what happens.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickSubmitAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final EntryOrderPanel parentFrame;

  ClickSubmitAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    parentFrame.closeButton.doClick();
  }
}
