/*
 * Whatever its name, this action answers every event by clicking the entry panel's close button
 * through doClick, so that button's own listeners do the work.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonClickAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final EntryOrderPanel parentFrame;

  ButtonClickAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }
  public void actionPerformed(ActionEvent e) {
    parentFrame.closeButton.doClick();
  }
}
