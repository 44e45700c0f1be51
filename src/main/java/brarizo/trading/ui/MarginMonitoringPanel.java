/*
 * Dockable panel where the user picks monitoring options, starts or stops a margin monitoring
 * subscription, views the rows of the margin monitoring data store in a table, and exports them.
 * The buttons and the alert checkbox are wired to small listener classes that read this panel's
 * package-visible fields, so those fields are shared state. A table listener on the same data
 * store calls refreshTotals on each change, which sums credit limit and NOB and hands the sums to
 * TotalsUpdater on the Swing event thread. initComponents loads the layout, and saveState stores
 * the table's column properties back into it.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountDef;
import brarizo.trading.model.MarginMonitoring;
import brarizo.trading.model.MarginMonitoringDef;
import brarizo.trading.ui.speedorder.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class MarginMonitoringPanel extends DockableChild {

    private ListEventPanel monitoringTable;

    JButton startButton;
    JButton stopButton;
    private JButton exportButton;

    JCheckBox regularCheck;
    JCheckBox marginCheck;
    JCheckBox marginAlertCheck;

    JRadioButton lvRadio;
    JRadioButton mvRadio;

    FormattedNumberField ratioSpinner;
    FormattedNumberField nobField;
    FormattedNumberField creditLimitField;

    /**
     * Last subscription string built by StartMonitoringListener; StopMonitoringListener
     * unsubscribes with this same string, so it must still hold the value used when monitoring
     * started.
     */
    String monitoringSetting;

    /**
     * Running sums written by refreshTotals and read later by TotalsUpdater on the event thread;
     * both are reset to zero and rebuilt on each refresh.
     */
    Double totalCreditLimit = new Double(0);
    Double totalNob = new Double(0);

    protected JFileChooser fileChooser = null;
    protected FileFilter fileFilter = null;
    /**
     * Shared by all instances; the pattern groups thousands and keeps two decimals, e.g. 1234.5 is
     * written as 1,234.50.
     */
    private static NumberFormat amountFormat = FeedSettings.createNumberFormat("#,##0.00");


    public MarginMonitoringPanel(String name, String id) {
        super(name, id);
        type = TYPE_DEFAULT;
        // This property is the key under which initComponents looks up the saved layout.
        this.setProperty("name", "ui.margin.monitoring.status");
    }

    @Override
    protected void createContent() {
        startButton = new JButton("Start");
        stopButton = new JButton("Stop");
        exportButton = new JButton("Export Excell");

        regularCheck = new JCheckBox("Regular");
        marginCheck = new JCheckBox("Margin");
        marginAlertCheck = new JCheckBox("Margin Alert");
        lvRadio = new JRadioButton("LV");
        mvRadio = new JRadioButton("MV");
        ratioSpinner = new FormattedNumberField(Double.class, 1, false);

        nobField = new FormattedNumberField(Double.class, 2, false);
        creditLimitField = new FormattedNumberField(Double.class, 0, false);

        // The group makes LV and MV mutually exclusive. Neither is selected at first, and in that
        // case the start listener sends 1, the MV code.
        ButtonGroup ratioRadioGroup = new ButtonGroup();
        ratioRadioGroup.add(lvRadio);
        ratioRadioGroup.add(mvRadio);

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

        JPanel setupPanel = new JPanel();
        // There are 22 columns: odd columns 1 to 21 hold the eleven controls and even columns are
        // 2dlu gaps. Column 15 is a fixed 50px for the ratio field.
        FormLayout setupLayoutFL = new FormLayout(
                "pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref, 2dlu, pref, 2dlu, pref, 2dlu, 50px, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu",
                "pref");
        PanelBuilder setupLayoutPB = new PanelBuilder(setupLayoutFL, setupPanel);
        setupLayoutPB.setBorder(new EmptyBorder(4, 4, 4, 4));

        setupLayoutPB.add(regularCheck, CC.xy(1, 1));
        setupLayoutPB.add(marginCheck, CC.xy(3, 1));
        setupLayoutPB.add(marginAlertCheck, CC.xy(5, 1));

        setupLayoutPB.add(new JLabel("Ratio"), CC.xy(7, 1));
        setupLayoutPB.add(new JLabel(">="), CC.xy(9, 1));
        setupLayoutPB.add(lvRadio, CC.xy(11, 1));
        setupLayoutPB.add(mvRadio, CC.xy(13, 1));
        setupLayoutPB.add(ratioSpinner, CC.xy(15, 1));

        setupLayoutPB.add(startButton, CC.xy(17, 1));
        setupLayoutPB.add(stopButton, CC.xy(19, 1));
        setupLayoutPB.add(exportButton, CC.xy(21, 1));

        // The table is bound to the margin monitoring data store, the same store that the start
        // listener clears and refreshTotals sums.
        monitoringTable = createTable(
                ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.MARGIN_MONITORING_KEY),
                null,
                MarginMonitoringDef.getTableDef(),
                MarginMonitoringDef.render);

        // With both scroll bars set to never, a panel narrower than the setup row clips the
        // controls instead of scrolling them.
        JScrollPane sp = new JScrollPane(setupPanel);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        contentPanel.add(sp, BorderLayout.NORTH);
        contentPanel.add(monitoringTable, BorderLayout.CENTER);

        contentPanel.add(buildTotalsPanel(), BorderLayout.PAGE_END);

        marginAlertCheck.addActionListener(new MarginAlertListener(this));

        startButton.addActionListener(new StartMonitoringListener(this));
        stopButton.addActionListener(new StopMonitoringListener(this));
        exportButton.addActionListener(new ExportListener(this));

        // Start and Stop alternate, with only one enabled at a time, and each listener acts only
        // while its own button is enabled.
        startButton.setEnabled(true);
        stopButton.setEnabled(false);

        ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.MARGIN_MONITORING_KEY).addListener(new MonitoringTableListener(this));

    }

    /**
     * MonitoringTableListener calls this on every row change. It recomputes both sums from all
     * rows in the store rather than adjusting them incrementally, then posts them to the event
     * thread through TotalsUpdater. If a step throws, the trace is printed and no update is
     * posted, so the display keeps the previous totals while the fields may hold partial sums.
     */
    public void refreshTotals(){
        try{
            // Reset before summing, so an empty store yields totals of 0.
            totalCreditLimit = 0D;
            totalNob= 0D;

            EventList<MarginMonitoring> dataList = ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.MARGIN_MONITORING_KEY).getRows();
            for(int i=0; i < dataList.size(); i++){
                MarginMonitoring mm = dataList.get(i);
                totalCreditLimit += mm.getCreditLimit();
                totalNob += mm.getNOB();
            }

            SwingUtilities.invokeLater(new TotalsUpdater(this));
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Two label and field pairs on one row; each field has a fixed 170px column, and the row has
     * 1dlu padding above and below.
     */
    private JPanel buildTotalsPanel() {
        JPanel totalPanel = new JPanel();
        CellConstraints cc = new CellConstraints();
        FormLayout totalFL = new FormLayout(
                        "pref,2dlu,170px,2dlu,pref,2dlu,170px, 2dlu",
                        "1dlu,pref,1dlu");
        PanelBuilder totalPB = new PanelBuilder(totalFL, totalPanel);

        totalPB.setBorder(new EmptyBorder(0, 0, 0, 0));

        totalPB.add(new JLabel("Total Credit Limit"), cc.xy(1, 2, CellConstraints.CENTER, CellConstraints.CENTER));
        totalPB.add(creditLimitField, cc.xy(3, 2));

        totalPB.add(new JLabel("Total NOB"), cc.xy(5, 2, CellConstraints.CENTER, CellConstraints.CENTER));
        totalPB.add(nobField, cc.xy(7, 2));

        return totalPanel;
    }

    /**
     * Asks for a target file and writes the table as tab-separated text: a header line, one line
     * per row, three blank lines, then nine label and total lines. The chooser and its filter are
     * built on the first call and reused, so the chooser keeps its current folder between exports.
     * Errors are printed and shown in an error dialog.
     */
    public void exportToExcel() {
        if (fileChooser == null) {
            fileFilter = new ExtensionFileFilter();
            ((ExtensionFileFilter) fileFilter).addExtension("xls");
            ((ExtensionFileFilter) fileFilter).setDescription(" Microsoft Excel ");
            fileChooser = new JFileChooser(new File("C:\\"));
            fileChooser.setFileFilter(fileFilter);
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setDialogTitle("Save Order to....");
            fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        }

        String filename = "";
        int returnVal = fileChooser.showSaveDialog(getInternalFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            filename = fileChooser.getSelectedFile().getAbsolutePath();
            // A name without the ending gets it appended, e.g. margins becomes margins.xls.
            if (!filename.endsWith(".xls")) {
                filename += ".xls";
            }
            // Rows come from the table panel's row list, while refreshTotals reads the data store
            // directly.
            EventList<MarginMonitoring> dataList = monitoringTable.getRowList();
            int len = dataList.size();

            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(filename));
                // order maps each display position to a model column index, and width is read at
                // that same display position; a width of 0 hides the column from the export.
                Hashtable table = monitoringTable.getTableProperties();
                int[] order = (int[]) table.get("order");
                int[] width = (int[]) table.get("width");
                String head = "";

                // only visible columns (non-zero width) are exported, in display order
                for (int col = 0; col < order.length; col++) {
                    if (width[col] != 0) {
                        head = head + MarginMonitoringDef.getHeader().elementAt(order[col]) + "\t";
                    }
                }
                bw.write(head + "\n");

                // Grand totals are summed over every row, whichever columns are visible.
                Double creditLimit = new Double(0);
                Double netAp = new Double(0);
                Double nobTotal = new Double(0);
                Double marketValue = new Double(0);
                Double marketValueRA = new Double(0);
                Double ratioRA = new Double(0);
                Double ratio = new Double(0);
                Double forceSell = new Double(0);
                Double topUp = new Double(0);

                for (int i = 0; i < len; i++) {
                    MarginMonitoring record = (MarginMonitoring) dataList.get(i);
                    String data = "";

                    creditLimit += record.getCreditLimit();
                    netAp += record.getNetAp();
                    nobTotal += record.getNOB();
                    marketValue += record.getMarketVal();
                    marketValueRA += record.getMarketValRA();
                    ratioRA += record.getRatioRa();
                    ratio += record.getRatio();
                    forceSell += record.getForceSell();
                    topUp += record.getTopUp();

                    // Cells use the same visible-column filter as the header, so columns line up.
                    // Double cells go through formatAmount, and any other value, including null,
                    // is appended by string concatenation.
                    for (int col = 0; col < order.length; col++) {
                        if (width[col] != 0) {
                            Object obj = record.getData(order[col]);
                            if (obj == null) {
                                data += record.getData(order[col]) + "\t";
                            } else if (obj instanceof Double) {
                                data += formatAmount((Double) record.getData(order[col])) + "\t";
                            } else {
                                data += record.getData(order[col]) + "\t";
                            }
                        }
                    }
                    bw.write(data + "\n");

                }

                // Three empty lines separate the rows from the totals block.
                bw.write("\n");
                bw.write("\n");
                bw.write("\n");
                bw.write("Credit Limit" + "\t" + formatAmount(creditLimit) + "\n");
                bw.write("NetAP" + "\t" + formatAmount(netAp) + "\n");
                bw.write("NOB" + "\t" + formatAmount(nobTotal) + "\n");
                bw.write("Market Val" + "\t" + formatAmount(marketValue) + "\n");
                bw.write("Market Val RA" + "\t" + formatAmount(marketValueRA) + "\n");
                bw.write("Ratio RA" + "\t" + formatAmount(ratioRA) + "\n");
                bw.write("Ratio" + "\t" + formatAmount(ratio) + "\n");
                bw.write("Force Sell" + "\t" + formatAmount(forceSell) + "\n");
                bw.write("Top Up" + "\t" + formatAmount(topUp) + "\n");

                bw.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(getInternalFrame(), "Export failed: " + ex.getMessage(),
                        "Export Excel", JOptionPane.ERROR_MESSAGE);
            } finally {
                // The finally block closes the writer on every path, including when writing failed
                // before the close above.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * When formatting throws, this falls back to the value's own toString, or to 0 when the value
     * is null.
     */
    private String formatAmount(Double d) {
        String ret = "";
        try {
            ret = amountFormat.format(d);
        } catch (Exception ex) {
            if (d != null) {
                ret = d.toString();
            } else {
                ret = "0";
            }
        }
        return ret;
    }

    @Override
    public void saveState() {
        super.saveState();
        layout.put("table", monitoringTable.getTableProperties());
    }

    @Override
    public void initComponents() {
        logger.info("load setting " + TradingSetting.getLayoutValue((String) getProperty("name")));
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", AccountDef.getTableRatioDef());
        }
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 800, 300));
        }
    }

    /**
     * Left empty; the totals are refreshed through the table listener instead.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void loadData() {
    }

}
