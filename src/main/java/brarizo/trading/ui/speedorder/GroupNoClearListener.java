/*
 * Clears the order list's group-number filter by setting it to the empty string.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupNoClearListener implements ActionListener {

    final OrderListPanel owner;

    GroupNoClearListener(OrderListPanel owner) {
      this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      owner.setGroupNo("");
    }
  }
