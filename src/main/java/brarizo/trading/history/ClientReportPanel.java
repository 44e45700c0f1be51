/*
 * A panel that shows client report rows in a configured table and can fetch the report file list
 * over HTTP. initialize must come first: it stores the context, builds the table from
 * ClientReportDef's definitions and adds it to the centre, wrapped in a PdfViewerPanel.
 * loadRecords passes the broker code, user id and client id to a ClientReportFetcher thread.
 * requestRecords sends the same file-list request as ClientReportFrame.
 */
package brarizo.trading.history;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.trading.model.ClientReportDef;
import brarizo.trading.model.ClientReportRender;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientReportPanel extends JPanel {
	
	public EQJideTable table;
	private JButton button;
	Logger logger = LoggerFactory.getLogger(getClass());
	NotifyingModel model;
	private Properties properties;
	/**
	 * Set only by initialize; loadRecords and requestRecords read the trading context from it, so
	 * calling either one earlier throws NullPointerException.
	 */
	private BrariZoContext application;
	
	List records = new ArrayList();
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	
	public ClientReportPanel() {
		super(new BorderLayout());
	}
	
	public void initialize(BrariZoContext context)
	{
		this.application = context;
		Hashtable defs = new Hashtable();
			
		defs.put("tableReport", ClientReportDef.getTableDef());
		model = new NotifyingModel(ClientReportDef.getHeader(),false);
		table = createConfiguredTable(model, null, (Hashtable)defs.get("tableReport"));
		add(new PdfViewerPanel(this, table),BorderLayout.CENTER);
	}
	
	/**
	 * Builds a ListEventPanel from a definition map. The map must hold header, order, width,
	 * sortcolumn, sortascending, alignment and sorted; version and font are optional.
	 */
	protected ListEventPanel createListPanelTable(NotifyingModel model, TableRowFilter filter, Hashtable table, TableCellRenderer rend) {
		ListEventPanel listPanel = new ListEventPanel(model, filter, (String[])table.get("header"), (int[])table.get("order"), (int[])table.get("width"));
		listPanel.setHeaderRenderer(rend);
		listPanel.sortByColumn(((Integer)table.get("sortcolumn")).intValue(), ((Boolean)table.get("sortascending")).booleanValue());
		// Row selection is turned off here and back on below, so the table ends up with row
		// selection allowed.
		listPanel.getTable().setRowSelectionAllowed(false);
		listPanel.getTable().setShowGrid(false);
		listPanel.getTable().setIntercellSpacing(new Dimension(0, 0));
		listPanel.setHeaderAlignments((int[])table.get("alignment"));
		listPanel.getTable().setRowSelectionAllowed(true);
		if (table.containsKey("version"))
		{
			listPanel.setVersion((Integer)table.get("version"));
		}
		if (table.get("font") != null) listPanel.applyFont((Font)table.get("font"));
		
		listPanel.setSortedColumns((boolean[])table.get("sorted"));
		
		return listPanel;
	}
	
	/**
	 * Reads the same definition keys as createListPanelTable but returns an EQJideTable whose
	 * cells are drawn by ClientReportRender.
	 */
	protected EQJideTable createConfiguredTable(NotifyingModel model, TableRowFilter filter, Hashtable defs)
	{
		String[] headerNames = (String[]) defs.get("header");
		
		EQJideTable table = new EQJideTable(model, filter,(String[])defs.get("header"), (int[])defs.get("order"), (int[])defs.get("width"));

		// If the definitions have no "version" key this passes null; if they have one, the version
		// is set here and again after the font.
		table.setVersion((defs.get("version") != null) ? (Integer)defs.get("version") : null);
		
		// Unboxing a missing sortcolumn or sortascending entry throws NullPointerException, so
		// both keys are required.
		table.sortByColumn(((Integer)defs.get("sortcolumn")).intValue(), ((Boolean)defs.get("sortascending")).booleanValue());
		table.setCellRenderer(new ClientReportRender());
		table.getTable().setShowGrid(false);
		table.getTable().setIntercellSpacing(new Dimension(0, 0));
		table.setHeaderAlignments((int[])defs.get("alignment"));
		table.getTable().setRowSelectionAllowed(true);
		if (defs.get("font") != null) table.applyFont((Font)defs.get("font"));
		if (defs.get("version") != null) table.setVersion((Integer)defs.get("version"));
		table.setSortedFlags((boolean[])defs.get("sorted"));
		// Row height is the font size times 1.5, truncated: a 12-point font gives 18 pixels, and a
		// 13-point font gives 19.5, cut to 19.
		table.getTable().setRowHeight(new Double(table.getFont().getSize()*1.5).intValue());
		return table;
	}
	
 	public void loadRecords(String cId)
	{
        // The broker code and user id are read on the calling thread and passed to the fetcher
        // together with the client id.
        String clientPrefix = application.getTradingContext().getBrokerCode();
        String clientSuffix = application.getTradingContext().getUserId();
 	Thread rt= new Thread(new ClientReportFetcher(this,cId,clientPrefix,clientSuffix));
 	rt.start();
}
	
  public JSONObject requestRecords(String tradingId) throws Exception
  {
      String clientPrefix = application.getTradingContext().getBrokerCode();
      String clientSuffix = application.getTradingContext().getUserId();
      // Builds the same /TCSOAListFiles/broker/user?tradingId=... request as
      // ClientReportFrame.requestRecords.
      URI uri = URI.create(BrariZo.newUriBuilder().setPath("/TCSOAListFiles/"+clientPrefix+"/"+clientSuffix).setParameter("tradingId",tradingId).build().toASCIIString());
      logger.info("uri req "+uri.toString());
      HttpEntity entity = null;
      HttpGet get = new HttpGet(uri);
      get.setHeader("Accept", "application/json");
      get.setHeader("Content-type", "application/json");
      CloseableHttpClient client = new DefaultHttpClient();
      try {
            entity = client.execute(get).getEntity();
            if (entity != null) 
            {
                  ContentType contentType = ContentType.getOrDefault(entity);
                  long len = entity.getContentLength();
                  // If the body is a top-level JSON array, the cast throws ClassCastException to
                  // the caller.
                  JSONObject res = (JSONObject) JSONValue.parse(EntityUtils.toString(entity));
                  logger.info("datas "+res);
                  return res;
            }
            // Returns null when the response has no entity; the HTTP client is closed in either
            // case.
            return null;
      } finally {
            client.close();
      }
  }
}
