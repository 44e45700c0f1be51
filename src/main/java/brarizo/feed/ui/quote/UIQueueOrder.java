/*
 * Window that shows the live order queue for one stock, board, side and price. Submitting the form
 * clears the shared queue-order store, unsubscribes the previously published key and subscribes a
 * new one. It then sets the stock filter to that stock and price, so the table shows only matching
 * rows. currentKey carries the published key between calls, so submitOrder, openWithData, hide and
 * dispose can release it before it is replaced or the window goes away. createContent reads the
 * layout that initComponents loads, and saveState writes the bounds and columns back.
 */
package brarizo.feed.ui.quote;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderColumns;
import brarizo.skin.ui.JSkinPnl;
import brarizo.application.BrariZoContext;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class UIQueueOrder extends AbstractWindow {
    /**
     * Built in createContent; ShowQueueAction reads its selected row.
     */
    ListEventPanel quoteTable;
    private StockFilterModel detailFilter;
    private JLabel priceLabel;
    private AutoCompleteComboBox2 boardCombo;
    private AutoCompleteComboBox2 stockField;
    private FormattedNumberField priceField;
    private FormattedNumberField stockInfoField;
    private JButton viewButton;
    private JLabel stockLabel;
    private JPanel formPanel;
    private JSplitPane splitPane;
    protected StockFilterModel stockFilter;
    /**
     * Shared queue-order model from the feed context; hide clears it and fires a change.
     */
    protected NotifyingModel queueData;
    private FormattedNumberField volumeField;
    private JTextField boardField;
    private JLabel boardLabel;
    String lastKey = "";
    static String defaultBoard = "RG";
    JLabel countFreqLabel;
    JLabel countLotLabel;
    private String currentBoard = "";
    /**
     * Key last subscribed by submitOrder, or empty when there is none. Each unsubscribe in this
     * class is skipped while it is empty.
     */
    String currentKey = "";
    protected static NumberFormat numberFormat = FeedSettings.createNumberFormat("###0");

    /**
     * Registers under the name "ui.queue". That is the view name ShowQueueAction opens and the key
     * initComponents uses to look up the saved layout.
     */
    public UIQueueOrder(String app) {
        super("Queue Order", app);
        this.type = TYPE_DEFAULT;
        setProperty("name", "ui.queue");
        setProperty("no", this.number);
    }

    /**
     * Builds the popup menu, table, inputs and status bar. The table's columns come from the
     * "table" entry of layout, so initComponents must have run first.
     */
    protected void createContent() {
        afterInit();

        this.queueData = ((BrariZoContext) this.windowManager).getFeedContext().getModel(FeedConfigurator.QUEUE_ORDER_TABLE);
        this.stockFilter = new StockFilterModel(this.contentPanel);
        this.logger.info("load " + this.queueData + " " + this.stockFilter + " " + this.layout.get("table"));
        // Rows pass through stockFilter, whose stock and price values are set by submitOrder.
        this.quoteTable = createTable(this.queueData, this.stockFilter, (Hashtable) this.layout.get("table"), OrderColumns.cellRendererProvider);
        this.quoteTable.getTable().getTableHeader().setReorderingAllowed(false);
        this.quoteTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        this.quoteTable.getTable().getModel().addTableModelListener(new QueueTableModelListener(this));

        // submitOrder parses this field and openWithData fills it. volumeField holds the side and
        // boardField holds the board; neither is added to a panel here.
        this.priceField = new FormattedNumberField(Double.class, 0, 0, false, true);
        this.stockInfoField = new FormattedNumberField(Double.class, 0, 0, false, true);
        this.volumeField = new FormattedNumberField(Double.class, 0, 0, false, true);
        this.boardField = new JTextField();
        // Autocompletes from the stock store. Its entered text becomes the stock part of the
        // subscription key.
        this.boardCombo = new AutoCompleteComboBox2(((BrariZoContext) this.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_TABLE), 3, true);
        this.boardCombo.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.boardLabel = new JLabel("Board ", SwingConstants.RIGHT);
        this.priceLabel = new JLabel("Price", SwingConstants.RIGHT);
        this.stockLabel = new JLabel("Stock", SwingConstants.RIGHT);
        this.countFreqLabel = new JLabel("");
        this.countLotLabel = new JLabel("");

        this.viewButton = new JButton("View");
        this.viewButton.setMnemonic('V');

        JSkinPnl panel1 = new JSkinPnl();

        // Columns 1, 3, 5, 7 and 9 hold the stock label, combo, price label, price field and view
        // button; the 2dlu columns are gaps.
        FormLayout layout1 = new FormLayout("40px,2dlu, 60px,2dlu,40px, 2dlu,60px, 2dlu, pref,pref:grow ", "pref");
        CellConstraints cc2 = new CellConstraints();
        PanelBuilder pb = new PanelBuilder(layout1, panel1);

        pb.add(this.stockLabel, cc2.xy(1, 1));
        pb.add(this.boardCombo, cc2.xy(3, 1));
        pb.add(this.priceLabel, cc2.xy(5, 1));
        pb.add(this.priceField, cc2.xy(7, 1));
        pb.add(this.viewButton, cc2.xy(9, 1));
        this.viewButton.addActionListener(new SubmitOrderListener(this));
        this.formPanel = new JPanel();

        FormLayout layout2 = new FormLayout("50px,2dlu,pref:grow, 2dlu,50px,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");
        CellConstraints cc3 = new CellConstraints();
        PanelBuilder pb2 = new PanelBuilder(layout2, this.formPanel);
        this.formPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        pb2.add(panel1, cc3.xyw(1, 1, 7));

        // Double-clicking the form panel opens the popup menu built in afterInit.
        this.formPanel.addMouseListener(new QueuePopupMouseListener(this));
        this.contentPanel = new JSkinPnl(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        this.contentPanel.add(this.formPanel, "Center");

        // The form row sits above the table.
        // pb.getPanel() is panel1, and Swing moves it here from formPanel because a component has
        // one parent.
        this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pb.getPanel(), this.quoteTable);
        this.splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // A saved divider position from layout is applied when present; otherwise the split pane
        // chooses one.
        Integer location = (Integer) this.layout.get("splitter");
        if (location != null) {
            this.splitPane.setDividerLocation(location.intValue());
        }
        this.contentPanel.add(this.splitPane, "Center");

        JPanel statusPanel = new JPanel();
        // Only the first four columns are filled: the frequency and lot count labels and their
        // values.
        FormLayout layout3 = new FormLayout("pref,2dlu,80px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 110px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 110px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 110px", "pref");

        PanelBuilder pb3 = new PanelBuilder(layout3, statusPanel);
        pb3.setBorder(new EmptyBorder(4, 4, 4, 4));

        pb3.add(new JLabel("Count Freq"), cc2.xy(1, 1));
        pb3.add(this.countFreqLabel, cc2.xy(3, 1));
        pb3.add(new JLabel("Count Lot"), cc2.xy(5, 1));
        pb3.add(this.countLotLabel, cc2.xy(7, 1));

        // Wrapped in a horizontally scrolling pane, so the wide status row scrolls rather than
        // being squeezed.
        JScrollPane statusScroll = new JScrollPane(statusPanel);
        statusScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        statusScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        this.contentPanel.add(statusScroll, "Last");

        // Applies the background color and font once the table exists.
        refresh();
    }

    /**
     * Builds the subscription key from uppercased inputs. For example, stock ABC, board RG, side 0
     * and price "1,250" give the key ABC#RG#0#1250, because the commas are removed before the key
     * is built.
     */
    protected void submitOrder() {
        String vol = this.volumeField.getText().trim().toUpperCase();
        String newrow = this.boardField.getText().trim().toUpperCase();
        String price = this.priceField.getText().trim();
        // Commas are stripped, so "1,250" parses as 1250. A blank or non-numeric price makes
        // parseDouble throw before the table is cleared or any key is published.
        price = price.replace(",", "");
        double priceValue = Double.parseDouble(price);
        ((BrariZoContext) this.windowManager).getFeedContext().getStore(FeedConfigurator.QUEUE_ORDER_TABLE).clearRows();
        // When a previous key exists, it is unsubscribed, in the form it was published, before the
        // new key is published.
        if (!this.currentKey.isEmpty()) {
            ((BrariZoContext) this.windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, FeedManager.QUEUE_DEFAULT + "|" + this.currentKey);
        }
        // The stock code comes from the combo's typed text, not its selected item.
        String stock = this.boardCombo.getEnteredText().toUpperCase();
        // key format: stock#board#side#price
        String key = stock + "#" + newrow + "#" + vol + "#" + price;
        // Side "0" titles the window as a bid queue and resets the field to 0. Any other side is
        // treated as an offer and the field becomes 1, so the next submit reuses the normalized
        // side.
        if (vol.equals("0")) {
            this.form.setTitle("Queue Bid Order " + stock + " on " + price);
            this.volumeField.setText("0");
        } else {
            this.form.setTitle("Queue Offer Order " + stock + " on " + price);
            this.volumeField.setText("1");
        }
        // Kept so the next submit, openWithData, hide or dispose can unsubscribe it.
        this.currentKey = key;
        ((BrariZoContext) this.windowManager).getFeedContext().subscribe(FeedManager.QUEUE_DEFAULT, FeedManager.QUEUE_DEFAULT + "|" + key);
        // Both values are set before a single notification, so the table re-filters to the new
        // stock and price together.
        this.stockFilter.getFilter("stock").setValue(stock);
        this.stockFilter.getFilter("price").setValue(Double.valueOf(priceValue));

        this.stockFilter.notifyListeners();
    }

    private void setControlsEnabled(boolean b) {
        this.priceLabel.setEnabled(b);
        this.viewButton.setEnabled(b);
    }

    /**
     * Called at the start of createContent, so the popup exists before the form panel's mouse
     * listener can show it.
     */
    protected void afterInit() {
        this.popupMenu = new JPopupMenu();
        JMenuItem menuItem51 = new JMenuItem(new ShowQueueAction(this));
        menuItem51.setText("Queue Order");
        this.popupMenu.add(menuItem51);
    }

    public void loadData() {
        // Queues the table focus on the Swing event thread rather than doing it in the caller's
        // thread.
        SwingUtilities.invokeLater(new FocusQueueTableTask(this));
    }

    /**
     * Uses default column properties when no layout is saved under this window's name, and a 300
     * by 300 frame at 20,20 when no size is stored.
     */
    public void initComponents() {
        this.layout = ((Hashtable) FeedSettings.getLayoutItem((String) getProperty("name")));
        if (this.layout == null) {
            this.layout = new Hashtable();
            this.layout.put("table", OrderColumns.createProperties());
        }
        if (this.layout.get("size") == null) {
            this.layout.put("size", new Rectangle(20, 20, 300, 300));
        }
    }

    public void refresh() {
        this.quoteTable.getViewport().setBackground(FeedSettings.getColor("color.background"));

        this.quoteTable.applyTableFont(FeedSettings.getDefaultFont());
    }

    /**
     * Stores the frame bounds and current column properties under the window name; dispose calls
     * this first.
     */
    public void saveState() {
        this.layout.put("size", new Rectangle(this.form.getX(), this.form.getY(), this.form.getWidth(), this.form.getHeight()));
        this.layout.put("table", this.quoteTable.getTableProperties());

        FeedSettings.putLayoutItem((String) getProperty("name"), this.layout);
    }

    /**
     * Expects a map with stock, price, varbid and board entries; a missing entry throws on
     * toString. The form is filled and then submitted, and a null argument only shows the window.
     */
    public void openWithData(Object oz) {
        if (oz != null) {
            HashMap param = (HashMap) oz;
            this.boardCombo.setSelectedItem(param.get("stock").toString());
            // Commas become dots, so "1,5" becomes "1.5" before it reaches the price field.
            String price = param.get("price").toString().replace(",", ".");
            this.priceField.setText(price);
            // varbid becomes the side that submitOrder reads.
            this.volumeField.setText(param.get("varbid").toString());
            this.boardField.setText(param.get("board").toString());
            this.currentBoard = param.get("board").toString();
            refresh();
            if (!this.currentKey.equals("")) {
                this.logger.info("show keybid=" + this.currentKey);

                ((BrariZoContext) this.windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, FeedManager.QUEUE_DEFAULT + "|" + this.currentKey);
            }
            this.lastKey = "";
            submitOrder();
        }
        show();
    }

    /**
     * Releases the queue key, clears the table and inputs, then disposes the frame. From here on,
     * form and contentPanel stay null until they are rebuilt.
     */
    public void hide() {
        super.hide();
        if (!this.currentKey.equals("")) {
            ((BrariZoContext) this.windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, FeedManager.QUEUE_DEFAULT + "|" + this.currentKey);
        }
        this.currentKey = "";
        this.queueData.clearRows();
        this.queueData.fireDataChanged();
        this.boardCombo.setSelectedItem(null);
        this.priceField.setText(null);
        this.form.dispose();
        this.contentPanel = null;
        this.form = null;
    }

    public void removeChild(AbstractWindow ch) {
        super.removeChild(ch);
    }

    /**
     * Saves the layout, then releases any subscribed key, before handing off to the superclass.
     */
    public void dispose() {
        saveState();
        if (!this.currentKey.equals("")) {
            ((BrariZoContext) this.windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, FeedManager.QUEUE_DEFAULT + "|" + this.currentKey);
        }
        this.currentKey = "";
        super.dispose();
    }

    /**
     * Standalone check that prints what the "###0" format parses from "2,100".
     */
    public static void main(String[] args) {
        try {
            NumberFormat f = FeedSettings.createNumberFormat("###0");
            Number n = f.parse("2,100");
            double d = n.doubleValue();
            System.out.println(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
