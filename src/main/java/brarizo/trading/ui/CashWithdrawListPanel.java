/*
 * Dockable panel that lists money transactions for withdrawals, with date, status, account and
 * entry filters above a table. initComponents loads the saved layout first; createContent then
 * builds the controls and builds the table from that layout; saveState writes the table layout
 * back. Retrieve calls search, which sets the account and status filter rules, clears the shared
 * money-transaction store and runs SearchTask on a new thread to refill it from the server. Status
 * changes refilter the table through WithdrawTypeListener, and Save Excel writes the visible rows
 * to a tab-separated file.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.ui.AutoCompleteComboBox;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.MoneyTransRow;
import brarizo.trading.model.MoneyTransRowDef;
import brarizo.trading.model.UserProfile;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

import net.sf.nachocalendar.components.DateField;

public class CashWithdrawListPanel extends DockableChild {


    /**
     * Package-private fields are read directly by SearchTask and the listeners in this package;
     * the text of dateFrom and dateTo is sent to the server exactly as shown in the field.
     */
    DateField dateFrom;
    DateField dateTo;
    private DateField dateOther;
    AutoCompleteComboBox2 withdrawTypeCombo;
    AutoCompleteComboBox2 accountCombo;
    private JTextField filterField;
    AutoCompleteComboBox2 entryByCombo;
    private JTextField spareTextField1;
    private JTextField spareTextField2;
    private JTextField spareTextField3;
    private JTextField spareTextField4;
    private JTextField spareTextField5; 
    ListEventPanel moneyTransTable; 
    /**
     * Used by the date fields and by describeRow; export uses displayDateFormat, which has the
     * same pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Whole-number pattern used by describeRow; export uses amountExportFormat, which keeps two
     * decimals.
     */
    private static NumberFormat amountFormat = FeedSettings.createNumberFormat("#,##0 ");

    private JButton addButton;
    private JButton editButton;
    private JButton viewButton;
    JButton deleteButton;
    JButton retrieveButton;
    private JButton saveExcelButton;
    /**
     * Each row holds a code and a label, and the combo's selected index picks the row, so the
     * combo and the model must keep the same order.
     */
    VectorTableModel withdrawTypeModel;
    VectorTableModel entryByModel;
    private Properties settings; 

    /**
     * Holds the account and status FilterRule values that the table applies; it must exist before
     * createTable is called.
     */
    MoneyTransFilter filters;

    /**
     * Created on the first export and then reused for later exports.
     */
    protected JFileChooser fileChooser = null;
    protected FileFilter fileFilter = null;

    private static NumberFormat amountExportFormat = FeedSettings.createNumberFormat("#,##0.00");

    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * The name property is the key under which initComponents reads the layout and saveState
     * writes it.
     */
    public CashWithdrawListPanel(String frame) {
        super("Cash Withdraw List", frame);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.client.cashwithdraw.list");
    }

    private String formatAmount(Double val) {
        return amountFormat.format(val);
    }

    @Override
    protected void createContent() {
        // The models are built first because the combos are constructed on them.
        initWithdrawTypeModel();
        initEntryByModel();
        // The account rule starts at All and the status rule starts empty; search and
        // WithdrawTypeListener later replace both values.
        filters = new MoneyTransFilter(null);
        filters.setFilterValue("All","account");
        filters.setFilterValue("","status");
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

        dateFrom = new DateField();
        dateFrom.setDateFormat(dateFormat);

        dateTo = new DateField();
        dateTo.setDateFormat(dateFormat);

        dateOther = new DateField();
        dateOther.setDateFormat(dateFormat);

        withdrawTypeCombo = new AutoCompleteComboBox2(withdrawTypeModel, 2, false);

        entryByCombo = new AutoCompleteComboBox2(entryByModel, 2, false);

         // The account choices are All, followed by column 0 of each cached AccountCombo in cache
         // order.
         Collection clients = TradingTableRegistry.cachedListA;
                Vector accountlist = new Vector ();
                accountlist.add("All");

                clients.stream().forEach((client) -> {
                    AccountCombo combo = (AccountCombo) client;
                    accountlist.add(combo.getData(0).toString());
                });
                
                accountCombo = new AutoCompleteComboBox(accountlist,0, true);

        filterField = new JTextField();

        addButton = new JButton("Add");
        editButton = new JButton("Edit");
        viewButton = new JButton("View");
        deleteButton = new JButton("Delete");
        retrieveButton = new JButton("Retrieve");
        saveExcelButton = new JButton("Save Excell");


        JPanel panel = new JPanel();
        // Labels sit in columns 1, 5 and 9 and fields in 3, 7 and 11; the buttons take columns 13
        // to 23, and xywh with height 4 makes each one span rows 2 to 5.
        FormLayout layout = new FormLayout("pref,2dlu,120px,2dlu,pref,2dlu,120px,2dlu,pref,2dlu,150px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,4dlu,pref,4dlu,pref", "2dlu,pref,2dlu,pref,2dlu,pref");
        PanelBuilder builder = new PanelBuilder(layout, panel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();
        int currentRow = 2;        
        builder.addLabel("Date From", cc.xy(1, currentRow));
        builder.add(dateFrom, cc.xy(3, currentRow));
        builder.addLabel("Date To", cc.xy(5, currentRow));
        builder.add(dateTo, cc.xy(7, currentRow));
        builder.addLabel("Withdraw type", cc.xy(9, currentRow));
        builder.add(withdrawTypeCombo, cc.xy(11, currentRow));

        currentRow += 2;
        builder.addLabel("Account", cc.xy(1, currentRow));
        builder.add(accountCombo, cc.xy(3, currentRow));
        builder.addLabel("Entry By", cc.xy(5, currentRow));
        builder.add(entryByCombo, cc.xy(7, currentRow));

        builder.add(addButton, cc.xywh(13, 2, 1, 4));
        builder.add(deleteButton, cc.xywh(15, 2, 1, 4));
        builder.add(editButton, cc.xywh(17, 2, 1, 4));
        builder.add(retrieveButton, cc.xywh(21, 2, 1, 4));
       builder.add(saveExcelButton, cc.xywh(23, 2, 1, 4));

        // Relies on this.layout already holding the table definition set by initComponents; the
        // table shows the shared money-transaction store through filters.
        moneyTransTable = createTable(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.MONEY_TRANS_KEY),filters, (Hashtable)this.layout.get("table") ,
                MoneyTransRowDef.render);
        moneyTransTable.hideColumns(MoneyTransRowDef.defaultColumnHide);
       contentPanel.add(panel, BorderLayout.NORTH);
        contentPanel.add(moneyTransTable, BorderLayout.CENTER);


        // Both combos are set to All before any item listener is attached, so this selection fires
        // none of them.
        withdrawTypeCombo.setSelectedIndex(0); 
        entryByCombo.setSelectedIndex(0);

        // Listeners are attached last, once every field they read exists.
        saveExcelButton.addActionListener(new ExportAction(this));
        addButton.addActionListener(new CashWithdrawListener(this)); 
        retrieveButton.addActionListener(new TableRefreshListener(this));
        editButton.addActionListener(new WithdrawEditListener(this));
        deleteButton.addActionListener(new DeleteWithdrawListener(this));
        accountCombo.getEditorField().addFocusListener(new ClientFocusListener(this));
        accountCombo.addItemListener(new SelectionChangeListener(this)); 
        accountCombo.addActionListener(new AccountComboActionListener(this));
        entryByCombo.addItemListener(new ByComboListener(this));
        withdrawTypeCombo.addItemListener(new WithdrawTypeListener(this));
    }

    /**
     * Returns null for All, which means no status rule at all; otherwise it fills a Vector from
     * the selected code using the | separator. Example: index 2 gives code 2|5, which is handed to
     * TradeUtils.splitIntoVector. With no selection the index is -1, so code 1 is used.
     */
    Vector getStatusFilter()
    {
        Vector vStatus = new Vector();
        String status = null;                
        if (withdrawTypeCombo.getSelectedIndex() == 0) {
            vStatus = null; // no status filter for "All"
        } else {
                status = "1";
            int index = withdrawTypeCombo.getSelectedIndex();
            if (index >= 0) status = ((MappingRow)withdrawTypeModel.getSourceAt(index)).getCode();
            TradeUtils.splitIntoVector(status, "|", vStatus);
        System.out.println("filter statusnya adalah: "+vStatus.size());
        }
        return vStatus;
    }
    /**
     * Builds three lines of text, holding the date, the trading id and the amount, from the row's
     * underlying data.
     */
    String describeRow(MoneyTransRow row) {
        StringBuilder sb = new StringBuilder();
        sb.append("Date            : "+dateFormat.format(row.getRealPojoData().getCmydate())+"\n");
        sb.append("TradingID    :  "+row.getRealPojoData().getCacid().getTradingid()).append("\n");
        sb.append("Value           :  "+formatAmount(row.getRealPojoData().getCmyvalue()));
        return sb.toString();
    }

    
    @Override
    public void show () {
        super.show();
    }

    /**
     * Looks up the user profile row that has a fixed key in column 2, and compares its profile id,
     * upper-cased, with CUSTOMER.
     */
    public boolean isCustomer () {
        return ((UserProfile)((BrariZoContext)windowManager).getTradingContext().getTables().getStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"}, new int[]{2})).getProfileId().toUpperCase().equals("CUSTOMER");
    }

    /**
     * Same lookup as isCustomer, but returns the literal text null when no row matches.
     */
    public String getProfileName() {
        UserProfile u = (UserProfile)((BrariZoContext)windowManager).getTradingContext().getTables().getStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"}, new int[]{2});
        return (u!=null) ?u.getProfileId().toUpperCase():"null";
    }

    /**
     * Same lookup as isCustomer, but compares with SALES.
     */
    public boolean isSales () {
        return ((UserProfile)((BrariZoContext)windowManager).getTradingContext().getTables().getStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"}, new int[]{2})).getProfileId().toUpperCase().equals("SALES");
    }

    /**
     * Disables Retrieve for the search. Blank or All account text sets the account rule to null,
     * so there is no account filter; any other text is trimmed and upper-cased, so " ab12 "
     * filters on AB12.
     */
    public void search (){        
        retrieveButton.setEnabled(false);
        ((FilterRule) filters.getFilterValue("account")).setValue((accountCombo.getEnteredText().trim().equals("") || accountCombo.getEnteredText().trim().equals("All"))? null:accountCombo.getEnteredText().trim().toUpperCase());
    String status = "1";
                int index = withdrawTypeCombo.getSelectedIndex();
                if (index >= 0) status = ((MappingRow)withdrawTypeModel.getSourceAt(index)).getCode();
    ((FilterRule) filters.getFilterValue("status")).setValue(getStatusFilter());
    ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.MONEY_TRANS_KEY).clearRows();
        // The store is cleared before the thread starts, so old rows are gone; the HTTP call in
        // SearchTask then runs off the event thread.
        new Thread(new SearchTask(this)).start(); 
    }
    
    /**
     * Five rows in combo order. All has an empty code, and On Progress uses 2|5 so that two server
     * codes share one entry; statusLabel maps the codes back to these same labels.
     */
    private void initWithdrawTypeModel() {
        
        withdrawTypeModel = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
        String[] code = new String[]{"","1","2|5","3","0"};
        String[] mapping = new String[]{"All","New Request","On Progress","Done","Reject"};
        Vector vi = new Vector(10);
        for (int i =0; i < code.length ; i++ ) {
            MappingRow mappingRow = new MappingRow();
            mappingRow.setCode(code[i]);
            mappingRow.setName(mapping[i]);
            mappingRow.setMapping(mapping[i]);
            vi.addElement(MappingTableSupport.createRows(mappingRow));
        }
        withdrawTypeModel.upsertRows(vi, false, false);
    }

    /**
     * Three entries, All, Online and Offline, with the codes empty, 1 and 2.
     */
    private void initEntryByModel() {
        
        entryByModel = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
        String[] code = new String[]{"","1","2"};
        String[] mapping = new String[]{"All","Online","Offline"};
        Vector vi = new Vector(10);
        for (int i =0; i < code.length ; i++ ) {
            MappingRow mappingRow = new MappingRow();
            mappingRow.setCode(code[i]);
            mappingRow.setName(mapping[i]);
            mappingRow.setMapping(mapping[i]);
            vi.addElement(MappingTableSupport.createRows(mappingRow));
        }
        entryByModel.upsertRows(vi, false, false);
    }



    /**
     * Nothing is loaded here; rows arrive only through search.
     */
    @Override
    public void loadData() {
    }

    /**
     * Writes the rows the table currently shows to a file with the .xls extension, as
     * tab-separated text with a header line. Columns follow the table's order array, and any
     * column whose width is 0 is skipped: order {0,6,3} with width {80,0,60} writes columns 0 and
     * 3.
     */
    protected void exportToExcel() {
        if (fileChooser == null) {
        fileFilter = new FileExtensionFilter(this);
        ((FileExtensionFilter)fileFilter).addExtension("xls");
        ((FileExtensionFilter)fileFilter).setDescription(" Microsoft Excel ");
        fileChooser = new JFileChooser(new File("C:\\"));
        fileChooser.setFileFilter(fileFilter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setDialogTitle("Save Order to....");
        fileChooser.setDialogType(fileChooser.SAVE_DIALOG);
        }
        String filepath = "";
        int returnVal = fileChooser.showSaveDialog(contentPanel);
        if (returnVal == fileChooser.APPROVE_OPTION) {
            filepath = fileChooser.getSelectedFile().getAbsolutePath();
            // "report" becomes "report.xls", while "report.xls" is left unchanged.
            if (!filepath.endsWith(".xls")) {
                filepath = filepath + ".xls";
            }
            EventList eventlist = moneyTransTable.getRowList();
            int size = eventlist.size();
            try (BufferedWriter buff = new BufferedWriter(new FileWriter(filepath))) {
                Hashtable htt = moneyTransTable.getTableProperties();
                int order[] = (int[])htt.get("order");
                int width[] = (int[])htt.get("width");
                String rowtext = "";
                for (int i = 0; i < order.length; i++) {
                    if (width[i] != 0) rowtext = rowtext + MoneyTransRowDef.getHeader().elementAt(order[i]) + "\t";
                }
                buff.write(rowtext + "\n");
                for (int i = 0; i < size; i++) {
                    MoneyTransRow gen = (MoneyTransRow)eventlist.get(i);
                    rowtext = "";
                    for (int j = 0; j < order.length; j++) {
                        if (width[j] != 0) {
                            // Columns 6, 7 and 8 are written as two-decimal amounts; 10, 11 and 17
                            // as dd/MM/yyyy dates; 13 as its status label; every other column as
                            // its toString text.
                            switch (order[j]) {
                                case 6:
                                    rowtext = rowtext + formatAmountExport((Double)gen.getData(order[j])) + "\t";
                                    break;
                                case 7:
                                    rowtext = rowtext + formatAmountExport((Double)gen.getData(order[j])) + "\t";
                                    break;
                                case 8:
                                    rowtext = rowtext + formatAmountExport((Double)gen.getData(order[j])) + "\t";
                                    break;
                                case 11:
                                    rowtext = rowtext + formatDate((Date)gen.getData(order[j])) + "\t";
                                    break;
                                case 10:
                                    rowtext = rowtext + formatDate((Date)gen.getData(order[j])) + "\t";
                                    break;
                                default:
                                    rowtext = rowtext + gen.getData(order[j]) + "\t";
                                    break;
                                case 13:
                                    rowtext += statusLabel((String) gen.getData(order[j])) + "\t";
                                    break;
                                case 17:
                                    rowtext = rowtext + formatDate((Date)gen.getData(order[j])) + "\t";

                            }
                        }
                    }
                    buff.write(rowtext + "\n");
                }
                buff.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including an I/O error, is shown to the user together with the
                // target path.
                JOptionPane.showMessageDialog(contentPanel, "Export to " + filepath + " failed: " + ex.getMessage(), "Save Excel", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The Double goes to the format(Object) overload, so a null value throws and lands in the
     * catch; null then exports as 0, and any other value that cannot be formatted exports as its
     * toString text.
     */
    private String formatAmountExport(Double val) {
        try {
            return amountExportFormat.format(val);
        } catch (Exception ex) {
            if (val != null)
                return val.toString();
            else return "0";
        }
    }

    /**
     * Codes 1, 2 or 5, and 3 give New Request, On Progress and Done; any other code, such as 0, is
     * labelled Reject.
     */
    public String statusLabel (String code) {
        return (code.equals("1")) ? "New Request": (code.equals("5") || code.equals("2")) ? "On Progress" : (code.equals("3")) ? "Done":"Reject";
    }   

    /**
     * A null date exports as empty text.
     */
    private String formatDate(Date dt) {
        if (dt == null) return "";
        else return displayDateFormat.format(dt);
    }

    /**
     * Loads the saved layout by panel name. A saved table with no version, or with a version other
     * than MoneyTransRowDef's current one, is replaced by the current definition: saved 3 against
     * current 4 resets column order and widths. When no size is saved, a centred 1200x400 window
     * is used.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable)TradingSetting.getLayoutValue((String) getProperty("name"));
        if (layout == null) {
                layout = new Hashtable();
                layout.put("table",MoneyTransRowDef.getTableDef());
        }
        else {
            Hashtable tbl = (Hashtable)layout.get("table");

            Integer versioncompare = (Integer)tbl.get("version");

            Integer versioncurrent = (Integer)MoneyTransRowDef.getTableDef().get("version");

            if (tbl.containsKey("version") == false) {
                tbl.put("version", versioncurrent);
                layout.put("table",MoneyTransRowDef.getTableDef());
            }
            else {
                logger.info("versioncomp="+versioncompare+":versioncurrent="+versioncurrent);
                if (versioncompare.equals(versioncurrent) == false) { 
                    layout.put("table", (Hashtable)MoneyTransRowDef.getTableDef());
                }
            }
        }
        if (layout.get("size") == null){
            Point pt = Utils.centeredLocation(new java.awt.Dimension(1200,400));
                    layout.put("size",new Rectangle(pt.x, pt.y, 1200, 400));
        }
    }

    @Override
    public void refresh() {
            
    }

    /**
     * Stores the table's current properties under the panel name, so the next initComponents can
     * restore them.
     */
    @Override
    public void saveState() {
        layout.put("table", moneyTransTable.getTableProperties());
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }
    
    
    
}
