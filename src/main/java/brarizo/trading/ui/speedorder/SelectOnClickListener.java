/*
 * Refreshes the panel's subscription when the account combo's editor owns focus and an item is
 * selected. Events are ignored unless their modifiers are exactly BUTTON1_MASK.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class SelectOnClickListener implements ActionListener {

    final SpeedOrderPanel owner;

    SelectOnClickListener(SpeedOrderPanel owner) {
      this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
        if (owner.accountCombo.getEditorField().isFocusOwner()) {
          // A negative index means the text does not match a selected item, so no refresh happens.
          if (owner.accountCombo.getSelectedIndex() >= 0) {
            owner.refreshSubscription();
          }
        }
      }
    }
  }
