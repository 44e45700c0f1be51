package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps sendModeBox in step with the checkbox: checked selects index 1, unchecked selects index 0.
 */
class CheckboxSelectListener implements ActionListener {


	final UIEntryOrder owner;



	CheckboxSelectListener(UIEntryOrder outer) {
		owner = outer;
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if(owner.basketCheck.isSelected())
			owner.sendModeBox.setSelectedIndex(1);
		else
			owner.sendModeBox.setSelectedIndex(0);
	}}
