/*
 * Settings panel that switches a Bollinger Bands indicator on and off and edits its parameters.
 * The constructor creates the indicator with an empty label, and initComponents builds the
 * controls preset to the indicator's defaults. onEnable and onDisable add and remove the bands,
 * while show and hide copy the parameters between the indicator and the controls. Values that hide
 * writes reach the chart only when the indicator next computes, or, for the color, when it next
 * renders.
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

public class BollingerBandsPanel extends ChartToggleItem {
    private BollingerBandsIndicator indicator = null;
    private SelectOnFocusTextField colorButton;
    private JComboBox inputBox;
    private FormattedNumberField periodField;
    private JComboBox maTypeBox;
    private FormattedNumberField upperBandField;
    private FormattedNumberField lowerBandField;

    public BollingerBandsPanel(ChartContext owner) {
        super(owner, "Bollinger Bands - BBANDS");
        // The empty label makes the plot keys just "-Upper" and "-Middle".
        this.indicator = new BollingerBandsIndicator(this.owner, "BBANDS", "");
    }

    @Override
    protected void initComponents() {
        // The base setup runs before the builder below writes into this.panel.
        super.initComponents();
        this.colorButton = ChartFactory.createColorSwatch();
        this.inputBox = ChartFactory.createPriceFieldCombo();
        this.periodField = ChartFactory.createNumericField(2, 0);
        this.maTypeBox = ChartFactory.createMovingAverageCombo();
        this.upperBandField = ChartFactory.createNumericField(0, 2);
        this.lowerBandField = ChartFactory.createNumericField(0, 2);
        // The controls start at the indicator's defaults; show later overwrites them with its
        // current values.
        this.colorButton.setBackground(BollingerBandsIndicator.DEFAULT_COLOR);
        this.inputBox.setSelectedItem(BollingerBandsIndicator.DEFAULT_INPUT);
        this.periodField.setValue(new Double((double) BollingerBandsIndicator.DEFAULT_PERIOD));
        this.maTypeBox.setSelectedIndex(BollingerBandsIndicator.DEFAULT_MA_TYPE);
        this.upperBandField.setValue(new Double(BollingerBandsIndicator.DEFAULT_DEVIATION_UP));
        this.lowerBandField.setValue(new Double(BollingerBandsIndicator.DEFAULT_DEVIATION_DOWN));
        // Column 1 holds the labels and column 3 the 100dlu-wide controls; the six fields sit on
        // odd rows 1 to 11, and the even rows are 2dlu gaps.
        FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout, this.panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Color:"), cc.xy(1, 1));
        builder.add(this.colorButton, cc.xy(3, 1));
        builder.add(new JLabel("Input:"), cc.xy(1, 3));
        builder.add(this.inputBox, cc.xy(3, 3));
        builder.add(new JLabel("Period:"), cc.xy(1, 5));
        builder.add(this.periodField, cc.xy(3, 5));
        builder.add(new JLabel("MA Type:"), cc.xy(1, 7));
        builder.add(this.maTypeBox, cc.xy(3, 7));
        builder.add(new JLabel("Upper Band:"), cc.xy(1, 9));
        builder.add(this.upperBandField, cc.xy(3, 9));
        builder.add(new JLabel("Lower Band:"), cc.xy(1, 11));
        builder.add(this.lowerBandField, cc.xy(3, 11));
    }

    @Override
    public void onEnable() {
        this.indicator.render();
    }

    @Override
    public void onDisable() {
        this.indicator.reset();
    }

    @Override
    public void show() {
        this.colorButton.setBackground(this.indicator.getColor());
        this.inputBox.setSelectedItem(this.indicator.getInput());
        this.periodField.setValue(new Double((double) this.indicator.getPeriod()));
        // The stored MA type is used directly as the combo index, so the combo's item order must
        // match the indexes that the indicator passes to maTypeFromIndex.
        this.maTypeBox.setSelectedIndex(this.indicator.getMaType());
        this.upperBandField.setValue(new Double(this.indicator.getDeviationUp()));
        this.lowerBandField.setValue(new Double(this.indicator.getDeviationDown()));
    }

    @Override
    public void hide() {
        // The swatch's background is the chosen color.
        this.indicator.setColor(this.colorButton.getBackground());
        this.indicator.setInput((String) this.inputBox.getSelectedItem());
        // getValue must return a Double or the cast fails; intValue truncates, so 14.9 becomes
        // period 14.
        this.indicator.setPeriod(((Double) this.periodField.getValue()).intValue());
        this.indicator.setMaType(this.maTypeBox.getSelectedIndex());
        this.indicator.setDeviationUp(((Double) this.upperBandField.getValue()).doubleValue());
        this.indicator.setDeviationDown(((Double) this.lowerBandField.getValue()).doubleValue());
    }
}
