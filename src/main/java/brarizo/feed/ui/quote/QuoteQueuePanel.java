/*
 * Dockable panel showing the order queue at one price for one stock and side. Rows arrive two
 * ways: FetchMoreTask2 pages history in from the feed socket on a background thread, and
 * FeedMessageListener, registered on the default feed queue, applies live changes. Both share the
 * paging fields rowOffset, nextLimit, lastQueueTotal and sequenceCounter. Each place that starts a
 * fresh queue resets these to 0, 0, 0 and 1 and clears the rows. The View button doubles as a busy
 * flag: fetchMoreQuotes disables it before starting a fetch, and the fetch's follow-up task
 * re-enables it.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideSplitPane;

import brarizo.feed.menu.FeedApplication;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderColumns;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class QuoteQueuePanel extends DockableChild {

    /**
     * Key of the current feed subscription, built by RequestQuoteTask. It is empty when nothing is
     * subscribed and is dropped before a new stock or price is shown or the panel closes.
     */
    String pendingOrderKey = "";
    /**
     * Side of the queue, taken from the opening data: "0" fetches side B and "1" side S.
     */
    String orderType = "";
    String orderBuffer = "";
    /**
     * Stock whose queue is shown; FetchMoreTask2 refreshes it from the combo text and
     * FeedMessageListener filters messages by it.
     */
    String stockCode = "";


 
    /**
     * Rows of the queue; the listener and the fetch task both write to it, and key column 6 lets
     * rows be found by order ID.
     */
    NotifyingModel queueModel = new NotifyingModel(OrderColumns.createHeaderVector(), false);

    ListEventPanel queueTable;
    private SettingsRowFilter scrollManager;
    private JLabel priceLabel;
    AutoCompleteComboBox2 stockCombo;
    FormattedNumberField priceField;
    private FormattedNumberField lotField;
    FormattedNumberField countField;
    FormattedNumberField totalLotField;
    JButton resetButton;
    private JLabel stockLabel;
    /**
     * Price pattern with no fraction digits, used for the price part of the subscription key.
     */
    protected static NumberFormat priceFormat = FeedSettings.createNumberFormat("###0");
    private FeedUpdateListener feedListener;
    private JPanel header;
    private JideSplitPane splitPane;
    private SettingsRowFilter rowFilter;
    private FormattedNumberField volumeField;
    /**
     * Offset of the next page, taken from the table's row count when a fetch starts.
     */
    int rowOffset = 0;
    int nextLimit = 0;
    int pageSize = 100;
    /**
     * Sum of balance lots fetched so far; the next fetched row's queue lot starts here.
     */
    int lastQueueTotal = 0;
    /**
     * Number given to the next fetched row; resets set it to 1, though it starts at 0.
     */
    int sequenceCounter = 0;
    /**
     * The "name" property, "ui.queue", is the key under which the layout is loaded and saved.
     */
    public QuoteQueuePanel(String title) {
        super("Quote Queue", title);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.queue");
	}

	@Override
	protected void createContent() {
        queueModel.setKeyColumns(new int[]{6});
		feedListener = new FeedMessageListener(this);
		stockCombo = new AutoCompleteComboBox2(((FeedApplication) windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_45), 3, true);

		stockCombo.setBorder(new EmptyBorder(0, 0, 0, 0));

		priceField = new FormattedNumberField(Double.class, 0, 0, false, true);
		lotField = new FormattedNumberField(Double.class, 0, 0, false, true);
		rowFilter = new SettingsRowFilter(contentPanel);
		countField = new FormattedNumberField(Double.class, 0, 0, false, false);
		totalLotField = new FormattedNumberField(Double.class, 0, 0, false, false);

        queueTable = createTable(queueModel, null,
                (Hashtable) layout.get("tablequeue"), OrderColumns.cellRendererProvider);
		queueTable.hideColumns(new int[]{8, 3, 10, 7});

		priceLabel = new JLabel("Price", SwingConstants.RIGHT);
		stockLabel = new JLabel("Stock", SwingConstants.RIGHT);

		resetButton = new JButton("View");
		resetButton.setMnemonic('V');
		JSkinPnl panel1 = new JSkinPnl();

		FormLayout formLayout1 = new FormLayout("40px,2dlu, 60px,2dlu,40px, 2dlu,60px, 2dlu, pref,pref:grow ", "2dlu,pref,2dlu");

		CellConstraints cc1 = new CellConstraints();
		PanelBuilder builder1 = new PanelBuilder(formLayout1, panel1);
		builder1.add(stockLabel, cc1.xy(1, 2));
		builder1.add(stockCombo, cc1.xy(3, 2));
		builder1.add(priceLabel, cc1.xy(5, 2));
		builder1.add(priceField, cc1.xy(7, 2));

        builder1.add(resetButton, cc1.xy(9, 2));

        resetButton.addActionListener(new ResetQueueAction2(this));

		JPanel panel2 = new JPanel();

		FormLayout formLayout2 = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px, 2dlu, pref, 2dlu, 110px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 110px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 110px", "pref");

		CellConstraints cc2 = new CellConstraints();
		PanelBuilder builder2 = new PanelBuilder(formLayout2, panel2);
		builder2.setBorder(new EmptyBorder(4, 4, 4, 4));
		builder2.add(new JLabel("Count"), cc2.xy(1, 1));
		builder2.add(countField, cc2.xy(3, 1));
		builder2.add(new JLabel("Total Lot"), cc2.xy(5, 1));
		builder2.add(totalLotField, cc2.xy(7, 1));

		header = new JPanel();

		FormLayout formLayout3 = new FormLayout("50px,2dlu,pref:grow, 2dlu,50px,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

		CellConstraints cc3 = new CellConstraints();
		PanelBuilder builder3 = new PanelBuilder(formLayout3, header);
		header.setBorder(new EmptyBorder(5, 5, 5, 5));
		builder3.add(panel1, cc3.xyw(1, 1, 7));

		header.addMouseListener(new QueuePopupMouseHandler(this));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

		contentPanel.add(header, BorderLayout.CENTER);
		splitPane = new JideSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.add(builder1.getPanel());
		splitPane.add(queueTable);
		splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		contentPanel.add(splitPane, BorderLayout.CENTER);
		JScrollPane scrollPaneContainer = new JScrollPane(panel2);
		scrollPaneContainer.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPaneContainer.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		contentPanel.add(scrollPaneContainer, BorderLayout.PAGE_END);
		// Losing focus on the price label, or releasing Enter while it has focus, requests the
		// next page.
		priceLabel.addFocusListener(new RefreshOnFocusLostHandler(this));

		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
		priceLabel.registerKeyboardAction(new RefreshAction(this), null, k, JComponent.WHEN_FOCUSED);

		refresh();
		((FeedEngine) ((FeedApplication) windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_DEFAULT).addListener(feedListener);

        // ScrollBottomListener asks for the next page when the table is scrolled to its end.
        queueModel.addListener(new SummaryCountListener(this));
        queueTable.getVerticalScrollBar().addAdjustmentListener(new ScrollBottomListener(this));

	}

	/**
	 * Posts a RequestQuoteTask to the Swing thread, which replaces the feed subscription for the
	 * current stock, side and price.
	 */
	private void requestQuoteRefresh() {
		SwingUtilities.invokeLater(new RequestQuoteTask(this));
	}

	@Override
	public void loadData() {

        SwingUtilities.invokeLater(new FocusTableTask3(this));

	}

	@Override
	public void initComponents() {
		// Reads the saved layout under the panel's name, falling back to a new table with default
		// queue columns.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		logger.info("load ui.queue " + (String) getProperty("name") + " " + layout);
		if (layout == null) {
			layout = new Hashtable();
            layout.put("tablequeue", OrderColumns.createQueueProperties());
		}

        if (layout != null) {
            if (layout.containsKey("tablequeue")) {
                // A saved header whose column count differs from the default is replaced by the
                // defaults.
                if (((String[]) ((Hashtable) layout.get("tablequeue")).get("header")).length != ((String[]) OrderColumns.createQueueProperties().get("header")).length) {
                    layout.put("tablequeue", OrderColumns.createQueueProperties());
                }
            }
        }

        // The table entry is then replaced by the defaults in every case, so only other saved
        // entries, such as the size, carry over.
        layout.put("tablequeue", OrderColumns.createQueueProperties());

		if (layout.get("size") == null) {
			// Default bounds when none were saved: at (20, 100), 600 by 420.
			layout.put("size", new Rectangle(20, 100, 600, 420));
		}

	}

	@Override
	public void refresh() {
        queueTable.getViewport().setBackground(FeedSettings.getColor("color.background"));

        queueTable.applyTableFont(FeedSettings.getDefaultFont());

	}

	@Override
	public void saveState() {
        // Captures the current column setup before the layout is written back under the panel's
        // name.
        layout.put("tablequeue", queueTable.getTableProperties());

		logger.info("save ui.queue " + (String) getProperty("name"));

		super.saveState();

		FeedSettings.putLayoutItem((String) getProperty("name"), layout);

	}

	@Override
	public void removeFromContainer(HashMap o) {
        // Takes the same steps as openWithData with a stock, price and type map, then hands off to
        // the superclass instead of showing the panel.
        if (o != null) {
            HashMap data = ((HashMap) o);

            // When the stock is missing from the filter model, the combo keeps its old selection;
            // "stock" and "type" must be non-null because toString is called on them.
            int i = ((FeedApplication) windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_45).indexOfRow(new Object[]{data.get("stock").toString()});

            if (i > -1) {

                stockCombo.setSelectedItem(data.get("stock").toString());
                stockCombo.setSelectedIndex(i);

            }

            priceField.setValue(data.get("price"));

            orderType = data.get("type").toString();

            rowOffset = 0;
            nextLimit = 0;
            lastQueueTotal = 0;
            sequenceCounter = 1;

            queueModel.clearRows();
            logger.info("show keybid before " + pendingOrderKey + ":" + data.get("stock").toString() + ":" + data.get("price") + ":Ctype=" + orderType + " size = " + queueModel.init());

            // Unsubscribing the old key means only one queue key is held at a time.
            if (!pendingOrderKey.equals("")) {
                ((FeedApplication) windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, pendingOrderKey);
            }
            pendingOrderKey = "";

            ((FeedEngine) ((FeedApplication) windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_DEFAULT).addListener(feedListener);

            fetchMoreQuotes();
        }

		super.removeFromContainer(o);
	}

    /**
     * Starts a background FetchMoreTask2 unless one is in progress, judged by the View button
     * being disabled. The task re-enables the button when it finishes, so repeated scroll, focus
     * or Enter events cannot stack fetches.
     */
    final void fetchMoreQuotes() {
        if (!resetButton.isEnabled()) {
            return;
        }
        resetButton.setEnabled(false);
        (new Thread(new FetchMoreTask2(this))).start();
	}

	@Override
	public void openWithData(Object o) {

        if (o != null) {
            HashMap data = ((HashMap) o);

            int i = ((FeedApplication) windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_45).indexOfRow(new Object[]{data.get("stock").toString()});

            if (i > -1) {

                stockCombo.setSelectedItem(data.get("stock").toString());
                stockCombo.setSelectedIndex(i);

            }

            priceField.setValue(data.get("price"));

            orderType = data.get("type").toString();

            rowOffset = 0;
            nextLimit = 0;
            lastQueueTotal = 0;
            // For a fresh queue, numbering restarts at 1 and queue lots at 0, and the rows are
            // cleared so the fetch starts at offset 0.
            sequenceCounter = 1;

            queueModel.clearRows();

            logger.info("show keybid before keybid=" + pendingOrderKey + ":" + data.get("stock").toString() + ":" + data.get("price") + ":Ctype=" + orderType + " size = " + queueModel.init());

            if (!pendingOrderKey.equals("")) {
                ((FeedApplication) windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, pendingOrderKey);
            }
            pendingOrderKey = "";

            ((FeedEngine) ((FeedApplication) windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_DEFAULT).addListener(feedListener);

            // Fetches the first page for the new stock, price and side; if a fetch is still
            // running, this call returns without fetching.
            fetchMoreQuotes();

        }
		show();
	}

	@Override
	public void hide() {
		((FeedEngine) ((FeedApplication) windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_DEFAULT).removeListener(feedListener);
		// Stops live updates and drops the subscription; clearing the key keeps a later hide or
		// open from unsubscribing it twice.
		if (!pendingOrderKey.isEmpty()) {
			((FeedApplication) windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, pendingOrderKey);
			pendingOrderKey = "";
		}

		super.hide();
	}

	@Override
	public void dispose() {
		((FeedEngine) ((FeedApplication) windowManager).getFeedContext()).getFeedManager().getQueue(FeedManager.QUEUE_DEFAULT).removeListener(feedListener);
		if (!pendingOrderKey.isEmpty()) {
			((FeedApplication) windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, pendingOrderKey);
		}
		super.dispose();
	}

}
