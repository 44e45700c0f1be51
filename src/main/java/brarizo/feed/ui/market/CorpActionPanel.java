/*
 * Shows corporate-action records from the feed's CORP_ACTIONS model in a filtered grid, with
 * action and stock combos above it as filter inputs. createContent builds the widgets, wires the
 * grid to a TradeFilter held in binder, and attaches this package's listener classes, which read
 * the package-private fields directly. Rows the grid shows are copied into recordModel, and column
 * 3 of that model supplies the action combo's entries. show and hide subscribe to and unsubscribe
 * from the corp-action feed.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.ListEventPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.MessageFactory;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class CorpActionPanel extends AbstractWindow {

	ListEventPanel dataGrid;
	AutoCompleteComboBox2 actionCombo;
	AutoCompleteComboBox2 stockCombo;
	JButton viewButton;
	private JButton clearButton;
	/**
	 * Shared filter: the focus, clear and view listeners set its "action" and "stock" rules and
	 * call notifyListeners on it.
	 */
	TradeFilter binder;
	/**
	 * Filled by RecordChangeListener with copies of the grid's rows; column 3 is its key column
	 * and the source of the action combo's entries.
	 */
	protected NotifyingModel recordModel;

  public CorpActionPanel(String app) {
    super("Corp. Action", app);
    type = TYPE_DEFAULT;
    this.setProperty("name", "ui.corpaction");
  }

  @Override
  public void loadData() {
	// Queued on the event thread rather than run at once, so focus is requested after pending UI
	// events.
	SwingUtilities.invokeLater(new FocusTableTask(this));
  }

  @Override
  protected void afterInit() {
    popupMenu = new JPopupMenu();
    JMenuItem item = new JMenuItem(new PropertiesAction(this));
    item.setText("Properties");
    this.popupMenu.add(item);
  }
  // Construct the content panel for placing it on frame window...
   @Override
   protected void createContent() {
     afterInit();
     new NotifyingModel(null, false);
     this.recordModel = new NotifyingModel(MessageFactory.getColumnNames(), false);
     recordModel.setKeyColumns(new int[]{3});
     contentPanel = new JSkinPnl(new BorderLayout());
     // Stock entries come from column 0 of the trading context's stock table; action entries come
     // from recordModel column 3.
     stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY),0, true);
     actionCombo = new AutoCompleteComboBox2(recordModel, 3, true);
     binder = new TradeFilter(contentPanel);
     clearButton = new JButton("Clear");
     clearButton.setMnemonic('R');
     viewButton = new JButton("View");
     viewButton.setMnemonic('V');
     
     // Reads layout.get("table"), so layout must already hold that entry; initComponents supplies
     // one when no saved layout exists.
     dataGrid = createTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.CORP_ACTIONS),binder, (Hashtable)layout.get("table"),MessageFactory.rendererFactory);

     dataGrid.getTable().getModel().addTableModelListener(new RecordChangeListener(this));
     dataGrid.getTable().add(popupMenu);
     dataGrid.getTable().addMouseListener(new PopupMouseAdapter(this));
     dataGrid.hideColumns(new int[]{0,1,2});
     dataGrid.addMouseListener(new PopupMouseListener(this));
     bindKeys(actionCombo);
     bindKeys(stockCombo);

     // Filters change when either editor gains or loses focus; the View button only re-notifies
     // with the rules already set.
     actionCombo.getEditorField().addFocusListener(new ActionFieldFocusListener(this));
     stockCombo.getEditorField().addFocusListener(new StockFieldFocusListener(this));
     clearButton.addActionListener(new ClearButtonListener(this));
     viewButton.addActionListener(new ViewButtonListener(this));

  
    JPanel tempPanel = new JPanel();
    tempPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // For laying out components within the panel.
    FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,80px,2dlu,pref,2dlu,pref","pref");

    // Specify the spacing between the columns and rows.
    CellConstraints cc = new CellConstraints();

    // Layout the components.
    PanelBuilder builder = new PanelBuilder(layout,tempPanel);

    builder.add(new JLabel("Action"),cc.xy(1,1));
    builder.add(actionCombo,cc.xy(3,1));
    builder.add(new JLabel("Stock"),cc.xy(5,1));
    builder.add(stockCombo,cc.xy(7,1));
    builder.add(viewButton,cc.xy(9,1));
    builder.add(clearButton,cc.xy(11,1));


    JScrollPane scrollPane = new JScrollPane(tempPanel);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    // The vertical bar is never shown and the horizontal bar always is, so the fixed-width filter
    // row scrolls sideways when the window is narrow.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    contentPanel.setBorder(new EmptyBorder(2,2,2,2));

    contentPanel.add(scrollPane,"North");
    contentPanel.add(dataGrid,"Center");
    refresh();
  }

  @Override
  public void initComponents() {
    // The saved layout is looked up by the "name" property set in the constructor. With none
    // saved, a new table gets default table properties. A missing size becomes the rectangle
    // 20,20,400,300.
    layout=(Hashtable)FeedSettings.getLayoutItem((String)this.getProperty("name"));
    if(this.layout==null) {
      this.layout = new Hashtable();
      layout.put("table",MessageFactory.getTableProperties());
    }

    if(layout.get("size")==null) {
      layout.put("size",new Rectangle(20,20,400,300));
    }

  }

  /**
   * Escape and Enter are mapped on the combo, and Enter and Tab on its editor, but only the
   * editor's enterAction gets an action here. Because of the cast, passing any component other
   * than an AutoCompleteComboBox2 throws ClassCastException.
   */
  void bindKeys(JComponent comp) {
    InputMap inputMap = comp.getInputMap(JComponent.WHEN_FOCUSED);

    inputMap.put( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escapeAction");
    inputMap.put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"enterAction");

    inputMap = ((AutoCompleteComboBox2)comp).getEditorField().getInputMap(JComponent.WHEN_FOCUSED);

    inputMap.put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"enterAction");
    inputMap.put( KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");
    ((AutoCompleteComboBox2)comp).getEditorField().getActionMap().put("enterAction",new EnterKeyAction(this,"enterAction"));
  }
  @Override
  public void saveState() {
    // Stores the frame's current bounds and the grid's table properties under the same name that
    // initComponents reads.
    layout.put("size",new Rectangle(form.getX(),form.getY(),form.getWidth(),form.getHeight()));
    layout.put("table",dataGrid.getTableProperties());
    FeedSettings.putLayoutItem((String)getProperty("name"),layout);
  }
  @Override
  public void refresh() {
    dataGrid.getViewport().setBackground(FeedSettings.getColor("color.background"));
    dataGrid.applyTableFont(FeedSettings.getDefaultFont());
  }
  @Override
  public void show() {
    // Subscribes only while the form is hidden, so calling show on a visible window does not
    // subscribe a second time.
    if(!form.isVisible()) {
      ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_CORPACTION,FeedManager.TYPE_CORPACTION);
    }

    super.show();
  }
  @Override
  public void hide() {
    // Unsubscribes on every call, after the window is hidden.
    super.hide();
    ((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_CORPACTION,FeedManager.TYPE_CORPACTION);
  }

  
}
