/*
 * Provides the settings panel and toggle for the Aroon oscillator, holding one
 * AroonOscillatorIndicator. Enabling renders it and disabling resets it. show loads the
 * indicator's colour and period into the form, and hide writes them back, so changes appear on the
 * next render.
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
import fenbedor.chart.input.ChartFactory;

public class AroonOscillatorOptions extends ChartToggleItem {
	private AroonOscillatorIndicator indicator = null;
	private SelectOnFocusTextField colorButton;
	private FormattedNumberField periodSpinner;

	public AroonOscillatorOptions(ChartContext owner) {
		super(owner,"Aroon Oscillator- AROONOSC");
		indicator = new AroonOscillatorIndicator(this.owner,"AROONOSC", "");
	}

	@Override
	protected void initComponents() {
		super.initComponents();
		colorButton = ChartFactory.createColorSwatch();
		periodSpinner = ChartFactory.createNumericField(0,0);

		// This starting colour and the period of 7 are replaced when show copies in the
		// indicator's values.
		this.colorButton.setBackground(AroonIndicator.UP_COLOR);
		this.periodSpinner.setValue(new Double(7.0d));

		// Same seven-row grid as the other option panels; only rows 1 and 3 hold controls.
		FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Color Up:"), cc.xy(1, 1));
		builder.add(this.colorButton, cc.xy(3, 1));

		builder.add(new JLabel("Medium Period:"), cc.xy(1, 3));
		builder.add(periodSpinner, cc.xy(3, 3));
	}

	@Override
	public void onEnable() {
		indicator.render();
	}

	@Override
	public void onDisable() {
		indicator.reset();
	}

	@Override
	public void show() {
		colorButton.setBackground(indicator.getColor());
		periodSpinner.setValue(new Double(indicator.getPeriod()));
	}

	@Override
	public void hide() {
		indicator.setColor(colorButton.getBackground());
		// Assumes the field holds a Double; the fraction is truncated, so 20.6 becomes 20.
		indicator.setPeriod(((Double) periodSpinner.getValue()).intValue());
	}
}
