/*
 * Builds and shows a dialog for choosing between the default connection and custom feed, trading
 * and web hosts. createContent builds the widgets and wires the listener classes. initInContainer
 * or createForm wraps the content in a dialog placed from a layout table. show preselects the mode
 * from the saved connection setting before making the dialog visible. dispose nulls the dialog, so
 * one of the two builders must run again before the next show.
 */
package brarizo.feed.ui.core;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class ConnectionSettingDialog extends AbstractWindow {

	
	private JSkinDlg dialog;
	/**
	 * Package-visible so ConfirmConnectionListener can read which mode is selected.
	 */
	JRadioButton defaultRadio;
	private JRadioButton customRadio;

	private JButton okButton;
	private JButton cancelButton;
	/**
	 * These three fields are read by ConfirmConnectionListener and filled from user settings by
	 * loadCustomConnection.
	 */
	JTextField feedHostField;
	JTextField tradingHostField;
	JTextField webHostField;
	/**
	 * Keeps DEFAULT and CUSTOM exclusive, so deselecting DEFAULT always accompanies selecting
	 * CUSTOM.
	 */
	private ButtonGroup modeGroup;
	
	
	
	public ConnectionSettingDialog(String wid) {
		super("Connection Setting", wid);
		this.type = TYPE_NONE;
		// initComponents uses this name as the key for the saved layout.
		this.setProperty("name", "ui.connection.setting");
	}
	
	@Override
	protected void createContent() {
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
		defaultRadio = new JRadioButton("DEFAULT");
		customRadio = new JRadioButton("CUSTOM");
		feedHostField=new JTextField();
		tradingHostField=new JTextField();
		webHostField=new JTextField();
		
		feedHostField.setToolTipText("ex : 127.0.0.1:5555");
		tradingHostField.setToolTipText("ex : 127.0.0.1:7899");
		webHostField.setToolTipText("ex : https://testing.co.id");
		
		modeGroup = new ButtonGroup();
		modeGroup.add(defaultRadio);
        modeGroup.add(customRadio);
        
        
		CellConstraints cc = new CellConstraints();
		JSkinPnl form = new JSkinPnl();
		// Rows 1, 3 and 5 hold the two radios and the host panel; the host panel spans five
		// columns from column 1.
		FormLayout layout = new FormLayout("pref, 2dlu, pref,2dlu,300px,2dlu",
				                           "pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");

		PanelBuilder builder = new PanelBuilder(layout, form);
		builder.add(defaultRadio,cc.xy(1,1));
		builder.add(customRadio,cc.xy(1,3));
		builder.add(createHostPanel(),cc.xyw(1,5, 5));
		builder.setBorder(new EmptyBorder(10, 5, 5, 5));
		
		// contentPanel is the inherited field that createForm or initInContainer places into the
		// dialog.
		contentPanel = new JSkinPnl();
		contentPanel.add(form,BorderLayout.CENTER);
		contentPanel.add(createButtonPanel(),BorderLayout.SOUTH);
		cancelButton.addActionListener(new CancelListener(this));
		okButton.addActionListener(new ConfirmConnectionListener(this));
		// Only defaultRadio gets the mode listener, because the group makes its deselection mirror
		// the CUSTOM selection.
		defaultRadio.addItemListener(new ConnectionModeListener(this));
		

	}
   /**
    * Expects the '#'-joined value written by ConfirmConnectionListener: part 0 is the feed host
    * and part 1 is the trading host.
    */
   protected void loadCustomConnection(){
	    Object o=FeedSettings.getUserSetting("user.connection.custom");
	    if(o!=null){
	    	String h[]=o.toString().split("#");
	    	feedHostField.setText(h[0]);
	    	tradingHostField.setText(h[1]);	    	
	    }
	    
        // The web host is stored under its own key, so it is restored even when the combined host
        // setting is absent.
        Object w=FeedSettings.getUserSetting("user.web.connection.custom");
	    if(w!=null){
	    	webHostField.setText(w.toString());
	    }
   }
	
	/**
	 * Places the three labelled host fields on rows 1, 3 and 5, with labels in column 2 and 250px
	 * fields in column 4. Column 1 is an indent.
	 */
	private Component createHostPanel(){
		CellConstraints cc = new CellConstraints();
		JSkinPnl form = new JSkinPnl();
		FormLayout layout = new FormLayout("13dlu,pref,2dlu,250px,2dlu",
				                           "pref, 4dlu, pref,4dlu,pref,2dlu");

		PanelBuilder builder = new PanelBuilder(layout, form);
		
		builder.add(new JLabel("HOST FEED"),cc.xy(2, 1));
		builder.add(feedHostField,cc.xy(4,1));
		
		builder.add(new JLabel("HOST TRADING"),cc.xy(2, 3));
		builder.add(tradingHostField,cc.xy(4,3));

		builder.add(new JLabel("HOST WEB"),cc.xy(2, 5));
		builder.add(webHostField,cc.xy(4,5));

		
		return form;		
	}
	/**
	 * Builds a one-row label-and-field panel like a single row of createHostPanel, but with a
	 * 140px field.
	 */
	private Component createFieldRow(String name,JTextField cmb){
		CellConstraints cc = new CellConstraints();
		JSkinPnl form = new JSkinPnl();
		FormLayout layout = new FormLayout("13dlu,pref,2dlu,140px,2dlu",
				                           "pref, 2dlu, pref");

		PanelBuilder builder = new PanelBuilder(layout, form);
		
		builder.add(new JLabel(name),cc.xy(2, 1));
		builder.add(cmb,cc.xy(4,1));
		
		return form;
		
	}
	/**
	 * The growing first column pushes OK and Cancel to the right edge.
	 */
	private JSkinPnl createButtonPanel() {
		JSkinPnl result = new JSkinPnl();
		FormLayout layout = new FormLayout(
				"pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		PanelBuilder builder = new PanelBuilder(layout, result);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		builder.add(okButton, cc.xy(3, 1));
		builder.add(cancelButton, cc.xy(5, 1));
		return result;
	}

	@Override
	public void saveState() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void loadData() {

	}

	/**
	 * Builds a parentless, always-on-top dialog at the x,y of the layout's size rectangle. Its
	 * close button disposes this view.
	 */
	@Override
	protected void createForm() {
		dialog = new JSkinDlg(title);
		dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
				.getImage());
		dialog.setResizable(false);
		dialog.setContent(this.contentPanel);
		dialog.pack();
		dialog.setLocation(((Rectangle) this.layout.get("size")).x,
				((Rectangle) this.layout.get("size")).y);
		dialog.addWindowListener(new SettingDialogCloseListener(this));
		dialog.setAlwaysOnTop(true);
	}
	
	/**
	 * Alternative build path owned by the given frame. It sets the context, loads the layout and
	 * builds the content before creating the dialog. It must run before show, because dispose
	 * leaves dialog null. Unlike createForm, the dialog is not set always-on-top.
	 */
	protected void initInContainer(AppContext context,JFrame frame){
		this.windowManager=context;
		this.initComponents();
		this.createContent();
		dialog = new JSkinDlg(frame,title);
		dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
				.getImage());
		dialog.setResizable(false);
		dialog.setContent(this.contentPanel);
		dialog.pack();
		dialog.setLocation(((Rectangle) this.layout.get("size")).x,
				((Rectangle) this.layout.get("size")).y);
		dialog.addWindowListener(new SettingDialogInitCloseListener(this));
	}

	/**
	 * The mode comes from the index of the saved connection code in the connection store, and a
	 * missing setting or unknown code falls back to 0. Index 0 selects DEFAULT and disables the
	 * fields; any other index selects CUSTOM and reloads the saved hosts. For example, a code
	 * found at row 1 opens in CUSTOM with the stored hosts filled in.
	 */
	@Override
	public void show() {
		this.loadData();
		Utils.centerComponent(dialog);
		Object o=FeedSettings.getUserSetting("user.connection.setting");
		int index=0;
		if(o!=null){
			index= ((BrariZoContext)this.windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION).findRowIndex(new Object[]{(String) o});
			if(index<0)index=0;
		}
		if(index<0)index=0;
		logger.info("user def connection "+o+":"+index+":"+(index>=0));
		if(index>=0){
			logger.info("masuk:"+index);
			try{
				modeGroup.clearSelection();
				if(index==0){
					defaultRadio.setSelected(true);
					modeGroup.setSelected(defaultRadio.getModel(), true);
					setHostFieldsEnabled(false);
				}else{
					customRadio.setSelected(true);
					modeGroup.setSelected(customRadio.getModel(), true);
					setHostFieldsEnabled(true);
					loadCustomConnection();
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}
		// Shown last, so the radios and fields already reflect the saved state.
		dialog.setVisible(true);
	}

	/**
	 * Enables or disables all three host fields together.
	 */
	void setHostFieldsEnabled(boolean flag){
		feedHostField.setEnabled(flag);
		tradingHostField.setEnabled(flag);
		webHostField.setEnabled(flag);		
	}
	/**
	 * After this, dialog is null until initInContainer or createForm builds a new one.
	 */
	@Override
	public void dispose() {
		this.saveState();
		dialog.dispose();
		this.dialog = null;
	}

	/**
	 * Loads the saved layout by this view's name. Without one, it uses a 600x400 rectangle at
	 * (20,20), whose x and y place the dialog when it is built.
	 */
	@Override
	public void initComponents() {
		layout = (Hashtable) (FeedSettings.getLayoutItem((String) this
				.getProperty("name")));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("size", new Rectangle(20, 20, 600, 400));

		}
	}

}
