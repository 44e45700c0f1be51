/*
 * Opens the panel's shared popup menu at the mouse position when the release ends a double-click
 * that is not itself a popup trigger.
 */
package brarizo.feed.ui.quote;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
 * MouseListener untuk membuka popupMenu saat double-click.
 */
class PopupOpenListener extends MouseAdapter {
  final BestQuotePanel panel;

  PopupOpenListener(BestQuotePanel panel) {
    this.panel = panel;
  }

  public void mouseReleased(MouseEvent e) {
    if ((e.isPopupTrigger() == false) && (e.getClickCount() == 2)) {
      panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
