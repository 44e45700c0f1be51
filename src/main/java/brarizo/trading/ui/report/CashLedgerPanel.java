/*
 * Shows the cash ledger of the account picked in a PortfolioPanel2 between two dates, and exports
 * it. initialize must run once after construction: it builds the table from the "tableCashMTD"
 * settings in params, lays out the date fields and buttons, and wires their listeners. It also
 * sets the range to run from the first of the server's current month to the server time. Pressing
 * Show calls loadLedger, which clears the table, disables Show and starts a CashLedgerFetchTask
 * thread that calls back buildLedgerUrl, httpGet and toDisplayDate and writes rows into
 * tableModel. Export writes the table's visible columns to a tab-separated file.
 */
package brarizo.trading.ui.report;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.model.Account;
import brarizo.trading.model.CashMTD;
import brarizo.trading.model.CashMTDDef;
import brarizo.trading.model.EQDefaultTableCellRender;
import brarizo.trading.ui.PortfolioPanel2;
import brarizo.trading.ui.speedorder.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CashLedgerPanel extends JPanel {

    /**
     * Package-private so that ShowButtonEnabler can turn it back on once a fetch ends.
     */
    JButton showButton;
    private DateField fromDateField;
    private DateField toDateField;
    private JButton exportButton;

    private Properties properties;
    private BrariZoContext session;
    private EQJideTable table;
    private Account account;
    /**
     * The date fields show the day first, while requestFormat puts the month first for the server
     * query, so the 5th of March reads 05/03 on screen and 03/05 in the request, each followed by
     * the year.
     */
    public static final SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat requestFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * log and tableModel are package-private because CashLedgerFetchTask uses them from its worker
     * thread.
     */
    Logger log = LoggerFactory.getLogger(this.getClass());
    TableDataStore tableModel;
    private Hashtable params;
    private PortfolioPanel2 accountSelector;

    /**
     * Only stores its arguments; the table, controls and session stay null until initialize runs.
     */
    public CashLedgerPanel(Hashtable params, PortfolioPanel2 acctSelector) {
        super(new BorderLayout());
        this.params = params;
        this.accountSelector = acctSelector;
    }

    /**
     * buildControls must run before the listeners are added, because it creates showButton,
     * exportButton and the date fields.
     */
    public void initialize(BrariZoContext session) {
        this.session = session;
        tableModel = new TableDataStore(CashMTDDef.getHeader(), false);
        table = createTable(tableModel, null, (Hashtable) params.get("tableCashMTD"), new EQDefaultTableCellRender());

        add(buildControls(), BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);

        showButton.addActionListener(new ShowCashLedgerListener(this));

        Calendar cal = Calendar.getInstance();
        cal.setTime(OrderIDGenerator.getServerTime());
        cal.set(Calendar.DATE, 1);

        fromDateField.setValue(cal.getTime());
        toDateField.setValue(OrderIDGenerator.getServerTime());
        exportButton.addActionListener(new ExportCashLedgerListener(this));
    }

    /**
     * The chooser is built on the first export and reused after that, so it keeps the folder last
     * browsed.
     */
    protected JFileChooser fileChooser = null;
    protected FileFilter fileFilter = null;

    /**
     * Writes a header line and then one line per table row, with cells separated by tabs, in the
     * table's current column order and skipping columns whose width is 0. Cancelling the dialog
     * writes nothing.
     */
    protected void exportToExcel() {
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
        String accountNo = "";
        int ret = fileChooser.showSaveDialog(this);
        if (ret == JFileChooser.APPROVE_OPTION) {
            String saveFileName = fileChooser.getSelectedFile().getAbsolutePath();
            // A name without ".xls" gets it appended, so "ledger" becomes "ledger.xls"; the check
            // is case-sensitive.
            if (!saveFileName.endsWith(".xls")) {
                saveFileName += ".xls";
            }
            EventList data = table.getEventList();
            int iMax = data.size();
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(saveFileName))) {
                Hashtable state = table.getLayoutState();

                // order gives the model column shown at each position and width gives the width at
                // that position, so order {2,0,1} with width {80,0,60} exports column 2 and then
                // column 1.
                int[] vpfOrder = (int[]) state.get("order");
                int[] vpfWidth = (int[]) state.get("width");

                String line = "";
                for (int i = 0; i < vpfOrder.length; i++) {
                    if (vpfWidth[i] != 0) {
                        line += CashMTDDef.getHeader().elementAt(vpfOrder[i]) + "\t";
                    }
                }
                writer.write(line + "\n");

                for (int i = 0; i < iMax; i++) {
                    CashMTD data1 = (CashMTD) data.get(i);
                    line = "";
                    for (int k = 0; k < vpfOrder.length; k++) {
                        if (vpfWidth[k] != 0) {
                            Object obj = data1.getData(vpfOrder[k]);
                            // A null cell is written as the text "null". Doubles go through
                            // formatAmount, Dates through formatDate, and anything else through
                            // toString.
                            if (obj == null) {
                                line += data1.getData(vpfOrder[k]) + "\t";
                            } else if (obj instanceof Double) {
                                line += formatAmount((Double) data1.getData(vpfOrder[k])) + "\t";
                            } else if (obj instanceof java.util.Date) {
                                line += formatDate((java.util.Date) data1.getData(vpfOrder[k])) + "\t";
                            } else {
                                line += data1.getData(vpfOrder[k]) + "\t";
                            }
                        }
                    }
                    writer.write(line + "\n");
                }
                // The try-with-resources closes the writer again, and a second close of a
                // BufferedWriter has no effect.
                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, "Export to " + saveFileName + " failed: " + ex.getMessage(), "Save Excel", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    private String formatDate(java.util.Date date) {
        if (date == null) {
            return "";
        } else {
            return dateFormat.format(date);
        }
    }
    private static NumberFormat amountFormat = FeedSettings.createNumberFormat("#,##0.00");

    /**
     * amountFormat uses the pattern #,##0.00, which gives two decimals with grouping. If format
     * throws, a null value yields "0" and any other value its toString.
     */
    private String formatAmount(Double value) {

        try {
            return amountFormat.format(value);
        } catch (Exception e) {
            if (value != null) {
                return value.toString();
            } else {
                return "0";
            }
        }
    }

    /**
     * Does nothing when no account is selected. Otherwise it clears the old rows before the thread
     * starts, sends the dates month first with the product code "ALL", and leaves Show disabled
     * until ShowButtonEnabler runs.
     */
    public void loadLedger() {
        Date dtFrom = (Date) fromDateField.getValue();
        Date dtTo = (Date) toDateField.getValue();
        String startDate = requestFormat.format(dtFrom);
        String endDate = requestFormat.format(dtTo);
        String acctNo = accountSelector.getAccountId();
        String productCode = "ALL";
        if (acctNo != null && !acctNo.isEmpty()) {
            showButton.setEnabled(false);
            tableModel.clearRows();
            Thread ledgerThread = new Thread(new CashLedgerFetchTask(this, acctNo, productCode, startDate, endDate));
            ledgerThread.start();
        }
    }

    /**
     * Reorders a "yyyy-MM-dd HH:mm:ss" timestamp to day/month/year and drops the time. A string
     * without the time part fails to parse; the method then prints the error and returns null. A
     * null argument makes parse throw NullPointerException, which is not caught here.
     */
    final String toDisplayDate(String sTanggal) {
        String sInputFormat = "yyyy-MM-dd HH:mm:ss";
        String sOutputFormat = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(sInputFormat);
        SimpleDateFormat outputFormat = new SimpleDateFormat(sOutputFormat);
        Date tanggal = null;
        String result = null;
        try {
            tanggal = inputFormat.parse(sTanggal);
            result = outputFormat.format(tanggal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the whole body with its line breaks removed, since readLine strips them. For an
     * error status, getInputStream throws IOException, which reaches the caller.
     */
    public String httpGet(String urlLink) throws IOException {
        String USER_AGENT = "Mozilla/5.0";
        URL url = new URL(urlLink);
        HttpURLConnection httpClient = (HttpURLConnection) url.openConnection();
        // optional default is GET
        httpClient.setRequestMethod("GET");

        //add request header
        httpClient.setRequestProperty("User-Agent", USER_AGENT);

        int responseCode = httpClient.getResponseCode();

        BufferedReader in = new BufferedReader(
                new InputStreamReader(httpClient.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();
        try {
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            in.close();
        }
        return response.toString();
    }

    /**
     * Needs the session set by initialize. The values are joined into the query string as given,
     * without URL encoding, so the month-first dates keep their slashes.
     */
    public String buildLedgerUrl(String accnId, String productId, String startDate, String endDate) {
        String channel = session.getTradingContext().getChannel();
        String versi = session.getTradingContext().getVersion();

        String urlServer = BrariZo.getServerUrl();
        String link = urlServer + "/cashLedger/" + channel + "/" + versi + "?accid=" + accnId + "&code=" + productId + "&startDate=" + startDate + "&endDate=" + endDate;
        log.info("link=" + link);
        return link;
    }

    /**
     * Creates showButton, exportButton and both date fields, so it must run before any of them is
     * used. The form is a single row: even columns 2 to 12 hold the From label, its field, the To
     * label, its field, Show and Export, with 2dlu gaps between them.
     */
    public JPanel buildControls() {
        showButton = new JButton("Show");
        exportButton = new JButton("Export Excell");

        fromDateField = CalendarFactory.createDateField();
        fromDateField.setDateFormat(displayFormat);
        toDateField = CalendarFactory.createDateField();
        toDateField.setDateFormat(displayFormat);
        JPanel result = new JPanel();
        FormLayout layout = new FormLayout(
                "2dlu, pref, 2dlu, 130px, 2dlu, pref, 2dlu, 130px,2dlu,100px,2dlu,130px,2dlu,150px,2dlu", // cols
                "2dlu, pref, 2dlu"); // rows

        PanelBuilder builder = new PanelBuilder(layout, result);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();
        int row = 2;

        builder.addLabel("From", cc.xy(2, row));
        builder.add(fromDateField, cc.xy(4, row));

        builder.addLabel("To", cc.xy(6, row));
        builder.add(toDateField, cc.xy(8, row));
        builder.add(showButton, cc.xy(10, row));
        builder.add(exportButton, cc.xy(12, row));

        return result;
    }

    /**
     * Reads the settings keys header, order, width, version, sortcolumn, sortascending, alignment,
     * font and sorted. sortcolumn and sortascending must be present because they are unboxed;
     * version and font may be absent.
     */
    protected EQJideTable createTable(TableDataStore dataSource, TableRowFilter filter, Hashtable table, TableCellRenderer crt) {
        EQJideTable jideTbl = new EQJideTable(dataSource, filter, (String[]) table.get("header"), (int[]) table.get("order"),
                (int[]) table.get("width"));
        jideTbl.setVersion((table.get("version") != null) ? (Integer) table.get("version") : null);
        jideTbl.sortByColumn(((Integer) table.get("sortcolumn")).intValue(), ((Boolean) table.get("sortascending")).booleanValue());
        jideTbl.setCellRenderer(crt);
        jideTbl.getTable().setRowSelectionAllowed(false);
        jideTbl.getTable().setShowGrid(false);
        jideTbl.getTable().setIntercellSpacing(new Dimension(0, 0));
        jideTbl.setHeaderAlignments((int[]) table.get("alignment"));
        // This overrides the false set a few lines above, so rows end up selectable.
        jideTbl.getTable().setRowSelectionAllowed(true);
        if (table.get("font") != null) {
            jideTbl.applyFont((Font) table.get("font"));
        }
        jideTbl.setSortedFlags((boolean[]) table.get("sorted"));
        return jideTbl;
    }
}
