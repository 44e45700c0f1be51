package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Enter on a button clicks it. Number fields commit their typed text first, and a failed commit is
 * ignored. Enter on the amount field computes lots; anywhere else it clicks addButton.
 */
class EnterKeyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryForm form;

	EnterKeyAction(OrderEntryForm form, String cmd) {
		super(cmd);
		this.form = form;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		form.logger.info("enter " + e.getSource());
		if (e.getSource() instanceof JButton) {
			((JButton) e.getSource()).doClick();
			return;
		}

		if (e.getSource() instanceof FormattedNumberField) {
			try {
				((FormattedNumberField) e.getSource()).commitEdit();
			} catch (Exception ex) {
			}
		}
		if (e.getSource().equals(form.amountField)) {
			form.calculateLot();
		} else {
			form.addButton.doClick();
		}

	}
}
