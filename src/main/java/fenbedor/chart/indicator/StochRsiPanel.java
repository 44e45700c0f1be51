/*
 * Shows STOCHRSI settings in a form and switches a StochRsiIndicator on and off. onEnable renders
 * and onDisable resets the indicator. show loads the indicator's six settings into the widgets,
 * and hide writes them back. Edited periods reach the chart at the next render or update; colours
 * only at the next render.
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

public class StochRsiPanel extends ChartToggleItem {

	private StochRsiIndicator indicator = null;
	private SelectOnFocusTextField kColorChooser;
	private FormattedNumberField periodSpinner;
	private FormattedNumberField fastKSpinner;
	private SelectOnFocusTextField dColorChooser;
	private FormattedNumberField fastDSpinner;
	private JComboBox maTypeCombo;	
	
	public StochRsiPanel(ChartContext owner) {
		super(owner, "Stochastic RSI - STOCHRSI");
		// Made once, with key STOCHRSI and an empty title, so settings persist across toggles.
		indicator = new StochRsiIndicator(this.owner, "STOCHRSI", "");
	}
	
	@Override
	protected void initComponents() {
		super.initComponents();
		kColorChooser 	= fenbedor.chart.input.ChartFactory.createColorSwatch();
		periodSpinner 	= fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		fastKSpinner 	= fenbedor.chart.input.ChartFactory.createNumericField(0, 0);
		dColorChooser 	= fenbedor.chart.input.ChartFactory.createColorSwatch();
		fastDSpinner 	= fenbedor.chart.input.ChartFactory.createNumericField(0, 0);		
		// The combo sets the %D moving-average type; its index is stored unchanged.
		maTypeCombo		= fenbedor.chart.input.ChartFactory.createMovingAverageCombo();

		kColorChooser.setBackground(StochRsiIndicator.DEFAULT_K_COLOR);
		// Period values are stored as Double because hide casts them back to Double.
		periodSpinner.setValue(new Double(StochRsiIndicator.DEFAULT_PERIOD));
		fastKSpinner.setValue(new Double(StochRsiIndicator.DEFAULT_FAST_K_PERIOD));		
		dColorChooser.setBackground(StochRsiIndicator.DEFAULT_D_COLOR);
		fastDSpinner.setValue(new Double(StochRsiIndicator.DEFAULT_FAST_D_PERIOD));
		maTypeCombo.setSelectedIndex(StochRsiIndicator.DEFAULT_MA_TYPE);
		
		// Two columns and six content rows with 2dlu gaps; widgets sit in odd rows 1 to 11, %D
		// colour last.
		FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, this.panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Color:"), cc.xy(1, 1));
		builder.add(kColorChooser, cc.xy(3, 1));

		builder.add(new JLabel("Period:"), cc.xy(1, 3));
		builder.add(periodSpinner, cc.xy(3, 3));

		builder.add(new JLabel("Fast %K Period:"), cc.xy(1, 5));
		builder.add(fastKSpinner, cc.xy(3, 5));
				
		builder.add(new JLabel("Fast %D Period:"), cc.xy(1, 7));
		builder.add(fastDSpinner, cc.xy(3, 7));
				
		builder.add(new JLabel("Fast %D MA Type:"), cc.xy(1, 9));
		builder.add(maTypeCombo, cc.xy(3, 9));
		
		builder.add(new JLabel("%D Color"), cc.xy(1, 11));
		builder.add(dColorChooser, cc.xy(3, 11));
	}

	@Override
	public void onEnable() {
		// Renders with whatever settings the last hide stored.
		indicator.render();
	}

	@Override
	public void onDisable() {
		indicator.reset();
	}

	@Override
	public void show() {
		// Loads the indicator's current settings so the form matches what is drawn.
		kColorChooser.setBackground(indicator.getKColor());
		periodSpinner.setValue(new Double(indicator.getPeriod()));
		fastKSpinner.setValue(new Double(indicator.getFastKPeriod()));
		fastDSpinner.setValue(new Double(indicator.getFastDPeriod()));
		maTypeCombo.setSelectedIndex(indicator.getMaType());
		dColorChooser.setBackground(indicator.getDColor());
	}

	@Override
	public void hide() {
		indicator.setKColor(kColorChooser.getBackground());
		// Each cast needs a Double in the field, as written by initComponents and show; intValue
		// truncates, so 5.8 becomes 5.
		indicator.setPeriod(((Double)periodSpinner.getValue()).intValue());
		indicator.setFastKPeriod(((Double)fastKSpinner.getValue()).intValue());
		indicator.setFastDPeriod(((Double)fastDSpinner.getValue()).intValue());
		// The combo index is stored as is and mapped to a TA-Lib type inside the indicator.
		indicator.setMaType(maTypeCombo.getSelectedIndex());
		indicator.setDColor(dColorChooser.getBackground());
	}
}
