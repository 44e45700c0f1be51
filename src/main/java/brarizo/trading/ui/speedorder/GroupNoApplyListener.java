/*
 * Applies the text typed into the group selector as the order list's group-number filter, through
 * OrderListPanel.setGroupNo.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupNoApplyListener implements ActionListener {

    final OrderListPanel owner;

    GroupNoApplyListener(OrderListPanel owner) {
      this.owner = owner;   
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      String groupNo = owner.groupSelector.getEnteredText();
      owner.setGroupNo(groupNo);
    }
  }
