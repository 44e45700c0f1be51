/*
 * Dockable view that shows an HTML company profile for a stock code typed into a field or passed
 * in by another view. Enter in the field, openWithData, removeFromContainer and a stock remembered
 * in the saved layout all call startLookup, which runs StockLookupRunnable on a new thread. That
 * runnable sets the static currentUrl and calls refreshPage, which queues SetPageRunnable on the
 * event dispatch thread to load the URL into the static htmlPane. saveState writes the current
 * stock into the layout table that createContent reads back. The static unzip helper extracts a
 * zip archive into a folder.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.TradeRecord2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class CompanyProfilePanel extends DockableChild {
	JTextField stockField;
	JLabel statusLabel;
	/**
	 * Upper-cased code of the last looked-up stock; a lookup whose field text equals it does
	 * nothing, and a failed fetch resets it to "".
	 */
	String currentStock = "";
	/**
	 * Thread of the latest lookup, replaced by each startLookup call.
	 */
	Thread lookupThread = null;

	public CompanyProfilePanel(String owner) {
		super("Company Profile", owner);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.company.profile");
	}

	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
	}

	@Override
	public void loadData() {
		// The focus request is queued with invokeLater so it runs on the event dispatch thread
		// after this call returns.
		javax.swing.SwingUtilities.invokeLater(new FocusStockFieldRunnable(this));
	}

	/**
	 * Static, so every CompanyProfilePanel shares one pane; the helper classes reach it and
	 * currentUrl through the class name.
	 */
	static JEditorPane htmlPane;
	static Runnable refreshTask;
	static Thread loaderThread;
	static String currentUrl = "";

	final void refreshPage() {
		javax.swing.SwingUtilities.invokeLater(new SetPageRunnable(this));
	}

	@Override
	protected void createContent() {
		afterInit();

		htmlPane = new JEditorPane();
		htmlPane.setEditable(false);
		htmlPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		htmlPane.setBackground(Color.BLACK);
		htmlPane.setForeground(Color.WHITE);
		// With this property the HTML view uses the pane's own font and foreground colour, so
		// unstyled text follows the white-on-black settings.
		htmlPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		htmlPane.addHyperlinkListener(new HyperlinkHandler(this));

		JPanel field = new JPanel();
		stockField = new JTextField("");
		statusLabel = new JLabel("please type a stock code");

		// Six columns: the stock field sits in column 1 and the status label spans columns 3 to 5,
		// where column 5 takes the spare width.
		FormLayout layout = new FormLayout("50px,2dlu,50px, 2dlu, pref:grow, pref",
				"pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, field);
		field.setBorder(new EmptyBorder(5, 5, 5, 5));

		builder.add(stockField, cc.xy(1, 1));
		builder.add(statusLabel, cc.xyw(3, 1, 3));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(field, BorderLayout.NORTH);
		contentPanel.add(new JScrollPane(htmlPane), BorderLayout.CENTER);
		stockField.addFocusListener(new SelectAllFocusAdapter(this));
		stockField.registerKeyboardAction(new LookupActionListener(this), null,
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
		refresh();

		// the saved layout may remember the last stock shown
		if (this.layout.get("stock") != null) {
			stockField.setText((String) this.layout.get("stock"));
			startLookup();
		}

	}

	final void startLookup() {
		// A lookup still running is stopped and dropped before a new thread is started for the
		// current field text.
		if (lookupThread != null) {
			lookupThread.stop();
			lookupThread = null;
		}
		lookupThread = new Thread(new StockLookupRunnable(this));
		lookupThread.start();
	}

	/**
	 * Returns the code from the matching STOCK row, or "" when no row matches; callers treat "" as
	 * an unknown stock.
	 */
	final String lookupCompanyName(String newStock) {
		String result = "";
		int pos = ((BrariZoContext) windowManager).getFeedContext()
				.getStore(FeedConfigurator.STOCK).findRowIndex(new Object[] { newStock });
		if (pos > -1) {
			result = ((TradeRecord2) ((BrariZoContext) windowManager).getFeedContext()
					.getStore(FeedConfigurator.STOCK).getRow(pos)).getCode();
		}
		return result;
	}

	@Override
	public void initComponents() {
		// The layout is stored under the "name" property set in the constructor; when none is
		// saved, a new table with default columns is made.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("table", ColumnNames2.createColumns());
		}
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 750, 450));
		}
	}

	@Override
	public void saveState() {
		super.saveState();
		// Stored upper-cased; createContent reads this "stock" entry back and starts a lookup with
		// it.
		layout.put("stock", currentStock.toUpperCase());
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void openWithData(Object data) {
		if (data != null) {
			HashMap map = (HashMap) data;
			stockField.setText(map.get("STOCK").toString());
			startLookup();

		}
		this.show();
	}

	@Override
	public void removeFromContainer(HashMap data) {
		if (data != null) {
			HashMap map = (HashMap) data;
			stockField.setText(map.get("STOCK").toString());
			startLookup();
		}
		super.removeFromContainer(data);

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links before the test. The separator is
	 * appended so that, for base "/a/b", "/a/b/c" matches but "/a/bc" does not.
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath
				+ File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * Extracts every entry of zip under target, creating folders as needed; an IOException on one
	 * entry is printed and the loop goes on with the next entry.
	 */
	public static void unzip(ZipFile zip, File target) {
		Enumeration zipFileEntries = zip.entries();

		// Process each entry
		FileOutputStream fos = null;
		while (zipFileEntries.hasMoreElements()) {
			InputStream eis = null;
			try {
				// grab a zip file entry
				ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
				String currentEntry = entry.getName();
				eis = zip.getInputStream(entry);
				// extract data if not a folder
				byte[] dataBytes = new byte[1024];
				int bytesRead = 0;
				File destFile = new File(target.getAbsolutePath() + File.separator
						+ currentEntry);
				// Entries whose resolved path falls outside target are skipped without writing
				// anything.
				if (!isInsideFolder(target, destFile)) {
					continue;
				}

				if (entry.isDirectory()) {
					destFile.mkdirs();
					continue;
				} else {
					destFile.getParentFile().mkdirs();
					destFile.createNewFile();
				}
				fos = new FileOutputStream(destFile);
				while ((bytesRead = eis.read(dataBytes)) != -1) {
					fos.write(dataBytes, 0, bytesRead);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (eis != null) {
					try {
						eis.close();
					} catch (IOException e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
