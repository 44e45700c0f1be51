/*
 * Enter on a spinner: logs the source's class, then clicks the entry panel's send button so the
 * order goes out through that button's listeners.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SpinnerEnterAction extends AbstractAction {
  final EntryOrderPanel parentFrame;

  SpinnerEnterAction(EntryOrderPanel parentFrame, String name) {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    this.parentFrame.logger.info("enter on spinner " + e.getSource().getClass());
    this.parentFrame.sendButton.doClick();
  }
}
