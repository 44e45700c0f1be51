/*
 * A dockable panel that shows per-price trade summaries for a chosen client, with a client combo
 * and View and Print buttons above a summary table. initComponents loads the saved layout or
 * defaults. createContent then builds the table from its "table" entry and wires View to
 * ViewButtonListener2, which disables the controls and runs a TradeSummaryLoader to fill
 * tableModel. onShow writes the table's current layout back to the settings under the panel's
 * name.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.MnemonicLabel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.TradeSummaryDef;
import brarizo.trading.model.TradeSummaryRender;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class TradeSummaryPanel extends DockableChild {

    public EQJideTable summaryTable;
    NotifyingModel tableModel = new NotifyingModel(TradeSummaryDef.getHeader(), false);
    public AutoCompleteComboBox2 accountCombo;
    private JButton viewButton;
    private JButton printButton;
    /**
     * Set by TradeSummaryLoader from the combo text and read by TradingIdFilter2; "%" means every
     * account.
     */
    String tradingIdFilter;

    public TradeSummaryPanel(String windowName) {
        super("Trade Summary", windowName);
        this.type = DockableChild.TYPE_DEFAULT;
        // This name keys the saved layout in TradingSetting.
        this.setProperty("name", "ui.trading.trade.summary");
    }

    /**
     * The table definition must hold "sortcolumn" and "sortascending", which are unboxed without a
     * null check. "version" and "font" may be absent.
     */
    protected EQJideTable createTable(NotifyingModel model, Hashtable table) {
        EQJideTable eqtbl = new EQJideTable(model, null,
                (String[]) table.get("header"),
                (int[]) table.get("order"),
                (int[]) table.get("width"));

        eqtbl.setVersion((table.get("version") != null) ? ((Integer) table.get("version")) : null);

        eqtbl.sortByColumn(((Integer) table.get("sortcolumn")).intValue(),
                ((Boolean) table.get("sortascending")).booleanValue());
        eqtbl.setCellRenderer(new TradeSummaryRender());

        eqtbl.getTable().setShowGrid(false);
        eqtbl.getTable().setIntercellSpacing(new Dimension(0, 0));

        eqtbl.setHeaderAlignments((int[]) table.get("alignment"));
        eqtbl.getTable().setRowSelectionAllowed(true);

        if (table.get("font") != null) {
            eqtbl.applyFont((Font) table.get("font"));
        }
        if (table.get("version") != null) {
            eqtbl.setVersion((Integer) table.get("version"));
        }
        eqtbl.setSortedFlags((boolean[]) table.get("sorted"));

        return eqtbl;
    }

    @Override
    protected void createContent() {

        accountCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,
                0, true, "All");
        viewButton = new JButton("View");
        printButton = new JButton("Print");

        // Depends on layout holding a "table" entry, which initComponents always puts in.
        summaryTable = this.createTable(tableModel, (Hashtable) layout.get("table"));

        JPanel ctrlPanel = new JPanel();
        ctrlPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Only columns 1, 3, 5 and 7 of the 25px middle row hold controls: the label, the client
        // combo, View and Print.
        FormLayout layouts = new FormLayout(
                "pref,2dlu,80px,2dlu,70px,2dlu,70px,2dlu,80px, "
                + "2dlu, pref, 2dlu, 80px, "
                + "2dlu, pref, 2dlu, 80px, "
                + "2dlu, pref, 2dlu, 80px, "
                + "2dlu, pref, 2dlu, 80px, "
                + "2dlu, pref, 2dlu, 80px, "
                + "2dlu, 100px, 2dlu, 80px,"
                + "2dlu,pref,2dlu,pref,2dlu,pref",
                "1dlu,25px,1dlu");
        PanelBuilder builders = new PanelBuilder(layouts, ctrlPanel);
        builders.setBorder(new EmptyBorder(0, 0, 0, 0));
        CellConstraints ccs = new CellConstraints();

        builders.add(new MnemonicLabel("Client", 'C', accountCombo.getEditorField()), ccs.xy(1, 2));
        builders.add(accountCombo, ccs.xy(3, 2));
        builders.add(viewButton, ccs.xy(5, 2));
        builders.add(printButton, ccs.xy(7, 2));

        // With both scroll bars off, a narrow window clips the control strip instead of scrolling
        // it.
        JScrollPane sp = new JScrollPane(ctrlPanel);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        contentPanel = new JSkinPnl();
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(summaryTable, BorderLayout.CENTER);
        contentPanel.add(sp, BorderLayout.NORTH);

        // A click reaches ViewButtonListener2, which runs the load on a new thread.
        viewButton.addActionListener(new ViewButtonListener2(this));

    }

    /**
     * Maps "M" to "1" and returns any other side unchanged, so the loader's keys and side test
     * treat both as a buy.
     */
    public String normalizeSide(String sideValue) {
        if (sideValue.contentEquals("M")) {
            return "1";
        } else {
            return sideValue;
        }
    }

    /**
     * ViewButtonListener2 turns these off before a load, and TradeSummaryLoader turns them back on
     * after it.
     */
    public void setControlsEnabled(boolean enabled) {
        accountCombo.setEnabled(enabled);
        viewButton.setEnabled(enabled);
        printButton.setEnabled(enabled);
    }

    /**
     * Must run before createContent, which reads layout's "table" entry. A missing saved layout or
     * missing entry falls back to the default table definition and an 800 by 300 window at 20,20.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) TradingSetting.getLayoutValue((String) this.getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", TradeSummaryDef.getTableDef());
        }

        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 800, 300));
        }
        if (layout.get("table") == null) {
            layout.put("table", TradeSummaryDef.getTableDef());
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Saves rather than restores: each call records the table's current layout state and stores
     * the whole layout under the panel's name.
     */
    @Override
    public void onShow() {
        super.saveState();
        layout.put("table", summaryTable.getLayoutState());
        TradingSetting.putLayoutValue((String) this.getProperty("name"), layout);
    }
}
