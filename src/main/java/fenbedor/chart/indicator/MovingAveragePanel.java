/*
 * Settings sheet for three moving-average lines shown together, each with its own type, period and
 * color. The constructor only creates the indicators, with periods 7, 14 and 21, type 0 and the
 * colors blue, red and gray, so nothing is drawn until onEnable renders all three; onDisable
 * resets all three. show and hide copy values between the indicators and the widgets in the same
 * fixed order.
 */
package fenbedor.chart.indicator;

import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.ChartToggleItem;
import fenbedor.chart.input.ChartFactory;

/**
 * Provider for Moving Average.
 *
 */
public class MovingAveragePanel extends ChartToggleItem {

	private MovingAverageIndicator ma1Indicator = null;
	private MovingAverageIndicator ma2Indicator = null;
	private MovingAverageIndicator ma3Indicator = null;
	private JComboBox ma1TypeCombo;
	private JComboBox ma2TypeCombo;
	private JComboBox ma3TypeCombo;
	private FormattedNumberField ma1PeriodSpinner;
	private FormattedNumberField ma2PeriodSpinner;
	private FormattedNumberField ma3PeriodSpinner;
	private SelectOnFocusTextField ma1ColorChooser;
	private SelectOnFocusTextField ma2ColorChooser;
	private SelectOnFocusTextField ma3ColorChooser;

	/**
	 * Creates a new MovingAveragePanel object with three moving averages.
	 *
	 * @param owner chart context
	 */
	public MovingAveragePanel(ChartContext owner) {
		super(owner, "Moving Average - MA");
		// The names differ (MA, MA2 and MA3) while each label is empty, so the series keys stay
		// distinct on the plot and each reset removes only its own line.
		ma1Indicator = new MovingAverageIndicator(this.owner,
				"MA", "", 7, 0,
				Color.blue);
		ma2Indicator = new MovingAverageIndicator(this.owner,
				"MA2", "", 14, 0,
				Color.red);
		ma3Indicator = new MovingAverageIndicator(this.owner,
				"MA3", "", 21, 0,
				Color.gray);
	}

	/**
	 * Creates the property sheet for the settings.
	 */
	@Override
	protected void initComponents() {
		super.initComponents();
		ma1TypeCombo = ChartFactory.createMovingAverageCombo();
		ma1PeriodSpinner = ChartFactory.createNumericField(0, 0);
		ma1ColorChooser = ChartFactory.createColorSwatch();
		ma2TypeCombo = ChartFactory.createMovingAverageCombo();
		ma2PeriodSpinner = ChartFactory.createNumericField(0, 0);
		ma2ColorChooser = ChartFactory.createColorSwatch();
		ma3TypeCombo = ChartFactory.createMovingAverageCombo();
		ma3PeriodSpinner = ChartFactory.createNumericField(0, 0);
		ma3ColorChooser = ChartFactory.createColorSwatch();

		// Widget defaults repeat the constructor's values, so the sheet agrees with the indicators
		// before show first runs.
		ma1TypeCombo.setSelectedIndex(0);
		ma1ColorChooser.setBackground(Color.blue);
		ma1PeriodSpinner.setValue(new Double(7));
		ma2TypeCombo.setSelectedIndex(0);
		ma2ColorChooser.setBackground(Color.red);
		ma2PeriodSpinner.setValue(new Double(14));
		ma3TypeCombo.setSelectedIndex(0);
		ma3ColorChooser.setBackground(Color.gray);
		ma3PeriodSpinner.setValue(new Double(21));

		// Six columns and eleven rows: each average takes one row for its label, type combo and
		// 50-pixel period field, and a row below for its color swatch spanning columns 3 to 5.
		FormLayout layout = new FormLayout(
				"pref, 2dlu, pref, 2dlu, 50px, 2dlu",
				"pref, 2dlu, pref, 2dlu, pref,2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("MA1:"), cc.xy(1, 1));
		builder.add(ma1TypeCombo, cc.xy(3, 1));
		builder.add(ma1PeriodSpinner, cc.xy(5, 1));
		builder.add(ma1ColorChooser, cc.xywh(3, 3, 3, 1));
		builder.add(new JLabel("MA2:"), cc.xy(1, 5));
		builder.add(ma2TypeCombo, cc.xy(3, 5));
		builder.add(ma2PeriodSpinner, cc.xy(5, 5));
		builder.add(ma2ColorChooser, cc.xywh(3, 7, 3, 1));
		builder.add(new JLabel("MA3:"), cc.xy(1, 9));
		builder.add(ma3TypeCombo, cc.xy(3, 9));
		builder.add(ma3PeriodSpinner, cc.xy(5, 9));
		builder.add(ma3ColorChooser, cc.xywh(3, 11, 3, 1));
	}

	@Override
	public void onEnable() {
		// Each render recomputes from the current closes and reapplies the color, so this is where
		// values stored by hide take effect on the plot.
		ma1Indicator.render();
		ma2Indicator.render();
		ma3Indicator.render();
	}

	@Override
	public void onDisable() {
		ma1Indicator.reset();
		ma2Indicator.reset();
		ma3Indicator.reset();
	}

	@Override
	public void show() {
		// The type code doubles as the combo index, so the combo must list the averages in the
		// same order as the switch in compute, and an index beyond the list makes setSelectedIndex
		// throw.
		ma1TypeCombo.setSelectedIndex(ma1Indicator.getMaType());
		ma1ColorChooser.setBackground(ma1Indicator.getColor());
		// Periods are shown as Double, the type that hide casts back to.
		ma1PeriodSpinner.setValue(new Double((double) ma1Indicator.getPeriod()));
		ma2TypeCombo.setSelectedIndex(ma2Indicator.getMaType());
		ma2ColorChooser.setBackground(ma2Indicator.getColor());
		ma2PeriodSpinner.setValue(new Double((double) ma2Indicator.getPeriod()));
		ma3TypeCombo.setSelectedIndex(ma3Indicator.getMaType());
		ma3ColorChooser.setBackground(ma3Indicator.getColor());
		ma3PeriodSpinner.setValue(new Double((double) ma3Indicator.getPeriod()));
	}

	@Override
	public void hide() {
		// A period field holding a non-Double throws on the cast, and 10.9 is stored as 10. No
		// type selection stores -1, for which compute leaves the previous line unchanged.
		ma1Indicator.setMaType(ma1TypeCombo.getSelectedIndex());
		// Colors stored here reach the plot at the next render, which reapplies them; update does
		// not.
		ma1Indicator.setColor(ma1ColorChooser.getBackground());
		ma1Indicator.setPeriod(((Double) ma1PeriodSpinner.getValue()).intValue());
		ma2Indicator.setMaType(ma2TypeCombo.getSelectedIndex());
		ma2Indicator.setColor(ma2ColorChooser.getBackground());
		ma2Indicator.setPeriod(((Double) ma2PeriodSpinner.getValue()).intValue());
		ma3Indicator.setMaType(ma3TypeCombo.getSelectedIndex());
		ma3Indicator.setColor(ma3ColorChooser.getBackground());
		ma3Indicator.setPeriod(((Double) ma3PeriodSpinner.getValue()).intValue());
	}
}
