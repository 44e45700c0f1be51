/*
 * Shows a realized gain/loss report for the main frame's current account and exports it to a
 * tab-separated file. The constructor only stores settings; initialize must run next, building the
 * table and the toolbar from createPanel, setting default dates and wiring the two buttons. Show
 * calls search, which clears the report and share models and starts a RealizedGLLoader thread.
 * That loader calls back into buildUrl and download, fills model and accountModel, and re-enables
 * Show. Export writes the table's current rows in its visible column order.
 */
package brarizo.trading.ui.report;

import ca.odell.glazedlists.EventList;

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
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.model.RealizedGL;
import brarizo.trading.model.RealizedGLDef;
import brarizo.trading.model.RealizedGLRender;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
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

public class RealizedGLPanel extends JPanel
{
	/**
	 * Package-visible so the loader's enable task can turn it back on; search disables it while a
	 * load runs.
	 */
	JButton showButton;
	private DateField fromDateField;
    private DateField toDateField;
    private JButton exportButton;
    private Properties properties;

    private BrariZoContext clientContext;

    private AutoCompleteComboBox2 codeComboBox;
    /**
     * Rows of the share code combo box; cleared by search and refilled by the loader with the
     * codes found.
     */
    NotifyingModel accountModel;
    private EQJideTable table;
    /**
     * Report rows behind the table, cleared by search before each load.
     */
    TableDataStore model;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Query dates are sent in this month-first form, while the date fields display dd/MM/yyyy.
     */
    public static final SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");


    Logger logger = LoggerFactory.getLogger(getClass());

    private NotifyingModel accountCache;
    private PortfolioPanel2 mainFrame;

    private Hashtable tableSettings;
    
    // exporting
    protected JFileChooser fileChooser = null;
    protected FileFilter fileFilter = null;

	/**
	 * Built from the pattern #,##0.00 and used for Double cells in the export.
	 */
	private static NumberFormat numberFormat = FeedSettings
			.createNumberFormat("#,##0.00");
    /**
     * Either "ALL" or the text entered in the combo box; written by search on the event thread and
     * read by the loader thread.
     */
    String selectedCode = "ALL";
	SimpleDateFormat exportDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    

    /**
     * Only stores its arguments; no component exists until initialize is called.
     */
    public RealizedGLPanel(Hashtable tableSettings, PortfolioPanel2 mainFrame)
    {
        super(new BorderLayout());

        this.mainFrame = mainFrame;
        this.tableSettings = tableSettings; 
    }

    public void initialize(BrariZoContext clientContext)
    {
        this.clientContext = clientContext;

        model       = new TableDataStore(RealizedGLDef.getHeader(), false);
        // tableSettings must hold a "tablePortfolioGL" entry with the keys createTable reads.
        table       = createTable(model, null, 
        		(Hashtable)tableSettings.get("tablePortfolioGL"), new RealizedGLRender());       

        table.setHiddenColumns(new int[]{1});

        // createPanel must run before the lines below, since it creates the date fields and
        // buttons they use.
        add(createPanel(), BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);

        Calendar c = Calendar.getInstance();
        c.setTime(OrderIDGenerator.getServerTime());
        // The default range starts on day 1 of the server's current month and ends at the server
        // time, e.g. a server date on the 17th gives the 1st through the 17th.
        c.set(Calendar.DATE, 1);

        fromDateField.setValue(c.getTime());
        toDateField.setValue(OrderIDGenerator.getServerTime());
        
        showButton.addActionListener(new ShowButtonListener(this));
        exportButton.addActionListener(new ExportButtonListener(this));

    }
    
	/**
	 * The chooser is built on first use and kept, so later exports open where the last one was
	 * saved. Rows come from the table's event list, so they follow the table's current order;
	 * cells are tab-separated in the layout's order, skipping columns whose width is 0, under a
	 * header row built the same way.
	 */
	protected void exportExcel() {

		if (fileChooser == null) {
			fileFilter = new ExtensionFileFilter();
			((ExtensionFileFilter) fileFilter).addExtension("xls");
			((ExtensionFileFilter) fileFilter).setDescription(" Microsoft Excel ");
			fileChooser = new JFileChooser(new File("C:\\"));
			fileChooser.setFileFilter(fileFilter);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle("Save Order to....");
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		String accountId = "";

		int result = fileChooser.showSaveDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {
			File fileOut = fileChooser.getSelectedFile();

			String tempFileName = fileOut.getAbsolutePath();

			// A name without the exact lower-case suffix gets .xls added, so report becomes
			// report.xls and report.XLS becomes report.XLS.xls.
			if (!tempFileName.endsWith(".xls")) {
				fileOut = new File(tempFileName + ".xls");
			} else
				fileOut = new File(tempFileName);

			String lastFileName = fileOut.getAbsolutePath();

			EventList eventlistData = table.getEventList();
			int sizeOrderbuySize = eventlistData.size();

			try (BufferedWriter content = new BufferedWriter(new FileWriter(lastFileName))) {

				Hashtable layout = table.getLayoutState();
				// order maps each display position to a model column index, and width is indexed
				// by the same display position.
				int[] alignment = (int[]) layout.get("order");
				int[] width = (int[]) layout.get("width");

				// header
				String header = "";
				for (int i = 0; i < alignment.length; i++) {
					if (width[i] == 0)
						continue;

					header += RealizedGLDef.getHeader().elementAt(alignment[i]) + "\t";
				}
				content.write(header + "\n");

				for (int row = 0; row < sizeOrderbuySize; row++) {					
					
					RealizedGL data = (RealizedGL) eventlistData.get(row);
					String text = "";					
					
					for (int i = 0; i < alignment.length; i++) {
						if (width[i] == 0) {
							continue;
						}

						Object obj = data.getData(alignment[i]);

						// A null cell is written as the text null.
						if (obj == null) {
							text += data.getData(alignment[i]) + "\t";
						} else {
							// Doubles go through formatNumber and Dates through formatDate as
							// dd/MM/yyyy; anything else uses its string form.
							if (obj instanceof Double)
								text += formatNumber((Double) data.getData(alignment[i])) + "\t";
							else if (obj instanceof Date) {
								text += formatDate((Date) data.getData(alignment[i])) + "\t";
							}

							else {
								text += data.getData(alignment[i]) + "\t";
							}
						}
					}
					content.write(text + "\n");
				}
				content.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(this, "Export to " + lastFileName + " failed: " + ex.getMessage(), "Save Excel", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	
	/**
	 * Null dates export as an empty cell.
	 */
	private String formatDate(Date data) 
	{
		if (data == null) {
			return "";
		}

		return exportDateFormat.format(data);
	}
	
	/**
	 * Falls back to the value's toString when formatting throws, or to 0 when the value is null.
	 */
	private String formatNumber(Double data) {
		String str = "";

		try {
			str = numberFormat.format(data);
		} catch (Exception e) {
			if (data != null) {
				str = data.toString();
			} else {
				str = "0";
			}
		}
		return str;
	}
    
    /**
     * setting must supply header, order, width, sortcolumn, sortascending, alignment and sorted; a
     * missing sortcolumn or sortascending fails on unboxing, while version and font may be absent.
     */
    protected EQJideTable createTable(TableDataStore model,
            TableRowFilter filterModel, Hashtable setting,
            TableCellRenderer defFormat)
        {
            EQJideTable OutputTable = new EQJideTable(model, filterModel,
                    (String[])setting.get("header"), (int[])setting.get("order"),
                    (int[])setting.get("width"));

            OutputTable.setVersion(setting.get("version") != null ? (Integer) setting.get("version") : null);
            OutputTable.sortByColumn(
                    ((Integer)setting.get("sortcolumn")).intValue(),
                    ((Boolean)setting.get("sortascending")).booleanValue());
            OutputTable.setCellRenderer(defFormat);

        OutputTable.getTable().setRowSelectionAllowed(false);
        OutputTable.getTable().setShowGrid(false);
        OutputTable.getTable().setIntercellSpacing(new Dimension(0, 0));
        OutputTable.setHeaderAlignments((int[])setting.get("alignment"));
        OutputTable.getTable().setRowSelectionAllowed(true);
        if (setting.get("font") != null) {
            OutputTable.applyFont((Font)setting.get("font"));
        }
        OutputTable.setSortedFlags((boolean[])setting.get("sorted"));
        return OutputTable;
    }


    public void search()
    {
        Date startDate = (Date) fromDateField.getValue();
        Date endDate = (Date) toDateField.getValue();


        String sttarDate = usDateFormat.format(startDate);
        String enndDate  = usDateFormat.format(endDate);

        // Index 0, the selection createPanel starts the combo on, sends ALL; any other choice
        // sends the typed text.
        final String accountId   = mainFrame.getAccountId();
        
        // get kodeSaham
        if ( codeComboBox.getSelectedIndex() == 0 )
        	selectedCode = "ALL";
        else 
        	selectedCode = codeComboBox.getEnteredText();
        


        // With no account id nothing is cleared or loaded, and Show stays enabled.
        if ( accountId != null && !accountId.isEmpty() )
        {
            showButton.setEnabled(false);
            model.clearRows();


            // share codes for the combo box
            accountModel.clearRows();
            

            // The load runs off the event thread so the HTTP call does not block the UI; Show
            // stays disabled until the loader queues its enable task.
            Thread t = new Thread(new RealizedGLLoader(this, accountId, sttarDate, enndDate));
            t.start();

        }

    }

 
    /**
     * Sends a GET with a User-Agent header and joins the reply lines with no separator, decoding
     * with the platform default charset. An error status makes getInputStream throw IOException,
     * which the loader catches.
     */
    public String download(String urlnya) throws IOException
    {
        String USER_AGENT = "Mozilla/5.0";
        String url = urlnya;
        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        // optional default is GET
        con.setRequestMethod("GET");

        //add request header
        con.setRequestProperty("User-Agent", USER_AGENT);
        int responseCode = con.getResponseCode();
        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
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
     * The code is URL-encoded, the other values are appended as given. From search, dates are
     * MM/dd/yyyy and codeId is "ALL" or a share code. The log line leaves out the user id and token.
     */
    public String buildUrl(String accounId, String codeId, String fromDate, String toDate) 
    {
        // The user id and token from the trading context form path segments and are not encoded,
        // nor are the account id and dates.
        String makername = clientContext.getTradingContext().getUserId();
        String token  = clientContext.getTradingContext().getToken();
 
        String link = BrariZo.getServerUrl() + "/portfolioRealizedVer2/"
                + makername + "/" + token
                + "?accid=" + accounId
                + "&code="  + URLEncoder.encode(codeId, StandardCharsets.UTF_8)
                + "&startDate=" + fromDate + "&endDate="+ toDate;

        logger.info("realized GL accid=" + accounId + " code=" + codeId + " startDate=" + fromDate + " endDate=" + toDate);

        return link;

    }

    /**
     * Creates showButton, exportButton, both date fields, accountModel and the code combo, so it
     * must run before initialize touches them. Components sit in the even layout columns 2 to 14,
     * with 2dlu gaps in the odd ones.
     */
    public JPanel createPanel()
    {
        showButton      = new JButton("Show");
        exportButton	= new JButton("Export Excell");

        fromDateField   = CalendarFactory.createDateField();
        fromDateField.setDateFormat(dateFormat);

        toDateField     = CalendarFactory.createDateField();
        toDateField.setDateFormat(dateFormat);
        
        accountModel = new NotifyingModel(MappingTableSupport.getColumnNames(), true);
        codeComboBox = new AutoCompleteComboBox2(accountModel, 0, true, "All");
        codeComboBox.setSelectedIndex(0);

        JPanel fieldPannel = new JPanel();

        FormLayout layout = new FormLayout(
               "2dlu,pref,2dlu,130px,2dlu,pref,2dlu,130px,2dlu,100px,2dlu,100px,2dlu,150px,2dlu", // columns
               "2dlu,pref,2dlu");    // rows

        PanelBuilder builder = new PanelBuilder(layout, fieldPannel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();

        builder.addLabel("From", cc.xy(2, 2));
        builder.add(fromDateField,  cc.xy(4, 2));

        builder.addLabel("To",   cc.xy(6, 2));
        builder.add(toDateField,    cc.xy(8, 2));
        
        builder.add(codeComboBox,cc.xy(10,2));

        builder.add(showButton, cc.xy(12,2));
        builder.add(exportButton, cc.xy(14,2));
        
        return fieldPannel;

    }



}
