/*
 * Dockable panel that lets the user pick a stock and start loading portfolio rows for it into a
 * table. initComponents restores or reconciles the saved table layout, and createContent then
 * builds the combos, form and table from that layout. The View and Clear buttons route to search
 * and clearFields through listener classes that hold this panel. search clears the table and hands
 * the chosen stock to a background PortfolioLoader, disabling View meanwhile; activate re-enables
 * it. Key bindings on the combos, table and buttons give Enter, Escape, F5 and F6 shortcuts, and
 * saveState persists the table layout under the panel's name.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.MnemonicLabel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingManager;
import brarizo.trading.menu.api.MenuView;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.PortfolioSimpleDef;
import brarizo.trading.model.PortfolioSimpleRenderer;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class PortfolioPanel3 extends DockableChild implements MenuView
{

	/**
	 * Package-private, like the combos and the View button below, because the listener and action
	 * classes in this package reach into them directly.
	 */
	EQJideTable table;
	AutoCompleteComboBox2 accountCombo;
	AutoCompleteComboBox2 stockCombo;
	JButton searchButton;
	private JButton clearButton;
	private FilterModel2 filters;
	/**
	 * createContent keys the model's rows by its first two columns.
	 */
	NotifyingModel tableModel= new NotifyingModel(PortfolioSimpleDef.getHeader(),false);
	
	public PortfolioPanel3(String title)
	{
		super("Client Portfolio",title);
		this.type = DockableChild.TYPE_DEFAULT;
		// The "name" property is the key under which initComponents reads the layout and saveState
		// writes it.
		this.setProperty("name", "ui.portfolio.account");
	}
	
	@Override
	protected void createContent()
	{
		tableModel.setKeyColumns(new int[]{0,1});
		searchButton = new JButton("View");
		clearButton = new JButton("Clear");
		
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2,2,2,2));
		
		// The filters must exist before clearFields runs at the end of this method, because it
		// resets the "account" and "stock" filters.
		filters = new FilterModel2(contentPanel);
		
		
		// The account combo is not placed in the form, but it must still exist because
		// clearFields, search and the key bindings use it.
		this.accountCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY),
				0, true);
		
		this.stockCombo= new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY),
				new int[] { 0, 1 }, true, " - ");
		
		// Here layout is the inherited map filled by initComponents, not the FormLayout declared
		// below, so initComponents must have run first. Its "table" entry supplies the column
		// state.
		table = createSimpleJideTable(tableModel,null, (Hashtable)layout.get("table"), new PortfolioSimpleRenderer());
		table.setHiddenColumns(PortfolioSimpleDef.columnhidedetail);
		table.getTable().addMouseListener(new PortfolioDoubleClickListener(this));
		JPanel panel = new JPanel();
		// Only columns 1, 3, 5 and 7 are filled below: the label, the 250px stock combo and the
		// two 80px buttons.
		FormLayout layout = new FormLayout(
				"pref,2dlu,250px,2dlu,80px,2dlu,80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref,2dlu,pref",
				"pref");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.setBorder(new EmptyBorder(4,4,4,4));
		CellConstraints cc = new CellConstraints();
		
		builder.add(new MnemonicLabel("Stock", 'S', stockCombo.getEditorField()), cc.xy(1, 1));
		builder.add(stockCombo, cc.xy(3, 1));
		
		builder.add(searchButton, cc.xy(5, 1));
		builder.add(clearButton, cc.xy(7, 1));
		// The form sits in a scroll pane that never scrolls vertically and always shows a
		// horizontal bar, so the row of fields can be scrolled sideways when the panel is narrow.
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		contentPanel.add(scroll,BorderLayout.NORTH);
		contentPanel.add(table,BorderLayout.CENTER);
		searchButton.addActionListener(new SearchButtonListener(this));
		clearButton.addActionListener(new ClearButtonListener(this));
		
		// This runs only after both combos and the filters exist, since clearFields touches all of
		// them.
		clearFields();
		
		// Each combo gets its own Enter mapping to EnterKeyAction5 on its editor field, while the
		// table and buttons get the generic set from bindKeys.
		bindComboKeys(accountCombo);
		bindComboKeys(stockCombo);
		bindKeys(table);
		bindKeys(table.getTable());
		bindKeys(searchButton);
		bindKeys(clearButton);
		
	}
	private void bindComboKeys(AutoCompleteComboBox2 cb)
	{
		InputMap iMap = cb.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0), "tabAction");
				
		cb.getEditorField().getActionMap().put("enterAction", new EnterKeyAction5(this,"enterAction"));
	}
	/**
	 * The bindings are WHEN_FOCUSED, so each shortcut works only while c itself has focus. Enter
	 * goes to ClickOrCommitAction, Escape to EscapeKeyAction, and F5 and F6 to the stock and
	 * account focus actions.
	 */
	void bindKeys(JComponent c)
	{
		InputMap iMap = c.getInputMap(JComponent.WHEN_FOCUSED);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "amendAction");
		iMap.put(KeyStroke.getKeyStroke("alt W"), "withdrawAction");
		iMap.put(KeyStroke.getKeyStroke("alt A"), "amendAction");
		iMap.put(KeyStroke.getKeyStroke("alt I"), "splitAction");

		c.getActionMap().put("secAction", new FocusStockAction3(this, "secAction"));
		c.getActionMap().put("clientAction", new FocusAccountAction2(this, "clientAction"));
		c.getActionMap().put("escapeAction", new EscapeKeyAction(this, "escapeAction"));
		c.getActionMap().put("enterAction", new ClickOrCommitAction(this, "enterAction"));
	}
	/**
	 * Empties both combo editors and sets both filters to null, then notifies filter listeners
	 * once, after both changes.
	 */
	protected void clearFields()
	{
		accountCombo.getEditorField().setText("");
		stockCombo.getEditorField().setText("");
		 filters.getFilter("account").setValue(null);
		 filters.getFilter("stock").setValue(null);
		 filters.notifyListeners();
	}
	/**
	 * "All" in either combo means no restriction and becomes the empty string. If getEnteredText
	 * throws, the value stays empty.
	 */
	protected void search()
	{
		String account = "";
		try
		{
			account = accountCombo.getEnteredText();
			if(account.equals("All"))
				account = "";
		}
		catch(Exception e)
		{
			
		}
		String stock = "";
		try
		{
			stock = stockCombo.getEnteredText();
			if(stock.equals("All"))
				stock = "";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Rows are cleared on the calling thread before any loader starts, so a search with no
		// stock still empties the table.
		tableModel.clearRows();
		// Only the stock value decides whether loading starts. For example, with "ABC" the View
		// button is disabled and a new thread runs PortfolioLoader with "ABC"; with "All" or an
		// empty entry the table is simply left cleared.
		if(!stock.isEmpty()){
		    searchButton.setEnabled(false);
		    new Thread(new PortfolioLoader(this,stock)).start();
		}
		
		
		
	}

	@Override
	public void loadData()
	{
		// The focus request is queued onto the event dispatch thread instead of being made
		// directly.
		SwingUtilities.invokeLater(new TableFocusTask2(this));
	}

	@Override
	public void initComponents()
	{
		// The saved layout is looked up by the "name" property. When none exists, the current
		// table definition is used as is.
		layout = (Hashtable<String, Object>) TradingSetting.getLayoutValue((String) getProperty("name"));
		if( null == layout){
			layout = new Hashtable<String, Object>();
			layout.put("table", PortfolioSimpleDef.getTableDef());
		}else{
			// bring the saved table layout in line with the current table definition
			Hashtable<String,Object> lLayout = (Hashtable<String,Object>)layout.get("table");
			// A saved table layout without a "version" key is replaced by the current definition.
			if(!lLayout.containsKey("version"))
			{
				logger.info("version not exist");
				lLayout = PortfolioSimpleDef.getTableDef();
				layout.put("table", PortfolioSimpleDef.getTableDef());
			}
			Integer savedVersion = (Integer)lLayout.get("version");
			Integer currentVersion = (Integer)PortfolioSimpleDef.getTableDef().get("version");
			
			String[] header = (String[])lLayout.get("header");
			
			logger.info("cek version "+savedVersion+" "+currentVersion+" headerlength "+header.length);
			// Objects.equals treats two missing versions as equal. When the header count and the
			// version both match, every array entry except "hide" is merged with the current
			// definition through TradeUtils.
			if (header.length == ((String[])PortfolioSimpleDef.getTableDef().get("header")).length && Objects.equals(savedVersion, currentVersion)){
				logger.info("size layout current and real same");
				Hashtable<String,Object> real = PortfolioSimpleDef.getTableDef();
				String[] rHeader = (String[])real.get("header");
				logger.info("data size "+header.length+" dataheader real "+rHeader.length);
				
				
				Set<String> keys = real.keySet();
				
				
				Iterator<String> keyIterator = keys.iterator();
				while(keyIterator.hasNext())
				{
					String key = keyIterator.next();
					if(key.equals("hide"))
						continue;
					Object valReal = real.get(key);
					Object valCurrent = lLayout.get(key);
					if(valReal instanceof String[])
					{
						String[] merged = TradeUtils.mergeStringArrays((String[])valCurrent,
								(String[])valReal);
						lLayout.put(key,merged);
					}
					else if(valReal instanceof int[])
					{
						int[] merged = TradeUtils.mergeIntArrays((int[])valCurrent,
								(int[])valReal);
						lLayout.put(key,merged);
					}
					else if(valReal instanceof boolean[])
					{
						boolean[] merged = TradeUtils.mergeBooleanArrays((boolean[])valCurrent,
								(boolean[])valReal);
						lLayout.put(key,merged);
					}
				}
			}
			else{
				// In the mismatch path, a saved String[] is replaced when null, merged when its
				// length differs, and kept otherwise. int[] entries are always merged, and
				// boolean[] entries are merged except "sorted", which takes the current
				// definition's value.
				Hashtable<String,Object> real = PortfolioSimpleDef.getTableDef();
				Set<String> keys = real.keySet();
				Iterator<String> keyIterator = keys.iterator();
				while(keyIterator.hasNext())
				{
					String key = keyIterator.next();
					if(key.equals("hide"))
						continue;
					Object valReal = real.get(key);
					Object valCurrent = lLayout.get(key);
					if(valReal instanceof String[])
					{
						
						String[] merged ;
						String[] savedArray = (String[])valCurrent;
						String[] realArray = (String[])valReal;
						
						if(savedArray == null)
							lLayout.put(key, valReal);
						else if(realArray.length != savedArray.length){
							merged = TradeUtils.mergeStringArrays((String[])valCurrent,(String[])valReal);
							lLayout.put(key, merged);
						}
						
					}
					else if(valReal instanceof int[])
					{
							int[] merged = TradeUtils.mergeIntArrays((int[])valCurrent,(int[])valReal);
							lLayout.put(key,merged);
					}
					else if(valReal instanceof boolean[])
					{
						boolean[] merged = TradeUtils.mergeBooleanArrays((boolean[])valCurrent,
								(boolean[])valReal);
						
						if(key.contentEquals("sorted"))
						{
							lLayout.put(key, real.get(key));
						}else
							lLayout.put(key,merged);
						}
					else if(valReal instanceof Integer)
					{
						if((Integer)valReal != (Integer)valCurrent)
							lLayout.put(key, valReal);
					}
					else if(valReal instanceof Boolean)
					{
						if((Boolean)valReal != (Boolean)valCurrent)
							lLayout.put(key, valReal);
					}
					else{
						// Entries of any other type are left as saved.
						continue;
					}
				}
			}
	} if(layout.get("size") == null)
			layout.put("size", new Rectangle(20,20,400,300));
	}

	@Override
	public void refresh()
	{
		table.getViewport().setBackground(TradingSetting.getColor("color.background"));
		table.updateFont(TradingSetting.getDefaultFont());
	}

	@Override
	public void saveState()
	{ 
		// The table's current column state is copied into the map first, so the layout persisted
		// below carries it.
		layout.put("table", table.getLayoutState());
		super.saveState();
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	@Override
	public void show()
	{
		super.show();
		// When logged in, the panel registers itself as the MenuView handler and View starts
		// disabled; when not logged in, View is enabled.
		if (((BrariZoContext)windowManager).getTradingContext().getConnection().isLoggedIn())
		{
			((TradingManager)windowManager).registerHandler(MenuView.class, this);
			searchButton.setEnabled(false);
		}
		else
		{
			searchButton.setEnabled(true);
		}
	}
	@Override
	public void activate()
	{
		logger.info("refreshOK");
		// Re-enables View, which search disables, and pushes the current filter values to
		// listeners again.
		searchButton.setEnabled(true);
		filters.notifyListeners();
	}
	@Override
	public void deactivate()
	{
	}
	/**
	 * Undoes the MenuView registration that show makes when logged in.
	 */
	@Override
	public void hide()
	{
		((TradingManager)windowManager).unregisterHandler(MenuView.class, this);
	}


}
