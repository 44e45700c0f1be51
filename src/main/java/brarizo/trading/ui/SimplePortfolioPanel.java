/*
 * Shows one trading account's portfolio as a filtered table, with a grid of account figures above
 * it and T+1/T+2 settlement values below it. It also opens buy or sell order entry from a popup
 * menu and exports the holdings to PDF through a compiled JasperReports template. initComponents
 * loads or resets the saved layout, and createContent uses that layout to build the table, combos,
 * key bindings and filter. createContent then selects the first cached account and clicks Refresh.
 * Typing or choosing an account feeds onAccountChanged, which refilters the shared portfolio
 * store, and fillAccountInfo posts the matching Account to the labels on the event thread. show
 * and dispose add and remove the feed-queue listener, detach and destroy add and remove the
 * trading listener, and deactivate reloads account and portfolio data behind the refreshing flag.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.UIMasterDocking;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.report.Report;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.menu.api.MenuView;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.history.ReportDataSource;
import brarizo.trading.history.SimpleExtensionFilter;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.UserProfile;
import brarizo.ui.ValidatedNumericField;
import com.brarizo.ux.ui.AutoCompleteComboBox;
import com.brarizo.ux.ui.AutoCompleteComboBase;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * A dockable view that listens to a feed queue (FeedUpdateListener) and to trading menu events
 * (MenuView). Most fields stay null until initComponents and createContent have run, so layout,
 * table and combo access must come after them.
 */
public class SimplePortfolioPanel extends DockableChild
        implements FeedUpdateListener, MenuView {

    /**
     * Table over the shared portfolio data store, filtered by accountFilter. createContent
     * replaces its selection model with a SelectedRowsModel, and getSelectedPortfolios casts to
     * that type.
     */
    ListEventPanel portfolioTable;

    /**
     * Its items are the first data column of each AccountCombo in
     * TradingTableRegistry.cachedListA. Its entered text sets accountCode and the filter, heads
     * the PDF report and picks the account that deactivate reloads.
     */
    AutoCompleteComboBox accountCombo;
    AutoCompleteComboBox stockCombo;
    JButton refreshButton;
    private JButton printButton;
    private Font labelFont;

    Thread worker;

    /**
     * Summary values show "0" and settlement values show "-" until account data is written into
     * them.
     */
    JLabel begNetAcLabel = new JLabel("0");
    JLabel netAcLabel = new JLabel("0");
    JLabel creditLimitLabel = new JLabel("0");
    JLabel availableLimitLabel = new JLabel("0");
    JLabel tradingLimitLabel = new JLabel("0");
    JLabel marketValueLabel = new JLabel("0");
    JLabel cashRdnLabel = new JLabel("0");
    JLabel openBuyLabel = new JLabel("0");
    JLabel openSellLabel = new JLabel("0");
    JLabel withdrawalLabel = new JLabel("0");
    JLabel crPrLabel = new JLabel("0");
    JLabel marketValueRaLabel = new JLabel("0");
    JLabel depositLabel = new JLabel("0");
    JLabel matchedBuyLabel = new JLabel("0");
    JLabel matchedSellLabel = new JLabel("0");
    private JLabel shortSellLabel = new JLabel("0");
    private JLabel doneShortLabel = new JLabel("0");
    JLabel totalAssetLabel = new JLabel("0");
    JLabel profileLabel = new JLabel("");
    private JLabel emptyLabel1 = new JLabel("");
    JLabel emptyLabel2 = new JLabel("");
    JLabel topUpFeeLabel = new JLabel("");
    
    
    JLabel t1BegBalLabel = new JLabel("-");
    JLabel t2BegBalLabel = new JLabel("-");

    JLabel t1PayableLabel = new JLabel("-");
    JLabel t2PayableLabel = new JLabel("-");

    JLabel t1ReceivableLabel = new JLabel("-");
    JLabel t2ReceivableLabel = new JLabel("-");

    JLabel t1EndBalanceLabel = new JLabel("-");
    JLabel t2EndBalanceLabel = new JLabel("-");
    
    /**
     * Row filter shared with the table. createContent starts it with an empty "account" rule and a
     * "filterTotal" rule of "1", and onAccountChanged updates the account rule.
     */
    private PortfolioRowFilter accountFilter;

    /**
     * Trimmed, upper-cased account code from the last onAccountChanged call. fillAccountInfo looks
     * the account up by this value, so it stays empty until the account combo changes.
     */
    String accountCode = "";


    /**
     * createContent sets DOWN rounding on this format, so with the #,##0 pattern a value such as
     * 1234.9 is shown as 1,234 rather than rounded up.
     */
    NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0");
    private NumberFormat floorIntegerFormat = FeedSettings.createFloorNumberFormat("#,##0");
    NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy");
    private JMenuItem buyMenuItem;
    private JMenuItem sellMenuItem;
    /**
     * Built on the first exportPdf call and then kept, so later exports reuse the same chooser and
     * its last folder.
     */
    protected JFileChooser fileChooser = null;
    private SimpleExtensionFilter pdfFilter;

    /**
     * Guard for deactivate. While it is true, deactivate returns at once, and destroy resets it to
     * false.
     */
    boolean refreshing = false;

    /**
     * The key "ui.trading.pf.simple" is stored as the "name" property, and initComponents and
     * saveState use it to load and save this view's layout.
     */
    public SimplePortfolioPanel(String code) {
        super("Simple Portfolio", code);
        this.type = DockableChild.TYPE_DEFAULT;
        this.setProperty("name", "ui.trading.pf.simple");
    }

    @Override
    public void loadData() {
        // Defers FocusTableTask2 to the Swing event thread so it runs after the current event has
        // finished.
        SwingUtilities.invokeLater(new FocusTableTask2(this));
    }

    /**
     * Builds the popup shared by the table. It must run before the table exists because
     * createContent adds popupMenu to the table right after creating it.
     */
    @Override
    protected void afterInit() {
        popupMenu = new JPopupMenu();
        // The "Properties" item is backed by RefreshListAction. The buy and sell items carry
        // action commands "buyOrder" and "sellOrder" for their actions to tell apart.
        JMenuItem refresh = new JMenuItem(new RefreshListAction(this));
        refresh.setText("Properties");
        buyMenuItem = new JMenuItem(new BuyOrderAction(this));
        sellMenuItem = new JMenuItem(new SellOrderAction(this));
        buyMenuItem.setText("Buy Order");
        buyMenuItem.setActionCommand("buyOrder");
        sellMenuItem.setText("Sell Order");
        sellMenuItem.setActionCommand("sellOrder");
        popupMenu.add(buyMenuItem);
        popupMenu.add(sellMenuItem);
        popupMenu.add(refresh);
    }

    /**
     * Opens the order entry view for the first selected holding, passing TYPE, STOCK, ACCID and
     * LOT in a parameter map. The same BuyOrder action is checked for both buy and sell requests.
     */
    protected void openEntryOrder(String type) {
        TradingManager app = (TradingManager) windowManager;
        // When the BuyOrder menu action is disabled, no order view opens and the "ui.pin" view is
        // shown instead.
        if (app.getSettings().getAction(TradingMenu.BuyOrder).isEnabled()) {
            HashMap params = new HashMap(2);
            params.put("TYPE", type);
            Vector selectedPF = getSelectedPortfolios();
            // With no row selected, nothing is shown at all, not even an empty order form.
            if (selectedPF.size() > 0) {
                Portfolio pf = (Portfolio) selectedPF.get(0);
                params.put("STOCK", pf.getStock());
                params.put("ACCID", pf.getTradingId());
                // The match is exact and case-sensitive: "SELL" pre-fills the lot with the
                // holding's available lot, and any other type, such as "BUY", gets a lot of 0.
                if (type.contentEquals("SELL")) {
                    params.put("LOT", pf.getAvailbaleLot());
                } else {
                    params.put("LOT", new Double(0));
                }
                app.getViewManager().showViewWithParam("ui.trading.entryorder", params);
            }
        } else {
            app.getViewManager().showView("ui.pin");
        }
    }

    /**
     * Turns the selected row indices (Integer values) from the custom selection model into
     * Portfolio rows, in the order the model returns them. It returns an empty vector when nothing
     * is selected.
     */
    public Vector getSelectedPortfolios() {
        Vector rows =
                ((SelectedRowsModel) this.portfolioTable.getTable()
                .getSelectionModel()).getSelectedRows();
        Vector arr = new Vector(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            Portfolio p =
                    (Portfolio) this.portfolioTable.
                    getRow(((Integer) rows.elementAt(i)).intValue());
            arr.addElement(p);
        }
        return arr;
    }

    @Override
    protected void createContent() {
        // Runs first so that popupMenu exists when it is attached to the table below.
        afterInit();

        labelFont = new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 12);

        this.integerFormat.setRoundingMode(RoundingMode.DOWN);
        // The "account" rule starts empty, so no account is chosen until onAccountChanged runs.
        // "filterTotal" is set to "1" before the table is built.
        this.accountFilter = new PortfolioRowFilter(this.form);
        ((FilterRule) this.accountFilter.getFilterValue("account")).setValue("");
        ((FilterRule) this.accountFilter.getFilterValue("filterTotal")).
                setValue("1");

        // The table is bound to the PORTFOLIO_KEY store through accountFilter and uses the "table"
        // layout entry. initComponents guarantees that entry is present, so it must run before
        // this.
        this.portfolioTable =
                createTable(((BrariZoContext) this.windowManager).
                getTradingContext().getDataStore(
                TradingTableRegistry.PORTFOLIO_KEY), this.accountFilter,
                (Hashtable) this.layout.get(
                "table"), PortfolioDef.render);
        this.portfolioTable.getTable().add(this.popupMenu);
        this.portfolioTable.hideColumns(PortfolioDef.columnhidedetail);
        // The selection model is swapped before single-selection mode is set, so the mode applies
        // to the new model that getSelectedPortfolios reads.
        this.portfolioTable.getTable().setSelectionModel(new SelectedRowsModel());
        this.portfolioTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.portfolioTable.getTable().addMouseListener(new TableInfoMouseListener(this));

        this.portfolioTable.getTable().setShowGrid(false);

        this.refreshButton = new JButton("Refresh");
        this.printButton = new JButton("Print PDF");

        Vector vctrCachedListA = new Vector();
        // Only the first data column of each AccountCombo becomes an account item. The stock combo
        // below gets the raw cachedListA entries.
        TradingTableRegistry.cachedListA.stream().forEach(e -> {
            vctrCachedListA.add(((AccountCombo) e).getData(0).toString());
        });

        this.accountCombo = new AutoCompleteComboBox(vctrCachedListA, 0, true);
        this.stockCombo = new AutoCompleteComboBox(TradingTableRegistry.cachedListA, 20, true);
        JPanel leftTopPanel = new JPanel();

        // Columns 2, 4, 6, 8 and 10 hold the label, account combo, stock combo, Refresh and Print
        // PDF. The final growing column takes up the extra width.
        FormLayout form =
                new FormLayout(
                "1dlu,pref,2dlu,100px,2dlu,170px,2dlu,pref,2dlu,pref,2dlu,fill:pref:grow",
                "1dlu,pref,1dlu");

        PanelBuilder comp = new PanelBuilder(form, leftTopPanel);
        CellConstraints cc = new CellConstraints();

        comp.setBorder(new EmptyBorder(0, 0, 0, 0));

        comp.add(new JLabel("Account"), cc.xy(2, 2));
        comp.add(this.accountCombo, cc.xy(4, 2));
        comp.add(this.stockCombo, cc.xy(6, 2));
        comp.add(this.refreshButton, cc.xy(8, 2));
        comp.add(printButton, cc.xy(10, 2));

        JPanel leftContentPanel = new JPanel(new BorderLayout());
        leftContentPanel.add(leftTopPanel, BorderLayout.NORTH);
        leftContentPanel.add(createSummaryPanel(), BorderLayout.CENTER);

        this.contentPanel = new JSkinPnl(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        this.contentPanel.add(this.portfolioTable, BorderLayout.CENTER);
        this.contentPanel.add(leftContentPanel, BorderLayout.NORTH);
        this.contentPanel.add(createSettlementPanel(), BorderLayout.SOUTH);

        // refresh touches the table viewport and font, so it has to run after portfolioTable has
        // been created.
        refresh();

        this.accountCombo.getEditorField().addFocusListener(new SelectAllOnFocusListener(this));
        this.accountCombo.addActionListener(new EnterKeyActionListener(this));
        this.accountCombo.addItemListener(new ItemSelectionListener(this));

        this.stockCombo.getEditorField().addFocusListener(new SecondFieldSelectAllListener(this));
        this.stockCombo.addActionListener(new EnterKeyListener(this));
        this.stockCombo.addItemListener(new ItemFirstListener(this));

        // The order matters: bindComboKeys runs after bindKeys on the same editor fields and
        // replaces their "enterAction" entry, so Enter in either combo resolves to
        // AccountComboSelectAction.
        bindKeys(this.accountCombo.getEditorField());
        bindKeys(this.stockCombo.getEditorField());
        bindComboKeys(this.accountCombo);
        bindComboKeys(this.stockCombo);

        this.refreshButton.addActionListener(new RefreshPortfolioListener(this));
        this.printButton.addActionListener(new ReloadListListener(this));

        ((BrariZoContext) this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new TableChangeListener2(this));

        // If the cached account list is empty, nothing is selected and no refresh is clicked.
        // Otherwise both combos select item 0 and the Refresh button's listener fires at once.
        int index = -1;
        if (TradingTableRegistry.cachedListA.size() > 0) {
            index = 0;
        }
        if (index == 0) {
            this.accountCombo.setSelectedIndex(index);
            this.stockCombo.setSelectedIndex(index);
            this.refreshButton.doClick();
        }
    }

    /**
     * Maps Escape, Enter, F6 and Shift+Tab to action names while the component has focus. Only the
     * F6, Enter and Shift+Tab names get actions here.
     */
    void bindKeys(JComponent comb) {
        InputMap inputMap = comb.getInputMap(JComponent.WHEN_FOCUSED);
        //Key Bindings
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
        
        
        //Action Bindings        
        comb.getActionMap().put("clientAction", new FocusAccountComboAction(this, "clientAction"));
        comb.getActionMap().put("enterAction", new AccountEnterKeyAction(this, "enterAction"));
        comb.getActionMap().put("shiftTabAction", new AccountTabFocusAction(this, "shiftTabAction"));
    }

    /**
     * Shows a modal-style skin dialog listing each status code found in the status string, each
     * with its description from StockInfoRenderer.statusDescriptions.
     */
    public void showNotasiInfo(Component comb, String status) {
        String strStatus[] = StockInfoRenderer.getStatusCodes(status);

        final JButton btnClose = new JButton("Close");
        JTextArea textArea2 = new JTextArea("", 50, 5);
        textArea2.setEditable(false);
        textArea2.setBackground(Color.white);
        textArea2.setLineWrap(true);
        textArea2.setWrapStyleWord(true);
        textArea2.setFont(new Font("Dialog", Font.PLAIN, 12));
        StringBuffer sbStatus = new StringBuffer();
        // Empty tokens are skipped. Each remaining code becomes "(code) description" followed by a
        // blank line.
        for (String tkn : strStatus) {
            if (!tkn.isEmpty()) {
                String prmStatus = (String) StockInfoRenderer.statusDescriptions.get(tkn);
                sbStatus.append("(" + tkn + ") " + prmStatus);
                sbStatus.append("\n\n");
            }
        }
        textArea2.setText(sbStatus.toString());
        textArea2.setBackground(Color.white);
        textArea2.setForeground(Color.BLACK);
        textArea2.setLineWrap(true);
        textArea2.setWrapStyleWord(true);
        // The font and colours set here replace the ones set when the area was created, so Verdana
        // is the font that is shown.
        textArea2.setFont(new Font("Verdana", Font.PLAIN, 12));

        JScrollPane scorllbar = new JScrollPane(textArea2, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JPanel p = new JPanel();

        FormLayout form =
                new FormLayout(
                "pref,2dlu,150px,2dlu,pref,2dlu,150px",
                "2dlu,250px,3dlu,pref,3dlu");
        PanelBuilder build = new PanelBuilder(form, p);
        CellConstraints cc = new CellConstraints();

        // The scroll pane spans all seven columns of the 250px row, and the Close button spans
        // columns 3 to 7 of the row below.
        build.add(scorllbar, cc.xyw(1, 2, 7));
        build.add(btnClose, cc.xyw(3, 4, 5));
        JSkinPnl pnl = new JSkinPnl(new BorderLayout());
        pnl.add(p, BorderLayout.CENTER);
        JSkinDlg dlg = new JSkinDlg(this.form, "Notasi Information");
        // The window is hidden rather than disposed on close. DialogCloseAdapter2 and the Close
        // button's listener deal with the dialog afterwards.
        dlg.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);

        ImageIcon img =
                new ImageIcon(brarizo.application.BrariZo.class.getResource("icon.png"));
        dlg.setIconImage(img.getImage());

        dlg.setResizable(false);
        dlg.setContent(pnl);
        dlg.pack();
        dlg.addWindowListener(new DialogCloseAdapter2(this, dlg));
        btnClose.addActionListener(new DialogCloseListener6(this, dlg));
        TradeUtils.centerComponent(dlg);
        dlg.show();
    }

    /**
     * Lets Tab and Enter in a combo's editor run this panel's actions instead of the default focus
     * and combo handling.
     */
    private void bindComboKeys(AutoCompleteComboBase cmboBox) {
        // Focus traversal keys are turned off because the focus manager would otherwise use Tab to
        // move focus before the "tabAction" binding could see it.
        cmboBox.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        cmboBox.getEditorField().getInputMap(JComponent.WHEN_FOCUSED).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        cmboBox.getEditorField().getActionMap().put("tabAction", new AccountFirstComboAction(this, "tabAction"));
        // This replaces the "enterAction" that bindKeys put into the same editor field's action
        // map earlier.
        cmboBox.getEditorField().getActionMap().
                put("enterAction", new AccountComboSelectAction(this, "enterAction"));
    }

    /**
     * Asks for a target file, then fills the portfolio report template with the given rows and
     * writes it as PDF. A cancelled dialog returns without doing anything.
     */
    public void exportPdf(List list) {
        // The chooser starts in C:\ and offers only the PDF filter, because the accept-all filter
        // is turned off.
        if (this.fileChooser == null) {
            this.pdfFilter = new SimpleExtensionFilter();
            this.pdfFilter.addExtension("pdf");
            this.pdfFilter.setDescription(" PDF Format ");
            this.fileChooser = new JFileChooser(new File("C:\\"));
            this.fileChooser.setFileFilter(this.pdfFilter);

            this.fileChooser.setAcceptAllFileFilterUsed(false);
            this.fileChooser.setDialogTitle("Save Order to....");
            this.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        }
        String fileName = "";
        int returnVal = this.fileChooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            fileName = this.fileChooser.getSelectedFile().getAbsolutePath();
            // The check is case-sensitive, so "holdings" becomes "holdings.pdf" while
            // "holdings.PDF" becomes "holdings.PDF.pdf".
            if (!fileName.endsWith(".pdf")) {
                fileName = fileName + ".pdf";
            }
        } else {
            return;
        }
        try {
            HashMap params = new HashMap();
            ((BrariZoContext) this.windowManager).getTradingContext().getConnection().refreshServerTime();
            String userId = ((BrariZoContext) this.windowManager).getFeedContext().getUserName().toUpperCase();

            String accId = this.accountCombo.getEnteredText();
            params.put("P_COMPANY", "Sample Brokerage Ltd.");
            // The header reads as the upper-cased feed user name, " - ", and the account text
            // exactly as typed, for example "TRADER1 - abc01".
            params.put("P_INFOUSR", userId + " - " + accId);
            ReportDataSource source = new ReportDataSource(buildReportRows(list));
            // The compiled template is read from the Report class's package. try-with-resources
            // closes the stream even when filling or exporting throws an exception.
            try (InputStream reportStream = brarizo.report.Report.class.getResourceAsStream(
                    "reportPortfolioTable.jasper")) {
                JasperPrint print =
                        JasperFillManager.fillReport(reportStream, params, source);
                JasperExportManager.exportReportToPdfFile(print, fileName);
            }
        } catch (Exception e) {
            // Any failure while refreshing, filling or exporting is printed and shown in an error
            // dialog, and no exception reaches the caller.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "PDF export failed: " + e.getMessage(),
                    "Print PDF", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Converts Portfolio rows into one Hashtable per holding, keyed by the report field names, and
     * leaves out the total row.
     */
    private Vector buildReportRows(List rows) {
        Vector structure = new Vector(100);
        Hashtable hColumn;
        String value;
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        for (int idx = 0; idx < rows.size(); idx++) { // index for table rows
            Portfolio p = (Portfolio) rows.get(idx);
            // Rows whose stock name equals "total" in any letter case are left out, so only real
            // holdings reach the report.
            if (!p.getStock().toLowerCase().contentEquals("total")) {
                hColumn = new Hashtable(12);
                value = p.getStock();
                hColumn.put(new String("F_STOCK"), value);
                hColumn.put(new String("F_AVG"), p.getAvgPrice());

                hColumn.put(new String("F_LAST"), p.getClosingPrice());
                hColumn.put(new String("F_LOT"), p.getTotalLot());
                hColumn.put(new String("F_VOLUME"), p.getTotalQty());
                // Stock value is the average price times the total quantity, so an average of
                // 1,250 on 400 shares gives 500,000.
                hColumn.put(new String("F_STOCKVAL"),
                        new Double(p.getAvgPrice().doubleValue() * p.getTotalQty().doubleValue()));
                hColumn.put(new String("F_MARKETVAL"), p.getValueLastPrice());
                hColumn.put(new String("F_UNR"), p.getPLValue());
                structure.add(hColumn);
            }
        }
        return structure;
    }

    /**
     * Looks up the Account whose first column equals accountCode and hands it to AccountInfoFiller
     * on the event thread. If nothing matches, it only logs.
     */
    public void fillAccountInfo() {
        Account ac =
                (Account) (((BrariZoContext) this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).
                findRow(new String[]{this.accountCode}, new int[]{0}));
        logger.info("fillinfo " + this.accountCode + ":" + ac);
        // The trading id is checked again against accountCode, so the labels are only filled when
        // that exact code is found. With an empty accountCode it logs "cannot fillInfo" unless a
        // row matches the empty code.
        if ((ac != null) && (ac.getTradingId().equals(accountCode))) {
            SwingUtilities.invokeLater(new AccountInfoFiller(this, ac));
        } else {
            logger.info("cannot fillInfo");
        }
    }

    /**
     * Picks a label's foreground colour from its text using the feed's minus, zero and plus
     * colours.
     */
    private void colorByValue(JLabel lbl) {
        Color c;
        Color neg = FeedSettings.getColor("color.minus");
        Color pos = FeedSettings.getColor("color.plus");
        Color zero = FeedSettings.getColor("color.zero");
        // A "-" anywhere in the text counts as negative, for example "-1,500". Only an exact "0"
        // gets the zero colour, so "0.00" or an empty text gets the plus colour.
        if (lbl.getText().contains("-")) {
            c = neg;
            lbl.setForeground(c);
        } else if (lbl.getText().contentEquals("0")) {
            c = zero;
            lbl.setForeground(c);
        } else {
            c = pos;
            lbl.setForeground(c);
        }
    }

    /**
     * Builds the settlement strip: a 20px caption row and a value row for the T+1 and T+2
     * beginning balance, payable, receivable and end balance.
     */
    private Component createSettlementPanel() {
        JLabel t1BegBal = createLabel("(T+1) Beg. Bal", this.labelFont);
        JLabel t1Payable = createLabel("(T+1) Payable", this.labelFont);
        JLabel t1Receivable = createLabel("(T+1) Receiveable", this.labelFont);
        JLabel t1EndBalance = createLabel("(T+1) End Balance", this.labelFont);

        JLabel t2BegBal = createLabel("(T+2) Beg. Bal", this.labelFont);
        JLabel t2Payable = createLabel("(T+2) Payable", this.labelFont);
        JLabel t2Receivable = createLabel("(T+2) Receiveable", this.labelFont);
        JLabel t2EndBalance = createLabel("(T+2) End Balance", this.labelFont);

        Color lblBG = TradingSetting.getColor(TradingSetting.portfolioBackgroundColorKey);

        // PanelBuilder installs its FormLayout on this panel, which replaces the GridBagLayout
        // given here.
        JPanel settlementPanel  = new JPanel(new GridBagLayout());

        // A 60px lead column is followed by eight growing data columns at odd indices 3 to 17,
        // with 1dlu gaps between them.
        FormLayout form = new FormLayout(
                "60px,1dlu,"
                + "fill:0px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu",
                "1dlu,20px,1dlu,pref,1dlu");
        PanelBuilder builder = new PanelBuilder(form, settlementPanel);
        CellConstraints cons = new CellConstraints();

        // A coloured box fills the caption row of the lead column, and "VALUE" marks the value row
        // under it.
        JLabel bg = createColorBox(lblBG, "");
        bg.setPreferredSize(new Dimension(10, 40));
        
        builder.add(bg, cons.xy(1, 2));
        builder.add(createLabel("VALUE", this.labelFont), cons.xy(1, 4));

        builder.add(styleLabel(t1BegBal, lblBG, t1BegBal.getText()), cons.xy(3, 2));
        // Values are right-aligned in their cells so that the numbers line up under their
        // captions.
        builder.add(this.t1BegBalLabel, cons.xy(3, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t1Payable, lblBG, t1Payable.getText()), cons.xy(5, 2));
        builder.add(this.t1PayableLabel, cons.xy(5, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t1Receivable, lblBG, t1Receivable.getText()), cons.xy(7, 2));
        builder.add(this.t1ReceivableLabel, cons.xy(7, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t1EndBalance, lblBG, t1EndBalance.getText()), cons.xy(9, 2));
        builder.add(this.t1EndBalanceLabel, cons.xy(9, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t2BegBal, lblBG, t2BegBal.getText()), cons.xy(11, 2));
        builder.add(this.t2BegBalLabel, cons.xy(11, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t2Payable, lblBG, t2Payable.getText()), cons.xy(13, 2));
        builder.add(this.t2PayableLabel, cons.xy(13, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t2Receivable, lblBG, t2Receivable.getText()), cons.xy(15, 2));
        builder.add(this.t2ReceivableLabel, cons.xy(15, 4, CellConstraints.RIGHT, CellConstraints.CENTER));

        builder.add(styleLabel(t2EndBalance, lblBG, t2EndBalance.getText()), cons.xy(17, 2));
        builder.add(this.t2EndBalanceLabel, cons.xy(17, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        return settlementPanel;
    }

    /**
     * Returns an empty panel with a FormLayout of five growing columns. No component is added to
     * it.
     */
    private Component createPlaceholderPanel() {
        Color lblBG = TradingSetting.getColor(TradingSetting.portfolioBackgroundColorKey);

        JPanel tempPanel  = new JPanel(new GridBagLayout());

        FormLayout form = new FormLayout(
                "60px,1dlu,"
                + "fill:0px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu,"
                + "fill:1px:grow,1dlu",
                "1dlu,20px,1dlu,pref,1dlu");
        PanelBuilder builder = new PanelBuilder(form, tempPanel);
        CellConstraints cons = new CellConstraints();
        
        return tempPanel;
    }
    
    /**
     * Builds the account summary grid of five rows with four caption and value pairs each.
     * Captions sit in columns 1, 5, 8 and 11, and the matching values are right-aligned in columns
     * 3, 6, 9 and 12.
     */
    public JPanel createSummaryPanel() {
        Color labelBG = TradingSetting.getColor(TradingSetting.portfolioBackgroundColorKey);
        JPanel portfolioDetailPanel = new JPanel(new GridBagLayout());

        // The fixed caption columns are 110, 70, 120 and 110 px wide, and each value column grows
        // to share the remaining width.
        FormLayout layout = new FormLayout(
                "110px,1dlu,"
                + "fill:0px:grow,2dlu,"
                + "70px,"
                + "fill:1px:grow,2dlu,"
                + "120px,"
                + "fill:1px:grow,2dlu,"
                + "110px,"
                + "fill:1px:grow,2dlu,"
                + "120px,"
                + "fill:1px:grow,2dlu",
                "1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu,pref,1dlu");
        PanelBuilder builder = new PanelBuilder(layout, portfolioDetailPanel);
        CellConstraints cons = new CellConstraints();
        
        JLabel begNetAcLbl = new JLabel("Beg Net A/C");
        // A JLabel is not opaque by default, so without this its background colour would not be
        // painted.
        begNetAcLbl.setOpaque(true);
        begNetAcLbl.setBackground(labelBG);
        
        builder.add(applyFont(begNetAcLbl, this.labelFont), cons.xy(1, 2));
        builder.add(applyFont(this.begNetAcLabel, this.labelFont), cons.xy(3, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        JLabel cashRdnLbl = new JLabel("Cash RDN");
        cashRdnLbl.setOpaque(true);
        cashRdnLbl.setBackground(labelBG);
        
        builder.add(applyFont(cashRdnLbl, this.labelFont), cons.xy(5, 2));
        builder.add(applyFont(this.cashRdnLabel, this.labelFont), cons.xy(6, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        JLabel depositLbl = new JLabel("Deposit");
        depositLbl.setOpaque(true);
        depositLbl.setBackground(labelBG);
        
        builder.add(applyFont(depositLbl, this.labelFont), cons.xy(8, 2));
        builder.add(applyFont(this.depositLabel, this.labelFont), cons.xy(9, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Top Up / Fee", this.labelFont), cons.xy(11, 2));
        builder.add(applyFont(this.topUpFeeLabel, this.labelFont), cons.xy(12, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Net A/C", this.labelFont), cons.xy(1, 4));
        builder.add(applyFont(this.netAcLabel, this.labelFont), cons.xy(3, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Open Buy", this.labelFont), cons.xy(5, 4));
        builder.add(applyFont(this.openBuyLabel, this.labelFont), cons.xy(6, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Matched Buy", this.labelFont), cons.xy(8, 4));
        builder.add(applyFont(this.matchedBuyLabel, this.labelFont), cons.xy(9, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Profile", this.labelFont), cons.xy(11, 4));
        builder.add(applyFont(this.profileLabel, this.labelFont), cons.xy(12, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        
        builder.add(createColoredLabel(labelBG, "Credit Limit", this.labelFont), cons.xy(1, 6));
        builder.add(applyFont(this.creditLimitLabel, this.labelFont), cons.xy(3, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Open Sell", this.labelFont), cons.xy(5, 6));
        builder.add(applyFont(this.openSellLabel, this.labelFont), cons.xy(6, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Matched Sell", this.labelFont), cons.xy(8, 6));
        builder.add(applyFont(this.matchedSellLabel, this.labelFont), cons.xy(9, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Market Value", this.labelFont), cons.xy(11, 6));
        builder.add(applyFont(this.marketValueLabel, this.labelFont), cons.xy(12, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        
        builder.add(createColoredLabel(labelBG, "Available Limit", this.labelFont), cons.xy(1, 8));
        builder.add(applyFont(this.availableLimitLabel, this.labelFont), cons.xy(3, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Withdrawal", this.labelFont), cons.xy(5, 8));
        builder.add(applyFont(this.withdrawalLabel, this.labelFont), cons.xy(6, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Short Sell", this.labelFont), cons.xy(8, 8));
        builder.add(applyFont(this.shortSellLabel, this.labelFont), cons.xy(9, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Market Value RA", this.labelFont), cons.xy(11, 8));
        builder.add(applyFont(this.marketValueRaLabel, this.labelFont), cons.xy(12, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        
        builder.add(createColoredLabel(labelBG, "Trading Limit", this.labelFont), cons.xy(1, 10));
        builder.add(applyFont(this.tradingLimitLabel, this.labelFont), cons.xy(3, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "CR/PR", this.labelFont), cons.xy(5, 10));
        builder.add(applyFont(this.crPrLabel, this.labelFont), cons.xy(6, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Done Short", this.labelFont), cons.xy(8, 10));
        builder.add(applyFont(this.doneShortLabel, this.labelFont), cons.xy(9, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        builder.add(createColoredLabel(labelBG, "Total Asset", this.labelFont), cons.xy(11, 10));
        builder.add(applyFont(this.totalAssetLabel, this.labelFont), cons.xy(12, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
        
        return portfolioDetailPanel;
    }

    /**
     * Returns a label that paints the given background. It must be opaque for Swing to fill the
     * background.
     */
    public JLabel createColorBox(Color color, String txt) {
        JLabel lblBG = new JLabel(txt);

        lblBG.setOpaque(true);
        lblBG.setBackground(color);
        return lblBG;
    }

    /**
     * Makes the given label opaque, sets its background and text, and returns the same instance so
     * it can be passed straight to builder.add.
     */
    public JLabel styleLabel(JLabel lbl, Color color, String txt) {
        lbl.setOpaque(true);
        lbl.setBackground(color);
        lbl.setText(txt);
        return lbl;
    }

    /**
     * Same as the coloured variant but leaves the background unchanged. The label becomes opaque,
     * so it paints whatever background it already had.
     */
    public JLabel styleLabel(JLabel lbl, String txt) {
        lbl.setOpaque(true);
        lbl.setText(txt);
        return lbl;
    }
    
    /**
     * Normalises the typed account, for example " abc01 " becomes "ABC01", and stores it in both
     * accountCode and the filter's account rule.
     */
    protected void onAccountChanged() {
        this.accountCode = this.accountCombo.getEnteredText().trim().toUpperCase();
        ((FilterRule) this.accountFilter.getFilterValue("account")).setValue(this.accountCombo.getEnteredText().trim().toUpperCase().equals("") ? "" : this.accountCombo.getEnteredText().trim().toUpperCase());
        // Listeners are notified after the rule changes, so the table filters its rows again.
        this.accountFilter.notifyListeners();
    }

    /**
     * Loads this view's saved layout. The saved table definition is replaced by PortfolioDef's
     * default whenever it is missing, has a different header count, has no version, or has a lower
     * version than the default.
     */
    @Override
    public void initComponents() {
        layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty(
                "name"));
        logger.info("load setting tableOrder " + layout);
        if (this.layout != null) {
            if (this.layout.containsKey("table")) {
                // If the column count changed, the saved widths and order no longer fit, so the
                // whole table entry is reset to the default.
                if (((String[]) ((Hashtable) this.layout.get("table")).get("header")).length != ((String[]) (String[]) PortfolioDef.getTableDetailDef().get("header")).length) {
                    this.layout.put("table", PortfolioDef.getTableDetailDef());
                }

                int[] width = (int[]) ((Hashtable) this.layout.get("table")).get("width");

                Hashtable table_version = (Hashtable) this.layout.get("table");
                // For example, a saved version of 3 against a latest version of 4 resets the table
                // entry and discards the saved column settings.
                if (!table_version.containsKey("version")) {
                    this.layout.put("table", PortfolioDef.getTableDetailDef());
                } else {
                    Integer version = (Integer) table_version.get("version");
                    Integer latest_version = (Integer) PortfolioDef.getTableDetailDef().get("version");
                    if (version.intValue() < latest_version.intValue()) {
                        this.layout.put("table", PortfolioDef.getTableDetailDef());
                    }
                }

            } else {
                this.layout.put("table", PortfolioDef.getTableDetailDef());
            }
        }
        // With no saved layout at all, a fresh one is built that holds only the default table
        // definition.
        if (this.layout == null) {
            this.layout = new Hashtable();
            this.layout.put("table", PortfolioDef.getTableDetailDef());
        }
        // A missing window size defaults to a 900 by 700 rectangle at (20, 20).
        if (this.layout.get("size") == null) {
            this.layout.put("size", new Rectangle(20, 20, 900, 700));
        }
    }

    /**
     * Saves the current table properties under the view's "name" key. portfolioTable must already
     * exist, so createContent has to have run first.
     */
    @Override
    public void saveState() {
        // The superclass saves its own state first, then the "table" entry is replaced with the
        // live table's properties before the layout is stored.
        super.saveState();


        this.layout.put("table", this.portfolioTable.getTableProperties());
        TradingSetting.putLayoutValue((String) getProperty("name"),
                this.layout);
    }

    @Override
    public void refresh() {
        // Reapplies the configured background colour and default font, so theme changes take
        // effect when this is called again.
        this.portfolioTable.getViewport().setBackground(TradingSetting.getColor(
                "color.background"));

        this.portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
    }

    @Override
    public void show() {
        super.show();

        // Focus is requested on the event thread after super.show has finished.
        SwingUtilities.invokeLater(new RequestDefaultFocusTask(this));

        ((BrariZoContext) this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).addListener(this);


    }

    /**
     * Removes the feed-queue registration that show added, so a disposed panel no longer receives
     * updates.
     */
    @Override
    public void dispose() {
        super.dispose();
        ((BrariZoContext) this.windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_5).removeListener(this);

    }

    @Override
    public void onUpdate(FeedRecord record) {
        // Only StockSummary records are passed on, and every other record type from the queue is
        // dropped.
        if (record instanceof StockSummary) {
            onStockSummary((StockSummary) record);
        }

    }

    @Override
    public void onBatch(Vector rows) {
    }

    private void onStockSummary(StockSummary summary) {
    }

    /**
     * After detaching, a user with the SALES profile is registered as a trading listener and the
     * Refresh button is clicked to reload the data.
     */
    @Override
    public void detach() {
        super.detach();
        logger.info("showInternalFrame ");
        if (isSalesProfile()) {
            ((UIMasterDocking) ((BrariZoContext) this.windowManager).getMainUi()).addTradingListener((MenuView) this);
            this.refreshButton.doClick();
        }
    }

    /**
     * Finds the user-profile row whose third column holds "40" and checks its profile id, ignoring
     * case.
     */
    boolean isSalesProfile() {
        UserProfile profile =
                (UserProfile) ((BrariZoContext) this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"}, new int[]{2});
        // No matching row means false, so the detach steps are skipped.
        return profile != null ? profile.getProfileId().toUpperCase().equals("SALES") : false;
    }

    /**
     * Resets the refresh guard and removes the trading listener that detach may have added.
     */
    @Override
    public void destroy() {
        super.destroy();
        this.refreshing = false;
        ((UIMasterDocking) ((BrariZoContext) this.windowManager).getMainUi()).removeTradingListener((MenuView) this);

    }

    @Override
    public void activate() {
    }

    /**
     * Reloads account and portfolio data for the account typed in the combo. The refreshing flag
     * keeps a second call out while the first one's flag is set.
     */
    @Override
    public void deactivate() {
        logger.info("run portfolio refresh " + this.refreshing);
        if (this.refreshing) {
            return;
        }
        this.refreshing = true;
        try {
            // RefreshAccountTask is queued on the event thread, while the account and portfolio
            // reloads below run on the thread that called deactivate.
            SwingUtilities.invokeLater(new RefreshAccountTask(this));
            String acc = this.accountCombo.getEnteredText().trim();
            // A blank account skips both reloads but still queues DisableOrderTask.
            if (!acc.contentEquals(""))
            {
                ((BrariZoContext) this.windowManager).getTradingContext().refreshAccount(acc);
                
                logger.info("done1");
                ((BrariZoContext) this.windowManager).getTradingContext().refreshPortfolio(acc, "%");
                
                logger.info("done2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Queued whether or not the reloads succeeded, because exceptions above are only printed.
        SwingUtilities.invokeLater(new DisableOrderTask(this));
        logger.info("run portfolio refresh done");
    }
    
    @Override
    public void onKeyValue(String key, String value){}

    /**
     * Sets the font on a numeric field and returns it, so the call can be placed inside
     * builder.add.
     */
    private Component applyFont(ValidatedNumericField label, Font font) {
        label.setFont(font);
        return label;
    }
}
