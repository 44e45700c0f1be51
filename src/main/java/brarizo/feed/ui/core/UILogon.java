/*
 * Shows a login window with user and password fields and sends the upper-cased user name with an
 * MD5 hash of the password to the feed or trading context. createContent lays out two images, the
 * login panel and a background image panel. createForm wraps the content in a fixed-size skinned
 * form whose close and minimize buttons are disabled, placed from the stored layout. Login
 * outcomes come back through onFeedLoginFailed and onTradingLoginFailed, which re-enable the
 * inputs or, when only trading fails, let the user continue with order menus disabled. Enter and
 * Escape are bound on each input and button.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.menu.FeedApplication;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.form.EQBackground;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class UILogon extends AbstractWindow {
    private JLabel userLabel;
    private JLabel passwordLabel;
    private JLabel messageLabel;
    JTextField userField;
    private JPasswordField passwordField;
    JButton loginButton;
    JButton closeButton;
    private JLabel logoLabel;

    public UILogon(String key) {
        super("Login", key);
        type = TYPE_DEFAULT;
        setProperty("name", "ui.logon");
    }


    @Override
    public void loadData() {
        // The focus is set later on the event thread, once the window is actually displayed.
        SwingUtilities.invokeLater(new LogonFocusTask(this));
    }

    @Override
    protected void createContent() {
        contentPanel = new JSkinPnl();
        contentPanel.setBackground(Color.red);

        // Column 1 is a fixed 50px margin. Column 2 holds the brand logo, the second logo and the
        // login panel in rows 2, 4 and 6. Column 3 holds the background panel, which spans rows 2
        // to 8.
        FormLayout layout = new FormLayout("50px,pref,pref", "20dlu,80px,2dlu,pref,20dlu,pref,2dlu,fill:pref:grow");
        PanelBuilder panelBuilder = new PanelBuilder(layout, contentPanel);
        CellConstraints constraints = new CellConstraints();

        JLabel brandLogoLabel =  new JLabel(new ImageIcon(
                JSkinForm.class.getResource(JSkinForm.FOLDER + "rhb_tradesmart_detail_logo.png")),  JLabel.LEFT);
        brandLogoLabel.setPreferredSize(new Dimension(300, 80));
        // The second logo is scaled down to fit within 80x29 while keeping its aspect ratio.
        JLabel syariahLabel =  new JLabel(scaleIcon(
                new ImageIcon(
                JSkinForm.class.getResource(JSkinForm.FOLDER + "syariah_logo.png")), 80, 29),  JLabel.CENTER);
        panelBuilder.add(brandLogoLabel, constraints.xy(2,2));
        panelBuilder.add(syariahLabel, constraints.xy(2,4));
        panelBuilder.add(buildLoginPanel(), constraints.xy(2,6));
        panelBuilder.add(buildBackgroundPanel(), constraints.xywh(3, 2, 1,7));

    }


    private Component buildLoginPanel(){
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        // Rows 1, 3, 5, 7 and 9 hold the user line, the password line, the checkbox row, the
        // buttons and the message label; the even rows are gaps.
        FormLayout layout = new FormLayout("pref,4dlu,fill:pref:grow", "pref,3dlu,pref,3dlu,pref,3dlu,pref,10dlu,pref");
        PanelBuilder panelBuilder = new PanelBuilder(layout, panel);
        CellConstraints constraints = new CellConstraints();
        messageLabel = new JLabel("");
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);

        passwordField = new JPasswordField(10);
        passwordField.setPreferredSize(new Dimension(150,28));
        loginButton = new JButton("Login");
        loginButton.setPreferredSize(new Dimension(80,30));
        closeButton = new JButton("Close");
        closeButton.setPreferredSize(new Dimension(80,30));

        userLabel = new JLabel("Username");
        userLabel.setForeground(Color.white);
        userField = new JTextField();
        userField.setPreferredSize(new Dimension(150,28));

        passwordLabel = new JLabel("Password");
        passwordLabel.setForeground(Color.white);

        JCheckBox remMe = new JCheckBox("Remember Me");
        remMe.setOpaque(false);
        remMe.setForeground(Color.white);

        JSkinPnl rem = new JSkinPnl(new BorderLayout());
        rem.add(remMe, BorderLayout.EAST);
        panelBuilder.add(userLabel, constraints.xy(1, 1));
        panelBuilder.add(userField, constraints.xy(3, 1));

        panelBuilder.add(passwordLabel, constraints.xy(1, 3));

        panelBuilder.add(passwordField, constraints.xy(3, 3));
        panelBuilder.add(rem, constraints.xyw(1,5, 3));


        panelBuilder.add(messageLabel, constraints.xyw(1, 9,3));
        JSkinPnl btnPanel = new JSkinPnl();
        // The growing column 3 pushes the buttons in columns 5 and 7 to the right edge. The same
        // CellConstraints object is reused because each xy call resets its values.
        FormLayout btnLayout = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref", "pref");
        PanelBuilder btnBuilder = new PanelBuilder(btnLayout, btnPanel);
        btnBuilder.add(loginButton, constraints.xy(5,1));
        btnBuilder.add(closeButton, constraints.xy(7,1));

        panelBuilder.add(btnPanel, constraints.xyw(1, 7,3));
        loginButton.addActionListener(new LogonEnterListener(this));
        closeButton.addActionListener(new LogonCancelListener(this));
        // Both inputs and both buttons get the Enter and Escape bindings, so the keys work from
        // any of them.
        bindKeys(userField);
        bindKeys(passwordField);
        bindKeys(loginButton);
        bindKeys(closeButton);
        return panel;
    }


    public JPanel buildBackgroundPanel(){
        EQBackground bg = new EQBackground(new ImageIcon( JSkinForm.class.getResource(JSkinForm.FOLDER + "aro.png")).getImage());
        bg.setPreferredSize(new Dimension(190, 300));
        JSkinPnl panel = new JSkinPnl(new BorderLayout());
        panel.setBackground(Color.red);
        FormLayout layout = new FormLayout("190px", "300px");
        PanelBuilder panelBuilder = new PanelBuilder(layout, panel);
        CellConstraints cons = new CellConstraints();
        // PanelBuilder installs its FormLayout on the panel in place of the BorderLayout, so this
        // add centers the image in the single 190x300 cell.
        panel.add(bg, cons.xy(1,1, CellConstraints.CENTER, CellConstraints.CENTER));
        return panel;
    }

    /**
     * Shrinks the width to MAX_WIDTH first and then, if needed, the height to MAX_HEIGHT, keeping
     * the ratio with integer division. For example, 200x100 into 80x29 becomes 80x40 and then
     * 58x29. Icons that already fit keep their size.
     */
    public ImageIcon scaleIcon(ImageIcon icon, int MAX_WIDTH, int MAX_HEIGHT) {
        int new_width = icon.getIconWidth();
        int new_height = icon.getIconHeight();

        if (icon.getIconWidth() > MAX_WIDTH) {
            new_width = MAX_WIDTH;
            new_height = new_width * icon.getIconHeight() / icon.getIconWidth();
        }

        if (new_height > MAX_HEIGHT) {
            new_height = MAX_HEIGHT;
            new_width = icon.getIconWidth() * new_height / icon.getIconHeight();
        }

        return new ImageIcon(icon.getImage().getScaledInstance(new_width, new_height, Image.SCALE_DEFAULT));
    }

    /**
     * Builds a different login layout that reassigns the same label, field and button fields and
     * contentPanel, with its own listeners. Calling it after createContent replaces those
     * components.
     */
    protected void buildLayout() {
        logoLabel = new JLabel(new ImageIcon(brarizo.application.BrariZo.class.getResource("logon.png")),
                JLabel.LEFT);
        userLabel = new JLabel("user");
        passwordLabel = new JLabel("password");
        messageLabel = new JLabel("please enter correct user & password");
        userField = new JTextField(4);
        passwordField = new JPasswordField(10);
        loginButton = new JButton("Login");
        closeButton = new JButton("Close");
        final JPanel mainPanel = new JPanel();
        final FormLayout layout =
                new FormLayout("40px, pref, 10px, 130px, 2dlu, 130px,2dlu,pref,2dlu,pref", "190px, pref, 4dlu, pref, 2dlu, pref");
        final JLabel jLabel1 = new JLabel(":");
        final JLabel jLabel2 = new JLabel(":");
        final PanelBuilder panelBuilder = new PanelBuilder(layout, mainPanel);
        final CellConstraints cellConstraints = new CellConstraints();
        panelBuilder.add(messageLabel, cellConstraints.xywh(2, 2, 5, 1));
        panelBuilder.add(userField, cellConstraints.xy(4, 4));
        panelBuilder.add(passwordField, cellConstraints.xy(6, 4));
        panelBuilder.add(loginButton, cellConstraints.xy(8, 4));
        panelBuilder.add(closeButton, cellConstraints.xy(10, 4));
        final JPanel viewPanel = new JPanel();
        viewPanel.setOpaque(false);
        final FormLayout panelLayout = new FormLayout("pref", " 87px, pref, 2dlu, pref");
        final PanelBuilder panelBuilder2 = new PanelBuilder(panelLayout, viewPanel);
        mainPanel.setOpaque(false);
        JSkinPnl content = new JSkinPnl();

        content.add(mainPanel, BorderLayout.CENTER);
        content.add(viewPanel, BorderLayout.EAST);

        JPanel contentLogo = new JPanel();
        contentLogo.setBackground(Color.RED);


        FormLayout logoLayout = new FormLayout("500px", "pref");
        PanelBuilder panelBuilder3 = new PanelBuilder(logoLayout, contentLogo);
        // The content and the logo share cell 1,1; the content is added first, so Swing paints it
        // over the logo, anchored at the left top.
        panelBuilder3.add(content, cellConstraints.xy(1, 1, "l t"));
        panelBuilder3.add(logoLabel, cellConstraints.xy(1, 1));

        loginButton.addActionListener(new LogonEnterKeyListener(this));
        closeButton.addActionListener(new LogonLogoutListener(this));
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2,2,2,2));
        contentPanel.add(contentLogo, BorderLayout.CENTER);
        bindKeys(userField);
        bindKeys(passwordField);
        bindKeys(loginButton);
        bindKeys(closeButton);
    }

    /**
     * Checks the user first and then the password, each after trimming; the first empty one gets a
     * message and the focus, and nothing is sent.
     */
    protected void loginFeed() {
        if (userField.getText().trim().equals("")) {
            messageLabel.setText("please enter valid user");
            userField.requestFocus();
        } else if (new String(passwordField.getPassword()).trim().equals("")) {
            messageLabel.setText("please enter valid password");
            passwordField.requestFocus();
        } else {
            setFieldsEnabled(false);
            messageLabel.setText("connecting.....");
            // Only the hash of the untrimmed password and the upper-cased user name are passed on;
            // for example, "abc" is sent as "ABC".
            String pwd = Utils.md5Hash(new String(passwordField.getPassword()));
            logger.info("trying to login " + userField.getText().toUpperCase());
            ((BrariZoContext) windowManager).getFeedContext().login(userField.getText().toUpperCase(), pwd);
        }
    }

    /**
     * Applies the same checks and hashing as loginFeed, but logs in through the trading context.
     */
    public void loginTrading() {
        if (userField.getText().trim().equals("")) {
            messageLabel.setText("please enter valid user");
            userField.requestFocus();
        } else if (new String(passwordField.getPassword()).trim().equals("")) {
            messageLabel.setText("please enter valid password");
            passwordField.requestFocus();
        } else {
            setFieldsEnabled(false);
            messageLabel.setText("connecting (trading).....");
            String pwd = Utils.md5Hash(new String(passwordField.getPassword()));
            ((BrariZoContext) windowManager).getTradingContext().login(userField.getText().toUpperCase(), pwd);
        }
    }

    /**
     * The close button is left out, so the window can still be closed while a login is pending.
     */
    protected void setFieldsEnabled(boolean visible) {
        userField.setEnabled(visible);
        passwordField.setEnabled(visible);
        loginButton.setEnabled(visible);
    }

    @Override
    protected void createForm() {
        form = new JSkinForm(title, contentPanel);
        form.setMinimumSize(new Dimension(100, 90));
        form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));
        form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        form.setBackground(new Color(0,0,0,0)); // transparent
        if (iconImage != null)
            form.setIconImage(iconImage);
        // Position and size both come from the "size" entry, which initComponents makes sure
        // exists.
        form.setLocation((int) ((Rectangle) layout.get("size")).getX(), (int) ((Rectangle) layout.get("size")).getY());
        form.setSize(new Dimension(
                (int) ((Rectangle) layout.get("size")).getWidth(),
                (int) ((Rectangle) layout.get("size")).getHeight()));
        form.addWindowListener(new LogonWindowCloseListener(this));
        form.setResizable(false);
        // With the title-bar close and minimize buttons disabled, the window can only be left
        // through the Close button or the Escape binding.
        form.setEnableBtnClose(false);
        form.setEnableBtnMin(false);
    }

    @Override
    public void show() {
        loadData();
        super.show();
        form.setAlwaysOnTop(true);
    }

    @Override
    public void initComponents() {
        // Keeps any layout already set and only fills in a 650x450 area at 20,20 when "size" is
        // missing.
        if (layout == null) {
            layout = new Hashtable();
        }
        if (layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 20, 650, 450));
        }
    }

    @Override
    public void saveState() {
        // Only updates the in-memory layout; unlike the password dialog, nothing is written to
        // FeedSettings here.
        layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
    }

    @Override
    public void refresh() {
    }

    public void onFeedLoginFailed(String msg) {
        ((BrariZoContext) windowManager).getFeedContext().logout();
        setMessage(msg);
        setFieldsEnabled(true);
        userField.selectAll();
        userField.requestFocus();
    }

    public void onTradingLoginFailed(String msg) {

        int ans =  Utils.showYesNoDialog(form, "Confirmation",
                " login to feed server successfully\n but to trading server failed\n do you want to continue? ", 0);
        // An answer of 0 keeps the feed session and disables the order menus; any other answer
        // logs out the feed and returns the user to the form.
        if (ans == 0) {
            ((FeedApplication) windowManager).disableOrderMenus();
        } else {
            ((BrariZoContext) windowManager).getFeedContext().logout();
            setMessage(msg);
            setFieldsEnabled(true);
            userField.selectAll();
            userField.requestFocus();
        }
    }

    public void setMessage(String msg) {
        messageLabel.setText(msg);
    }

    /**
     * Saves the bounds before dispose, since saveState reads the form geometry, and then shows the
     * main window.
     */
    public void onClose() {
        saveState();
        dispose();
        windowManager.getMainUi().show();

    }

    protected void bindKeys(JComponent component) {
        InputMap im = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        component.getActionMap().put("escapeAction", new LogonOkAction(this, "escapeAction"));
        component.getActionMap().put("enterAction", new LogonButtonAction(this, "enterAction"));
    }


    /**
     * Returns the first line of the file, or an empty string when the name is null or empty, the
     * file is empty, or an IOException occurs. The bytes are decoded with the platform default
     * charset.
     */
    public static String readFirstLine(String fileName){
        byte buffer[] = new byte[2];
        StringBuffer sb = new StringBuffer();
        if ( fileName != null && fileName.length() > 0 ){
            try {
                DataInputStream d = new DataInputStream(new BufferedInputStream(
                        new FileInputStream(fileName)));
                BufferedReader inb = new BufferedReader(
                        new InputStreamReader(d));

                String line = inb.readLine();
                if (line != null) sb.append(line);
                d.close();
                inb.close();
            }
            catch (IOException err) {
            }
        }
        return sb.toString();
    }


    public static void main(String[] args){
        // Prints the first line of a config file resolved against the working directory.
        String hsk = UILogon.readFirstLine("userFeed.config");

        System.out.println(hsk);
    }


}
