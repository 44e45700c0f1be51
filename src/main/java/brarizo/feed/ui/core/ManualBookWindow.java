package brarizo.feed.ui.core;

import brarizo.skin.ui.JSkinPnl;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.history.ViewerPanelBuilder;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.SwingController;

import com.brarizo.fenbedor.framework.jide.DockableChild;

/**
 * Dockable window showing the user manual PDF in an ICEpdf viewer, loaded from a fixed URL.
 */
public class ManualBookWindow extends DockableChild {

	private SwingController viewer;

	public ManualBookWindow(String _alias) {
		super("Manual Book", _alias);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.tools.manualbook");
	}

	@Override
	protected void createContent() {
		viewer = new SwingController();

		ViewerPanelBuilder factory = new ViewerPanelBuilder(viewer);

		// use the factory to build a JPanel that is pre-configured
		// with a complete, active Viewer UI.
		JPanel viewerComponentPanel = factory.buildViewerPanel();

		JScrollPane browsePane = new JScrollPane(viewerComponentPanel);

		// bind the viewer's keyboard shortcuts to the panel
		ComponentKeyBinding.install(viewer, viewerComponentPanel);

		// setup the content panel
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.add(browsePane, BorderLayout.CENTER);
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

		// open the manual from a URL
		try {
			// The document is fetched while the form is built; a malformed URL is only printed.
			// -Dbrarizo.manual.url points it elsewhere, e.g. at this machine.
			viewer.openDocument(new URL(System.getProperty("brarizo.manual.url", "https://manual.example/updater/desktop_user_guide.pdf")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initComponents() {
		// Layout is read under this window's name; a missing layout or size falls back to a
		// 600x350 frame at 20,20.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable<>();
		}

		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 600, 350));
		}
	}

	@Override
	public void loadData() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void saveState() {
		// Saves the base state first, then stores the layout under the same name loadState reads.
		super.saveState();
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

}
