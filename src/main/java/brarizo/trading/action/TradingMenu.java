/*
 * Holds the trading application's action table: registerActions fills the inherited actions map
 * with one action per numeric id, and each action keeps this menu as a back-reference. The actions
 * read the menu's level through isReadyState (level 0) and isDisconnected (level 3), and at other
 * levels they call init to show logon. setLevel passes the level to the parent and then calls
 * updateEnabled(0) on each registered action whose id isActionEnabled accepts. The constructor
 * calls setLevel(0), the level isReadyState treats as ready.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.ActionRegistry;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuEntry;
import brarizo.ui.SortableEntry;

import java.util.Set;

import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TradingMenu extends ActionRegistry{
	/**
	 * Shared with the actions in this package, several of which log their clicks through menu.log.
	 */
	final Log log = LogFactory.getLog(getClass());

	/**
	 * These action ids are the keys in actions. Each is a separate Integer object made with new
	 * Integer, and isActionEnabled compares them by reference, so callers must pass these constant
	 * objects rather than equal values.
	 */
	public static final Integer OrderList = new Integer(0);
	public static final Integer TradeList = new Integer(1);
	public static final Integer AccountList = new Integer(2);
	public static final Integer ConnectionStatus = new Integer(3);
	public static final Integer BuyOrder = new Integer(4);
	public static final Integer SellOrder = new Integer(5);
	public static final Integer AmendOrder = new Integer(6);
	public static final Integer WithdrawOrder = new Integer(7);
	public static final Integer DeleteOrder = new Integer(8);
	/**
	 * No constant in this class uses the ids 9 to 24.
	 */
	public static final Integer CashWithdrawalList = new Integer(25);
	public static final Integer MarginMonitor = new Integer(26);
	public static final Integer PinSetting=new Integer(27);
	public static final Integer ChangePin=new Integer(28);
	public static final Integer ClientProfile=new Integer(29);
	public static final Integer ChangeColoursFont = new Integer(30);
	public static final Integer UserSettings=new Integer(31);
	public static final Integer BuyAdvertising=new Integer(32);
	public static final Integer SellAdvertising=new Integer(33);
	
	
	
	public static final Integer EntryNegDealBuy=new Integer(34);
	public static final Integer EntryNegDealSell=new Integer(35);
	public static final Integer SplitOrder=new Integer(36);
	public static final Integer BuyingPowerList =new Integer(38);
	public static final Integer NegDealList = new Integer(39);
	public static final Integer OrderBookList=new Integer(40);
	
	public static final Integer ClientPositionList = new Integer(42);
	public static final Integer SettlementList = new Integer(43);

	public static final Integer RatioList = new Integer(44);
	public static final Integer CollateralList = new Integer(45);
	public static final Integer ExposureList = new Integer(46);
	public static final Integer ClientPortfolio = new Integer(47);
	public static final Integer OrderHistoryList = new Integer(48);
	public static final Integer CnReport=new Integer(49);
	public static final Integer History=new Integer(50);
	public static final Integer FundWithdrawal=new Integer(51);
	public static final Integer ApprovedOrder=new Integer(52);
	public static final Integer MatrixOrder=new Integer(53);
	public static final Integer ListOfExecuted=new Integer(54);
	public static final Integer AdvancedOrderList = new Integer(57);
	public static final Integer PriceConditionalBuy=new Integer(58);
	public static final Integer PriceConditionalSell=new Integer(59);
	public static final Integer TrailingStopOrder=new Integer(63);
	public static final Integer ClientPortfolioHotkey=new Integer(64);
	public static final Integer PortfolioSimple=new Integer(65);
	public static final Integer PortfolioDetail=new Integer(66);
	public static final Integer TradeSummary=new Integer(67);
	public static final Integer TradingCalculator=new Integer(68);
	public static final Integer PriceAlertList = new Integer(70);
	public static final Integer NegDealCrossing = new Integer(71);
	public static final Integer OrderSummaryList = new Integer(74);
	public static final Integer AuditList=new Integer(75);
	public static final Integer ReservedList=new Integer(76);
	public static final Integer TradingLimit=new Integer(77);
	public static final Integer PanicButton = new Integer(78);
	public static final Integer ApprovedOrderList=new Integer(79);
	/**
	 * Finish-approval action. Nothing registers it in this menu, so getAction returns null for it
	 * and TradingManager skips it.
	 */
	public static final Integer ORDER_FINISH=new Integer(80);

	/**
	 * setLevel(0) runs after the parent constructor, so its enabling pass only sees actions that
	 * are already in the map at that point.
	 */
	public TradingMenu (AppContext context) {
		super(context);
		setLevel(0);
	}

	/**
	 * Fills actions with one instance per id. A put on an id that is already present replaces the
	 * earlier action, so the call order decides which action each id ends up with.
	 */
	@Override
	public void registerActions() {
		// ChangePin is registered here, but isActionEnabled returns false for it, so setLevel
		// never calls updateEnabled on it.
		actions.put(ChangePin, new ChangePinAction(this,ChangePin, "Change PIN", new SortableEntry(0.0, "Account", 2.0, false, false),"trading"));
		actions.put(FundWithdrawal, new FundWithdrawalAction(this,FundWithdrawal, "Fund Withdrawal", new SortableEntry(0.0, "Account", 4.0, true, false),"trading"));
		actions.put(ClientPortfolio, new PortfolioAccountAction(this, ClientPortfolio,
			"Client Portfolio",  KeyStroke.getKeyStroke("ctrl F12"), new SortableEntry(0.0, "Account", 4.2, false, false),"trading"));
		actions.put(PortfolioDetail, new PfWorkspaceAction(this, PortfolioDetail,
			"Portfolio Detail",  KeyStroke.getKeyStroke("ctrl O"), new SortableEntry(0.0, "Account", 4.3, false, false),"trading"));
		actions.put(AccountList, new AccountAction(this, AccountList, "Account List",
			null, new SortableEntry(0.0, "Account", 4.4, false, false),"trading"));
		
		
		actions
				.put(TradingCalculator, new TradingOrderAction(this,TradingCalculator, "Trading Calculator",null,new SortableEntry(0.0, "Account", 4.5, false, true),"trading"));

				
		// Keystrokes are parsed by KeyStroke.getKeyStroke, which returns null for a string it
		// cannot parse.
		actions.put(BuyOrder, new BuyEntryKeyAction(this,BuyOrder, "Buy Order", KeyStroke
				.getKeyStroke("F2"),new SortableEntry(3.0, "Order", 1.0, false, false),"trading"));

		// ClientPortfolioHotkey and PortfolioSimple get a keystroke but no menu entry object.
		actions.put(ClientPortfolioHotkey, new SearchOrderAction(this,ClientPortfolioHotkey,
				KeyStroke.getKeyStroke("F12"),"trading"));
		actions.put(PortfolioSimple, new PfSimpleAction(this, PortfolioSimple,
			"Portfolio Simple", KeyStroke.getKeyStroke("F9"), "trading"));
		
		actions.put(SellOrder, new SellOrderAction(this,SellOrder, "Sell Order", KeyStroke
				.getKeyStroke("F4"),new SortableEntry(3.0, "Order", 2.0, false, false),"trading"));

		actions
				.put(BuyAdvertising, new BuyAdvertisingAction(this,BuyAdvertising, "Buy Advertising", KeyStroke
						.getKeyStroke("ctrl F2"),new SortableEntry(3.0, "Order", 4.0, false, false),"trading"));

		actions
				.put(SellAdvertising, new SellAdvertisingAction(this,SellAdvertising, "Sell Advertising", KeyStroke
						.getKeyStroke("ctrl F4"),new SortableEntry(3.0, "Order", 5.0, false, false),"trading"));
		actions
				.put(MatrixOrder, new MatrixOrderAction(this,MatrixOrder, "Matrix Order", KeyStroke
						.getKeyStroke("shift F9"),new SortableEntry(3.0, "Order", 6.0, false, false),"trading"));
		
		// EntryNegDealSell and EntryNegDealBuy are given the same SortableEntry arguments.
		actions
				.put(EntryNegDealSell, new EntryNegDealSellAction(this,EntryNegDealSell, "Entry Neg Deal Sell", KeyStroke
						.getKeyStroke("shift F4"),new SortableEntry(3.0, "Order|Neg Deal Two Side", 7.0, false, false),"trading"));

		actions
				.put(EntryNegDealBuy, new EntryNegDealBuyAction(this,EntryNegDealBuy, "Entry Neg Deal Buy", KeyStroke
						.getKeyStroke("shift F2"),new SortableEntry(3.0, "Order|Neg Deal Two Side", 7.0, false, false),"trading"));

		
		
		
		actions
		.put(NegDealCrossing, new NegDealCrossingAction(this,NegDealCrossing, "Neg Deal Crossing", KeyStroke
				.getKeyStroke("shift F5"),new SortableEntry(3.0, "Order", 8.0, false, true),"trading"));
		
		actions
		.put(PanicButton, new PanicButtonAction(this,PanicButton, "Panic Button", 
				new SortableEntry(6.0, "Order", 31.0, false, false),"trading"));


		
		
		
		
		// These five order actions take only a label and a category. AmendOrder, WithdrawOrder and
		// SplitOrder read their order from the event source.
		actions.put(AmendOrder, new AmendOrderAction(this,AmendOrder, "Amend Order","trading"));
		actions.put(WithdrawOrder, new WithdrawOrderAction(this,WithdrawOrder, "Withdraw Order","trading"));
		actions.put(ApprovedOrder, new ApprovedOrderAction(this,ApprovedOrder, "Approved Order","trading"));
		actions.put(SplitOrder, new SplitOrderAction(this,SplitOrder, "Split Order","trading"));
		
		actions.put(DeleteOrder, new DeleteOrderAction(this,DeleteOrder, "Delete Order","trading"));
		actions.put(OrderList, new OrderListAction(this,OrderList, "Order List", KeyStroke
				.getKeyStroke("F10"),new SortableEntry(3.0, "Order", 14.0, false, false),"trading"));
		actions.put(TradeList, new TradeListAction(this,TradeList, "Trade List", KeyStroke
				.getKeyStroke("F7"),new SortableEntry(3.0, "Order", 15.0, false, false),"trading"));

		actions.put(ApprovedOrderList, new ApprovedOrderListAction(this,ApprovedOrderList, "Approved Order List",
				new SortableEntry(3.0, "Order", 16.0, false, false),"trading"));
		actions.put(NegDealList, new NegDealListAction(this,NegDealList, "Neg Deal List",
				new SortableEntry(3.0, "Order", 17.0, true, false),"trading"));
		
		actions.put(RatioList, new RatioListAction(this,RatioList, "Ratio List",
				new SortableEntry(3.0, "Order", 18.0, false, false),"trading"));

		actions.put(CnReport, new PinReportAction(this,CnReport, "CN Report",
				new SortableEntry(3.0, "Order", 19.0, true, false),"trading"));
		actions.put(History, new PinDockingAction(this,History, "History",
				new SortableEntry(3.0, "Order", 20.0, false, false),"trading"));
		actions.put(ListOfExecuted, new ExecutedListAction(this,ListOfExecuted, "List Of Executed",
				new SortableEntry(3.0, "Order", 21.0, false, false),"trading"));
		
		actions.put(TradeSummary, new TradeSummaryAction(this,TradeSummary, "Trade Summary",
				new SortableEntry(3.0, "Order", 22.0, false, false),"trading"));
		actions.put(TradingLimit, new TradingCommandAction(this,TradingLimit, "Trading Limit",
				new SortableEntry(3.0, "Order", 23.0, false, true),"trading"));
				
		// This call must come after the PanicButton put above: a later put on the same key
		// replaces the earlier value, so moving it earlier would leave PanicButtonAction in the
		// map.
		initAdvancedActions();
		// Registered with the category core rather than trading, after the advanced actions.
		actions.put(ChangeColoursFont, new ColourAction(this,ChangeColoursFont,
				"Change Colours & Font Trading",new SortableEntry(0.0, "Account|Tools", 5.0, false, false),"core"));
		
		
	}

	/**
	 * Adds the advanced order actions, building their entries as plain MenuEntry values instead of
	 * SortableEntry.
	 */
	private void initAdvancedActions() {

		actions.put(AdvancedOrderList, new AdvanceOrderListAction(this,AdvancedOrderList, "Advanced Order List",
				new MenuEntry(4.0, "Order|Advanced Order", 23.0, false, false),"trading"));
		actions.put(PriceConditionalBuy, new BuyEntryAction(this,PriceConditionalBuy, "Price Conditional Buy",
				new MenuEntry(4.0, "Order|Advanced Order", 24.0, false, false),"trading"));
		actions.put(PriceConditionalSell, new SellEntryAction(this,PriceConditionalSell, "Price Conditional Sell",
				new MenuEntry(4.0, "Order|Advanced Order", 25.0, false, false),"trading"));
		actions.put(TrailingStopOrder, new TrailingStopAction(this,TrailingStopOrder, "Trailing Stop Order",
				new MenuEntry(4.0, "Order|Advanced Order", 25.0, false, false),"trading"));
		
		// replaces the panic button registered in registerActions
		actions.put(PanicButton, new TradingPinAction(this,PanicButton, "Panic Button",
				new SortableEntry(5.0, "Order|Advanced Order", 26.0, false, false),"trading"));

	}

	/**
	 * Boxes the id and removes its entry. Map removal matches keys with equals, so a freshly boxed
	 * id still finds the entry even though it is a different object from the constant.
	 */
	public void removeAction(int actionid) {
		actions.remove(new Integer(actionid));

	}

	/**
	 * Shows the logon view through the feed session's view manager rather than the host's own. It
	 * throws ClassCastException if host is not a TradingManager. Actions call it when the menu is
	 * not ready and, for some of them, not disconnected either.
	 */
	protected void init() {
		((TradingManager)host).getFeedSession().getViewManager().showView("ui.logon");
	}

	/**
	 * Passes the level to the parent, then calls updateEnabled(0) on every action whose id passes
	 * isActionEnabled. Excluded ids are left untouched.
	 */
	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		// The unchecked cast to Set<Integer> relies on every key being one of the Integer ids put
		// in registerActions.
		for (Integer actionid : (Set<Integer>) actions.keySet()) {
			// Every stored value must be a CommandAction, or this cast throws ClassCastException.
			CommandAction ca = (CommandAction) actions
					.get(actionid);
			if(isActionEnabled(actionid)) {
				ca.updateEnabled(0);
			}
		}
	}
	
	/**
	 * Returns false for ChangePin, ClientProfile, UserSettings and PinSetting, and true for
	 * everything else, including ids with no action. The comparison is by reference: setLevel
	 * passes the map keys, which are these constant objects, so ChangePin there yields false,
	 * whereas a separately boxed new Integer(28) would yield true.
	 */
	public boolean isActionEnabled(Integer actionid) {
		if (actionid==ChangePin || actionid==ClientProfile || actionid ==UserSettings || actionid==PinSetting)
			return false;
		return true;
	}

	/**
	 * Level 0 is the only ready level; the list and entry actions open their view only then.
	 */
	public boolean isReadyState() {
		return (getLevel()==0);
	}

	/**
	 * Level 3 is the disconnected level. BuyAdvertisingAction, PanicButtonAction and
	 * SellOrderAction show the reconnect status view for it instead of calling init.
	 */
	public boolean isDisconnected() {
		return (getLevel()==3);
	}
}
