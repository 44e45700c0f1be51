/*
 * Action that asks the entry panel to refresh itself each time it fires, regardless of the event's
 * source or command.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction
{
  RefreshAction(EntryOrderPanel entryOrderPanel, String name)
  {
    super(name);
    parentFrame = entryOrderPanel;
  }
  public void actionPerformed(ActionEvent e) {
    parentFrame.refresh();
  }
  final EntryOrderPanel parentFrame;
}
