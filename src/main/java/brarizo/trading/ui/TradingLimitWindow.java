/*
 * Fixed-size window showing one broker trading limit as a form of labelled fields. createContent
 * reads the web host and port from a local properties file and lays the fields out in a
 * label-and-field grid. It wires Refresh to RefreshActionListener3, which fetches on a background
 * thread into the static fetchLimit, after which ApplyLimitTask calls fillForm on the Swing
 * thread. initComponents and saveState load and persist only the window's bounds, under the
 * window's name.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.TradingLimit;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TradingLimitWindow extends AbstractWindow {

	private SelectOnFocusTextField brokerField;
	private SelectOnFocusTextField currencyField;
	private FormattedNumberField openBalField;
	private FormattedNumberField spareField;
	private FormattedNumberField currentPosField;
	private FormattedNumberField plannedPosField;
	private FormattedNumberField limit1Field;
	private SelectOnFocusTextField limit1SetField;
	private FormattedNumberField limit2Field;
	private SelectOnFocusTextField limit2SetField;
	private SelectOnFocusTextField descriptionField;
	private SelectOnFocusTextField tagField;
	/**
	 * Package-visible so the fetch and apply tasks can disable and re-enable it.
	 */
	JButton refreshButton;
	/**
	 * Target of the limit request, set by loadHostConfig; it stays null, with port 0, if that
	 * lookup fails.
	 */
	String host;
	int port;
	/**
	 * Last limit fetched by any instance. FetchLimitTask writes it on its worker thread and
	 * ApplyLimitTask reads it on the Swing thread, so the value survives failed fetches.
	 */
	static TradingLimit fetchLimit;
	
	public TradingLimitWindow(String id){
		super("Trading Limit",id);
		super.type = AbstractWindow.TYPE_DEFAULT;
		setProperty("name", "ui.client.tradinglimit");
	}

	@Override
	protected void createContent() {
		// Host and port must be known before the first Refresh can build its request.
		loadHostConfig();
		brokerField = new SelectOnFocusTextField(false);
		currencyField = new SelectOnFocusTextField(false);
		openBalField = new FormattedNumberField(Double.class, 0, 0,true, false);
		spareField = new FormattedNumberField(Double.class, 0, 0,true, false);
		currentPosField = new FormattedNumberField(Double.class, 0, 0,true, false);
		plannedPosField = new FormattedNumberField(Double.class, 0, 0,true, false);
		limit1Field = new FormattedNumberField(Double.class, 0, 0,true, false);
		limit1SetField = new SelectOnFocusTextField(false);
		limit2Field = new FormattedNumberField(Double.class, 0, 0,true, false);
		limit2SetField = new SelectOnFocusTextField(false);
		descriptionField = new SelectOnFocusTextField(false);
		tagField = new SelectOnFocusTextField(false);
		refreshButton = new JButton("Refresh");
		JPanel panelForm = new JPanel();
		// Labels sit in column 2 and fields in the 350px column 4. Rows alternate 2dlu gaps with
		// content rows, and the first content row is left empty, so the form starts at row 4.
		FormLayout layoutForm = new FormLayout("2dlu,pref,2dlu,350px,2dlu,pref,2dlu,fill:pref:grow",
				"2dlu, pref,2dlu, pref,2dlu, pref,2dlu, pref,2dlu, pref,2dlu, pref,2dlu, pref,2dlu, pref,2dlu, pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref"
				);

		PanelBuilder builderForm = new PanelBuilder(layoutForm, panelForm);
		builderForm.setBorder(new EmptyBorder(4, 4, 4, 4));
		CellConstraints ccForm = new CellConstraints();

		// column 1
		builderForm.add(new JLabel("Broker"), ccForm.xy(2, 4));
		builderForm.add(brokerField, ccForm.xy(4, 4));
		builderForm.add(new JLabel("Currency"), ccForm.xy(2, 6));
		builderForm.add(currencyField, ccForm.xy(4, 6));
		builderForm.add(new JLabel("Open Bal"), ccForm.xy(2, 8));
		builderForm.add(openBalField, ccForm.xy(4, 8));
		builderForm.add(new JLabel("Current Pos"), ccForm.xy(2, 10));
		builderForm.add(currentPosField, ccForm.xy(4, 10));
		builderForm.add(new JLabel("Planned Pos"), ccForm.xy(2, 12));
		builderForm.add(plannedPosField, ccForm.xy(4, 12));
		builderForm.add(new JLabel("Limit1"), ccForm.xy(2, 14));
		builderForm.add(limit1Field, ccForm.xy(4, 14));
		builderForm.add(new JLabel("Limit1 Set"), ccForm.xy(2, 16));
		builderForm.add(limit1SetField, ccForm.xy(4, 16));
		builderForm.add(new JLabel("Limit2"), ccForm.xy(2, 18));
		builderForm.add(limit2Field, ccForm.xy(4, 18));
		builderForm.add(new JLabel("Limit2 Set"), ccForm.xy(2, 20));
		builderForm.add(limit2SetField, ccForm.xy(4, 20));
		builderForm.add(new JLabel("Description"), ccForm.xy(2, 22));
		builderForm.add(descriptionField, ccForm.xy(4, 22));
		builderForm.add(new JLabel("Tag"), ccForm.xy(2, 24));
		builderForm.add(tagField, ccForm.xy(4, 24));
		// Spans the label, gap and field columns (2 to 4) on the last row.
		builderForm.add(refreshButton, ccForm.xyw(2, 26,3));
		
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(panelForm, BorderLayout.CENTER);
		refreshButton.addActionListener(new RefreshActionListener3(this));
					

	}

	
	/**
	 * Copies each TradingLimit getter into its field and logs the limit together with the row
	 * count of the trading limit table store. Description and tag are read by data index 10 and
	 * 11.
	 */
	protected void fillForm(TradingLimit tradingLimit){
		logger.info("fill form "+tradingLimit.getID()+" "+((BrariZoContext)this.windowManager).getTradingContext().getTables().getStore(TradingTableRegistry.TRADING_LIMIT_KEY).getRowCount()+":"+tradingLimit.toString());
		brokerField.setText(tradingLimit.getBrokerID());
		currencyField.setText(tradingLimit.getCurrency());
		currentPosField.setValue(tradingLimit.getCurrentPos());
		openBalField.setValue(tradingLimit.getOpenBal());
		plannedPosField.setValue(tradingLimit.getPlannedPos());
		limit1Field.setValue(tradingLimit.getLimit1());
		limit1SetField.setText(tradingLimit.getLimit1Set());
		limit2Field.setValue(tradingLimit.getLimit2());
		limit2SetField.setText(tradingLimit.getLimit2Set());
		descriptionField.setText(tradingLimit.getData(10).toString());
		tagField.setText(tradingLimit.getData(11).toString());
		
		
	}
	
	@Override
	public void initComponents() {
	    layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
	    if (layout == null)
	      layout = new Hashtable();
	    if (layout.get("size") == null)
	      layout.put("size", new Rectangle(20, 20, 450, 340));

	}
	
	 @Override
     public void saveState() {
		// Saves the current frame bounds so the window reopens where it was left; the default from
		// initComponents is 450 by 340 at 20,20.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
	 	TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	 }


	@Override
	public void loadData() {
		
	}
	@Override
	protected void createForm() {
	    super.createForm();
	    // Keeps the frame at its stored size.
	    form.setResizable(false);
	}
	 @Override
	 public void refresh() {
	 }
	 @Override
	 public void show() {
	   super.show();
	 }
	 public void loadHostConfig() {
	 		try
	 		{
	 			// Relative to the working directory. The file is created empty when missing, so
	 			// the lookup below then falls back to the server URL.
	 			File file = new File("data/config/config-history.properties");
	 			if(!file.exists()){
	 				file.createNewFile();
	 			}
	 			Properties prop = new Properties();
	 			FileInputStream in = new FileInputStream(file);
	 			try {
	 				prop.load(in);
	 			} finally {
	 				in.close();
	 			}
	 			// Expected as host:port; for example, alpha:8080 gives host alpha and port 8080.
	 			String ipHistory = prop.getProperty("ip_history","");
	 			if(ipHistory.isEmpty()){
	 				// the web host's setting (-Dbrarizo.web.url, by default the code's address)
	 				ipHistory = URI.create(BrariZo.getServerUrl()).getAuthority();
	 			}
	 			// With no colon, hp[1] throws and the catch leaves host and port unchanged. The
	 			// same happens if the fallback authority has no port or the port is not a number.
	 			String[] hp = ipHistory.split("\\:");
	 			host = hp[0];
	 			port = Integer.parseInt(hp[1]);
	 		}catch(Exception ex)
	 		{
	 			ex.printStackTrace();
	 		}
	 	}

}
