/*
 * Settings sheet for the MACD indicator, which the constructor creates and renders, so the
 * indicator starts on the chart with the toggle selected and active. initComponents builds color
 * swatches, period fields and average-type combos, fills them with the indicator's defaults and
 * lays them out in a form grid. show loads the indicator's current values into the widgets and
 * hide stores the widget values back. The indicator's next render uses everything stored, and its
 * next update uses the periods and types but not the colors.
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
 * Provider for MACD.
 *
 */
public class MacdPanel extends ChartToggleItem {

	private MacdIndicator indicator = null;
	private SelectOnFocusTextField macdColorChooser;
	private FormattedNumberField fastPeriodSpinner;
	private JComboBox fastMaTypeCombo;
	private FormattedNumberField slowPeriodSpinner;
	private JComboBox slowMaTypeCombo;
	private SelectOnFocusTextField signalColorChooser;
	private FormattedNumberField signalPeriodSpinner;
	private JComboBox signalMaTypeCombo;

	/**
	 * Creates a new MacdPanel object, enabled from the start.
	 *
	 * @param owner chart context
	 */
	public MacdPanel(ChartContext owner) {
		super(owner, "Moving Average Convergence/Divergence - MACD");
		indicator = new MacdIndicator(this.owner,
				"MACD", "");
		menuItem.setSelected(true);
		indicator.render();
		active = true;
	}

	/**
	 *  Creates the property sheet for the settings.
	 */
	@Override
	protected void initComponents() {
		super.initComponents();
		macdColorChooser = ChartFactory.createColorSwatch();
		// Period fields are built with both arguments 0, and their values are held as Double, as
		// the casts in hide require.
		fastPeriodSpinner = ChartFactory.createNumericField(0, 0);
		fastMaTypeCombo = ChartFactory.createMovingAverageCombo();
		slowPeriodSpinner = ChartFactory.createNumericField(0, 0);
		slowMaTypeCombo = ChartFactory.createMovingAverageCombo();
		signalColorChooser = ChartFactory.createColorSwatch();
		signalPeriodSpinner = ChartFactory.createNumericField(0, 0);
		signalMaTypeCombo = ChartFactory.createMovingAverageCombo();

		macdColorChooser.setBackground(MacdIndicator.DEFAULT_MACD_COLOR);
		// These defaults repeat the indicator's own: 12, 26 and 9, each with type index 1, so the
		// sheet matches the indicator before show first loads real values.
		fastPeriodSpinner.setValue(new Double(12.0));
		fastMaTypeCombo.setSelectedIndex(1);
		slowPeriodSpinner.setValue(new Double(26.0));
		slowMaTypeCombo.setSelectedIndex(1);
		signalColorChooser.setBackground(MacdIndicator.DEFAULT_SIGNAL_COLOR);
		signalPeriodSpinner.setValue(new Double(9.0));
		signalMaTypeCombo.setSelectedIndex(1);

		// Five columns hold the labels, the type combo and a 50-pixel period field, and each color
		// swatch spans columns 3 to 5. Widgets sit on odd rows with 2dlu gaps between them.
		FormLayout layout = new FormLayout(
				"pref, 2dlu, pref, 2dlu, 50px",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Color:"), cc.xy(1, 1));
		builder.add(macdColorChooser, cc.xywh(3, 1, 3, 1));
		builder.add(new JLabel("Fast Period:"), cc.xy(1, 3));
		builder.add(fastMaTypeCombo, cc.xy(3, 3));
		builder.add(fastPeriodSpinner, cc.xy(5, 3));
		builder.add(new JLabel("Slow Period:"), cc.xy(1, 5));
		builder.add(slowMaTypeCombo, cc.xy(3, 5));
		builder.add(slowPeriodSpinner, cc.xy(5, 5));
		builder.add(new JLabel("Signal Color:"), cc.xy(1, 7));
		builder.add(signalColorChooser, cc.xywh(3, 7, 3, 1));
		builder.add(new JLabel("Signal Period:"), cc.xy(1, 9));
		builder.add(signalMaTypeCombo, cc.xy(3, 9));
		builder.add(signalPeriodSpinner, cc.xy(5, 9));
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
		macdColorChooser.setBackground(indicator.getMacdColor());
		fastPeriodSpinner.setValue(new Double(indicator.getFastPeriod()));
		// The stored type is used directly as a combo index, so a value outside the combo's range
		// makes setSelectedIndex throw IllegalArgumentException.
		fastMaTypeCombo.setSelectedIndex(indicator.getFastMaType());
		slowPeriodSpinner.setValue(new Double(indicator.getSlowPeriod()));
		slowMaTypeCombo.setSelectedIndex(indicator.getSlowMaType());
		signalColorChooser.setBackground(indicator.getSignalColor());
		signalPeriodSpinner.setValue(new Double(indicator.getSignalPeriod()));
		signalMaTypeCombo.setSelectedIndex(indicator.getSignalMaType());
	}

	@Override
	public void hide() {
		indicator.setMacdColor(macdColorChooser.getBackground());
		// Periods are truncated, not rounded: a field showing 12.9 stores 12, and a value not held
		// as Double throws ClassCastException.
		indicator.setFastPeriod(((Double) fastPeriodSpinner.getValue()).intValue());
		// A combo with no selection gives -1, which is stored as the type without change.
		indicator.setFastMaType(fastMaTypeCombo.getSelectedIndex());
		indicator.setSlowPeriod(((Double) slowPeriodSpinner.getValue()).intValue());
		indicator.setSlowMaType(slowMaTypeCombo.getSelectedIndex());
		indicator.setSignalColor(signalColorChooser.getBackground());
		indicator.setSignalPeriod(((Double) signalPeriodSpinner.getValue()).intValue());
		indicator.setSignalMaType(signalMaTypeCombo.getSelectedIndex());
	}
}
