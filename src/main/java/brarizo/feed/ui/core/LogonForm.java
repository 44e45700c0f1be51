/*
 * Builds and drives the login window. createContent assembles the fields, buttons, remember-me
 * box, theme combo and connection link on a shared background, and createForm wraps contentPanel
 * in an EQForm placed by the 'size' rectangle that initComponents seeds and saveState updates.
 * doFeedLogin and reset check the inputs, disable the form, and send an uppercased user and an MD5
 * password hash to the feed or trading context. selectOption and showWarning log out and re-open
 * the form for another try. clearSelection closes the window and persists the remember-me choice.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.menu.FeedMenu;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.form.EQForm;
import brarizo.trading.menu.api.MenuCallback;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.ActionMap;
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
import javax.swing.plaf.ColorUIResource;

public class LogonForm extends AbstractWindow implements MenuCallback
{
    private JLabel userLabel;
    private JLabel passwordLabel;
    private JLabel statusLabel;
    JTextField userField;
    private JPasswordField passwordField;
    JButton loginButton;
    JButton closeButton;
    private JLabel logoLabel; 
    ColorUIResource backgroundColor = new ColorUIResource(40,20,19);
    private JCheckBox rememberBox;
    /**
     * Built from the THEME filter model of the feed context. It starts on the row of the saved
     * user.default.theme when one is found, otherwise on row 0.
     */
    AutoCompleteComboBox2 themeCombo;
    public static final String JAVA_COMMAND_PROPERTY = "sun.java.command";

    public LogonForm(String title) {
        super("Login", title);
        this.type = AbstractWindow.TYPE_DEFAULT;
        super.setProperty("name", "ui.logon");
    }

    @Override
    protected void createForm() {
    	super.createForm();

    	form = new EQForm("Login", contentPanel);
    	form.getInsidePanel().setBorder(new EmptyBorder(0,1,1,1));
        form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        // Location and size both come from the layout 'size' rectangle, and the size is multiplied
        // by the integer width and height factors; for example, the default 505x400 with factors
        // of 2 becomes 1010x800.
        form.setLocation(((Rectangle)layout.get("size")).x, ((Rectangle)layout.get("size")).y);
        form.setSize(new Dimension((((Rectangle)layout.get("size")).width)*getWidthFactor(), (((Rectangle)layout.get("size")).height)*getHeightFactor()));
        if (iconImage != null) {
        	form.setIconImage(iconImage);
        }
	        form.setResizable(false);
	        // The close and minimise buttons of the form are hidden, which leaves the in-content
	        // Close button as the visible way out.
	        form.getBtnClose().setVisible(false);
	        form.getBtnMin().setVisible(false);
	        form.pack();

    }
    @Override
    protected void createContent() {
        logoLabel = new JLabel(new ImageIcon(BrariZo.class.getResource("logon.png")), JLabel.LEFT);
        
        // Row 0 is selected first so that a theme is chosen even when no setting is saved or the
        // saved one is missing from the model.
        themeCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEME), 2);
        themeCombo.setSelectedIndex(0);
        Object o = FeedSettings.getUserSetting("user.default.theme");
        if (o != null) {
        	// The variable o is reused to hold the row whose column 0 equals the saved name. A
        	// negative result, meaning no match, keeps row 0; a match at row 3 selects index 3.
        	o = ((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEME).indexOfRowByColumns(new Object[]{o.toString()}, new int[]{0});
        	if ((Integer)o >= 0) themeCombo.setSelectedIndex((Integer)o);
        }
        // The listener is registered after the selection is set, so restoring the saved theme does
        // not fire ThemeSelectListener.
        themeCombo.addActionListener(new ThemeSelectListener(this));
        rememberBox = new JCheckBox("Remember Me");
        rememberBox.setOpaque(false);
        rememberBox.setForeground(Color.white);
    	userLabel = new JLabel("user");
        passwordLabel = new JLabel("password");
        statusLabel = new JLabel("please enter correct user & password");
        userField = new JTextField(4);
        passwordField = new JPasswordField(10);
        loginButton = new JButton("Login");
        closeButton = new JButton("Close");


        JPanel fieldsPanel = new JPanel();
        // Row 2 holds the status line across columns 2 to 6. Row 4 holds user, password, Login and
        // Close in columns 4, 6, 8 and 10. Row 8 holds the forgot panel across columns 2 to 10,
        // and the 170px first row pushes all of them down.
        FormLayout formLayout = new FormLayout(
       "40px, pref, 10px, 130px, 2dlu, 130px,2dlu,pref,2dlu,pref","170px, pref, 4dlu, pref, 2dlu, pref,5dlu,pref");
        JLabel label1 = new JLabel(":");
        JLabel label2 = new JLabel(":");
	    PanelBuilder builder1 = new PanelBuilder(formLayout, fieldsPanel);
	    CellConstraints cc1 = new CellConstraints();
	            builder1.add(statusLabel, cc1.xywh(2, 2, 5, 1));
	            builder1.add(userField, cc1.xy(4, 4));
	            builder1.add(passwordField, cc1.xy(6, 4));
	            builder1.add(loginButton, cc1.xy(8, 4));
	            builder1.add(closeButton, cc1.xy(10, 4));
	            builder1.add(createForgotPanel(), cc1.xyw(2,8,9));
	        JPanel layoutPanel = new JPanel();
	    	FormLayout tableLayout = new FormLayout(
		            "pref", " 87px, pref, 2dlu, pref");
	    	new PanelBuilder(tableLayout, layoutPanel);
	    	JSkinPnl pnl = new JSkinPnl();
	        pnl.add(fieldsPanel, BorderLayout.CENTER);
	        pnl.add(layoutPanel, BorderLayout.EAST);
	    	
	        JPanel wrappingPanel = new JPanel();
	        formLayout = new FormLayout("500px",
	                "pref");
	        PanelBuilder wrappingBuilder = new PanelBuilder(formLayout, wrappingPanel);
	        // pnl and the logo share cell (1,1) of the single 500px column. pnl was added first,
	        // so it is higher in the z-order, is painted above the logo, and is aligned left-top.
	        wrappingBuilder.add(pnl, cc1.xy(1, 1,"l t"));
	        wrappingBuilder.add(logoLabel, cc1.xy(1, 1));
	
	        loginButton.addActionListener(new ReloadListener(this));
	        closeButton.addActionListener(new LogoutListener(this));
	
	        // The user name is restored only when the saved flag is true and a saved name exists;
	        // no password is restored.
	        o = FeedSettings.getUserSetting("user.default.isremember");
	        if (o != null && (Boolean)o) {
	            o = FeedSettings.getUserSetting("user.default.remember");
	            if (o != null) {
	            	userField.setText((String)o);
	            	rememberBox.setSelected(true);
	            }
	        }
        JPanel panel2 = createConnectionPanel();
        // createForm hands contentPanel to EQForm, so this panel must be built before the form is
        // created.
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2,2,2,2));
        contentPanel.add(wrappingPanel,BorderLayout.CENTER);
        contentPanel.add(panel2, BorderLayout.SOUTH);

        wrappingPanel.setBackground(backgroundColor);
        fieldsPanel.setBackground(backgroundColor);
        layoutPanel.setBackground(backgroundColor);
        contentPanel.setBackground(backgroundColor);
        bindEnterEscape(userField);
        bindEnterEscape(passwordField);
        bindEnterEscape(loginButton);
        bindEnterEscape(closeButton);
    }
    
    private JPanel createConnectionPanel() {
        JSkinPnl pnlComp = new JSkinPnl(new BorderLayout());
        pnlComp.setOpaque(false);
        FormLayout fl = new FormLayout("6dlu,pref,4dlu,pref,6dlu,pref,pref:grow,pref,0dlu,pref,6dlu","2dlu,pref,5dlu");
        // PanelBuilder installs fl on pnlComp and replaces the BorderLayout given to its
        // constructor; the other panel builders below do the same.
        PanelBuilder lpb = new PanelBuilder(fl, pnlComp);
        CellConstraints cc = new CellConstraints();
        // A JLabel does not follow HTML links, so clicks are handled by the
        // ConnectionSettingMouseAdapter added at the end.
        JLabel connectionLabel = new JLabel("<html><a href='' style='color:#bf7402;'>Change Connection</a></html>",SwingConstants.CENTER);
        connectionLabel.setForeground(Color.GREEN.brighter());
        connectionLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        pnlComp.add(connectionLabel, cc.xy(7, 1)); 

        pnlComp.add(new JLabel("Theme"), cc.xy(2, 2,CellConstraints.RIGHT,CellConstraints.CENTER));
        pnlComp.add(themeCombo, cc.xy(4, 2,CellConstraints.RIGHT,CellConstraints.CENTER));
        // Adding connectionLabel to the same panel again moves it, so only this (6,2) placement is
        // kept and the earlier (7,1) one is dropped.
        pnlComp.add(connectionLabel, cc.xy(6, 2,CellConstraints.RIGHT,CellConstraints.CENTER));
        pnlComp.add(new JLabel(UIMasterDocking.version), cc.xy(10, 2,CellConstraints.RIGHT,CellConstraints.CENTER));

        connectionLabel.addMouseListener(new ConnectionSettingMouseAdapter(this));
        return pnlComp;
    }
    private JPanel createRememberPanel() {
        JSkinPnl pnlComp = new JSkinPnl(new BorderLayout());
        pnlComp.setOpaque(false);
        FormLayout fl = new FormLayout("0px,pref,4dlu,pref,2dlu,pref,2dlu,pref,3dlu,pref","pref,2dlu");
        PanelBuilder lpb = new PanelBuilder(fl, pnlComp);
        CellConstraints cc = new CellConstraints();
        pnlComp.add(rememberBox, cc.xy(2, 1,CellConstraints.LEFT, CellConstraints.TOP));
        pnlComp.add(themeCombo, cc.xy(4, 1,CellConstraints.LEFT, CellConstraints.TOP));
        return pnlComp;
    }
    @Override
    public void loadData() {
    	SwingUtilities.invokeLater(new FocusHostFieldRunnable(this));
    }
    private Component createForgotPanel() {
        JSkinPnl pnlComp = new JSkinPnl(new BorderLayout());
        pnlComp.setOpaque(false);
        // rememberBox takes the 140px column 1, the prompt and the recovery link sit in columns 5
        // and 7, and the growing column 3 pushes them to the right.
        FormLayout fl = new FormLayout("140px,2dlu,pref:grow,2dlu,pref,2dlu,pref,0dlu","pref");
        PanelBuilder lpb = new PanelBuilder(fl, pnlComp);
        CellConstraints cc = new CellConstraints();
        JLabel label = new JLabel("Forgot Password?");
        label.setForeground(Color.WHITE);
        pnlComp.add(rememberBox, cc.xy(1, 1)); 
        pnlComp.add(label, cc.xy(5, 1,CellConstraints.LEFT,CellConstraints.CENTER)); 
        JLabel forgotLabel = new JLabel("<html><a href='www.detik.com' style='color:#bf7402;'>Recover Here</a></html>",SwingConstants.CENTER);
        forgotLabel.setForeground(Color.GREEN.brighter());
        forgotLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        pnlComp.add(forgotLabel, cc.xy(7, 1)); 
        forgotLabel.addMouseListener(new RecoveryPasswordClickListener(this));
        return pnlComp;
    }
	@Override
	public void refresh() {
	}

    @Override
    public void show() {
        loadData();
        Utils.centerComponent(form);
        super.show();
        form.setAlwaysOnTop(true);
    }

	@Override
	public void initComponents() {
		// The default bounds put the window at (20,20) with size 505x400. createForm reads this
		// entry, and saveState replaces it with the current bounds of the form.
		layout = new Hashtable();
		layout.put("size", new Rectangle(20, 20, 505, 400));
		
	}
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
		
	}

    protected void doFeedLogin() {
		// The user is checked before the password, and the first blank one stops the check and
		// gets focus; text of only whitespace counts as blank.
		if (userField.getText().trim().equals("")) {
		    statusLabel.setText("please enter valid user");
		    userField.requestFocus();
		}
		else if (new String(passwordField.getPassword()).trim().equals("")) {
		    statusLabel.setText("please enter valid password");
		    passwordField.requestFocus();
		}
		else {
		    // The inputs stay disabled while connecting, so another click cannot start a second
		    // login; selectOption and showWarning enable them again.
		    setFormEnabled(false);
		    statusLabel.setText("connecting.....");
			// Trimming is used only to validate. The raw password text is MD5-hashed, and the user
			// is sent uppercased but not trimmed, so ' abc' goes out as ' ABC'.
			String pass = Utils.md5Hash(new String(passwordField.getPassword()));
		    ((BrariZoContext) windowManager).getFeedContext().login(
		            userField.getText().toUpperCase(), pass);
		}
    }

    @Override
    public void reset() {
		// Uses the same checks as doFeedLogin, but the login goes to the trading context with its
		// own status text.
		if (userField.getText().trim().equals("")) {
		    statusLabel.setText("please enter valid user");
		    userField.requestFocus();
		}
		else if (new String(passwordField.getPassword()).trim().equals("")) {
		    statusLabel.setText("please enter valid password");
		    passwordField.requestFocus();
		}
		else {
		    setFormEnabled(false);
		    statusLabel.setText("connecting (trading).....");
			String pass = Utils.md5Hash(new String(passwordField.getPassword()));
		    ((BrariZoContext) windowManager).getTradingContext().login(
		            userField.getText().toUpperCase(), pass);
		}
    }
    protected void setFormEnabled(boolean flag) {
        userField.setEnabled(flag);
        passwordField.setEnabled(flag);
        loginButton.setEnabled(flag);
        closeButton.setEnabled(flag);
    }
    
    @Override
	public void clearSelection() {
    	// Only a created window saves its bounds and is disposed, while the main UI is shown in
    	// every case.
    	if (isCreated()) {
    		saveState();
    		this.dispose();
    	}
    	windowManager.getMainUi().show();
        if (rememberBox.isSelected()) {
            FeedSettings.saveUserSetting("user.default.remember", userField.getText());
        }
        // The flag is stored on every call but the name only when the box is ticked, so unticking
        // stops the restore in createContent without erasing the stored name.
        FeedSettings.saveUserSetting("user.default.isremember", new Boolean(rememberBox.isSelected()));
	}

    
    private void bindEnterEscape(JComponent component) {
        //	Binds the escape and enter keys to the form's button actions.
        InputMap iMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT the keys work while the component or any child
        // has focus. Escape goes to ClickButtonAction2 and Enter to ClickSourceAction2.
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");

        ActionMap aMap = component.getActionMap();
        aMap.put("escapeAction", new ClickButtonAction2(this,"escapeAction"));
        aMap.put("enterAction", new ClickSourceAction2(this,"enterAction"));
    }
    /**
     * This method prepares a restart of the application in a new JVM instance
     * and exits the currently running instance of the application. It is
     * possible to pass a {@code Runnable} which will be executed before the
     * current JVM instance exits.
     * 
     * @param finalOperation
     *            A sequence of code that gets executed before this method
     *            actually calls {@code System.exit(0)} or {@code null} if no
     *            code is to be run prior to the application's termination.
     * @throws IOException
     *             If preparing the restart failed.
     */
    public static void restartApplication(Runnable finalOperation) throws IOException {
        try {
            final StringBuffer cmd = FeedMenu.restartCommand();
            // hand the command to a shutdown hook, so it runs after the
            // application has exited
            Runtime.getRuntime().addShutdownHook(new CommandExecutorThread(cmd));
            // execute some custom code before restarting
            if (finalOperation != null) {
                finalOperation.run();
            }
            // exit
            System.exit(0);
        } catch (Exception e) {
            // A failure while building the command, registering the hook or running finalOperation
            // comes out as an IOException that carries the cause, and System.exit is then not
            // reached.
            throw new IOException("Error while trying to restart the application", e);
        }
    }

	/**
	 * Both casts require windowManager to be a FeedApplication whose settings are a FeedMenu, or a
	 * ClassCastException is thrown. The cache is cleared on every call, and ExitRunnable is queued
	 * only when restart is true.
	 */
	public void afterFeedConnect(boolean restart) {
        ((FeedMenu) ((FeedApplication) this.windowManager).getSettings())
		.clearCache(true);
		if (restart){
			SwingUtilities.invokeLater(new ExitRunnable(this));
		}
	}
	@Override
	public void showMessage(String msg) {
	    statusLabel.setText(msg);
	}
	/**
	 * Logs out of the feed, shows msg, re-enables the inputs, and selects and focuses the user
	 * field for another attempt; showWarning does the same.
	 */
	@Override
	public void selectOption(String msg) {
		((BrariZoContext) windowManager).getFeedContext()
        .logout();
		showMessage(msg);
		((LogonForm)this).setFormEnabled(true);
	    ((LogonForm)this).userField.selectAll();
	    ((LogonForm)this).userField.requestFocus();
	}
	@Override
	public void showWarning(String msg) {
		((BrariZoContext) windowManager).getFeedContext()
        .logout();
		showMessage(msg);
		((LogonForm)this).setFormEnabled(true);
	    ((LogonForm)this).userField.selectAll();
	    ((LogonForm)this).userField.requestFocus();
	}
}
