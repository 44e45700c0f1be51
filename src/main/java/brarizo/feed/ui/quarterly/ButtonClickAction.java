/*
 * Swing action that CorporateActionPanel.bindEnterKey stores under "enterAction", turning an Enter
 * press into a button click.
 */
package brarizo.feed.ui.quarterly;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ButtonClickAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final CorporateActionPanel panel;

	ButtonClickAction(CorporateActionPanel panel,  String name) {
		super(name);
		this.panel = panel;
	}

		@Override
		public void actionPerformed(ActionEvent actionevent) {
			// Enter on a button clicks that button; from any other component, such as a date
			// field, it clicks the panel's search button.
			if (actionevent.getSource() instanceof JButton)
				((JButton) actionevent.getSource()).doClick();
			else
				panel.searchButton.doClick();
		}
	}
