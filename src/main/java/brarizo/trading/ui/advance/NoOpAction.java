/*
 * Does nothing when fired; bound to a key, it takes that key's place in the action map, so the key
 * has no effect.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction
{
  NoOpAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
  }
  final EntryOrderPanel parentFrame;
}
