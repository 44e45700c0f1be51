/*
 * Dockable window that lists negotiated deals from the trading context's neg deal data store in a
 * filtered table, with a popup menu to confirm a deal or choose columns. initComponents must run
 * before createContent, since createContent reads the layout it loads or defaults. createContent
 * builds the popup, filter, table and mouse listeners, then calls refresh to paint and fill the
 * table. The "Confirm Neg Deal" item is enabled per click by updateConfirmItem from row status and
 * advertising flag, and ConfirmNegDealAction opens the entry view. saveState writes the table's
 * column properties back under the panel's name.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.NegDealList;
import brarizo.trading.model.NegDealListDef;
import brarizo.trading.model.Order;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class NegDealListPanel extends DockableChild {

	/**
	 * Table wrapper shared with the popup listeners and actions in this package, which read rows
	 * through getSourceAt.
	 */
	ListEventPanel negDealTable;

	/**
	 * Settings action for EntryNegDealBuy; its enabled state gates both the confirm menu item and
	 * ConfirmNegDealAction, and a null value counts as disabled.
	 */
	Action confirmAction;

	/**
	 * Its "negdeal" action command is how updateConfirmItem finds it among the popup's components.
	 */
	private JMenuItem confirmMenuItem;

	/**
	 * Filter between the data store and the table; createContent sets its "advertising" rule
	 * before the table is built.
	 */
	private NegDealListFilter filterModel;

	/**
	 * Registered under the name "ui.negdeallist", which is also the key for the saved layout.
	 */
	public NegDealListPanel(String ctitle) {
		super("NegDeal List", ctitle);
		type = DockableChild.TYPE_DEFAULT;
		setProperty("name", "ui.negdeallist");
	}

	@Override
    public void loadData() {
		// Only queues a focus request on the table; rows come from the data store bound in
		// createContent.
		SwingUtilities.invokeLater(new FocusNegDealTableTask(this));
	}

	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		confirmMenuItem = new JMenuItem(new ConfirmNegDealAction(this));
		confirmMenuItem.setText("Confirm Neg Deal");
		// updateConfirmItem locates this item by the "negdeal" command, so the two strings must
		// match.
		confirmMenuItem.setActionCommand("negdeal");
		JMenuItem property = new JMenuItem(new PropertiesAction2(this));
		property.setText("Properties");
		popupMenu.add(confirmMenuItem);
		popupMenu.addSeparator();
		popupMenu.add(property);
	}

	@Override
	protected void createContent() {
		// The popup must exist before the table is built, because it is added to the table and
		// shown by the mouse listeners below.
		afterInit();
		filterModel = new NegDealListFilter(form);
		((FilterRule)filterModel.getFilterValue("advertising")).setValue("1");
		confirmAction = windowManager.getSettings().getAction(TradingMenu.EntryNegDealBuy);
		// The table reads the neg deal data store through the filter, with columns from the
		// layout's "table" entry and cells drawn by NegDealListDef.render.
		negDealTable =
			createTable(
				((BrariZoContext)windowManager)
					.getTradingContext()
					.getDataStore(TradingTableRegistry.NEG_DEAL_KEY),
					filterModel,
				(Hashtable)layout.get("table"),
				 NegDealListDef.render);

		negDealTable.getTable().add(popupMenu);
		// The B listeners show the menu through canShowPopup without touching the confirm item,
		// while the listeners added below first run updateConfirmItem with the Ctrl state.
		negDealTable.getTable().addMouseListener(new PopupMouseAdapterB(this));
		negDealTable.addMouseListener(new PopupMouseListenerB(this));
		contentPanel = new JSkinPnl(new java.awt.BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(negDealTable, BorderLayout.CENTER);
		negDealTable.getTable().addMouseListener(new PopupMouseAdapter2(this));
		negDealTable.addMouseListener(new PopupMouseListener2(this));
		// Applies colors and font and fires a data change so the table fills straight away.
		refresh();
	}

	@Override
	public void initComponents() {
		// The saved layout is looked up by the panel's name; with none, a fresh table holds the
		// default table definition.
		layout = ((Hashtable)(TradingSetting.getLayoutValue((String) getProperty("name"))));
		if (layout == null) {
			layout = new java.util.Hashtable();
			layout.put("table", NegDealListDef.getTableDef());
		}
		// Default window bounds are 600 by 300 at (20, 20) when the layout has no "size" entry.
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 600, 300));
		}
	}

	@Override
	public void saveState() {
		super.saveState();
		// Captures the current column properties so the next initComponents restores them.
		layout.put("table", negDealTable.getTableProperties());
		TradingSetting.putLayoutValue((String)getProperty("name"), layout);
	}

	@Override
	public void detach() {
		// Detaching does nothing when the NegDealList settings action is not allowed.
		if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()) {
			return;
		}
		super.detach();
	}

	@Override
	public void refresh() {
		negDealTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		negDealTable.applyTableFont(TradingSetting.getDefaultFont());
		((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.NEG_DEAL_KEY).fireDataChanged();
	}

	@Override
	public void show() {
		// Showing does nothing when the NegDealList settings action is not allowed.
		if (!windowManager.getSettings().getAction(TradingMenu.NegDealList).isAllowed()) {
			return;
		}
		super.show();
	}

	/**
	 * Maps selected view rows, as reported by the SelectableTable selection model, to source rows
	 * through getSourceAt; the result holds one element per selected index, in that index order,
	 * each cast to Order.
	 */
	public Vector selectedOrders() {
		Vector selectedIndexes =
			((SelectableTable)negDealTable.getTable().getSelectionModel()).getSelectedRows();

		Vector selectedOrders = new Vector(selectedIndexes.size());

		for (int i = 0; i < selectedIndexes.size(); i++) 			selectedOrders.addElement(
				(Order)negDealTable.getSourceAt(
					((Integer)selectedIndexes.elementAt(i)).intValue()));

		return selectedOrders;
	}

	/**
	 * True only if every deal's status is "T"; it stops at the first other status, and an empty
	 * vector gives true.
	 */
	protected boolean allTraded(Vector selected) {
		boolean returnValue = true;
		for (int i = 0; i < selected.size(); i++) {
			NegDealList tmp = (NegDealList) selected.elementAt(i);
			if (!tmp.getStatusID().equals("T"))
				return false;
		}
		return returnValue;
	}

	/**
	 * True only if every status is "O" or "0"; example: statuses O, 0, O give true, while O and T
	 * give false; an empty vector gives true.
	 */
	protected boolean allOpen(Vector selected) {
		boolean returnValue = true;
		for (int i = 0; i < selected.size(); i++) {
			NegDealList tmp = (NegDealList) selected.elementAt(i);
			if (!(tmp.getStatusID().equals("O") ||
				    tmp.getStatusID().equals("0")))
				return false;
		}
		return returnValue;
	}

	protected boolean canShowConfirmPopup(int xPos, int yPos, boolean fromSelection) {
		return updateConfirmItem(xPos, yPos, fromSelection);
	}

	/**
	 * Finds the row under the point and enables the "negdeal" item only when the confirm action is
	 * enabled, a row was hit, the status is "O" or "0", and the clicked row's advertising flag is
	 * "0". With fromSelection, which callers set from the Ctrl key, status comes from the whole
	 * selection: "T" if all traded, "O" if all open, otherwise "". Without it, the clicked row is
	 * selected and its own status is used. A point outside every row leaves row at -1, so the item
	 * is disabled before the placeholder entry is read. Any exception returns false, so callers do
	 * not show the menu.
	 */
	protected boolean updateConfirmItem(int xPos, int yPos, boolean fromSelection) {
		int row = -1;
		String buySell = "";
		NegDealList mdlistEntry = new NegDealList();

		try {
			String statusID = "";

			JTable table = negDealTable.getTable();
			row = table.rowAtPoint(new Point(xPos, yPos));
			if (row >= 0) {
				if (fromSelection) {
					mdlistEntry = (NegDealList) negDealTable.getSourceAt(row);
					if (allTraded(selectedOrders()))
						statusID = "T";
					else if (allOpen(selectedOrders()))
						statusID = "O";
					else
						statusID = "";
				} else {
					/*
					 * krn popup ke row mana yang klik lsg di select
					 */
					table.setRowSelectionInterval(row, row);
					table.getSelectionModel().addSelectionInterval(row, row);
					mdlistEntry = (NegDealList) negDealTable.getSourceAt(row);;
					statusID = mdlistEntry.getStatusID();
				}
			}

			// Walks every popup component; separators and other non-menu items fail the instanceof
			// test and are skipped.
			for (int i = 0; i < popupMenu.getComponentCount(); i++) {
				Component c = popupMenu.getComponent(i);
				if (c instanceof JMenuItem && ((JMenuItem) c) .getActionCommand() .equals("negdeal"))
					((JMenuItem) c).setEnabled( (confirmAction != null && confirmAction .isEnabled()) &&
									row >= 0 &&
									((statusID .equals("O"))  ||
									 (statusID .equals("0"))) &&
									mdlistEntry.getIsAdvertising().equals("0"));
			}

			return true;
		} catch (Exception ex) {

			return false;
		}

	}

	/**
	 * Same row resolution as updateConfirmItem without the selection mode: the clicked row is
	 * always selected and its status used. Items with action command "withdraw" are enabled and
	 * shown only for deals with status "O" or "0" and BuySell "2". Returns false on any exception.
	 */
	protected boolean updateWithdrawItem(int xPos, int yPos) {
		int row = -1;
		String buySell = "";
		NegDealList mdlistEntry = new NegDealList();

		try {
			String statusID = "";

			JTable table = negDealTable.getTable();
			row = table.rowAtPoint(new Point(xPos, yPos));
			if (row >= 0) {
					/*
					 * krn popup ke row mana yang klik lsg di select
					 */
					table.setRowSelectionInterval(row, row);

					mdlistEntry = (NegDealList) negDealTable.getSourceAt(row);;
					statusID = mdlistEntry.getStatusID();

			}


			for (int i = 0; i < popupMenu.getComponentCount(); i++) {
				Component c = popupMenu.getComponent(i);
				// Enabled and visible share one condition, so a non-matching item is hidden rather
				// than greyed out.
				if (c instanceof JMenuItem && ((JMenuItem) c) .getActionCommand() .equals("withdraw")) {
					((JMenuItem) c).setEnabled((confirmAction != null && confirmAction .isEnabled()) &&
									row >= 0 &&
								    ((mdlistEntry.getStatusID().equals("O"))  ||
							 		 (mdlistEntry.getStatusID().equals("0"))) &&
							 		 mdlistEntry.getBuySell().equals("2"));
					((JMenuItem) c).setVisible((confirmAction != null && confirmAction .isEnabled()) &&
						    row >= 0 &&
							    ((mdlistEntry.getStatusID().equals("O"))  ||
						 		 (mdlistEntry.getStatusID().equals("0"))) &&
						 		 mdlistEntry.getBuySell().equals("2"));

				}
			}
			return true;
		} catch (Exception ex) {

			return false;
		}
	}

	/**
	 * Always true, so the B listeners show the menu on any popup trigger without updating the
	 * confirm item.
	 */
	@Override
	public boolean canShowPopup(int x, int y) {
		return true;
	}
}
