/*
 * Closing the window hides the entry panel rather than disposing it, so the panel and its state
 * remain for later showing.
 */
package brarizo.trading.ui.advance;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{
  final EntryOrderPanel parentFrame;

  WindowCloseListener(EntryOrderPanel parentFrame)
  {
    this.parentFrame = parentFrame;
  }
  public void windowClosing(WindowEvent e) {
    parentFrame.hide();
  }
}
