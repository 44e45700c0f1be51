/*
 * Provides the toggle item and options form for the stochastic indicator, keeping one
 * StochasticIndicator and copying its settings to and from the form. The constructor creates the
 * indicator with an empty label, so its plot keys become -K and -D, then renders it and marks the
 * item selected and active. onEnable and onDisable add and remove the lines; show fills the form
 * from the indicator and hide writes the form back into it without redrawing.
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
import fenbedor.chart.input.ChartFactory;

/**
 * Options panel for this indicator
 */
public class StochasticSettingsPanel extends ChartToggleItem {

	private StochasticIndicator indicator = null;
	private SelectOnFocusTextField kColorButton;
	private FormattedNumberField fastKSpinner;
	private FormattedNumberField slowKSpinner;
	private JComboBox slowKMaCombo;
	private SelectOnFocusTextField dColorButton;
	private FormattedNumberField slowDSpinner;
	private JComboBox slowDMaCombo;

	/**
	 * Default constructor.
	 */
	public StochasticSettingsPanel(ChartContext chartHost) {
		super(chartHost, "Stochastic - STOCH");
		indicator = new StochasticIndicator(owner, "STOCH", "");
		menuItem.setSelected(true);
	    // Rendering here draws the indicator as soon as the panel exists, matching the selected
	    // menu state set just above.
	    indicator.render();
		active = true;
	}

	@Override
	protected void initComponents() {
		super.initComponents();

		kColorButton = ChartFactory.createColorSwatch();
		fastKSpinner = ChartFactory.createNumericField(0, 0);
		slowKSpinner = ChartFactory.createNumericField(0, 0);
		slowKMaCombo = ChartFactory.createMovingAverageCombo();

		dColorButton = ChartFactory.createColorSwatch();
		slowDSpinner = ChartFactory.createNumericField(0, 0);
		slowDMaCombo = ChartFactory.createMovingAverageCombo();

		// Widgets start from the indicator's declared defaults, not from the live indicator; show
		// later copies its current values in.
		kColorButton.setBackground(StochasticIndicator.defaultKColor);
		fastKSpinner.setValue(new Double(StochasticIndicator.defaultFastKPeriod));
		slowKSpinner.setValue(new Double(StochasticIndicator.defaultSlowKPeriod));
		slowKMaCombo.setSelectedIndex(StochasticIndicator.defaultSlowKMaType);

		dColorButton.setBackground(StochasticIndicator.defaultDColor);
		slowDSpinner.setValue(new Double(StochasticIndicator.defaultSlowDPeriod));
		slowDMaCombo.setSelectedIndex(StochasticIndicator.defaultSlowDMaType);

		// create the layout manager
		FormLayout layout = new FormLayout(
			"pref, 2dlu, 100dlu, 2dlu",
			"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

		// initialize builder
		PanelBuilder builder = new PanelBuilder(layout, panel);

		// obtain a reusable constraints object to place components in the grid
		CellConstraints cc = new CellConstraints();

		// fill the grid with components
		builder.add(new JLabel("Color:"), cc.xy (1, 1));
		// Labels go in column 1 and controls in the 100dlu column 3; odd rows 1 to 13 hold the
		// seven pairs and even rows are 2dlu gaps.
		builder.add(kColorButton, cc.xy(3, 1));
		builder.add(new JLabel("Fast %K Period:"), cc.xy(1, 3));
		builder.add(fastKSpinner, cc.xy(3, 3));
		builder.add(new JLabel("Slow %K Period:"), cc.xy(1, 5));
		builder.add(slowKSpinner, cc.xy(3, 5));
		builder.add(new JLabel("Slow %K MA Type"), cc.xy(1, 7));
		builder.add(slowKMaCombo, cc.xy(3, 7));
		builder.add(new JLabel("%D Color"), cc.xy(1, 9));
		builder.add(dColorButton, cc.xy(3, 9));
		builder.add(new JLabel("Slow %D Period"), cc.xy(1, 11));
		builder.add(slowDSpinner, cc.xy(3, 11));
		builder.add(new JLabel("Slow %D MA Type"), cc.xy(1, 13));
		builder.add(slowDMaCombo, cc.xy(3, 13));
	}

	@Override
	public void onEnable() {
		// Recomputes from the current data with the latest settings and adds both lines back to
		// the plot.
		indicator.render();
	}

	@Override
	public void onDisable() {
		// Removes both lines and stops data refreshes for the indicator.
		indicator.reset();
	}

	/**
	 * Synchronise from the original data to the panel
	 */
	@Override
	public void show() {
		kColorButton.setBackground(indicator.getKColor());
		// Periods are stored as Double because hide reads them back by casting to Double.
		fastKSpinner.setValue(new Double(indicator.getFastKPeriod()));
		slowKSpinner.setValue(new Double(indicator.getSlowKPeriod()));
		slowKMaCombo.setSelectedIndex(indicator.getSlowKMaType());
		dColorButton.setBackground(indicator.getDColor());
		slowDSpinner.setValue(new Double(indicator.getSlowDPeriod()));
		slowDMaCombo.setSelectedIndex(indicator.getSlowDMaType());
	}

	/**
	 * Synchronise from panel back to the original data
	 */
	@Override
	public void hide() {
		indicator.setKColor(kColorButton.getBackground());
		// intValue truncates, so a typed 3.7 becomes period 3.
		indicator.setFastKPeriod(((Double)fastKSpinner.getValue()).intValue());
		indicator.setSlowKPeriod(((Double)slowKSpinner.getValue()).intValue());
		// The selected index is stored as is; with nothing selected, getSelectedIndex gives -1 and
		// that is stored.
		indicator.setSlowKMaType(slowKMaCombo.getSelectedIndex());
		indicator.setDColor(dColorButton.getBackground());
		indicator.setSlowDPeriod(((Double)slowDSpinner.getValue()).intValue());
		indicator.setSlowDMaType(slowDMaCombo.getSelectedIndex());
	}
}
