/*
 * Handles Enter for the trade list panel: a button source gets clicked, and a formatted number
 * field commits its text. When the source is the price field, its value also goes into the "price"
 * filter rule.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class EnterKeyAction7 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final TradeListPanel panel;

	EnterKeyAction7(TradeListPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if ((e.getSource() instanceof JButton))
			((JButton) e.getSource()).doClick();
		else {
			if ((e.getSource() instanceof FormattedNumberField)) {
				// commitEdit runs before getValue below, so typed text counts; a failed commit is
				// ignored, which leaves whatever value the field already held.
				try {
					((FormattedNumberField) e.getSource()).commitEdit();
				} catch (Exception localException) {
				}
			}

			if (e.getSource().equals(this.panel.priceField)) {
				((FilterRule) this.panel.searchParams.getFilterValue("price"))
						.setValue(this.panel.priceField.getValue());

				this.panel.searchParams.notifyListeners();
				this.panel.priceField.selectAll();
			}
		}
	}
}
