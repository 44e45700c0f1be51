/*
 * Builds a Swing panel that lists trading orders from the shared order data store in a filterable
 * table, with filter controls above it and order totals below it. A constructor only stores the
 * context, layout settings and an optional filter and summary, so init() must run once before any
 * other method to build the popup menu, controls, key bindings, listeners and table. Filter
 * controls and setFilters, filter and resetFilters write values into named FilterRule entries of
 * orderFilter and then call notifyListeners so the table filters again. updateMenuStates and
 * updateMenuForRow enable popup items from the status strings of the orders under or near the
 * pointer, and the print and export methods read orders from the table or the order manager.
 */
package brarizo.trading.ui.speedorder;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListComboBox;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.TableComboBox;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinForm;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.history.OrderReportPrinter;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderField;
import brarizo.trading.model.OrderRender;
import brarizo.trading.model.OrderSimpleRenderer;
import brarizo.trading.model.OrderStatus;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.OrderFilter;
import brarizo.trading.ui.SelectableTable;
import brarizo.trading.ui.SelectedRowsModel;
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.Action;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrderPanel extends JPanel {
    /**
     * Uses getClass(), so a subclass logs under its own class name rather than OrderPanel's.
     */
    protected final Log log=LogFactory.getLog(getClass());
	/**
	 * Built in init() from the order data store; it stays null until init() runs.
	 */
	public EQJideTable table;    
	/**
	 * May be passed in by a constructor; init() creates one bound to this panel only when it is
	 * still null.
	 */
	public OrderFilter orderFilter = null;	
	/**
	 * Set to true by setButtonsEnabled(false) and back to false by setButtonsEnabled(true);
	 * flushPending and showMessage post their tasks only while it is true.
	 */
	boolean updatePending = false;
	/**
	 * init() reads its "tableOrder" entry, which must be a Hashtable holding the layout keys
	 * createTable reads.
	 */
	Hashtable layoutSettings;
	/**
	 * Lists "All" at index 0 and then the first data column of each cached account, in the cache's
	 * order.
	 */
	public ListComboBox clientCombo;
	/**
	 * Lists a synthetic "All" account at index 0 and then the cached accounts in the same order as
	 * clientCombo, which lets setAccount copy clientCombo's index over.
	 */
	public ListComboBox accountCombo;
	TableComboBox stockCombo;
	TableComboBox sideCombo;
	TableComboBox statusCombo;
	public TableComboBox orderTypeCombo;
	TableComboBox boardCombo;
	TableComboBox originCombo;
	TableComboBox branchCombo;
	FormattedNumberField priceField;
	public JButton clearButton;
	public JButton viewButton;
	public JButton printButton;
	JTextField entryByField;
	JMenuItem approvedRiskItem;
    Action approvedAction;
	/**
	 * Optional; init() creates one when it is null and registers it with the order manager, and
	 * exportFilteredOrders asks it which orders are filtered out.
	 */
	OrderSummary orderSummary =null;
    Action amendAction;
	Action withdrawAction;
	Action splitAction;
	Action negDealAction;
	JMenuItem withdrawItem;
	JMenuItem amendItem;
	JMenuItem propertiesItem;
	JMenuItem splitItem;
	JMenuItem resendItem;
	JMenuItem excelItem;
	ValidatedNumericField countField;
	FormattedNumberField spareA;
	FormattedNumberField spareB;
	FormattedNumberField spareC;
	FormattedNumberField spareD;
	FormattedNumberField spareE;
	FormattedNumberField spareF;
	/**
	 * This field and the value and lot fields after it fill the value row and the lot row of the
	 * panel built by createButtonPanel.
	 */
	FormattedNumberField buyOpenValue;
	FormattedNumberField buyOpenLot;
	FormattedNumberField sellOpenValue;
	FormattedNumberField sellOpenLot;
	FormattedNumberField nettOpenValue;
	FormattedNumberField nettOpenLot;		
	FormattedNumberField buyDoneValue;
	FormattedNumberField buyDoneLot;
	FormattedNumberField sellDoneValue;
	FormattedNumberField sellDoneLot;
	FormattedNumberField netDoneValue;
	FormattedNumberField netDoneLot;
	/**
	 * Built by createMenu; the menu-state methods walk its components and pick items out by their
	 * action command strings.
	 */
	JPopupMenu popupMenu;	
	SelectableTable selectableTable;	
	AppContext appContext;
    JSkinForm skinForm;    
    OrderReportPrinter reportPrinter;    
    String formCode;
    
    /**
     * Chooses the STOCK_4_KEY or the STOCK_2_KEY table for the stock combo and sets whether
     * orderFilter is enabled.
     */
    boolean extended=false;
    /**
     * When false, setControlsEnabled keeps the client combo disabled even while it enables every
     * other control.
     */
    public boolean clientEnabled = true;
    public boolean refreshEnabled = true;
    protected boolean busy = false;
    protected boolean ready = false;

    protected boolean loading = false;
    protected boolean sending = false;
    /**
     * Created on the first exportToExcel call and reused afterwards, so the chosen folder and the
     * filter persist between exports.
     */
    protected JFileChooser fileChooser = null;
    protected ExtensionFileFilter2 excelFilter = null;
    /**
     * Keeps only the time of day, so export date columns lose the date part: a value at 14:05:09
     * on any day is written as 14:05:09.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
 
    /**
     * Only stores its arguments; no component exists until init() runs.
     */
    public OrderPanel(AppContext appContext,JSkinForm skinForm,Hashtable layoutSettings,String formCode,boolean extended) {
		super(new BorderLayout());
        this.appContext=appContext;
        this.skinForm=skinForm;
        this.layoutSettings=layoutSettings;
        this.formCode=formCode;
        this.extended=extended;
    }
    
    /**
     * Like the first constructor, but the given filter is kept by init() instead of a new one
     * being created.
     */
    public OrderPanel(AppContext appContext,JSkinForm skinForm,Hashtable layoutSettings,String formCode,boolean extended, OrderFilter orderFilter) {
		super(new BorderLayout());
        this.appContext=appContext;
        this.skinForm=skinForm;
        this.layoutSettings=layoutSettings;
        this.formCode=formCode;
        this.extended=extended;
        this.orderFilter=orderFilter;
    }
    /**
     * Also takes an existing summary, which init() registers with the order manager instead of
     * creating a new one.
     */
    public OrderPanel(AppContext appContext,JSkinForm skinForm,Hashtable layoutSettings,String formCode,boolean extended, OrderFilter orderFilter,OrderSummary orderSummary) {
		super(new BorderLayout());
        this.appContext=appContext;
        this.skinForm=skinForm;
        this.layoutSettings=layoutSettings;
        this.formCode=formCode;
        this.extended=extended;
        this.orderFilter=orderFilter;
        this.orderSummary=orderSummary;
    }                               

    /**
     * Reads header, order, width, sortcolumn, sortascending, version, alignment, font and sorted
     * from the layout table. sortcolumn and sortascending must be present, because unboxing a
     * missing value throws NullPointerException, while version and font may be absent.
     */
    protected ListEventPanel createListPanel(NotifyingModel rows,TableRowFilter rowFilter,Hashtable _rs) { 
        ColumnComparator comparator = new ColumnComparator(rows.getRows(), 0, false);
        ListEventPanel panel = new ListEventPanel(rows, rowFilter,(String[])_rs.get("header"),(int[])_rs.get("order"),(int[])_rs.get("width"),comparator);
        panel.sortByColumn(((Integer)_rs.get("sortcolumn")).intValue(),((Boolean)_rs.get("sortascending")).booleanValue());        
        panel.setVersion(_rs.get("version")!=null?(Integer)_rs.get("version"):null);
        panel.sortByColumn(((Integer)_rs.get("sortcolumn")).intValue(),((Boolean)_rs.get("sortascending")).booleanValue());
        panel.setHeaderRenderer(OrderDef.render);
        // Row selection is turned off here, unlike the table built by createTable.
        panel.getTable().setRowSelectionAllowed(false);
        panel.getTable().setShowGrid(false);
        panel.getTable().setIntercellSpacing(new Dimension(0, 0));
        panel.setHeaderAlignments((int[])_rs.get("alignment"));
        if( _rs.get("font")!=null ) {
            panel.applyFont((Font)_rs.get("font"));
        }
        panel.setSortedColumns((boolean[])_rs.get("sorted"));
        return panel;    	
    }

    /**
     * Reads the same layout keys as createListPanel with the same rule that sortcolumn and
     * sortascending must be present. The table renders cells with OrderSimpleRenderer and allows
     * row selection.
     */
    protected EQJideTable createTable(NotifyingModel rows,TableRowFilter rowFilter,Hashtable _rs) { 
        EQJideTable     panel = new EQJideTable(rows,rowFilter,(String[])_rs.get("header"),(int[])_rs.get("order"),(int[])_rs.get("width"),true);
        panel.setVersion(_rs.get("version")!=null?(Integer)_rs.get("version"):null);
        panel.sortByColumn(((Integer)_rs.get("sortcolumn")).intValue(),((Boolean)_rs.get("sortascending")).booleanValue());
        panel.setCellRenderer(new OrderSimpleRenderer());
        panel.getTable().setShowGrid(false);
        panel.getTable().setIntercellSpacing(new Dimension(0, 0));
        panel.setHeaderAlignments((int[])_rs.get("alignment"));
        panel.getTable().setRowSelectionAllowed(true);
        if( _rs.get("font")!=null ) {
            panel.applyFont((Font)_rs.get("font"));
        }
        // The version is applied a second time only when it is present.
        if( _rs.get("version")!=null ) {
            panel.setVersion((Integer)_rs.get("version"));
        }
        panel.setSortedFlags((boolean[])_rs.get("sorted"));        
        return panel;    	
    }

    /**
     * Posts the focus request to the event queue, so it runs after the events already pending
     * there.
     */
    public void focusTable() {
        SwingUtilities.invokeLater(new FocusTableTask(this));
    }

    public OrderFilter getFilter() {
        return orderFilter;
    }

    /**
     * Order matters here: createMenu runs first because popupMenu is added to the table further
     * down, and the filter must exist before its rules are set. The menu actions come from the
     * application settings, and updateMenuStates later reads them for null and for their enabled
     * state.
     */
    public void init() {
        createMenu();
        amendAction = appContext.getSettings().getAction(TradingMenu.AmendOrder);
        withdrawAction = appContext.getSettings().getAction(TradingMenu.WithdrawOrder);
        approvedAction = appContext.getSettings().getAction(TradingMenu.ApprovedOrder);
        splitAction = appContext.getSettings().getAction(TradingMenu.SplitOrder);
        negDealAction = appContext.getSettings().getAction(TradingMenu.NegDealList);
        reportPrinter=new OrderReportPrinter(appContext,null,null);
    	// Every later step dereferences orderFilter, so this fallback must stay ahead of the rule
    	// assignments.
    	if( orderFilter==null ) orderFilter = new OrderFilter(this);

        ((FilterRule)orderFilter.getFilterValue("taker")).setValue("3");
		((FilterRule)orderFilter.getFilterValue("user")).setValue(((BrariZoContext)appContext).getTradingContext().getUserId().toUpperCase());
        // The filter only filters rows in the extended form.
        orderFilter.setEnabled(extended);

        // The client list keeps "All" at index 0 so that index i above zero names the same account
        // as index i in vacc, which is built next.
        Vector vclient=new Vector();
        vclient.add("All");
        TradingTableRegistry.cachedListA.stream().forEach(e->{
            vclient.add(((AccountCombo) e).getData(0).toString());
        });
        clientCombo = new ListComboBox(vclient,0,true);

        AccountCombo accountAll=new AccountCombo();
        accountAll.setName("All");
        accountAll.setTradingid("All");

        Vector vacc=new Vector();
        vacc.add(accountAll);
        vacc.addAll(TradingTableRegistry.cachedListA);

        // accountCombo's entries are AccountCombo objects, while clientCombo's entries are the
        // strings taken from them.
        accountCombo = new ListComboBox(vacc,20,true);
        // Branch and stock combos are built with a leading "All" entry, and the combos below are
        // not.
        branchCombo  = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.DEFAULT_KEY_35),0,true,"All");
        if( extended ) {
            stockCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY),0,true,"All");
        } else {
            stockCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.STOCK_2_KEY),0,true,"All");
        }
        sideCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY),0,false);

        // Status, board and origin combos show column 1 of their tables, and the getters below
        // find rows by that same column.
        statusCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_STATUS_KEY),1,false);
        orderTypeCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_TYPE_KEY),0,false);
         boardCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY),1,false);
        originCombo = new TableComboBox(((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_ORIGIN_KEY),1,false);
        // Price starts empty; resetFilters and the setup at the end of init set it back to null.
        priceField = new FormattedNumberField(Double.class,0,0,false,true);
        clearButton = new JButton("Clear");
        clearButton.setMnemonic('R');
        viewButton = new JButton("View");
        viewButton.setMnemonic('V');
        printButton = new JButton("Print");
        entryByField = new JTextField();
        
        // Editor fields and combos both get the shortcuts, so they work wherever the focus sits
        // inside a combo.
        bindKeys(clientCombo.getEditorField());
        bindKeys(clientCombo);
        bindKeys(accountCombo.getEditorField());
        bindKeys(accountCombo);        bindKeys(stockCombo.getEditorField());
        // Must come after the bindKeys call on the editor field: it puts new Enter and Tab actions
        // under the same action keys and replaces those bindKeys stored.
        bindComboKeys(stockCombo);
        bindKeys(branchCombo.getEditorField());
        bindComboKeys(branchCombo);  	        
        bindKeys(sideCombo);
        bindKeys(statusCombo);
        bindKeys(orderTypeCombo);    
        bindKeys(boardCombo);
        bindKeys(originCombo);
        bindKeys(priceField);
        bindKeys(clearButton);
        bindKeys(viewButton);
        // Clear resets the filters, Print exports the filtered orders, and View runs
        // LoadActionListener.
        clearButton.addActionListener(new ResetFilterListener(this));
        printButton.addActionListener(e -> exportFilteredOrders());
        viewButton.addActionListener(new LoadActionListener(this));

        // Runs only once every combo and field above exists, because each listener is attached to
        // one of them.
        addListeners();
        
        //summary panel **************************
        countField = new ValidatedNumericField(Double.class, 0, 0, false, false, false);
        // The count and all value and lot fields are built as non-editable double fields for the
        // bottom panel.
        spareA = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    spareB = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    spareC = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    spareD = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    spareE = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    spareF = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    buyOpenValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    buyOpenLot = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    sellOpenValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    sellOpenLot = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    nettOpenValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    nettOpenLot = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    buyDoneValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    buyDoneLot = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    sellDoneValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    sellDoneLot = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    netDoneValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
	    netDoneLot = new FormattedNumberField(Double.class, 0, 0, false, false, false);
        
        //create layout *******
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(0,0,0,0));//top,left,bottom,right
        // Thirty-nine columns over three rows: rows 1 and 3 are 1dlu padding and every control
        // sits in row 2. The unlabelled 150px column 5 holds the account combo, and columns 37 and
        // 39 stay empty.
        FormLayout layout2 = new FormLayout("pref,2dlu,80px,2dlu,150px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, 80px,2dlu,pref,2dlu,pref,2dlu,pref", "1dlu,25px,1dlu");
        PanelBuilder builder = new PanelBuilder(layout2, buttonPanel);
        builder.setBorder(new EmptyBorder(0,0,0,0));//top,left,bottom,right
        
        CellConstraints cc = new CellConstraints();
        // components sit in the odd columns, the even ones are gaps
        builder.add(new MnemonicLabel( "Client",'C',clientCombo.getEditorField()), cc.xy(1, 2));        
        builder.add(clientCombo, cc.xy(3, 2));        
        builder.add(accountCombo, cc.xy(5, 2));        
        // The label's mnemonic moves focus to the stock editor field, not to the combo itself.
        builder.add(new MnemonicLabel("Stock",'S',stockCombo.getEditorField()), cc.xy(7, 2));
        builder.add(stockCombo, cc.xy(9, 2));
        builder.add(new MnemonicLabel("B/S",'B',sideCombo), cc.xy(11, 2));
        builder.add(sideCombo, cc.xy(13, 2));      
        builder.add(new MnemonicLabel("Board",'R',boardCombo), cc.xy(15, 2));
        builder.add(boardCombo, cc.xy(17, 2));      
        builder.add(new MnemonicLabel("Entry By",'R',entryByField), cc.xy(19, 2));
        builder.add(entryByField, cc.xy(21, 2));      
        builder.add(new MnemonicLabel("Status",'T',statusCombo), cc.xy(23, 2));
        builder.add(statusCombo, cc.xy(25, 2));
        builder.add(orderTypeCombo, cc.xy(27, 2));
        builder.add(branchCombo, cc.xy(29, 2));
        builder.add(viewButton, cc.xy(31, 2));
        builder.add(clearButton, cc.xy(33, 2));
        builder.add(printButton, cc.xy(35, 2));
        
		// The order store is filtered through orderFilter, so any change to its rules followed by
		// notifyListeners changes the visible rows.
		table  = createTable(((BrariZoContext)appContext).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY),orderFilter,(Hashtable)layoutSettings.get("tableOrder"));   
        // This needs popupMenu, which is why createMenu runs first in init().
        table.getTable().add(popupMenu);
		table.getTable().addMouseListener(new PopupMouseAdapter(this));
		table.addMouseListener(new PanelPopupAdapter(this));
        table.setHiddenColumns(OrderDef.columnhide);
        selectableTable = new SelectableTable();
		selectableTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// getSelectedOrders casts the selection model back to SelectedRowsModel, so this model
		// must stay installed.
		table.getTable().setSelectionModel(new SelectedRowsModel());
		table.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);        
        
        // Mouse listeners go both on the inner JTable and on the wrapper, so clicks on rows and on
        // the empty area both reach this panel.
        table.getTable().addMouseListener(new OrderTableMouseListener(this));
		table.addMouseListener(new TablePopupAdapter(this));
        // Both the wrapper and the inner table get the shortcuts, and invokeAction looks actions
        // up in the wrapper's action map.
        bindKeys(table);
        bindKeys(table.getTable());        
               
        JPanel panel2=createButtonPanel(); 
        //setting panel
        setBorder(new EmptyBorder(0,0,0,0));//top,left,bottom,right
        // Both scroll bars are off, so the filter row is clipped when the panel is narrower than
        // its layout.
        JScrollPane panel3=new JScrollPane(buttonPanel);
        panel3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        panel3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        add(panel3,BorderLayout.NORTH);
        add(table,BorderLayout.CENTER);
        add(panel2,BorderLayout.PAGE_END);
        
        // Origin starts at index 1 as in resetFilters, and every other combo starts at its first
        // entry.
        try {
            sideCombo.setSelectedIndex(0);
            statusCombo.setSelectedIndex(0);
            orderTypeCombo.setSelectedIndex(0);
            boardCombo.setSelectedIndex(0);
            originCombo.setSelectedIndex(1);
            // Any exception from these initial selections is discarded so the rest of init() still
            // runs.
            priceField.setValue(null);
        } catch (Exception e){}                

        // applyStyle leaves the rows of the shared order table (clearRows2 clears nothing), so the
        // orders already received show once the filter is refreshed.
        applyStyle();
        // Applies the taker and user rules set at the top of init() to the rows already in the
        // store.
        orderFilter.notifyListeners();
        // Registered asynchronously, so order events reach the summary without being handled
        // inside the order manager's call.
        if( orderSummary==null ) orderSummary=new OrderSummary(this);
        ((BrariZoContext)appContext).getTradingContext().getOrderManager().addOrderListenerAsync(orderSummary);
	}

    /**
     * Each total takes one column, with its label in row 2, the value in row 4 and the lot in row
     * 6. Column 15 labels rows 4 and 6 as Value and Lot, and Count uses only row 4.
     */
    private JPanel createButtonPanel() {        
        JPanel panel=new JPanel();    
        CellConstraints cc = new CellConstraints();
        FormLayout layout2 = new FormLayout("120px,2dlu,170px,2dlu,170px,2dlu,170px, 2dlu, 170px, 2dlu, 170px, 2dlu, 170px,2dlu,pref,2dlu", "0dlu,pref,1dlu,pref,1dlu,pref,0dlu");
        PanelBuilder builder = new PanelBuilder(layout2, panel);
        builder.setBorder(new EmptyBorder(0,0,0,0));//top,left,bottom,right
        builder.add(new JLabel("Count"), cc.xy(1, 2,CellConstraints.CENTER,CellConstraints.CENTER));
        builder.add(countField, cc.xy(1, 4));
        builder.add(new JLabel("Total Buy (Open)"), cc.xy(3, 2,CellConstraints.CENTER,CellConstraints.CENTER));
        builder.add(buyOpenValue, cc.xy(3, 4));
        builder.add(buyOpenLot, cc.xy(3, 6));        
        builder.add(new JLabel("Total Sell (Open)"), cc.xy(5, 2,CellConstraints.CENTER,CellConstraints.CENTER));        
        builder.add(sellOpenValue, cc.xy(5, 4));
        builder.add(sellOpenLot, cc.xy(5, 6));       
        builder.add(new JLabel("Nett Open"), cc.xy(7, 2,CellConstraints.CENTER,CellConstraints.CENTER));        
        builder.add(nettOpenValue, cc.xy(7, 4));
        builder.add(nettOpenLot, cc.xy(7, 6));                 
        builder.add(new JLabel("Total Buy (Done)"), cc.xy(9, 2,CellConstraints.CENTER,CellConstraints.CENTER));
        builder.add(buyDoneValue, cc.xy(9, 4));
        builder.add(buyDoneLot, cc.xy(9, 6));        
        builder.add(new JLabel("Total Sell (Done)"), cc.xy(11, 2,CellConstraints.CENTER,CellConstraints.CENTER));        
        builder.add(sellDoneValue, cc.xy(11, 4));
        builder.add(sellDoneLot, cc.xy(11, 6));       
        builder.add(new JLabel("Net (Done)"), cc.xy(13, 2,CellConstraints.CENTER,CellConstraints.CENTER));        
        builder.add(netDoneValue, cc.xy(13, 4));
        builder.add(netDoneLot, cc.xy(13, 6));
        builder.add(new JLabel("Value"), cc.xy(15, 4));
        builder.add(new JLabel("Lot"), cc.xy(15, 6));
        return panel;
    }

    /**
     * Puts controls and rules back to their starting state and filters once at the end. Taker goes
     * back to "3", floor to "0", branchid to lowercase "all" and entryby to an empty string rather
     * than null. The client and account combos keep their text while the account rule is cleared.
     */
    public void resetFilters() {    	
    	stockCombo.getEditorField().setText("");
        sideCombo.setSelectedIndex(0);
        statusCombo.setSelectedIndex(0);
        orderTypeCombo.setSelectedIndex(0);
        boardCombo.setSelectedIndex(0);
        originCombo.setSelectedIndex(1);
        priceField.setValue(null);        
        branchCombo.setSelectedIndex(0);
        entryByField.setText("");
        ((FilterRule)orderFilter.getFilterValue("account")).setValue(null);        
        ((FilterRule)orderFilter.getFilterValue("stock")).setValue(null);
        ((FilterRule)orderFilter.getFilterValue("bos")).setValue(null);        
        ((FilterRule)orderFilter.getFilterValue("status")).setValue(null);
        ((FilterRule)orderFilter.getFilterValue("taker")).setValue("3");
        ((FilterRule)orderFilter.getFilterValue("board")).setValue(null);
        ((FilterRule)orderFilter.getFilterValue("price")).setValue(null);
        ((FilterRule)orderFilter.getFilterValue("floor")).setValue("0");
        ((FilterRule)orderFilter.getFilterValue("entryby")).setValue("");
        ((FilterRule)orderFilter.getFilterValue("branchid")).setValue("all");
        orderFilter.notifyListeners();
    }
    
    /**
     * Both branches call installAutoComplete on the account combo; clientEnabled only decides
     * whether the client combo may follow the enabled flag.
     */
    private void setControlsEnabled(boolean enabled) {
        viewButton.setEnabled(enabled);
        boardCombo.setEnabled(enabled);    
        if ( clientEnabled ) {
            clientCombo.setEnabled(enabled);        
            accountCombo.installAutoComplete();
        }
        else {
            clientCombo.setEnabled(false);        
            accountCombo.installAutoComplete();
        }
        statusCombo.setEnabled(enabled);        
        stockCombo.setEnabled(enabled);
        branchCombo.setEnabled(enabled);
        entryByField.setEnabled(enabled);
        priceField.setEnabled(enabled);
        sideCombo.setEnabled(enabled);
        orderTypeCombo.setEnabled(enabled);
    }

    /**
     * Each call starts its own thread, so two quick calls run two ReloadTask instances at once.
     */
    public void reload() {
        new Thread(new ReloadTask(this)).start();
    }
 
    /**
     * Most controls get a focus-lost listener that updates the filter when focus leaves and an
     * action listener for Enter or selection. boardCombo gets both a BranchActionListener and a
     * BoardActionListener, so each of its action events runs both.
     */
    private void addListeners() {
        clientCombo.getEditorField().addFocusListener(new AccountFocusListener(this));
        clientCombo.addItemListener(new ClientItemListener(this));
        clientCombo.addActionListener(new AccountEnterListener(this));
        accountCombo.getEditorField().addFocusListener(new AccountFocusLostListener(this));
        accountCombo.addActionListener(new AccountComboEnterListener(this));
        accountCombo.addItemListener(new SelectionChangeListener(this));
        stockCombo.getEditorField().addFocusListener(new StockFocusLostListener(this));
        stockCombo.addActionListener(new StockEnterListener(this));
        branchCombo.getEditorField().addFocusListener(new BranchFocusLostListener(this));
        branchCombo.addActionListener(new BranchEnterListener(this));
        boardCombo.addActionListener(new BranchActionListener(this));    
        sideCombo.addFocusListener(new BosFocusLostListener(this));
        sideCombo.addActionListener(new BosActionListener(this));    
        statusCombo.addFocusListener(new StatusFocusLostListener(this));
        statusCombo.addActionListener(new StatusActionListener(this));    
        boardCombo.addFocusListener(new BoardFocusLostListener(this));
        boardCombo.addActionListener(new BoardActionListener(this));    
        originCombo.addFocusListener(new FloorFocusLostListener(this));
        priceField.addFocusListener(new PriceFocusLostListener(this));
        orderTypeCombo.addFocusListener(new TakerFocusLostListener(this));
        orderTypeCombo.addActionListener(new TakerActionListener(this));
        entryByField.addFocusListener(new FocusLostEntryByHandler(this));
    }    
    
    /**
     * Exports from every order the order manager holds, not from the table rows: the filter is
     * refreshed and the summary cleared, orders the summary reports as filtered are dropped, and
     * the rest are sorted by OrderUpdateDateComparator. It needs init() to have run, because
     * orderSummary and reportPrinter are set there.
     */
    protected void exportFilteredOrders() {
        orderFilter.notifyListeners();
        orderSummary.clear();
        List filtered = (List) ((java.util.Collection<Order>) ((BrariZoContext)appContext).getTradingContext().getOrderManager().getOrderValues()).stream().parallel().filter(o->!orderSummary.isFiltered(o)).collect(Collectors.toList());
        Collections.sort(filtered,new OrderUpdateDateComparator(this));
        reportPrinter.exportOrderList(filtered);    	
    }

    /**
     * Uses the combo index as a row index into the order-type table, which works because that
     * combo has no leading "All" entry.
     */
    public String getOrderTypeCode() {
        return ((MappingRow)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_TYPE_KEY).getSourceAt(orderTypeCombo.getSelectedIndex())).getCode();
    }

    /**
     * Collects every order in the table's event list, not only selected rows, under a key of
     * account id, stock, side and market order id joined as text. For example, "ACC1", "XYZ", "1"
     * and "99" give "ACC1XYZ199". Keys sort as text, so "ACC10..." comes before "ACC2...". When
     * two orders share a key, the vector holds the key twice and the table keeps the later order,
     * so that order is printed twice.
     */
    protected void printSelectedOrders() {
        Vector v = new Vector(100);
        Hashtable hOrderList = new Hashtable(100);
        Order order;
        EventList orderList = table.getEventList();
        for (Iterator it = orderList.iterator(); it.hasNext();) {
            order = (Order)it.next();
            v.addElement(order.getAccId()+order.getStock()+order.getBOS()+order.getMarketOrderId());
            hOrderList.put(order.getAccId()+order.getStock()+order.getBOS()+order.getMarketOrderId(),order);
        }
        Collections.sort(v);
        if ( !v.isEmpty() ) {
            Vector orders = new Vector();
            for (int i=0;i<v.size();i++){
                orders.add((Order)hOrderList.get((String)v.elementAt(i)));
            }
           reportPrinter.exportOrders(orders);
        }
        else {
           AppUtils.showMessage("Please select order to print ",(Component)null);
        }   	
    }

    /**
     * Reads the rows the table model currently shows, so the printout follows the active filter
     * and leaves out hidden rows. The model must be a SortedTableModel2, and column 0 must hold an
     * OrderField whose source is the Order.
     */
    protected void printTableOrders() {
        SortedTableModel2 model = (SortedTableModel2)table.getTable().getModel();
        int nRow = (model.getRowCount());
        Vector v = new Vector(100);
        Hashtable hOrderList = new Hashtable(100);
        Order order;
        for (int i=0;i<nRow;i++) {
           order = (Order)((OrderField)model.getValueAt(i,0)).getSource();
           v.addElement(order.getAccId()+order.getStock()+order.getBOS()+order.getMarketOrderId());
           hOrderList.put(order.getAccId()+order.getStock()+order.getBOS()+order.getMarketOrderId(),order);
        }
        Collections.sort(v);
        if ( !v.isEmpty() ) {
            Vector orders = new Vector();
            for (int i=0;i<v.size();i++){
                orders.add((Order)hOrderList.get((String)v.elementAt(i)));
            }
            reportPrinter.exportOrders(orders);
        }
        else {
           AppUtils.showMessage("Please select order to print ",(Component)null);
        }    	
    }

    /**
     * Reads the keys stock, client, user, statusid, bos, conditional and price. statusid, bos and
     * price must be present, and conditional is needed only when price is not -1. A price of -1
     * removes the price rule. For example, "<=" with 1500.0 sets LESS_EQUAL with 1500.0, and an
     * unmatched operator keeps the rule's previous type with the new value.
     */
    public void setFilters(HashMap map) {
        if( map!=null ) {
            String sStock = (String)map.get("stock");
            String sAccount = (String)map.get("client");
            String sEntryBy = (String)map.get("user");
            Integer nStatus = (Integer)map.get("statusid");
            Integer nBos = (Integer)map.get("bos");
            String conditional = (String)map.get("conditional");
            Double price = (Double)map.get("price");

            stockCombo.setSelectedItem(sStock);
            ((FilterRule)orderFilter.getFilterValue("stock")).setValue(stockCombo.getEnteredText().trim().equals("") || stockCombo.getEnteredText().trim().equals("All")?null:stockCombo.getEnteredText().trim().toUpperCase());

            clientCombo.setSelectedItem(sAccount);
            ((FilterRule)orderFilter.getFilterValue("account")).setValue(clientCombo.getEnteredText().trim().equals("") || clientCombo.getEnteredText().trim().equals("All")?null:clientCombo.getEnteredText().trim().toUpperCase());

            // A negative index selects entry 0, and index 0 means no status rule.
            statusCombo.setSelectedIndex(nStatus.intValue() < 0?0:nStatus.intValue());
            ((FilterRule)orderFilter.getFilterValue("status")).setValue(statusCombo.getSelectedIndex() == 0?null:getStatusList());

            sideCombo.setSelectedIndex(nBos.intValue() < 0?0:nBos.intValue());
            ((FilterRule)orderFilter.getFilterValue("bos")).setValue(sideCombo.getSelectedIndex() == 0?null:getSideCode());

            // Compares the unboxed price exactly, so only -1.0 itself removes the rule.
            if (price.doubleValue() == -1){
               ((FilterRule)orderFilter.getFilterValue("price")).setValue(null);
            }
            else {
                FilterRule rule = (FilterRule)orderFilter.getFilterValue("price");
                if( conditional.contentEquals("=")) {
                     rule.setType(FilterRule.EQUALS);
                }
                else if( conditional.contentEquals("<=")) {
                     rule.setType(FilterRule.LESS_EQUAL);
                }
                else if( conditional.contentEquals(">=")) {
                     rule.setType(FilterRule.GREATER_EQUAL);
                }
                else if( conditional.contentEquals("<")) {
                     rule.setType(FilterRule.LESS);
                }
                else if( conditional.contentEquals(">")) {
                     rule.setType(FilterRule.GREATER);
                }
                rule.setValue(price);
            }

            entryByField.setText(sEntryBy);
            ((FilterRule)orderFilter.getFilterValue("entryby")).setValue(sEntryBy);

            orderFilter.notifyListeners();
        }
    }
    
    /**
     * Shows only the orders of one stock; a null or empty stock shows every stock.
     */
    public void filter(String stock) {
        // Unlike setFilters, the rule is taken from the argument and not from the combo's entered
        // text.
        stockCombo.setSelectedItem(stock);
        ((FilterRule)orderFilter.getFilterValue("stock")).setValue(stock == null || stock.trim().equals("") ? null : stock.trim().toUpperCase());
        orderFilter.notifyListeners();
    }

    /**
     * The trading session check the amend and withdraw actions gate on, as in SpeedOrderPanel:
     * the dealer build needs it, the client build refuses it.
     */
    public boolean isLoggedIn() {
        return ((BrariZoContext)appContext).getTradingContext().getConnection().isLoggedIn();
    }

    /**
     * Focus traversal keys are switched off on the editor so Tab reaches the input map instead of
     * moving focus, and Enter and Tab then run EnterKeyAction and TabKeyAction.
     */
    private void bindComboKeys(TableComboBox combo) {
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
        InputMap im = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        combo.getEditorField().getActionMap().put("enterAction", new EnterKeyAction(this, "enterAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        combo.getEditorField().getActionMap().put("tabAction", new TabKeyAction(this, "tabAction"));
	}
    
    
    /**
     * Reads the colour and font from TradingSetting on every call, so calling it again applies
     * changed settings.
     */
    public void applyStyle() {
    	table.getViewport().setBackground(TradingSetting.getColor("color.background"));
      	table.getViewport().setBackground(TradingSetting.getColor("color.background"));
      	table.updateFont(TradingSetting.getDefaultFont());
        ((BrariZoContext)appContext).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).clearRows2();
	}
    
	/**
	 * Disabling the buttons marks an update as pending, and enabling them clears the mark.
	 */
	public void setButtonsEnabled(boolean enable) {
		viewButton.setEnabled(enable);
		clearButton.setEnabled(enable);
		updatePending = !enable;
	}
        
	/**
	 * Posts AccountUpdateTask only while an update is pending and leaves the flag as it is.
	 */
	public void flushPending() {
		if( updatePending )
			SwingUtilities.invokeLater(new AccountUpdateTask(this));
	}

	/**
	 * The message is posted only while an update is pending; after setButtonsEnabled(true) a call
	 * does nothing.
	 */
	public void showMessage(String msg) {
		if( updatePending )
			SwingUtilities.invokeLater(new InfoMessageTask(this,msg));
	}


	/**
	 * Finds the side row matching the selected item and returns its name, not its code, or null
	 * when no row matches.
	 */
	String getSideCode() {
		MappingRow row = (MappingRow)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY).findRow(new Object[]{sideCombo.getSelectedItem()});
		return row != null ? row.getName(): null; 
	}           
	
	/**
	 * Returns null for entry 0, meaning no status rule. Otherwise it finds the row whose column 1
	 * equals the selected item and splits its id on "|", so an id "A|B" gives ["A","B"]. When no
	 * row matches, it returns an empty vector instead of null.
	 */
	Vector getStatusList() {
		Vector v = new Vector();
		if (statusCombo.getSelectedIndex()==0 )
			return null;
		OrderStatus row = (OrderStatus)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_STATUS_KEY).findRowByColumns(new Object[]{statusCombo.getSelectedItem()},new int[]{1});
		if (row!=null) {
			TradeUtils.splitIntoVector(row.getId(),"|",v);    
			System.out.println("filter statusnya adalah: " + row.getId());
		}
		return v;
    }

    /**
     * Gives the unsplit status id, or an empty string for entry 0 or when no row matches.
     */
    String getStatusId() {
    	
        if (statusCombo.getSelectedIndex()==0) return "" ;
        OrderStatus row = (OrderStatus)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_STATUS_KEY).findRowByColumns(new Object[]{statusCombo.getSelectedItem()},new int[]{1});
        return row != null ? row.getId() : "";       
    }

	/**
	 * Reads the origin combo and the order-origin table, returning the matching row's code or
	 * null.
	 */
	String getBranchCode() {
		MappingRow row = (MappingRow)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.ORDER_ORIGIN_KEY).findRowByColumns(new Object[]{originCombo.getSelectedItem()},new int[]{1});
		return row != null ? row.getCode(): null;
	}	

	/**
	 * Same pattern as getStatusList for the board combo: null for entry 0, the row's code split on
	 * "|", or an empty vector when no row matches.
	 */
	Vector getSettlementList() {
		Vector v = new Vector();
        if (boardCombo.getSelectedIndex()==0 )
            return null;
		MappingRow row = (MappingRow)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY).findRowByColumns(new Object[]{boardCombo.getSelectedItem()},new int[]{1});
		if (row != null) {
			TradeUtils.splitIntoVector(row.getCode(),"|",v);
		}
		return v;

	}

	/**
	 * Gives the unsplit board code, or an empty string for entry 0 or when no row matches.
	 */
	String getSettlementId() {
		if (boardCombo.getSelectedIndex()==0 )
            return "";
		MappingRow row = (MappingRow)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY).findRowByColumns(new Object[]{boardCombo.getSelectedItem()},new int[]{1});
		return row != null ? row.getCode(): "";
	}
	
	/**
	 * Reports the trading connection's state; the ready field is not consulted.
	 */
	public boolean isReady() {
		return ((BrariZoContext)appContext).getTradingContext().getConnection().isConnected();
	}
    
    void bindKeys(JComponent component) {
		InputMap im = component.getInputMap(JComponent.WHEN_FOCUSED);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		im.put(KeyStroke.getKeyStroke("alt W"), "withdrawAction");
		im.put(KeyStroke.getKeyStroke("alt A"), "amendAction");
		im.put(KeyStroke.getKeyStroke("alt I"), "splitAction");
		// Backspace and Delete trigger the same withdraw action as Alt+W on every component bound
		// here except text components, which keep those keys for editing.
		if( !(component instanceof JTextComponent) ) {
			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,0), "withdrawAction");
			im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0), "withdrawAction");
		}
		component.getActionMap().put("withdrawAction", new WithdrawAction(this,"withdrawAction"));
		component.getActionMap().put("splitAction", new SplitAction(this));
		component.getActionMap().put("amendAction", new AmendAction(this,"amendAction"));
		component.getActionMap().put("secAction", new FocusStockComboAction(this,"secAction"));
		component.getActionMap().put("clientAction", new FocusAccountComboAction(this,"clientAction"));
		component.getActionMap().put("enterAction", new EnterActionHandler(this,"enterAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
        component.getActionMap().put("tabAction", new TabAction(this,"tabAction"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
        component.getActionMap().put("shiftTabAction", new ShiftTabAction(this,"shiftTabAction"));
	}

    
    
	/**
	 * updateMenuStates and updateMenuForRow find items by the action commands set here:
	 * "withdraw", "approved.risk", "amend", "split", "resend" and "printExcel". Renaming one of
	 * these commands leaves that item's state unmanaged.
	 */
	protected void createMenu() {
        popupMenu = new JPopupMenu();
        approvedRiskItem = new JMenuItem(new ApproveOrderAction(this));
        resendItem=new JMenuItem(new ResendOrderAction(this));
        resendItem.setText("Resend");        
	    resendItem.setActionCommand("resend");
        approvedRiskItem.setText("Approved By Risk");        
	    approvedRiskItem.setActionCommand("approved.risk");
        
        // The "save to excel" item runs RefreshOrdersAction, and updateMenuStates always enables
        // it.
        excelItem = new  JMenuItem(new RefreshOrdersAction(this)); //Excel        
	    excelItem.setText("save to excel");        
	    excelItem.setActionCommand("printExcel");

        withdrawItem = new JMenuItem(new WithdrawOrderAction(this));
        withdrawItem.setText("Withdraw");        
	    withdrawItem.setActionCommand("withdraw");
        amendItem = new JMenuItem(new AmendOrderAction(this));
        amendItem.setText("Amend");        
	    amendItem.setActionCommand("amend");
        splitItem = new JMenuItem(new SplitOrderAction(this));
        splitItem.setText("Split Trade");        
	    splitItem.setActionCommand("split");
        propertiesItem = new JMenuItem(new ResetOrderTableAction(this));
        propertiesItem.setText("Properties");

        // atur urutan menu
        popupMenu.add(withdrawItem);
        popupMenu.add(amendItem);
        
        popupMenu.add(approvedRiskItem);
        popupMenu.add(resendItem);
        // The split item exists only in the demo build, so in other builds the split branches of
        // the menu-state loops never match.
        if(BrariZo.isDemo())
        	popupMenu.add(splitItem);
        	
        popupMenu.addSeparator(); //separator garis
        popupMenu.add(propertiesItem);
        popupMenu.add(excelItem);
	}
    
    /**
     * Builds a fresh order from a source order: a new id from OrderIDGenerator for the account's
     * trading id, server time, status "o", zero done volume and lot, and a market ref equal to the
     * new id. Volume is lot size times lot, so a lot size of 100 and 5 lots give 500. Both lookups
     * must find a row, because account and stock are dereferenced without checks.
     */
    Order buildNewOrder(Order source) {        
        Account account = (Account)((BrariZoContext)appContext).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountId(source.getTradingId())});
        Stock stock = (Stock)((BrariZoContext)appContext).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[]{source.getStock()});
        Order order = new Order(); 
        order.setOrderIDContra("");
		order.setId(OrderIDGenerator.nextOrderId(account.getTradingId()	));
	    order.setOrderDate(OrderIDGenerator.getServerTime());
	    order.setExchange(source.getExchange());
	    order.setBoard(source.getBoard()) ;
	    order.setBroker(OrderIDGenerator.getDrCode());
	    order.setBOS(source.getBOS());
	    order.setOrdType(OrderIDGenerator.getChannelCode());
	    order.setOrderType(source.getOrderType());
	    order.setStock(source.getStock());
	    order.setIsAdvertising("0");
	    order.setTradingId(source.getTradingId());
	    order.setInvType(source.getInvType());
	    order.setCurrency(source.getCurrency());
	    order.setContraBroker("");
	    order.setContraUser("");
	    order.setPrice(source.getPrice());
	    order.setLot(new Double(source.getLot()));
	    order.setVolume(new Double(stock.getLotSize() * source.getLot()));
	    Date today = source.getBasketTime();//apakah wkt skrg sudah melebihi wkt basket order
	    Date dtServerTime = OrderIDGenerator.getServerTime();
	    
	    // The basket flag and time are copied only while the source basket time is still after
	    // server time, and otherwise the copy is a plain order with flag "0".
	    if(today != null && today.getTime() > dtServerTime.getTime()){ //basket order is working
	    	order.setIsBasketOrder(source.getIsBasketOrder());
	    	order.setBasketTime(source.getBasketTime());
	    }else{ //just regular order
	    	order.setIsBasketOrder("0");
	    }
	     
	    order.setStatus("o");//lowercase
	    order.setMarketOrderId("");
	    order.setDoneVol(new Double(0.0));
	    order.setDoneLot(new Double(0.0));
	    
	    order.setCounter(source.getCounter());
	    order.setSplitTo(source.getSplitTo());
	    order.setComplianceId(account.getComlianceId());
	    order.setAccId(account.getAccId());
	    order.setBalVol(source.getBalVol()); 
	    order.setBalLot(source.getBalLot());
	    order.setTradeNo("0");
	    order.setUser(((BrariZoContext)appContext).getTradingContext().getUserId().toUpperCase());
	    order.setIsFloor("0");
	    order.setMarketRef(order.getId());   
        return order;
	}
    
    /**
     * Searches column 0 of the account table for the trading id and returns the account id, or an
     * empty string when no account matches.
     */
    String getAccountId(String tradingId) {
        Account a = (Account)((BrariZoContext)appContext).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{tradingId},new int[]{0});
        return a!=null?a.getAccId():"";
    }    
        
    /**
     * Returns the rows in the order SelectedRowsModel lists their indices, which may differ from
     * display order.
     */
    public Vector getSelectedOrders() {
		SelectedRowsModel model = (SelectedRowsModel)table.getTable().getSelectionModel();
		Vector rownums = model.getSelectedRows();
		Vector v = new Vector(rownums.size());
		for( int k = 0; k < rownums.size(); k++ ) {
            v.addElement(table.getRow(((Integer)rownums.elementAt(k)).intValue()));
		}
		return v;
	}

	/**
	 * Returns true for an empty list, since no order fails the "T" test.
	 */
	protected boolean allTraded(Vector orderList) {
		boolean traded = true;
		Order order;
		for(int i = 0; i < orderList.size(); i++ ) {
			order = (Order)orderList.elementAt(i);
			if (!order.getStatus().equals("T"))
				return false;
		}
		return traded;
	}
	
	/**
	 * Accepts status "O" or "P", or "o" with basket flag "1", and returns true for an empty list.
	 */
	protected boolean allCancellable(Vector orderList) {
		boolean ok = true;
		Order order;
		for( int i = 0; i < orderList.size(); i++ ) {
			order = (Order)orderList.elementAt(i);
			if (!(order.getStatus().equals("O")
					    ||order.getStatus().equals("P") || 
						(order.getStatus().equals("o") && order.getIsBasketOrder().equals("1"))))
				return false;
		}
		return ok;
	}

	/**
	 * Counts "W" orders and compares the count with the size, so an empty list gives 0 == 0 and
	 * returns true.
	 */
	protected boolean allWithdrawn(Vector orderList) {
		boolean ok = true;
		Order order;
		int w=0;
		for( int i = 0; i < orderList.size(); i++ ) {
			order = (Order)orderList.elementAt(i);
			if (order.getStatus().equals("W"))
				w++;
		}
		if(w==orderList.size())
		return true;
		
		return false;
		
	}
	/**
	 * Accepts only "O" or "P", and an empty list returns true.
	 */
	protected boolean allOpen(Vector orderList) {
		boolean ok = true;
		Order order;
		for( int i = 0; i < orderList.size(); i++ ) {
			order = (Order)orderList.elementAt(i);
			if (!(order.getStatus().equals("O") || 
					order.getStatus().equals("P")))
				return false;
		}
		return ok;
	}

	
	protected boolean prepareMenu(int nRow,int nColumn,boolean ctrldown) {
		return updateMenuStates(nRow,nColumn,ctrldown);
	}

    public OrderSummary getOrderSummary() {
       return orderSummary;
    }
	
	/**
	 * The two int arguments are passed to rowAtPoint as the x and y of a point. nRow1 first holds
	 * the row under that point and is then reused as the selection size. When no row is under the
	 * point, every check below runs against the blank Order created here, and status and
	 * globalStatus stay empty. The feed context is refreshed before anything else.
	 */
	protected boolean updateMenuStates(int nRow,int nColumn,boolean ctrldown) {
		int nRow1 = -1;
        String globalStatus = "";
        String status = "";
        Integer needApproved=0;        
        String approvedStatus ="0";
        ((BrariZoContext)appContext).getFeedContext().refresh();

    	Order order = new Order();
    	order.setDoneLot(new Double(0));
		try {
			nRow1 = ((JTable) table.getTable()).rowAtPoint(new Point(nRow,nColumn));
			if (nRow1 >= 0) {
				Vector orderList = getSelectedOrders();
				nRow1 = orderList.size();
				// common status of the whole selection
				if (allTraded(orderList)) {
					// The checks run in a fixed order, so an empty selection already gives "T"
					// from allTraded. For example, two orders with statuses "O" and "P" fail
					// allTraded and pass allOpen, which gives "O".
					globalStatus = "T";
				} else if(allOpen(orderList)) {
					globalStatus = "O";
				} else if (allResendable(orderList)){
					globalStatus = "8";
				} else if (allCancellable(orderList)){
					globalStatus = "o";
				} else {
					globalStatus = "";
				}

                // A single selection replaces the common status with that order's own status, but
                // "o" becomes an empty string, so for "o" only status carries it.
                if (orderList.size()==1) {
					order = (Order)orderList.get(0);
					globalStatus = order.getStatus();
					status = order.getStatus();
					if (globalStatus.equals("o"))
						globalStatus = "";
                    needApproved = order.getNeedApproved();
                    approvedStatus = order.getApprovedStatus();
				}

			}
            Component component;
		    for (int i=0;i<popupMenu.getComponentCount();i++){
		    	component = popupMenu.getComponent(i);
                if (component instanceof JMenuItem) {
                	log.info("tools.command=" +((JMenuItem)component).getActionCommand());
					// The first condition enables withdraw for one selected order in "O", "ST",
					// "P" or "o" that needs approval and has approved status "0". Otherwise the
					// item follows the common status, or the basket rule for an "o" order.
					if (((JMenuItem)component).getActionCommand().equals("withdraw")) {
                        log.info("withdrawAction "+withdrawAction.isEnabled() +" status:"+status+":"+needApproved+":"+approvedStatus+":"+order.getEntryBy());
                        if (withdrawAction != null && withdrawAction.isEnabled() && 
                				nRow1==1 && (status.equals("O") || status.equals("ST") || 
                						status.equals("P") ||
										order.getStatus().equals("o") ||
										globalStatus.equals("o")) && needApproved==1 && approvedStatus.equals("0"))
                        ((JMenuItem)component).setEnabled(true);
                        else ((JMenuItem)component).setEnabled(withdrawAction != null && withdrawAction.isEnabled() && 
                								nRow1>=0 && (globalStatus.equals("O") || 
                										globalStatus.equals("ST") || 
														globalStatus.equals("P") ||
														(order.getStatus().equals("o") && order.getIsBasketOrder().equals("1")) || //disabled kecuali basket order
                										globalStatus.equals("o")));
					}
                    else  if (((JMenuItem)component).getActionCommand().equals("approved.risk")) {
                        log.info("order="+order.getBoard()+":"+order.getOrderIDContra()+":"+order.getBOS()+":"+order.getId());
                        // For the NG board with a contra order id, approval needs the approve
                        // action enabled, side "2" and status "O" or "o". Otherwise it needs one
                        // selected "o" order that needs approval and has approved status "0".
                        if ( order.getBoard().equals("NG") && order.getOrderIDContra()!=null && !order.getOrderIDContra().equals("")){  //khusus board NG                              
                            if( approvedAction.isEnabled() ) {
                                if (order.getBOS().equals("2") && (order.getStatus().equals("O") || order.getStatus().equals("o")))
                                    ((JMenuItem)component).setEnabled(true);
                                else 
                                   ((JMenuItem)component).setEnabled(false);
                            }
                            else 
                               ((JMenuItem)component).setEnabled(false);                                
                        } else {
                            boolean availablerisk  = approvedAction != null && 
                            					approvedAction.isEnabled() && 
                            					nRow1==1 && status.equals("o") && needApproved==1 && approvedStatus.equals("0");
                            log.info("approved.risk "+availablerisk +" "+approvedAction.isEnabled() +":"+status+":"+needApproved+":"+approvedStatus);
                            ((JMenuItem)component).setEnabled(availablerisk);
                        }
					}
					else if (((JMenuItem)component).getActionCommand().equals("amend")) {
                        log.info("amendaction "+(amendAction !=null?amendAction.isEnabled():false)+":nRow="+nRow1+":status="+status+":ctrldown="+!ctrldown);
                        // An NG order whose advertising flag is "0" is never amendable. Otherwise
                        // amend needs one selected order whose common status is "O" or "P" or
                        // whose own status is "o".
                        if (order.getBoard().equals("NG") && order.getIsAdvertising().equals("0"))
                          ((JMenuItem)component).setEnabled(false);   
                        else  
                          ((JMenuItem)component).setEnabled(amendAction != null && amendAction.isEnabled() && nRow1==1  &&
													(globalStatus.equals("O") || globalStatus.equals("P") || status.equals("o") ));
					}
                    else if (((JMenuItem)component).getActionCommand().equals("split")) {
						((JMenuItem)component).setEnabled(!ctrldown && splitAction != null && splitAction.isEnabled() &&
                                  nRow1==1 && 
						          (globalStatus.equals("M")&&order.getSplitBy().equals("") || globalStatus.equals("W") || globalStatus.equals("A") )
						                    &&order.getDoneVol()>0);	
                    }
					else if (((JMenuItem)component).getActionCommand().equals("resend")) {
                    	((JMenuItem)component).setEnabled(globalStatus.equals("8") ||
														(globalStatus.equals("R") && nRow1>=0 && order.getOrderIDContra().isEmpty()));
					} else if (((JMenuItem)component).getActionCommand().equals("printExcel")){
					   ((JMenuItem)component).setEnabled(true);
					}
                }
			}
            return true;

        } catch (Exception err) {
            err.printStackTrace();
            return false;
		}
	}

    /**
     * Every order must have status "R" or "8" and an empty contra id. For example, an "R" order
     * with contra "" passes, and the same order with a contra id fails. An empty list returns
     * true, although updateMenuStates never reaches this check for an empty selection because
     * allTraded matches first.
     */
    protected boolean allResendable(Vector orderList) {
		boolean ok = true;
		Order order;
		for( int i = 0; i < orderList.size(); i++ ) {
			order = (Order)orderList.elementAt(i);
			if ((order.getStatus().equals("R") ||order.getStatus().equals("8")) && !order.getOrderIDContra().isEmpty())
				return false;
            else if (!(order.getStatus().equals("R") ||order.getStatus().equals("8")))
                return false;
		}
		return ok;
	}
	
	/**
	 * Works on the single row under the point and changes only the withdraw, amend, split and
	 * resend items. Withdraw and split are also hidden when disabled, while the approve and
	 * printExcel items keep their earlier state. Exceptions return false without being logged.
	 */
	protected boolean updateMenuForRow(int nRow,int nColumn) {
		int nRow1 = -1;
        String globalStatus = "";
    	Order order = new Order();
    	order.setDoneLot(new Double(0));
		try {
            JTable tbl = table.getTable();
			nRow1 = tbl.rowAtPoint(new Point(nRow,nColumn));
			if (nRow1 >= 0) {
				// Replaces any existing multi-row selection with this one row, so later
				// selection-based actions see only it.
				tbl.setRowSelectionInterval(nRow1, nRow1);
                order = (Order)table.getRowObject(nRow1);
                globalStatus = order.getStatus();
			}
            Component component;
		    for (int i=0;i<popupMenu.getComponentCount();i++){
		    	component = popupMenu.getComponent(i);
                if (component instanceof JMenuItem) {
					if (((JMenuItem)component).getActionCommand().equals("withdraw")) {
                        ((JMenuItem)component).setEnabled(withdrawAction != null && withdrawAction.isEnabled() && nRow1>=0 && 
                        								(globalStatus.equals("O") || globalStatus.equals("P") ||
                        								(order.getStatus().equals("o") && order.getIsBasketOrder().equals("1"))));
                        ((JMenuItem)component).setVisible(withdrawAction != null && withdrawAction.isEnabled() && nRow1>=0 && 
								(globalStatus.equals("O") || globalStatus.equals("P") ||
								(order.getStatus().equals("o") && order.getIsBasketOrder().equals("1"))));
					}
					else if (((JMenuItem)component).getActionCommand().equals("amend")) {
						((JMenuItem)component).setEnabled(amendAction != null && amendAction.isEnabled() && nRow1>=0 && 
								(globalStatus.equals("O") || globalStatus.equals("P")|| globalStatus.equals("o")));
					}
					else if (((JMenuItem)component).getActionCommand().equals("split")) {
						((JMenuItem)component).setEnabled(splitAction != null && splitAction.isEnabled() &&
                                  nRow1>=0 && 
								  (globalStatus.equals("M")&&order.getSplitBy().equals("") || globalStatus.equals("W") || globalStatus.equals("A") )
										  &&order.getDoneVol()>0);
                        ((JMenuItem)component).setVisible(splitAction != null && splitAction.isEnabled() &&
                                  nRow1>=0 && 
								  (globalStatus.equals("M")&&order.getSplitBy().equals("") || globalStatus.equals("W") || globalStatus.equals("A") )
								  &&order.getDoneVol()>0);
					}
					else if (((JMenuItem)component).getActionCommand().equals("resend")) {
                        boolean resen = false;
                        log.info(" cek "+order.getOrderIDContra().isEmpty()+" "+order.getStatus());
                        // An "R" or "8" order with a contra id is refused first. Otherwise an "R"
                        // or "8" status enables resend, and an order with an empty contra id and
                        // status "R" ends up enabled.
                        if ((order.getStatus().equals("R") ||order.getStatus().equals("8")) && !order.getOrderIDContra().isEmpty()){
							log.info("cek false");
                            resen = false;
                        } else if (globalStatus.equals("R") ||globalStatus.equals("8")){
							log.info("cek true");
							resen = true;
                        }
                        ((JMenuItem)component).setEnabled(resen);
					}
                }
			}
            return true;
        } catch (Exception err) {
            return false;
		}
	}
	
    /**
     * Side "1" or "M" reads as Buy and every other value as Sell. For example, trading id T1, side
     * "2", stock XYZ, price 100 and 5 lots give "T1 Sell XYZ at " followed by the formatted price,
     * the formatted lot and " lot" with a trailing newline.
     */
    String describeOrder(Order order) {
    	String buysell=!order.getBOS().equals("1")&&!order.getBOS().equals("M")?"Sell ":"Buy ";
        return "".concat(order.getTradingId()).concat(" ").concat(buysell).concat(order.getStock().concat(" ")).concat("at ").
               concat(OrderRender.format(order.getPrice())).concat(" ").concat(OrderRender.format(order.getLot())).concat(" lot\n");
	}

	/**
	 * Allows the popup at every point.
	 */
	protected boolean canShowPopup(int x,int y) {
		return true;
	}
	
	/**
	 * Looks the key up in the wrapper's action map, which bindKeys filled, and passes a null
	 * event. A key that was never bound returns null and throws NullPointerException.
	 */
	public void invokeAction(String actionKey) {
		table.getActionMap().get(actionKey).actionPerformed(null);
	}

    /**
     * Reads the profile row whose column 2 holds "40" and compares its profile id, upper-cased,
     * with SUPERUSER. A missing row returns false.
     */
    final boolean isSuperUser() {
        UserProfile  profile
            = (UserProfile) ((BrariZoContext)appContext).getTradingContext()
            .getTable(TradingTableRegistry.USER_PROFILE_KEY)
                         .findRow(new Object[] {
                                          "40"
                                  }, new int[] {
                                          2
                                  });
        return profile != null ? profile.getProfileId().toUpperCase().equals("SUPERUSER") : false;
    }
    
    /**
     * Writes the table's event list as tab-separated text with a ".xls" name. Columns follow the
     * saved layout order and skip zero-width ones, and some columns are mapped through OrderRender
     * lookups, the time format or yes/no text. For example, order [3,5,20] with widths [80,0,60]
     * writes only columns 3 and 20.
     */
    protected void exportToExcel() {
		if( fileChooser == null ) {
			excelFilter = new ExtensionFileFilter2(this);
			excelFilter.addExtension("xls");
			excelFilter.setDescription(" Microsoft Excel ");
			fileChooser = new JFileChooser(new File("C:\\"));
			fileChooser.setFileFilter(excelFilter);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle("Save Order to....");
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}
		String selectedFileName = "";

		Order order;
		int i;

		if( fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			selectedFileName = fileChooser.getSelectedFile().getAbsolutePath();

			// The check is case-sensitive, so "report.XLS" becomes "report.XLS.xls".
			if( !selectedFileName.endsWith(".xls") )
				selectedFileName += ".xls";

			EventList orderList = table.getEventList();
			int cnt = orderList.size();

			// Any failure, such as an unparsable text in column 18, stops the export, shows the
			// message in an error dialog and leaves whatever was already written.
			try (final BufferedWriter writer = new BufferedWriter(new FileWriter(selectedFileName))) {
                String buff;

                // write header
                Hashtable rs = table.getLayoutState();
				// Order and width arrays come from the current layout, so the export follows the
				// user's column arrangement and not the model's order.
				int [] order1 = (int[])rs.get("order");
				int [] width1 = (int[])rs.get("width");
                buff = "";

				for( int k = 0; k < order1.length; k++ ){
					if (width1[k]!=0)
					    buff += OrderDef.getHeader().elementAt(order1[k]) + "\t";
				}
				writer.write(buff + "\n");

				for( i = 0; i < cnt; i++ ) {
					order = (Order)orderList.get(i);

					buff = "";
					for( int k = 0; k < order1.length; k++ ) {
						if (width1[k]!=0) {
							switch(order1[k]) {
							  case 5: //omo side
								  buff+= OrderRender.hashSide.get(order.getData(order1[k]))+"\t";
								  break;
							  case 6: //ordtype
								  // This column always writes the same fixed text, whatever the
								  // order holds.
								  buff+= "limited order"+"\t";
								  break;
							  case 7: //omo taker
								  buff+= OrderRender.hashType.get(order.getData(order1[k]))+"\t";
								  break;
							  case 20: //omo_status
								  buff+= OrderRender.hashStatus.get(order.getData(order1[k]))+"\t";
								  break;
									case 39:
									    buff+= formatDate((Date)order.getData(order1[k]))+"\t";
									    break;
									case 	43:
									    buff+= formatDate((Date)order.getData(order1[k]))+"\t";
									    break;
									case 	57:
									    buff+= formatDate((Date)order.getData(order1[k]))+"\t";
									    break;
							  case 80:
								  buff+= formatDate((Date)order.getData(order1[k]))+"\t";
                                  break;
                              case   19:
                              case   51:
                                  buff+= formatDate((Date)order.getData(order1[k]))+"\t";
                                  break;
                              case 77:
                              case 78:
                                  buff+= formatYesNo((Integer)order.getData(order1[k]))+"\t";
                                  break;
                              case 18:
                                  // Null becomes "0" and therefore NO, and any other value must be
                                  // a numeric string.
                                  buff+= formatYesNo(Integer.parseInt(order.getData(order1[k])==null?"0":(String)order.getData(order1[k])))+"\t";
                                  break;
                              case 55:
                                  // Null becomes an empty cell here, while the default case writes
                                  // the text "null".
                                  buff+= (order.getData(order1[k])==null?"":order.getData(order1[k]))+"\t";
                                  break;
								default:
									buff+= order.getData(order1[k])+"\t";
									break;
                            }
                        }
                    }
                    writer.write(buff + "\n");
                }
				writer.close();
			} catch(Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this, "Export to " + selectedFileName + " failed: " + ex.getMessage(), "Save Excel", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

    /**
     * Null dates give an empty cell.
     */
    private String formatDate(Date dat) {
        if( dat==null ) return "";
        return timeFormat.format(dat);
    }

  /**
   * Null and 0 give NO, and any other number, for example 2, gives YES.
   */
  private String formatYesNo(Integer record) {
      if( record==null ) return "NO";
      return record.intValue()==0?"NO":"YES";
  }
  
public JPopupMenu getPopupMenu(){
	  return popupMenu;
  }
/**
 * Shows the account's trading id in the client combo and then copies that index to the account
 * combo. This relies on both lists being built in init() with "All" first and the cached accounts
 * in the same order.
 */
public void setAccount(Account acct) {
		log.info("setAccountId "+acct+":"+clientCombo.getSelectedIndex()+":"+accountCombo.getSelectedIndex()+":"+acct.getTradingId()+":");	

		AccountCombo acc=new AccountCombo();
		acc.setTradingid(acct.getTradingId());
		acc.setName(acct.getName());
		acc.setInstrCode(acct.getInstrCode());
		clientCombo.setSelectedItem(acct.getTradingId());
		clientCombo.getEditorField().setText(acct.getTradingId());
		accountCombo.setSelectedIndex(clientCombo.getSelectedIndex());
	}
}
