/*
 * Swing panel that shows a statement of account for the account selected in a PortfolioPanel2 over
 * a date range, and exports the visible table to a tab-separated .xls file. initialize must be
 * called once before use: it builds the table from the tableSoaMTD settings, creates the filter
 * bar and wires both buttons. Show runs loadStatement, which clears the model and starts a
 * SoaFetchTask thread; that task calls back into buildSoaUrl, fetchUrl and toDisplayDate and
 * writes rows into model.
 */
package brarizo.trading.ui.report;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.model.Account;
import brarizo.trading.model.SoaMTD;
import brarizo.trading.model.SoaMTDDef;
import brarizo.trading.model.SoaMTDRender;
import brarizo.trading.ui.PortfolioPanel2;
import brarizo.trading.ui.speedorder.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoaStatementPanel extends JPanel {
	/**
	 * Package-private so SoaEnableTask can re-enable it after a fetch; created in
	 * createFilterPanel, so it is null until initialize runs.
	 */
	JButton showButton;
	private DateField fromDate;
	private DateField toDate;
	private JButton exportButton;
	private Properties properties;
	private BrariZoContext userSession;
	private EQJideTable table;
	private Account account;
	/**
	 * The date fields show day first while the server query is sent month first, so the same date
	 * has day and month swapped between the two formats.
	 */
	public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat apiDateFormat = new SimpleDateFormat("MM/dd/yyyy");
	Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Package-private because SoaFetchTask writes the fetched rows into it.
	 */
	TableDataStore model;
	private Hashtable config;
	private PortfolioPanel2 accountProvider;

	public SoaStatementPanel(Hashtable tableListener, PortfolioPanel2 accountProvider) {
		super(new BorderLayout());
		this.config = tableListener;
		this.accountProvider = accountProvider;
	}

	public void initialize(BrariZoContext userSession) {
		this.userSession = userSession;
		model = new TableDataStore(SoaMTDDef.getHeader(), false);
		table = createTable(model, null, (Hashtable) config.get("tableSoaMTD"), new SoaMTDRender());
		add(createFilterPanel(),BorderLayout.NORTH);
		add(table,BorderLayout.CENTER);
		// Must follow createFilterPanel, which is where showButton and exportButton are created.
		showButton.addActionListener(new SoaShowListener(this));

		// default range: first day of the current month up to today
		Calendar cal = Calendar.getInstance();
		// The range starts on day 1 of the server's current month and ends at the server's current
		// time, not the local clock.
		cal.setTime(OrderIDGenerator.getServerTime());
		cal.set(Calendar.DAY_OF_MONTH, 1);
		fromDate.setValue(cal.getTime());
		toDate.setValue(OrderIDGenerator.getServerTime());
		exportButton.addActionListener(new SoaExportListener(this));
	}

	/**
	 * Created on first export and then reused, so later exports open in the folder last used.
	 */
	protected JFileChooser fileChooser = null;
	protected FileFilter excelFilter = null;

	protected void exportExcel() {
		if (fileChooser == null) {
			excelFilter = new ExtensionFileFilter();
			((ExtensionFileFilter) excelFilter).addExtension("xls");
			((ExtensionFileFilter) excelFilter).setDescription(" Microsoft Excel ");
			fileChooser = new JFileChooser(new File("C:\\"));
			fileChooser.setFileFilter(excelFilter);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle("Save Order to....");
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		String selectedColumn = "";
		// Cancelling or closing the dialog writes nothing.
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			// The check is case sensitive: report becomes report.xls, and report.XLS becomes
			// report.XLS.xls.
			if (fileName.endsWith(".xls") == false) {
				fileName = fileName + ".xls";
			}

			EventList orders = table.getEventList();
			int count = orders.size();
			try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {

				Hashtable layoutSetting = table.getLayoutState();
				// order and width are parallel arrays indexed by display position; a zero width
				// marks a hidden column, and both the header and the data loops skip it so the
				// columns stay aligned.
				int columnShown[] = (int[]) layoutSetting.get("order");
				int width[] = (int[]) layoutSetting.get("width");

				// only visible columns (width != 0) are exported, tab separated
				for (int i = 0; i < columnShown.length; i++) {
					if (width[i] != 0) {
						selectedColumn = selectedColumn + SoaMTDDef.getHeader().elementAt(columnShown[i]) + "\t";
					}
				}
				out.write(selectedColumn + "\n");
				for (int j = 0; j < count; j++) {
					SoaMTD orderRow = (SoaMTD) orders.get(j);
					String line = "";
					for (int i = 0; i < columnShown.length; i++) {
						if (width[i] != 0) {
							Object data = orderRow.getData(columnShown[i]);
							// A null cell is written as the text null.
							if (data == null) {
								line = line + orderRow.getData(columnShown[i]) + "\t";
							} else if (data instanceof Double) {
								Double d = (Double) orderRow.getData(columnShown[i]);
								line = line + formatAmount(d) + "\t";
							} else if (data instanceof Date) {
								Date d = (Date) orderRow.getData(columnShown[i]);
								line = line + formatDate(d) + "\t";
							} else
								line = line + orderRow.getData(columnShown[i]) + "\t";
						}
					}
					out.write(line + "\n");
				}
				// Flush the output to the file
				out.close();
			} catch (Exception e) {
				// Print out the exception that occurred
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Export to " + fileName + " failed: " + e.getMessage(), "Save Excel", JOptionPane.ERROR_MESSAGE);
			}

		}

	}

	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	private String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		return dateFormat.format(date);
	}

	private static NumberFormat amountFormat = FeedSettings.createNumberFormat("#,##0.00");

	/**
	 * Formats with the shared #,##0.00 pattern, giving two decimal places; if formatting throws,
	 * it falls back to the raw toString, or 0 when the value is null.
	 */
	private String formatAmount(Double num) {
		try {
			return amountFormat.format(num);
		} catch (Exception ex) {
			if (num != null) {
				return num.toString();
			} else {
				return "0";
			}
		}
	}

	/**
	 * Nothing happens unless PortfolioPanel2 reports a non-empty selected account. Otherwise Show
	 * is disabled, the old rows are cleared and a new thread runs SoaFetchTask with code ALL.
	 */
	public void loadStatement() {
		Date dtFrom = (Date) this.fromDate.getValue();
		Date dtTo = (Date) this.toDate.getValue();
		String tglFrom = apiDateFormat.format(dtFrom);
		String tglTo = apiDateFormat.format(dtTo);
		String accid = accountProvider.getSelectedAccountId();
		String code = "ALL";
		if (accid != null && !accid.isEmpty()) {
			showButton.setEnabled(false);
			model.clearRows();
			Runnable task = new SoaFetchTask(this, accid, code, tglFrom, tglTo);
			new Thread(task).start();
		}
	}

	/**
	 * Turns a server timestamp in yyyy-MM-dd HH:mm:ss form into dd/MM/yyyy, dropping the time.
	 * Unparseable text prints a stack trace and returns null. A null argument throws from parse.
	 * New formatters are made on each call, so calls from the fetch thread share no formatter
	 * state.
	 */
	final String toDisplayDate(String strDate) {
		String inputFormat = "yyyy-MM-dd HH:mm:ss";
		String outputFormat = "dd/MM/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
		SimpleDateFormat sdfOutPut = new SimpleDateFormat(outputFormat);
		Date date = null;
		String convertedDate = null;
		try {
			date = sdf.parse(strDate);
			convertedDate = sdfOutPut.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertedDate;
	}

	/**
	 * Issues a GET and returns the body with its lines joined without separators. For an HTTP
	 * error status getInputStream throws IOException to the caller. The reader uses the platform
	 * default charset and is closed in finally.
	 */
	public String fetchUrl(String u) throws IOException {
		String USER_AGENT = "Mozilla/5.0";
		URL obj = new URL(u);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
		con.setRequestMethod("GET");
		con.setRequestProperty("User-Agent", USER_AGENT);
		con.getResponseCode();
		BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();
		try {
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
		} finally {
			in.close();
		}
		return response.toString();
	}

	/**
	 * Builds serverUrl/soaEngine/brokerCode/userId with account, code and both dates as query
	 * parameters, inserted as given; needs the session stored by initialize.
	 */
	public String buildSoaUrl(String accid, String code, String tglFrom, String tglTo) {
		String siteId = userSession.getTradingContext().getBrokerCode();
		String userId = userSession.getTradingContext().getUserId();
		String link = BrariZo.getServerUrl()+"/soaEngine/" + siteId + "/" + userId + "?accid=" + accid + "&code=" + code + "&startDate=" + tglFrom + "&endDate=" + tglTo;
		log.info("link=" + link);
		return link;
	}

	/**
	 * Creates the buttons and date fields as a side effect, so it must run before anything touches
	 * them. Gap columns alternate with content, and the From label, from field, To label, to
	 * field, Show and Export fill columns 2 to 12 of row 2.
	 */
	public JPanel createFilterPanel() {
		showButton = new JButton("Show");
		exportButton = new JButton("Export Excell");
		fromDate = CalendarFactory.createDateField();
		fromDate.setDateFormat(displayDateFormat);
		toDate = CalendarFactory.createDateField();
		toDate.setDateFormat(displayDateFormat);
		JPanel filterPanel = new JPanel();
		FormLayout layout = new FormLayout(
				"2dlu,pref,2dlu,"
				+ "130px,2dlu,pref,2dlu,"
				+ "130px,2dlu,100px,2dlu,"
				+ "130px,2dlu,150px,2dlu",
				"2dlu,pref,2dlu");

		PanelBuilder pb = new PanelBuilder(layout, filterPanel);
		pb.setBorder(new EmptyBorder(4, 4, 4, 4));

		CellConstraints cc = new CellConstraints();
		pb.addLabel("From", cc.xy(2, 2));
		pb.add(fromDate, cc.xy(4, 2));
		pb.addLabel("To", cc.xy(6, 2));
		pb.add(toDate, cc.xy(8, 2));
		pb.add(showButton, cc.xy(10, 2));
		pb.add(exportButton, cc.xy(12, 2));
		return filterPanel;
	}

	/**
	 * sortcolumn and sortascending must be present in the settings map, while version and font may
	 * be missing. Row selection is switched off and later back on, so it ends enabled.
	 */
	protected EQJideTable createTable(TableDataStore dataStore, TableRowFilter filter, Hashtable settings,
			TableCellRenderer renderer) {
		EQJideTable jideTable = new EQJideTable(dataStore, filter, (String[]) settings.get("header"),
				(int[]) settings.get("order"), (int[]) settings.get("width"));
		jideTable.setVersion(settings.get("version") != null ? (Integer) settings.get("version") : null);
		jideTable.sortByColumn(((Integer) settings.get("sortcolumn")).intValue(),
				((Boolean) settings.get("sortascending")).booleanValue());
		jideTable.setCellRenderer(renderer);
		jideTable.getTable().setRowSelectionAllowed(false);
		jideTable.getTable().setShowGrid(false);
		jideTable.getTable().setIntercellSpacing(new Dimension(0, 0));
		jideTable.setHeaderAlignments((int[]) settings.get("alignment"));
		jideTable.getTable().setRowSelectionAllowed(true);
		if (settings.get("font") != null) {
			jideTable.applyFont((Font) settings.get("font"));
		}
		jideTable.setSortedFlags((boolean[]) settings.get("sorted"));
		return jideTable;
	}

}
