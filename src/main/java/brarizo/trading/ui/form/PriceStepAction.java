package brarizo.trading.ui.form;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;

import com.brarizo.ux.ui.FormattedNumberField;

/**
 * Steps a price field up or down by one tick (fraksi), the tick size depending on the current
 * price, as PriceStepUpAction and PriceStepDownAction do. Without a target field the price
 * field that fired the key is stepped.
 */
public class PriceStepAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final FractionType type;
	final FormattedNumberField target;

	public PriceStepAction(FractionType type) {
		this(type, null);
	}

	public PriceStepAction(FractionType type, FormattedNumberField target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FormattedNumberField field = target;
		if (field == null && event.getSource() instanceof FormattedNumberField) {
			field = (FormattedNumberField) event.getSource();
		}
		if (field == null) {
			return;
		}
		// On a parse failure the last committed value is stepped, not the typed text.
		try {
			field.commitEdit();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		double price = field.getValue() == null ? 0.0D : ((Number) field.getValue()).doubleValue();
		field.setValue(Double.valueOf(step(type, price)));
	}

	/** The price one tick up or down; a step below zero gives 0. */
	public static double step(FractionType type, double price) {
		double tick = price < 500.0D ? 1.0D : price < 5000.0D ? 5.0D : 25.0D;
		price = type == FractionType.FRAKSI_UP ? price + tick : price - tick;
		return price < 0.0D ? 0.0D : price;
	}
}
