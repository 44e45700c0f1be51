/*
 * Dockable History window that carries the order-history and trading-activity tabs and builds a
 * client/date filter with an embedded PDF viewer. createContent creates the tab container, loads
 * the report base URL, builds the viewer controls and then adds the two tab panels, each given
 * this window. A Show click goes through ShowButtonListener, which validates the client via
 * getAccountId and starts a DownloadTask thread that calls downloadPdf. Layout state lives in the
 * inherited layout table: initComponents loads it, migrateTableLayout can upgrade it and saveState
 * writes it back.
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.MnemonicLabel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.OrderDef;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Window where the user picks a client and a trade date, then fetches the matching report as a PDF
 * and opens it in viewerController. The "Order & Trade History" and "Trading Activity" tabs are
 * added when the content is built.
 */
public class TradingHistoryReport extends com.brarizo.fenbedor.framework.jide.DockableChild {
    @SuppressWarnings("unused")
    private Logger log = LoggerFactory.getLogger(getClass());

    private JTabbedPane tabbedPane;
    private JPanel historyPanel;
    private OrderHistoryPanel orderTradePanel;
    private SoaReportPanel activityPanel;
    private JPanel filterPanel;

    AutoCompleteComboBox2 clientField;
    DateField tradeDateField;
    SwingController viewerController;

    /**
     * dd/MM/yyyy is used both for the date field's display and for the tradeDate request value, so
     * the day the user sees is the one sent. Being static, this one formatter instance is shared
     * by every window.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
    JButton showButton;
    /**
     * Set by loadConfig; ShowButtonListener appends the broker code, user id and query values
     * directly to it.
     */
    String reportUrl = "";
    private Properties properties;

    public TradingHistoryReport(String code) {
        super("History", code);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.client.tradingreporting");
    }

    @Override
    protected void createContent() {
        logger.info("reporting build");
        tabbedPane = new JTabbedPane();
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

        contentPanel.add(tabbedPane, java.awt.BorderLayout.CENTER);

        // Runs before the tabs are added, so reportUrl is set when the window first appears;
        // show() reloads it again.
        loadConfig();
        try {
            initViewer();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        addOrderHistoryTab();
        addTradingActivityTab();

    }

    public void addOrderHistoryTab() {
        // The order panel gets init() here before it is added, while the activity panel is added
        // as constructed.
        orderTradePanel = new OrderHistoryPanel(windowManager, form, layout, this);
        orderTradePanel.init();
        tabbedPane.add("Order & Trade History", orderTradePanel);
    }

    public void addTradingActivityTab() {
        activityPanel = new SoaReportPanel(windowManager, form, layout, this);
        tabbedPane.add("Trading Activity", activityPanel);
    }

    private void initViewer() throws MalformedURLException {
        viewerController = new SwingController();
        SwingViewBuilder factory = new ViewerPanelBuilder(viewerController);
        JPanel viewerPanel = factory.buildViewerPanel();

        ComponentKeyBinding.install(viewerController, viewerPanel);
        viewerController.getDocumentViewController().setAnnotationCallback(
                new org.icepdf.ri.common.MyAnnotationCallback(viewerController.getDocumentViewController()));

        filterPanel = new JPanel(new BorderLayout());
        filterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        // The client box suggests from the account form table, the same table that getAccountId
        // searches.
        clientField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(
                TradingTableRegistry.ACCOUNT_2_KEY), 0, true);
        tradeDateField = CalendarFactory.createDateField();
        // Using DATE_FORMAT here keeps the field's text in the same form that ShowButtonListener
        // sends.
        tradeDateField.setDateFormat(TradingHistoryReport.DATE_FORMAT);
        showButton = new JButton();
        showButton.setText("Show");

        JPanel buttonPanel = new JPanel();
        // Same 37-column grid as the confirmation-note window; here columns 1 to 9 hold the client
        // label and box, the date label and field, and the Show button.
        FormLayout layout = new FormLayout(
                "pref,2dlu,150px,2dlu,pref,2dlu,150px, 2dlu, 100px, 2dlu, 80px, 2dlu, pref, 2dlu,"
                        + " 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu,"
                        + " 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref, "
                        + "2dlu, pref",
                "2dlu,pref,2dlu");

        PanelBuilder builder = new PanelBuilder(layout, buttonPanel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));

        CellConstraints cc = new CellConstraints();

        builder.add(new MnemonicLabel("Client", 'C', clientField.getEditorField()), cc.xy(1, 2));
        builder.add(clientField, cc.xy(3, 2));
        builder.add(new MnemonicLabel("Trade Date", 'D', tradeDateField), cc.xy(5, 2));
        builder.add(tradeDateField, cc.xy(7, 2));
        builder.add(showButton, cc.xy(9, 2));
        filterPanel.add(buttonPanel, BorderLayout.NORTH);
        filterPanel.add(viewerPanel, BorderLayout.CENTER);
        // The focus listener upper-cases the client on blur and auto-selects a sole account on
        // focus.
        clientField.getEditorField().addFocusListener(new TradingHistoryFocusListener(this));
        showButton.addActionListener(new ShowButtonListener(this));
    }

    /**
     * Worker-thread download: deletes data/temp/pdf/conf.pdf, then streams url into it in
     * 1024-byte chunks. Errors are printed and swallowed, so a failed request leaves no file.
     */
    public void downloadPdf(String url) {
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        try {
            File dir = new File("data/temp/pdf");
            if (!dir.exists()) {
                // mkdir creates one level only; data/temp has to exist already.
                dir.mkdir();
            }
            File conf = new File("data/temp/pdf/conf.pdf");
            if (conf.exists()) {
                conf.delete();
            }
            in = new BufferedInputStream(new URL(url).openStream());
            fout = new FileOutputStream("data/temp/pdf/conf.pdf");

            final byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed separately, so an error closing the input still lets the
            // output close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException io) {

                    io.printStackTrace();
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException io) {

                    io.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the account id for a client matched on column 0 of the account table, or an empty
     * string when none matches; ShowButtonListener rejects the empty result.
     */
    String getAccountId(String client) {
        Account result = (Account) ((BrariZoContext) windowManager).getTradingContext()
                .getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).findRowByColumns(new String[] { client }, new int[] { 0 });
        return result != null ? result.getAccId() : "";
    }

    void handleClientFocusLost(FocusEvent e) {
        try {
            // Writes the upper-cased entered text back into the editor; ShowButtonListener later
            // reads that editor text as tradingId.
            clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadConfig() {
        try {
            File filea = new File("data/config/config-history.properties");
            if (!filea.exists()) {
                // The file is created empty if absent, which needs data/config to exist.
                filea.createNewFile();
            }
            properties = new Properties();
            InputStream inputStream = new FileInputStream(filea);
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
            // The base URL comes from BrariZo's URI builder with the path /TCReport/, not from the
            // loaded properties, and is taken in its ASCII string form.
            reportUrl = BrariZo.newUriBuilder().setPath("/TCReport/").build().toASCIIString();
            logger.info("link TC " + reportUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        logger.info("focus");
    }

    @Override
    public void refresh() {
        logger.info("refresh");
    }

    @Override
    public void initComponents() {
        // Starts from the layout saved under this window's name, or from an empty one when nothing
        // is saved.
        layout = (Hashtable<Object, Object>) FeedSettings.getLayoutItem((String) getProperty("name"));
        if (layout == null) {
            layout = new Hashtable<Object, Object>();
        }
        if (layout.get("size") == null) {
            // Only a missing size is defaulted, to 1024 by 700 at (20, 20).
            layout.put("size", new Rectangle(20, 20, 1024, 700));
        }
        // Both table definitions are overwritten with the current defaults on every call, so saved
        // settings for these two keys do not survive initComponents.
        layout.put("tableOrder", OrderDef.getTableHistoryDef());
        layout.put("tableTrade", OrderDef.getTableTrade2Def());
    }

    /**
     * Brings the saved tableTrade entry in line with OrderDef.getTableTrade2Def(), choosing
     * between a full merge and a selective merge. In both paths the hide entry is skipped. Nothing
     * happens when there is no layout or no tableTrade entry.
     */
    public void migrateTableLayout() {
        if (layout != null && layout.containsKey("tableTrade")) {

            Hashtable tableLayout = (Hashtable) layout.get("tableTrade");
            // A layout with no version cannot be compared, so it is replaced by the default
            // definition.
            if (!tableLayout.containsKey("version")) {
                logger.info("tableTrade not contain version ");
                tableLayout = OrderDef.getTableTrade2Def();
                layout.put("tableTrade", OrderDef.getTableTrade2Def());
            }

            Integer versionlayout = (Integer) tableLayout.get("version");
            // The target version is read from OrderDef.getTableDef(), not from the trade
            // definition used for headers and merging.
            Integer defaultVersion = (Integer) OrderDef.getTableDef().get("version");

            String[] dataheader = (String[]) tableLayout.get("header");
            logger.info("cek version " + versionlayout + " " + defaultVersion + " cek header length " + dataheader.length + " "
                    + ((String[]) OrderDef.getTableTrade2Def().get("header")).length + " " + !versionlayout.equals(defaultVersion)
                    + " or " + (dataheader.length != ((String[]) OrderDef.getTableTrade2Def().get("header")).length));
            // Reads as: header counts equal and versions equal. For example, 20 saved headers
            // against 20 default headers with equal versions takes this branch; 18 against 20, or
            // equal counts with different versions, takes the else branch.
            if (!(dataheader.length != ((String[]) OrderDef.getTableTrade2Def().get("header")).length) && versionlayout.equals(defaultVersion)) {

                logger.info("size layout current and real same");

                Hashtable defaultTableTrade = OrderDef.getTableTrade2Def();

                String[] defaultHeader = (String[]) defaultTableTrade.get("header");
                logger.info("data size " + dataheader.length + " dataheader real " + defaultHeader.length);

                for (String key : (Set<String>) defaultTableTrade.keySet()) {
                    // The saved hide value is kept as it is.
                    if (key.equals("hide")) {
                        continue;
                    }
                    Object defaultobj = defaultTableTrade.get(key);
                    Object layoutobj = tableLayout.get(key);
                    // In this branch every array entry is merged whatever its length, and Integer
                    // or Boolean entries are left as saved.
                    if (defaultobj instanceof String[]) {
                        String[] defaultstring = (String[]) defaultobj;
                        String[] layoutstring = (String[]) layoutobj;
                        layoutstring = TradeUtils.mergeStringArrays(layoutstring, defaultstring);
                        tableLayout.put(key, layoutstring);
                    } else if (defaultobj instanceof int[]) {
                        int[] defaultint = (int[]) defaultobj;
                        int[] layoutint = (int[]) layoutobj;
                        layoutint = TradeUtils.mergeIntArrays(layoutint, defaultint);
                        tableLayout.put(key, layoutint);
                    } else if (defaultobj instanceof boolean[]) {
                        boolean[] defaultboolean = (boolean[]) defaultobj;
                        boolean[] layoutboolean = (boolean[]) layoutobj;
                        layoutboolean = TradeUtils.mergeBooleanArrays(layoutboolean, defaultboolean);
                        tableLayout.put(key, layoutboolean);

                    }
                }
            } else {
                Hashtable defaultTableTrade = OrderDef.getTableTrade2Def();

                String[] defaultHeader = (String[]) defaultTableTrade.get("header");
                logger.info("data size not same " + dataheader.length + " dataheader real " + defaultHeader.length);

                for (String key : (Set<String>) defaultTableTrade.keySet()) {
                    if (key.equals("hide")) {
                        continue;
                    }
                    Object defaultobj = defaultTableTrade.get(key);
                    Object layoutobj = tableLayout.get(key);
                    if (defaultobj instanceof String[]) {
                        String[] defaultstring = (String[]) defaultobj;
                        String[] layoutstring = (String[]) layoutobj;
                        // String arrays are merged only when the lengths differ; int and boolean
                        // arrays below are always merged.
                        if (defaultstring.length != layoutstring.length) {
                            layoutstring = TradeUtils.mergeStringArrays(layoutstring, defaultstring);
                            tableLayout.put(key, layoutstring);
                        }
                    } else if (defaultobj instanceof int[]) {
                        int[] defaultint = (int[]) defaultobj;
                        int[] layoutint = (int[]) layoutobj;
                        layoutint = TradeUtils.mergeIntArrays(layoutint, defaultint);
                        tableLayout.put(key, layoutint);
                    } else if (defaultobj instanceof boolean[]) {
                        boolean[] defaultboolean = (boolean[]) defaultobj;
                        boolean[] currentboolean = (boolean[]) layoutobj;
                        currentboolean = TradeUtils.mergeBooleanArrays(currentboolean, defaultboolean);
                        tableLayout.put(key, currentboolean);
                    } else if (defaultobj instanceof Integer) {
                        Integer defaultinteger = (Integer) defaultobj;
                        // == compares the Integer objects, so the default is written whenever the
                        // two are not the same instance.
                        if (!(defaultinteger == ((Integer) layoutobj))) {
                            tableLayout.put(key, defaultinteger);

                        }
                    } else if (defaultobj instanceof Boolean) {
                        Boolean defaultboolean = (Boolean) defaultobj;

                        if (!(defaultboolean == ((Boolean) layoutobj))) {
                            tableLayout.put(key, defaultboolean);

                        }
                    }
                }
                // Stamping the default version means the next call takes the first branch if the
                // header count now matches.
                tableLayout.put("version", defaultVersion);
            }

        }
    }

    @Override
    protected void createForm() {
        super.createForm();
    }

    @Override
    public void saveState() {
        // Saves under the same name key that initComponents reads, so the layout is restored on
        // the next open.
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /** The web host's address without the scheme: the callers put "http://" before it. */
    public String getBrarizoUrl() {
        return BrariZo.getServerUrl().replace("http://", "");
    }

    @Override
    public void show() {
        // Reloads the base URL each time the window is shown, before the superclass shows it.
        loadConfig();
        super.show();

    }

}
