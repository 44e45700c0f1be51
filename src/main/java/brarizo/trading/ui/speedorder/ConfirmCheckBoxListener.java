/*
 * Logs the confirm checkbox state and stores it as the speed-order confirm setting. The value is
 * read from the checkbox when the event fires, so the setting follows each toggle.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.core.TradingSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmCheckBoxListener implements ActionListener {

    final SpeedOrderPanel owner;

    ConfirmCheckBoxListener(SpeedOrderPanel owner) {
      this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    	owner.log.info("SpeedOrder.checkBoxConfirm="+owner.showConfirmCheckbox.isSelected());
			TradingSetting.setSpeedConfirm(owner.showConfirmCheckbox.isSelected());
    }
  }
