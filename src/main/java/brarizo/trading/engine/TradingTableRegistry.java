/*
 * Holds the application's shared table models in one map keyed by Integer constants, so every
 * caller that asks for a key gets the same model instance. Construction runs initTables, which
 * sets each model's key columns, registers the models in the map, and then seeds the lookup tables
 * with fixed code, name and mapping rows. Each typed getter casts the stored value, so callers
 * must pick the getter that matches the model's class. refreshTables empties a set of data models
 * and leaves the seeded lookups alone. saveAccountShortcuts and loadAccountShortcuts keep the
 * shortcut table in a compressed file for each account, and a string Hashtable plus public static
 * vectors and hashtables give shared storage.
 */
package brarizo.trading.engine;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.trading.model.AccStatusDef;
import brarizo.trading.model.AccStockDef;
import brarizo.trading.model.AccTypeDef;
import brarizo.trading.model.AccountDef;
import brarizo.trading.model.AccountShortcut;
import brarizo.trading.model.AccountShortcutDef;
import brarizo.trading.model.AdvanceOrderListDef;
import brarizo.trading.model.BoardDef;
import brarizo.trading.model.BrokerDef;
import brarizo.trading.model.CashCollDef;
import brarizo.trading.model.CustTypeDef;
import brarizo.trading.model.ExchangeDef;
import brarizo.trading.model.InvTypeDef;
import brarizo.trading.model.MarginMonitoringDef;
import brarizo.trading.model.MoneyTransRowDef;
import brarizo.trading.model.MonitoringOrderLPDef;
import brarizo.trading.model.NegDealListDef;
import brarizo.trading.model.NotificationRowDef;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderLP;
import brarizo.trading.model.OrderLPDef;
import brarizo.trading.model.OrderStatus;
import brarizo.trading.model.OrderStatusDef;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.StockDef;
import brarizo.trading.model.TradeSummarySimpleDef;
import brarizo.trading.model.TradingLimit;
import brarizo.trading.model.TradingLimitDef;
import brarizo.trading.model.TradingLimitFix5Def;
import brarizo.trading.model.UserProfileDef;
import brarizo.trading.model.UserTypeDef;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry of the shared table models, looked up by integer keys.
 */
public class TradingTableRegistry {
    /**
     * Each key is a distinct Integer object, but HashMap matches keys with equals and hashCode. A
     * caller passing any Integer of the same value, such as Integer.valueOf(3) for STOCK_KEY,
     * therefore finds the same model. Values run from 0 to 56, and 27 is not assigned here. If two
     * constants shared a value, the later put in initTables would replace the earlier model.
     */
    public static final Integer ACCOUNT_KEY = new Integer(0);
    public static final Integer PORTFOLIO_KEY = new Integer(1);
    public static final Integer ORDER_KEY = new Integer(2);
    public static final Integer STOCK_KEY = new Integer(3);
    public static final Integer ACC_STOCK_KEY = new Integer(5);
    public static final Integer ACC_TYPE_KEY = new Integer(6);
    public static final Integer USER_TYPE_KEY = new Integer(7);
    public static final Integer VALIDITY_KEY = new Integer(8);
    public static final Integer INV_TYPE_KEY = new Integer(9);
    public static final Integer EXCHANGE_KEY = new Integer(10);
    /**
     * BOARD_KEY has value 4 although it is declared between EXCHANGE_KEY (10) and RESERVED_KEY_11.
     * Lookups depend only on the value, not on where the constant is declared.
     */
    public static final Integer BOARD_KEY = new Integer(4);
    public static final Integer RESERVED_KEY_11 = new Integer(11);
    public static final Integer SIDE_KEY = new Integer(12);
    public static final Integer USER_PROFILE_KEY = new Integer(13);
    public static final Integer ORDER_STATUS_KEY = new Integer(14);
    public static final Integer ORDER_FILTER_KEY = new Integer(15);
    public static final Integer CUST_TYPE_KEY = new Integer(16);
    public static final Integer ACC_STATUS_KEY = new Integer(17);
    public static final Integer ACC_STATUS_2_KEY = new Integer(18);
    public static final Integer TIME_FILTER_KEY = new Integer(19);
    public static final Integer INVESTOR_TYPE_KEY = new Integer(20);
    public static final Integer SETTLEMENT_KEY = new Integer(21);
    public static final Integer ORDER_ORIGIN_KEY = new Integer(22);
    public static final Integer NEG_DEAL_KEY = new Integer(23);
    public static final Integer BROKER_KEY = new Integer(24);
    public static final Integer CASH_COLL_KEY = new Integer(25);
    public static final Integer ORDER_LIST_KEY = new Integer(26);
    public static final Integer REFRESH_KEY = new Integer(28);
    public static final Integer CANCEL_KEY = new Integer(29);
    public static final Integer SHORTCUT_KEY = new Integer(30);
    public static final Integer MONEY_TRANS_KEY = new Integer(31);
    public static final Integer TRADING_LIMIT_KEY = new Integer(32);
    public static final Integer ACC_STATUS_3_KEY = new Integer(33);
    public static final Integer PORTFOLIO_2_KEY = new Integer(34);
    public static final Integer DEFAULT_KEY_35 = new Integer(35);
    public static final Integer ACCOUNT_2_KEY = new Integer(36);
    public static final Integer NOTIFICATION_KEY = new Integer(37);
    public static final Integer MARGIN_MONITORING_KEY = new Integer(38);
    public static final Integer ADVANCE_ORDER_KEY = new Integer(39);
    /**
     * These three keys are not final. tableMap holds the Integer each one had when initTables ran.
     * If one is reassigned later, getTable(PRICE_SOURCE_KEY) looks up the new value and returns
     * null unless a model was also registered under that value.
     */
    public static Integer PRICE_SOURCE_KEY = new Integer(40);
    public static Integer OPERATOR_KEY = new Integer(41);
    public static Integer PERIOD_KEY = new Integer(42);
    public static final Integer STOCK_2_KEY = new Integer(43);
    public static final Integer ORDER_LP_KEY = new Integer(44);
    public static final Integer DELIVERY_KEY = new Integer(45);
    public static final Integer ORDER_STATUS_2_KEY = new Integer(46);
    public static final Integer ORDER_2_KEY = new Integer(47);
    public static final Integer RESERVED_KEY_48 = new Integer(48);
    public static final Integer ORDER_TYPE_KEY = new Integer(49);
    public static final Integer STOCK_3_KEY = new Integer(50);
    public static final Integer MONITORING_ORDER_KEY = new Integer(51);
    public static final Integer STOCK_4_KEY = new Integer(52);
    public static final Integer TIMEFRAME_KEY = new Integer(53);
    public static final Integer TRADE_SUMMARY_KEY = new Integer(54);
    public static final Integer LIMIT_KEY = new Integer(55);
    public static final Integer TRADING_LIMIT_FIX5_KEY = new Integer(56);
    /**
     * getClass() makes the logger name follow the runtime class, so a subclass instance logs under
     * its own name. The logger is per instance, not static.
     */
    private Logger LOG = LoggerFactory.getLogger(getClass());


    /**
     * Each model is built from a definition class's header, which fixes its column layout. The key
     * column indexes set in initTables are positions in that header. The declared field type
     * (TableDataStore here, NotifyingModel and VectorTableModel below) decides which typed getter
     * can return the model without a cast failure.
     */
    private TableDataStore accountTable = new TableDataStore(AccountDef.getHeader(), false);
    private TableDataStore advanceOrderTable = new TableDataStore(AdvanceOrderListDef.getHeader(), false);
    private TableDataStore orderLpTable = new TableDataStore(OrderLPDef.getHeader(), false);
    private TableDataStore monitoringOrderTable = new TableDataStore(MonitoringOrderLPDef.getHeader(), false);

    /**
     * portfolioTable and portfolioTable2 share the portfolio header but get different keys in
     * initTables. The first matches rows on columns 0 and 1, the second on column 0 alone.
     */
    private NotifyingModel portfolioTable = new NotifyingModel(PortfolioDef.getHeader(), false);
    private NotifyingModel portfolioTable2 = new NotifyingModel(PortfolioDef.getHeader(), false);


    /**
     * Both order models are keyed on columns 0 and 66. orderListTable is built from the same
     * header but is keyed on 0 and 15 instead.
     */
    private NotifyingModel orderTable = new NotifyingModel(OrderDef.getHeader(), false);
    private NotifyingModel orderTable2 = new NotifyingModel(OrderDef.getHeader(), false);


    /**
     * Models built from MappingTableSupport.getColumnNames() hold code, name and mapping rows. The
     * init methods below fill the ones that are seeded here.
     */
    private VectorTableModel timeframeTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel stockTable = new VectorTableModel(StockDef.getHeader(), false);
    private VectorTableModel stockTable2 = new VectorTableModel(StockDef.getHeader(), false);
    private VectorTableModel stockTable3 = new VectorTableModel(StockDef.getHeader(), false);
    private VectorTableModel stockTable4 = new VectorTableModel(StockDef.getHeader(), false);
    private NotifyingModel accStockTable = new NotifyingModel(AccStockDef.getHeader(), false);
    private TableDataStore accTypeTable = new TableDataStore(AccTypeDef.getHeader(), false);
    private NotifyingModel userTypeTable = new NotifyingModel(UserTypeDef.getHeader(), false);
    private VectorTableModel validityTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private NotifyingModel invTypeTable = new NotifyingModel(InvTypeDef.getHeader(), false);
    private VectorTableModel exchangeTable = new VectorTableModel(ExchangeDef.getHeader(), false);
    private VectorTableModel boardTable = new VectorTableModel(BoardDef.getHeader(), false);
    private VectorTableModel sideTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel defaultTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel limitTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);

    private NotifyingModel userProfileTable = new NotifyingModel(UserProfileDef.getHeader(), false);
    private VectorTableModel orderStatusTable = new VectorTableModel(OrderStatusDef.getHeader(), false);
    private VectorTableModel orderStatusTable2 = new VectorTableModel(OrderStatusDef.getHeader(), false);
    private VectorTableModel orderFilterTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel orderTypeTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel unusedTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    /**
     * Declared as TableDataStore but created as NotifyingModel, which compiles only because
     * NotifyingModel extends TableDataStore. Both getRowTable and getTable can therefore return it
     * for TRADE_SUMMARY_KEY.
     */
    private TableDataStore tradeSummaryTable = new NotifyingModel(TradeSummarySimpleDef.getHeader(), false);

    private VectorTableModel accountTable2 = new VectorTableModel(AccountDef.getHeader(), false);
    private NotifyingModel custTypeTable = new NotifyingModel(CustTypeDef.getHeader(), false);
    private NotifyingModel accStatusTable = new NotifyingModel(AccStatusDef.getHeader(), false);
    private NotifyingModel accStatusTable2 = new NotifyingModel(AccStatusDef.getHeader(), false);
    private NotifyingModel accStatusTable3 = new NotifyingModel(AccStatusDef.getHeader(), false);
    private NotifyingModel marginMonitoringTable = new NotifyingModel(MarginMonitoringDef.getHeader(), false);
    private VectorTableModel timeFilterTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);

    private NotifyingModel refreshTable = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel investorTypeTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel settlementTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);
    private VectorTableModel orderOriginTable = new VectorTableModel(MappingTableSupport.getColumnNames(), false);

    private NotifyingModel negDealTable = new NotifyingModel(NegDealListDef.getHeader(), false);
    private NotifyingModel brokerTable = new NotifyingModel(BrokerDef.getHeader(), false);
    private NotifyingModel cashCollTable = new NotifyingModel(CashCollDef.getHeader(), false);
    private NotifyingModel orderListTable = new NotifyingModel(OrderDef.getHeader(), false);
    private NotifyingModel unusedTable2 = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private NotifyingModel cancelTable = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private NotifyingModel notificationTable = new NotifyingModel(NotificationRowDef.getHeader(), false);

    private TableDataStore shortcutTable = new TableDataStore(AccountShortcutDef.getHeader(), false);

    private NotifyingModel moneyTransTable = new NotifyingModel(MoneyTransRowDef.getHeader(), false);

    private NotifyingModel tradingLimitTable = new NotifyingModel(TradingLimitDef.getHeader(), false);
    private NotifyingModel priceSourceTable = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private NotifyingModel operatorTable = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private NotifyingModel periodTable = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private NotifyingModel deliveryTable = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
    private TableDataStore tradingLimitFix5Table = new TableDataStore(TradingLimitFix5Def.getHeader(), false);

    /**
     * Maps every key to its model and mixes three model classes, so the caller must use the getter
     * whose cast matches. With initial capacity 25 and load factor 5, HashMap rounds the capacity
     * up to 32 and resizes only after more than 32 * 5 = 160 entries, well above the 55 puts in
     * initTables.
     */
    private HashMap tableMap = new HashMap(25, 5);
    /**
     * These static vectors and hashtables belong to the class, not to an instance, so every
     * TradingTableRegistry and any other code that reaches them shares the same contents. Vector
     * and Hashtable synchronize each single call, but a sequence of calls is not atomic.
     */
    public static Vector cachedListA = new Vector();
    public static Vector cachedListB = new Vector();
    public static Vector cachedListC = new Vector();
    public static Vector cachedListD = new Vector();

    /**
     * Per-instance store behind putString and getString, separate from the static hashtables
     * below.
     */
    private Hashtable stringMap = new Hashtable();
    public static Hashtable cachedHashA = new Hashtable();
    public static Hashtable cachedHashB = new Hashtable();
    /** accounts by account id, filled by AccountSimpleDataHandler */
    public static Hashtable ACCOUNTS = cachedHashA, accountMap = cachedHashA;
    /**
     * Each alias is the same Integer object as its original constant. ACCOUNT and ACCOUNT_KEY,
     * TRADE_KEY and ORDER_2_KEY (47), and BRANCH_KEY and RESERVED_KEY_11 always resolve to the
     * same model.
     */
    public static final Integer ACCOUNT = ACCOUNT_KEY, STOCK = STOCK_KEY, ORDER = ORDER_KEY, ORDER_LP = ORDER_LP_KEY,
            USER_PROFILE = USER_PROFILE_KEY, PORTFOLIO = PORTFOLIO_KEY, TRADE_KEY = ORDER_2_KEY,
            BRANCH_KEY = RESERVED_KEY_11;

    /**
     * All models are created by field initializers before the constructor body runs, so initTables
     * can configure and register them at once. Each new registry gets its own models, while the
     * static collections stay shared.
     */
    public TradingTableRegistry() {
        initTables();
    }

    /**
     * Runs three phases in order: set each model's key columns, register the models in tableMap,
     * then seed the fixed lookup rows. Key columns are set before any seeding method adds rows, so
     * the seeded rows go into tables whose keys are already fixed.
     */
    private void initTables() {
        // The account model is matched on column 19 of the AccountDef header, not on column 0 like
        // most others. accountTable2 is built from the same header and gets no key columns here.
        accountTable.setKeyColumns(new int[]{19});
        portfolioTable.setKeyColumns(new int[]{0, 1});
        portfolioTable2.setKeyColumns(new int[]{0});
        monitoringOrderTable.setKeyColumns(new int[]{0});
        marginMonitoringTable.setKeyColumns(new int[]{0});
        // This is a composite key: a row matches only when columns 0 and 66 both match. Two rows
        // that are equal in column 0 but differ in column 66 stay separate.
        orderTable.setKeyColumns(new int[]{0, 66});
        orderTable2.setKeyColumns(new int[]{0, 66});
        stockTable.setKeyColumns(new int[]{0});
        stockTable2.setKeyColumns(new int[]{0});
        stockTable3.setKeyColumns(new int[]{0});
        stockTable4.setKeyColumns(new int[]{0});

        accStockTable.setKeyColumns(new int[]{0, 1});
        accTypeTable.setKeyColumns(new int[]{0});
        userTypeTable.setKeyColumns(new int[]{0});
        validityTable.setKeyColumns(new int[]{0});
        invTypeTable.setKeyColumns(new int[]{0});
        exchangeTable.setKeyColumns(new int[]{0});
        boardTable.setKeyColumns(new int[]{0});
        sideTable.setKeyColumns(new int[]{0});
        userProfileTable.setKeyColumns(new int[]{0, 2});
        orderStatusTable.setKeyColumns(new int[]{0});
        orderStatusTable2.setKeyColumns(new int[]{0});
        orderFilterTable.setKeyColumns(new int[]{0});
        custTypeTable.setKeyColumns(new int[]{0});
        accStatusTable.setKeyColumns(new int[]{0});
        accStatusTable2.setKeyColumns(new int[]{0, 1});
        accStatusTable3.setKeyColumns(new int[]{0, 1});

        // The order LP model takes its key index from OrderLP.C_ORDERID rather than a literal, so
        // the key follows that constant.
        orderLpTable.setKeyColumns(new int[]{OrderLP.C_ORDERID});
        deliveryTable.setKeyColumns(new int[]{0});

        timeFilterTable.setKeyColumns(new int[]{0});
        refreshTable.setKeyColumns(new int[]{0});
        investorTypeTable.setKeyColumns(new int[]{0});
        settlementTable.setKeyColumns(new int[]{0});
        orderOriginTable.setKeyColumns(new int[]{0});
        negDealTable.setKeyColumns(new int[]{0});
        brokerTable.setKeyColumns(new int[]{0});
        cashCollTable.setKeyColumns(new int[]{0, 2});
        orderListTable.setKeyColumns(new int[]{0, 15});
        unusedTable2.setKeyColumns(new int[]{0});
        cancelTable.setKeyColumns(new int[]{0});
        shortcutTable.setKeyColumns(new int[]{0});
        moneyTransTable.setKeyColumns(new int[]{0});
        tradingLimitTable.setKeyColumns(new int[]{0});
        advanceOrderTable.setKeyColumns(new int[]{0});
        periodTable.setKeyColumns(new int[]{0});
        operatorTable.setKeyColumns(new int[]{0});
        priceSourceTable.setKeyColumns(new int[]{0});
        timeframeTable.setKeyColumns(new int[]{0});
        // Rows here are identified by four columns taken in the order 1, 5, 3, 4, not by column 0.
        tradeSummaryTable.setKeyColumns(new int[]{1, 5, 3, 4});
        tradingLimitFix5Table.setKeyColumns(new int[]{0, 1});

        // The map entries follow no numeric order. A later put with an equal key would replace the
        // earlier model; each key appears once in this block.
        tableMap.put(TRADE_SUMMARY_KEY, tradeSummaryTable);
        tableMap.put(ADVANCE_ORDER_KEY, advanceOrderTable);
        tableMap.put(ACCOUNT_KEY, accountTable);
        tableMap.put(PORTFOLIO_KEY, portfolioTable);
        tableMap.put(PORTFOLIO_2_KEY, portfolioTable2);
        tableMap.put(NOTIFICATION_KEY, notificationTable);
        tableMap.put(MARGIN_MONITORING_KEY, marginMonitoringTable);

        tableMap.put(ORDER_KEY, orderTable);
        // BRANCH_KEY equals RESERVED_KEY_11 (11), so it maps to the unusedTable field. That field
        // is a mapping-column model that gets no key columns and no seed rows here.
        tableMap.put(BRANCH_KEY, unusedTable);
        tableMap.put(STOCK_KEY, stockTable);
        // The stock keys cross the field numbering. STOCK_4_KEY (52) reaches stockTable2,
        // STOCK_2_KEY (43) below reaches stockTable4, and STOCK_3_KEY (50) reaches stockTable3.
        tableMap.put(STOCK_4_KEY, stockTable2);
        tableMap.put(STOCK_3_KEY, stockTable3);
        tableMap.put(ACC_STOCK_KEY, accStockTable);
        tableMap.put(ACC_TYPE_KEY, accTypeTable);
        tableMap.put(USER_TYPE_KEY, userTypeTable);
        tableMap.put(VALIDITY_KEY, validityTable);
        tableMap.put(INV_TYPE_KEY, invTypeTable);
        tableMap.put(EXCHANGE_KEY, exchangeTable);
        tableMap.put(BOARD_KEY, boardTable);
        tableMap.put(SIDE_KEY, sideTable);

        tableMap.put(USER_PROFILE_KEY, userProfileTable);
        tableMap.put(ORDER_STATUS_KEY, orderStatusTable);
        tableMap.put(ORDER_STATUS_2_KEY, orderStatusTable2);
        tableMap.put(ORDER_FILTER_KEY, orderFilterTable);

        tableMap.put(CUST_TYPE_KEY, custTypeTable);
        tableMap.put(ACC_STATUS_KEY, accStatusTable);
        // the entry forms check a stock against the account type here: the account-type stocks AccountStockEventHandler fills
        tableMap.put(ACC_STATUS_2_KEY, accStockTable);
        tableMap.put(ACC_STATUS_3_KEY, accStatusTable3);
        tableMap.put(TIME_FILTER_KEY, timeFilterTable);
        tableMap.put(INVESTOR_TYPE_KEY, investorTypeTable);
        tableMap.put(SETTLEMENT_KEY, settlementTable);
        tableMap.put(ORDER_ORIGIN_KEY, orderOriginTable);
        tableMap.put(NEG_DEAL_KEY, negDealTable);
        tableMap.put(BROKER_KEY, brokerTable);
        tableMap.put(CASH_COLL_KEY, cashCollTable);
        tableMap.put(ORDER_LIST_KEY, orderListTable);
        tableMap.put(REFRESH_KEY, refreshTable);
        tableMap.put(CANCEL_KEY, cancelTable);
        tableMap.put(SHORTCUT_KEY, shortcutTable);
        tableMap.put(MONEY_TRANS_KEY, moneyTransTable);
        tableMap.put(TRADING_LIMIT_KEY, tradingLimitTable);
        tableMap.put(DEFAULT_KEY_35, defaultTable);
        tableMap.put(ACCOUNT_2_KEY, accountTable2);
        tableMap.put(OPERATOR_KEY, operatorTable);
        tableMap.put(PRICE_SOURCE_KEY, priceSourceTable);
        tableMap.put(PERIOD_KEY, periodTable);
        tableMap.put(STOCK_2_KEY, stockTable4);
        tableMap.put(ORDER_LP_KEY, orderLpTable);
        tableMap.put(DELIVERY_KEY, deliveryTable);
        tableMap.put(ORDER_2_KEY, orderTable2);
        tableMap.put(ORDER_TYPE_KEY, orderTypeTable);
        tableMap.put(MONITORING_ORDER_KEY, monitoringOrderTable);
        tableMap.put(TIMEFRAME_KEY, timeframeTable);
        tableMap.put(LIMIT_KEY, limitTable);
        tableMap.put(TRADING_LIMIT_FIX5_KEY, tradingLimitFix5Table);


        // Each seeding method fills a different model and touches nothing else, so their order
        // among themselves does not change the result. They only need the key columns already set
        // above.
        initSideFilters();
        initOrderFilters();
        initOrderStatusFilters();
        initOrderStatusFilters2();
        initValidityTypes();
        initTimeFilters();
        initRefreshIntervals();
        initInvestorTypes();
        initSettlementTypes();
        initOrderOriginFilters();
        initCancelTypes();
        initDefaultTradingLimit();
        initOperators();
        initPriceSources();
        initPeriodTypes();
        initDeliveryTypes();
        initOrderTypes();
        initTimeframes();
        initMarginFilters();
    }

    /**
     * Pairs each code with a label by index, and the label also serves as the mapping value. The
     * loop runs over data.length, so name must be at least as long as data. Each row goes straight
     * to upsertRow, unlike the methods further down that batch rows through
     * MappingTableSupport.createRows.
     */
    private void initDeliveryTypes() {
        String data[] = new String[]{"0", "1"};
        String name[] = new String[]{"Versus Payment", "Free Of Payment"};
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            deliveryTable.upsertRow(row, false, false);
        }
    }

    /**
     * Same pattern as initDeliveryTypes. It seeds codes "1" and "2" into periodTable, which is
     * keyed on column 0.
     */
    private void initPeriodTypes() {
        String data[] = new String[]{"1", "2"};
        String name[] = new String[]{"Price Based", "Time Based"};
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            periodTable.upsertRow(row, false, false);
        }
    }

    /**
     * Seeds priceSourceTable with codes "1" to "3", each labelled and mapped by the name at the
     * same index.
     */
    private void initPriceSources() {
        String data[] = new String[]{"1", "2", "3"};
        String name[] = new String[]{"Last Price", "Best Bid Price", "Best Offer Price"};
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            priceSourceTable.upsertRow(row, false, false);
        }
    }

    /**
     * Seeds operatorTable with codes "1" to "3"; the comparison label doubles as the mapping.
     */
    private void initOperators() {
        String data[] = new String[]{"1", "2", "3"};
        String name[] = new String[]{"Equal to", "Higher Than or Equal to", "Lower Than or Equal to"};
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            operatorTable.upsertRow(row, false, false);
        }
    }

    /**
     * Writes the shortcut table to data/config/accountshortcut-<accCode>.dat as one compressed
     * string. Each row becomes one line, tradingID|tradingName|shortcutkey, the layout
     * loadAccountShortcuts splits on. For example, two rows give "A1|Alpha|F1\nB2|Beta|F2\n", and
     * an empty table gives an empty string. Every row must be an AccountShortcut, or the cast
     * throws.
     */
    public void saveAccountShortcuts(String accCode) {
        AccountShortcut shortcut = null;
        StringBuffer data = new StringBuffer();
        for (int i = 0; i < shortcutTable.getRowCount(); i++) {
            shortcut = (AccountShortcut) shortcutTable.getRow(i);
            // A pipe or newline inside an id, name or key would add fields or lines when the file
            // is read back, because the reader splits on exactly these characters.
            data.append(shortcut.getTradingID()).append("|").append(shortcut.getTradingName()).append("|").append(shortcut.getShortcutkey()).append("\n");
            LOG.info("save:" + shortcut.getTradingID() + ":" + shortcut.getShortcutkey());
        }
        // accCode becomes part of the file name, so each account has its own file. A null accCode
        // is concatenated as the text "null".
        AppUtils.saveObject("data/config/accountshortcut-" + accCode + ".dat", AppUtils.compressObject(data.toString()));
        LOG.info("saveAccountShortcut:" + data.toString() + ":" + shortcutTable.getRowCount() + ":" + accCode);
    }

    /**
     * Seeds tradingLimitTable, keyed on column 0, with one TradingLimit row built by setData(0,
     * 0), so the model holds a row from construction on.
     */
    private void initDefaultTradingLimit() {
        TradingLimit tl = new TradingLimit();
        tl.setData(0, 0);
        tradingLimitTable.upsertRow(tl, false, false);
    }

    /**
     * Reads the file written by saveAccountShortcuts and merges it into shortcutTable by tradingID
     * instead of replacing the table. If loadObject returns null, nothing changes. Exceptions from
     * loading, decompressing, casting or parsing are caught and logged rather than passed to the
     * caller.
     */
    public void loadAccountShortcuts(String accCode) {
        try {
            Object saved = AppUtils.loadObject("data/config/accountshortcut-" + accCode + ".dat");
            LOG.info("load account shortcut " + accCode + ":" + saved);
            if (saved != null) {
                // String.split drops trailing empty strings, so the final newline the saver writes
                // adds no empty line: "A|x|F1\nB|y|F2\n" yields two lines. An empty saved string
                // still yields one empty line, and splitting that line leaves a single field.
                String[] data = ((String) AppUtils.decompressObject((byte[]) saved)).split("\n");
                LOG.info("vdata "+data.length);
                String line = null;
                for (int i = 0; i < data.length; i++) {
                    line = data[i];
                    // The pipe is escaped because split takes a regex. A line with fewer than
                    // three fields throws ArrayIndexOutOfBoundsException at fields[1] or fields[2].
                    // The catch below logs it, and rows merged before that line stay in the table.
                    String[] fields = line.split("\\|");
                    AccountShortcut shortcut = new AccountShortcut();
                    shortcut.setTradingID(fields[0]);
                    shortcut.setTradingName(fields[1]);
                    shortcut.setShortcutkey(fields[2]);
                    // Looks up by tradingID alone, matching shortcutTable's single key column 0.
                    AccountShortcut existing = (AccountShortcut) shortcutTable.findRow(new Object[]{shortcut.getTradingID()});
                    // An existing row keeps its name and takes only the saved shortcut key. The
                    // name from the file is used only for rows not yet present.
                    if (existing != null) {
                        existing.setShortcutkey(shortcut.getShortcutkey());
                    } else {
                        // A second AccountShortcut is built from the same fields, so the upserted
                        // row holds the same values as the one parsed above.
                        shortcut = new AccountShortcut();
                        Vector p = new Vector(1);
                        shortcut.setTradingID(fields[0]);
                        shortcut.setTradingName(fields[1]);
                        shortcut.setShortcutkey(fields[2]);
                        shortcutTable.upsertRow(shortcut, false, false);
                    }
                }
            }
        } catch (Exception err) {
            // The stack trace goes both to standard error and, through stackTraceToString, to the
            // log.
            err.printStackTrace();
            LOG.error(AppUtils.stackTraceToString(err));
        }
    }

    /**
     * Seeds cancelTable with three codes, 1, 7 and 8, that are not consecutive. Each is labelled
     * by the name at the same index.
     */
    private void initCancelTypes() {
        String data[] = new String[]{"1", "7", "8"};
        String name[] = new String[]{"Cancel Orders For Security", "Cancel All orders/firm", "Cancel Particular Board"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            cancelTable.upsertRow(row, false, false);
        }
    }

    /**
     * Here data holds the labels and name the numeric strings. "5 menit" is the code with "300000"
     * as name and mapping, and "realtime" has "2000". refreshTable is keyed on column 0, so rows
     * are matched by the label.
     */
    private void initRefreshIntervals() {
        String data[] = new String[]{"5 menit", "realtime"};
        String name[] = new String[]{"300000", "2000"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            refreshTable.upsertRow(row, false, false);
        }
    }

    /**
     * Clears thirteen models but calls fireDataChanged on only eleven. accountTable and
     * shortcutTable, declared as TableDataStore, are cleared without a notification call here. The
     * seeded lookup tables, tradingLimitTable and the static caches are left as they are.
     * accStatusTable2 is cleared although it is not in tableMap.
     */
    public void refreshTables() {
        accountTable.clearRows();
        portfolioTable.clearRows();
        orderTable.clearRows();
        stockTable.clearRows();
        accStockTable.clearRows();
        userProfileTable.clearRows();
        accStatusTable2.clearRows();
        accStatusTable3.clearRows();
        negDealTable.clearRows();
        cashCollTable.clearRows();
        orderListTable.clearRows();
        unusedTable2.clearRows();
        shortcutTable.clearRows();

        // Notifications come after all clears, so a listener woken by one event already sees every
        // other listed model empty.
        portfolioTable.fireDataChanged();
        orderTable.fireDataChanged();
        stockTable.fireDataChanged();
        accStockTable.fireDataChanged();
        userProfileTable.fireDataChanged();
        accStatusTable2.fireDataChanged();
        accStatusTable3.fireDataChanged();
        negDealTable.fireDataChanged();
        cashCollTable.fireDataChanged();
        orderListTable.fireDataChanged();
        unusedTable2.fireDataChanged();
    }

    /**
     * Builds all rows first, converting each MappingRow with MappingTableSupport.createRows, then
     * hands the batch to upsertRows in one call. Code holds the label, and name and mapping hold
     * the numeric string: "All" maps to "0", "Buy" to "1" and "Sell" to "2".
     */
    private void initSideFilters() {
        String data[] = new String[]{"All", "Buy", "Sell"};
        String name[] = new String[]{"0", "1", "2"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        sideTable.upsertRows(p, false, false);
    }

    /**
     * Same batch pattern for limitTable, with the labels as codes and "0", "80", "81", "82" as
     * name and mapping. limitTable gets no key columns in initTables.
     */
    private void initMarginFilters() {
        String data[] = new String[]{"All", "Force Sell Ratio", "Margin Call T3", "Reguler Call T4"};
        String name[] = new String[]{"0", "80", "81", "82"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        limitTable.upsertRows(p, false, false);
    }

    /**
     * "Indonesia" pairs with "I" and "Asing" with "A", each in both name and mapping.
     */
    private void initInvestorTypes() {
        String data[] = new String[]{"Indonesia", "Asing"};
        String name[] = new String[]{"I", "A"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        investorTypeTable.upsertRows(p, false, false);
    }

    /**
     * "Now" carries "0" and "Custom" carries "-1". timeFilterTable is keyed on column 0, which
     * here is the label.
     */
    private void initTimeFilters() {
        String data[] = new String[]{"Now", "Custom"};
        String name[] = new String[]{"0", "-1"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        timeFilterTable.upsertRows(p, false, false);
    }

    /**
     * Seeds orderFilterTable with three labelled filters that carry "1", "2" and "3".
     */
    private void initOrderFilters() {
        String data[] = new String[]{"my order", "taker order", "all order"};
        String name[] = new String[]{"1", "2", "3"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        orderFilterTable.upsertRows(p, false, false);
    }

    private void initOrderFiltersAlt() {
        String data[] = new String[]{"my order", "taker order", "all order"};
        String name[] = new String[]{"1", "2", "3"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        orderFilterTable.upsertRows(p, false, false);
    }

    /**
     * The codes are not in numeric order: "all order" carries "3" ahead of "1" and "2". "Split
     * Order" carries the two values "94|93" in one string, joined by a pipe.
     */
    private void initOrderTypes() {
        String data[] = new String[]{"all order", "My Order", "Taker Order",
                "Gtc Order", "Advance Order", "Matric Order", "Split Order", "Split Order By Max Lot"};
        String name[] = new String[]{"3", "1", "2", "5", "90", "95", "94|93", "92"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(name[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        orderTypeTable.upsertRows(p, false, false);
    }

    private void initOrderStatusFilters() {
        // Each status id joins several status letters with pipes, such as "O|o|P" for "Open", and
        // ids are case-sensitive, so "O" and "o" differ. Rows are built through
        // OrderStatusDef.createTableRow rather than MappingTableSupport because orderStatusTable
        // uses the OrderStatusDef header.
        String data[] = new String[]{"All", "O|o|P", "M", "O|M|P|o", "P", "R", "o", "o|a|w", "A|W|P"};
        String name[] = new String[]{"All", "Open", "Matched", "Open & Matched", "Partial", "Rejected", "Approved", "Received", "Other"};
        Vector p = new Vector(10);
        OrderStatus i = null;
        for (int x = 0; x < data.length; x++) {
            i = new OrderStatus();
            i.setId(data[x]);
            i.setName(name[x]);
            p.addElement(OrderStatusDef.createTableRow(i));
        }
        orderStatusTable.upsertRows(p, false, false);
    }

    /**
     * Second status list, for orderStatusTable2, with single-letter ids plus "All".
     */
    private void initOrderStatusFilters2() {
        String data[] = new String[]{"All", "o", "E", "W", "R"};
        String name[] = new String[]{"All", "Received", "Sent", "Withdraw", "Rejected"};
        Vector p = new Vector(10);
        OrderStatus i = null;
        for (int x = 0; x < data.length; x++) {
            i = new OrderStatus();
            i.setId(data[x]);
            i.setName(name[x]);
            p.addElement(OrderStatusDef.createTableRow(i));
        }
        orderStatusTable2.upsertRows(p, false, false);
    }

    /**
     * Unlike the two-array methods, a third array supplies the mapping, so code and mapping can
     * differ from the display name. For example, "TN" is named "Tunai" and maps to "TN".
     */
    private void initSettlementTypes() {
        String data[] = new String[]{"All", "RG", "TN", "NG"};
        String name[] = new String[]{"All", "Regular", "Tunai", "NG"};
        String type[] = new String[]{"All", "RG", "TN", "NG"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(type[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        settlementTable.upsertRows(p, false, false);
    }

    /**
     * Origin rows use "0" and "1" as both code and mapping, named "Remote" and "Floor", plus an
     * "All" row.
     */
    private void initOrderOriginFilters() {
        String data[] = new String[]{"All", "0", "1"};
        String name[] = new String[]{"All", "Remote", "Floor"};
        String type[] = new String[]{"All", "0", "1"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(type[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        orderOriginTable.upsertRows(p, false, false);
    }

    /**
     * Code and mapping differ here: "Day" maps to "0" and "Session" to "S", with "Day Order" and
     * "Session Order" as names.
     */
    private void initValidityTypes() {
        String data[] = new String[]{"Day", "Session"};
        String name[] = new String[]{"Day Order", "Session Order"};
        String type[] = new String[]{"0", "S"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(type[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        validityTable.upsertRows(p, false, false);
    }

    /**
     * Timeframes use the same numeric string, "1" to "60", as code and mapping, with the name as
     * the label.
     */
    private void initTimeframes() {
        String data[] = new String[]{"1", "5", "10", "30", "60"};
        String name[] = new String[]{"1 Menit", "5 Menit", "10 Menit", "30 Menit", "60 Menit"};
        String type[] = new String[]{"1", "5", "10", "30", "60"};
        Vector p = new Vector(10);
        MappingRow row = null;
        for (int i = 0; i < data.length; i++) {
            row = new MappingRow();
            row.setCode(data[i]);
            row.setName(name[i]);
            row.setMapping(type[i]);
            p.addElement(MappingTableSupport.createRows(row));
        }
        timeframeTable.upsertRows(p, false, false);
    }

    /**
     * Adds or replaces the model under key. Registering an existing key such as ORDER_KEY drops
     * the built-in model from the map, but the private field still refers to the old instance, so
     * refreshTables keeps clearing it.
     */
    public void registerTable(Integer key, NotifyingModel table) {
        tableMap.put(key, table);
    }

    /**
     * Casts the stored model to NotifyingModel. An absent key returns null, and a stored model
     * that is not a NotifyingModel throws ClassCastException.
     */
    public NotifyingModel getTable(Integer key) {
        return (NotifyingModel) tableMap.get(key);
    }

    /**
     * Same lookup, cast to VectorTableModel. The key must point at a model of that class, such as
     * the mapping tables seeded above.
     */
    public VectorTableModel getFormTable(Integer key) {
        return (VectorTableModel) tableMap.get(key);
    }

    /**
     * Cast to TableDataStore. Because NotifyingModel extends it, this also returns NotifyingModel
     * entries such as TRADE_SUMMARY_KEY.
     */
    public TableDataStore getRowTable(Integer key) {
        return (TableDataStore) tableMap.get(key);
    }

    /**
     * getPanel, getWindow, getMasterStore, getStore and getLookupStore only forward to the three
     * typed getters, with the same null and cast behaviour.
     */
    public NotifyingModel getPanel(Integer key) {
        return getTable(key);
    }

    public VectorTableModel getWindow(Integer key) {
        return getFormTable(key);
    }

    public VectorTableModel getMasterStore(Integer key) {
        return getFormTable(key);
    }

    public TableDataStore getStore(Integer key) {
        return getRowTable(key);
    }

    public TableDataStore getLookupStore(Integer key) {
        return getRowTable(key);
    }

    /**
     * Hashtable rejects null keys and values, so a null k1 or data throws NullPointerException. A
     * repeated key replaces the earlier string.
     */
    public void putString(String k1, String data) {
        stringMap.put(k1, data);
    }

    /**
     * Returns null for a key that was never stored.
     */
    public String getString(String k1) {
        return (String) stringMap.get(k1);
    }
}
