/*
 * Settings panel that switches the Balance of Power indicator on and off and edits its only
 * parameter, the line color. onEnable and onDisable add and remove the line. show loads the
 * indicator's color into the swatch, and hide writes the swatch color back, which the indicator
 * applies at its next render.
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

public class BopPanel extends ChartToggleItem {
    private BopIndicator indicator = null;
    private SelectOnFocusTextField colorButton;

    public BopPanel(ChartContext owner) {
        super(owner, "Balance of Power - BOP");
        this.indicator = new BopIndicator(this.owner, "BOP", "");
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        this.colorButton = ChartFactory.createColorSwatch();
        this.colorButton.setBackground(LineIndicator.DEFAULT_COLOR);
        FormLayout layout = new FormLayout("pref, 2dlu, 100dlu, 2dlu", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        PanelBuilder builder = new PanelBuilder(layout, this.panel);
        CellConstraints cc = new CellConstraints();
        builder.add(new JLabel("Color:"), cc.xy(1, 1));
        builder.add(this.colorButton, cc.xy(3, 1));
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
    }

    @Override
    public void hide() {
        // Nothing is redrawn here; the color takes effect only when onEnable renders again.
        this.indicator.setColor(this.colorButton.getBackground());
    }
}
