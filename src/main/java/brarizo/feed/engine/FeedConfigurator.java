/*
 * Builds the in-memory table stores that the rest of the program reads and writes, and hands each
 * one out by an Integer key. The constructor runs initialize, which works in four steps: it sets
 * every store's key columns, binds each store under one of KEY_0 to KEY_53 in a single HashMap,
 * fills the lookup stores with fixed rows, and finally creates a WatchListManager over this
 * instance. The named constants are aliases of the KEY_n values, and several of them share one
 * key. Callers fetch a store through the typed getter that matches its runtime class.
 */
package brarizo.feed.engine;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;

import brarizo.feed.core.WatchListManager;
import brarizo.feed.model.ActionFilterModel;
import brarizo.feed.model.ActionMessage2;
import brarizo.feed.model.AnnouncementColumns;
import brarizo.feed.model.ClientFilterModel;
import brarizo.feed.model.CodeDateFeedSpec;
import brarizo.feed.model.CodeNameColumns;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.DayVenueFeedSpec;
import brarizo.feed.model.DividendTableConfig;
import brarizo.feed.model.EventColumns;
import brarizo.feed.model.FeedColumns;
import brarizo.feed.model.FeedColumns2;
import brarizo.feed.model.FeedColumns3;
import brarizo.feed.model.FeedDisplay;
import brarizo.feed.model.IndexColumns;
import brarizo.feed.model.InfoColumns;
import brarizo.feed.model.MarketRecord;
import brarizo.feed.model.MarketSummary;
import brarizo.feed.model.MessageFactory;
import brarizo.feed.model.NewsColumns;
import brarizo.feed.model.OfferingColumns;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.OrderColumns;
import brarizo.feed.model.PlaceResultFeedSpec;
import brarizo.feed.model.QuoteColumns;
import brarizo.feed.model.RightsIssueColumns;
import brarizo.feed.model.ResultTableConfig;
import brarizo.feed.model.ReverseSplitColumns;
import brarizo.feed.model.SignalColumns;
import brarizo.feed.model.SplitFeedSpec;
import brarizo.feed.model.StockListColumns;
import brarizo.feed.model.SupportResistanceColumns;
import brarizo.feed.model.TableColumnConfig;
import brarizo.feed.model.TableLayout;
import brarizo.feed.model.TradeColumns;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.model.WarrantFeedSpec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class FeedConfigurator 
{
	/**
	 * Each KEY_n holds the value n. HashMap compares keys with equals, so any Integer of the same
	 * value finds the same binding, not only these instances. KEY_4 holds only the market summary's
	 * foreign and domestic totals.
	 */
	public static final Integer KEY_0=new Integer(0);
	public static final Integer KEY_1=new Integer(1);
	public static final Integer KEY_2=new Integer(2);
	public static final Integer KEY_3=new Integer(3);
	public static final Integer KEY_4=new Integer(4);
	public static final Integer KEY_5=new Integer(5);
	public static final Integer KEY_6=new Integer(6);
	public static final Integer KEY_7=new Integer(7);
	public static final Integer KEY_8=new Integer(8);
	public static final Integer KEY_9=new Integer(9);
	public static final Integer KEY_10=new Integer(10);
	public static final Integer KEY_11=new Integer(11);
	public static final Integer KEY_12=new Integer(12);
	public static final Integer KEY_13=new Integer(13);
	public static final Integer KEY_14=new Integer(14);
	public static final Integer KEY_15=new Integer(15);
	public static final Integer KEY_16=new Integer(16);
	public static final Integer KEY_17=new Integer(17);
	public static final Integer KEY_18=new Integer(18);
	public static final Integer KEY_19=new Integer(19);
	
	public static final Integer KEY_20=new Integer(20);
	public static final Integer KEY_21=new Integer(21);
	public static final Integer KEY_22=new Integer(22);
	public static final Integer KEY_23=new Integer(23);
	public static final Integer KEY_24=new Integer(24);
	public static final Integer KEY_25=new Integer(25);
	public static final Integer KEY_26=new Integer(26);
	public static final Integer KEY_27=new Integer(27);
	public static final Integer KEY_28=new Integer(28);
	public static final Integer KEY_29=new Integer(29);
	public static final Integer KEY_30=new Integer(30);
	public static final Integer KEY_31=new Integer(31);
	public static final Integer KEY_32=new Integer(32);
	public static final Integer KEY_33=new Integer(33);
	public static final Integer KEY_34=new Integer(34);
	public static final Integer KEY_35=new Integer(35);
	public static final Integer KEY_36=new Integer(36);
	public static final Integer KEY_37=new Integer(37);
	public static final Integer KEY_38=new Integer(38);
	public static final Integer KEY_39=new Integer(39);
	
	public static final Integer KEY_40=new Integer(40);
	public static final Integer KEY_41=new Integer(41);
	public static final Integer KEY_42=new Integer(42);
	public static final Integer KEY_43=new Integer(43);
	public static final Integer KEY_44=new Integer(44);
	public static final Integer KEY_45=new Integer(45);
	public static final Integer KEY_46=new Integer(46);
	public static final Integer KEY_47=new Integer(47);
	public static final Integer KEY_48=new Integer(48);
	public static final Integer KEY_49=new Integer(49);
	public static final Integer KEY_50=new Integer(50);
	public static final Integer KEY_51=new Integer(51);
	public static final Integer KEY_52=new Integer(52);
	/**
	 * KEY_53 is the highest key. After initialize, every value from 0 to 53 has a binding, so any
	 * other Integer finds no entry in the map, and each getter passes that null back.
	 */
	public static final Integer KEY_53=new Integer(53);
	
	/** the stores the parsers fill, by what they hold */
	public static final Integer STOCK_MODEL=KEY_6;
	/**
	 * BOARD_MODEL resolves to subsetModel, which is built as a plain TableDataStore. Only
	 * getRowModel can return it; getModel would throw ClassCastException, because the object is
	 * not a NotifyingModel.
	 */
	public static final Integer BOARD_MODEL=KEY_7;
	/**
	 * Resolves to stockCodeModel, which loadStockCodes fills with one row per key of
	 * FeedColumns.codeLabels. Like BOARD_MODEL, it must be read through getRowModel.
	 */
	public static final Integer MARKET_SUMMARY_MODEL=KEY_9;
	/**
	 * Resolves to boardModel, a NotifyingModel keyed on column 3 that starts with no rows.
	 */
	public static final Integer QUEUE_RECORDS=KEY_12;
	/**
	 * PRICE_MODEL, TRADE_SUMMARY and TRADE_DATA all equal KEY_14, so writers and readers under
	 * these names share the one store, dataModel.
	 */
	public static final Integer PRICE_MODEL=KEY_14;
	public static final Integer STOCK_IPO=KEY_27;
	/**
	 * RECEIVER_QUEUE and QUEUE_ORDER_TABLE are both KEY_28 (orderModel). MARKET_ORDER_QUEUE, by
	 * contrast, is KEY_31 (orderModel2): a second store with the same headers and the same key
	 * column.
	 */
	public static final Integer RECEIVER_QUEUE=KEY_28;
	public static final Integer MARKET_ORDER_QUEUE=KEY_31;
	/**
	 * Resolves to summaryRows, which is already filled with the 21 layout rows from
	 * loadSummaryRows when the constructor returns. It is a plain TableDataStore, so it must be
	 * read with getRowModel.
	 */
	public static final Integer MARKET_SUMMARY=KEY_46;
	/**
	 * Also used directly as the binding key in initialize, so changing this alias moves
	 * summaryTotals to a different key.
	 */
	public static final Integer SUMMARY_TOTALS=KEY_4;
	/** the stores the screens read, by what they hold */
	public static final Integer ORDER_BOOK=KEY_3, ORDER_BOOK_KEY=KEY_3, ORDER_BOOK_DATA=KEY_3, QUOTE_KEY=KEY_3,
			BIDOFFER_KEY=KEY_3;
	/**
	 * All six names equal KEY_6, the same key as STOCK_MODEL, so they reach quoteModel, which is
	 * keyed on column 3.
	 */
	public static final Integer STOCK=KEY_6, STOCK_DATA=KEY_6, STOCK_KEY=KEY_6, STOCKLIST=KEY_6, STOCK_TABLE=KEY_6,
			STOCK_LOOKUP=KEY_6;
	public static final Integer BROKER=KEY_7;
	public static final Integer STOCK_SUMMARY=KEY_8, STOCK_SUMMARY_KEY=KEY_8, STOCK_SUMMARY_DATA=KEY_8,
			SUMMARY_KEY=KEY_8;
	public static final Integer INDICES=KEY_11;
	public static final Integer TRADE_SUMMARY=KEY_14, TRADE_DATA=KEY_14;
	public static final Integer TRADE=KEY_15;
	public static final Integer TOP_BROKER=KEY_17;
	/**
	 * Resolves to foreignModel, which loadMarketOrigins fills with three rows: All, Domestic and
	 * Foreign.
	 */
	public static final Integer INVESTOR=KEY_21, INVESTOR_TYPE=KEY_21;
	public static final Integer NEWS=KEY_22;
	/**
	 * Both names reach indexModel, which uses QuoteColumns headers and is keyed on column 3.
	 */
	public static final Integer CURRENCIES=KEY_23, CURRENCY=KEY_23;
	public static final Integer WORLD_INDICES=KEY_24, GLOBAL_INDICES=KEY_24;
	public static final Integer IPO=KEY_27;
	/** the corporate action rows (RecordRow, MessageFactory layout), keyed on action, stock and cum date */
	public static final Integer CORP_ACTIONS=KEY_13;
	public static final Integer QUEUE_ORDER_TABLE=KEY_28;
	/**
	 * SECTOR, STOCK_CARD_FILTER and BOARD_FILTER all equal KEY_32, bound to sectorSymbols. That
	 * store is a VectorTableModel, so getFilterModel is the getter that fits it.
	 */
	public static final Integer SECTOR=KEY_32, STOCK_CARD_FILTER=KEY_32;
	/**
	 * Resolves to defaultFilter, the last store bound in initialize. It has no key columns set.
	 */
	public static final Integer THEME=KEY_44, THEMES=KEY_44;
	public static final Integer ARO_SIGNAL=KEY_47;
	/**
	 * Resolves to serverModel: MappingTableSupport headers, keyed on column 0, no rows at start.
	 */
	public static final Integer WATCHLIST_GROUP=KEY_49;
	/**
	 * Resolves to serverEntries, which loadDefaultServers fills with a DEFAULT row and an empty
	 * CUSTOM row.
	 */
	public static final Integer CONNECTION=KEY_50, CONNECTION_SETTING=KEY_50;
	/**
	 * BOARD and BOARD_DATA are KEY_0, bound to marketTypes, which holds the All/RG/TN/NG rows.
	 * INSTRUMENT and INSTRUMENT_TYPE are KEY_53, bound to boardCodes, which holds the board type
	 * rows.
	 */
	public static final Integer BOARD=KEY_0, BOARD_DATA=KEY_0, BOARD_FILTER=KEY_32, INSTRUMENT=KEY_53,
			INSTRUMENT_TYPE=KEY_53;
	/** the stock-info, locked-trade and investor parsers are not registered; KEY_4 is the summary totals' store */
	public static final Integer STOCK_INFO_MODEL=KEY_4;
	public static final Integer LOCKED_TRADE_MODEL=KEY_4;
	public static final Integer TRADE_INVESTOR_MODEL=KEY_4;
	
	/**
	 * Created as the final step of initialize, after every binding exists, so the manager can look
	 * up any key from 0 to 53 as soon as it is built. setController can replace it later.
	 */
	private WatchListManager controller;
	
	/**
	 * Bound under KEY_44 only after all loaders have run. Unlike the other MappingTableSupport
	 * stores, it has no key columns.
	 */
	private VectorTableModel defaultFilter=new VectorTableModel(MappingTableSupport.getColumnNames(),false);
	
	/**
	 * These ten NotifyingModels, from here through regularModel, each have their own headers but
	 * all get key columns {2,3}. They are bound in order under KEY_33 to KEY_42, with
	 * orderTypeModel at 35 and boardFilterModel at 34.
	 */
	private NotifyingModel priceFilterModel=new NotifyingModel(ActionFilterModel.getColumnNames(),false);
	private NotifyingModel boardFilterModel=new NotifyingModel(DividendTableConfig.getColumnNames(),false);
	private NotifyingModel orderTypeModel=new NotifyingModel(ResultTableConfig.getColumnNames(),false);
	private NotifyingModel sectorFilterModel=new NotifyingModel(ReverseSplitColumns.getColumnNames(),false);
	private NotifyingModel marketFilterModel=new NotifyingModel(RightsIssueColumns.getColumnNames(),false);
	private NotifyingModel channelModel=new NotifyingModel(DayVenueFeedSpec.getColumnNameVector(),false);
	private NotifyingModel brokerModel=new NotifyingModel(PlaceResultFeedSpec.getColumnNameVector(),false);
	private NotifyingModel summaryRowModel=new NotifyingModel(CodeDateFeedSpec.getColumnNameVector(),false);
	private NotifyingModel marketTypeModel=new NotifyingModel(SplitFeedSpec.getColumnNameVector(),false);
	private NotifyingModel regularModel=new NotifyingModel(WarrantFeedSpec.getColumnNameVector(),false);
	/**
	 * One of six stores built on CodeNameColumns headers (the others are filterModel,
	 * foreignModel, sideFilter, sectorSymbols and boardCodes). Each of them is keyed on column 0.
	 */
	private NotifyingModel marketTypes=new NotifyingModel(CodeNameColumns.getHeaders(),false);
	private NotifyingModel stockViewModel=new NotifyingModel(SignalColumns.getHeaders(),false);
	private NotifyingModel clientFilterModel=new NotifyingModel(SupportResistanceColumns.getHeaders(),false);
	private NotifyingModel filterModel=new NotifyingModel(CodeNameColumns.getHeaders(),false);
	/**
	 * Keyed on three columns {0,1,2} and bound under KEY_2; it starts empty.
	 */
	private NotifyingModel sideModel=new NotifyingModel(ClientFilterModel.getColumnNames(),false);
	/**
	 * Declared as TableDataStore but built as a NotifyingModel, so getModel and getRowModel both
	 * return it under KEY_3.
	 */
	private TableDataStore tableRows=new NotifyingModel(OrderBookColumns.getBidHeaders(),false);
	/**
	 * Shares TradeColumns2 headers with stockInfoTable, but gets no key columns. It is bound under
	 * KEY_5, while stockInfoTable (keyed on column 2) is KEY_15, the TRADE alias.
	 */
	private NotifyingModel stockInfo=new NotifyingModel(TradeColumns2.headerNames(),false);
	private NotifyingModel quoteModel=new NotifyingModel(StockListColumns.getHeaderVector(),false);
	/**
	 * Built as a plain TableDataStore rather than a NotifyingModel, so getModel cannot return it.
	 */
	private TableDataStore subsetModel=new TableDataStore(FeedColumns3.getColumnNames(),false);
	private TableDataStore listModelTab=new NotifyingModel(ColumnNames.getHeaders(),false);
	private TableDataStore stockCodeModel=new TableDataStore(FeedColumns.getHeaderList(),false);
	private TableDataStore indexListModel=new TableDataStore(InfoColumns.getHeaderList(),false);
	private TableDataStore rowModel=new NotifyingModel(IndexColumns.getHeaders(),false);
	private TableDataStore summaryRows=new TableDataStore(TableLayout.headerVector(),false);
	private NotifyingModel boardModel=new NotifyingModel(FeedColumns2.createHeaderVector(),false);
	private NotifyingModel summaryModel=new NotifyingModel(MessageFactory.getColumnNames(),false);
	private TableDataStore dataModel=new NotifyingModel(TableColumnConfig.columnHeaderList(),false);
	private TableDataStore stockInfoTable=new NotifyingModel(TradeColumns2.headerNames(),false);
	/**
	 * This store, the five priceTables and summaryTotals all use ColumnNames2 headers and differ
	 * only in key columns: priceModel {5,3,4,6}, priceTable1 {5}, priceTable2 {5,3}, priceTable3
	 * {3,5}, priceTable4 {3,6}, priceTable5 {6}, summaryTotals {6}. priceTable4, priceTable5 and
	 * summaryTotals are plain TableDataStores.
	 */
	private NotifyingModel priceModel=new NotifyingModel(ColumnNames2.getColumnNames(),false);
	private TableDataStore priceTable1=new NotifyingModel(ColumnNames2.getColumnNames(),false);
	private TableDataStore priceTable2=new NotifyingModel(ColumnNames2.getColumnNames(),false);
	private TableDataStore priceTable3=new NotifyingModel(ColumnNames2.getColumnNames(),false);
	private TableDataStore priceTable4=new TableDataStore(ColumnNames2.getColumnNames(),false);
	private TableDataStore priceTable5=new TableDataStore(ColumnNames2.getColumnNames(),false);
	/**
	 * Bound under SUMMARY_TOTALS (KEY_4). STOCK_INFO_MODEL, LOCKED_TRADE_MODEL and
	 * TRADE_INVESTOR_MODEL also name this store.
	 */
	private TableDataStore summaryTotals=new TableDataStore(ColumnNames2.getColumnNames(),false);
	private NotifyingModel foreignModel=new NotifyingModel(CodeNameColumns.getHeaders(),false);
	private NotifyingModel netModel=new NotifyingModel(NewsColumns.getHeaders(),false);
	private NotifyingModel indexModel=new NotifyingModel(QuoteColumns.getColumnNames(),false);
	private NotifyingModel tradeModel=new NotifyingModel(TradeColumns.getHeaders(),false);
	private NotifyingModel rowModel2=new NotifyingModel(EventColumns.headerNames(),false);
	private NotifyingModel historyModel=new NotifyingModel(OfferingColumns.getHeaders(),false);
	private NotifyingModel sideFilter=new NotifyingModel(CodeNameColumns.getHeaders(),false);
	/**
	 * Both stores share OrderColumns headers and key column 6. orderModel is KEY_28 and
	 * orderModel2 is KEY_31, so rows written to one never appear in the other.
	 */
	private NotifyingModel orderModel=new NotifyingModel(OrderColumns.createHeaderVector(),false);
	private NotifyingModel orderModel2=new NotifyingModel(OrderColumns.createHeaderVector(),false);
	
	/**
	 * VectorTableModels keyed on column 0. sectorSymbols is filled by loadIndexSectors (KEY_32),
	 * boardCodes by loadBoardTypes (KEY_53).
	 */
	private VectorTableModel sectorSymbols=new VectorTableModel(CodeNameColumns.getHeaders(),false);
	private VectorTableModel boardCodes=new VectorTableModel(CodeNameColumns.getHeaders(),false);
	private NotifyingModel chartModel=new NotifyingModel(FeedDisplay.getColumnNames(),false);
	private VectorTableModel stockItems=new VectorTableModel(StockListColumns.getHeaderVector(),false);
	private NotifyingModel serverModel=new NotifyingModel(MappingTableSupport.getColumnNames(),false);
	/**
	 * The one binding that is not a table model. It sits under KEY_30 and only getTable casts to
	 * its type.
	 */
	private Hashtable serverMap=new Hashtable();
	private NotifyingModel serverEntries=new NotifyingModel(MappingTableSupport.getColumnNames(),false);
	private VectorTableModel yearItems=new VectorTableModel(MappingTableSupport.getColumnNames(),false);
	/**
	 * Keyed on column 0 via copyKeyColumns and bound under KEY_52; it starts empty.
	 */
	private TableDataStore columnModel=new TableDataStore(AnnouncementColumns.createHeaderVector(),false);
	
	
	/**
	 * Initial capacity 25 with load factor 5: HashMap grows only when its entries exceed five
	 * times its bucket count, so the 54 bindings added in initialize stay well below that limit.
	 */
	private HashMap bindings=new HashMap(25,5);
	
	/**
	 * The constructor does no work beyond initialize, so each new instance gets fresh, separate
	 * stores and its own WatchListManager.
	 */
	public FeedConfigurator() {
		initialize();
	}
	
	/**
	 * The order of the steps matters. Key columns are set before any row is loaded, the lookup
	 * stores are filled before KEY_44 is bound, and the controller is made last, once every key
	 * from 0 to 53 is bound.
	 */
	private void initialize() {
		
		// Stores declared as TableDataStore take their key columns through copyKeyColumns; those
		// declared as NotifyingModel or VectorTableModel use setKeyColumns.
		columnModel.copyKeyColumns(new int[]{0});
		priceFilterModel.setKeyColumns(new int[]{2,3});
		boardFilterModel.setKeyColumns(new int[]{2,3});
		orderTypeModel.setKeyColumns(new int[]{2,3});
		sectorFilterModel.setKeyColumns(new int[]{2,3});
		marketFilterModel.setKeyColumns(new int[]{2,3});
		channelModel.setKeyColumns(new int[]{2,3});
		brokerModel.setKeyColumns(new int[]{2,3});
		summaryRowModel.setKeyColumns(new int[]{2,3});
		marketTypeModel.setKeyColumns(new int[]{2,3});
		regularModel.setKeyColumns(new int[]{2,3});
		
		serverModel.setKeyColumns(new int[]{0});
		chartModel.setKeyColumns(new int[]{3,4,5});
		
		clientFilterModel.setKeyColumns(new int[]{0,1,3});
		stockInfoTable.copyKeyColumns(new int[]{2});
		sectorSymbols.setKeyColumns(new int[]{0});
		boardCodes.setKeyColumns(new int[]{0});
		marketTypes.setKeyColumns(new int[]{0});
		foreignModel.setKeyColumns(new int[]{0});
		filterModel.setKeyColumns(new int[]{0});
		sideModel.setKeyColumns(new int[]{0,1,2});
		tableRows.copyKeyColumns(new int[]{0,1,2,3});
		quoteModel.setKeyColumns(new int[]{3});
		stockItems.setKeyColumns(new int[]{3});
		subsetModel.copyKeyColumns(new int[]{3});
		listModelTab.copyKeyColumns(new int[]{3,4});
		stockCodeModel.copyKeyColumns(new int[]{0});
		indexListModel.copyKeyColumns(new int[]{0});
		rowModel.copyKeyColumns(new int[]{3});
		boardModel.setKeyColumns(new int[]{3});
		summaryModel.setKeyColumns(new int[]{3,4,8});
		sideFilter.setKeyColumns(new int[]{0});
		orderModel.setKeyColumns(new int[]{6});
		orderModel2.setKeyColumns(new int[]{6});
		dataModel.copyKeyColumns(new int[]{3,4,5});
		priceModel.setKeyColumns(new int[]{5,3,4,6});
		priceTable1.copyKeyColumns(new int[]{5});
		priceTable2.copyKeyColumns(new int[]{5,3});
		priceTable3.copyKeyColumns(new int[]{3,5});
		priceTable4.copyKeyColumns(new int[]{3,6});
		priceTable5.copyKeyColumns(new int[]{6});
		summaryTotals.copyKeyColumns(new int[]{6});
		netModel.setKeyColumns(new int[]{3,4});
		indexModel.setKeyColumns(new int[]{3});
		tradeModel.setKeyColumns(new int[]{3});
		historyModel.setKeyColumns(new int[]{3});
		rowModel2.setKeyColumns(new int[]{3,4});
		
		// summaryRows is keyed on column 17 alone. Each of the 21 seeded rows carries a distinct
		// row id in its type field, from TITLE and R1 through R14 and RSPACE1 to RSPACE4.
		summaryRows.copyKeyColumns(new int[]{17});
		serverEntries.setKeyColumns(new int[]{0});
		yearItems.setKeyColumns(new int[]{0});
		stockViewModel.setKeyColumns(new int[]{0});
		
		// Each store gets exactly one key. Binding a second store under a used key would replace
		// the first in the map, and getters would no longer reach the replaced one.
		bindings.put(KEY_33,priceFilterModel);
		bindings.put(KEY_35,orderTypeModel);
		bindings.put(KEY_34,boardFilterModel);
		bindings.put(KEY_36,sectorFilterModel);
		bindings.put(KEY_37,marketFilterModel);
		bindings.put(KEY_38,channelModel);
		bindings.put(KEY_39,brokerModel);
		bindings.put(KEY_40,summaryRowModel);
		bindings.put(KEY_41,marketTypeModel);
		bindings.put(KEY_42,regularModel);
		bindings.put(KEY_0,marketTypes);
		bindings.put(KEY_21,foreignModel);
		
		bindings.put(KEY_1,filterModel);
		bindings.put(KEY_2,sideModel);
		bindings.put(KEY_3,tableRows);
		bindings.put(KEY_5,stockInfo);
		bindings.put(KEY_6,quoteModel);
		bindings.put(KEY_7,subsetModel);
		bindings.put(KEY_8,listModelTab);
		bindings.put(KEY_9,stockCodeModel);
		bindings.put(KEY_10,indexListModel);
		bindings.put(KEY_11,rowModel);
		bindings.put(KEY_12,boardModel);
		bindings.put(KEY_13,summaryModel);
		bindings.put(KEY_14,dataModel);
		bindings.put(KEY_15,stockInfoTable);
		bindings.put(KEY_16,priceModel);
		bindings.put(KEY_17,priceTable1);
		bindings.put(KEY_18, priceTable2); 
		// priceTable3 sits at KEY_25, out of sequence with priceTable2 at KEY_18 and priceTable4
		// at KEY_19.
		bindings.put(KEY_25, priceTable3);
		bindings.put(KEY_19, priceTable4);
		bindings.put(KEY_20, priceTable5);
		bindings.put(SUMMARY_TOTALS, summaryTotals);
		bindings.put(KEY_22,netModel);
		bindings.put(KEY_23,indexModel);
		bindings.put(KEY_24,tradeModel);
		bindings.put(KEY_26,rowModel2);
		bindings.put(KEY_27,historyModel);
		bindings.put(KEY_29,sideFilter);
		bindings.put(KEY_28,orderModel);
		// serverMap is bound here as an empty Hashtable; this file puts no entries into it.
		bindings.put(KEY_30,serverMap);
		bindings.put(KEY_31,orderModel2);
		bindings.put(KEY_32,sectorSymbols);
		bindings.put(KEY_43,chartModel);
		bindings.put(KEY_45,stockItems);
		bindings.put(KEY_46,summaryRows);
		bindings.put(KEY_47, stockViewModel);
		bindings.put(KEY_48, clientFilterModel);
		bindings.put(KEY_49, serverModel);
		bindings.put(KEY_50,serverEntries);
		bindings.put(KEY_51,yearItems);
		bindings.put(KEY_52,columnModel);
		bindings.put(KEY_53, boardCodes);
	
		// Each loader writes into a store that is already bound, so the rows are visible through
		// the getters straight away.
		loadMarketTypes();
		loadMarketOrigins();
		loadStockCodes();
		loadSides();
		loadIndexSectors();
		loadSummaryRows();
		loadDefaultServers();
		loadYearItems();
		loadBoardTypes();
		// defaultFilter is empty; binding it here, after the loaders, still completes the 0–53
		// range before the controller is built.
		bindings.put(KEY_44,defaultFilter);
		
		// Passing this hands the manager the finished bindings. A manager built earlier would have
		// found the stores unbound or not yet filled.
		controller=new WatchListManager(this);
	}
	
	/**
	 * Parses one fixed pipe-delimited record into a TradeRecord2, turns it into a row with
	 * StockListColumns.createRows, and upserts it into stockItems (KEY_45), which is keyed on
	 * column 3.
	 */
	private void loadSampleStock() {
		TradeRecord2 tr=new TradeRecord2("IDX|3|0|AALI|Astra Agro Lestari Tbk PT              fhdfgd gfdgfdgf dgfdgfdgfdgfdgfd|0|SL|ORDI|0|1000|1000|500|500|--R--|00|0");
		Vector v=new Vector();
		v.addElement(StockListColumns.createRows(tr));
		stockItems.upsertRows(v,false,false);
	}
	
	/**
	 * Adds ten rows to yearItems, from the current year back nine years. If the clock reads year
	 * Y, the rows are Y, Y-1, … Y-9, and each row's code, name and mapping are all that year's
	 * digits.
	 */
	private void loadYearItems() {
		// Formats today with the pattern "yyyy" and parses the result, giving the four-digit year
		// as an int.
		int d=Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
		for(int i=0;i<10;i++) {
			// k takes the same value as d, and d is decremented only after the row is built, so
			// the first row holds the current year itself.
			int k=new Integer(d);
			MappingRow row=new MappingRow();
			row.setCode(""+k);
			row.setName(""+k);
			row.setMapping(""+k);
			d--;
			Vector v=new Vector();
			v.addElement(StockListColumns.createRows(row));
			yearItems.upsertRows(v, false, false);
		}
	}
	
	/**
	 * Lays out a fixed three-block grid of 21 rows, each upserted on its own row id: the market
	 * rows R1–R5, the warrant/right rows R6–R10, and the foreign/domestic rows R11–R14, with TITLE
	 * and RSPACE rows between the blocks. Counters start at "0" and unused cells are empty.
	 */
	private void loadSummaryRows() {
		// Header row: the three market labels fill the three header slots, and every value is
		// empty, so no counter shows on it.
		summaryRows.upsertRow(createSummaryRow("TITLE","Ordinary","Pre-Opening","Mutual Fund (ETF)","","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R1","RG","RG","RG","0","0","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("R2","TN","TN","TN","0","0","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("R3","NG","NG","NG","0","0","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("R4","Non RG Total","Non RG Total","Non RG Total","0","0","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("R5","Total","Total","Total","0","0","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("RSPACE1","","","","","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("TITLE2","Warrant","Right","","","",""),false,false);
		// The second block uses only two columns. The third header and value3 are empty, so its
		// last value, volume and freq stay blank.
		summaryRows.upsertRow(createSummaryRow("R6","RG","RG","","0","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R7","TN","TN","","0","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R8","NG","NG","","0","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R9","Non RG Total","Non RG Total","","0","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R10","Total","Total","","0","",""),false,false);
		// Puts "Grand Total" in the third header slot and seeds only the last value triple with
		// "0".
		summaryRows.upsertRow(createSummaryRow("RSPACE2","","","Grand Total","","","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("RSPACE3","","","","","",""),false,false);
		// From here on, the slots hold buy, sell and net labels. R12, R13 and R14 leave the third
		// triple empty, and R14 has a counter only in the second slot.
		summaryRows.upsertRow(createSummaryRow("TITLE3","Buy Foreign","Sell Foreign","Net Foreign","","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R11","F Buy","F Sell","","0","0","0"),false,false);
		summaryRows.upsertRow(createSummaryRow("R12","D Buy","D Sell","","0","0",""),false,false);
		summaryRows.upsertRow(createSummaryRow("RSPACE4","","","","","",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R13","Net Buy","Net Sell","","0","0",""),false,false);
		summaryRows.upsertRow(createSummaryRow("R14","","Net Own","","","0",""),false,false);
	}
	
	/**
	 * Maps one row id and three header/value pairs onto a MarketRecord. Each value string is
	 * written to value, volume and freq alike, so "0" shows zero in all three, and "" leaves all
	 * three empty.
	 */
	public MarketRecord createSummaryRow(String rowId,String header1,String header2,String header3,String value1,String value2,String value3) {
		MarketRecord mc=new MarketRecord();
		mc.setType(rowId);
		mc.setMarket(header1);
		mc.setValue(value1);
		mc.setVolume(value1);
		mc.setFreq(value1);
		
		// header2 and value2 fill the Alt fields, header3 and value3 fill the Last fields.
		mc.setMarketAlt(header2);
		mc.setMarketLast(header3);
		mc.setValueAlt(value2);
		mc.setVolumeAlt(value2);
		mc.setFreqAlt(value2);
		mc.setValueLast(value3);
		mc.setVolumeLast(value3);
		mc.setFreqLast(value3);
		return mc;
	}
	
	/**
	 * Builds twelve ActionMessage2 rows from two parallel arrays. Index i pairs types[i] as the
	 * action type with codes[i] as the value, so "1" goes with "Agriculture". The rows are
	 * upserted into sectorSymbols.
	 */
	protected void loadSectors() {
		String[] types={"All","SL","1","2","3","4","5","6","7","8","9","LQ45"};
		String[] codes={"ALL","ISSI","Agriculture","Mining","BASIC-IND","MISC-IND","Consumer","Property","Infrastructure","Finance","Trade","LQ45"};
		// The loop runs to codes.length, so types must have at least as many entries as codes, or
		// types[i] throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<codes.length;i++) {
			ActionMessage2 am=new ActionMessage2();
			am.setActiontype(types[i]);
			am.setValue(codes[i]);
			Vector v=new Vector();
			v.addElement(CodeNameColumns.createRows(am));
			sectorSymbols.upsertRows(v,false,false);
		}
		
	}
	
	/**
	 * Fills sectorSymbols (SECTOR, KEY_32) with fourteen pairs, such as "0001" with "IDX Energy".
	 * initialize calls it to seed the sector list. Each pair becomes one row upserted on column 0.
	 */
	protected void loadIndexSectors() {
		String[] types={"All","SL","0001","0002","0003","0004","0005","0006","0007","0008","0009","0010","0011","LQ45"};
		String[] codes={"ALL","ISSI","IDX Energy","IDX Basic","IDX Industry","IDX Consumer Non-Cyclicals","IDX Consumer Cyclicals","IDX Health","IDX Finance","IDX Property","IDX Techno","IDX Infrastructure","IDX Transportasi","LQ45"};
		for(int i=0;i<codes.length;i++) {
			ActionMessage2 am=new ActionMessage2();
			am.setActiontype(types[i]);
			am.setValue(codes[i]);
			Vector v=new Vector();
			v.addElement(CodeNameColumns.createRows(am));
			sectorSymbols.upsertRows(v,false,false);
		}
	}
	
	/**
	 * Fills boardCodes (KEY_53) with twelve pairs from parallel arrays, such as "ORDI" with
	 * "(ORDI) Reguler", one row per upsert. The two arrays must stay the same length.
	 */
	protected void loadBoardTypes() {
		String[] types={"All","ORDI","ORDI_PREOPEN","MUTI","RGHI","WARI","S_WARI","ACCEL","WATCHLIST","WATCH_CALL","WARI_CALL","RGHI_CALL"};
		String[] codes={"ALL","(ORDI) Reguler","(ORDI_PREOPEN) Pre-Opening","(MUTI)","(RGHI) Right","(WARI) Warrant","(S_WARI) Structured Warrant","(ACCEL) Akselerasi","(WATCHLIST) Watchlist","(WATCH_CALL) Watchlist Call","(WARI_CALL) Warrant Call","(RGHI_CALL) Right Call"};
		for(int i=0;i<codes.length;i++) {
			ActionMessage2 am=new ActionMessage2();
			am.setActiontype(types[i]);
			am.setValue(codes[i]);
			Vector v=new Vector();
			v.addElement(CodeNameColumns.createRows(am));
			boardCodes.upsertRows(v,false,false);
		}
		
	}
	
	/**
	 * Upserts seven fixed server rows into serverEntries. Each row's name and mapping hold two
	 * host:port strings, in the same shape as the DEFAULT row.
	 */
	private void loadServerList() {
		MappingRow mr=new MappingRow();
		mr.setCode("LIVE  ");
		mr.setName("app01.broker.example:5555");
		mr.setMapping("app02.broker.example:7899");
		serverEntries.upsertRow(mr,false,false);
		
		mr=new MappingRow();
		mr.setCode("LIVE2  ");
		mr.setName("app03.broker.example:5555");
		mr.setMapping("app04.broker.example:7899");
		serverEntries.upsertRow(mr,false,false);
		
		mr=new MappingRow();mr.setCode("MOBILE  ");mr.setName("mobile02.broker.example:5555");mr.setMapping("mobile01.broker.example:7899");serverEntries.upsertRow(mr,false,false);
		mr=new MappingRow();mr.setCode("DEV  ");mr.setName("demo.broker.example:5555");mr.setMapping("demo.broker.example:7899");serverEntries.upsertRow(mr,false,false);
		mr=new MappingRow();mr.setCode("LOCAL  ");mr.setName("10.1.10.155:5555");		mr.setMapping("10.1.10.155:7899");		serverEntries.upsertRow(mr,false,false);
		mr=new MappingRow();mr.setCode("DRC  ");mr.setName("drfeed01.broker.example:5555");mr.setMapping("drapp01.broker.example:7899");serverEntries.upsertRow(mr,false,false);
		mr=new MappingRow();mr.setCode("DRC Protbar  ");mr.setName("drgwfeed.broker.example:5555");mr.setMapping("drgwtrade.broker.example:7899");serverEntries.upsertRow(mr,false,false);
	}
	
	/**
	 * Seeds serverEntries, which is keyed on column 0, with two rows: DEFAULT, whose endpoints
	 * come from system properties or fixed fallbacks, and CUSTOM.
	 */
	private void loadDefaultServers() {
		MappingRow mr=new MappingRow();
		// -Dbrarizo.feed.server and -Dbrarizo.trading.server (host:port) point DEFAULT at other servers
		mr.setCode("DEFAULT  ");mr.setName(System.getProperty("brarizo.feed.server", "203.0.113.10:5555"));
		mr.setMapping(System.getProperty("brarizo.trading.server", "203.0.113.10:7899"));
		serverEntries.upsertRow(mr,false,false);
		
		// CUSTOM starts with empty endpoints, so reading it yields "" for both the name and the
		// mapping.
		mr=new MappingRow();
		mr.setCode("CUSTOM   ");mr.setName("");mr.setMapping("");
		serverEntries.upsertRow(mr,false,false);
	}
	
	/**
	 * Builds four ActionMessage2 rows: All/ALL, Regular/RG, Cash Market/TN and Negotiated/NG.
	 */
	protected void loadMarketTypes() {
		
		Vector v=new Vector(5);
		ActionMessage2 m=new ActionMessage2();
		m.setActiontype("All");
		m.setValue("ALL");
		v.addElement(m);
		
		m=new ActionMessage2();
		m.setActiontype("Regular");
		m.setValue("RG");
		v.addElement(m);
		
		m=new ActionMessage2();
		m.setActiontype("Cash Market");
		m.setValue("TN");
		v.addElement(m);
		
		m=new ActionMessage2();
		m.setActiontype("Negotiated");
		m.setValue("NG");
		v.addElement(m);
		
		// Inserts the raw messages in one call with insertRows, rather than the upsert-by-row path
		// the other loaders use.
		marketTypes.insertRows(v);
	}
	
	/**
	 * Seeds sideFilter (KEY_29) with two rows, Bid/BID and Offer/OFFER, in that order.
	 */
	protected void loadSides() {
		Vector v=new Vector(5);
		ActionMessage2 m=new ActionMessage2();
		m.setActiontype("Bid");
		m.setValue("BID");
		v.addElement(m);
		
		m=new ActionMessage2();
		m.setActiontype("Offer");
		m.setValue("OFFER");
		v.addElement(m);
		
		sideFilter.insertRows(v);
	}
	
	/**
	 * Seeds foreignModel (KEY_21, the INVESTOR alias) with three origins: All/ALL, Domestic/D and
	 * Foreign/F.
	 */
	protected void loadMarketOrigins() {
		Vector v=new Vector(5);
		ActionMessage2 m=new ActionMessage2();
		m.setActiontype("All");
		m.setValue("ALL");
		v.addElement(m);
		
		m=new ActionMessage2();
		m.setActiontype("Domestic");
		m.setValue("D");
		v.addElement(m);
		
		m=new ActionMessage2();
		m.setActiontype("Foreign");
		m.setValue("F");
		v.addElement(m);
		
		this.foreignModel.insertRows(v);
	}
	
	/**
	 * Creates one MarketSummary per key of FeedColumns.codeLabels, with only its market field set,
	 * and upserts it into stockCodeModel. The rows follow the key set's iteration order, and an
	 * empty key set leaves the store empty.
	 */
	protected void loadStockCodes() {
		
		Iterator it=FeedColumns.codeLabels.keySet().iterator();
		while(it.hasNext()) {
			MarketSummary m=new MarketSummary();
			// Each key is cast to String, so a key of any other type throws ClassCastException and
			// stops the fill part-way through.
			m.setMarket((String)it.next());
			this.stockCodeModel.upsertRow(m,false,false);
		}
	}
	
	/**
	 * Works only for KEY_30. Any other bound key holds a table model, and the cast fails unless
	 * that class is a Hashtable; an unbound key returns null.
	 */
	public Hashtable getTable(Integer key) {
		return (Hashtable)this.bindings.get(key);
	}
	
	/**
	 * Returns the stores built as NotifyingModel. Keys whose store is a plain TableDataStore or a
	 * VectorTableModel fail the cast.
	 */
	public NotifyingModel getModel(Integer key) {
		return (NotifyingModel)this.bindings.get(key);
	}
	
	/**
	 * Returns the stores built as VectorTableModel: KEY_32, KEY_44, KEY_45, KEY_51 and KEY_53.
	 */
	public VectorTableModel getFilterModel(Integer key) {
		return (VectorTableModel)this.bindings.get(key);
	}
	
	/**
	 * Serves both plain TableDataStore and NotifyingModel instances, because NotifyingModel is
	 * assignable to TableDataStore. This makes it the getter for keys such as KEY_4, KEY_7, KEY_9,
	 * KEY_46 and KEY_52.
	 */
	public TableDataStore getRowModel(Integer key) {
		return (TableDataStore)this.bindings.get(key);
	}

	/**
	 * Returns the manager made at the end of initialize, or whichever one setController installed
	 * last.
	 */
	public WatchListManager getController() {
		return controller;
	}

	/**
	 * Replaces the manager reference only. The stores and their bindings stay the same.
	 */
	public void setController(WatchListManager controller) {
		this.controller = controller;
	}
	
}
