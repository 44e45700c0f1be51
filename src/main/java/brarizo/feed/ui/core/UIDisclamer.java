/*
 * Shows the text of data/config/disclaimer.txt in a read-only, word-wrapped area with OK and
 * Cancel buttons inside an AbstractWindow form. createContent reads the file and lays out the
 * widgets, and initComponents fixes the window bounds. show then focuses OK, centers the form and
 * displays it above other windows. Every call to hide ends the process with exit status 1. The
 * static main assembles a similar panel on an undecorated JSkinForm for standalone viewing, with
 * its own listeners.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;

import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class UIDisclamer extends AbstractWindow {
    private JTextArea disclaimerArea;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Relative path, so it is resolved against the process's working directory.
     */
    private String disclaimerPath = "data/config/disclaimer.txt";

    public UIDisclamer(String id) {
        super("Disclaimer", id);
        type = AbstractWindow.TYPE_DEFAULT;
        // Identifies this window to the framework; saveState is empty, so no layout is ever stored
        // under this name.
        setProperty("name", "ui.client.disclamer");
    }

    @Override
    protected void createContent() {
        StringBuffer disclaimer = new StringBuffer("");

        BufferedReader mainDisclaimerRead = null;
        // Each line gets a trailing "\n", so a file with lines a and b yields "a\nb\n". On a
        // missing or unreadable file the stack trace is printed and the area shows whatever was
        // read before the failure, possibly nothing.
        try {
            mainDisclaimerRead = new BufferedReader(new FileReader(new File(disclaimerPath)));
            String line = null;
            while ((line = mainDisclaimerRead.readLine()) != null) {
                disclaimer.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed even after a read error; a failed close is only printed.
            if (mainDisclaimerRead != null) {
                try {
                    mainDisclaimerRead.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        disclaimerArea = new JTextArea(disclaimer.toString());
        disclaimerArea.setEditable(false);
        disclaimerArea.setBackground(Color.white);
        disclaimerArea.setForeground(Color.BLACK);
        // Long lines wrap at word boundaries instead of widening the area.
        disclaimerArea.setLineWrap(true);
        disclaimerArea.setWrapStyleWord(true);
        disclaimerArea.setFont(new Font("Verdana", Font.PLAIN, 12));

        JScrollPane disclaimerScroll = new JScrollPane(disclaimerArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");

        JPanel mainPanel = new JPanel();
        // Columns are a 5dlu margin, the OK column, a 2dlu gap, the Cancel column, an empty pref
        // column and a 5dlu margin. Rows start at size 0 and split extra height 95 to 5 between
        // the text row and the button row.
        FormLayout mainPanelLayout = new FormLayout("5dlu, fill:pref:grow, 2dlu, fill:pref:grow,pref,5dlu",
                "4dlu, fill:0:grow(0.95), 5dlu, fill:0:grow(0.05),5dlu");

        PanelBuilder builder = new PanelBuilder(mainPanelLayout, mainPanel);
        CellConstraints cc = new CellConstraints();
        // The scroll pane spans columns 2 to 4; OK is right-aligned and Cancel left-aligned so the
        // two meet at the 2dlu gap.
        builder.add(disclaimerScroll, cc.xyw(2, 2, 3));
        builder.add(okButton, cc.xy(2, 4, CellConstraints.RIGHT, CellConstraints.TOP));
        builder.add(cancelButton, cc.xy(4, 4, CellConstraints.LEFT, CellConstraints.TOP));

        okButton.addActionListener(new DisclaimerAcceptListener(this));
        cancelButton.addActionListener(new DisclaimerExitListener(this));

        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(mainPanel, BorderLayout.CENTER);

        // WHEN_FOCUSED means Enter triggers this only while OK itself has focus.
        okButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        okButton.getActionMap().put("enterAction", new DisclaimerClickAction(this, "enterAction"));
        // The form is not displayed yet here, so this request may not take effect; show repeats it
        // through loadData.
        okButton.requestFocus();
    }

    @Override
    protected void createForm() {
        super.createForm();
        // Runs after the inherited form is built, then locks its size.
        form.setResizable(false);
    }

    @Override
    public void loadData() {
        okButton.requestFocus();
    }

    @Override
    public void initComponents() {
        if (layout == null) {
            layout = new Hashtable();
        }
        // Overwrites any stored size, so the window always starts at 20,20 with 520 by 500.
        layout.put("size", new Rectangle(20, 20, 520, 500));
    }

    @Override
    public void refresh() {
        // Records the form's current bounds in layout; nothing persists them because saveState is
        // empty.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
    }

    @Override
    public void saveState() {
    }

    @Override
    public void show() {
        loadData();
        // Centering happens before super.show, so the form appears already centered, and it is
        // then kept above other windows.
        Utils.centerComponent(form);
        super.show();
        form.setAlwaysOnTop(true);
    }

    @Override
    public void hide() {
        // Every call ends the JVM with exit status 1 right after the inherited dispose, so hiding
        // cannot dismiss this window and keep the application running.
        dispose();
        System.exit(1);
    }

    /**
     * Standalone preview built without the AbstractWindow lifecycle. It uses the Dialog font
     * instead of Verdana, a 50 by 150 preferred size on OK, and an undecorated 400 by 400 form.
     */
    public static void main(String[] args) {
        JSkinPnl contentPnl = new JSkinPnl();
        StringBuffer disclaimer = new StringBuffer("");

        try {
            // Same line-by-line read as createContent; read errors are printed and leave the text
            // empty or partial.
            BufferedReader mainDisclaimerRead = new BufferedReader(new FileReader(new File("data/config/disclaimer.txt")));
            String line = null;
            while ((line = mainDisclaimerRead.readLine()) != null) {
                disclaimer.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JTextArea disclaimerArea = new JTextArea(disclaimer.toString());
        disclaimerArea.setEditable(false);
        disclaimerArea.setBackground(Color.white);
        disclaimerArea.setLineWrap(true);
        disclaimerArea.setWrapStyleWord(true);
        disclaimerArea.setFont(new Font("Dialog", Font.PLAIN, 12));

        JScrollPane disclaimerScroll = new JScrollPane(disclaimerArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JButton okButton = new JButton("OK");
        okButton.setPreferredSize(new Dimension(50, 150));
        JButton cancelButton = new JButton("Cancel");

        FormLayout panelLayout = new FormLayout("5dlu, fill:pref:grow, 2dlu, fill:pref:grow,pref,5dlu",
                "4dlu, fill:0:grow(0.95), 5dlu, fill:0:grow(0.05),5dlu");

        PanelBuilder builder = new PanelBuilder(panelLayout, contentPnl);
        CellConstraints cc = new CellConstraints();
        builder.add(disclaimerScroll, cc.xyw(2, 2, 3));
        builder.add(okButton, cc.xy(2, 4, CellConstraints.RIGHT, CellConstraints.TOP));
        builder.add(cancelButton, cc.xy(4, 4, CellConstraints.LEFT, CellConstraints.TOP));

        okButton.addActionListener(new NoOpActionListener());
        cancelButton.addActionListener(new ExitActionListener());

        JSkinPnl contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(contentPnl, BorderLayout.CENTER);

        okButton.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        okButton.getActionMap().put("enterAction", new ClickButtonAction("enterAction"));
        okButton.requestFocus();

        JSkinForm form = new JSkinForm("test");
        // Undecorated, so the form has no title bar or native close button.
        form.setUndecorated(true);
        form.setContentPane(contentPanel);
        form.setSize(400, 400);
        form.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        form.setVisible(true);
    }
}
