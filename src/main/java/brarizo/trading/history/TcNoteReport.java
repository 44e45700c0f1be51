/*
 * Dockable window that fetches a client's current temporary confirmation note as a PDF and shows
 * it in an embedded ICEpdf viewer. buildUi lays out a client box and a Show button above the
 * viewer and wires TcNoteFocusListener and TcNoteActionListener. A click rereads the host from
 * config-history.properties, a TcNoteDownloadTask thread saves the PDF to
 * data/temp/pdf/tccurrent.pdf, and TcNoteOpenTask opens that file and re-enables the button.
 * clientField, showButton, viewerController and reportUrl are package-visible and are read
 * directly by those helpers. Each download overwrites the same file, so only one note is held at a
 * time.
 */
package brarizo.trading.history;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.MnemonicLabel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.OrderDef;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.components.DateField;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcNoteReport extends com.brarizo.fenbedor.framework.jide.DockableChild {

    private Logger log = LoggerFactory.getLogger(getClass());

    JButton showButton;
    AutoCompleteComboBox2 clientField;
    private DateField tradeDateField;
    private JPanel filterPanel;
    SwingController viewerController;
    String reportUrl = "";
    private Properties properties;
    private String host;
    private Integer port;

    public TcNoteReport(String code) {
        super("Temporary Confirmation Note Report", code);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.cn.report");
    }

    @Override
    protected void createContent() {
        try {
            // If building the viewer throws, the exception is only printed and the content panel
            // is still assembled.
            buildUi();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        contentPanel = new JSkinPnl();
        contentPanel.setOpaque(true);
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(filterPanel, java.awt.BorderLayout.CENTER);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void saveState() {
        TradingSetting.putLayoutValue((String) getProperty("name"), layout);
    }

    private void buildUi() throws MalformedURLException {
        viewerController = new SwingController();
        // ViewerPanelBuilder limits the panel to a toolbar and the document view.
        SwingViewBuilder factory = new ViewerPanelBuilder(viewerController);
        JPanel viewerPanel = factory.buildViewerPanel();

        ComponentKeyBinding.install(viewerController, viewerPanel);

        // Anotation callback to custom callback
        viewerController.getDocumentViewController().setAnnotationCallback(
                new org.icepdf.ri.common.MyAnnotationCallback(viewerController.getDocumentViewController()));

        filterPanel = new JPanel(new BorderLayout());
        filterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        clientField = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(
                TradingTableRegistry.ACCOUNT_2_KEY), 0, true);

        showButton = new JButton();
        showButton.setText("Show");
        JPanel buttonPanel = new JPanel();
        // 37 columns alternate between component cells and 2dlu gaps, on one content row between
        // two 2dlu spacer rows; this window fills only columns 1, 3 and 5.
        FormLayout layout = new FormLayout(
                "pref,2dlu,150px,2dlu,pref,2dlu,150px, 2dlu, 100px, 2dlu, 80px, 2dlu, pref, 2dlu,"
                        + " 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu,"
                        + " 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref, "
                        + "2dlu, pref",
                "2dlu,pref,2dlu");

        PanelBuilder builder = new PanelBuilder(layout, buttonPanel);
        builder.setBorder(new EmptyBorder(4, 4, 4, 4));
        CellConstraints cc = new CellConstraints();

        builder.add(new MnemonicLabel("Client", 'C', clientField.getEditorField()), cc.xy(1, 2));
        builder.add(clientField, cc.xy(3, 2));
        builder.add(showButton, cc.xy(5, 2));
        filterPanel.add(buttonPanel, BorderLayout.NORTH);
        filterPanel.add(viewerPanel, BorderLayout.CENTER);
        // The focus listener watches the editor field, the same field whose text the Show handler
        // sends as tradingId.
        clientField.getEditorField().addFocusListener(new TcNoteFocusListener(this));
        showButton.addActionListener(new TcNoteActionListener(this));

    }

    /**
     * Called on a worker thread: replaces data/temp/pdf/tccurrent.pdf with the bytes read from
     * url. Every error is printed and swallowed, so the caller cannot tell a failed download from
     * a good one.
     */
    public void downloadPdf(String url) {
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        try {
            File dir = new File("data/temp/pdf");
            if (!dir.exists()) {
                // mkdir creates only the last level, so data/temp must already exist for this to
                // succeed.
                dir.mkdir();
            }
            File conf = new File("data/temp/pdf/tccurrent.pdf");
            if (conf.exists()) {
                // The old note is deleted before the request is opened, so a request that fails
                // leaves no file rather than the previous note.
                conf.delete();
            }
            in = new BufferedInputStream(new URL(url).openStream());
            fout = new FileOutputStream("data/temp/pdf/tccurrent.pdf");

            final byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException io) {

                    io.printStackTrace();
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException io) {

                    io.printStackTrace();
                }
            }
        }
    }

    /**
     * Upper-cases the entered text and writes it back to the editor, so the tradingId later read
     * from that field is upper case.
     */
    void handleClientFocusLost(FocusEvent e) {
        try {
            clientField.getEditorField().setText(clientField.getEnteredText().toUpperCase());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks the client up in column 0 of the account form table and returns its account id, or an
     * empty string when there is no match; callers treat empty as an invalid client.
     */
    String getAccountId(String client) {
        Account result = (Account) ((BrariZoContext) windowManager).getTradingContext()
                .getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).findRowByColumns(new String[] { client }, new int[] { 0 });
        return result != null ? result.getAccId() : "";
    }

    /**
     * Reads ip_history as "host:port". If it is missing or empty, the web host's setting is used
     * for this request and the file is left as it is. It is called on every Show click, so file
     * edits take effect on the next request.
     */
    public void loadConfig() {
        try {
            File filea = new File("data/config/config-history.properties");
            if (!filea.exists()) {
                // createNewFile needs data/config to exist; the empty file it leaves has no
                // ip_history, which leads to the server fallback below.
                filea.createNewFile();
            }
            properties = new Properties();
            InputStream inputStream = new FileInputStream(filea);
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
            String ipHistory = properties.getProperty("ip_history", "");
            if (ipHistory.isEmpty()) {
                // the web host's setting (-Dbrarizo.web.url, by default the code's address)
                ipHistory = URI.create(BrariZo.getServerUrl()).getAuthority();
                properties.setProperty("ip_history", ipHistory);
            }
            // ip_history must be a host, a colon and a numeric port. With no colon, ips[1] throws,
            // and with a value like "reports:abc", parseInt throws; either way reportUrl keeps its
            // previous value.
            String[] ips = ipHistory.split("\\:");
            host = ips[0];
            port = Integer.parseInt(ips[1]);
            reportUrl = "http://" + properties.getProperty("ip_history") + "/TCReportCurrent/";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initComponents() {
        // A new layout gets the trade table definition, while an existing one keeps whatever table
        // entry it has; only a missing size is defaulted, to 600 by 400 at (20, 20).
        if (layout == null) {
            layout = new Hashtable<Object, Object>();
            layout.put("table", OrderDef.getTableTradeDef());
        }
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 600, 400));
        }
    }

}
