package brarizo.trading.ui;

import com.brarizo.ux.ui.AutoCompleteComboBox2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Enter and Tab in a combo of the crossing entry keep the item, close the list and move the focus
 * on to the next field.
 */
class ComboBoxAdvanceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final OrderEntryPanel panel;

	ComboBoxAdvanceAction(OrderEntryPanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		JComponent editor = (JComponent) event.getSource();
		AutoCompleteComboBox2 combo = (AutoCompleteComboBox2) SwingUtilities.getAncestorOfClass(AutoCompleteComboBox2.class, editor);
		if (combo != null) {
			combo.setSelectedIndex(combo.getSelectedIndex());
			combo.hidePopup();
			combo.transferFocus();
		} else {
			editor.transferFocus();
		}
	}
}
