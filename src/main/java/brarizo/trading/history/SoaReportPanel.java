/*
 * Statement-of-account report panel with a top row of client, from-date and to-date fields and a
 * Show button, above an ICEpdf viewer. Pressing Show runs ShowSoaAction, which reads these fields,
 * the service and the context; the download flow later writes back to viewer and showButton. The
 * constructor stores its arguments before calling buildUi, since the client combo reads its table
 * from the context.
 */
package brarizo.trading.history;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinForm;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PDF Document management are based on ICEPDF
 * 
 */
public class SoaReportPanel extends JPanel {

	/**
	 * These fields are package-private so the action and task classes in this package can read and
	 * update them directly.
	 */
	AutoCompleteComboBox2 clientField;
	DateField fromDateField, toDateField;
	AppContext context;
	JSkinForm skinForm;
	Hashtable params;
	TradingHistoryReport service;
	JButton showButton;
	SwingController viewer;
	/**
	 * Shared by both date fields for display and by ShowSoaAction to format the dueDateFrom and
	 * dueDateTo query values as two-digit day, two-digit month and four-digit year, separated by
	 * slashes.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	Logger logger = LoggerFactory.getLogger(getClass());

	public SoaReportPanel(AppContext context,JSkinForm skinForm,Hashtable params,TradingHistoryReport service) {
		super(new BorderLayout());
		setBorder(new EmptyBorder(5,5,5,5));
		this.context = context;
		this.skinForm = skinForm;
		this.params = params;
		this.service = service;
		buildUi();
	}

	public void buildUi() {
		// The client combo is filled from the trading context's ACCOUNT_2_KEY form table.
		clientField = new AutoCompleteComboBox2(((BrariZoContext)context).getTradingContext().getFormTable(TradingTableRegistry.ACCOUNT_2_KEY), 0, true);
		fromDateField = CalendarFactory.createDateField();
		fromDateField.setDateFormat(dateFormat);

		toDateField = CalendarFactory.createDateField();
		toDateField.setDateFormat(dateFormat);

		showButton = new JButton("Show");
		
		JPanel panel = new JPanel();
		// Thirteen columns: labels go in 1, 5 and 9, the 150px fields in 3, 7 and 11, and the
		// button in 13, with dlu gaps between them. All controls sit in row 2, between two 2dlu
		// spacer rows.
		FormLayout fif = new FormLayout("pref,2dlu,150px,5dlu,pref,2dlu,150px, 5dlu, pref, 2dlu, 150px, 4dlu, pref", "2dlu,pref,2dlu");
		PanelBuilder pf = new PanelBuilder(fif, panel);
		pf.setBorder(new EmptyBorder(4,4,4,4));
		CellConstraints cc = new CellConstraints();
		pf.addLabel("Client", cc.xy(1, 2));
		pf.add(clientField, cc.xy(3, 2));

		pf.addLabel("Trans Date From", cc.xy(5, 2));
		pf.add(fromDateField, cc.xy(7, 2));
		
		pf.addLabel("Trans Date To",cc.xy(9, 2));
		pf.add(toDateField,cc.xy(11, 2));
		
		pf.add(showButton,cc.xy(13, 2));
		
		// ComponentKeyBinding installs the viewer's keyboard shortcuts on the built viewer panel.
		viewer = new SwingController();
		JPanel pp = new ViewerPanelBuilder(viewer).buildViewerPanel();
		ComponentKeyBinding.install(viewer, pp);
		// add interactive mouse link annotation support via callback
		viewer.getDocumentViewController().setAnnotationCallback(
				new MyAnnotationCallback(viewer.getDocumentViewController()));
		
		add(panel,BorderLayout.NORTH);
		add(pp,BorderLayout.CENTER);
		
		// The listener is attached last, after every field it reads has been created.
		showButton.addActionListener(new ShowSoaAction(this));
	}

}
