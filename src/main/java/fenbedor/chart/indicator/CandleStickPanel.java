/*
 * Keeps a candlestick indicator on the chart and gives it a small settings sheet with two color
 * swatches, one for rising candles and one for falling candles. The constructor renders the
 * indicator at once, so it starts visible. Enabling renders it again and disabling resets it. show
 * copies the indicator's colors into the swatches, and hide copies the swatch backgrounds back,
 * since each swatch stores its color as its background.
 */
package fenbedor.chart.indicator;

import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JLabel;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.ChartToggleItem;
import fenbedor.chart.input.ChartFactory;

/**
 * Provider for Candle Stick.
 *
 */
public class CandleStickPanel extends ChartToggleItem {

	private CandlestickIndicator indicator = null;
	private SelectOnFocusTextField upColorChooser;
	private SelectOnFocusTextField downColorChooser;

	/**
	 * Creates a new CandleStickPanel object, enabled from the start.
	 *
	 * @param owner chart context
	 */
	public CandleStickPanel(ChartContext owner) {
		super(owner, "Candle Stick");
		indicator = new CandlestickIndicator(this.owner,
				"Candle Stick", "");
		
		// Selecting the menu item and setting the active flag next to the render above keeps the
		// toggle state in line with a chart that already shows candles.
		menuItem.setSelected(true);
		indicator.render();
		active = true;
	}

	@Override
	protected void initComponents() {
		super.initComponents();
		upColorChooser = ChartFactory.createColorSwatch();
		downColorChooser = ChartFactory.createColorSwatch();

		upColorChooser.setBackground(CandlestickIndicator.DEFAULT_UP_COLOR);
		downColorChooser.setBackground(CandlestickIndicator.DEFAULT_DOWN_COLOR);

		FormLayout layout = new FormLayout(
				"pref, 2dlu, 100dlu, 2dlu",
				"pref, 2dlu, pref");

		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Color Up:"), cc.xy(1, 1));
		builder.add(upColorChooser, cc.xy(3, 1));
		builder.add(new JLabel("Color Down:"), cc.xy(1, 3));
		builder.add(downColorChooser, cc.xy(3, 3));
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
		upColorChooser.setBackground(indicator.getUpColor());
		downColorChooser.setBackground(indicator.getDownColor());
	}

	@Override
	public void hide() {
		indicator.setUpColor(upColorChooser.getBackground());
		indicator.setDownColor(downColorChooser.getBackground());
	}
}
