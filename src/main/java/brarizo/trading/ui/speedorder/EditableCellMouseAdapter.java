/*
 * On a left-button double click on a FormattedNumberField, makes the field editable and selects
 * all its text, so typing replaces the whole value. Other buttons, single clicks and other
 * components are ignored.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditableCellMouseAdapter extends MouseAdapter {

    final SpeedOrderPanel owner;

    EditableCellMouseAdapter(SpeedOrderPanel owner) {
      super();
      this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      if ((e.getButton() == MouseEvent.BUTTON1)) {
        if (e.getClickCount() == 2) {
          if (e.getComponent() instanceof FormattedNumberField) {
            FormattedNumberField numberField = (FormattedNumberField) e.getComponent();
            numberField.setEditable(true);
            numberField.selectAll();
          }
        }
      }
    }
  }
