/*
 * Swing panel that loads a tax report for the account selected in a PortfolioPanel2 and a chosen
 * tax year, and exports the visible table to a tab-separated .xls file. initialize must run first:
 * it builds the table from the tableTax settings, creates the filter bar and wires both buttons.
 * Show calls loadTax, which clears the model and starts a TaxReportLoader thread given this panel,
 * the account and the year. buildTaxUrl and fetchUrl are public helpers that build and issue the
 * request.
 */
package brarizo.trading.ui.report;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.model.Account;
import brarizo.trading.model.EQDefaultTableCellRender;
import brarizo.trading.model.TaxtReport;
import brarizo.trading.model.TaxtReportDef;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaxReportPanel extends JPanel {
	/**
	 * Package-private so code in this package can reach it; created in createFilterPanel, so it is
	 * null until initialize runs.
	 */
	JButton showButton;
	private JButton exportButton;
	private AutoCompleteComboBox2 taxYearCombo;
	private NotifyingModel yearModel;
	private Properties properties;
	private BrariZoContext userSession;
	private EQJideTable table;
	private Account account;
	public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat apiDateFormat = new SimpleDateFormat("MM/dd/yyyy");
	Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Package-private so a loader in this package can add rows; loadTax clears it before each
	 * load.
	 */
	TableDataStore model;
	private Hashtable config;
	private PortfolioPanel2 accountProvider;

	public TaxReportPanel(Hashtable tableListener, PortfolioPanel2 accountProvider) {
		super(new BorderLayout());
		this.config = tableListener;
		this.accountProvider = accountProvider;
	}

	public void initialize(BrariZoContext userSession) {
		this.userSession = userSession;
		model = new TableDataStore(TaxtReportDef.getHeader(), false);
		// Cells use EQDefaultTableCellRender, and there is no date range to preset.
		table = createTable(model, null, (Hashtable) config.get("tableTax"), new EQDefaultTableCellRender());
		add(createFilterPanel(),BorderLayout.NORTH);
		add(table,BorderLayout.CENTER);
		// Must follow createFilterPanel, which creates both buttons.
		showButton.addActionListener(new TaxShowListener(this));

		exportButton.addActionListener(new TaxExportListener(this));
	}

	/**
	 * Created on first export and reused afterwards, keeping the last folder chosen.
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
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			// Case-sensitive check: tax becomes tax.xls, while tax.XLS becomes tax.XLS.xls.
			if (fileName.endsWith(".xls") == false) {
				fileName = fileName + ".xls";
			}

			EventList orders = table.getEventList();
			int count = orders.size();
			try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {

				Hashtable layoutSetting = table.getLayoutState();
				// order and width run in parallel by display position; zero-width columns are
				// hidden and left out of both the header and every row, keeping the columns
				// aligned.
				int columnShown[] = (int[]) layoutSetting.get("order");
				int width[] = (int[]) layoutSetting.get("width");

				// only visible columns (width != 0) are exported, tab separated
				for (int i = 0; i < columnShown.length; i++) {
					if (width[i] != 0) {
						selectedColumn = selectedColumn + TaxtReportDef.getHeader().elementAt(columnShown[i]) + "\t";
					}
				}
				out.write(selectedColumn + "\n");
				for (int j = 0; j < count; j++) {
					TaxtReport orderRow = (TaxtReport) orders.get(j);
					String line = "";
					for (int i = 0; i < columnShown.length; i++) {
						if (width[i] != 0) {
							// Cells are written with plain string concatenation, so numbers and
							// dates are not formatted here and a null cell appears as null.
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

	
	private static NumberFormat amountFormat = FeedSettings.createNumberFormat("#,##0.00");

	

	/**
	 * A load starts only when an account is selected and the combo's entered text is non-empty.
	 * Then Show is disabled, the rows are cleared and a TaxReportLoader runs on a new thread. The
	 * year is the entered text as it stands, not a lookup in the list.
	 */
	public void loadTax() {
		String accid = accountProvider.getSelectedAccountId();
		String code = "ALL";
		String taxYear = this.taxYearCombo.getEnteredText();
		if (accid != null && !accid.isEmpty() && taxYear != null && !taxYear.isEmpty()) {
			showButton.setEnabled(false);
			model.clearRows();
			Runnable task = new TaxReportLoader(this, accid, taxYear);
			new Thread(task).start();
		}
	}

	/**
	 * Converts yyyy-MM-dd HH:mm:ss text to dd/MM/yyyy. Unparseable input prints a stack trace and
	 * yields null, and a null argument throws from parse.
	 */
	private String toDisplayDate(String strDate) {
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
	 * Sends a GET and returns the body with its lines joined without separators. An HTTP error
	 * status makes getInputStream throw IOException, and the reader is closed in finally.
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
	 * Builds serverUrl/taxEngine/brokerCode/userId with accid and taxYear as query parameters,
	 * inserted as given, from the session stored by initialize.
	 */
	public String buildTaxUrl(String accid, String taxYear) {
		String siteId = userSession.getTradingContext().getBrokerCode();
		String userId = userSession.getTradingContext().getUserId();
		String link = BrariZo.getServerUrl()+"/taxEngine/" + siteId + "/" + userId + "?accid=" + accid  + "&taxYear=" + taxYear;
		log.info("link=" + link);
		return link;
	}

	public JPanel createFilterPanel() {
		// The year choices are four fixed rows whose code, mapping and name are all the year
		// string. Index 0 is selected, so the first year in the array is the default.
		yearModel = new NotifyingModel(MappingTableSupport.getColumnNames(), true);
		String years[] = new String[] { "2018", "2019", "2020", "2021" };
		for (int i = 0; i < years.length; i++) {
			final MappingRow row2 = new MappingRow();
			row2.setCode(years[i]);
			row2.setMapping(years[i]);
			row2.setName(years[i]);
			yearModel.upsertRow(row2, true, true);
		}
		taxYearCombo = new AutoCompleteComboBox2(yearModel, 0);
		taxYearCombo.setSelectedIndex(0);

		showButton = new JButton("Show");
		exportButton = new JButton("Export Excell");
		JPanel filterPanel = new JPanel();
		// Gap columns alternate with content; the From label, year combo, Show and Export sit in
		// columns 2, 4, 6 and 8 of row 2.
		FormLayout layout = new FormLayout(
				"2dlu,pref,2dlu,"
				+ "130px,2dlu,130px,2dlu,"
				+ "130px,2dlu,100px,2dlu,"
				+ "130px,2dlu,150px,2dlu",
				"2dlu,pref,2dlu");

		PanelBuilder pb = new PanelBuilder(layout, filterPanel);
		pb.setBorder(new EmptyBorder(4, 4, 4, 4));

		CellConstraints cc = new CellConstraints();
		pb.addLabel("From", cc.xy(2, 2));
		pb.add(taxYearCombo, cc.xy(4, 2));
		pb.add(showButton, cc.xy(6, 2));
		pb.add(exportButton, cc.xy(8, 2));
		return filterPanel;
	}

	/**
	 * sortcolumn and sortascending must be present in the settings map, while version and font may
	 * be missing. Row selection is turned off and then on again, so it ends enabled.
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
