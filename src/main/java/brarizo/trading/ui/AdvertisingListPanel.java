/*
 * Dockable panel that lists NegDealList records in a filtered table, with a stock picker and View
 * and Clear buttons. createContent builds the widgets, starts the filter at advertising "0" with
 * no stock, and wires the mouse, key and button listeners. search turns the picked stock into a
 * filter value, and reload empties the table and starts a DealLoader thread for that stock.
 * updatePopupState enables right-click menu items from the status of the clicked row.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.NegDealList;
import brarizo.trading.model.NegDealListDef;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AdvertisingListPanel extends DockableChild{
	/**
	 * Table view over tableModel. TableFocusTask gives it focus, and the Properties item opens its
	 * column chooser.
	 */
	ListEventPanel table;
	private NegDealListFilter filterForm;
	AutoCompleteComboBox2 stockField;
    JButton viewButton;
    JButton clearButton;
	/**
	 * Model with NegDealListDef's column names. createContent keys it on column 0.
	 */
	NotifyingModel tableModel=new NotifyingModel(NegDealListDef.getHeader(), false);
    
	
	public AdvertisingListPanel(String name) { 
		super("Advertising List", name);
		type = TYPE_DEFAULT;
		// This name is the key under which initComponents reads the layout and saveState writes
		// it.
		setProperty("name", "ui.advertising");
	}

	@Override
	public void loadData() {
		// Deferred to the Swing event thread, so the focus request runs after pending UI work.
		SwingUtilities.invokeLater(new TableFocusTask(this));
	}
	@Override
	 protected void afterInit() {
		 // Builds the popup with a single Properties item. createContent calls this first so that
		 // popupMenu exists before it is attached to the table.
		 popupMenu = new JPopupMenu();
    	 JMenuItem miProperties = new JMenuItem(new PropertiesAction(this)); 
		 miProperties.setText("Properties");

		 popupMenu.add(miProperties);
    }
	@Override
	protected void createContent() {
		afterInit();		
		tableModel.setKeyColumns(new int[]{0});
		viewButton          = new JButton("View");
		clearButton            = new JButton("Clear");
		stockField = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), new int[] { 0, 1}, true, " - ", "All");

		// Initial filter: advertising set to "0", and stock set to null, so there is no stock
		// restriction.
		filterForm = new NegDealListFilter(form);
		((FilterRule)filterForm.getFilterValue("advertising")).setValue("0");
       ((FilterRule)filterForm.getFilterValue("stock")).setValue(null);
		
        table = createTable(tableModel, filterForm, (Hashtable) layout
				.get("table"), NegDealListDef.render);
		
		
		// These model column indexes are hidden from view. Index 0, the key column, stays visible.
		table.hideColumns(new int[] { 16,
				17,
				18,19,
				20,
				21,
				25,24,1,3,22,11,4,10});
		table.getTable().add(popupMenu);
		table.getTable().addMouseListener(new PopupMenuMouseAdapter(this));
        table.addMouseListener(new PopupMouseListener(this));
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		final JPanel panel = new JPanel();
		// Label in column 2, stock combo in column 4 at 230px, View in column 6 and Clear in
		// column 8 at 80px, with 2dlu gaps. There is one content row, row 2.
		final FormLayout formLayout = new FormLayout(
        		"2dlu,pref,2dlu,230px, 2dlu, pref, 2dlu, 80px, 2dlu", // cols
        		"2dlu,pref,2dlu"); // rows
        final PanelBuilder builder = new PanelBuilder(formLayout, panel);
        builder.setBorder(new EmptyBorder(4,4,4,4));
        final CellConstraints cc = new CellConstraints();
        builder.add(new MnemonicLabel("Stock", 'S', stockField.getEditorField()), cc.xy(2, 2));
        builder.add(stockField, cc.xy(4, 2));
        builder.add(viewButton, cc.xy(6, 2));
        builder.add(clearButton, cc.xy(8, 2));
		
		contentPanel.add(panel, BorderLayout.NORTH);
		contentPanel.add(table , BorderLayout.CENTER);
		
        // On a popup trigger these two ask isPopupEnabled and show popupMenu at the click point.
        table.getTable().addMouseListener(new PopupMouseAdapter(this));
		table.addMouseListener(new PopupTableMouseAdapter(this));

		// Enter, acted on at key release while the editor has focus, runs search just as View
		// does.
		stockField.getEditorField().registerKeyboardAction(
                new SearchActionListener(this),
                null,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
		
		viewButton.addActionListener(
                new ViewActionListener(this));
		clearButton.addActionListener(
				new ClearActionListener(this));
		
		// Applies the colours and font and clears the rows, so the table starts empty until a
		// search or detach loads it.
		refresh();
		
	}
	/**
	 * Empty text, or all in any case (All, ALL), clears the stock filter. Any other text becomes
	 * the filter value. Listeners are notified before reload starts the loader.
	 */
	protected void search() {
        String stock = stockField.getEnteredText();
        if (!stock.isEmpty() && !stock.toLowerCase().contentEquals("all")) {
        	 ((FilterRule)filterForm.getFilterValue("stock")).setValue(stock);
        }
        else {
       	 ((FilterRule)filterForm.getFilterValue("stock")).setValue(null);
        }
        filterForm.notifyListeners();
        reload();
    }
	
	@Override
	public void initComponents() {
        // Uses the layout saved under this panel's name. If there is none, a fresh map with
        // NegDealListDef's advertising table definition is used, and a missing size defaults to
        // 600 by 300 at 20,20.
        layout       = (Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));

        if (layout == null) {
            layout = new Hashtable();
            layout.put("table", NegDealListDef.getTableAdvertisingDef());
        }
        if (layout.get("size") == null)
            layout.put("size", new Rectangle(20, 20, 600, 300));
    }
	
	@Override
	public void saveState() {
        super.saveState();
        // Takes the table's current properties into layout, then stores the whole map under
        // ui.advertising for initComponents to read next time.
        layout.put("table", table.getTableProperties());
    	TradingSetting.putLayoutValue((String)getProperty("name"), layout);
    }
	@Override
	public void refresh() {
		// Reapplies the configured background colour and default font, then drops all rows.
		table.getViewport().setBackground(TradingSetting.getColor("color.background"));
        table.applyTableFont(TradingSetting.getDefaultFont());
        tableModel.clearRows2();
	}
	@Override
	public void show() {
		super.show();
	}
	
	private void reload() {
		// View and Clear are disabled before the loader starts, so they cannot launch a second
		// load; this method does not turn them back on. The stock text is read here and handed to
		// a DealLoader running on a new thread.
		viewButton.setEnabled(false);
		clearButton.setEnabled(false);
		tableModel.clearRows();
		final String stock = stockField.getEnteredText();
		final DealLoader nb = new DealLoader(this, stock);
		new Thread(nb).start();
	}
	@Override
	public void detach() {
        super.detach();
        // After detaching, rows are loaded again for the current stock text.
        reload();     
    }
	
	public Vector getSelectedItems() {
		// The selection model is cast to SelectableTable. Each selected row index it returns is
		// mapped to its NegDealList through getSourceAt, in the order returned.
		Vector selections = ((SelectableTable) table.getTable().getSelectionModel()).getSelectedRows();
		
		Vector result=new Vector(selections.size()+1);
		for (int indx=0; indx<selections.size(); indx++) {
			int index=((Integer)selections.elementAt(indx)).intValue();
			
			NegDealList c=(NegDealList)table.getSourceAt(index);
			
			result.addElement(c);
		}
		
		return result;
	}
	
	/**
	 * True when every item has status T; an empty vector also gives true. It stops at the first
	 * other status.
	 */
	protected boolean allTerminated(Vector items) {
		boolean result=true;
		for (int i=0; i<items.size(); i++) {
			NegDealList o=(NegDealList)items.elementAt(i);
			if (!o.getStatusID().equals("T")) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Open accepts the letter O or the digit 0. As with allTerminated, an empty vector gives true.
	 */
	protected boolean allOpen(Vector items) {
		boolean result=true;
		for (int i=0; i<items.size(); i++) {
			NegDealList o=(NegDealList)items.elementAt(i);
			if (!o.getStatusID().equals("O") && !o.getStatusID().equals("0")) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Called by the popup mouse listeners, with their Ctrl-key state as emptyArea.
	 */
	protected boolean isPopupEnabled(int x, int y, boolean emptyArea) {
		return updatePopupState(x, y, emptyArea);
	}
	
	/**
	 * Returns false if anything throws while reading rows or statuses, and true otherwise. Without
	 * Ctrl, the clicked row becomes the only selection and its record drives the menu. With Ctrl,
	 * the selection is left as it is.
	 */
	protected boolean updatePopupState(int x, int y, boolean emptyArea) {
		boolean result=false;
		
		int clickedIndex=-1;
		
		String sts="";
		NegDealList ord=new NegDealList();
		try {	
			JTable rt=table.getTable();
			
			int row = rt.rowAtPoint(new java.awt.Point(x,y));
			
			if (row>=0) {
				if (emptyArea) {
					// check that all is T
					Vector obs=getSelectedItems();
					if (allTerminated(obs)) {
						sts="T";
					}
					else if (allOpen(obs)) {
						sts="O";
					}
					else {
						sts="";
					}
				}
				else {
					rt.setRowSelectionInterval(row, row);
					rt.getSelectionModel().addSelectionInterval(row, row);
					
					NegDealList o=(NegDealList) table.getSourceAt(row);
					sts=o.getStatusID();
					
					ord=o;
				}
			}
			
			result=true;
			
			for(int i=0;i<popupMenu.getComponentCount();i++){
				Component cmp=popupMenu.getComponent(i);
				if((cmp instanceof JMenuItem) && (((JMenuItem)cmp).getActionCommand().equals("negdeal"))) {
					// negdeal is enabled only for a hit row that is open (O or 0) and has
					// advertising flag 0. For example, status O with flag 1 disables it.
					boolean openState=(row>=0) && (ord.getStatusID().equals("O") || ord.getStatusID().equals("0")) && (ord.getIsAdvertising().equals("0"));
					((JMenuItem)cmp).setEnabled(openState);
				}
			}
			
			
			
		
		} catch (Exception e) {
			result=false;
		}
		
		return result;
	}
	
	/**
	 * Selects the clicked row, then enables and shows the withdraw item only when that row is open
	 * (O or 0) and its buy/sell code is 2; otherwise the item is hidden. Returns false if anything
	 * throws.
	 */
	protected boolean updateWithdrawState(int x, int y) {	
		boolean result=false;
		
		int clickedIndex=-1;
		
		String sts="";
		NegDealList ord=new NegDealList();
		try {	
			JTable rt=table.getTable();
			
			int row = rt.rowAtPoint(new java.awt.Point(x,y));
			
			if (row>=0) {
				rt.setRowSelectionInterval(row, row);
				
				NegDealList o=(NegDealList) table.getSourceAt(row);
				sts=o.getStatusID();
				
				ord=o;
			}
			
			result=true;
			
			for(int i=0;i<popupMenu.getComponentCount();i++){
				Component cmp=popupMenu.getComponent(i);
				if((cmp instanceof JMenuItem) && (((JMenuItem)cmp).getActionCommand().equals("withdraw"))) {
					boolean openState=(row>=0) && (ord.getStatusID().equals("O") || ord.getStatusID().equals("0")) && (ord.getBuySell().equals("2"));
					((JMenuItem)cmp).setEnabled(openState);
					((JMenuItem)cmp).setVisible(openState);
				}
			}
			
			
			
		
		} catch (Exception e) {
			result=false;
		}
		
		return result;
	}
	@Override
	public boolean canShowPopup(int x, int y) {
		// Always allows the popup. The panel's own listeners still ask isPopupEnabled before
		// showing it.
		return true;
	}
}
