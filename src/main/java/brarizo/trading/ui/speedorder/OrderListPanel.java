/*
 * Dockable window listing trading orders in an OrderPanel table, with a group-number row filter
 * and a persisted table layout. initComponents loads the saved layout under the panel's name and
 * reconciles its tableOrder definition with OrderDef's current one. createContent hands that
 * layout to the OrderPanel it builds and reloads, and saveState writes the table's layout back
 * under the same name. Group filtering flows from the view and clear buttons through setGroupNo to
 * the groupno filter rule. Callers can also narrow the list by stock with filterOrders or by a
 * parameter map with openWithData.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.application.BrariZoContext;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderRender;
import brarizo.trading.ui.GroupNoRowFilter;
import brarizo.trading.ui.OrderFilter;
import brarizo.trading.ui.SelectableTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

public class OrderListPanel extends DockableChild {

	/**
	 * Created in createContent and null before that; filterOrders and refreshOrderPanel check for
	 * this.
	 */
	protected OrderPanel orderPanel;
	private GroupNoRowFilter groupPanel;

	/**
	 * Read by GroupNoApplyListener for the group number to apply.
	 */
	AutoCompleteComboBox2 groupSelector;

	private JButton viewButton;
	private JButton clearButton;

	JMenuItem viewMenuItem;
	JMenuItem clearMenuItem;
	JMenuItem copyMenuItem;
	Action buyAction;
	Action sellAction;
	Action cancelAction;
	Action negDealAction;

	protected boolean dirty = false;
	protected boolean ready = false;
	JMenuItem popupMenuItem;
	private SelectableTable orderTable;

	/**
	 * Both constructors set the property name ui.trading.order. That name is also the key for the
	 * saved layout in initComponents and saveState.
	 */
	public OrderListPanel(String title) {
		super("Order List", title);
		this.type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.order");
	}

	public OrderListPanel(String title, String caption) {
		super(caption, title);
		this.type = TYPE_DEFAULT;
		setProperty("name", "ui.trading.order");
	}

	@Override
	public void loadData() {
		// Deferred with invokeLater, so the focus request runs on the event thread after the
		// events already queued.
		javax.swing.SwingUtilities.invokeLater(new FocusOrderTableRunnable(this));
	}
	
	@Override
	protected void createContent() {
		buyAction = windowManager.getSettings().getAction(TradingMenu.AmendOrder);
		sellAction = windowManager.getSettings().getAction(TradingMenu.WithdrawOrder);
		
		cancelAction = windowManager.getSettings().getAction(TradingMenu.ApprovedOrder);
		negDealAction = windowManager.getSettings().getAction( TradingMenu.NegDealList);
		
		// instantiate components
		orderPanel = new OrderPanel(windowManager, form, layout, getPanelId(), isSortable(), createOrderFilter());
		// The panel was built with the layout prepared by initComponents and the filter from
		// createOrderFilter. It is initialised before refresh reloads it.
		orderPanel.init();
		groupPanel = new GroupNoRowFilter(contentPanel);
	
		orderTable = new SelectableTable();

		orderTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		viewButton = new JButton("View");
		clearButton = new JButton("Clear");
		
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		contentPanel.add(orderPanel, BorderLayout.CENTER);
		
		// refresh needs orderPanel, so it comes after the panel is built. It reloads the rows and
		// fires a data change on the order table.
		refresh();
		viewButton.addActionListener(new GroupNoApplyListener(this));
		clearButton.addActionListener(new GroupNoClearListener(this));		
		
	}

	/**
	 * Passed to OrderPanel; subclasses can return false to build the table without sorting.
	 */
	protected boolean isSortable() {
		return true;
	}

	/**
	 * The filter of this list's orders; null lets the order panel use the plain OrderFilter.
	 */
	protected OrderFilter createOrderFilter() {
		return null;
	}

	@Override
	public void dispose() {
		logger.info("close docking " + getWindowName() + ":" + multi);
		// Multi mode closes the whole group. This window's state is saved, then each child saves
		// and disposes, iterating over an array copy. Finally the child list is emptied and the
		// count reset.
		if (multi) {

			saveState();
			Object[] windows = children.toArray();
			for (int i = 0; i < windows.length; i++) {
				AbstractWindow window = (AbstractWindow) windows[i];
				window.saveState();
				window.dispose();
			}

			children.clear();
			childCount = 0;
		} else {
			// Single mode unregisters the primary view and saves state before the window is hidden
			// and detached from its parent docking container.
			windowManager.getViewManager().removePrimaryView(getProperty("name").toString());
			saveState();
			hide();
			form = null;

			parentDocking.removeChild(getWindowName());
			parentDocking = null;

			frame.setVisible(false);
		}
	}

	private String describeOrder(Order order) {
		// Builds one line such as "<tradingId> Buy <stock> at <price> <lot> lot" ending in a
		// newline. A BOS of "1" reads Buy and any other value Sell; price and lot go through
		// OrderRender.format.
		return "".concat(order.getTradingId()).concat(" ").concat(order.getBOS().equals("1") ? "Buy " : "Sell ")
				.concat(order.getStock().concat(" ")).concat("at ").concat(OrderRender.format(order.getPrice()))
				.concat(" ").concat(OrderRender.format(order.getLot())).concat(" lot\n");
	}

	// set selected group
	public void setGroupNo(String GroupNo) {
		((FilterRule) groupPanel.getFilterValue("groupno")).setValue(GroupNo);
		// Listeners are notified only after the rule holds the new value, so they see the updated
		// group.
		groupPanel.notifyListeners();
	}
	
	@Override
	public void initComponents() {
		// Reads the saved layout for this panel's name; when none exists, defaults are built
		// further down.
		layout = (Hashtable) TradingSetting.getLayoutValue((String) this.getProperty("name"));
		        logger.info("loadSettings "+layout+":"+(String) this.getProperty("name"));
		        if(layout!=null)
		        {
		        	Hashtable<String, Object> table = (Hashtable<String, Object>) layout.get("tableOrder");
		        	// A stored tableOrder without a version is replaced by the default definition,
		        	// both locally and in the layout.
		        	if(!table.containsKey("version"))
		        	{
		        		logger.info("tableOrder not contain version ");
		        		table = OrderDef.getTableDef();
		        		//put default layout
		        		layout.put("tableOrder",OrderDef.getTableDef());
		        	}
		        	
		        	// The stored version and header count are compared with OrderDef's current
		        	// definition to choose a merge path.
		        	Integer versionData = (Integer) table.get("version");
		        	Integer versionReal = (Integer) OrderDef.getTableDef().get("version");
		        	String[] dataHeader = (String[]) table.get("header");
		        	logger.info("cek version "+versionData+" "+versionReal+" cek header length "+dataHeader.length+" "+((String[]) OrderDef.getTableDef().get("header")).length+" "+(!versionData.equals(versionReal))+" or "+(!(dataHeader.length==((String[]) OrderDef.getTableDef().get("header")).length)));
		        	// When the header count and version both match, each array entry except hide
		        	// is merged with the current definition.
		        	if((dataHeader.length==((String[]) OrderDef.getTableDef().get("header")).length) && versionData.equals(versionReal))
					{
						logger.info("size layout current and real same");
						Hashtable<String, Object> dataTable = OrderDef.getTableDef();
						String[] dataHeaderReal = ((String[]) dataTable.get("header"));
						
						logger.info("data size "+dataHeader.length+" dataheader real "+dataHeaderReal.length);
						Set<String> keys = dataTable.keySet();
						for (Iterator it = keys.iterator(); it.hasNext();) {
							String key = (String) it.next();
							if (!key.equals("hide")) {
								Object data = dataTable.get(key);
								Object current = table.get(key);
								if (data instanceof String[]) {
									String[] dt = (String[]) data;
									String[] c = (String[]) current;
									table.put(key, TradeUtils.mergeStringArrays(c, dt));
								} else if (data instanceof int[]) {
									int[] dt = (int[]) data;
									int[] c = (int[]) current;
									table.put(key, TradeUtils.mergeIntArrays(c, dt));
								} else if (data instanceof boolean[]) {
									boolean[] dt = (boolean[]) data;
									boolean[] c = (boolean[]) current;
									boolean[] mergeArray = TradeUtils.mergeBooleanArrays(c, dt);
									// In this branch sorted keeps the stored array, but after the
									// loop it is replaced by the default anyway.
									if (key.contentEquals("sorted")) {
										table.put(key, c);
									} else
										table.put(key, mergeArray);
								}

							}
						}
						table.put("sorted", OrderDef.getTableDef().get("sorted"));
					}
			        else
			        {
			        	// Mismatch branch. String arrays are re-merged only when their lengths
			        	// differ, int and boolean arrays are merged, and sorted takes the default.
			        	// Integer and Boolean entries end up holding the default value.
			        	Hashtable<String, Object> dataTable = OrderDef.getTableDef();

						String[] dataHeaderReal = ((String[]) dataTable.get("header"));
						
			        	logger.info("data size not same "+dataHeader.length+" dataheader real "+dataHeaderReal.length);
						Set<String> keys = dataTable.keySet();
						for (Iterator it = keys.iterator(); it.hasNext();) {
							String key = (String) it.next();
							if (!key.equals("hide")) {
								Object data = dataTable.get(key);
								Object current = table.get(key);
								if (data instanceof String[]) {
									String[] dt = (String[]) data;
									String[] c = (String[]) current;
								if(!(dt.length==(c.length)))
								{//replace new key in table
										table.put(key, TradeUtils.mergeStringArrays(c, dt));
									
								}
									
								} else if (data instanceof int[]) {
									int[] dt = (int[]) data;
									int[] c = (int[]) current;
									table.put(key, TradeUtils.mergeIntArrays(c, dt));
								} else if (data instanceof boolean[]) {
									boolean[] dt = (boolean[]) data;
									boolean[] c = (boolean[]) current;
									boolean[] mergeArray = TradeUtils.mergeBooleanArrays(c, dt);
									if (key.contentEquals("sorted")) {
										table.put(key, dt);
									} else
										table.put(key, mergeArray);
								} else if (data instanceof Integer) {
									Integer dt = (Integer) data;
									Integer c = (Integer) current;
									if (dt != c) {
										table.put(key, dt);
									}
								} else if (data instanceof Boolean) {
									Boolean dt = (Boolean) data;
									Boolean c = (Boolean) current;
									if (dt != c) {
										table.put(key, dt);
									}
								}

							}
						}
						// Storing the current version lets the next load take the matching branch,
						// provided the header counts agree.
						table.put("version", versionReal);
			        }
			        
			        }
		        // With no saved layout at all, the layout starts from the default table
		        // definition.
		        if(layout==null)
				        {
				        	layout = new Hashtable<String, Object >();
				        	layout.put("tableOrder",OrderDef.getTableDef());
				        }
		        // Default window bounds are 800 by 300, centred on screen.
		        if(layout.get("size")==null)
		        {
		        	Point p = Utils.centeredLocation(new Dimension(800, 300));
		        	layout.put("size", new Rectangle(p.x, p.y, 800, 300));
		        }
	}
	
	@Override
	public void saveState()
	{
		// super.saveState runs first. Then the table's layout is stored and the whole layout is
		// saved under the panel's name, the key initComponents reads.
		super.saveState();
		layout.put("tableOrder", orderPanel.table.getLayoutState());
		TradingSetting.putLayoutValue((String) this.getProperty("name"), layout);
		
		
	}
	@Override
	public void refresh() {
		orderPanel.reload();
		((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).fireDataChanged();
	}
	public void filterOrders(String stock) {
		// Before createContent has run, this call does nothing.
		if (orderPanel!=null) {
			orderPanel.filter(stock);
		}
	}
	public void refreshOrderPanel() {
		if (orderPanel!=null) {
			orderPanel.flushPending();
		}
	}

	public void setSelectedOrder(String field) {
		orderPanel.showMessage(field);
	}

	@Override
	public Integer defaultIndex(DockingContainer c) {
		// Uses the init index of the first dockable found on side SIDE_FLAG_16; when there is
		// none, the inherited default applies.
		List docList = c.findBySide(SIDE_FLAG_16);
		if (docList.size() > 0) {
			DockableChild dock = (DockableChild) docList.get(0);
			return dock.getInitIndex();
		}
		return super.defaultIndex(c);
	}

	/**
	 * Fixed id passed to OrderPanel.
	 */
	public String getPanelId() {
		return "uiorder";
	}
	@Override
	public void openWithData(Object params) {
		super.openWithData(params);
		// params must be a HashMap of filters; null leaves the filters as they are.
		if(params!=null) {
			HashMap map = (HashMap) params;
			logger.info("show.order.with.param  = "+map);
			orderPanel.setFilters(map);
		}
	}
}
