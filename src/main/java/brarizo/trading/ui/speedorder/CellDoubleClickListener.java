/*
 * A double left-click on a FormattedNumberField makes the field editable; other buttons, single
 * clicks and other components are ignored. The focus and Enter listeners set the field back to
 * read-only.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CellDoubleClickListener extends MouseAdapter {
    final SpeedOrderPanel owner;

    CellDoubleClickListener(SpeedOrderPanel owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent mouseevent) {
        if(mouseevent.getButton() == MouseEvent.BUTTON1 && mouseevent.getClickCount() == 2) {
            if(mouseevent.getComponent() instanceof FormattedNumberField) {
                FormattedNumberField formattednumberfield = (FormattedNumberField)mouseevent.getComponent();
                formattednumberfield.setEditable(true);
            }
        }
    }
}
