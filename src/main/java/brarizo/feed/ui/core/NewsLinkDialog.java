/*
 * Shows a news item's linked PDF in an embedded ICEpdf viewer inside a modal, resizable dialog.
 * createContent builds the viewer controller and panel, and createForm places that panel in the
 * dialog. openWithData reads a NewsMessage from the map's "content" entry and has downloadPdf save
 * its link to a file named from the title and date. It then opens that file if one exists and
 * shows the dialog. The file path is held in a field that both methods share.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.feed.model.NewsMessage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.history.ViewerPanelBuilder;

import java.awt.BorderLayout;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;

import com.brarizo.ux.app.AbstractWindow;

public class NewsLinkDialog extends AbstractWindow {
     /**
      * Created in createContent. openWithData calls it directly, so the content must be built
      * before any data is opened.
      */
     SwingController viewerController;
     JSkinDlg dialog;
     private String pdfPath; 

    public NewsLinkDialog(String name) {
        super("Viewer", name);
        type = TYPE_NONE;
        setProperty("name", "ui.dialog.news.link");
    }

    @Override
    protected void createForm() {

        dialog = new JSkinDlg(null, title, true);
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        dialog.setResizable(true);
        dialog.setContent(this.contentPanel);
        dialog.setModal(true);
        dialog.setSize(900, 600);
        // The listener runs saveState and hides the dialog on close, so later opens reuse the same
        // dialog and viewer.
        dialog.addWindowListener(new NewsLinkWindowListener(this));
        refresh();
    }

    @Override
    protected void createContent() {

        viewerController = new SwingController();
        JPanel panelViewer = new ViewerPanelBuilder(viewerController).buildViewerPanel();
        ComponentKeyBinding.install(viewerController, panelViewer);
        viewerController.getDocumentViewController().setAnnotationCallback(
                new MyAnnotationCallback(viewerController.getDocumentViewController()));
        contentPanel = new JSkinPnl();
        contentPanel.setBorder(new EmptyBorder(8, 5, 1, 7));
        contentPanel.add(panelViewer, BorderLayout.CENTER);
    }

    @Override
    public void saveState() {
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void refresh() {
        if (dialog != null) {
            dialog.updateUI();
            javax.swing.SwingUtilities.updateComponentTreeUI(dialog);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void openWithData(Object data) {

        // Without a "content" entry, the dialog shows whatever document the viewer already holds.
        if (((Map) data).get("content") != null) {
            NewsMessage news = (NewsMessage) ((Map) data).get("content");
            logger.info("show link " + news.getLink());

            downloadPdf(news);


            // A failed download leaves any earlier copy at this path in place, and that copy is
            // opened. With no file at all, the viewer's document is closed instead.
            if (new File(pdfPath).isFile()) {
                viewerController.openDocument(pdfPath);
            } else {
                viewerController.closeDocument();
            }
            logger.info("show link " + news.getLink()+" "+pdfPath);
        }

        show();

    }

    private void downloadPdf(NewsMessage news) {

        BufferedInputStream in = null;
        FileOutputStream out = null;
        File part = null;

        // Spaces, slashes and backslashes become underscores. For example, title "Q1
        // Report/Summary" with date "d/m" gives "data/temp/pdf/Q1_Report_Summary_d_m".
        pdfPath = "data/temp/pdf/" + news.getTitle().replace(" ", "_").replaceAll("/", "_").replace("\\", "_") + "_" + news.getDate().replace("/", "_").replace("\\", "_");

        try {

            logger.info("file_location "+pdfPath);
            File folder = new File("data/temp/pdf");
            if (!folder.exists()) {
                folder.mkdir();
            }


            File file=new File(pdfPath);
            // Rejects any name whose canonical parent is not the pdf folder, throwing into the
            // catch below before anything is fetched.
            if (!folder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid file name " + pdfPath);
            }

            // Each open fetches a fresh copy into a side file. Any earlier file with the same
            // title and date is replaced only once the download completes.
            part = new File(pdfPath + ".part");

            in = new BufferedInputStream(new URL(news.getLink()).openStream());
            out = new FileOutputStream(part);
            byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                out.write(data, 0, count);

            }
            out.close();
            // Cleared so the finally block does not close the stream a second time.
            out = null;
            if(file.exists()){
                file.delete();
            }
            // A failed rename is thrown to the catch, and the finally block then deletes the
            // leftover side file.
            if (!part.renameTo(file)) {
                throw new IOException("Could not save " + pdfPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Removes a side file left by an interrupted download or a failed rename.
            if (part != null && part.exists()) {
                part.delete();
            }

        }

    }

    @Override
    public void hide() {
        saveState();
        dialog.setVisible(false);
    }

    @Override
    public void dispose() {
        saveState();
        // The reference is dropped, so isCreated then reports false.
        dialog.dispose();
        dialog = null;
    }

    @Override
    public boolean isCreated() {
        return dialog != null;
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void show() {
        loadData();
        Utils.centerComponent(dialog);
        dialog.setVisible(true);
    }
}
