/*
 * Provides the settings panel and on/off behaviour for the Aroon indicator and keeps one
 * AroonIndicator for its whole life. Enabling renders the indicator and disabling resets it. show
 * copies the indicator's colours and period into the form, and hide copies the form back, so edits
 * reach the chart only on the next render.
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

public class AroonOptions extends ChartToggleItem {
	private AroonIndicator indicator = null;
	private SelectOnFocusTextField upColorButton;
	private SelectOnFocusTextField downColorButton;
	private FormattedNumberField periodSpinner;

	public AroonOptions(ChartContext owner) {
		super(owner,"Aroon - AROON");
		indicator = new AroonIndicator(this.owner,"AROON", "");
	}

	@Override
	protected void initComponents() {
		super.initComponents();
		upColorButton = ChartFactory.createColorSwatch();
		downColorButton = ChartFactory.createColorSwatch();
		// Numeric field from the factory; hide reads its value back as a Double.
		periodSpinner = ChartFactory.createNumericField(0,0);

		this.upColorButton.setBackground(AroonIndicator.UP_COLOR);
		this.downColorButton.setBackground(AroonIndicator.DOWN_COLOR);
		// The green swatches and the period of 7 hold only until show, which copies in the
		// indicator's own values (period 14 by default).
		this.periodSpinner.setValue(new Double(7.0d));

		// Four columns (label, gap, 100dlu field, gap) and seven rows; controls sit in rows 1, 3
		// and 5, with gaps between.
		FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout,panel);
		CellConstraints cc = new CellConstraints();

		builder.add(new JLabel("Color Up:"), cc.xy(1, 1));
		builder.add(this.upColorButton, cc.xy(3, 1));

		builder.add(new JLabel("Color Down:"), cc.xy(1, 3));
		builder.add(this.downColorButton, cc.xy(3, 3));

		builder.add(new JLabel("Medium Period:"), cc.xy(1, 5));
		builder.add(periodSpinner, cc.xy(3, 5));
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
		upColorButton.setBackground(indicator.getUpColor());
		downColorButton.setBackground(indicator.getDownColor());
		periodSpinner.setValue(new Double(indicator.getPeriod()));
	}

	@Override
	public void hide() {
		indicator.setUpColor(upColorButton.getBackground());
		indicator.setDownColor(downColorButton.getBackground());
		// The value must be a Double or the cast fails; intValue truncates, so 7.9 gives period 7.
		indicator.setPeriod(((Double) periodSpinner.getValue()).intValue());
	}
}
