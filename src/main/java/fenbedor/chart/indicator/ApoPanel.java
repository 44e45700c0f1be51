/*
 * Shows APO settings in a form and switches an ApoIndicator on and off. onEnable and onDisable
 * render and reset the indicator. show copies the indicator's settings into the widgets, and hide
 * copies the widgets back. Edits therefore reach the indicator only when the panel hides, and
 * appear on the chart at the next render or update.
 */
package fenbedor.chart.indicator;

import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.ChartToggleItem;

public class ApoPanel extends ChartToggleItem {
	private ApoIndicator indicator = null;
	private SelectOnFocusTextField colorChooser;
	private FormattedNumberField fastSpinner;
	private FormattedNumberField slowSpinner;
	private JComboBox maTypeCombo;
	
	public ApoPanel(ChartContext owner) {
		super(owner, "Absolute Price Oscillator - APO");
		// The indicator is made once, with key APOs and an empty title, and kept for the panel's
		// life, so its settings survive each toggle.
		indicator = new ApoIndicator(this.owner, "APOs", "");
	}

	@Override
	protected void initComponents() {
		super.initComponents();
		colorChooser = fenbedor.chart.input.ChartFactory.createColorSwatch();
		colorChooser.setBackground(UltOscIndicator.DEFAULT_COLOR);
		fastSpinner = fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		slowSpinner = fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		maTypeCombo	= fenbedor.chart.input.ChartFactory.createMovingAverageCombo();
		
		colorChooser.setBackground(ApoIndicator.DEFAULT_COLOR);
		// Values are stored as Double because hide casts them back to Double.
		fastSpinner.setValue(new Double(ApoIndicator.DEFAULT_FAST_PERIOD));
		slowSpinner.setValue(new Double(ApoIndicator.DEFAULT_SLOW_PERIOD));
		// Index 0 matches DEFAULT_MA_TYPE, the first entry of the combo.
		maTypeCombo.setSelectedIndex(ApoIndicator.DEFAULT_MA_TYPE);
		
		// Two columns, label and a 100dlu field, and four content rows with 2dlu gaps; widgets sit
		// in odd rows 1 to 7.
		FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, this.panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Color:"), cc.xy(1, 1));
		builder.add(colorChooser, cc.xy(3, 1));

		builder.add(new JLabel("Fast Period:"), cc.xy(1, 3));
		builder.add(fastSpinner, cc.xy(3, 3));
		
		builder.add(new JLabel("Slow Period:"), cc.xy(1, 5));
		builder.add(slowSpinner, cc.xy(3, 5));
		
		builder.add(new JLabel("MA Type:"), cc.xy(1, 7));
		builder.add(maTypeCombo, cc.xy(3, 7));
	}

	@Override
	public void onEnable() {
		// Rendering uses whatever settings the last hide stored.
		indicator.render();
	}

	@Override
	public void onDisable() {
		indicator.reset();
	}

	@Override
	public void show() {
		// Refreshes the widgets from the indicator so the form shows the settings currently in
		// use.
		colorChooser.setBackground(indicator.getColor());
		fastSpinner.setValue(new Double(indicator.getFastPeriod()));
		slowSpinner.setValue(new Double(indicator.getSlowPeriod()));
		maTypeCombo.setSelectedIndex(indicator.getMaType());
	}

	@Override
	public void hide() {
		indicator.setColor(colorChooser.getBackground());
		// The cast needs a Double in the field, as initComponents and show put there; intValue
		// drops any fraction, so 3.9 becomes 3.
		indicator.setFastPeriod(((Double)fastSpinner.getValue()).intValue());
		indicator.setSlowPeriod(((Double)slowSpinner.getValue()).intValue());
		// The combo's index is stored unchanged and mapped to a TA-Lib type only inside the
		// indicator.
		indicator.setMaType(maTypeCombo.getSelectedIndex());
	}
}
