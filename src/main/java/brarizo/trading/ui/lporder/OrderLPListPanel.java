/*
 * Dockable view listing liquidity-provider orders from the trading table under ORDER_LP_KEY, with
 * a right-click menu offering Withdraw and Properties. initComponents restores the saved column
 * layout and reconciles it with OrderLPDef, createContent builds the table from it, and saveState
 * writes it back to TradingSetting under the panel name. The Withdraw item runs WithdrawAction,
 * which checks permissionAction, reads the selection through getSelectedOrders and shows
 * formatOrder text for confirmation. While a withdrawal is being handled, the withdrawing flag
 * blocks a second run. loadData only moves focus to the table.
 */
package brarizo.trading.ui.lporder;

import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.OrderLP;
import brarizo.trading.model.OrderLPDef;
import brarizo.trading.model.OrderLPRenderer;
import brarizo.trading.model.OrderRender;
import brarizo.trading.ui.SelectableTable;
import brarizo.trading.ui.SelectedRowsModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class OrderLPListPanel extends DockableChild {
    public EQJideTable table;
    SelectableTable selectionModel;
    JMenuItem withdrawMenuItem;
    JMenuItem propertiesMenuItem;
    TableFilter filter;
    /**
     * The WithdrawOrder action from the window manager's settings; WithdrawAction goes on only
     * while this action is non-null and enabled, and asks it whether the user is allowed.
     */
    Action permissionAction;
	/**
	 * True while WithdrawAction is handling a request; a press that arrives while it is set is
	 * ignored, and each exit path of that action clears it again.
	 */
	protected boolean withdrawing = false;
	
    /**
     * The name property is the key used both to load and to save this panel's layout in
     * TradingSetting.
     */
    public OrderLPListPanel(String id) {
        super("Order List Liquidity Provider", id);
        this.type = TYPE_DEFAULT;        
        
        this.setProperty("name", TradingUI.ORDERLIST_LP);
    }

    @Override
    protected void createContent() {
        this.afterInit();        
        // Fetched once here; WithdrawAction checks its enabled state and permission again on every
        // run.
        this.permissionAction = this.windowManager.getSettings().getAction(TradingMenu.WithdrawOrder);
        // TableFilter accepts every row, so the table lists all rows of the ORDER_LP_KEY trading
        // table.
        filter = new TableFilter(this.contentPanel);
        
        BrariZoContext parent = (BrariZoContext) windowManager;

        // Uses the saved tableOrder entry from this.layout, so initComponents must already have
        // run.
        table = this.createJideTable(parent.getTradingContext().getTable(TradingTableRegistry.ORDER_LP_KEY), filter, (Hashtable) this.layout.get("tableOrder"), new OrderLPRenderer());
        // afterInit, called at the top of this method, builds popupMenu; without that call a null
        // menu would be added here.
        table.getTable().add(this.popupMenu);
        table.getTable().addMouseListener(new PopupMouseAdapter(this));
        table.addMouseListener(new PopupMouseListener(this));
        table.setHiddenColumns(OrderLPDef.columnhide);                
        selectionModel = new SelectableTable();
        selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // getSelectedOrders casts the selection model back to SelectedRowsModel, so the model
        // installed here and that cast must stay in step; the mode is set after installation so
        // that it applies to this model.
        table.getTable().setSelectionModel(new SelectedRowsModel());
        table.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                       
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));                        
        contentPanel.add(table, BorderLayout.CENTER);                
        refresh();
    }
    
    @Override
    public Integer defaultIndex(DockingContainer tablemodel){
    	// If a view on SIDE_FLAG_16 exists, its getInitIndex is used. Otherwise the base default
    	// applies.
    	List list = tablemodel.findBySide(SIDE_FLAG_16);
    	if( list.size() > 0){
    		DockableChild view = (DockableChild)list.get(0);
    		return view.getInitIndex();
    	}
    	
    	return super.defaultIndex(tablemodel);
    }
    
    /**
     * Overrides the base hook to build the popup menu. Withdraw runs WithdrawAction and Properties
     * runs PropertiesAction, both bound to this panel, and createContent calls this before the
     * menu is added to the table.
     */
    @Override
    protected void afterInit() {
    	
    	this.popupMenu = new JPopupMenu();
    	this.withdrawMenuItem = new JMenuItem(new WithdrawAction(this));
    	this.withdrawMenuItem.setText("Witdraw");
    	this.withdrawMenuItem.setActionCommand("withdraw");
    	this.propertiesMenuItem = new JMenuItem(new PropertiesAction(this));
    	this.propertiesMenuItem.setText("Properties");
    	this.popupMenu.add(this.withdrawMenuItem);
    	this.popupMenu.add(this.propertiesMenuItem);        
    }
    
    /**
     * Maps each row index listed by SelectedRowsModel to its row object through table.getRow, in
     * the order the model lists them; for selected rows 2 and 5 it returns those two rows, and
     * with no selection it returns an empty Vector.
     */
    public Vector getSelectedOrders() {
        SelectedRowsModel sl = (SelectedRowsModel) table.getTable().getSelectionModel();
        Vector selected = sl.getSelectedRows();
        Vector orders = new Vector(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            orders.addElement(table.getRow(((Integer) selected.elementAt(i)).intValue()));
        }
        return orders;
    }        

    /**
     * Builds the two-line confirmation text, for example "acc stk at Bid Price p Bid Lot n lot"
     * followed by the matching offer line, each line ending in a newline. The account and stock
     * ids must be non-null, because String.concat rejects null.
     */
    String formatOrder(OrderLP order) {
        String info = "";
        info = info.concat(order.getAccid()).concat(" ").concat(order.getStockid().concat(" "))
        .concat("at Bid Price ").concat(OrderRender.format(order.getBidpx()))
        .concat(" Bid Lot ").concat(OrderRender.format(order.getBidsizelot()))
        .concat(" lot\n")
        .concat("at Offer Price ").concat(OrderRender.format(order.getOfferpx()))
        .concat(" Offer Lot ").concat(OrderRender.format(order.getOffersizelot()))
        .concat(" lot\n");
        return info;
    }

    /**
     * Stores the table's column layout under tableOrder and then persists the whole layout with
     * TradingSetting.putLayoutValue under the panel name, which initComponents reads on the next
     * load.
     */
    @Override
    public void saveState() {
        super.saveState();
        this.layout.put("tableOrder", table.getLayoutState());
        TradingSetting.putLayoutValue((String) this.getProperty("name"), this.layout);
    }
    
    /**
     * Loads the saved layout for the panel name and reconciles its tableOrder entry with
     * OrderLPDef. With nothing saved a fresh definition is used, and a missing size gets a default
     * rectangle.
     */
    @Override
    public void initComponents() {
        this.layout = (Hashtable) TradingSetting.getLayoutValue((String) this.getProperty("name"));
        this.logger.info("loadSettings " + (this.layout) + ":" + (String) this.getProperty("name"));
        if (this.layout != null) {
            Hashtable goo = (Hashtable) layout.get(("tableOrder"));            
            // A saved tableOrder without a version is swapped for the current definition, and goo
            // is pointed at a definition table too.
            if (!goo.containsKey("version")) {
                this.logger.info("tableOrder not contain version ");
                goo = OrderLPDef.getTableDef();
                layout.put("tableOrder", OrderLPDef.getTableDef());

            }
            
            Integer tableversionlayout = ((Integer) goo.get("version"));
            Integer tableversionreal = ((Integer) OrderLPDef.getTableDef().get("version"));
            // On a version mismatch, the stored tableOrder entry in layout is replaced by a fresh
            // OrderLPDef table.
            if (!tableversionlayout.equals(tableversionreal)) {
                layout.put("tableOrder", OrderLPDef.getTableDef());
            }

            String[] dataheader = (String[]) goo.get(("header"));




            boolean issame = true;
            // Equal header length and equal version pick the merge-only branch; anything else
            // picks the branch that also resets scalars and stamps the version. For example, a
            // saved header of 10 names against a definition of 12 takes the second branch even
            // when the versions match.
            if ((dataheader.length != ((String[]) OrderLPDef.getTableDef().get("header")).length) || !tableversionlayout.equals(tableversionreal)) {
                issame = false;
            }

            if (issame) {
                this.logger.info("size layout current and real same");
                Hashtable newtable = OrderLPDef.getTableDef();
                String[] dataheaderreal = (String[]) newtable.get(("header"));
                this.logger.info("data size " + dataheader.length + " dataheader real " + dataheaderreal.length);
                Set set = newtable.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // hide is skipped in both loops, so its saved value is never merged or reset.
                    if (key.equals("hide")) {
                        continue;
                    }

                    Object obj1 = newtable.get(key);
                    Object obj2 = goo.get(key);
                    // Only array entries are merged here, through the TradeUtils merge for their
                    // element type; Integer and Boolean entries keep their saved values.
                    if (obj1 instanceof String[]) {
                        String[] dheader = (String[]) obj1;
                        goo.put(key, TradeUtils.mergeStringArrays((String[]) obj2, dheader));
                    } else if (obj1 instanceof int[]) {
                        int[] dheader = (int[]) obj1;
                        goo.put(key, TradeUtils.mergeIntArrays((int[]) obj2, dheader));
                    } else if (obj1 instanceof boolean[]) {
                        boolean[] dheader = (boolean[]) obj1;
                        goo.put(key, TradeUtils.mergeBooleanArrays((boolean[]) obj2, dheader));
                    }

                }

            } else {
                // String arrays are merged only when their lengths differ, int and boolean arrays
                // are always merged, and Integer or Boolean entries that differ take the
                // definition's value.
                Hashtable newtable = OrderLPDef.getTableDef();
                String[] dataheaderreal = (String[]) newtable.get(("header"));
                this.logger.info("data size not same " + dataheader.length + " dataheader real " + dataheaderreal.length);

                Set set = newtable.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (key.equals("hide")) {
                        continue;
                    }

                    Object obj1 = newtable.get(key);
                    Object obj2 = goo.get(key);
                    if (obj1 instanceof String[]) {
                        String[] dhead1 = (String[]) obj1;
                        String[] dhead2 = (String[]) obj2;
                        if (dhead1.length != dhead2.length) {
                            goo.put(key, TradeUtils.mergeStringArrays((String[]) obj2, dhead1));
                        }
                    } else if (obj1 instanceof int[]) {
                        int[] dhead1 = (int[]) obj1;
                        goo.put(key, TradeUtils.mergeIntArrays((int[]) obj2, dhead1));
                    } else if (obj1 instanceof boolean[]) {
                        boolean[] dhead1 = (boolean[]) obj1;
                        goo.put(key, TradeUtils.mergeBooleanArrays((boolean[]) obj2, dhead1));
                    } else if (obj1 instanceof Integer) {
                        Integer defmember = (Integer) obj1;
                        Integer objmember = (Integer) obj2;
                        if (defmember != objmember) {
                            goo.put(key, defmember);
                        }

                    } else if (obj1 instanceof Boolean) {
                        Boolean defmember = (Boolean) obj1;
                        Boolean objmember = (Boolean) obj2;
                        if (defmember != objmember) {
                            goo.put(key, defmember);
                        }
                    }

                }
                // Records the definition's version in the reconciled table, so the next load
                // compares equal on version.
                goo.put("version", tableversionreal);
            }
        }
        // With nothing saved for this name, the layout starts from OrderLPDef's table alone.
        if (this.layout == null) {
            this.layout = new Hashtable();
            this.layout.put("tableOrder", OrderLPDef.getTableDef());
            

        }
        // A missing size becomes an 800 by 300 rectangle at the point Utils.centeredLocation
        // returns.
        if (this.layout.get("size") == null) {
            Point p = Utils.centeredLocation(new Dimension(800, 300));
            this.layout.put("size", new java.awt.Rectangle(p.x, p.y, 800, 300));
        }
    }

    /**
     * Reapplies the background colour and default font from TradingSetting, then fires a
     * data-changed event on the trading table under ORDER_KEY; createContent calls it last, once
     * the table exists.
     */
    @Override
    public void refresh() {
        table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        table.updateFont(TradingSetting.getDefaultFont());
        ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).fireDataChanged();
    }

    /**
     * Defers focusing the table to the event thread through OrderListFocusRunnable.
     */
    @Override
    public void loadData() {
        SwingUtilities.invokeLater(new OrderListFocusRunnable(this));
        
    }
}
