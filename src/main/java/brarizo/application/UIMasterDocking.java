/*
 * Builds and runs the main docking window and its lifecycle. createContent picks the feed
 * connection text from user settings, then lays out a bar of logo, menus, trading buttons and
 * volume labels above the tabbed workspace area, with an Add Workspace dropdown and status icons
 * below. saveSettings writes each open tab as a "*"-separated entry under the "docktab" layout
 * item, and onTabsChanged parses those entries to reopen the tabs. setProperty reacts to feed and
 * trading events by swapping status icons, changing subscriptions and starting or stopping a
 * one-second title timer, while updateMarketTotal turns market totals into label text. setModal
 * and saveAndExitWithoutUi save the layout, stop and log out both engines unless their level is 1,
 * and clear the cache folders.
 */
package brarizo.application;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;
import com.brarizo.ux.app.ShortcutManager;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.DockingTabManager;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.menu.FeedMenu;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.MarketSummary;
import brarizo.feed.model.summary.BrokerSummary;
import brarizo.feed.parser.SummaryParser;
import brarizo.feed.ui.chart.TradingViewPanel;
import brarizo.application.layout.MultiWorkspace;
import brarizo.application.layout.WorkspaceManager;
import brarizo.application.layout.WorkspaceSession;
import brarizo.skin.ext.SimpleDropDownButton;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.form.EQForm;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.menu.api.MenuView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UIMasterDocking extends DockingTabManager {

	/**
	 * Package-visible shared formatter with a 24-hour pattern, giving text such as 14:05:09.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * An instance field, so it is assigned only after the superclass constructor returns;
	 * setProperty checks it for null before logging.
	 */
	Logger log = LoggerFactory.getLogger(UIMasterDocking.class);

	/**
	 * All four formats come from FeedSettings.createNumberFormat; formatAmount uses this grouped
	 * whole-number pattern for market values below one million.
	 */
	private static NumberFormat integerFormat = FeedSettings.createNumberFormat("#,##0");
	static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
	/**
	 * Used after a value has already been divided down to millions or billions, so two fraction
	 * digits remain, as in "2.50M".
	 */
	private static NumberFormat amountFormat = FeedSettings.createNumberFormat("#,##0.00");
	private static NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0");

	/**
	 * Standard JVM system property key that holds the main class name and its arguments.
	 */
	public static final String JAVA_COMMAND_KEY = "sun.java.command";
	
	/**
	 * Keys for UIDataRes.getDefaultRangeResByWidthRes, whose default value is cast to Integer.
	 * Within this class only the ticker font size, the status-bar button width and height, and the
	 * top info font size keys are read.
	 */
	public static final String STATUSBAR_PANEL_SIZE_KEY = "data.res.statusbar.panel.size";
	public static final String STATUSBAR_TICKER_FONT_SIZE_KEY = "data.res.statusbar.ticker.font.size";
	
	public static final String MIDDLE_PANEL_HEIGHT_KEY = "data.res.panel.middle.height";
	public static final String MIDDLE_ICON_BUY_SIZE_KEY = "data.res.panel.middle.icon.buy.size";
	public static final String MIDDLE_ICON_SELL_SIZE_KEY = "data.res.panel.middle.icon.sell.size";
	public static final String MIDDLE_ICON_TRADELIST_SIZE_KEY = "data.res.panel.middle.icon.tradelist.size";
	public static final String MIDDLE_ICON_ORDERLIST_SIZE_KEY = "data.res.panel.middle.icon.orderlist.size";
	public static final String MIDDLE_ICON_SEARCHORDER_SIZE_KEY = "data.res.panel.middle.icon.searchorder.size";
	public static final String MIDDLE_ICON_NEWS_SIZE_KEY = "data.res.panel.middle.icon.news.size";
	public static final String MIDDLE_ICON_PORTFOLIO_SIZE_KEY = "data.res.panel.middle.icon.portfolio.size";
	public static final String MIDDLE_ICON_RHB_SIZE_KEY = "data.res.panel.middle.icon.rhb.size";
	
	public static final String TOP_PANEL_HEIGHT_KEY = "data.res.panel.top.height";
	public static final String TOP_INFO_FONT_SIZE_KEY = "data.res.panel.top.info.fontsize";
	public static final String TOP_INFO_WIDTH_KEY = "data.res.panel.top.info.width";
	public static final String TOP_INFO_LAST_WIDTH_KEY = "data.res.panel.top.info.last.width";
	public static final String TOP_INFO_CHG_WIDTH_KEY = "data.res.panel.top.info.chg.width";
	
	
	public static final String DROPDOWN_HEIGHT_KEY = "data.res.dropdown.height";
	public static final String DROPDOWN_BOARD_WIDTH_KEY = "data.res.dropdown.board.width";
	
	public static final String STATUSBAR_BUTTON_HEIGHT_KEY = "data.res.statusbar.button.height";
	public static final String STATUSBAR_BUTTON_WIDTH_KEY = "data.res.statusbar.button.width";
	
	/**
	 * Key in the layout Hashtable for a Boolean: saveSettings writes it from the frame state, and
	 * show and initComponents read or seed it.
	 */
	private static final String MAXIMIZE_KEY = "ismaximize";

	public static boolean loaded = false;
	
	/**
	 * These labels are assigned in createStatusBar. createTopPanel then places the feed and
	 * trading status labels, so the status bar must be built first.
	 */
	private JLabel welcomeLabel;
	private JLabel feedStatusLabel;
	private JLabel tradingStatusLabel;
	private JLabel clockLabel;
	JLabel volumeLabel;
	private JLabel currencyLabel;
	JLabel indexLabel;
	JLabel frequencyLabel;
	private JLabel statusLabel;
	private JButton buyButton;
	private JButton sellButton;
	private JButton orderButton;
	private JButton tradeButton;
	private JButton portfolioButton;
	
	private JButton fastOrderButton;
	/**
	 * Built in createContent. setProperty starts it on feed_login and stops it on feed_logout and
	 * feed_disconnect, so those events need createContent to have run first.
	 */
	private Timer clockTimer = null;
	public static String version = "Version 4.0.0";
	/**
	 * Rebuilt on feed_login and set as the frame title. It is static, so every instance shares one
	 * value.
	 */
	public static String windowTitle = "";
	/**
	 * Guarded by synchronizing on the Vector itself in addTradingListener and
	 * removeTradingListener.
	 */
	private Vector tradingListeners = new Vector();
	/**
	 * Set to true on "ready_all" or "trading_load_finished"; no method here sets it back to false.
	 */
	private boolean tradingReady;
	
	private SimpleDropDownButton addWorkspaceButton;
	
	private JPopupMenu addWorkspacePopup;

	/**
	 * All five actions are created in initWorkspaceMenu, but only the custom-workspace action is
	 * added to the dropdown popup.
	 */
	private AbstractAction addWorkspace1Action;
	private AbstractAction addWorkspace2Action;
	private AbstractAction addWorkspace3Action;
	private AbstractAction accelerasiLayoutAction;
	private AbstractAction addCustomWorkspaceAction;

	/**
	 * Created in the constructor so that createMenuBarPanel, buildMenus and findOrCreateMenu all
	 * work on the same bar before any content is built.
	 */
	private JMenuBar menuBar;
	
	
	
	public UIMasterDocking(String id, String name) {
		super(id, name);
		this.menuBar = new JMenuBar();
	}

	@Override
	public void createContent() {

		// The superclass runs first, and this method then fills contentPanel and tabbedPane, which
		// it does not create itself.
		super.createContent();

		// The saved connection name is looked up as a row of the CONNECTION_SETTING store. A
		// missing setting or a name not found (index below 0) both fall back to row 0.
		Object object = FeedSettings.getUserSetting("user.connection.setting");
		int connIndex = 0;
		if (object != null) {
			connIndex = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING)
					.findRowIndex(new Object[] { (String) object });
			if (connIndex < 0)
				connIndex = 0;
		}

		if (connIndex < 0)
			connIndex = 0;

		if (connIndex >= 0) {
			// Row 0 labels the connection "DEFAULT". Any other row builds the label from the
			// custom settings, so a custom value "abc#9000" plus a web value "xyz" gives "abc@9000
			// xyz".
			if (connIndex == 0) {
				FeedConnectionSocket.configData = "DEFAULT";
			} else {
				Object socketcon = FeedSettings.getUserSetting("user.connection.custom");
				String socketString = "";
				if (socketcon != null) {
					// The custom value must contain a "#", or split[1] throws
					// ArrayIndexOutOfBoundsException. Text after a second "#" is dropped.
					String[] split = socketcon.toString().split("#");
					socketString = split[0] + "@" + split[1];
				}

				socketcon = FeedSettings.getUserSetting("user.web.connection.custom");
				if (socketcon != null) {
					socketString += "   " + socketcon.toString();
				}

				FeedConnectionSocket.configData = socketString;
			}
		}

		Color color = FeedSettings.getColor("color.background");
		contentPanel.setBackground(color);
		// Order matters here. createStatusBar creates the status labels and the six trading
		// buttons, createTopPanel then places those labels, and the listeners below need the
		// buttons.
		contentPanel.add(createStatusBar(color), BorderLayout.NORTH);

		contentPanel.add(saveChildSettings(), BorderLayout.CENTER);
		contentPanel.add(createTopPanel(), BorderLayout.SOUTH);

		// Shows a close button on every workspace tab.
		tabbedPane.setShowCloseButtonOnTab(true);

		// Must follow createTopPanel, which creates addWorkspaceButton whose popup this fills.
		initWorkspaceMenu();

		buyButton.addActionListener(new BuyActionListener(this));
		fastOrderButton.addActionListener(new OrderPadActionListener(this));
		sellButton.addActionListener(new SellActionListener(this));
		orderButton.addActionListener(new OrderActionListener(this));
		tradeButton.addActionListener(new TradeActionListener(this));
		portfolioButton.addActionListener(new PfSimpleActionListener(this));

		// Listens on the TYPE_MS feed queue, the same queue that updateMarketTotal casts to
		// SummaryParser to read the broker summary.
		getContext().getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_MS)
				.addListener(new MasterFeedListener(this));
		// Fires every second after a one-second first delay. It is left stopped until a feed_login
		// event starts it.
		clockTimer = new Timer(1000, new TitleUpdateListener(this));// 1 detik update
		clockTimer.setInitialDelay(1000);
		clockTimer.stop();

	}

	/**
	 * Reopens the saved tabs, and falls back to two default workspaces plus the trading portfolio
	 * workspace when nothing usable was saved.
	 */
	@Override
	public void onTabsChanged() {
		Object object = FeedSettings.getLayoutItem("docktab");
		log.info("load.layout.doctab " + object);
		if (object != null) {
			Vector currentdock = (Vector) object;
			Vector toRemove = new Vector();
			for (int i = 0; i < currentdock.size(); i++) {
				String item = (String) currentdock.elementAt(i);
				// Entries whose text splits into exactly two parts on the pattern are dropped
				// unless they start with the akselerasi prefix. For example
				// "ui.default.worspace.1*feed" splits into "" and "1*feed" and is removed. The
				// dots in the pattern are regex wildcards, not literal dots.
				String[] split = item.split("ui.default.worspace.");
				if (item.startsWith("ui.default.worspace.akselerasi")) {
					// the akselerasi layout is kept
				} else if (split.length == 2) {
					toRemove.add(item);
				}
			}
			currentdock.removeAll(toRemove);
			// If filtering left nothing, the default-workspace branch below runs, just as it does
			// when no docktab item was saved.
			if (currentdock.size() <= 0) {
				object = null;
			}
			log.info("toRemove.size = " + toRemove.size());

		}
		if (object == null) {
			windowManager.getViewManager().showView("ui.multi.desktop.default.workspace.1");
			windowManager.getViewManager().showView("ui.multi.desktop.default.workspace.2");

			((FeedApplication) windowManager).getAccount().getViewManager().showView("ui.trading.pf.workspace");
			((DockingTabManager) windowManager.getMainUi()).selectHolderAt(0);
		} else {

			Vector currentdock = (Vector) object;
			log.info("size of current layout tab " + currentdock.size());
			int counter = 1;
			// Each saved entry is split on "*". Field 0 is the view id, field 1 the owning app,
			// and field 2 the workspace number for multi-workspace entries; a fourth field is not
			// read. Every entry needs at least two fields, or fields[1] throws. For example,
			// "ui.docking.multi.ws*feed*2*1" reopens "ui.docking.multi.ws" with no=2.
			for (String item : (Vector<String>) currentdock) {
				log.info("load.layout.from.file_" + item);
				String[] fields = item.split("\\*");
				// Only app "feed" opens through the feed view manager. Any other value opens
				// through the account's view manager.
				if (fields[1].equals("feed")) {

					// Multi-workspace entries pass only the number, while desktop workspace
					// entries pass both the number and the saved view id. A non-numeric fields[2]
					// throws NumberFormatException and stops the loop.
					if (item.startsWith("ui.docking.multi.ws")) {
						String defaultSite = fields[0];
						Integer no = Integer.parseInt(fields[2]);
						String appId = fields[1];
						HashMap mapParam = new HashMap();
						mapParam.put("no", no);
						windowManager.getViewManager().showViewWithParam(
								"ui.docking.multi.ws", mapParam);

					} else if (item.startsWith("ui.multi.desktop.workspace")) {
						String defaultSite = fields[0];
						String appId = fields[1];
						Integer no = Integer.parseInt(fields[2]);
						HashMap mapParam = new HashMap();
						mapParam.put("no", no);
						mapParam.put("id", defaultSite);
						windowManager.getViewManager().showViewWithParam(
								"ui.multi.desktop.workspace", mapParam);
						counter++;
					} else {
						windowManager.getViewManager().showView(fields[0]);
					}
				} else {
					((FeedApplication) windowManager).getAccount().getViewManager().showView(fields[0]);
				}
			}
			// The saved index is applied only when it is below the holder count. A saved -1 (no
			// selection) passes that check and clears the selection.
			object = FeedSettings.getLayoutItem("selected.tab");
			log.info("size tab=" + holders.size() + ",selectedtab=" + object);
			if (object != null) {
				Integer selectedTab = (Integer) object;
				if (holders.size() > selectedTab) {
					this.tabbedPane.setSelectedIndex(selectedTab);
				}
			}
		}
		// the trading views the trading layout lists open dock now that a workspace is selected
		((FeedApplication) windowManager).getAccount().getViewManager().showVisibleViews();
	}

	/**
	 * Places the workspace button and status strip on the EAST side, so they hug the right edge of
	 * the bottom area.
	 */
	private Component createTopPanel() {
		JPanel jpanel = new JPanel(new BorderLayout());
		JPanel panelWorkspaceButton = createWorkspaceButtonPanel();
		jpanel.add(panelWorkspaceButton, BorderLayout.EAST);
		return jpanel;

	}

	private void initWorkspaceMenu() {

		// The popup belongs to the dropdown button, so items added here show when the button
		// opens.
		addWorkspacePopup = addWorkspaceButton.getPopupMenu();

		log.info("listtab " + holders.size());
		{
			addWorkspace1Action = new DefaultWorkspace1Action(this, "Add Workspace 1");
			addWorkspace2Action = new DefaultWorkspace2Action(this, "Add Workspace 2");

			addWorkspace3Action = new MultiDesktopWorkspaceAction(this, "Add Workspace 3");
			accelerasiLayoutAction = new AkselerasiWorkspaceAction(this,"Layout Papan Akselerasi");
			addCustomWorkspaceAction = new NoOpAction(this, "Add Custom Workspace");
			addWorkspacePopup.add(createMenuItem("Add Custom Workspace", addCustomWorkspaceAction));

		}
		log.info("name connection ------ " + FeedConnectionSocket.configData);

	}

	/**
	 * setAction reconfigures the item from the action, so the action's Action.NAME value decides
	 * the displayed text. The font size is read from the ticker font-size resource.
	 */
	public JMenuItem createMenuItem(String title, AbstractAction action) {
		JMenuItem menu = new JMenuItem(title);
		menu.setAction(action);
		Font ff = new Font(FeedSettings.getDefaultFont().getFontName(), Font.PLAIN,((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(STATUSBAR_TICKER_FONT_SIZE_KEY).getDefaultValue()).intValue());
		menu.setFont(ff);
		return menu;
	}

	/**
	 * Creates addWorkspaceButton, which initWorkspaceMenu needs, and lays it out beside the feed
	 * and trading status labels.
	 */
	private JPanel createWorkspaceButtonPanel() {
		addWorkspaceButton = new SimpleDropDownButton("  Add Workspace");
		addWorkspaceButton.setPreferredSize(new Dimension(((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(STATUSBAR_BUTTON_WIDTH_KEY).getDefaultValue()).intValue(),((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(STATUSBAR_BUTTON_HEIGHT_KEY).getDefaultValue()).intValue()));
		
		Font ff = new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD,((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(STATUSBAR_TICKER_FONT_SIZE_KEY).getDefaultValue()).intValue());
		addWorkspaceButton.setFont(ff);
		try {
			System.out
					.println("icon_load:" + UIManager.get("icon.button.dropdown.up"));
			// The dropdown icon comes from a URL string in UIManager. A malformed URL is printed,
			// and the button keeps its painted border and no icon.
			ImageIcon icon = new ImageIcon(new URL(UIManager.get("icon.button.dropdown.up")
					.toString()));
			addWorkspaceButton.setBorderPainted(false);
			addWorkspaceButton.setIcon(icon);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new LineBorder(Color.gray));
		panel.add(addWorkspaceButton, BorderLayout.CENTER);
		JSkinPnl contentPanel = new JSkinPnl();
		contentPanel.setOpaque(true);
		contentPanel.setBackground(Color.red);
		// There are ten columns. The button sits in column 5 and the status labels in columns 7
		// and 9. Empty columns 1 and 3 grow to absorb the spare width and push the content right,
		// and the 1dlu rows pad the top and bottom.
		FormLayout panelLayout = new FormLayout("pref:grow,2dlu,pref:grow,2dlu,pref,2dlu,pref,2dlu,pref,2dlu",
				"1dlu,pref:grow,1dlu");
		PanelBuilder panelBuilder = new PanelBuilder(panelLayout, contentPanel);
		CellConstraints cc = new CellConstraints();

		panelBuilder.add(panel, cc.xy(5, 2));
		panelBuilder.add(feedStatusLabel, cc.xy(7, 2));
		panelBuilder.add(tradingStatusLabel, cc.xy(9, 2));

		return contentPanel;

	}

	@Override
	public void setProperty(String name, Object value) {
		if (log != null) {
			log.info("set_property " + name + ":");
		}
		if (name.equals("feed_login")) {
			feedStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("feed_green.png")));
			((BrariZoContext) windowManager).getFeedContext().subscribe(FeedManager.TYPE_FRX,
					FeedManager.TYPE_FRX);
			((BrariZoContext) windowManager).getFeedContext().subscribe(
					FeedManager.TYPE_IND, FeedManager.TYPE_IND);

			// For user "u1" on the default connection, the title reads "Welcome, u1 [ Version
			// 4.0.0 ] [ DEFAULT ] [ IDX Time : - ]".
			windowTitle = "Welcome, " + getContext().getTradingContext().getUserId()
					+ " [ " + version + " ] [ " + FeedConnectionSocket.configData.trim()
					+ " ] [ IDX Time : - ]";
			form.setTitle(windowTitle);
			clockTimer.start();
		} else if (name.equals("feed_logout")) {
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_FRX,
					FeedManager.TYPE_FRX);
			((BrariZoContext) windowManager).getFeedContext().unsubscribe(
					FeedManager.TYPE_IND, FeedManager.TYPE_IND);
			// Logging out resets every market label to placeholder text and blanks the welcome
			// label, so no stale figures stay on screen.
			feedStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("feed_red.png")));
			clockTimer.stop();
			clockLabel.setText("00:00:00");
			volumeLabel.setText("   Vol[0] Val[0] Freq[0]   ");
			currencyLabel.setText("USD-IDR : 00,000");
			indexLabel.setText("0");
			frequencyLabel.setText("00");
			welcomeLabel.setText(" ");

		} else if (name.equals("feed_disconnect")) {
			clockTimer.stop();
			feedStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("feed_yellow.png")));

		} else if (name.equals("trading_login")) {
			tradingStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("trading_blue.png")));
			String userId = getContext().getTradingContext().getUserId();
			log.info("trading login " + userId);
		} else if (name.equals("trading_ready")) {
			tradingStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("trading_green.png")));
			String userId = getContext().getTradingContext().getUserId();
			welcomeLabel.setText(userId);

			log.info("trading ready " + userId);
		} else if (name.equals("trading_logout")) {
			tradingStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("trading_red.png")));
		} else if (name.equals("trading_disconnect")) {
			tradingStatusLabel.setIcon(new ImageIcon(UIMasterDocking.class
					.getResource("trading_yellow.png")));
		} else if (name.equals("userid")) {

		} else if (name.equals("ready_all")) {
			// Either event marks trading as ready; neither one changes an icon.
			this.tradingReady = true;

		} else if (name.equals("trading_load_finished")) {
			this.tradingReady = true;

		} else if (name.equals("add_tab")) {
			// The cast throws ClassCastException if the value is not an AbstractWindow.
			AbstractWindow window = (AbstractWindow) value;

		} else if (name.equals("removeTab")) {

		} else {
			super.setProperty(name, value);
		}
	}

	/**
	 * Assigns the same label fields as createStatusBar and appends a menu to the shared menuBar,
	 * which it then returns.
	 */
	private Component createMenuBar(Color color) {
		Font font = new Font("Verdana", Font.PLAIN, 12);
		welcomeLabel = new JLabel(" Welcome,   ");
		welcomeLabel.setPreferredSize(new Dimension(10, 23));
		welcomeLabel.setBorder(new LineBorder(Color.gray));
		feedStatusLabel = new JLabel(new ImageIcon(UIMasterDocking.class
				.getResource("feed_red.png")));
		tradingStatusLabel = new JLabel(new ImageIcon(UIMasterDocking.class
				.getResource("trading_red.png")));
		clockLabel = new JLabel("  00:00:00  ");
		clockLabel.setFont(font);
		clockLabel.setPreferredSize(new Dimension(80, 23));
		clockLabel.setHorizontalAlignment(SwingConstants.CENTER);
		clockLabel.setBorder(new LineBorder(Color.gray));
		statusLabel = new JLabel("testing");
		volumeLabel = new JLabel("   IHSG  Vol[0]   Val[0]   Freq[0]   ");
		volumeLabel.setFont(font);
		volumeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setPreferredSize(new Dimension(150, 23));
		volumeLabel.setBorder(new LineBorder(Color.gray));
		statusLabel.setBorder(new LineBorder(Color.gray));

		currencyLabel = new JLabel("  USD-IDR : 00,000  ");
		currencyLabel.setFont(font);
		currencyLabel.setBorder(new LineBorder(Color.gray));
		currencyLabel.setPreferredSize(new Dimension(150, 23));
		currencyLabel.setHorizontalAlignment(SwingConstants.CENTER);

		indexLabel = new JLabel("0000.0000");
		indexLabel.setFont(font);
		indexLabel.setHorizontalAlignment(SwingConstants.CENTER);
		indexLabel.setPreferredSize(new Dimension(120, 23));
		indexLabel.setBorder(new LineBorder(Color.gray));

		frequencyLabel = new JLabel("0000.0000");
		frequencyLabel.setFont(font);
		frequencyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		frequencyLabel.setBorder(new LineBorder(Color.gray));

		JLabel logo = null;
		try {
			// If the UIManager logo URL is malformed, the bundled icon.png is used instead.
			logo = new JLabel(new ImageIcon(new URL(UIManager.get("icon.logo.atas").toString())));
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
			logo = new JLabel(new ImageIcon(UIMasterDocking.class.getResource("icon.png")));
		}
		logo.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		JMenu testMenu = new JMenu("teststststs");
		testMenu.setForeground(Color.red);

		menuBar.add(testMenu);
		return menuBar;

	}

	/**
	 * Builds the status labels and a one-row, 45px-high form: the logo in column 1, the menu bar
	 * in a fixed 199px column 3, the trading buttons in column 5, the right-aligned volume panel
	 * in column 7 and the shortcut panel in column 9. Columns 5 and 7 grow with the window.
	 */
	private Component createStatusBar(Color color) {
		Font font = new Font("Verdana", Font.PLAIN, 12);
		welcomeLabel = new JLabel(" Welcome,   ");
		// The 10px preferred width keeps this label narrow until its text is set.
		welcomeLabel.setPreferredSize(new Dimension(10, 23));
		welcomeLabel.setBorder(new LineBorder(Color.gray));
		feedStatusLabel = new JLabel(new ImageIcon(UIMasterDocking.class
				.getResource("feed_red.png")));
		tradingStatusLabel = new JLabel(new ImageIcon(UIMasterDocking.class
				.getResource("trading_red.png")));
		clockLabel = new JLabel("  00:00:00  ");
		clockLabel.setFont(font);
		clockLabel.setPreferredSize(new Dimension(80, 23));
		clockLabel.setHorizontalAlignment(SwingConstants.CENTER);
		clockLabel.setBorder(new LineBorder(Color.gray));
		statusLabel = new JLabel("testing");
		volumeLabel = new JLabel("IHSG  Vol[0]   Val[0]   Freq[0]");
		volumeLabel.setFont(font);
		volumeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setPreferredSize(new Dimension(150, 23));
		volumeLabel.setBorder(new LineBorder(Color.gray));
		statusLabel.setBorder(new LineBorder(Color.gray));

		currencyLabel = new JLabel("  USD-IDR : 00,000  ");
		currencyLabel.setFont(font);
		currencyLabel.setBorder(new LineBorder(Color.gray));
		currencyLabel.setPreferredSize(new Dimension(150, 23));
		currencyLabel.setHorizontalAlignment(SwingConstants.CENTER);

		indexLabel = new JLabel("0000.0000");
		indexLabel.setFont(font);
		indexLabel.setHorizontalAlignment(SwingConstants.CENTER);
		indexLabel.setPreferredSize(new Dimension(120, 23));
		indexLabel.setBorder(new LineBorder(Color.gray));

		frequencyLabel = new JLabel("0000.0000");
		frequencyLabel.setFont(font);
		frequencyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		frequencyLabel.setBorder(new LineBorder(Color.gray));

		JLabel logo = null;
		try {
			// If the UIManager logo URL is malformed, the bundled icon.png is used instead. The
			// 10px left inset keeps the logo off the frame edge.
			logo = new JLabel(new ImageIcon(new URL(UIManager.get("icon.logo.atas").toString())));
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
			logo = new JLabel(new ImageIcon(UIMasterDocking.class.getResource("icon.png")));
		}
		logo.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		JPanel jpanel = new JPanel();
		jpanel.setBackground(color);

		FormLayout layout = new FormLayout("pref, 2dlu, 199px, 2dlu,pref:grow,2dlu,pref:grow,2dlu,pref,2dlu",
				"45px");

		CellConstraints cc = new CellConstraints();

		PanelBuilder panelBuilder = new PanelBuilder(layout, jpanel);
		panelBuilder.add(logo, cc.xy(1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		panelBuilder.add(createMenuBarPanel(), cc.xy(3, 1, CellConstraints.CENTER,
				CellConstraints.CENTER));
		panelBuilder.add(createButtonPanel(), cc.xy(5, 1, CellConstraints.CENTER,
				CellConstraints.CENTER));
		panelBuilder.add(createVolumePanel(), cc.xy(7, 1, CellConstraints.RIGHT,
				CellConstraints.CENTER));
		panelBuilder.add(ShortcutManager.getPanel(), cc.xy(9, 1, CellConstraints.CENTER, CellConstraints.CENTER));

		JPanel statusBar = new JPanel(new BorderLayout());
		statusBar.setBackground(color);
		statusBar.add(jpanel, BorderLayout.CENTER);

		return statusBar;

	}

	/**
	 * Adds a 5px empty border around the tab pane and returns it for the CENTER of contentPanel.
	 */
	public Component saveChildSettings() {
		tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		return tabbedPane;
	}

	@Override
	protected void createForm() {
		// The initial title is replaced on feed_login. The frame cannot be shrunk below 400 by 500
		// pixels.
		form = new EQForm("Welcome, - [Version 2.0.0]", contentPanel);
		form.setMinimumSize(new Dimension(400, 500));

		form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
		form.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		form.setIconImage(new ImageIcon(UIMasterDocking.class.getResource("icon.png"))
				.getImage());
		// This later call replaces EXIT_ON_CLOSE, so closing the window does nothing by itself and
		// is handled by ExitWindowListener.
		form.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		form.addWindowListener(new ExitWindowListener(this));
	}

	/**
	 * Empties three folders under the working directory. With onexit true, files are only marked
	 * for deletion when the JVM exits normally; with false, they are deleted at once and failed
	 * deletes are ignored.
	 */
	public void clearCache(boolean onexit) {
		try {
			log.info("clear cache");
			// listFiles returns null when a folder is missing, which the null checks turn into a
			// skip.
			File[] session = new File("data/session").listFiles();
			if (session != null) {
				for (File dd : session) {
					if (onexit)
						dd.deleteOnExit();
					else
						dd.delete();
				}
			}
			File[] dddd = new File("data/static").listFiles();
			if (dddd != null) {

				for (File dd : dddd) {
					// In data/static, a subfolder is emptied of its direct children but the
					// subfolder itself is kept. One try covers all three folders, so an exception
					// stops the cleanup of any folders left.
					if (dd.isDirectory()) {
						File[] children = dd.listFiles();
						for (File child : children) {
							if(onexit)child.deleteOnExit();
							else child.delete();
						}

					} else {
						if(onexit)dd.deleteOnExit();
						else dd.delete();
					}
				}
			}
			File cachefolder = new File("data/temp");
			if (cachefolder != null) {
				File[] listFiles = cachefolder.listFiles();
				if (listFiles != null) {
					for (File dd : listFiles) {
						if(onexit)dd.deleteOnExit();
						else dd.delete();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onRelease() {

	}

	/**
	 * Calls buildMenus, which adds menus to the shared menuBar as a side effect, before it builds
	 * a red 200 by 50 spacer panel.
	 */
	private JPanel createSpacerPanel() {
		buildMenus();
		JPanel jpanel = new JPanel();
		jpanel.setBackground(Color.red);
		FormLayout layout = new FormLayout("10dlu, 200px", "50px");
		CellConstraints cc = new CellConstraints();
		PanelBuilder panelBuilder = new PanelBuilder(layout, jpanel);
		JPanel spaceSpanel = new JPanel();
		spaceSpanel.setSize(200, 50);
		spaceSpanel.setBackground(Color.red);
		panelBuilder.add(spaceSpanel, cc.xy(2, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		return jpanel;
	}

	/**
	 * Makes the shared menu bar transparent and borderless, fills it through buildMenus, and sets
	 * it 10dlu in from the left.
	 */
	private JPanel createMenuBarPanel() {
		Color color = FeedSettings.getColor("color.background");
		this.menuBar.setOpaque(false);
		this.menuBar.setBorderPainted(false);
		// Client properties read by the Synthetica look and feel when it is installed; other look
		// and feels only store them.
		this.menuBar.putClientProperty("Synthetica.window.opaque", Boolean.valueOf(false));
		this.menuBar.setBackground(color);
		this.menuBar.putClientProperty("Synthetica.background", Color.black);
		this.menuBar.putClientProperty("Synthetica.background.alpha", Float.valueOf(1.0F));
		this.buildMenus();
		JPanel jpanel = new JPanel();
		jpanel.setBackground(color);

		FormLayout layout2 = new FormLayout("10dlu, pref", "50px");
		CellConstraints cc = new CellConstraints();
		PanelBuilder panelBuilder = new PanelBuilder(layout2, jpanel);
		panelBuilder.add(this.menuBar, cc.xy(2, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		return jpanel;
	}

	/**
	 * Works in two passes. The first groups every allowed CommandAction that has a handler, from
	 * each AppContext in listeners, by the first "|" chunk of its handler path. The second sorts
	 * and adds those groups as menus.
	 */
	private void buildMenus() {

		Map actionMap = new HashMap();
		Vector menuList = new Vector();
		Color color = Color.black;
		for (int i = 0; i < listeners.size(); i++) {

			Map actions = ((AppContext) listeners.elementAt(i)).getSettings().getActions();

			Set keys = actions.keySet();

			Iterator keyIterator = keys.iterator();

			// We scan the commands to build the menu list and map

			while (keyIterator.hasNext()) {
				CommandAction commandAction = (CommandAction) actions.get(keyIterator.next());
				if (commandAction.getHandler() != null && commandAction.isAllowed()) {
					Vector vChunks = AppUtils.splitToVector(commandAction.getHandler().getPath(),
							"|");
					// A path without "|" is its own group name. For example, paths "File|Export"
					// and "File" both fall in group "File".
					String text = ((vChunks.size() > 1) ? (String) vChunks.elementAt(0)
							: commandAction.getHandler().getPath());

					Vector group = (Vector) actionMap.get(text);

					if (group == null) {
						group = new Vector(10, 5);
						actionMap.put(text, group);
						// Only the first handler seen for a group goes into menuList, and it
						// stands for the whole group when menus are sorted.
						menuList.addElement(commandAction.getHandler());
					}

					group.addElement(commandAction);
				}
			}
		}

		// Sort the menu entries

		Collections.sort(menuList);

		for (int perMenuListIndex = 0; perMenuListIndex < menuList.size(); perMenuListIndex++) {
			MenuEntry commandEntry = (MenuEntry) menuList.elementAt(perMenuListIndex);

			Vector entryChunks = AppUtils.splitToVector(commandEntry.getPath(), "|");
			String menuText = ((entryChunks.size() > 1) ? (String) entryChunks.elementAt(0)
					: commandEntry.getPath());

			Vector commandList = (Vector) actionMap.get(menuText);

			// Sort the commands of this menu

			Collections.sort(commandList);

			JMenu menu = findOrCreateMenu(menuText, color);

			Hashtable subMenuMap = new Hashtable();

			for (int perCommandIndex = 0; perCommandIndex < commandList.size(); perCommandIndex++) {
				CommandAction commandActionEntry = (CommandAction) commandList
						.elementAt(perCommandIndex);

				Vector vChunks = AppUtils.splitToVector(commandActionEntry.getHandler().getPath(),
						"|");

				// if there is a sub-menu specified, create or retrieve that
				// sub-menu, otherwise add directly to the indicated menu

				JMenu commandMenu = null;

				// The second chunk names a submenu, and chunks after it are ignored. "File|Export"
				// goes into submenu "Export" under "File", while "File" goes straight into "File".
				// Submenus are reused by name within one top menu.
				if (vChunks.size() > 1) // sub-menu (one nesting level only)
				{
					String subMenuName = (String) vChunks.elementAt(1);

					commandMenu = new JMenu(subMenuName);

					if (subMenuMap.containsKey(subMenuName))
						commandMenu = (JMenu) subMenuMap.get(subMenuName);
					else {
						menu.add(commandMenu);
						subMenuMap.put(subMenuName, commandMenu);
					}
				} else {
					commandMenu = menu;
				}

				// Add separators before the menu, if indicated

				if (commandActionEntry.getHandler().getSeparatorBefore())
					commandMenu.addSeparator();

				// JMenuItem takes its text, icon and enabled state from the CommandAction itself.
				commandMenu.add(new JMenuItem(commandActionEntry));

				// Add separators after the menu, if indicated

				if (commandActionEntry.getHandler().getSeparatorAfter())
					commandMenu.addSeparator();
			}

			// If the menu was already on the bar, Swing removes it and appends it again, so it
			// moves to the end in sorted order.
			menuBar.add(menu);

		}
	}

	// returns the menu bar's menu with the given text, or a new menu that is not yet added
	private JMenu findOrCreateMenu(String path, Color fontcolor) {
		Component[] menuComponentList = menuBar.getComponents();

		for (int perMenuComponentIndex = 0; perMenuComponentIndex < menuComponentList.length; perMenuComponentIndex++) {
			// Every component on the bar is cast to JMenu, so the bar must hold only JMenus.
			// Matching is by exact text.
			JMenu menu = (JMenu) menuComponentList[perMenuComponentIndex];
			if (menu.getText().equals(path)) {
				menu.setForeground(fontcolor);
				menu.setOpaque(false);
				return menu;
			}
		}
		JMenu newMenu = new JMenu(path);
		newMenu.setForeground(fontcolor);
		newMenu.setOpaque(false);
		newMenu.setBackground(fontcolor);
		return newMenu;
	}

	/**
	 * Static helper that returns a new menu with two fixed items.
	 */
	public static JMenu createTestMenu(String title) {
		JMenu parent = new JMenu(title);

		JMenuItem menu1 = new JMenuItem("test 1");
		JMenuItem menu2 = new JMenuItem("test 2");
		parent.add(menu1);
		parent.add(menu2);
		return parent;
	}

	/**
	 * Volume and frequency labels share one 50px row, each right-aligned in a growing column with
	 * a 4dlu trailing gap.
	 */
	private JPanel createVolumePanel() {
		FormLayout layout = new FormLayout("pref:grow, 2dlu, pref:grow, 4dlu", "fill:50px");
		JPanel jpanel = new JPanel();

		jpanel.setBackground(Color.red);
		CellConstraints cc = new CellConstraints();
		PanelBuilder panelBuilder = new PanelBuilder(layout, jpanel);
		panelBuilder.add(volumeLabel,
				cc.xy(1, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
		panelBuilder.add(frequencyLabel, cc.xy(3, 1, CellConstraints.RIGHT,
				CellConstraints.CENTER));
		return jpanel;
	}

	/**
	 * Creates the six trading buttons, which createContent then wires to listeners. Fixed column
	 * widths give 90, 90, 100, 100, 110 and 90 pixels, with 4dlu gaps.
	 */
	private JPanel createButtonPanel() {
		FormLayout layout = new FormLayout(
				"90px, 4dlu, 90px, 4dlu,100px,4dlu,100px,4dlu,110px,4dlu,90px,4dlu", "50px");
		buyButton = createButton("BUY (F2)", Color.red.brighter());
		sellButton = createButton("SELL (F4)", Color.green.brighter());
		orderButton = createButton("ORDER (F10)", Color.gray.brighter());
		tradeButton = createButton("TRADE (F7)", Color.gray.brighter());
		portfolioButton = createButton("PORTFOLIO (F9)", Color.gray.brighter());
		fastOrderButton = createButton("FAST ORDER", Color.red.brighter());

		JSkinPnl panel = new JSkinPnl();
		CellConstraints cc = new CellConstraints();
		PanelBuilder panelBuilder = new PanelBuilder(layout, panel);
		panelBuilder.add(buyButton, cc.xy(1, 1));
		panelBuilder.add(sellButton, cc.xy(3, 1));
		panelBuilder.add(orderButton, cc.xy(5, 1));
		panelBuilder.add(tradeButton, cc.xy(7, 1));
		panelBuilder.add(portfolioButton, cc.xy(9, 1));
		panelBuilder.add(fastOrderButton, cc.xy(11, 1));
		return panel;
	}

	private JButton createButton(String caption, Color color) {
		JButton button = new JButton(caption);
		button.setBackground(color);
		// Non-focusable, so a click does not move keyboard focus onto the button.
		button.setFocusable(false);
		return button;
	}

	/**
	 * contains uses equals, so adding a listener that is already present has no effect.
	 */
	public void addTradingListener(MenuView listener) {
		synchronized (tradingListeners) {
			if (!tradingListeners.contains(listener)) tradingListeners.add(listener);
		}

	}

	public void removeTradingListener(MenuView listener) {
		synchronized (tradingListeners) {
			tradingListeners.remove(listener);
		}
	}

	/**
	 * Maximizes by default. A stored false is used only when a "size" Rectangle was also saved,
	 * since the else branch needs those bounds.
	 */
	@Override
	public void show() {
		
		log.info("show getExtendedState " + form.getExtendedState());
		boolean ismaximize = true;
		if (layout.containsKey(MAXIMIZE_KEY)) {
			ismaximize = (Boolean) layout.get(MAXIMIZE_KEY);
			if (!layout.containsKey("size"))
				ismaximize = true;
		}
		if (ismaximize) {
			form.setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else {
			Rectangle r = (Rectangle) layout.get("size");
			form.setLocation(r.x, r.y);
			form.setSize(r.width, r.height);
		}

		form.setVisible(true);
		(new Thread(new DelayedStartRunnable(this))).start();
	}

	/**
	 * Changes the caller's value label as well, setting its alignment, color and font. Both labels
	 * take their font size from the top info font-size resource.
	 */
	private Component createInfoPanel(String title, JLabel value, Color valueColor, int align,
			Color labelColor, int valign) {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("pref,3dlu,pref:grow,3dlu", "fill:pref:grow");
		CellConstraints cc = new CellConstraints();
		PanelBuilder panelBuilder = new PanelBuilder(layout, panel);
		panelBuilder.setBorder(new CompoundBorder(new LineBorder(Color.black), BorderFactory
				.createEmptyBorder(0, 0, 0, 0)));
		JLabel label = new JLabel(title);
		label.setBackground(Color.gray);
		label.setForeground(labelColor);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(valign);
		label.setBorder(new EmptyBorder(0, 10, 0, 10));
		value.setHorizontalAlignment(SwingConstants.RIGHT);
		value.setForeground(valueColor);
		Font font = new Font(FeedSettings.getDefaultFont().getFontName(), Font.PLAIN,((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(TOP_INFO_FONT_SIZE_KEY).getDefaultValue()).intValue());
		label.setFont(font);
		value.setFont(font);
		panelBuilder.add(wrapWithBackground(label, Color.DARK_GRAY, align), cc.xy(1, 1));
		panelBuilder.add(value, cc.xy(3, 1));
		return panel;
	}

	/**
	 * Wraps the label in a BorderLayout panel so that the panel's background color fills the space
	 * behind it.
	 */
	public JPanel wrapWithBackground(JLabel label, Color color, int flags) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(color);
		panel.add(label, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder());
		return panel;
	}

	void updateMarketTotal(FeedRecord feedRecord) {
		// Only MarketSummary records of market "TOTAL" update the totals.
		if (feedRecord instanceof MarketSummary) {
			MarketSummary marketSummary = (MarketSummary) feedRecord;

			if (marketSummary.getMarket().equals("TOTAL")) {
				if (marketSummary != null) {
					Double vl = marketSummary.getValue();
					String valueText = "";
					// Values are scaled to millions or billions with two decimals, so 2,500,000
					// gives "2.50M" and 3,200,000,000 gives "3.20B". Values below one million use
					// the grouped whole-number format.
					if (vl >= 1000000 && vl < 1000000000) {
						vl = vl / 1000000;
						valueText += amountFormat.format(vl) + "M";
					} else if (vl >= 1000000000) {
						vl = vl / 1000000000;
						valueText += amountFormat.format(vl) + "B";
					} else {
						valueText += formatAmount(vl);
					}
					vl = marketSummary.getVolume();
					// very large volumes are scaled down by 100
					if (vl >= 1000000000) {
						vl = vl / 100;
					}
					String volume = volumeFormat.format(vl);
					String frequencyText = "0";
					vl = marketSummary.getFrequency();
					// A frequency below one million leaves frequencyText as "0". Above that it is shown in M
					// or B with no fraction digits, so 4,000,000 gives "4M".
					if (vl >= 1000000 && vl < 1000000000) {
						vl = vl / 1000000;
						frequencyText = volumeFormat.format(vl) + "M";
					} else if (vl >= 1000000000) {
						vl = vl / 1000000000;
						frequencyText = volumeFormat.format(vl) + "B";
					}

					// The label update is queued on the Swing event thread, since this method may
					// be called from a feed thread.
					SwingUtilities.invokeLater(new IhsgStatusUpdater(this, volume, valueText, frequencyText));
					// Any failure while reading or formatting the broker summary is swallowed, so
					// the totals update above still goes ahead.
					try {
						final BrokerSummary broker = ((SummaryParser) getContext()
								.getFeedContext().getContext().getFeedManager()
								.getQueue(FeedManager.TYPE_MS)).getSummary();
						SwingUtilities.invokeLater(new MarketPriceUpdater(this, broker));

						StringBuffer buffer = new StringBuffer();

						buffer.append("Open: " + priceFormat.format(broker.getScore19())).append(
								"    ");

						buffer.append("High: " + priceFormat.format(broker.getScore20())).append(
								"    ");

						buffer.append("Low: " + priceFormat.format(broker.getScore21())).append("    ");

						buffer.append("Prev: " + priceFormat.format(broker.getScore22())).append(
								"    ");

						buffer.append("Close: " + priceFormat.format(broker.getScore22())).append(
								"    ");

					} catch (Exception ex2) {
					}

				}
			}
		}
	}

	private String formatAmount(Double d) {
		return integerFormat.format(d.doubleValue());
	}
	
	/**
	 * Returns an empty string below one million, negatives included. At or above it there are no
	 * fraction digits, so 4,000,000 gives "4M" and 2,000,000,000 gives "2B".
	 */
	public String formatShortValue(double vl) {
		String valueText = "";
		if (vl >= 1000000 && vl < 1000000000) {
			valueText += volumeFormat.format(vl / 1000000) + "M";
		} else if (vl >= 1000000000) {
			valueText += volumeFormat.format(vl / 1000000000) + "B";
		}
		return valueText;
	}

	/**
	 * The window manager must be a BrariZoContext, or this cast throws ClassCastException.
	 */
	public BrariZoContext getContext() {
		return (BrariZoContext) windowManager;
	}

	@Override
	public void setModal(boolean modal) {

		// Each engine shutdown has its own try, so a failure in the feed block does not stop the
		// trading block. saveSettings shares the feed try, so if it throws, the feed engine is
		// neither stopped nor logged out. A level of 1 skips the stop, the logout and the
		// default-layout save for that engine.
		try {
			log.info("---- save and exit ------");
			saveSettings();
			int level = ((FeedApplication) windowManager).getSettings().getLevel();
			if (level == 1);
			else {
				log.info("---- save and exit feed engine stop ------");
				((BrariZoContext) windowManager).getFeedContext().close();
				log.info("---- save and exit feed engine stop done ------");
				((BrariZoContext) windowManager).getFeedContext().logout();
				log.info("---- save and exit feed engine logout done ------");
				FeedSettings.saveLayoutAs("_default");
				log.info("---- save and exit feedsetting save layout done ------");

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			int level = ((FeedApplication) windowManager).getAccount().getSettings().getLevel();
			if (level == 1);
			else {

				log.info("---- save and exit trading engine stop ------");
				((BrariZoContext) windowManager).getTradingContext().stop();
				log.info("---- save and exit trading engine stop done ------");
				((BrariZoContext) windowManager).getTradingContext().logout();
				log.info("---- save and exit trading logout done ------");
				TradingSetting.setLayout("_tradingdefault");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// With true, files are only marked and are deleted when the JVM exits.
		clearCache(true);
		log.info("---- clear cache done ------");
		// Only a modal call resets the chart view's browser and then starts ExitAppRunnable on a
		// new thread. A non-modal call stops after saving, shutting down and clearing the cache.
		if (modal){
			try {
				// A view with this id that is not a TradingViewPanel throws ClassCastException,
				// which is caught and printed, and the exit thread still starts.
				TradingViewPanel chart = (TradingViewPanel)((BrariZoContext)windowManager).getViewManager().getView("ui.chart.adv");
				if(chart!=null){
					chart.resetBrowser();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			new Thread(new ExitAppRunnable(this)).start();
		}
	}

	/**
	 * Runs the same save and shutdown steps as setModal, except that trading-block exceptions are
	 * dropped silently, the cache is cleared through the feed settings object, and no exit thread
	 * is started.
	 */
	public void saveAndExitWithoutUi(boolean modal) {

		try {
			log.info("---- save and exit ------");
			saveSettings();
			int level = ((FeedApplication) windowManager).getSettings().getLevel();
			if (level == 1);
			else {
				log.info("---- save and exit feed engine stop ------");
				((BrariZoContext) windowManager).getFeedContext().close();
				log.info("---- save and exit feed engine stop done ------");
				((BrariZoContext) windowManager).getFeedContext().logout();
				log.info("---- save and exit feed engine logout done ------");
				FeedSettings.saveLayoutAs("_default");
				log.info("---- save and exit feedsetting save layout done ------");

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			int level = ((FeedApplication) windowManager).getAccount().getSettings().getLevel();
			if (level == 1);
			else {

				log.info("---- save and exit trading engine stop ------");
				((BrariZoContext) windowManager).getTradingContext().stop();
				log.info("---- save and exit trading engine stop done ------");
				((BrariZoContext) windowManager).getTradingContext().logout();
				log.info("---- save and exit trading logout done ------");
				TradingSetting.setLayout("_tradingdefault");
			}
		} catch (Exception ex) {
		}

		((FeedMenu) ((FeedApplication) windowManager).getSettings()).clearCache(true);
		log.info("---- clear cache done ------");
		if (modal){
			try {
				TradingViewPanel chart = (TradingViewPanel)((BrariZoContext)windowManager).getViewManager().getView("ui.chart.adv");
				if(chart!=null){
					chart.resetBrowser();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes one docktab entry per holder in the form that onTabsChanged parses. Multi workspaces
	 * give "ui.docking.multi.ws*app*no*1", workspace managers and sessions give
	 * "ui.multi.desktop.workspace*app*no*1", and any other view gives "name*app", such as
	 * "ui.chart.adv*feed".
	 */
	public void saveSettings() {
		Vector dockTab = new Vector();
		log.info("listtab size " + holders.size());
		// Holding the holders lock while iterating keeps code that also locks holders from
		// changing the list mid-save.
		synchronized (holders) {
			for (AbstractWindow atom : (Vector<AbstractWindow>) holders) {
				// Each window saves its own state before its entry is written.
				atom.saveState();
				if (atom instanceof MultiWorkspace) {
					String handler = (String) atom.getProperty("code");
					Integer no = (Integer) atom.getProperty("no");
					String line = "ui.docking.multi.ws*" + (String) atom.getProperty("app") + "*" + no + "*1";
					dockTab.add(line);
					log.info("save docking from multi " + line);
				} else if (atom instanceof WorkspaceManager) {
					String handler = (String) atom.getProperty("code");
					Integer no = (Integer) atom.getProperty("no");
					String line = "ui.multi.desktop.workspace*" + (String) atom.getProperty("app") + "*" + no
							+ "*1";
					dockTab.add(line);
					log.info("save desktop from multi " + line);
				} else if (atom instanceof WorkspaceSession) {
					atom.getWindowName();
					Integer no = (Integer) atom.getProperty("no");
					String line = "ui.multi.desktop.workspace*" + (String) atom.getProperty("app") + "*" + no
							+ "*1";
					dockTab.add(line);
					log.info("save desktop from multi " + line);
				} else {
					String handler = atom.getWindowName();
					// A null app makes the entry "name*null", which onTabsChanged then opens
					// through the account's view manager because it is not "feed".
					String app = (String) atom.getProperty("app");
					String line = handler +
							 "*" + app;
					dockTab.add(line);
					log.info("save docking " + handler + "|" + app + "|"
							+ atom.getClass());
				}
			}
		}
		// This is -1 when no tab is selected.
		Integer selectedtab = tabbedPane.getSelectedIndex();
		FeedSettings.putLayoutItem("docktab", dockTab);
		FeedSettings.putLayoutItem("selected.tab", selectedtab);

		// The bounds are saved even when the frame is maximized, and show uses them only when the
		// saved maximize flag is false.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form
				.getHeight()));
		if (form.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
			layout.put(MAXIMIZE_KEY, true);
		} else {
			layout.put(MAXIMIZE_KEY, false);
		}

		FeedSettings.putLayoutItem(UIMasterDocking.class.getName(), this.layout);
		log.info("saveSetting " + this.layout + ":" + UIMasterDocking.class.getName()
				+ ":ext.state=" + form.getExtendedState());
		// The tab list, the selected tab and the window layout are all put before this single save
		// writes them.
		FeedSettings.saveLayout();
	}

	@Override
	public void initComponents() {
		super.initComponents();

		// With no saved layout, a new table is started with maximize set to true, so the first
		// show opens maximized.
		layout = (Hashtable) FeedSettings.getLayoutItem(UIMasterDocking.class.getName());
		if (layout == null) {
			layout = new Hashtable();
			layout.put(MAXIMIZE_KEY, true);
		}
		log.info("loadSetting " + this.layout + ":" + UIMasterDocking.class.getName());

	}

	public static void main(String s[]){
	}

}
