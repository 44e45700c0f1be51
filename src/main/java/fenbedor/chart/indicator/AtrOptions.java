/*
 * Provides the options panel and toggle for the ATR line, holding one AtrIndicator. Enabling
 * renders it and disabling resets it. show fills the form from the indicator, and hide stores the
 * form's colour and period back, so they take effect on the next render.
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

public class AtrOptions extends ChartToggleItem {
    private AtrIndicator atrIndicator = null;
    private SelectOnFocusTextField colorButton;
	private FormattedNumberField periodSpinner;

	public AtrOptions(ChartContext owner) {
		super(owner,"Average True Range - ATR");
        atrIndicator = new AtrIndicator(this.owner,"ATR", "");
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        colorButton = ChartFactory.createColorSwatch();
		periodSpinner = ChartFactory.createNumericField(0,0);

        this.colorButton.setBackground(AtrIndicator.DEFAULT_COLOR);
		// 14 matches AtrIndicator.DEFAULT_PERIOD; show later replaces it with the indicator's
		// current period.
		this.periodSpinner.setValue(new Double(14.0d));

        // Seven-row grid with gap rows; rows 1 and 3 carry the colour and the period.
        FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout,panel);
        CellConstraints cc = new CellConstraints();

        builder.add(new JLabel("Color:"), cc.xy(1, 1));
        builder.add(this.colorButton, cc.xy(3, 1));

		builder.add(new JLabel("Medium Period:"), cc.xy(1, 3));
        builder.add(periodSpinner, cc.xy(3, 3));


    }

    @Override
    public void onEnable() {
        // Draws using whatever colour and period hide last stored.
        atrIndicator.render();
    }

    @Override
    public void onDisable() {
        atrIndicator.reset();
    }

    @Override
    public void show() {
        colorButton.setBackground(atrIndicator.getColor());
		periodSpinner.setValue(new Double(atrIndicator.getPeriod()));
    }

    @Override
    public void hide() {
        atrIndicator.setColor(colorButton.getBackground());
		// The cast needs a Double in the field; intValue drops any fraction, so 14.9 becomes 14.
		atrIndicator.setPeriod(((Double)periodSpinner.getValue()).intValue());
    }
}
