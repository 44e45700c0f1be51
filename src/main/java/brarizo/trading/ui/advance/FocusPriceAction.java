/*
 * Named Swing action that moves keyboard focus into the editor field of the trailing stop form's
 * stock combo when triggered.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusPriceAction extends AbstractAction
{


	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm owner;


	FocusPriceAction(
			TrailingStopOrderForm owner,
			String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(
			ActionEvent actionevent) {

		owner.stockField.getEditorField().requestFocus();

	}

}
