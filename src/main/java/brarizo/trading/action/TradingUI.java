/*
 * Builds the trading module's windows, stores them in the inherited panels map under string ids,
 * saves and restores the list of open windows, and rebuilds open windows on demand. initViews puts
 * one new instance under each id, and registerForm lets other code add or replace entries later.
 * onViewNamesCollected and getVisibleViewNames write and read the open-window list through
 * TradingSetting under the same key. forceUpdateViews collects the showing windows from the
 * inherited primary and secondary view maps, disposes them, re-inits them, and then selects every
 * registered form whose key matched none of them.
 */
package brarizo.trading.action;

import brarizo.application.layout.ComponentLayout;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.history.TcNoteReport;
import brarizo.trading.history.TradingHistoryReport;
import brarizo.trading.ui.AccountListPanel;
import brarizo.trading.ui.AdvertisingListPanel;
import brarizo.trading.ui.AmendOrderWindow;
import brarizo.trading.ui.CashCollateralWindow;
import brarizo.trading.ui.CashWithdrawEntry;
import brarizo.trading.ui.CashWithdrawListPanel;
import brarizo.trading.ui.CrossingOrderDialog;
import brarizo.trading.ui.ExecutedOrdersPanel;
import brarizo.trading.ui.IpoSubscriptionWindow;
import brarizo.trading.ui.MarginAccountWindow;
import brarizo.trading.ui.MarginLimitApplicationPanel;
import brarizo.trading.ui.MarginMonitoringPanel;
import brarizo.trading.ui.MassCancelPanel;
import brarizo.trading.ui.MatrixOrderPanel;
import brarizo.trading.ui.NegDealDialog;
import brarizo.trading.ui.NegDealDialogAlt;
import brarizo.trading.ui.NegDealListPanel;
import brarizo.trading.ui.OrderEntryDialog;
import brarizo.trading.ui.OrderSearchPanel;
import brarizo.trading.ui.PortfolioPanel2;
import brarizo.trading.ui.PortfolioPanel3;
import brarizo.trading.ui.PortfolioWorkspace;
import brarizo.trading.ui.RatioMonitorPanel;
import brarizo.trading.ui.SimplePortfolioPanel;
import brarizo.trading.ui.SplitOrderWindow;
import brarizo.trading.ui.TradeListPanel;
import brarizo.trading.ui.TradeOrderDialog;
import brarizo.trading.ui.TradeSummaryPanel;
import brarizo.trading.ui.TradingCalculatorPanel;
import brarizo.trading.ui.TradingLimitTableWindow;
import brarizo.trading.ui.UIEntryOrderSimple;
import brarizo.trading.ui.WarrantViewWindow;
import brarizo.trading.ui.akselerasi.OrderListAkselerasi;
import brarizo.trading.ui.akselerasi.TradeListAkselerasi;
import brarizo.trading.ui.advance.AdvanceOrderListPanel;
import brarizo.trading.ui.advance.EntryOrderPanel;
import brarizo.trading.ui.advance.TrailingStopOrderForm;
import brarizo.trading.ui.core.ChangePasswordDialog;
import brarizo.trading.ui.core.ChangePinDialog;
import brarizo.trading.ui.core.ChangePinDialog2;
import brarizo.trading.ui.core.ColourSettingsDialog;
import brarizo.trading.ui.core.LogonDialog;
import brarizo.trading.ui.core.ReconnectDialog;
import brarizo.trading.ui.core.ReconnectStatusDialog;
import brarizo.trading.ui.core.RefreshDialog;
import brarizo.trading.ui.core.TradingConnectionDialog;
import brarizo.trading.ui.core.UIChgPassword;
import brarizo.trading.ui.panic.PanicPanel;
import brarizo.trading.ui.lporder.LiquidityOrderForm;
import brarizo.trading.ui.lporder.MonitoringOrderLPPanel;
import brarizo.trading.ui.lporder.OrderLPListPanel;
import brarizo.trading.ui.negdeal.EntryNegDealBuyPanel;
import brarizo.trading.ui.negdeal.NegDealCrossingSellEntry;
import brarizo.trading.ui.speedorder.ApprovedOrderPanel;
import brarizo.trading.ui.speedorder.OrderListPanel;
import brarizo.trading.ui.speedorder.SpeedOrderPanel;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import java.util.Iterator;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the trading windows and keys each one by a "ui.*" id. forceUpdateViews matches a window's "name"
 * property against these keys, so a form's id and name must agree.
 */
public class TradingUI extends AbstractUiManager
{
	/**
	 * Each id below is a key into panels, so the values must stay distinct: a second put under an
	 * equal string replaces the first window.
	 */
	public static final String LOGON = "ui.trading.logon";

	public static final String CHG_PIN = "ui.trading.chgpin";

	public static final String CHG_PASS = "ui.trading.chgpass";
	
	public static final String CHG_PASS_CUSTOM = "ui.trading.chgpass.custom";

	public static final String RECONNECT = "ui.trading.reconnect";

	public static final String CONNECTION = "ui.trading.connection";

	public static final String COLOUR = "ui.trading.colour";

	public static final String REFRESH = "ui.trading.refresh";

	public static final String ORDER = "ui.trading.order";

	public static final String TRADE = "ui.trading.trade";

	public static final String ACCOUNT = "ui.trading.account";

	public static final String PF = "ui.trading.pf";
	
	/**
	 * Built by concatenation, this resolves to "ui.trading.pf.workspace".
	 * ENTRY_ORDER_MARGIN_SHORT, CLIENT_TRADING_REPORTING_DOCKING and
	 * ADVANCE_ENTRY_ORDER_TRAILING_STOP are built the same way.
	 */
	public static final String PF_WORKSPACE = PF+".workspace";

	public static final String PF_SIMPLE = "ui.trading.pf.simple";

	public static final String TRADE_SUMMARY = "ui.trading.trade.summary";
	
	public static final String ENTRY_ORDER = "ui.trading.entryorder";
	
	public static final String ENTRY_ORDER_MARGIN_SHORT = ENTRY_ORDER + ".marginshort";

	public static final String AMEND_ORDER = "ui.trading.amendorder";
	
	public static final String ENTRY_ADVERTISING = "ui.trading.entryadvertising";
	
	public static final String ENTRY_NEG_DEAL = "ui.trading.entrynegdeal";
	
	public static final String ENTRY_NEG_DEAL_BUY = "ui.trading.entrynegdealbuy";
	
	public static final String ENTRY_NEG_DEAL_CROSSING_SELL = "ui.trading.entrynegdeal.crossing.sell";
	
	public static final String ENTRY_NEG_DEAL_CROSSING_BUY = "ui.trading.entrynegdeal.crossing.buy";
	
	public static final String ENTRY_CROSSING = "ui.trading.entrycrossing";

	public static final String SPLIT_ORDER = "ui.trading.splitorder";
	
	public static final String NEG_DEAL_LIST = "ui.negdeallist";

	public static final String CASH_COLL = "ui.cash.coll";

	public static final String PIN = "ui.pin";
	
	public static final String ADVERTISING = "ui.advertising";
	
	public static final String CURRENT_RATIO = "ui.currentratio";
	
	public static final String CURRENT_RATIO_65 = "ui.currentratio.65";
	
	public static final String CURRENT_RATIO_85 = "ui.currentratio.85";
	
	public static final String CURRENT_RATIO_80 = "ui.currentratio.80";
	
	public static final String PORTFOLIO_ACCOUNT = "ui.portfolio.account";
	
	public static final String MASS_CANCEL = "ui.mass.cancel";
	
	public static final String CN_REPORT = "ui.cn.report";
	
	public static final String CLIENT_TRADING_REPORTING = "ui.client.tradingreporting";
	
	public static final String CLIENT_TRADING_REPORTING_DOCKING =  CLIENT_TRADING_REPORTING + ".docking";
	
	public static final String CLIENT_CASHWITHDRAW_LIST = "ui.client.cashwithdraw.list";
	
	public static final String CLIENT_CASHWITHDRAW_ENTRY = "ui.client.cashwithdraw.entry";

	public static final String CLIENT_MATRIX_ORDER = "ui.client.matrix.order";
	
	public static final String NOTIFICATION_LIST = "ui.notification.list";
	
	public static final String RECONNECT_STATUS = "ui.reconnect.status";
	
	public static final String MARGIN_MONITORING_STATUS = "ui.margin.monitoring.status";

	public static final String LIST_EXECUTED = "ui.list.executed";

	public static final String ADVANCE_ORDERLIST = "ui.advance.orderlist";
	
	public static final String ADVANCE_ENTRY_ORDER = "ui.advance.entry.order";
	
	public static final String ADVANCE_ENTRY_ORDER_TRAILING_STOP = ADVANCE_ENTRY_ORDER+".trailingstop";
	
	public static final String ORDER_AKSELERASI = "ui.trading.order.akselerasi"; 
	
	public static final String TRADE_AKSELERASI = "ui.trading.trade.akselerasi"; 
	
	public static final String ENTRY_ORDER_AKSELERASI = "ui.trading.entryorder.akselerasi"; 
	
	public static final String ORDER_APPROVED = "ui.trading.order.approved";
	
	public static final String ORDER_FORM_LP = "ui.trading.order.form.lp";
	
	/**
	 * Unlike the ids above, ORDERLIST_LP and the ids after it are not final, so reassigning one
	 * before initViews runs changes the key its window is stored under.
	 */
	public static String ORDERLIST_LP = "ui.trading.orderlist.lp";
	
	public static String MONITORING_ORDER_LP = "ui.trading.monitoring.order.lp"; 
	
	public static String CALCULATOR = "ui.trading.calculator";
	
	public static String SEARCH_ORDER = "ui.trading.search.order";
	
	public static String WARRANT_VIEW = "ui.trading.warrant.view";
	
	public static String SUBSCRIPTION_VIEW = "ui.trading.subscriptin.view";
	
	public static String APPLICATION_MARGIN_LIMIT_ACCOUNT = "ui.trading.application.margin.limit.account";
	
	public static String MARGIN_LIMIT_ACCOUNT_LIST = "ui.trading.margin.limit.account.list";
	
	public static String TRADING_LIMIT = "ui.trading.trading.limit";
	
	public static String SPEED_ORDER_ORDERPAD = "ui.speed.order.orderpad";

	public static String PANIC_BUTTON = "ui.trading.panicbutton";
	
	/**
	 * getClass() is used instead of a class literal, so a subclass would log under its own class
	 * name.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public TradingUI(AppContext context)
	{
		// The constructor builds no windows itself; they are created in initViews.
		super(context,"TradingUI");

	}
	
	/**
	 * Adds or replaces the window under uiId; a later call with the same id wins.
	 */
	public void registerForm(String uiId, AbstractWindow window){
		// A form registered here also takes part in the final selection loop of forceUpdateViews,
		// because that loop walks every key of panels.
		this.panels.put(uiId, window);
	}

	/**
	 * Each id gets exactly one put, so the map holds one instance per id. Order matters only where
	 * a put reads the map back, as the docking entry does.
	 */
	@Override
	protected void initViews()
	{

		// Every form is built eagerly here, each bound to the "trading" module.
		panels.put(LOGON, new LogonDialog("trading"));
		panels.put(CHG_PIN, new ChangePinDialog("trading"));
		panels.put(CHG_PASS, new UIChgPassword("trading"));
		panels.put(CHG_PASS_CUSTOM, new ChangePasswordDialog("trading"));
		panels.put(RECONNECT, new ReconnectDialog("trading"));
		panels.put(CONNECTION, new TradingConnectionDialog("trading"));
		panels.put(COLOUR, new ColourSettingsDialog("trading"));
		panels.put(REFRESH, new RefreshDialog("trading"));
		// ORDER resolves to the speedorder package's OrderListPanel, per the imports.
		panels.put(ORDER, new OrderListPanel("trading"));
		panels.put(TRADE, new TradeListPanel("trading"));
		panels.put(ACCOUNT, new AccountListPanel("trading"));
		// PF maps to PortfolioPanel2, while PORTFOLIO_ACCOUNT further down maps to
		// PortfolioPanel3.
		panels.put(PF,  new PortfolioPanel2("trading"));
		panels.put(PF_SIMPLE,  new SimplePortfolioPanel("trading"));
		panels.put(ENTRY_ORDER, new OrderEntryDialog("trading"));
		// NotificationListPanel comes from the feed package and is not imported, so it is written
		// with its fully qualified name.
		panels.put(NOTIFICATION_LIST, new brarizo.feed.ui.notification.NotificationListPanel("trading"));
		panels.put(AMEND_ORDER, new AmendOrderWindow("trading"));
		panels.put(ENTRY_ADVERTISING, new TradeOrderDialog("trading"));
		// The plain neg-deal id maps to NegDealDialogAlt and the buy id to NegDealDialog; the
		// class names don't follow the ids.
		panels.put(ENTRY_NEG_DEAL, new NegDealDialogAlt("trading"));
		// The report stored here is the same object that the next put wraps for docking, so both
		// ids refer to one TradingHistoryReport. The cast there needs it to be a DockableChild, or
		// ClassCastException is thrown.
		panels.put(CLIENT_TRADING_REPORTING, new TradingHistoryReport("trading"));
		// Must stay after the CLIENT_TRADING_REPORTING put: it reads that report back from the map
		// and wraps the same instance in the docking layout. Placed earlier, forms.get returns
		// null and the chained call throws NullPointerException.
		panels.put(CLIENT_TRADING_REPORTING_DOCKING, new ComponentLayout(CLIENT_TRADING_REPORTING_DOCKING, "History", "trading", ((DockableChild) panels.get(CLIENT_TRADING_REPORTING)).setInitIndex(-1).setInitSide(DockableChild.SIDE_FLAG_16)));
		panels.put(ENTRY_NEG_DEAL_BUY, new NegDealDialog("trading"));
		panels.put(LIST_EXECUTED, new ExecutedOrdersPanel("trading"));
		panels.put(TRADE_SUMMARY, new TradeSummaryPanel("trading"));
		panels.put(SPLIT_ORDER, new SplitOrderWindow("trading"));
		panels.put(ENTRY_CROSSING, new CrossingOrderDialog("trading"));
		panels.put(NEG_DEAL_LIST, new NegDealListPanel("trading"));
		panels.put(ADVERTISING, new AdvertisingListPanel("trading"));
		panels.put(CASH_COLL, new CashCollateralWindow("trading"));
		// "ui.pin" is the view the PIN timeout listeners switch to.
		panels.put(PIN, new ChangePinDialog2("trading"));
		// The last argument is the ratio threshold: 0.0 for the unfiltered list, and 65, 85 and 80
		// to match the titled variants.
		panels.put(CURRENT_RATIO, new RatioMonitorPanel("Ratio List", "trading",CURRENT_RATIO,0.0));
		panels.put(CURRENT_RATIO_65, new RatioMonitorPanel("Ratio List (65%)", "trading",CURRENT_RATIO_65,65.0));
		panels.put(CURRENT_RATIO_85, new RatioMonitorPanel("Ratio List (85%)", "trading",CURRENT_RATIO_85,85.0));
		panels.put(CURRENT_RATIO_80, new RatioMonitorPanel("Ratio List (80%)", "trading",CURRENT_RATIO_80,80.0));
		
		panels.put(PORTFOLIO_ACCOUNT, new PortfolioPanel3("trading"));
		panels.put(MASS_CANCEL, new MassCancelPanel("trading"));
		
		panels.put(CN_REPORT, new TcNoteReport("trading"));
		
		panels.put(CLIENT_CASHWITHDRAW_LIST, new CashWithdrawListPanel("trading"));
		panels.put(CLIENT_CASHWITHDRAW_ENTRY, new CashWithdrawEntry("trading"));
		
		panels.put(CLIENT_MATRIX_ORDER, new MatrixOrderPanel("trading"));
		
		// PF_WORKSPACE is declared next to PF but registered here; this is safe because its
		// constructor does not read the map.
		panels.put(PF_WORKSPACE,new PortfolioWorkspace("trading"));
		
		panels.put(RECONNECT_STATUS, new ReconnectStatusDialog("trading"));
		// This monitor gets a title but no threshold, unlike the RatioMonitorPanel entries above.
		panels.put(MARGIN_MONITORING_STATUS, new MarginMonitoringPanel("Equity Ratio", "trading"));
		
		panels.put(SPEED_ORDER_ORDERPAD, new SpeedOrderPanel("trading"));
		
		panels.put(ADVANCE_ORDERLIST, new AdvanceOrderListPanel("trading"));
		panels.put(ADVANCE_ENTRY_ORDER, new EntryOrderPanel("trading"));
		panels.put(ORDER_AKSELERASI, new OrderListAkselerasi("trading"));
		panels.put(TRADE_AKSELERASI, new TradeListAkselerasi("trading"));
		// Unlike most forms, this one is passed its own id, ENTRY_ORDER_AKSELERASI, together with
		// a title and a boolean flag.
		panels.put(ENTRY_ORDER_AKSELERASI, new UIEntryOrderSimple("trading",ENTRY_ORDER_AKSELERASI,"Entry Order Akselerasi",true));
		panels.put(ORDER_APPROVED, new ApprovedOrderPanel("trading"));
		panels.put(ORDERLIST_LP, new OrderLPListPanel("trading"));
		panels.put(ORDER_FORM_LP, new LiquidityOrderForm("trading"));
		// this.ADVANCE_ENTRY_ORDER_TRAILING_STOP reads the static field through the instance and
		// is the same value as the bare name.
		panels.put(this.ADVANCE_ENTRY_ORDER_TRAILING_STOP, new TrailingStopOrderForm("trading"));
		panels.put(CALCULATOR, new TradingCalculatorPanel("trading"));
		panels.put(SEARCH_ORDER, new OrderSearchPanel("trading")); 
		panels.put(MONITORING_ORDER_LP, new MonitoringOrderLPPanel("trading"));
		panels.put(WARRANT_VIEW, new WarrantViewWindow("trading"));
		panels.put(ENTRY_NEG_DEAL_CROSSING_SELL, new NegDealCrossingSellEntry("trading"));
		panels.put(ENTRY_NEG_DEAL_CROSSING_BUY, new EntryNegDealBuyPanel("trading"));
		panels.put(SUBSCRIPTION_VIEW, new IpoSubscriptionWindow("trading"));
		panels.put(APPLICATION_MARGIN_LIMIT_ACCOUNT, new MarginAccountWindow("trading"));
		panels.put(MARGIN_LIMIT_ACCOUNT_LIST, new MarginLimitApplicationPanel("trading"));
		panels.put(TRADING_LIMIT, new TradingLimitTableWindow("trading"));
		// This is the last put. Nothing in this method reads the map after it, so new entries can
		// be appended below without ordering concerns.
		panels.put(PANIC_BUTTON, new PanicPanel("trading"));
	}
	
	/**
	 * The vector from the base class is stored as is, so whatever element type it holds is what
	 * getVisibleViewNames returns on the next load.
	 */
	@Override
	protected void onViewNamesCollected(Vector v)
	{
		// Persists the open-window list under "opened"; getVisibleViewNames reads the same key back.
		TradingSetting.putLayoutValue("opened", v);
		// This goes to standard output, not the logger, so it shows on the console rather than in
		// the slf4j log.
		System.out.println("save trading layout: "+v.toString());
	}

	@Override
	protected Vector getVisibleViewNames()
	{
		// The setting is read twice, once for this print and once for the return value.
		System.out.println("load trading layout: "+TradingSetting.getLayoutValue("opened"));
		// The stored value is cast to Vector, so anything else stored under "opened" throws
		// ClassCastException here.
		return (Vector) TradingSetting.getLayoutValue("opened");
	}

	/**
	 * Nothing to release on unload.
	 */
	@Override
	public void unloadViews()
	{
	}
	
	/**
	 * Rebuilds every visible window. It collects the showing windows, disposes them all, then
	 * re-inits them. Finally it selects each registered form that was not among them.
	 */
	@Override
	public void forceUpdateViews()
	{
		// Only the primary view count is logged; secondary views are not counted here.
		logger.info("updateUI "+primaryViews.size());
		// The initial capacity of 10 is only a hint; the vector grows as more showing windows are
		// added.
		Vector settings = new Vector(10);
		// Keys are copied to an array first, so the loop walks a fixed snapshot even if the map
		// changes.
		Object keys[] = primaryViews.keySet().toArray();
		for (int i = 0; i < keys.length; i++)
		{
			// Every primary value is cast to AbstractWindow, so any other type stored there throws
			// ClassCastException.
			AbstractWindow o = (AbstractWindow) primaryViews.get(keys[i]);
			// A missing "name" prints as "null" here because of string concatenation, unlike the
			// equals call in the final loop.
			logger.info("formopened "+o.getProperty("name")+" "+o.isShowing());
			if(o.isShowing())
				settings.addElement(o);
		}
		
		// Secondary views are snapshotted the same way as the primary ones.
		Object keys2[] = secondaryViews.keySet().toArray();
		for (int i = 0; i < keys2.length; i++)
		{
			// The same ClassCastException rule applies to secondary values.
			AbstractWindow o = (AbstractWindow) secondaryViews.get(keys2[i]);
			// Multi-instance windows get initComponents even when not showing; only the showing
			// ones are kept.
			o.initComponents();
			logger.info("uimulti "+o.getClass().toString());
			if(o.isShowing())
				settings.add(o);
		}

		// Worked example: primary A is showing and B is hidden, and secondary C is showing.
		// settings then becomes [A, C], and both are disposed here before either is reopened.
		for (int i = 0; i < settings.size(); i++)
		{
			AbstractWindow settingWindow = (AbstractWindow) settings.elementAt(i);
			// The "multi" property is unboxed here for logging, so a window without it fails in
			// this loop before its dispose runs.
			logger.info("is support multi "+((Boolean)settingWindow.getProperty("multi")).booleanValue()+" "+settingWindow.getClass().toString())	;
			// A failing dispose is printed and skipped, so the remaining windows are still
			// disposed and reopened.
			try
			{
				settingWindow.dispose();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Runs only after every collected window is disposed. "multi" must hold a non-null
		// Boolean, or the unboxing throws.
		for (int i = 0; i < settings.size(); i++)
		{
			// Continuing the example, A with multi false gets init(context).show(), and C with
			// multi true gets only init(context).
			AbstractWindow settingWindow = (AbstractWindow) settings.elementAt(i);		
			logger.info("formopened "+settingWindow.getProperty("name")+" "+((Boolean)settingWindow.getProperty("multi")).booleanValue());
			// Multi-instance windows are re-inited without show(); single windows are shown again.
			if(((Boolean) settingWindow.getProperty("multi")).booleanValue())
			{
				// init returns the window, which is why the else branch can chain show() onto it.
				settingWindow.init(context);
			}else{
				settingWindow.init(context).show();
			}
		}
		// This iterates the live key set of panels. Nothing in the loop adds or removes keys, so
		// the iteration is not disturbed.
		Iterator iterator = panels.keySet().iterator();
		
		while(iterator.hasNext()){
			// Keys are cast to String, matching the ids used in initViews and registerForm.
			String k = (String)iterator.next();
			// found is reset for each key, so each form is judged only against the reopened
			// windows.
			boolean found = false;
			for (int i = 0; i < settings.size(); i++)
			{
				// Continuing the example, each panels key is compared with the names of A and C. A
				// key equal to neither name leads to that form being selected.
				AbstractWindow settingWindow = (AbstractWindow) settings.elementAt(i);	
				// A window without a "name" property throws NullPointerException here.
				if(settingWindow.getProperty("name").equals(k)){
					found = true;
					break;
				}
			}
			// Only forms whose key matched no reopened window get setSelected(true).
			if(!found){
				// The key logged here is one that matched none of the reopened windows.
				logger.info("found "+k);
				// The key comes straight from the map's own key set, so get returns the window
				// stored under it.
				AbstractWindow w = (AbstractWindow)this.panels.get(k);
				// setSelected(true) is applied to each unmatched form in turn, in the map's
				// iteration order.
				w.setSelected(true);
			}
			
		}
	}
	
	
}
