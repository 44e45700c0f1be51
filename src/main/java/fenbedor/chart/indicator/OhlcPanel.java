/*
 * Settings sheet for a single price line, letting the user pick which price field it follows and
 * its color. The constructor creates the line indicator without rendering it, so it is drawn only
 * after onEnable, and onDisable removes it. show loads the field and color into the combo and
 * swatch, and hide writes them back.
 */
package fenbedor.chart.indicator;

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
 * Provider for the OHLC price line.
 *
 */
public class OhlcPanel extends ChartToggleItem {

	private LineIndicator indicator = null;
	private JComboBox fieldCombo;
	private SelectOnFocusTextField colorChooser;

	/**
	 * Creates a new OhlcPanel object.
	 *
	 * @param owner chart context
	 */
	public OhlcPanel(ChartContext owner) {
		super(owner, "OHLC");
		indicator = new LineIndicator(this.owner,
				"Line", "");
	}

	@Override
	protected void initComponents() {
		super.initComponents();
		fieldCombo = ChartFactory.createPriceFieldCombo();
		colorChooser = ChartFactory.createColorSwatch();

		// This default selection matches the indicator's initial field.
		fieldCombo.setSelectedItem("Close");
		colorChooser.setBackground(LineIndicator.DEFAULT_COLOR);

		FormLayout layout = new FormLayout(
				"pref, 2dlu, 100dlu, 2dlu",
				"pref, 2dlu, pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("OHLC:"), cc.xy(1, 1));
		builder.add(fieldCombo, cc.xy(3, 1));
		builder.add(new JLabel("Color:"), cc.xy(1, 3));
		builder.add(colorChooser, cc.xy(3, 3));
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
		fieldCombo.setSelectedItem(indicator.getPriceField());
		colorChooser.setBackground(indicator.getColor());
	}

	@Override
	public void hide() {
		// Appending an empty string turns a null selection into "null", which compute treats as
		// Close, so the stored field is never null.
		indicator.setPriceField(fieldCombo.getSelectedItem() + "");
		indicator.setColor(colorChooser.getBackground());
	}
}
