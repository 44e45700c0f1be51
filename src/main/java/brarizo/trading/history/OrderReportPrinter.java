/*
 * Turns lists of Order objects into PDF reports, or into an on-screen report. Each public export
 * asks for a path with the shared save dialog and converts the orders into rows of Hashtables
 * keyed by report field names. It then fills a compiled Jasper template, found next to the Report
 * class, with one of two static parameter maps and writes the PDF to the chosen path. The
 * parameter maps are static, so values put by one call, such as the user name or extra header
 * labels, stay for every later call and every instance. viewOrderReport instead builds a report in
 * code with DynamicJasper, groups it by client and opens it in a viewer.
 */
package brarizo.trading.history;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;
import ar.com.fdvs.dj.domain.builders.GroupBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.GroupLayout;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Page;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;
import ar.com.fdvs.dj.domain.entities.DJGroup;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;
import ar.com.fdvs.dj.util.SortUtils;

import com.brarizo.ux.app.AppContext;

import brarizo.application.BrariZoContext;
import brarizo.report.Report;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderRender;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance holds its own file chooser and the parent component for its dialogs; the report
 * parameter maps and label maps below are static and shared by all instances.
 */
public class OrderReportPrinter {

	/**
	 * Grouping separators, no decimals and two trailing spaces as a suffix, so 1234567.8 formats
	 * as "1,234,568  ".
	 */
	public static NumberFormat amountFormat = new DecimalFormat("#,##0  ");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Parameters for the trade list template; the export methods and fillReport write into it, so
	 * it keeps the last user name and dates between calls.
	 */
	private static java.util.HashMap tradeReportParams = new java.util.HashMap();
	/**
	 * Parameters for the order list template; exportOrderList and toOrderRowsWithTotals add keys
	 * to it that stay for every later order export.
	 */
	private static java.util.HashMap orderReportParams = new HashMap();
	public static HashMap statusLabels = new HashMap();
	public static HashMap sessionLabels = new HashMap();
	public static HashMap bsLabels = new HashMap();
	public static HashMap extraLabels = new HashMap();
	/**
	 * Column settings from the caller, read only by viewOrderReport under the keys "width",
	 * "order" and "header".
	 */
	Hashtable tableSettings;

	static {

		// Keys joined with "|" are stored as whole strings; the map does not split them, so a
		// lookup by a single code such as "O" finds only the "O" entry.
		statusLabels.put("SE", "Sending entry...");
		statusLabels.put("ST", "Sending temp...");
		statusLabels.put("SD", "Sending delete...");
		statusLabels.put("SW", "Sending withdraw...");
		statusLabels.put("SA", "Sending amend...");
		statusLabels.put("SES", "Sending entry (on server)...");
		statusLabels.put("STS", "Sending temp (on server)...");
		statusLabels.put("SDS", "Sending delete (on server)...");
		statusLabels.put("SWS", "Sending withdraw (on server)...");
		statusLabels.put("SAS", "Sending amend (on server)...");
		statusLabels.put("F", "Failed");
		statusLabels.put("O|P", "All Open");
		statusLabels.put("O", "Open");
		statusLabels.put("SE|ST|SD|SW|SA|SES|STS|SDS|SWS|SAS", "All Sending");
		statusLabels.put("E|ET|EW|EA|ED", "All Request");
		statusLabels.put("S", "Split");

		sessionLabels.put("0", "Day");
		sessionLabels.put("S", "Session");

		bsLabels.put("1", "Buy");
		bsLabels.put("2", "Sell");

		// Fixed labels for the trade template; a key put twice keeps its later value, so
		// "P_LBL_SALES" ends as "Sales", not "User".
		tradeReportParams.put(new String("P_TXT_PERUSAHAAN"), new String("Sample Brokerage Co."));
		tradeReportParams.put(new String("P_TXT_JUDUL"), new String("List Of Trade"));
		tradeReportParams.put(new String("P_LBL_TANGGAL"), new String("Trans. Date"));
		// These dates are first set when the class is loaded; each export refreshes
		// P_TXT_TANGGAL and P_TXT_TGLCETAK.
		tradeReportParams.put(new String("P_TXT_TANGGAL"), new java.util.Date());
		tradeReportParams.put(new String("P_LBL_TGLCETAK"), new String("Print Date"));
		tradeReportParams.put(new String("P_TXT_TGLCETAK"), new java.util.Date());
		tradeReportParams.put(new String("P_LBL_OLEH"), new String("By"));
		tradeReportParams.put(new String("P_TXT_OLEH"), new String(""));
		tradeReportParams.put(new String("P_LBL_HALAMAN"), new String("Page"));
		tradeReportParams.put(new String("P_TXT_HALAMAN"), new String("from"));
		tradeReportParams.put("P_LBL_JAM", "T.Time");
		tradeReportParams.put("P_LBL_KODE", "TradeNo.");
		tradeReportParams.put("P_LBL_ANGGOTA1", "Cust.");
		tradeReportParams.put("P_LBL_KODE1", "B/S");
		tradeReportParams.put("P_LBL_KODE2", "Sec.");
		tradeReportParams.put("P_LBL_HARGA", "Price Done");
		tradeReportParams.put("P_LBL_HARGAORDER", "Price Order");
		tradeReportParams.put("P_LBL_JML", "Qty");
		tradeReportParams.put("P_LBL_SALES", "User");
		tradeReportParams.put("P_LBL_KODE3", "Board");
		tradeReportParams.put("P_LBL_LOT", "Lot");
		tradeReportParams.put("P_LBL_VALUE", "Value");
		tradeReportParams.put("P_LBL_KODE4", "Sales");
		tradeReportParams.put("P_LBL_JAM2", "O.Time");
		tradeReportParams.put("P_LBL_EXC", "Exch.No");
		tradeReportParams.put("P_LBL_TRADENO", "Trade No.");
		tradeReportParams.put("P_LBL_BS", "B/S");
		tradeReportParams.put("P_LBL_STOCK", "Sec.");
		tradeReportParams.put("P_LBL_PRICE", "Price");
		tradeReportParams.put("P_LBL_PRICEDONE", "Price Done");
		tradeReportParams.put("P_LBL_NAME", "Name");
		tradeReportParams.put("P_LBL_CUSTNO", "Cust.");
		tradeReportParams.put("P_LBL_QTY", "Qty");
		tradeReportParams.put("P_LBL_AMOUNT", "Amount");
		tradeReportParams.put("P_LBL_USER", "User");
		tradeReportParams.put("P_LBL_SALES", "Sales");
		tradeReportParams.put("P_LBL_BOARD", "Board");
		tradeReportParams.put("P_LBL_EXCHNO", "Exch. No.");
		tradeReportParams.put("P_LBL_OTIME", "O.Time");


		// Same keys as the trade map, but "P_LBL_TRADENO" reads "OrderID" and "P_LBL_USER" reads
		// "EntryBy"; "P_LBL_SALES" again ends as "Sales" because of its second put.
		orderReportParams.put(new String("P_TXT_PERUSAHAAN"), new String("Sample Brokerage Co."));
		orderReportParams.put(new String("P_TXT_JUDUL"), new String("List Of Orders"));
		orderReportParams.put(new String("P_LBL_TANGGAL"), new String("Trans. Date"));
		orderReportParams.put(new String("P_TXT_TANGGAL"), new java.util.Date());
		orderReportParams.put(new String("P_LBL_TGLCETAK"), new String("Print Date"));
		orderReportParams.put(new String("P_TXT_TGLCETAK"), new java.util.Date());
		orderReportParams.put(new String("P_LBL_OLEH"), new String("By"));
		orderReportParams.put(new String("P_TXT_OLEH"), new String(""));
		orderReportParams.put(new String("P_LBL_HALAMAN"), new String("Page"));
		orderReportParams.put(new String("P_TXT_HALAMAN"), new String("from"));
		orderReportParams.put("P_LBL_JAM", "T.Time");
		orderReportParams.put("P_LBL_KODE", "TradeNo.");
		orderReportParams.put("P_LBL_ANGGOTA1", "Cust.");
		orderReportParams.put("P_LBL_KODE1", "B/S");
		orderReportParams.put("P_LBL_KODE2", "Sec.");
		orderReportParams.put("P_LBL_HARGA", "Price Done");
		orderReportParams.put("P_LBL_HARGAORDER", "Price Order");
		orderReportParams.put("P_LBL_JML", "Qty");
		orderReportParams.put("P_LBL_SALES", "User");
		orderReportParams.put("P_LBL_KODE3", "Board");
		orderReportParams.put("P_LBL_LOT", "Lot");
		orderReportParams.put("P_LBL_VALUE", "Value");
		orderReportParams.put("P_LBL_KODE4", "Sales");
		orderReportParams.put("P_LBL_JAM2", "O.Time");
		orderReportParams.put("P_LBL_EXC", "Exch.No");
		orderReportParams.put("P_LBL_TRADENO", "OrderID");
		orderReportParams.put("P_LBL_BS", "B/S");
		orderReportParams.put("P_LBL_STOCK", "Sec.");
		orderReportParams.put("P_LBL_PRICE", "Price");
		orderReportParams.put("P_LBL_NAME", "Name");
		orderReportParams.put("P_LBL_CUSTNO", "Cust.");
		orderReportParams.put("P_LBL_QTY", "Qty");
		orderReportParams.put("P_LBL_AMOUNT", "Amount");
		orderReportParams.put("P_LBL_USER", "EntryBy");
		orderReportParams.put("P_LBL_SALES", "Sales");
		orderReportParams.put("P_LBL_BOARD", "Board");
		orderReportParams.put("P_LBL_EXCHNO", "Exch No.");
		orderReportParams.put("P_LBL_OTIME", "O.Time");
		// The order map also gets M.Time and Status labels, which the trade map does not have.
		orderReportParams.put("P_LBL_MTIME", "M.Time");
		orderReportParams.put("P_LBL_STATUS", "Status");
	}

	private AppContext application;
	Component parent;
	private Logger logger = LoggerFactory.getLogger(getClass());
	protected JFileChooser fileChooser = null;
	protected ExtensionFileFilter pdfFilter = null;

	/**
	 * Builds the save dialog once; it is reused by every export, so later dialogs open in the
	 * folder of the previous one rather than the starting drive root.
	 */
	public OrderReportPrinter(AppContext app, Component parent, Hashtable columnSettings) {
		this.application = app;
		this.tableSettings = columnSettings;
		// Disabling the accept-all filter leaves the PDF filter as the only choice offered in the
		// dialog.
		this.pdfFilter = new ExtensionFileFilter(this);
		this.pdfFilter.addExtension("pdf");
		this.pdfFilter.setDescription(" PDF Format ");
		this.fileChooser = new JFileChooser(new File("C:\\"));
		this.fileChooser.setFileFilter(this.pdfFilter);
		this.fileChooser.setAcceptAllFileFilterUsed(false);

		this.fileChooser.setDialogTitle("Save Order to....");
		this.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);

		// Parent for the save dialog and for any error message shown after a failed export.
		this.parent = parent;

	}


	/**
	 * Cancelling the dialog writes nothing. Any failure after the path is chosen is printed to
	 * stderr and shown to the user in a message.
	 */
	public void exportOrders(Vector orders) {

		String file = "";

		if (this.fileChooser.showSaveDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			String n = this.fileChooser.getSelectedFile().getAbsolutePath();
			// The check is case-sensitive: "orders" becomes "orders.pdf", and "a.PDF" becomes
			// "a.PDF.pdf".
			if (!n.endsWith(".pdf")) {
				n = n + ".pdf";
			}
			try {
				// The application context must be an BrariZoContext whose trading context is a
				// TradingEngine; otherwise the cast fails inside the try.
				TradingEngine trading = (TradingEngine) ( (BrariZoContext) application).getTradingContext();
				// The logged-in user name goes into the report as P_TXT_OLEH; because the map is
				// static, it stays there for later order exports too.
				String oleh = trading.getConnection().getUserName();
				orderReportParams.put(new String("P_TXT_OLEH"), oleh);
				orderReportParams.put(new String("P_LBL_TGLCETAK"), new String("Print Date"));
				// Rows come from toOrderRows, which numbers them from 1 in list order.
				ReportDataSource myData = new ReportDataSource(toOrderRows(orders));
				JasperPrint jp = fillReport("reportOrderListTable.jasper", orderReportParams, myData);
				JasperExportManager.exportReportToPdfFile(jp, n);

			} catch (Exception e) {
				e.printStackTrace();
				TradeUtils.showInfoDialog("error generate pdf " + e.getMessage(), this.parent);
			}
		}
	}


	/**
	 * Takes any List, not only a Vector, and fills the same order template as exportOrders. It
	 * also sets twelve column header parameters before filling; once put, they stay in the shared
	 * map for every later order export.
	 */
	public void exportOrderList(java.util.List orders) {

		String file = "";

		if (this.fileChooser.showSaveDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			String n = this.fileChooser.getSelectedFile().getAbsolutePath();
			if (!n.endsWith(".pdf")) {
				n = n + ".pdf";
			}
			try {
				TradingEngine trading = (TradingEngine) ( (BrariZoContext) application).getTradingContext();
				String oleh = trading.getConnection().getUserName();
				// Each header label maps to itself except "BS", which shows as "B/S".
				orderReportParams.put("NO", "NO");
				orderReportParams.put("TIME", "TIME");
				orderReportParams.put("STOCK", "STOCK");
				orderReportParams.put("ORDERID", "ORDERID");
				orderReportParams.put("BS", "B/S");
				orderReportParams.put("PRICE", "PRICE");
				orderReportParams.put("LOT", "LOT");
				orderReportParams.put("DONE", "DONE");
				orderReportParams.put("VALUE", "VALUE");
				orderReportParams.put("STATUS", "STATUS");
				orderReportParams.put("ACCID", "ACCID");
				orderReportParams.put("BY", "BY");

				ReportDataSource myData = new ReportDataSource(toOrderRows(orders));
				JasperPrint jp = fillReport("reportOrderListTable.jasper", orderReportParams, myData);
				JasperExportManager.exportReportToPdfFile(jp, n);

			} catch (Exception e) {
				e.printStackTrace();
				TradeUtils.showInfoDialog("error generate pdf " + e.getMessage(), this.parent);
			}
		}

	}

	/**
	 * Fills the named template from the Report class's package with fresh transaction and print
	 * dates, and closes the template stream afterwards.
	 */
	private JasperPrint fillReport(String template, HashMap params, ReportDataSource data) throws Exception {
		// Both dates are replaced on every fill, so the report always shows the time of this
		// export rather than the time the class was loaded.
		params.put(new String("P_TXT_TANGGAL"), new java.util.Date());
		params.put(new String("P_TXT_TGLCETAK"), new java.util.Date());
		// The relative name is resolved against the Report class's package; if the template is not
		// there, the stream is null and the finally block skips closing it.
		InputStream in = Report.class.getResourceAsStream(template);
		try {
			return JasperFillManager.fillReport(in, params, data);
		} finally {
			if (in != null)
				in.close();
		}
	}

	/**
	 * Builds one Hashtable per order with display-ready strings, whose F_ keys are the template's
	 * field names. Row numbers, price, lot and done lot are formatted with grouping and no
	 * decimals, time as HH:mm:ss.
	 */
	private Vector toOrderRows(java.util.List orders) {
		Vector rows = new Vector(100);
		// Local formatters are made per call rather than using the static ones.
		NumberFormat format = new DecimalFormat("#,##0");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

		for (int i = 0; i < orders.size(); i++) {
			Order order = (Order) orders.get(i);
			Hashtable row = new Hashtable(12);

			// For board "NG" the lot column is recomputed from the volume: with volume 500 and
			// defaultSize 100 it shows 5. Other boards use the lot as is.
			float volume = order.getLot().floatValue();
			if (order.getBoard().equals("NG"))
				volume = order.getVolume().floatValue() / TradeUtils.defaultSize.intValue(); 

			// A status code with no entry in OrderRender.hashStatus is shown as the raw code.
			String status = (String)OrderRender.hashStatus.get(order.getStatus());
			if (status == null)
				status = order.getStatus();
			
			this.logger.info("order for print " + order.getId() + "#" + order.getStock() + "#" + order.getAccId() + "#" + order.getPrice() + "#" + order.getLot());
			// Numbering follows list position, so the first order gets "1" and the 1000th gets
			// "1,000".
			row.put(new String("F_NO"), format.format(i + 1));
			row.put(new String("F_TIME"), timeFormat.format(order.getUpdateDate()));
			row.put(new String("F_ORDERID"), order.getMarketOrderId());
			row.put(new String("F_STOCK"), order.getStock());
			// Only "1" and "M" map to Buy; any other code, including an unexpected one, prints as
			// Sell.
			row.put(new String("F_BS"), order.getBOS().contentEquals("1")
					|| order.getBOS().contentEquals("M") ? "Buy" : "Sell");
			row.put(new String("F_PRICE"), format.format(order.getPrice()));
			row.put(new String("F_LOT"), format.format(volume));
			row.put(new String("F_DONE"), format.format(order.getDoneLot()));
			// The amount goes in unformatted, so the template controls how it looks.
			row.put(new String("F_VALUE"), order.getAmount());
			row.put(new String("F_STATUSID"), status);
			row.put(new String("F_ACCID"), order.getTradingId());
			row.put(new String("F_BY"), order.getEntryBy());
			
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Builds rows with raw values instead of strings and, as a side effect, writes totals into the
	 * shared order parameters, so it must run before the order template is filled. Status "P"
	 * counts as both pending and matched.
	 */
	private Vector toOrderRowsWithTotals(Vector orders) {
		Vector rows = new Vector(100);
		double totalOrders = 0;
		double totalMatchedOrders = 0;
		double totalMatchedValue = 0;
		double totalPendingOrders = 0;
		double totalPendingValue = 0;
		double totalLot = 0;
		double totalValue = 0;
		for (int i = 0; i < orders.size(); i++) {
			Order order = (Order) orders.elementAt(i);
			Hashtable row = new Hashtable(12);

			float volume = order.getLot().floatValue();
			if (order.getBoard().equals("NG"))
				volume = order.getVolume().floatValue() / TradeUtils.defaultSize.intValue(); 

			this.logger.info("order for print " + order.getId() + "#" + order.getStock() + "#" + order.getAccId() + "#" + order.getPrice() + "#" + order.getLot());
			row.put(new String("F_TANGGAL"), order.getEntryTime());
			row.put(new String("F_TRADENO"), order.getId());
			row.put(new String("F_EXCHNO"), order.getMarketOrderId());
			row.put(new String("F_CUSTNO"), order.getAccId());
			row.put(new String("F_NAME"), order.getClientIDName());
			row.put(new String("F_BUYSELL"), order.getBOS().equals("1") || order.getBOS().equals("M") ? "Buy" : "Sell");
			row.put(new String("F_STOCK"), order.getStock());
			row.put(new String("F_BOARD"), order.getBoard());
			row.put(new String("F_PRICE"), order.getPrice());
			row.put(new String("F_LOT"), volume);
			row.put(new String("F_QTY"), order.getVolume());
			row.put(new String("F_AMOUNT"), order.getAmount());
			row.put(new String("F_STATUS"), order.getStatus());
			row.put(new String("F_USER"), order.getEntryBy());
			row.put(new String("F_SALES"), "Sales");
			// A missing open or match time is shown as the text "null".
			row.put(new String("F_OTIME"), order.getOpenTime() != null ? order.getOpenTime() : "null");
			row.put(new String("F_MTIME"), order.getMatchTime() != null ? order.getMatchTime() : "null");
			rows.add(row);

			totalOrders++;
			// Total value sums volume times price for every order, whatever its status: price 100
			// and volume 500 add 50000.
			totalLot += order.getLot();
			totalValue += order.getVolume() * order.getPrice();
			// Pending value uses the balance volume: status "P", price 100 and balance 300 add
			// 30000.
			if (order.getStatus().equals("P") || order.getStatus().equals("O")) {
				totalPendingOrders++;
				totalPendingValue += order.getBalVol() * order.getPrice();
			}
			// Matched value uses the done volume: the same "P" order with 200 done also adds 20000
			// here.
			if (order.getStatus().equals("P") || order.getStatus().equals("M")) {
				totalMatchedOrders++;
				totalMatchedValue += order.getDoneVol() * order.getPrice();
			}

		}

		// Totals are stored as Double objects under P_ keys, replacing the values of any earlier
		// call.
		orderReportParams.put(new String("P_COUNT"), new Double(totalOrders));
		orderReportParams.put(new String("P_OCOUNT"), new Double(totalPendingOrders));
		orderReportParams.put(new String("P_OVALUE"), new Double(totalPendingValue));
		orderReportParams.put(new String("P_MCOUNT"), new Double(totalMatchedOrders));
		orderReportParams.put(new String("P_MVALUE"), new Double(totalMatchedValue));
		orderReportParams.put(new String("P_MVALUE"), new Double(totalMatchedValue));
		orderReportParams.put(new String("P_TLOT"), new Double(totalLot));
		orderReportParams.put(new String("P_TVALUE"), new Double(totalValue));

		return rows;

	}

	/**
	 * Exports trades with the trade template; each trade is matched to its order in the trading
	 * engine's order table to fill the order time.
	 */
	public void exportTrades(Vector orders) {

		String file = "";

		if (this.fileChooser.showSaveDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			String n = this.fileChooser.getSelectedFile().getAbsolutePath();
			if (!n.endsWith(".pdf")) {
				n = n + ".pdf";
			}
			try {
				TradingEngine trading = (TradingEngine) ( (BrariZoContext) application).getTradingContext();
				String oleh = trading.getConnection().getUserName();
				tradeReportParams.put(new String("P_TXT_OLEH"), oleh);
				tradeReportParams.put(new String("P_LBL_TGLCETAK"), new String("Print Date"));
				ReportDataSource myData = new ReportDataSource(toTradeRows(orders));
				JasperPrint jp = fillReport("reportTradelist.jasper", tradeReportParams, myData);
				JasperExportManager.exportReportToPdfFile(jp, n);

			} catch (Exception e) {
				e.printStackTrace();
				TradeUtils.showInfoDialog("error generate pdf " + e.getMessage(), this.parent);
			}
		}

	}

	/**
	 * Like exportTrades, but the rows come from toTradeRowsNoOrder, so no order table lookup is
	 * made and the order time column holds the export time.
	 */
	public void exportTradesByMatch(Vector orders) {

		String file = "";

		if (this.fileChooser.showSaveDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			String n = this.fileChooser.getSelectedFile().getAbsolutePath();
			if (!n.endsWith(".pdf")) {
				n = n + ".pdf";
			}
			try {
				TradingEngine trading = (TradingEngine) ( (BrariZoContext) application).getTradingContext();
				String oleh = trading.getConnection().getUserName();
				tradeReportParams.put(new String("P_TXT_OLEH"), oleh);
				tradeReportParams.put(new String("P_LBL_TGLCETAK"), new String("Print Date"));
				ReportDataSource myData = new ReportDataSource(toTradeRowsNoOrder(orders));
				JasperPrint jp = fillReport("reportTradelist.jasper", tradeReportParams, myData);
				JasperExportManager.exportReportToPdfFile(jp, n);

			} catch (Exception e) {
				e.printStackTrace();
				TradeUtils.showInfoDialog("error generate pdf " + e.getMessage(), this.parent);
			}
		}

	}

	/**
	 * Builds one row per trade with raw values. It reads the live order table through the
	 * application context for every row, so the context must be a BrariZoContext here too.
	 */
	private Vector toTradeRows(Vector orders) {
		Vector rows = new Vector(100);
		double totalLot = 0;
		for (int i = 0; i < orders.size(); i++) {
			Order order = (Order) orders.elementAt(i);
			Hashtable row = new Hashtable(12);

			// The order row is looked up by the trade's id plus "0"; if none is found, detailOrder
			// is null, reading it below throws, and the export reports the error in its dialog.
			Order detailOrder = (Order)( (BrariZoContext) application).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).findRow(new Object[] {order.getId(), "0"});

			double volume = order.getLot();
			// For board "NG" the lot is divided by defaultSize, as in the order rows.
			if (order.getBoard().equals("NG"))
				volume = order.getLot() / TradeUtils.defaultSize.intValue(); 
			
			row.put(new String("F_TANGGAL"), order.getMatchTime());
			row.put(new String("F_TRADENO"), order.getTradeNo());
			row.put(new String("F_CUSTNO"), order.getTradingId());
			row.put(new String("F_NAME"), order.getClientIDName());
			row.put(new String("F_BUYSELL"), order.getBOS().equals("1") || order.getBOS().equals("M") ? "Buy" : "Sell");
			row.put(new String("F_STOCK"), order.getStock());
			row.put(new String("F_PRICE"), order.getPrice());
			row.put(new String("F_LOT"), volume);
			// Amount is price times volume as a Double: price 1500 and volume 200 give 300000.0.
			row.put(new String("F_AMOUNT"), new Double(order.getPrice() * order.getVolume()));
			row.put(new String("F_USER"), order.getEntryBy());
			row.put(new String("F_SALES"), "");
			row.put(new String("F_BOARD"), order.getBoard());
			row.put(new String("F_EXCHNO"), order.getMarketOrderId());
			// Order time prefers the order's open time and falls back to its entry time when that
			// is null.
			row.put(new String("F_OTIME"), detailOrder.getOpenTime() == null ? detailOrder.getEntryTime() : detailOrder.getOpenTime());
			row.put(new String("F_PRICEDONE"), order.getPrice());
			row.put(new String("F_QTY"), order.getVolume());
			// The lot total is used only in the log line after the loop.
			totalLot += order.getLot();
			logger.info("done vol " + order.getDoneVol() + " " + order.getDoneLot() + " " + order.getLot() + " " + order.getVolume());
			rows.add(row);
		}

		this.logger.info("trade size " + orders.size() + " lotsize " + totalLot);
		return rows;
	}

	/**
	 * Same row layout as toTradeRows, but without the order table lookup.
	 */
	private Vector toTradeRowsNoOrder(Vector orders) {
		Vector rows = new Vector(100);
		double totalLot = 0;
		for (int i = 0; i < orders.size(); i++) {
			Order order = (Order) orders.elementAt(i);
			Hashtable row = new Hashtable(12);

			double volume = order.getLot();
			if (order.getBoard().equals("NG"))
				volume = order.getLot() / TradeUtils.defaultSize.intValue(); 
			
			row.put(new String("F_TANGGAL"), order.getMatchTime());
			row.put(new String("F_TRADENO"), order.getTradeNo());
			row.put(new String("F_CUSTNO"), order.getTradingId());
			row.put(new String("F_NAME"), order.getClientIDName());
			// "1" and "M" count as Buy, as in toTradeRows.
			row.put(new String("F_BUYSELL"), order.getBOS().equals("1") || order.getBOS().equals("M") ? "Buy" : "Sell");
			row.put(new String("F_STOCK"), order.getStock());
			row.put(new String("F_PRICE"), order.getPrice());
			row.put(new String("F_LOT"), volume);
			row.put(new String("F_AMOUNT"), new Double(order.getPrice() * order.getVolume()));
			row.put(new String("F_USER"), order.getEntryBy());
			row.put(new String("F_SALES"), "");
			row.put(new String("F_BOARD"), order.getBoard());
			row.put(new String("F_EXCHNO"), order.getMarketOrderId());
			// With no order to consult, the order time is the moment the row is built.
			row.put(new String("F_OTIME"), new java.util.Date());
			row.put(new String("F_PRICEDONE"), order.getPrice());
			row.put(new String("F_QTY"), order.getVolume());
			totalLot += order.getLot();
			logger.info("done vol " + order.getDoneVol() + " " + order.getDoneLot() + " " + order.getLot() + " " + order.getVolume());
			rows.add(row);
		}

		this.logger.info("trade size " + orders.size() + " lotsize " + totalLot);
		return rows;
	}

	/**
	 * Builds a report in code and opens it in a Jasper viewer; the path chosen in the save dialog
	 * is normalised to end in ".pdf" but nothing is written to it.
	 */
	public void viewOrderReport(Vector orders) {

		String file = "";

		if (this.fileChooser.showSaveDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			String n = this.fileChooser.getSelectedFile().getAbsolutePath();
			if (!n.endsWith(".pdf")) {
				n = n + ".pdf";
			}

			// These reads run before the try, so missing "width", "order" or "header" settings
			// throw out of this method instead of showing the error dialog.
			Object[] columns = selectedColumns( (int[]) tableSettings.get("width"), (int[]) tableSettings.get("order"));
			String[] headers = (String[]) tableSettings.get("header");

			try {
				FastReportBuilder report = new FastReportBuilder();

				Hashtable columnTable = new Hashtable();
				/**
				 * Here where we add the columns to the report We create the
				 * columns using the ColumnBuilders utility class.
				 */
				Style columnStyle = new Style();
				columnStyle.setBorderRight(Border.THIN());
				columnStyle.setBorderLeft(Border.THIN());
				columnStyle.setBorderBottom(Border.THIN());
				columnStyle.setBorderTop(Border.THIN());
				columnStyle.setHorizontalAlign(HorizontalAlign.LEFT);

				Style headerStyle = new Style();
				headerStyle.setFont(Font.TIMES_NEW_ROMAN_SMALL_BOLD);
				headerStyle.setBorderTop(Border.THIN());
				headerStyle.setBorderBottom(Border.THIN());
				headerStyle.setBorderLeft(Border.THIN());
				columnStyle.setBorderLeft(Border.THIN());
				headerStyle.setBorderRight(Border.THIN());
				columnStyle.setBorderRight(Border.THIN());
				headerStyle.setBackgroundColor(Color.GRAY);
				headerStyle.setTransparency(Transparency.OPAQUE);
				headerStyle.setTextColor(Color.white);
				headerStyle.setHorizontalAlign(HorizontalAlign.CENTER);
				headerStyle.setVerticalAlign(VerticalAlign.MIDDLE);

				// All five columns share this width; with full page width set below, the builder
				// spreads them across the A4 landscape page.
				int width = 150;
				// Each column reads the named bean property from the OrderRecord objects made by
				// createDataSource.
				AbstractColumn clientIDColumn = ColumnBuilder.getNew().setTitle("ClientID")
					.setStyle(columnStyle).setHeaderStyle(headerStyle)
					.setColumnProperty("clientId", String.class.getName())
					.setWidth(width)
					.build();

				// Declared as Long, which the group footer below sums per client.
				AbstractColumn amountColumn = ColumnBuilder.getNew().setTitle("Amount")
				.setStyle(columnStyle).setHeaderStyle(headerStyle)
				.setColumnProperty("amount", Long.class.getName()).setWidth(width).build();

				AbstractColumn orderIdColumn = ColumnBuilder.getNew().setTitle("OrderID")
				.setStyle(columnStyle).setHeaderStyle(headerStyle)
				.setColumnProperty("orderId", String.class.getName()).setWidth(width).build();

				AbstractColumn marketOrderIdColumn = ColumnBuilder.getNew().setTitle("MarketOrderID")
				.setStyle(columnStyle).setHeaderStyle(headerStyle)
				.setColumnProperty("marketOrderId", String.class.getName()).setWidth(width).build();

				AbstractColumn buySellColumn = ColumnBuilder.getNew().setTitle("BuyOrSell")
				.setStyle(columnStyle).setHeaderStyle(headerStyle)
				.setColumnProperty("buySell", String.class.getName()).setWidth(width).build();
				/**
				 * Style of the group footer variables.
				 */
				Style groupStyle = new Style("groupVariables");
				groupStyle.setFont(Font.ARIAL_MEDIUM_BOLD);
				groupStyle.setTextColor(Color.BLUE);
				groupStyle.setBorderBottom(Border.THIN());

				groupStyle.setHorizontalAlign(HorizontalAlign.RIGHT);
				groupStyle.setVerticalAlign(VerticalAlign.BOTTOM);
				// Groups rows by client ID and prints the sum of the amount column in each group's
				// footer.
				DJGroup productGroup = new GroupBuilder().setCriteriaColumn((PropertyColumn) clientIDColumn)
				.addFooterVariable(amountColumn, DJCalculation.SUM, groupStyle)
				.setGroupLayout(GroupLayout.VALUE_FOR_EACH)
				.setFooterVariablesHeight(new Integer(20))
				.setFooterHeight(new Integer(50), true)
				.setHeaderVariablesHeight(new Integer(35)).build();

				columnTable.keys();

				/**
				 * finally we register the columns in the report, remember to
				 * use the proper order for this columns.
				 */
				report.addColumn(clientIDColumn);
				report.addColumn(amountColumn);
				report.addColumn(orderIdColumn);
				report.addColumn(marketOrderIdColumn);
				report.addColumn(buySellColumn);

				report.addGroup(productGroup);
				report.setUseFullPageWidth(true);
				// select page size then margins
				report.setPageSizeAndOrientation(Page.Page_A4_Landscape());
				// Page margins are set after the page size.
				report.setMargins(20, 20, 5, 5);

				DynamicReport dr = report.build();

				// Sorting the beans by the report columns keeps each client's rows together, which
				// the group needs.
				JRDataSource ds = createDataSource(dr, orders);
				logger.info("init data " + dr + " " + ds);
				JasperPrint jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), ds);

				// Opens the filled report in a separate viewer window instead of exporting it.
				JasperViewer.viewReport(jp);

			} catch (Exception e) {
				e.printStackTrace();
				TradeUtils.showInfoDialog("error generate pdf " + e.getMessage(), this.parent);
			}
		}

	}


	// Wraps the orders as beans, sorted by the report columns.
	public JRDataSource createDataSource(DynamicReport dr, Vector orders) {

		// Each element must be an Order; anything else throws ClassCastException.
		List result = new Vector();
		Iterator it = orders.iterator();
		while (it.hasNext()) {
			Order record = (Order) it.next();
			result.add(new OrderRecord(record));
		}

		// Jasper groups only consecutive rows, so the beans are sorted by the report columns
		// first; equal client values then sit together.
		List sortedCollection = SortUtils.sortCollection(result, dr.getColumns());

		return new JRBeanCollectionDataSource(sortedCollection);

	}

	/**
	 * Width depends only on defaultColumn; the column argument is not read. Ids not listed get 50;
	 * for example 0 gives 130, 26 gives 90 and 16 gives 30.
	 */
	private int columnWidth(int column, int defaultColumn) {
		int width = 50;
		switch (defaultColumn) {
			case 0:
				width = 130;
				break;
			case 10:
				width = 70;
				break;
			case 16:
				width = 30;
				break;
			case 20:
				width = 70;
				break;
			case 26:
				width = 90;
				break;
			case 33:
			case 51:
				width = 60;
				break;
			case 74:
				width = 65;
				break;
			case 1:
			case 19:
			case 36:
			case 38:
			case 42:
			case 43:
			case 46:
			case 57:
				width = 50;
				break;
			case 39:
				width = 50;
				break;
			case 14:
				width = 80;
				break;
			case 37:
				width = 50;
				break;
			case 15:
			case 17:
			case 21:
			case 22:
			case 23:
			case 27:
			case 28:
			case 47:
			case 50:
			case 52:
			case 53:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
				width = 50;
				break;
		}
		return width;

	}

	/**
	 * True only for the listed column ids; for example 74 is numeric and 0 is not.
	 */
	private boolean isNumericColumn(int column) {
		boolean numeric = false;
		switch (column) {
			case 15:
			case 16:
			case 17:
			case 21:
			case 22:
			case 23:
			case 27:
			case 28:
			case 47:
			case 50:
			case 52:
			case 53:
			case 54:
			case 63:
			case 64:
			case 65:
			case 66:
			case 74:
				numeric = true;
				break;
		}
		return numeric;
	}

	/**
	 * Keeps the ids in ordered whose width at the same index is above 0, in that order: width {0,
	 * 80, 40} with ordered {5, 2, 9} gives [2, 9]. width must be at least as long as ordered.
	 */
	private Object[] selectedColumns(int[] width, int[] ordered) {
		Vector columns = new Vector();
		for (int i = 0; i < ordered.length; i++) {
			int column = ordered[i];
			if (width[i] > 0) {
				columns.add(column);
			}
		}
		// The ids come back boxed as Integer objects in an Object array.
		return columns.toArray();
	}



}
