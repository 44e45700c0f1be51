/*
 * Builds a dockable "Client Report" window with a client selector and a Show button above a split
 * pane that holds the report table and a PDF viewer. initComponents loads the saved layout,
 * createContent builds the components from it, and saveState writes the table settings back under
 * the same name. Show calls fetchRecords, which starts a RecordLoader thread. That thread calls
 * requestRecords for the file list and fills records and reportModel, which the table displays.
 */
package brarizo.trading.history;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.NewsColumns;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ClientReportFrame extends DockableChild
{

  private ListEventPanel table;
  private JButton showButton;
  private AutoCompleteComboBox2 clientSelector;
  NotifyingModel reportModel;
  private Properties properties4;

  /**
   * NewsMessage rows that RecordLoader clears and refills on each load, then copies into
   * reportModel newest first.
   */
  List records = new ArrayList();
  
  public ClientReportFrame(String cat)
  {
    super("Client Report", cat);
    type = TYPE_DEFAULT;
    setProperty("name", "ui.client.report");
    title = "Client Report";
  }

  @Override
  protected void createContent()
  {
    reportModel = new NotifyingModel(NewsColumns.getHeaders(),false);
    // Expects initComponents to have filled layout with a "table" entry; if layout is still null,
    // this line throws.
    table = createTable(reportModel, null, (Hashtable)layout.get("table"), NewsColumns.rendererFactory);
    table.hideColumns(new int[]{3,5,1}); 
    
    showButton = new JButton("Show");
    clientSelector = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,0,true);
    
    JPanel pr = new JPanel();
    // From here on this local FormLayout hides the inherited layout table, so the table settings
    // are read above it. The label, selector and button sit in columns 1, 3 and 5 of row 2, with
    // 2dlu gaps between them.
    FormLayout layout = new FormLayout("70px,2dlu,100px,2dlu,100px", //columns
    "2dlu,pref,2dlu"); //rows
    PanelBuilder builder = new PanelBuilder(layout,pr);
    builder.setBorder (new EmptyBorder (4, 4, 4, 4));
    CellConstraints cc = new CellConstraints();

    builder.add(new javax.swing.JLabel("Client"), cc.xy(1, 2));
    builder.add(clientSelector, cc.xy(3, 2));
    builder.add(showButton, cc.xy(5, 2));

    contentPanel = new JSkinPnl(new BorderLayout());
    contentPanel.setOpaque (true);
    contentPanel.setBorder( new EmptyBorder (2, 2, 2, 2)); //top left bottom right
    
    contentPanel.add(pr,BorderLayout.NORTH);
    
    // The table goes on one side of the split and the viewer on the other; a double-click on a row
    // downloads that row's PDF and opens it.
    contentPanel.add(new PdfViewerPane(this, table),BorderLayout.CENTER);
    
    showButton.addActionListener(new ShowButtonListener2(this));
    // refresh is empty, so the table stays empty until Show is pressed.
    refresh();
  }
  
  protected void fetchRecords()
  {
    // Takes the text typed in the editor, not a selected item, so whatever is typed is sent as the
    // trading id.
    String value = clientSelector.getEditorField().getText();
    if(value.isEmpty())
    {
        brarizo.trading.core.TradeUtils.showInfoDialog("Please Selected Client",contentPanel);
        return;
    }
    String clientPrefix = ((BrariZoContext)windowManager).getTradingContext().getBrokerCode();
    String clientSuffix = ((BrariZoContext)windowManager).getTradingContext().getUserId();
    // The load runs on a new thread so the HTTP call does not block the event thread; each press
    // starts another thread.
    Thread rt= new Thread(new RecordLoader(this,value,clientPrefix,clientSuffix));
    rt.start();
  }
  
  public JSONObject requestRecords(String tradingId) throws Exception
  {
      String clientPrefix = ((BrariZoContext)windowManager).getTradingContext().getBrokerCode();
      String clientSuffix = ((BrariZoContext)windowManager).getTradingContext().getUserId();
      // The broker code and user id go into the path and the trading id into the query: broker B1,
      // user U7 and id T9 give /TCSOAListFiles/B1/U7?tradingId=T9.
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
                  JSONObject res = (JSONObject) JSONValue.parse(EntityUtils.toString(entity));
                  logger.info("datas "+res);
                  return res;
            }
            // A response with no entity yields null, so RecordLoader fails on resp.get and ends
            // with an empty table.
            return null;
      } finally {
            client.close();
      }
  }
  
  @Override public void saveState()
  {
    // Stores the table's current settings so that the next initComponents restores them.
    layout.put("table", table.getTableProperties());
    FeedSettings.putLayoutItem((String)getProperty("name"), layout);
  }

  @Override public void initComponents()
  {
    layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
    
    if(layout == null)
    {
      layout = new Hashtable();
      layout.put("table", NewsColumns.getTableSettings());
    }
    if (layout.get("size") == null)
    {
      layout.put("size", new Rectangle(20,20,500,300));
    }
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void loadData()
  {
  }
}
