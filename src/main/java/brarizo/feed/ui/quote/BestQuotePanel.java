/*
 * Shows one stock on one board in a dockable quote window, with board and stock pickers, a grid of
 * price summary labels, and a vertical split with side-by-side bid and offer order-book tables
 * above a trade table. Choosing a stock goes through selectStock, which swaps the quote and
 * order-book subscriptions, points the three table filters at the new pair, and pulls the current
 * limits and summary. Live records arrive through onUpdate and are handed to tasks on the Swing
 * queue only when they match stockCode and boardCode. createContent reads the layout table that
 * initComponents fills, so initComponents must run first; saveState writes the selection, splitter
 * and table layouts back, and hide or dispose drop subscriptions and listeners.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.CountedHolder;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JideSplitPane;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TableColumnConfig;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.parser.QuoteSessionParser;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.model.BoardDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;

/**
 * onBatch and onKeyValue do nothing, so only single records passed to onUpdate change what the
 * panel shows.
 */
public class BestQuotePanel extends DockableChild implements FeedUpdateListener {
	/**
	 * The bid and offer tables read the same order-book store and differ only in their filter
	 * models; the bid table has no vertical scroll bar, and ScrollSyncListener listens to the
	 * offer table's bar.
	 */
	EQJideTable bidTable;
    EQJideTable offerTable;
    EQJideTable tradeTable;

    /**
     * Value labels of the info grid; each starts as a single space so its row keeps a text height
     * before any data arrives.
     */
    JLabel closeValue, hiValue, loValue, changeValue, openValue, lastValue,
        avgValue, volValue, valValue, limitHighValue, limitLowValue;
    private JPanel infoPanel;
    JideSplitPane splitPane;
    /**
     * Filter models that narrow the shared stores to the current pair; selectStock sets their
     * stock, bo and board rules and then notifies listeners.
     */
    BrokerFilterModel bidFilter, offerFilter;
    /**
     * Filters the board rows offered by boardCombo.
     */
    private QuoteFilter boardFilter;
    BoardStockFilter tradeModel;
    AutoCompleteComboBox2 stockCombo;
    AutoCompleteComboBox2 boardCombo;
    
    /**
     * The pair currently subscribed; an empty stockCode means nothing is subscribed, which hide
     * and dispose check before unsubscribing. Incoming records are matched against these exact
     * strings.
     */
    String stockCode = "";
    String boardCode = "";
    private AbstractWindow owner;
    SelectOnFocusTextField stockNameLabel;
    private JLabel accelLabel;

    private JLabel lastLabel, hiLabel, loLabel, openLabel, closeLabel,
        avgLabel, volLabel, valLabel, limitHighLabel, limitLowLabel,
        iepLabel, ievLabel;
    JLabel iepValue, ievValue;

    private ButtonScaledImage alertButton;
    JLabel changeLabel;
    
    /**
     * Whole numbers with grouping and prices with two decimals; formatValue and formatChange both
     * use these shared instances.
     */
    static NumberFormat intFormat = FeedSettings.createNumberFormat("#,##0");
    private static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
    /**
     * Created only when a restored stock is not yet in the stock model, and kept so
     * onTableChanged, hide and dispose can remove it again.
     */
    private TableModelListener stockLoadListener = null;
    private ImageIcon bellIcon;
    /**
     * Stock code restored from settings that is waiting to appear in the stock model; empty when
     * nothing waits.
     */
    private String pendingStock = "";

	/**
	 * The name property embeds the id so instances are told apart, while the code property is the
	 * same for every quote window.
	 */
	public BestQuotePanel(AbstractWindow owner, String title, Integer id) {
		super("Quote", title);
		this.owner = owner;
		type = TYPE_DEFAULT;
		setProperty("name", "ui.best.quote_" + id);
        setProperty("no", id);
		
		setProperty("code", "ui.best.quote");
	}	

    @Override
    public void loadData() {
    	// Posts the focus task to the Swing event queue so it runs after events already queued.
    	SwingUtilities.invokeLater(new FocusTableTask5(this));
    }

	@Override
	protected void afterInit() {
		// Builds a fresh popup menu of seven actions, each constructed with this panel; items
		// appear in the order they are added.
		popupMenu = new JPopupMenu();

		JMenuItem mSummaryBroker = new JMenuItem(new BrokerSummaryAction3(this));

		mSummaryBroker.setText("Buy/Sell Broker Summary");
		popupMenu.add(mSummaryBroker);

		JMenuItem actBroker = new JMenuItem(new BrokerActivityAction(this));

		actBroker.setText("Broker Activity by Stock");
		popupMenu.add(actBroker);

		JMenuItem investorStock = new JMenuItem(new InvestorStockAction(this));
		investorStock.setText("Foreign/Domestic by Stock");
		popupMenu.add(investorStock);
		
		JMenuItem actTime = new JMenuItem(new TradeTimeAction(this));
	    actTime.setText("Time & Trade Summary");
	    popupMenu.add(actTime); 
	    
	    JMenuItem info = new JMenuItem(new CompanyProfileAction(this));
	    info.setText("Company Profile");
	    popupMenu.add(info); 
	    
	    JMenuItem intraday = new JMenuItem(new IntradayAction(this));
	    intraday.setText("Intraday Chart");
	    popupMenu.add(intraday);

        JMenuItem indicatorChart = new JMenuItem(new ChartAction(this));
        indicatorChart.setText("Technical Chart");
        popupMenu.add(indicatorChart);
	}
	
    @Override
    protected void createContent() {
    	afterInit();

        // The bell icon is fitted within 20 by 20 keeping its aspect ratio, matching the button's
        // preferred size set below.
        bellIcon = scaleIcon( new ImageIcon(BrariZo.class.getResource("bell.png")), 20, 20);
        alertButton = new ButtonScaledImage( bellIcon );
        alertButton.setOpaque( false );
        // The button is hidden when a layout is restored and shown by selectStock only when the
        // entered stock has status text.
        alertButton.setToolTipText( "" );
        alertButton.setFocusable( false );
        alertButton.setBorder(new EmptyBorder(0, 0, 0, 0));
        alertButton.setPreferredSize(new Dimension(20, 20));
                
        // The filter models must exist before createJideTable is called, since each table is built
        // around one of them.
        bidFilter = new BrokerFilterModel(contentPanel);
        offerFilter = new BrokerFilterModel(contentPanel);
        tradeModel = new BoardStockFilter(contentPanel);
        
         // Both order-book tables wrap the same ORDER_BOOK_DATA store; their saved column layouts
         // come from the tableoff and tablebid entries that initComponents prepares.
         offerTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_DATA),
                                      offerFilter, (Hashtable)layout.get("tableoff"),
                                      OrderBookColumns.renderer);
         bidTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_DATA), bidFilter,
                                    (Hashtable)layout.get("tablebid"), OrderBookColumns.renderer);
         tradeTable = createJideTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.TRADE_DATA), tradeModel,
                (Hashtable)layout.get("tabletrade"), TableColumnConfig.defaultRenderer);
        
        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false);
        tradeTable.getTable().getTableHeader().setReorderingAllowed(false);
        
        // Only the offer table keeps a vertical scroll bar, and its adjustment events go to
        // ScrollSyncListener.
        bidTable.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
        offerTable.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener( this ));

        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // The same six model indices are hidden on both order-book tables; of the first ten,
        // indices 2, 4, 5 and 6 stay visible, and slots 4 to 6 are the ones buildTableSettings
        // fills from the Offer, Lot and #O columns.
        bidTable.setHiddenColumns(new int[] {3, 7, 9, 0, 1, 8});

        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        offerTable.setHiddenColumns(new int[] {3, 7, 9, 0, 1, 8});

        tradeTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // The first five trade columns are hidden.
        tradeTable.setHiddenColumns(new int[] {0, 1, 2, 3, 4});

        // Each table gets its own click handler built with this panel, so clicks on trades, bids
        // and offers are handled separately.
        tradeTable.getTable().addMouseListener(new PriceClickHandler(this));   
        bidTable.getTable().addMouseListener(new BidClickHandler(this));
        offerTable.getTable().addMouseListener(new OfferClickHandler(this));
           
        stockNameLabel = new SelectOnFocusTextField(false);
        accelLabel = new JLabel();
        accelLabel.setText("");
        
        alertButton.addActionListener(new RemarksClickListener(this));
        
        // The stock combo reads the STOCK_DATA model and is given columns 3 and 4 with the
        // separator " - "; column 3 is also the column the restore path searches by code.
        stockCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA),
                                               new int[] {3, 4},
                                               true, " - ");
        stockCombo.setBorder(new EmptyBorder(0, 0, 0, 0));

        // Board choices are the BOARD_DATA rows passed through QuoteFilter, wrapped in a
        // NotifyingModel with BoardDef's header; the combo is given column 1.
        final FilteredSortedTable sortedBoard = new FilteredSortedTable(((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.BOARD_DATA).getRows());
        boardFilter = new QuoteFilter( contentPanel );
        sortedBoard.setFilter(boardFilter);
        boardCombo = new AutoCompleteComboBox2(
            new NotifyingModel(BoardDef.getHeader(), sortedBoard.getFilteredList(), false), 1);
        boardCombo.setBorder(new EmptyBorder(0, 0, 0, 0));

        // A board is preselected before any saved board is applied.
        boardCombo.setSelectedIndex(0);

        closeValue = new JLabel(" ", JLabel.RIGHT);
        hiValue = new JLabel(" ", JLabel.RIGHT);
        loValue = new JLabel(" ", JLabel.RIGHT);

        changeValue = new JLabel(" ", JLabel.LEFT);
        iepValue = new JLabel(" ", JLabel.RIGHT);
        ievValue = new JLabel(" ", JLabel.RIGHT);
        openValue = new JLabel(" ", JLabel.RIGHT);
        lastValue = new JLabel(" ", JLabel.RIGHT);
        avgValue = new JLabel(" ", JLabel.RIGHT);
        volValue = new JLabel(" ", JLabel.RIGHT);
        valValue = new JLabel(" ", JLabel.RIGHT);
        limitHighValue = new JLabel(" ", JLabel.RIGHT);
        limitLowValue = new JLabel(" ", JLabel.RIGHT);
      
        changeLabel = new JLabel("Chg   ");
        changeLabel.setHorizontalAlignment(JLabel.LEFT);
        
        JSkinPnl stockSummaryPanel = new JSkinPnl();
        stockSummaryPanel.setBackground(FeedSettings.getColor("color.background"));
        // Eleven columns and three rows, of which only row 3 holds components: the change label at
        // 1, its value spanning 3 to 5, then the accel label, bell button and stock name field at
        // 7, 9 and 11.
        FormLayout layoutSummary = new FormLayout("pref,2dlu,60px,2dlu,pref:grow,2dlu,pref,2dlu,pref,2dlu,40px",
            "pref,2dlu,pref");
        CellConstraints ccs = new CellConstraints();
        PanelBuilder sbuilder = new PanelBuilder(layoutSummary, stockSummaryPanel);
        sbuilder.add(changeLabel, ccs.xy(1, 3));
        sbuilder.add(changeValue, ccs.xyw(3, 3, 3));
        
        stockNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        accelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sbuilder.add(accelLabel, ccs.xy(7, 3));
        sbuilder.add(alertButton, ccs.xy(9, 3));
        sbuilder.add(stockNameLabel, ccs.xy(11, 3));
        
        infoPanel = new JPanel();
        infoPanel.setBackground(FeedSettings.getColor("color.background"));
        // Two label-value column pairs with gaps between, and content rows at the odd indices 1 to
        // 13; row 1 holds the summary panel across all seven columns.
        FormLayout layout = new FormLayout(
                "pref,2dlu,pref:grow, 5dlu,pref,2dlu,pref:grow",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu,pref");

        CellConstraints cc = new CellConstraints();

        PanelBuilder builder = new PanelBuilder(layout, infoPanel);

        infoPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        lastLabel = new JLabel("Last");
        hiLabel = new JLabel("Hi");
        loLabel = new JLabel("Lo");
        openLabel = new JLabel("Open");
        closeLabel = new JLabel("Close");
        avgLabel = new JLabel("Avg");
        volLabel = new JLabel("Vol");
        valLabel = new JLabel("Val");
        limitHighLabel = new JLabel("Limit High");
        limitLowLabel = new JLabel("Limit Low");
        iepLabel = new JLabel("IEP");
        ievLabel = new JLabel("IEV");

        builder.add(stockSummaryPanel, cc.xyw(1, 1, 7));

        // The left pair holds Last, Hi, Lo, Val, IEP and Limit Low; the right pair holds Open,
        // Close, Avg, Vol, IEV and Limit High.
        builder.add(lastLabel, cc.xy(1, 3));
        builder.add(lastValue, cc.xy(3, 3));

        builder.add(hiLabel, cc.xy(1, 5));
        builder.add(hiValue, cc.xy(3, 5));

        builder.add(loLabel, cc.xy(1, 7));
        builder.add(loValue, cc.xy(3, 7));

        builder.add(openLabel, cc.xy(5, 3));
        builder.add(openValue, cc.xy(7, 3));

        builder.add(closeLabel, cc.xy(5, 5));
        builder.add(closeValue, cc.xy(7, 5));

        builder.add(avgLabel, cc.xy(5, 7));
        builder.add(avgValue, cc.xy(7, 7));

        builder.add(valLabel, cc.xy(1, 9));
        builder.add(valValue, cc.xy(3, 9));

        builder.add(volLabel, cc.xy(5, 9));
        builder.add(volValue, cc.xy(7, 9));
        
        builder.add(iepLabel, cc.xy(1, 11));
        builder.add(iepValue, cc.xy(3, 11));

        builder.add(ievLabel, cc.xy(5, 11));
        builder.add(ievValue, cc.xy(7, 11));
        
        builder.add(limitLowLabel, cc.xy(1, 13));
        builder.add(limitLowValue, cc.xy(3, 13));

        builder.add(limitHighLabel, cc.xy(5, 13));
        builder.add(limitHighValue, cc.xy(7, 13));

        infoPanel.addMouseListener(new PopupOpenListener(this));
        // Bid and offer tables get 120 px preferred and minimum widths to match the 120px:grow
        // columns of the bid/offer grid; the trade table gets twice that.
        bidTable.setPreferredSize(new Dimension(120, 50));
        offerTable.setPreferredSize(new Dimension(120, 50));
        
        bidTable.setMinimumSize(new Dimension(120, 50));
        offerTable.setMinimumSize(new Dimension(120, 50));
        tradeTable.setPreferredSize(new Dimension(240, 50));
        tradeTable.setMinimumSize(new Dimension(240, 50));
        
        // Bid table on the left, offer table on the right, one dlu apart, filling the row height.
        FormLayout layoutBidOffer = new FormLayout(
        		"120px:grow, 1dlu, 120px:grow",
        		"fill:pref:grow");
        
        PanelBuilder bo_builder = new PanelBuilder(layoutBidOffer);
        
        bo_builder.getPanel().setPreferredSize(new Dimension(260, 200));
        
        bo_builder.add(bidTable, cc.xy(1, 1));
        bo_builder.add(offerTable, cc.xy(3, 1));

        // Order books on top and trades below; saveState records divider 0, and the restore path
        // sets it again through DividerLocationTask.
        splitPane = new JideSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        splitPane.add(bo_builder.getPanel());
        splitPane.add(tradeTable);

        logger.info("getsplitter ui " + splitPane.getUI());

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBackground(FeedSettings.getColor("color.background"));

        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        // Both scroll bars are off, so this scroll pane only hosts the split pane and the tables
        // do their own scrolling.
        JScrollPane scroll1 = new JScrollPane(splitPane);
        scroll1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scroll1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll1.setBorder(new EmptyBorder(0, 0, 0, 0));
        scroll1.setBackground(FeedSettings.getColor("color.background"));
        
        JSkinPnl panel2 = new JSkinPnl();
        
        // The board combo's width and height come from the UIDataRes defaults; the stock combo
        // gets a nominal width of 1 and only its height is fixed here.
        boardCombo.setPreferredSize(new Dimension(
                (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.dropdown.board.width").getDefaultValue(),
                (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.dropdown.height").getDefaultValue()));
            
        stockCombo.setPreferredSize(new Dimension(1, 
        		(Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.dropdown.height").getDefaultValue()));
        
        panel2.add(boardCombo,BorderLayout.WEST );
        panel2.add(stockCombo, BorderLayout.CENTER );
        
        JScrollPane scroll2 = new JScrollPane(panel2);
        scroll2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scroll2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll2.setBorder(new EmptyBorder(0, 0, 0, 0));
        scroll2.setBackground(FeedSettings.getColor("color.background"));
        
        JSkinPnl atasPanel = new JSkinPnl();
        
        atasPanel.add(scroll2, BorderLayout.NORTH);
        atasPanel.add(infoPanel, BorderLayout.CENTER);
        JScrollPane scroll3 = new JScrollPane(atasPanel);
        scroll3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scroll3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll3.setBorder(new EmptyBorder(0, 0, 0, 0));
        scroll3.setBackground(FeedSettings.getColor("color.background"));
        
        // Pickers and info grid sit in the NORTH region inside their own scroll pane; the split
        // pane takes CENTER.
        contentPanel.add(scroll3, BorderLayout.NORTH);
        contentPanel.add(scroll1, BorderLayout.CENTER);

        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_SUMMARY).addListener(this);
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_QUOTE).addListener(this);

        // Focus, board action and Enter events all go to handlers built with this panel; Enter
        // fires on key release (the true flag) and only while the stock editor field has focus.
        stockCombo.getEditorField().addFocusListener(new FocusHandler(this));

        boardCombo.addFocusListener(new FocusLostRefresher(this));

        boardCombo.addActionListener(new RefreshActionListener(this));

        stockCombo.getEditorField().registerKeyboardAction(
            new RefreshButtonListener(this),
            null,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
            JComponent.WHEN_FOCUSED);
        
        // refresh runs before the saved selection is restored, so fonts and colors apply to every
        // component created above.
        refresh();

        // Restore runs only when both a stock and a board were saved. Both codes are cleared first
        // so that selectStock sees a change and subscribes even if the saved codes match the
        // fields.
        if ((this.layout.get("stock") != null) && (this.layout.get("board") != null)) {
        	boardCode = "";
        	stockCode = "";
        	String stStock = (String)this.layout.get("stock");
        	// Searches column 3 of the stock model for the trimmed saved code; -1 means the code
        	// is not in the model at this moment.
        	int idxStock = ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).findRowIndex(new Object[] {stStock.trim()}, new int[] {3});
        	pendingStock = "";
        	
        	// Found: both the item and the index are set. Not found: the combo is cleared, the
        	// code goes into pendingStock and a TableChangeHandler is added to the stock model so
        	// onTableChanged can select it later.
        	if( idxStock > -1){
        		stockCombo.setSelectedItem((String)this.layout.get("stock"));
                stockCombo.setSelectedIndex(idxStock); 
            } else {
            	stockCombo.setSelectedItem("");
            	stockCombo.setSelectedIndex(-1);
            	logger.error("cannot get stock on quote " + idxStock + ":" +  stStock + ":" + ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).getRowCount());
            	pendingStock = (String)this.layout.get("stock");
            	logger.info("llistener build " + stockLoadListener + " " + pendingStock);
            	stockLoadListener = new TableChangeHandler(this);
            	((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).addListener(stockLoadListener);
            }
            // The board is applied in both cases; selectStock runs now only when the stock was
            // found, otherwise onTableChanged calls it once the stock appears.
            boardCombo.setSelectedItem(this.layout.get("board"));
            logger.info("load.stock="+pendingStock + ":" + this.layout.get("board"));
            // Hidden until selectStock decides from the stock's status text.
            alertButton.setVisible(false);
        	if(pendingStock.isEmpty()){
	            selectStock();
        	}

            // The divider is set later on the event queue; a missing value leaves the split pane's
            // default position.
            Integer splitter = (Integer)this.layout.get("splitter");

            if (splitter != null) {
                SwingUtilities.invokeLater(new DividerLocationTask(this,splitter));
            }
            
        }
    }
    
    // selects the stock restored from the settings once it shows up in the stock list
    public void onTableChanged(TableModelEvent e){
    	// Each change to the stock model repeats the column 3 lookup while a code waits. On a hit
    	// pendingStock is cleared before selectStock and the listener is removed, so later changes
    	// do nothing; on a miss it keeps waiting.
    	if(!pendingStock.isEmpty()) {
            int index = ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).findRowIndex(new Object[] {pendingStock.trim()}, new int[] {3});
        	if( index > -1){
        		pendingStock = ""; 
        		stockCombo.setSelectedIndex(index);
                selectStock();
        		((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).removeListener(stockLoadListener);
            }
        }
    }
    
    /**
     * Fits the icon inside width by height keeping its aspect ratio and never scales up. Example
     * with 20 by 20: a 40 by 30 icon becomes 20 wide and 20*30/40 = 15 high; a 10 by 40 icon keeps
     * width 10, then height is capped at 20 and width becomes 10*20/40 = 5. When integer division
     * rounds the height to 0, as 20*1/100 for a 100 by 1 icon, the full height is used instead.
     */
    public ImageIcon scaleIcon(ImageIcon imageIcon,int width, int height){
    
        int nw = -1;
        int nh = -1;
        
      if(imageIcon.getIconWidth() > width) {
          nw = width;
          nh = (nw * imageIcon.getIconHeight())/imageIcon.getIconWidth();
      } else {
          nw = imageIcon.getIconWidth();
          nh = imageIcon.getIconHeight(); 
      }
      
    if(nh > height) { 
        nh = height;
        nw = (imageIcon.getIconWidth()* nh)/imageIcon.getIconHeight();
      } else if(nh <= 0) {
          nh = height;
      }
          
      ImageIcon output = new ImageIcon(
              imageIcon.getImage().getScaledInstance(nw, nh, Image.SCALE_SMOOTH));
    
    return output;
        
    }

    @Override
    public void onUpdate(FeedRecord rec) {
        // Summary records and trade summary records go to their own handlers and other record
        // types are ignored; neither handler touches components directly, both post tasks through
        // invokeLater.
        if (rec instanceof StockSummary) {
            onStockSummary((StockSummary)rec);
        } else if (rec instanceof TradeSummaryRecord) {
            onQuoteLimit((TradeSummaryRecord)rec);
        }
    }

    /**
     * Batch deliveries are ignored.
     */
    @Override
    public void onBatch(Vector vec) {
    }

    /**
     * A limit record matches when its actiontype equals stockCode and its code equals boardCode;
     * only then is HighLowUpdateTask posted. refreshQuoteLimit feeds stored records through here
     * as well.
     */
    private void onQuoteLimit(TradeSummaryRecord rec) {
        if ((rec.getActiontype().contentEquals(stockCode)) &&
            (rec.getCode().contentEquals(boardCode))) {
            SwingUtilities.invokeLater(new HighLowUpdateTask( this, rec ));    
        }
    }
    
    public void showNotasiDialog( Component component, String msg )
    {
    	// Each non-empty status code becomes a line "(code) description" followed by a blank line,
    	// in a read-only wrapped text area.
    	String texts[] = StockInfoRenderer.getStatusCodes(msg);
    	JButton btnOk = new JButton( "Close" );
    	JTextArea txtInfo = new JTextArea("", 50, 5);
    	txtInfo.setEditable(false);
        txtInfo.setBackground(Color.white);
        txtInfo.setLineWrap(true);
        txtInfo.setWrapStyleWord(true);
        
        txtInfo.setFont(new Font("Dialog", Font.PLAIN, 12));
        
    	StringBuffer strMessage = new StringBuffer();
    	// A code missing from statusDescriptions still gets a line, with null printed where the
    	// description would be, since string concatenation turns a null into "null".
    	for(String txt : texts){
    		if(!txt.isEmpty()){
    			strMessage.append("("+txt+") "+(String)StockInfoRenderer.statusDescriptions.get(txt)+"\n").append("\n");
    		}
    	}
    	
    	txtInfo.setText(strMessage.toString());
    	
    	txtInfo.setBackground(Color.white);
    	txtInfo.setForeground(Color.BLACK);
    	txtInfo.setLineWrap(true);
    	txtInfo.setWrapStyleWord(true);
    	// This later font setting replaces the earlier Dialog font, so the text shows in Verdana
    	// 12.
    	txtInfo.setFont(new Font("Verdana", Font.PLAIN, 12));
    	
    	JScrollPane scroll = new JScrollPane( txtInfo, 
    		    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
    		    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	
    	JPanel panel = new JPanel();
        FormLayout layout = new FormLayout(
            "pref,2dlu,150px,2dlu,pref,2dlu,150px",
            "2dlu,250px,3dlu,pref,3dlu");

        PanelBuilder builder = new PanelBuilder(layout, panel);
        CellConstraints cc = new CellConstraints();

    	builder.add(scroll, cc.xyw(1, 2, 7));
    	
        builder.add(btnOk, cc.xyw(3, 4, 5));
         
    	JSkinPnl pnl = new JSkinPnl( new BorderLayout() );
    	pnl.add(panel, BorderLayout.CENTER);
    	// The dialog is owned by form, hides rather than disposes on close, and cannot be resized;
    	// the window listener and the Close button both receive the dialog so they can act on it.
    	JSkinDlg dialog = new JSkinDlg(form, "Notasi Information");
    	dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    	dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
    	 dialog.setResizable(false);
    
    	dialog.setContent( pnl );
    	dialog.pack();
    	dialog.addWindowListener(new DialogCloseAdapter(this, dialog));
    	btnOk.addActionListener(new DialogCloseListener(this, dialog));
    	Utils.centerComponent(dialog);
    	dialog.show();
    }

    /**
     * Null records are ignored; a summary counts only when its board equals boardCode and its code
     * equals stockCode.
     */
    private void onStockSummary(StockSummary summ) {
        if (summ != null && summ.getBoard().equals(boardCode) &&
            summ.getCode().equals(stockCode)) {
            SwingUtilities.invokeLater(new StockSummaryUpdateTask( this,summ));
        }

    }

    /**
     * Looks up the stored summary keyed by stock then board and posts it through
     * StockSummaryRefreshTask; when the store has no row yet nothing happens and the labels wait
     * for a live update.
     */
    final void refreshSummary() {
        StockSummary summ = (StockSummary)((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_DATA)
            .findRow(new Object[] {stockCode, boardCode});
        if (summ != null) {
        	SwingUtilities.invokeLater(new StockSummaryRefreshTask(this, summ));
        }
    }

   /**
    * Shortens large amounts: above one billion in absolute value it divides and appends B with two
    * decimals, above one million M, else a whole number. Example: 2,500,000,000 gives 2.50B,
    * -3,400,000 gives -3.40M, and exactly 1,000,000 is not above the bound so it prints 1,000,000.
    */
   public String formatValue(double val) {
        if (Math.abs(val) > 1000000000)
            return priceFormat.format(val / 1000000000) + "B";
        else if (Math.abs(val) > 1000000)
            return priceFormat.format(val / 1000000) + "M";
        else
            return intFormat.format(val);

    }

    /**
     * Returns a single space when current is 0 or less, so no change is shown before a price
     * exists. Example: current 1050, previous 1000 gives change 50 and percent
     * (int)(50*100/1000*100)/100 = 5.0, printed "+50(5.00%) ".
     */
    String formatChange(double current, double previous) {
        String value = " ";

        if (current > 0) {
            double change = current - previous;
            // percentage truncated to two decimals
            double percent = (int)((current - previous) * 100.0 / previous * 100) / 100.0;

            // Only rises get a plus sign; falls take the minus from the number itself and zero
            // prints a fixed 0.00%. Truncation moves toward zero: 1001 against 1003 gives -0.1994%
            // and prints "-2(-0.19%) ".
            if (change > 0) {
                value = "+" + intFormat.format(change) + "(" +
                        priceFormat.format(percent) + "%) ";
            } else if (change == 0) {
                value = intFormat.format(change) + "(0.00%) ";
            } else {
                value = intFormat.format(change) + "(" +
                        priceFormat.format(percent) + "%) ";
            }

        }

        return value;
    }

    /**
     * Acts only when the entered stock is non-empty and either the stock or the board differs from
     * the current one; the stock text is trimmed and upper-cased, the board text only upper-cased.
     */
    final void selectStock(){
    	String newStockCode = stockCombo.getEnteredText().trim().toUpperCase();
    	String newBoardCode = boardCombo.getEnteredText().toUpperCase();
        logger.info("fieldStockAction:" + newStockCode + ":" + stockCode + ":" + getWindowName());

        if (((newStockCode.length() > 0) && !stockCode.equals(newStockCode)) ||
            (!boardCode.equals(newBoardCode) && (newStockCode.length() > 0))) {
            // Old subscriptions are dropped only if a stock was subscribed; the keys have the form
            // queue|stock#board and match the subscribe calls further down.
            if (stockCode.length() > 0) {
                ((BrariZoContext) windowManager).getFeedContext()
                    .unsubscribe(FeedManager.MSG_QUOTE,
                                                   FeedManager.MSG_QUOTE + "|" + stockCode + "#" + boardCode);
                ((BrariZoContext) windowManager).getFeedContext()
                .unsubscribe(FeedManager.MSG_ORDER_BOOK,
                        FeedManager.MSG_ORDER_BOOK+"|" + stockCode + "#" + boardCode);
            }
                    // Writes the normalized upper-case code back into the combo.
                    stockCombo.setSelectedItem(newStockCode);

            // The codes change before the filters and subscriptions so every later step uses the
            // new pair.
            stockCode = newStockCode;
            boardCode = newBoardCode;

            ((FilterRule)bidFilter.getFilterValue("stock")).setValue(newStockCode);
            ((FilterRule)bidFilter.getFilterValue("bo")).setValue("B");
            ((FilterRule)bidFilter.getFilterValue("board")).setValue(newBoardCode);
            ((FilterRule)offerFilter.getFilterValue("stock")).setValue(newStockCode);
            ((FilterRule)offerFilter.getFilterValue("bo")).setValue("O");
            ((FilterRule)offerFilter.getFilterValue("board")).setValue(newBoardCode);

            // Listeners are notified only after all three rules are set, so each order-book table
            // refilters once with stock, side B or O, and board.
            bidFilter.notifyListeners();
            offerFilter.notifyListeners();
            
            ((FilterRule)tradeModel.getFilterValue("stock")).setValue(newStockCode);
            ((FilterRule)tradeModel.getFilterValue("board")).setValue(boardCode);
            // The trade filter uses stock and board only, with no side rule.
            tradeModel.notifyListeners();
            
            // The title becomes the stock's name and AKSELERASI shows only when isSpecialBoard is
            // true; an unknown code leaves the title as it was and the label empty.
            TradeRecord2 stc = findStockInfo(stockCode);
            accelLabel.setText("");
            if(stc!=null){
            	setTitle(stc.getName());
            	if(stc.isSpecialBoard()){
            		accelLabel.setText("AKSELERASI");
            	}
            }
            
            // Current limits are pulled before subscribing and the stored summary after it, so the
            // labels fill without waiting for a live record.
            refreshQuoteLimit();

                    ( (BrariZoContext)windowManager ).getFeedContext().subscribe( FeedManager.MSG_QUOTE,
                       FeedManager.MSG_QUOTE + "|" + stockCode + "#" + boardCode );
                    ( (BrariZoContext)windowManager ).getFeedContext().subscribe( FeedManager.MSG_ORDER_BOOK,
                    FeedManager.MSG_ORDER_BOOK + "|" + stockCode + "#" + boardCode );
                refreshSummary();
        }
        // Runs on every call, even when nothing changed: the name field shows the entered stock's
        // index codes and the bell shows only when status text exists.
        stockNameLabel.setText(StockInfoRenderer.getIndexCodes(newStockCode));
        if(!StockInfoRenderer.getStatusText(newStockCode).isEmpty()){
    		alertButton.setVisible(true);
    	} else {
    		alertButton.setVisible(false);
    	}
    }
    
    /**
     * Casts the quote queue to QuoteSessionParser and passes its stored low record, then its high
     * record, for the current pair through onQuoteLimit; either may be null and is then skipped.
     * One variable holds both in turn.
     */
    private void refreshQuoteLimit(){
        QuoteSessionParser summaries = (QuoteSessionParser)((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_QUOTE);
        TradeSummaryRecord high = summaries.getLowModel(stockCode, boardCode);
        logger.info("changeQuoteLimit:" + stockCode +"#" + boardCode + "#" + high);
        if(high!=null){
        	onQuoteLimit(high);
        }
        high = summaries.getHighModel(stockCode, boardCode);
        if(high!=null){
        	onQuoteLimit(high);
        }
    }
    
    /**
     * Posts a StockChangeTask to the Swing queue; synchronized covers only the post.
     */
    private synchronized void queueStockUpdate(){
		SwingUtilities.invokeLater(new StockChangeTask(this));
	
    }


    /**
     * Uses the same change test as selectStock, but the change itself is handed to StockSetTask on
     * a new thread with the new codes; stockCode and boardCode are not changed here, while the
     * name field is updated at once either way.
     */
    private synchronized void applyStockSelection(){
    	
        String newStockCode = stockCombo.getEnteredText().trim().toUpperCase();
        String newBoardCode = boardCombo.getEnteredText().toUpperCase();
        logger.info("fieldStockAction:" + newStockCode + ":" + stockCode);
        if (((newStockCode.length() > 0) && !stockCode.equals(newStockCode)) ||
            (!boardCode.equals(newBoardCode) && (newStockCode.length() > 0))) {
            new Thread(new StockSetTask(this, newStockCode, newBoardCode)).start();
        }
            
        stockNameLabel.setText(StockInfoRenderer.getIndexCodes(newStockCode));
        logger.info("fieldStockAction_done:" + newStockCode);
    }

    /**
     * Searches the stock model with one key and no column list, unlike the column 3 search used on
     * restore, and returns the row's name or an empty string when not found.
     */
    String lookupStockName(String code){
    	String res = "";
    	int idx = -1;
    	idx = ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).findRowIndex(new Object[] {code});
    	if(idx > -1){
    		res = ((TradeRecord2)((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).getRow(idx)).getName();
    	}
    	return res;
    }
    
    /**
     * Same search as lookupStockName but returns the whole row, or null when not found;
     * selectStock relies on that null for unknown codes.
     */
    private TradeRecord2 findStockInfo(String code){
    	String res = "";
    	int idx = -1;
    	idx = ((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).findRowIndex(new Object[] {code});
    	if(idx > -1){
    		return ((TradeRecord2)((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).getRow(idx));
    	}
    	return null;
    }

    @Override
    public void initComponents() {
    	// Loads the saved layout for this window's name; it becomes the layout table that
    	// createContent and saveState use.
    	layout = (Hashtable)FeedSettings.getLayoutItem( getWindowName());
    	logger.info("loadSetting:" + getWindowName() + ":" + layout );

    	if(layout!=null) {
    		String[] data = new String[] {"tablebid", "tableoff"};
            Hashtable[] hdata = new Hashtable[] {OrderBookColumns.getBidSettings(), OrderBookColumns.getOfferSettings()};
    		for(int i=0; i<data.length;i++){
    			String key = data[i];
    			// Saved bid or offer settings are replaced by the defaults when their header count
    			// differs from the current default headers, so a column set of a different length
    			// is never applied to the tables.
    			if ((layout.get(key) != null)) {
	                String[] savedHeader = (String[])((Hashtable)layout.get(key)).get("header");
	                String[] defaultHeader = (String[])hdata[i].get("header");
	                if (savedHeader.length != defaultHeader.length) {
	                	layout.put(key, hdata[i]);
		            }
	            }
    		}

        } else if (layout == null){
        	// With no saved layout, both order-book tables start from their defaults.
        	layout = new Hashtable();
        	layout.put("tablebid", OrderBookColumns.getBidSettings());
        	layout.put("tableoff", OrderBookColumns.getOfferSettings());
        }

        // Trade table settings are reset to defaults on every load, so the tabletrade entry
        // written by saveState is not applied when the window is rebuilt; a missing size gets a
        // 250 by 420 rectangle at -99, -99.
        layout.put("tabletrade", TableColumnConfig.defaultSettings());
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(-99, -99, 250, 420));
        }

        logger.info("load settings " + getWindowName()+":"+layout.toString());
    }

    /**
     * Offer table state is built from the compact width array, taking only the Offer, Lot and #O
     * widths from the live columns. Columns with a preferred width of 0 are stored as 0. widths is
     * a copy of the OrderBookColumns.compactWidths array, so these writes do not change it for
     * later readers.
     */
    private Hashtable buildTableSettings(){
            Hashtable ht = new Hashtable();
            TableColumnModel columnModel = offerTable.getTable().getColumnModel();
            int[] widths = OrderBookColumns.compactWidths.clone();
            for(int i=0; i<columnModel.getColumnCount();i++){
                String header = columnModel.getColumn(i).getHeaderValue().toString();
                // Example: an Offer column 80 px wide with a nonzero preferred width writes 80
                // into slot 4; a column whose preferred width is 0 writes 0 whatever its actual
                // width.
                int width = (columnModel.getColumn(i).getPreferredWidth()==0)?0:columnModel.getColumn(i).getWidth();
                if(header.equals("Offer")){
                        widths[4] = width;
                } else if(header.equals("#O")){
                        widths[6] = width;
                } else if(header.equals("Lot")){
                        widths[5] = width;
                }
            }
            ht.put("width", widths);
            ht.put("order", OrderBookColumns.sequence);
            ht.put("font", offerTable.getTableFont());
            ht.put("header", OrderBookColumns.headerOffer);
            ht.put("alignment", OrderBookColumns.alignment);
            ht.put("sorted",OrderBookColumns.sorted);
            // Sort settings are fixed at column 3, descending, whatever the table currently shows.
            ht.put("sortcolumn", new Integer(3));
            ht.put("sortascending", new Boolean(false));
            return ht;
    }

    @Override
    public void saveState() {
        // The bid and trade tables save their own layout state while the offer table goes through
        // buildTableSettings; the codes and divider 0 are added and the whole table is stored
        // under the window name.
        super.saveState();

        layout.put("tablebid", bidTable.getLayoutState());
        layout.put("tableoff", buildTableSettings());
        layout.put("tabletrade", tradeTable.getLayoutState());

        layout.put("stock", stockCode.toUpperCase());
        layout.put("board", boardCode.toUpperCase());

        layout.put("splitter",
                     new Integer(splitPane.getDividerLocation(0)));

        FeedSettings.putLayoutItem(getWindowName(), layout);
        logger.info("save settings " + layout.toString()+":"+splitPane.getDividerLocations().length);
    }

    @Override
    public void refresh() {
        logger.info("refresh bestquote " +
                    FeedSettings.getColor("color.background"));
        bidTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        offerTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        tradeTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
        infoPanel.setBackground(FeedSettings.getColor("color.background"));

        bidTable.updateFont(FeedSettings.getDefaultFont());
        offerTable.updateFont(FeedSettings.getDefaultFont());
        tradeTable.updateFont(FeedSettings.getDefaultFont());
        avgValue.setFont(FeedSettings.getDefaultFont());
        changeValue.setFont(FeedSettings.getDefaultFont());
        hiValue.setFont(FeedSettings.getDefaultFont());
        lastValue.setFont(FeedSettings.getDefaultFont());
        loValue.setFont(FeedSettings.getDefaultFont());
        openValue.setFont(FeedSettings.getDefaultFont());
        closeValue.setFont(FeedSettings.getDefaultFont());
        stockNameLabel.setFont(FeedSettings.getDefaultFont());
        stockNameLabel.setForeground(FeedSettings.getColor("color.foreground"));
        accelLabel.setFont(FeedSettings.getDefaultFont());
        valValue.setFont(FeedSettings.getDefaultFont());
        volValue.setFont(FeedSettings.getDefaultFont());
        
        lastLabel.setFont(FeedSettings.getDefaultFont());
        avgLabel.setFont(FeedSettings.getDefaultFont());
        closeLabel.setFont(FeedSettings.getDefaultFont());
        hiLabel.setFont(FeedSettings.getDefaultFont());
        loLabel.setFont(FeedSettings.getDefaultFont());
        openLabel.setFont(FeedSettings.getDefaultFont());
        changeLabel.setFont(FeedSettings.getDefaultFont());
        volLabel.setFont(FeedSettings.getDefaultFont());
        valLabel.setFont(FeedSettings.getDefaultFont());
        
        refreshSummary();
    }

    @Override
    public void openAndRegister() {
        // Registers as a primary view under its name property only when multi is false.
        if (!multi)
            windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
    }

    @Override
    public void hide() {
        // Saves state, detaches from the owner, drops subscriptions when a stock is set, removes
        // the stock-load listener if one was ever created and leaves both feed queues; the layout
        // entry saved a moment earlier is then removed from FeedSettings.
        saveState();
        owner.removeChild(this);

        if (!stockCode.equals("")) {
            ((BrariZoContext) windowManager).getFeedContext()
                .unsubscribe(FeedManager.MSG_QUOTE,
                                               FeedManager.MSG_QUOTE + "|" + stockCode + "#" + boardCode);
            ((BrariZoContext) windowManager).getFeedContext()
                .unsubscribe(FeedManager.MSG_ORDER_BOOK,
            FeedManager.MSG_ORDER_BOOK+"|" + stockCode + "#" + boardCode);
        }
        if( stockLoadListener != null){
        	logger.info("llistener hide " + ( ( stockLoadListener != null )?stockLoadListener.getClass().toString():"null"));
        	((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).removeListener(stockLoadListener);
        }
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_SUMMARY).removeListener(this);
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_QUOTE).removeListener(this);

        logger.info("hide " + getWindowName());
        FeedSettings.removeLayoutItem(getWindowName());
    }

    @Override
    public void dispose() {

        // Same cleanup as hide but without saving or removing the layout; contentPanel and form
        // are cleared last, so nothing may use them after this call.
        owner.removeChild(this);

        if (!stockCode.equals("")) {
            ((BrariZoContext) windowManager).getFeedContext()
                .unsubscribe(FeedManager.MSG_QUOTE,
                                               FeedManager.MSG_QUOTE + "|" + stockCode + "#" + boardCode);
            ((BrariZoContext) windowManager).getFeedContext()
                .unsubscribe(FeedManager.MSG_ORDER_BOOK,
            FeedManager.MSG_ORDER_BOOK+"|" + stockCode + "#" + boardCode);
        }
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_SUMMARY).removeListener(this);
        ((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.MSG_QUOTE).removeListener(this);
        if( stockLoadListener != null){
        	((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.STOCK_DATA).removeListener(stockLoadListener);
        }

        contentPanel = null;
        form = null;

        logger.info("close " + getWindowName());

    }

    @Override
    public int defaultSide( DockingContainer container )
    {
        // Returns the fixed flag SIDE_FLAG_16 whatever the container.
        return DockableChild.SIDE_FLAG_16;
    }

    @Override
    public boolean isMulti() {
        // Reports multi-instance; getMultiFrame then returns the owner, which must be a
        // CountedHolder or the cast fails.
        return true;
    }

    @Override
    public CountedHolder getMultiFrame() {
        return (CountedHolder)owner;
    }

    @Override
    public void onKeyValue(String key, String value) {
    }

}
