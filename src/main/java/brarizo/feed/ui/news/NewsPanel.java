/*
 * Builds a dockable window with four tabs: News, Research, Breaking News and Internal News. All
 * four tabs show the same NEWS feed model, each through its own filter keyed on the message type.
 * A From/To date bar and a Show button start a fetch on a background thread. On the News tab the
 * NEWS store is cleared and refilled from the news list service; on the Research tab research
 * records are added to it. fetchNews and fetchResearch do the HTTP GET and JSON parsing, and the
 * two fetch tasks turn the results into store rows. Table layout is loaded in initComponents and
 * written back in saveState.
 */
package brarizo.feed.ui.news;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedColumns2;
import brarizo.feed.model.NewsColumns;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class NewsPanel extends DockableChild {

	/**
	 * This field is package-visible so FocusTask and PropertiesAction can reach the News tab's
	 * table.
	 */
	ListEventPanel newsTable;
	private ListEventPanel researchTable;
	private ListEventPanel breakingTable;
	private ListEventPanel internalTable;
	private TypeListFilter breakingFilter;
	private TypeListFilter internalFilter;

	private DateField fromDate;
	private DateField toDate;
	/**
	 * Both date fields and both search methods share this format, so the request parameters carry
	 * the same day/month/four-digit-year text the user sees.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");

	private JButton showButton;
	private Properties settings;

	private TypeListFilter newsFilter;
	private DateTypeFilter researchFilter;
	JTabbedPane tabs;
	private final String USER_AGENT = "Mozilla/5.0";

	private String lastQuery;
	private int lastTab;

	public NewsPanel(String siteId) {
		super("News, Research, Breaking News, Internal News", siteId);
		this.type = TYPE_DEFAULT;
		// initComponents and saveState read and write this window's layout under the "name"
		// property.
		setProperty("name", "global.news");
		this.title = "News, Research, Breaking News, Internal News";

	}

	@Override
	public void loadData() {
		// Focus is queued on the event thread, so it is requested after the current event
		// completes.
		SwingUtilities.invokeLater(new FocusTask(this));
	}

	@Override
	protected void afterInit() {
		// Creates a popup menu with a single Properties entry, which opens the News table's column
		// chooser.
		this.popupMenu = new JPopupMenu();
		JMenuItem reset = new JMenuItem(new PropertiesAction(this));
		reset.setText("Properties");
		this.popupMenu.add(reset);
	}

	@Override
	protected void createContent() {
		afterInit();

		this.fromDate = CalendarFactory.createDateField();
		this.fromDate.setDateFormat(DATE_FORMAT);
		this.toDate = CalendarFactory.createDateField();
		this.toDate.setDateFormat(DATE_FORMAT);

		this.tabs = new JTabbedPane();

		// Each filter's type rule is set to the value its tab shows: "IQP" for News, "brknews" for
		// Breaking News and "internews" for Internal News. The Research filter below uses "R".
		newsFilter = new TypeListFilter(this.contentPanel);
		((FilterRule) newsFilter.getFilterValue("type")).setValue("IQP");

		breakingFilter = new TypeListFilter(this.contentPanel);
		((FilterRule) breakingFilter.getFilterValue("type")).setValue("brknews");

		internalFilter = new TypeListFilter(this.contentPanel);
		((FilterRule) internalFilter.getFilterValue("type")).setValue("internews");

		// All four tables are built over the same NEWS model, so one store update reaches every
		// tab and only the filters decide which rows each tab shows.
		newsTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.NEWS),
				newsFilter, (Hashtable) layout.get("tablenews"), NewsColumns.rendererFactory);
		newsTable.setColumnOrder(new int[] { 0, 2, 1, 5 });
		newsTable.hideColumns(new int[] { 4 });

		// The Breaking News and Internal News tables take the "tablenews" layout entry but render
		// with FeedColumns2's renderer provider rather than NewsColumns'.
		breakingTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.NEWS),
				breakingFilter, (Hashtable) layout.get("tablenews"), FeedColumns2.cellRendererProvider);
		breakingTable.setColumnOrder(new int[] { 0, 2, 1, 5 });

		internalTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.NEWS),
				internalFilter, (Hashtable) layout.get("tablenews"), FeedColumns2.cellRendererProvider);
		internalTable.setColumnOrder(new int[] { 0, 2, 1, 5 });

		researchFilter = new DateTypeFilter(this.contentPanel);
		((FilterRule) researchFilter.getFilterValue("type")).setValue("R");

		researchTable = createTable(((BrariZoContext) windowManager).getFeedContext().getModel(FeedConfigurator.NEWS),
				researchFilter, (Hashtable) layout.get("tableresearch"), NewsColumns.rendererFactory);
		researchTable.setColumnOrder(new int[] { 0, 2 });

		// Tab indexes matter: ShowButtonListener treats index 0 as News and index 1 as Research.
		// Breaking News (2) and Internal News (3) start no fetch.
		tabs.addTab("News", new NewsSplitPane(this, newsTable, 1));
		tabs.addTab("Research", new PdfViewerPane(this, researchTable, 1));
		tabs.addTab("Breaking News", new NewsSplitPane(this, breakingTable, 1));
		tabs.addTab("Internal News", new NewsSplitPane(this, internalTable, 1));

		showButton = new JButton("Show");
		JPanel topPanel = new JPanel();
		// Only row 2, columns 1, 3, 5, 7 and 9, are filled: From label, from field, To label, to
		// field and Show button. The 2dlu rows pad the bar above and below.
		FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px, 2dlu, 100px, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref, 2dlu, pref", "2dlu,pref,2dlu");
		PanelBuilder builder = new PanelBuilder(layout, topPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		CellConstraints cc = new CellConstraints();
		builder.add(new MnemonicLabel("From", 'C', this.fromDate), cc.xy(1, 2));
		builder.add(this.fromDate, cc.xy(3, 2));
		builder.add(new MnemonicLabel("To", 'D', this.toDate), cc.xy(5, 2));
		builder.add(toDate, cc.xy(7, 2));
		builder.add(showButton, cc.xy(9, 2));

		showButton.addActionListener(new ShowButtonListener(this));

		this.contentPanel = new JSkinPnl(new BorderLayout());
		this.contentPanel.setOpaque(true);
		this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		this.contentPanel.add(topPanel, BorderLayout.NORTH);
		this.contentPanel.add(tabs, BorderLayout.CENTER);

		// The window opens on the Research tab.
		this.tabs.setSelectedIndex(1);

		// refresh uses newsTable and researchTable, so it runs only after both exist.
		refresh();
	}

	/**
	 * Clears the NEWS store and fires a change so every tab empties at once, then fetches the
	 * range on a new thread. The clear also drops research rows, since they share the store.
	 */
	protected void searchNews() {
		Date fromd = (Date) this.fromDate.getValue();
		Date fine = (Date) this.toDate.getValue();
		String fromString = DATE_FORMAT.format(fromd);
		String foo = DATE_FORMAT.format(fine);
		logger.info("click " + fromString);

		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.NEWS).clearRows();
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.NEWS).fireDataChanged();
		new Thread(new NewsFetchTask(this, fromString, foo)).start();
	}

	/**
	 * Unlike searchNews, this leaves existing rows in place; fetched research records are upserted
	 * alongside them.
	 */
	protected void searchResearch() {
		Date fromd = (Date) this.fromDate.getValue();
		Date fine = (Date) this.toDate.getValue();
		String fromString = DATE_FORMAT.format(fromd);
		String foo = DATE_FORMAT.format(fine);
		logger.info("click " + fromString);
		new Thread(new ResearchFetchTask(this, fromString, foo)).start();

	}

	@Override
	public void initComponents() {
		// The layout is a Hashtable keyed by table name plus "size". When none is saved, each
		// table entry gets NewsColumns' default settings.
		this.layout = ((Hashtable) FeedSettings.getLayoutItem((String) getProperty("name")));
		if (this.layout == null) {
			this.layout = new Hashtable();
			this.layout.put("tablenews", NewsColumns.getTableSettings());
			this.layout.put("tablerumor", NewsColumns.getTableSettings());
			this.layout.put("tableresearch", NewsColumns.getTableSettings());
		}
		// A saved layout without a size still gets a default 500x300 window at (20, 20).
		if (this.layout.get("size") == null) {
			this.layout.put("size", new Rectangle(20, 20, 500, 300));
		}
	}

	@Override
	public void saveState() {
		// Only the News and Research table settings are saved; the other two tables take the
		// "tablenews" entry when created.
		this.layout.put("tablenews", this.newsTable.getTableProperties());

		this.layout.put("tableresearch", researchTable.getTableProperties());

		FeedSettings.putLayoutItem((String) getProperty("name"), this.layout);
	}

	@Override
	public void refresh() {
		// Applies the configured background colour and default font to the News and Research
		// tables only.
		this.newsTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		this.newsTable.applyTableFont(FeedSettings.getDefaultFont());

		this.researchTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
		this.researchTable.applyTableFont(FeedSettings.getDefaultFont());

	}

	@Override
	public void hide() {
		((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_NW, FeedManager.TYPE_NW);
		// The TYPE_NW feed subscription is dropped first, so no updates arrive for a hidden
		// window.
		super.hide();
	}

	@Override
	public void dispose() {
		((BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_NW, FeedManager.TYPE_NW);
		// Drops the same subscription as hide, before the window is released.
		super.dispose();
	}

	/**
	 * Sends a GET to /api/iqplus/list with from and to as query parameters and returns the body
	 * parsed as a JSON object, or null when the response has no entity. The trading context's user
	 * id and password go into the URI's user-info part. Network errors, and a body that is not a
	 * JSON object, propagate to the caller.
	 */
	public JSONObject fetchNews(String from, String to) throws Exception {

		String user = ((BrariZoContext) windowManager).getTradingContext().getUserId();
		String pwd = ((BrariZoContext) windowManager).getTradingContext().getPassword();
		JSONObject datas;
		URI reqUri = BrariZo.newUriBuilder().setUserInfo(user, pwd).setPath("/api/iqplus/list")
				.setParameter("from", from).setParameter("to", to).build();

		// the URI carries the credentials, so only path and query are logged
		logger.info("uri req " + reqUri.getRawPath() + "?" + reqUri.getRawQuery());
		// A new client is created for each call. The finally block closes the response, if one was
		// received, and then the client, on success and failure alike.
		CloseableHttpClient httpclient = new DefaultHttpClient();
		CloseableHttpResponse response = null;
		HttpGet httpget = new HttpGet(reqUri);
		httpget.setHeader("Accept", "application/json");
		httpget.setHeader("Content-type", "application/json");

		try {
			response = httpclient.execute(httpget);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ContentType.getOrDefault(entity);
				entity.getContentLength();
				// Reads the whole body into memory as one string.
				String data = EntityUtils.toString(entity);

				datas = (JSONObject) JSONValue.parse(data);
				logger.info("datas " + datas);

				return datas;
			} else {
				return null;
			}
		} finally {
			if (response != null) {
				response.close();
			}
			httpclient.close();
		}
	}

	/**
	 * Uses the same request and parsing as fetchNews, sent to /api/research/list.
	 */
	public JSONObject fetchResearch(String from, String to) throws Exception {

		String user = ((BrariZoContext) windowManager).getTradingContext().getUserId();
		String pwd = ((BrariZoContext) windowManager).getTradingContext().getPassword();
		JSONObject datas;
		URI reqUri = BrariZo.newUriBuilder().setUserInfo(user, pwd).setPath("/api/research/list")
				.setParameter("from", from).setParameter("to", to).build();

		// the URI carries the credentials, so only path and query are logged
		logger.info("uri req " + reqUri.getRawPath() + "?" + reqUri.getRawQuery());
		CloseableHttpClient httpclient = new DefaultHttpClient();
		CloseableHttpResponse response = null;
		HttpGet httpget = new HttpGet(reqUri);
		httpget.setHeader("Accept", "application/json");
		httpget.setHeader("Content-type", "application/json");

		try {
			response = httpclient.execute(httpget);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				ContentType.getOrDefault(entity);
				entity.getContentLength();
				String data = EntityUtils.toString(entity);

				datas = (JSONObject) JSONValue.parse(data);
				logger.info("datas " + datas);

				return datas;

			} else {
				return null;
			}
		} finally {
			if (response != null) {
				response.close();
			}
			httpclient.close();
		}
	}
}
