/*
 * Shows ULTOSC settings in a form and switches an UltOscIndicator on and off. onEnable and
 * onDisable render and reset the indicator. show copies the indicator's colour and three periods
 * into the widgets, and hide copies them back. Period edits take effect at the next render or
 * update; colour edits only at the next render.
 */
package fenbedor.chart.indicator;

import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JLabel;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.ChartToggleItem;

public class UltOscPanel extends ChartToggleItem {
	private UltOscIndicator indicator = null;
	private SelectOnFocusTextField colorChooser;
	private FormattedNumberField shortPeriodSpinner;
	private FormattedNumberField mediumPeriodSpinner;
	private FormattedNumberField longPeriodSpinner;
	
	public UltOscPanel(ChartContext owner) {
		super(owner, "Ultimate Oscillator - ULTOSC");
		// Made once, with key ULTOSC and an empty title, so settings persist across toggles.
		indicator = new UltOscIndicator(this.owner, "ULTOSC", "");
	}

	@Override
	protected void initComponents() {
		super.initComponents();
		colorChooser = fenbedor.chart.input.ChartFactory.createColorSwatch();
		shortPeriodSpinner 	= fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		mediumPeriodSpinner = fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		longPeriodSpinner 	= fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		
		colorChooser.setBackground(UltOscIndicator.DEFAULT_COLOR);
		// Values are stored as Double because hide casts them back to Double.
		shortPeriodSpinner.setValue(new Double(UltOscIndicator.DEFAULT_SHORT_PERIOD));
		mediumPeriodSpinner.setValue(new Double(UltOscIndicator.DEFAULT_MEDIUM_PERIOD));
		longPeriodSpinner.setValue(new Double(UltOscIndicator.DEFAULT_LONG_PERIOD));
		
		// Two columns and four content rows with 2dlu gaps; widgets sit in odd rows 1 to 7.
		FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, this.panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Color:"), cc.xy(1, 1));
		builder.add(colorChooser, cc.xy(3, 1));

		builder.add(new JLabel("Short Period:"), cc.xy(1, 3));
		builder.add(shortPeriodSpinner, cc.xy(3, 3));

		builder.add(new JLabel("Medium Period:"), cc.xy(1, 5));
		builder.add(mediumPeriodSpinner, cc.xy(3, 5));
		
		builder.add(new JLabel("Long Period:"), cc.xy(1, 7));
		builder.add(longPeriodSpinner, cc.xy(3, 7));
	}

	@Override
	public void onEnable() {
		// Renders with the settings stored by the last hide.
		indicator.render();
	}

	@Override
	public void onDisable() {
		indicator.reset();
	}

	@Override
	public void show() {
		// Loads the indicator's settings so the form matches what is drawn.
		colorChooser.setBackground(indicator.getColor());
		shortPeriodSpinner.setValue(new Double(indicator.getShortPeriod()));
		mediumPeriodSpinner.setValue(new Double(indicator.getMediumPeriod()));
		longPeriodSpinner.setValue(new Double(indicator.getLongPeriod()));
	}

	@Override
	public void hide() {
		indicator.setColor(colorChooser.getBackground());
		// Each cast needs a Double in the field, as written by initComponents and show; intValue
		// drops any fraction, so 7.5 becomes 7.
		indicator.setShortPeriod(((Double)shortPeriodSpinner.getValue()).intValue());
		indicator.setMediumPeriod(((Double)mediumPeriodSpinner.getValue()).intValue());
		indicator.setLongPeriod(((Double)longPeriodSpinner.getValue()).intValue());
	}

}
