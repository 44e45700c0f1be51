/*
 * Refreshes the panel's subscription when the board combo fires an action while it owns focus.
 * Events are ignored unless their modifiers are exactly BUTTON1_MASK, and every event's modifiers
 * are logged first.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class FocusSelectListener implements ActionListener {

    final SpeedOrderPanel owner;

    FocusSelectListener(SpeedOrderPanel owner) {
      this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      owner.log.info("addActionListener " + e.getModifiers());
      if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
        if (owner.boardCombo.isFocusOwner()) {
          owner.refreshSubscription();
        }
      }
    }
  }
