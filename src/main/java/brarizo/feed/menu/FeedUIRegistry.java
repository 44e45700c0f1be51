/*
 * Keeps the feed client's views by string key in the inherited panels map and saves or restores
 * which views were open. initViews builds each panel once, tagged with the feed name and, for a
 * few, also given the app context. Several keys then wrap an already registered panel in a
 * ComponentLayout, so those entries depend on insertion order. FeedApplication fetches views by
 * these keys and casts them to concrete classes, which ties each key to the class put under it.
 * onViewNamesCollected writes the open view names, the tracked events and the main window size to
 * FeedSettings, and getVisibleViewNames reads the names and size back.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.UIMasterDocking;
import brarizo.application.layout.AcceleratorLayout;
import brarizo.application.layout.ComponentLayout;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.application.layout.DefaultLayoutTwo;
import brarizo.application.layout.Layout3;
import brarizo.application.layout.LiveTradeArrange;
import brarizo.application.layout.MultiWorkspaceManager;
import brarizo.application.layout.OrderListArrange;
import brarizo.application.layout.WorkspaceManager;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.ui.broker.BrokerActivityPanel;
import brarizo.feed.ui.broker.BrokerListPanel;
import brarizo.feed.ui.broker.BrokerSummaryPanel;
import brarizo.feed.ui.broker.TopBrokerPanel;
import brarizo.feed.ui.chart.ChartComparePanel;
import brarizo.feed.ui.chart.IntradayChartPanel;
import brarizo.feed.ui.chart.TechnicalChartPanel;
import brarizo.feed.ui.chart.TradingViewPanel;
import brarizo.feed.ui.core.ChangePasswordDialog;
import brarizo.feed.ui.core.ConnectionSettingDialog;
import brarizo.feed.ui.core.FeedColourDialog;
import brarizo.feed.ui.core.FeedConnectionPanel;
import brarizo.feed.ui.core.FeedReconnectWindow;
import brarizo.feed.ui.core.LogonForm;
import brarizo.feed.ui.core.ManualBookWindow;
import brarizo.feed.ui.core.NewsLinkDialog;
import brarizo.feed.ui.core.NewsViewer;
import brarizo.feed.ui.core.ReconnectDialog;
import brarizo.feed.ui.core.RecoveryDialog;
import brarizo.feed.ui.core.ShortcutEditorDialog;
import brarizo.feed.ui.core.StockEntryDialog;
import brarizo.feed.ui.core.UIDisclamer;
import brarizo.feed.ui.core.UIFeedChgPassword;
import brarizo.feed.ui.quarterly.CorporateActionPanel;
import brarizo.feed.ui.quarterly.FinancialReportPanel;
import brarizo.feed.ui.news.IndicesPanel;
import brarizo.feed.ui.news.NewsDetailPanel;
import brarizo.feed.ui.news.NewsPanel;
import brarizo.feed.ui.foreign.ForeignActivityPanel;
import brarizo.feed.ui.foreign.MarketForeignPanel;
import brarizo.feed.ui.foreign.StockForeignPanel;
import brarizo.feed.ui.market.CorpActionPanel;
import brarizo.feed.ui.market.IndicesSectoralPanel;
import brarizo.feed.ui.market.IpoPanel;
import brarizo.feed.ui.market.MarketSummaryPanel;
import brarizo.feed.ui.market.RupsPanel;
import brarizo.feed.ui.market.TickerPanel;
import brarizo.feed.ui.quote.BestQuoteWindow;
import brarizo.feed.ui.quote.NegotiationQuotePanel;
import brarizo.feed.ui.quote.OrderTrackingPanel;
import brarizo.feed.ui.quote.QuoteQueuePanel;
import brarizo.feed.ui.quote.QuoteSummaryPanel;
import brarizo.feed.ui.quote.SelectedQuotePanel;
import brarizo.feed.ui.scanner.BreakingHighLowPanel;
import brarizo.feed.ui.scanner.CandleStickPanel;
import brarizo.feed.ui.scanner.GoldenDeathCrossPanel;
import brarizo.feed.ui.scanner.SharplyRisePanel;
import brarizo.feed.ui.aro.SignalDetailPanel;
import brarizo.feed.ui.aro.SignalListPanel;
import brarizo.feed.ui.aro.TechnicalLibraryPanel;
import brarizo.feed.ui.brokeractivity.BrokerActivity;
import brarizo.feed.ui.brokeractivity.CompanyProfilePanel;
import brarizo.feed.ui.brokeractivity.StockListPanel;
import brarizo.feed.ui.brokeractivity.StockRankingHistoryPanel;
import brarizo.feed.ui.brokeractivity.TopStockPanel;
import brarizo.feed.ui.sectoral.SectoralCard;
import brarizo.feed.ui.sectoral.StockCardPanel;
import brarizo.feed.ui.trade.LiveTradeByStockPanel;
import brarizo.feed.ui.trade.LiveTradeWindow;
import brarizo.feed.ui.trade.StockTradeHistoryPanel;
import brarizo.feed.ui.trade.TimeTradePanel;
import brarizo.feed.ui.trade.TimeTradeSummaryPanel;
import brarizo.trading.history.ClientReportFrame;
import brarizo.trading.ui.ShortcutDialog;
import brarizo.trading.ui.TradingLimitWindow;
import brarizo.trading.ui.advance.DisclaimerAoDialog;

import java.awt.Rectangle;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedUIRegistry extends AbstractUiManager {

	/*
	 * ###### PART 1 ###### CONSTANT Class
	 */
	public static final String UI_QUEUE = "ui.queue";
	public static final String UI_LOGON = "ui.logon";
	/**
	 * Must map to a ChangePasswordDialog, because FeedApplication.onFailure and onPause cast the
	 * view under this key.
	 */
	public static final String UI_CHGPWD = "ui.chgpwd";
	public static final String UI_RECOVERY_PWD = "ui.recovery.pwd";
	/**
	 * Must map to a FeedReconnectWindow, because FeedApplication.onData checks isCreated on it and
	 * then casts it.
	 */
	public static final String UI_RECONNECT = "ui.reconnect";
	public static final String UI_CONNECTION = "ui.connection";
	public static final String UI_COLOUR = "ui.colour";
	public static final String UI_STOCK_ENTRY = "ui.stock.entry";
	public static final String UI_DIALOG_NEWS = "ui.dialog.news";
	public static final String UI_DIALOG_SHORTCUT = "ui.dialog.shortcut";
	public static final String UI_DIALOG_NEWS_LINK = "ui.dialog.news.link";
	public static final String UI_BEST_QUOTE = "ui.best.quote";
	public static final String UI_NEGOTATION_QUOTE = "ui.negotation.quote";
	public static final String UI_QUOTE_SUMMARY = "ui.quote.summary";
	public static final String UI_SELECTED_QUOTE = "ui.selected.quote";
	public static final String UI_LIVETRADE = "ui.livetrade";
	public static final String UI_LIVETRADE_STOCK = "ui.livetrade.stock";
	public static final String UI_TIME_TRADE = "ui.time.trade";
	public static final String UI_TIME_TRADE_PRICE = "ui.time.trade.price";
	public static final String UI_TOP_STOCK = "ui.top.stock";
	public static final String UI_STOCK_SUMMARY = "ui.stock.summary";
	public static final String UI_STOCK_ACTIVITY = "ui.stock.activity";
	public static final String UI_STOCKLIST = "ui.stocklist";
	/**
	 * These broker keys have no "ui." prefix in their values; lookups always go through the
	 * constant, so only the value has to stay unique.
	 */
	public static final String TOP_BROKER = "top.broker";
	public static final String BROKER_SUMMARY = "broker.summary";
	public static final String BROKER_ACTIVITY = "broker.activity";
	public static final String BROKER_LIST = "broker.list";
	public static final String GLOBAL_NEWS = "global.news";
	public static final String GLOBAL_INDICES_CURRENCY = "global.indices.currency";
	public static final String UI_INDICES = "ui.indices";
	public static final String UI_MARKETSUMMARY = "ui.marketsummary";
	public static final String UI_CHART = "ui.chart";
	public static final String UI_CHART_ADV = "ui.chart.adv";
	public static final String UI_NEWS = "ui.news";
	public static final String UI_CORPACTION = "ui.corpaction";
	public static final String UI_TICKER = "ui.ticker";
	public static final String UI_INTRADAY = "ui.intraday";
	public static final String UI_CHART_COMPARE = "ui.chart.compare";
	/**
	 * The three numbered default workspace keys map to DefaultLayoutOne, DefaultLayoutTwo and
	 * Layout3 in initViews.
	 */
	public static final String UI_DEFAULT_WORSPACE_1 = "ui.default.worspace.1";
	public static final String UI_DEFAULT_WORSPACE_2 = "ui.default.worspace.2";
	public static final String UI_DEFAULT_WORSPACE_3 = "ui.default.worspace.3";
	public static final String UI_DEFAULT_WORSPACE_AKSELERASI = "ui.default.worspace.akselerasi";
	public static final String UI_INVESTOR_MARKET = "ui.investor.market";
	public static final String UI_INVESTOR_STOCK = "ui.investor.stock";
	public static final String UI_COMPANY_PROFILE = "ui.company.profile";
	public static final String UI_RUPS = "ui.rups";
	public static final String UI_IPO = "ui.ipo";
	public static final String UI_CLIENT_SHORTCUT = "ui.client.shortcut";
	public static final String UI_TOOLS_MANUALBOOK = "ui.tools.manualbook";

	public static final String UI_CLIENT_CHAT = "ui.client.chat";
	public static final String UI_CLIENT_CHAT_CONNECTION = "ui.client.chat.connection";
	public static final String UI_CLIENT_DISCLAMER = "ui.client.disclamer";
	public static final String UI_CLIENT_DISCLAMER_AO = "ui.client.disclamer.ao";
	public static final String UI_CLIENT_FOREIGN_ACTIVITY = "ui.client.foreign.activity";

	

	public static final String UI_CLIENT_TRADINGLIMIT = "ui.client.tradinglimit";

	public static final String UI_CLIENT_QUEUE_IDXMARKET = "ui.client.queue.idxmarket";

	public static final String UI_CORPORATE_ACTION = "ui.corporate.action";
	public static final String UI_CORPORATE_FINANCIAL_REPORT = "ui.corporate.financial.report";
	/**
	 * Docking key whose entry wraps the panel under UI_CORPORATE_FINANCIAL_REPORT, so that panel
	 * must be registered first.
	 */
	public static final String UI_CORPORATE_FINANCIAL_REPORT_DOCKING = "ui.corporate.financial.report.docking";
	
	public static final String UI_NEWS_AND_DETAIL = "ui.news.and.detail";
	
	/**
	 * Docking keys for ComponentLayout wrappers around UI_CHART and UI_CHART_ADV; their children
	 * must already be in panels when the wrappers are built.
	 */
	public static final String UI_TECHNICAL_CHART_DOCKING = "ui.technical.chart.docking";
	public static final String UI_TECHNICAL_ADV_CHART_DOCKING = "ui.technical.adv.chart.docking";

	/**
	 * Wraps the panel under UI_CORPORATE_ACTION in the same way as the chart docking keys.
	 */
	public static final String UI_DOCKING_CORPORATE_ACTION = "ui.docking.corporate.action";

	/**
	 * Maps to a MultiWorkspaceManager, which is built with the app context and not only the feed
	 * name.
	 */
	public static final String UI_DOCKING_MULTI_WS = "ui.docking.multi.ws";

	/**
	 * Must map to a ReconnectDialog, because FeedApplication.onClose and onMessage cast the view
	 * under this key.
	 */
	public static final String UI_FEED_RECONNECT_STATUS = "ui.feed.reconnect.status";
	
	public static final String UI_FEED_ARO_SIGNAL_LIST ="ui.feed.aro.signal.list";
	public static final String UI_TECHNICAL_LIBRARY_MULTI = "ui.technical.library.multi";
	public static final String UI_ARO_SIGNAL_DETAIL ="ui.aro.signal.detail";
	
	public static final String UI_SCANNER_BREAKING_HIGH_LOW_PRICE = "ui.scanner.breaking.high.low.price";
	public static final String UI_SCANNER_GOLDEN_AND_DEATH_CROSS = "ui.scanner.golden.and.death.cross";
	public static final String UI_SCANNER_SHARPLY_VOLUME = "ui.scanner.sharply.volume";
	public static final String UI_SCANNER_CANDLESTICK  ="ui.scanner.candlestick";
	public static final String UI_CARD_STOCKCARD  ="ui.card.stockcard";
	public static final String UI_CARD_SECTORALCARD  ="ui.card.sectoralcard";
	
	/**
	 * UI_CLIENT_REPORT_DOCKING wraps the ClientReportFrame stored under UI_CLIENT_REPORT, so the
	 * frame is put into panels before the wrapper.
	 */
	public static final String UI_CLIENT_REPORT_DOCKING = "ui.client.report.docking";
	public static final String UI_CLIENT_REPORT = "ui.client.report";
	
	//MULTI DESKTOP 
	public static final String UI_MULTI_DESKTOP_WORKSPACE = "ui.multi.desktop.workspace";
	/**
	 * Workspace arrangements built with the app context; they map to LiveTradeArrange and
	 * OrderListArrange.
	 */
	public static final String UI_MULTI_DESKTOP_DEFAULT_WORKSPACE_1 = "ui.multi.desktop.default.workspace.1";
	public static final String UI_MULTI_DESKTOP_DEFAULT_WORKSPACE_2 = "ui.multi.desktop.default.workspace.2";
	
	public static final String UI_STOCK_TRADE_HISTORY = "ui.stock.trade.history";
	
	public static final String UI_TOP_STOCK_HISTORY = "ui.top.stock.history";
	public static final String UI_FEED_CHG_PASSWORD = "ui.feed.chg.password";
	public static final String UI_CONNECTION_SETTING = "ui.connection.setting";
	
	
	/*
	 * ###### PART 2 ###### DECLARATION Class
	 */
	private Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Passes "FeedUI" as this manager's name. context is the FeedApplication that builds this
	 * registry, and findComponent later reaches its account through it.
	 */
	public FeedUIRegistry(final AppContext context) {
		super(context, "FeedUI");
	}

	/*
	 * ###### PART 3 ###### INIT Method
	 */
	
	@Override
	protected void initViews() {
		// The two corporate panels go in first so that the docking layouts further down can fetch
		// them from panels.
		panels.put(UI_CORPORATE_FINANCIAL_REPORT, new FinancialReportPanel(FeedApplication.FEED_NAME));
		panels.put(UI_CORPORATE_ACTION, new CorporateActionPanel(FeedApplication.FEED_NAME));
		
		// FeedApplication casts this view to MenuCallback (onSubscribe, onConnect, onLoginSuccess,
		// onUnsubscribe).
		panels.put(UI_LOGON, new LogonForm(FeedApplication.FEED_NAME));
		panels.put(UI_CHGPWD, new ChangePasswordDialog(FeedApplication.FEED_NAME));
		panels.put(UI_RECONNECT, new FeedReconnectWindow(FeedApplication.FEED_NAME));
		panels.put(UI_STOCK_ENTRY, new StockEntryDialog(FeedApplication.FEED_NAME));
		panels.put(UI_DIALOG_NEWS, new NewsViewer(FeedApplication.FEED_NAME));
		panels.put(UI_DIALOG_NEWS_LINK, new NewsLinkDialog(FeedApplication.FEED_NAME));
		panels.put(UI_DIALOG_SHORTCUT, new ShortcutEditorDialog(FeedApplication.FEED_NAME));
		
		panels.put(UI_NEWS_AND_DETAIL, new NewsDetailPanel(FeedApplication.FEED_NAME));
		// One BestQuoteWindow serves two paths: it is added as a secondary view and also put into
		// panels under the same key, so both reach the same window.
		BestQuoteWindow bestQuoteWindow = new BestQuoteWindow(context, FeedApplication.FEED_NAME);
		addSecondaryView(UI_BEST_QUOTE, bestQuoteWindow);

		panels.put(UI_DEFAULT_WORSPACE_1, new DefaultLayoutOne(FeedApplication.FEED_NAME));
		panels.put(UI_BEST_QUOTE, bestQuoteWindow);
		
		panels.put(UI_NEGOTATION_QUOTE, new NegotiationQuotePanel(FeedApplication.FEED_NAME));
		
		panels.put(UI_SELECTED_QUOTE, new SelectedQuotePanel(FeedApplication.FEED_NAME));
		panels.put(UI_QUOTE_SUMMARY, new QuoteSummaryPanel(FeedApplication.FEED_NAME));
		panels.put(UI_FEED_ARO_SIGNAL_LIST,new SignalListPanel(FeedApplication.FEED_NAME));
		panels.put(UI_LIVETRADE, new LiveTradeWindow(FeedApplication.FEED_NAME));
		panels.put(UI_LIVETRADE_STOCK, new LiveTradeByStockPanel(FeedApplication.FEED_NAME));
		panels.put(UI_TIME_TRADE, new TimeTradeSummaryPanel(FeedApplication.FEED_NAME));
		panels.put(UI_TIME_TRADE_PRICE, new TimeTradePanel(FeedApplication.FEED_NAME));
		panels.put(UI_TOP_STOCK, new TopStockPanel(FeedApplication.FEED_NAME));
		// Written in full because BrokerSummaryPanel from the broker package is imported for
		// BROKER_SUMMARY. The two keys therefore hold different classes that share a simple name.
		panels.put(UI_STOCK_SUMMARY, new brarizo.feed.ui.brokeractivity.BrokerSummaryPanel(FeedApplication.FEED_NAME));

		panels.put(UI_STOCK_ACTIVITY, new BrokerActivity(FeedApplication.FEED_NAME));
		panels.put(UI_STOCKLIST, new StockListPanel(FeedApplication.FEED_NAME));
		panels.put(TOP_BROKER, new TopBrokerPanel(FeedApplication.FEED_NAME));
		panels.put(BROKER_SUMMARY, new BrokerSummaryPanel(FeedApplication.FEED_NAME));
		panels.put(BROKER_ACTIVITY, new BrokerActivityPanel(FeedApplication.FEED_NAME));
		panels.put(BROKER_LIST, new BrokerListPanel(FeedApplication.FEED_NAME));
		panels.put(UI_INVESTOR_MARKET, new MarketForeignPanel(FeedApplication.FEED_NAME));
		panels.put(UI_INVESTOR_STOCK, new StockForeignPanel(FeedApplication.FEED_NAME));

		// GLOBAL_NEWS gets the imported NewsPanel from the news package, while UI_NEWS below gets
		// the market package's NewsPanel.
		panels.put(GLOBAL_NEWS, new NewsPanel(FeedApplication.FEED_NAME));
		
		panels.put(GLOBAL_INDICES_CURRENCY, new IndicesPanel(FeedApplication.FEED_NAME));

		panels.put(UI_TOOLS_MANUALBOOK, new ManualBookWindow(FeedApplication.FEED_NAME));
		
		panels.put(UI_INDICES, new IndicesSectoralPanel(FeedApplication.FEED_NAME));
		panels.put(UI_MARKETSUMMARY, new MarketSummaryPanel(FeedApplication.FEED_NAME));

		panels.put(UI_CHART, new TechnicalChartPanel(FeedApplication.FEED_NAME));
		panels.put(UI_NEWS, new brarizo.feed.ui.market.NewsPanel(FeedApplication.FEED_NAME));
		panels.put(UI_CORPACTION, new CorpActionPanel(FeedApplication.FEED_NAME));
		panels.put(UI_CONNECTION, new FeedConnectionPanel(FeedApplication.FEED_NAME));
		
		panels.put(UI_COLOUR, new FeedColourDialog(FeedApplication.FEED_NAME));
		panels.put(UI_TICKER, new TickerPanel(FeedApplication.FEED_NAME));

		panels.put(UI_INTRADAY, new IntradayChartPanel(FeedApplication.FEED_NAME));
		panels.put(UI_CHART_COMPARE, new ChartComparePanel(FeedApplication.FEED_NAME));
		panels.put(UI_COMPANY_PROFILE, new CompanyProfilePanel(FeedApplication.FEED_NAME));
		panels.put(UI_RUPS, new RupsPanel(FeedApplication.FEED_NAME));
		panels.put(UI_IPO, new IpoPanel(FeedApplication.FEED_NAME));
		panels.put(UI_QUEUE, new QuoteQueuePanel(FeedApplication.FEED_NAME));
		panels.put(UI_FEED_CHG_PASSWORD, new UIFeedChgPassword(FeedApplication.FEED_NAME));
		
		panels.put(UI_CLIENT_SHORTCUT, new ShortcutDialog(FeedApplication.FEED_NAME));
		panels.put(UI_CLIENT_DISCLAMER, new UIDisclamer(FeedApplication.FEED_NAME));

		// Tagged with "trading" instead of FeedApplication.FEED_NAME, unlike every other panel in
		// this method.
		panels.put(UI_CLIENT_TRADINGLIMIT, new TradingLimitWindow(
				"trading"));

		// The panel under UI_CHART_ADV is wrapped again below by the
		// UI_TECHNICAL_ADV_CHART_DOCKING layout.
		panels.put(UI_CHART_ADV, new TradingViewPanel(FeedApplication.FEED_NAME));

		panels.put(UI_CLIENT_QUEUE_IDXMARKET, new OrderTrackingPanel(FeedApplication.FEED_NAME));
		panels.put(UI_RECOVERY_PWD, new RecoveryDialog(FeedApplication.FEED_NAME));

		/**** compose layout *****/
		panels.put(UI_TECHNICAL_CHART_DOCKING, new ComponentLayout(
				UI_TECHNICAL_CHART_DOCKING,
				"Technical Chart", FeedApplication.FEED_NAME,
				((DockableChild) panels.get(UI_CHART))
						.setInitIndex(-1).setInitSide(DockableChild.SIDE_FLAG_16)));

		// Each docking layout fetches its child from panels, casts it to DockableChild, and sets
		// init index -1 and side SIDE_FLAG_16 before wrapping it. The child must already be in the
		// map. If UI_CHART_ADV were put after this statement, the lookup would find nothing and
		// the chained setInitIndex call would fail, stopping initViews.
		panels.put(UI_TECHNICAL_ADV_CHART_DOCKING, new ComponentLayout(
				UI_TECHNICAL_ADV_CHART_DOCKING,
				"Trading View", FeedApplication.FEED_NAME,
				((DockableChild) panels.get(UI_CHART_ADV))
						.setInitIndex(-1).setInitSide(DockableChild.SIDE_FLAG_16)));

		// The child is the CorporateActionPanel registered at the top of this method.
		panels.put(UI_DOCKING_CORPORATE_ACTION, new ComponentLayout(
				UI_DOCKING_CORPORATE_ACTION,
				"Corporate Action", FeedApplication.FEED_NAME,
				((DockableChild) panels.get(UI_CORPORATE_ACTION))
						.setInitIndex(-1).setInitSide(DockableChild.SIDE_FLAG_16)));

		// The child is the FinancialReportPanel registered at the top of this method.
		panels.put(UI_CORPORATE_FINANCIAL_REPORT_DOCKING, new ComponentLayout(
				UI_CORPORATE_FINANCIAL_REPORT_DOCKING,
				"Financial Report", FeedApplication.FEED_NAME,
				((DockableChild) panels.get(UI_CORPORATE_FINANCIAL_REPORT))
						.setInitIndex(-1).setInitSide(DockableChild.SIDE_FLAG_16)));
		
		// The second and third default workspaces and the accelerator layout take only the feed
		// name.
		panels.put(UI_DEFAULT_WORSPACE_2,new DefaultLayoutTwo(FeedApplication.FEED_NAME));

		panels.put(UI_DEFAULT_WORSPACE_3,new Layout3(FeedApplication.FEED_NAME));
		
		panels.put(UI_DEFAULT_WORSPACE_AKSELERASI, new AcceleratorLayout(FeedApplication.FEED_NAME));
		
		// MultiWorkspace Docking
		panels.put(UI_DOCKING_MULTI_WS, new MultiWorkspaceManager(context, FeedApplication.FEED_NAME));

		// FeedApplication shows reconnect progress in this dialog through setStatus and closes it
		// on onClose.
		panels.put(UI_FEED_RECONNECT_STATUS, new ReconnectDialog(FeedApplication.FEED_NAME));
	
		// These two panels take the app context as well as the feed name.
		panels.put(UI_TECHNICAL_LIBRARY_MULTI, new TechnicalLibraryPanel(context, FeedApplication.FEED_NAME));
		panels.put(UI_ARO_SIGNAL_DETAIL, new SignalDetailPanel(context,FeedApplication.FEED_NAME));

		// The scanner panels and the two card panels below take only the feed name.
		panels.put(UI_SCANNER_BREAKING_HIGH_LOW_PRICE, new BreakingHighLowPanel(FeedApplication.FEED_NAME));
		panels.put(UI_SCANNER_GOLDEN_AND_DEATH_CROSS, new GoldenDeathCrossPanel(FeedApplication.FEED_NAME));
		panels.put(UI_SCANNER_CANDLESTICK, new CandleStickPanel(FeedApplication.FEED_NAME));
		panels.put(UI_SCANNER_SHARPLY_VOLUME, new SharplyRisePanel(FeedApplication.FEED_NAME));
		
		panels.put(UI_CARD_STOCKCARD, new StockCardPanel(FeedApplication.FEED_NAME));
		panels.put(UI_CARD_SECTORALCARD, new SectoralCard(FeedApplication.FEED_NAME));
		
		
		// client report
		panels.put(UI_CLIENT_REPORT,new ClientReportFrame(FeedApplication.FEED_NAME));
		
		// The ClientReportFrame is put just above this statement, so this wrapper finds its child.
		panels.put(UI_CLIENT_REPORT_DOCKING, new ComponentLayout(
				UI_CLIENT_REPORT_DOCKING,
				"Client Report", FeedApplication.FEED_NAME,
				((DockableChild) panels.get(UI_CLIENT_REPORT))
						.setInitIndex(-1).setInitSide(DockableChild.SIDE_FLAG_16)));
		
		// The workspace manager and the two arrangements after it are built with the app context.
		panels.put(UI_MULTI_DESKTOP_WORKSPACE, new WorkspaceManager(context, FeedApplication.FEED_NAME));
		
		// WORKSPACE
		panels.put(UI_MULTI_DESKTOP_DEFAULT_WORKSPACE_1,new LiveTradeArrange(context, FeedApplication.FEED_NAME));
		panels.put(UI_MULTI_DESKTOP_DEFAULT_WORKSPACE_2,new OrderListArrange(context, FeedApplication.FEED_NAME));
		
		// The disclaimer dialog comes from the trading UI package but is keyed and tagged like the
		// feed views.
		panels.put(UI_CLIENT_DISCLAMER_AO, new DisclaimerAoDialog(FeedApplication.FEED_NAME));
		panels.put(UI_CLIENT_FOREIGN_ACTIVITY, new ForeignActivityPanel(FeedApplication.FEED_NAME));
	
		panels.put(UI_STOCK_TRADE_HISTORY, new StockTradeHistoryPanel(FeedApplication.FEED_NAME));
		panels.put(UI_TOP_STOCK_HISTORY, new StockRankingHistoryPanel(FeedApplication.FEED_NAME));
		
		// The connection setting dialog is the last entry; no wrapper depends on it.
		panels.put(UI_CONNECTION_SETTING, new ConnectionSettingDialog(FeedApplication.FEED_NAME));
		
		
	}

	
	/*
	 * ###### PART 5 ###### OVERRIDE Method
	 */
	@Override
	protected void onViewNamesCollected(Vector names) {
		// Stores the collected open view names under "opened", which getVisibleViewNames returns
		// on the next restore.
		FeedSettings.putLayoutItem("opened", names);
		// context.getEvents() returns FeedApplication.uiTrack, so that static vector is saved
		// together with the layout.
		FeedSettings.putLayoutItem("uitrack", context.getEvents());
		// The main window bounds are saved as a setting, not a layout item; getVisibleViewNames
		// casts them back to Rectangle.
		FeedSettings.putSetting("main", context.getMainUi().getProperty("size"));
	}

	@Override
	protected Vector getVisibleViewNames() {
		// The saved size is applied to the main UI before the names are returned. When no size was
		// saved, the window keeps its current size.
		Object savedSize = FeedSettings.getSetting("main");
		if (savedSize!=null)
		 context.getMainUi().setProperty("size",(Rectangle)savedSize);
		// The cast expects the Vector that onViewNamesCollected stored under "opened".
		return (Vector) FeedSettings.getLayoutItem("opened");
	}
	@Override
	public void unloadViews() {
		// Base unloading runs first, and the main UI, which must be a UIMasterDocking, is released
		// only after super.unloadViews returns.
		super.unloadViews();
		((UIMasterDocking)(context.getMainUi())).onRelease();
	}
	 
	 /**
	  * The body is empty and does not call super, so a call from FeedApplication.onLoginSuccess
	  * opens no views here.
	  */
	 @Override
	 public void showVisibleViews() {	  
		  
	 }
	/*
	 * ###### PART 6 ###### method Collection Class
	 */

	private AbstractWindow findComponent(String name) {
		// When context is the FeedApplication that created this registry, getViewManager() returns
		// this registry, so the first lookup searches these panels.
		AbstractWindow retVal = context.getViewManager().getView(name);
		// The fallback cast needs context to be a FeedApplication, and getAccount() must be
		// non-null, which means setAccount has already run.
		if (retVal == null) {
			// fall back to the trading account's views
			retVal = ((FeedApplication) context).getAccount().getViewManager()
					.getView(name);
		}
		return retVal;
	}
}
