/*
 * Dockable panel that searches corporate actions between two dates and shows each kind in its own
 * tab. initComponents loads the saved layout, or per-table defaults, into layout. createContent
 * then builds one ListEventPanel per feed model key from those properties and wires up the search
 * row. saveState writes each table's current properties back under the same keys. A search goes
 * through SearchActionListener, which checks the dates with validateDates, disables searchButton
 * and starts a CorporateActionSearchTask thread; that task refills the stores and enables the
 * button again.
 */
package brarizo.feed.ui.quarterly;

import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionFilterModel;
import brarizo.feed.model.DividendTableConfig;
import brarizo.feed.model.ResultTableConfig;
import brarizo.feed.model.ReverseSplitColumns;
import brarizo.feed.model.RightsIssueColumns;
import brarizo.feed.model.DayVenueFeedSpec;
import brarizo.feed.model.PlaceResultFeedSpec;
import brarizo.feed.model.SplitFeedSpec;
import brarizo.feed.model.WarrantFeedSpec;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CorporateActionPanel extends DockableChild {
	   private JTabbedPane tabs;
	    /**
	     * Package-visible because SearchActionListener reads their text to build the search range.
	     */
	    DateField fromDate;
	    DateField toDate;
		/**
		 * Shared by both date fields; the text that SearchActionListener sends to the search comes
		 * from fields set to this day-month-year pattern.
		 */
		public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		/**
		 * Used by SearchActionListener to log each search range.
		 */
		Logger log = LoggerFactory.getLogger(getClass());
	    /**
	     * Shared with ButtonClickAction, SearchActionListener and CorporateActionSearchTask: it is
	     * disabled while a search runs and enabled again when the task ends.
	     */
	    JButton searchButton; 

	    /**
	     * One table per corporate action kind; each shows the feed model under its
	     * FeedConfigurator key and is saved under its own layout entry.
	     */
	    private ListEventPanel rightTable;
	    private ListEventPanel bonusTable;
	    private ListEventPanel dividenTable;
	    private ListEventPanel warrantTable;
		private ListEventPanel reverseStockTable;
		private ListEventPanel stockSplitTable;
		private ListEventPanel scheduleExposeTable;
		private ListEventPanel resultShareTable;
		private ListEventPanel scheduleShareTable;

		public CorporateActionPanel(String title) {
			super("Corpoorate Information", title);
			type = TYPE_DEFAULT;
			// The "name" property is the key under which initComponents and saveState read and
			// write this panel's layout in FeedSettings.
			setProperty("name", "ui.corporate.action");
		}

		/**
		 * Expects layout to hold the table entries that initComponents puts there; each entry is
		 * cast to Hashtable and passed to createTable together with the model and renderer for
		 * that kind.
		 */
		@Override
		@SuppressWarnings("rawtypes")
		protected void createContent() {
			tabs = new JTabbedPane();

			fromDate = CalendarFactory.createDateField();
			fromDate.setDateFormat(dateFormat);
			toDate = CalendarFactory.createDateField();
			toDate.setDateFormat(dateFormat);
			searchButton = new JButton("Search");
			// Bonus issues come from model KEY_33; CorporateActionSearchTask.loadBonus fills the
			// store under the same key.
			bonusTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_33),
					null,
					(Hashtable) layout.get("tableBonus"),
					ActionFilterModel.rendererFactory);
			// The bonus and stock split tables stretch all their columns to fit the width; the
			// other tables keep the mode createTable gives them.
			bonusTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			
			// The remaining tables follow the same pattern: a model key, null as the second
			// argument, the saved layout entry, and a renderer for that kind.
			dividenTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_34),
					null,
					(Hashtable) layout.get("tableDividen"),
					DividendTableConfig.defaultRenderer);
			
			resultShareTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_35),
					null,
					(Hashtable) layout.get("tableResultShare"),
					ResultTableConfig.defaultRenderer);
			
			reverseStockTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_36),
					null,
					(Hashtable) layout.get("tableReverseStock"),
					ReverseSplitColumns.renderer);
			
			rightTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_37),
					null,
					(Hashtable) layout.get("tableRight"),
					RightsIssueColumns.renderer);
			
			scheduleExposeTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_38),
					null,
					(Hashtable) layout.get("tableScheduleExpose"),
					DayVenueFeedSpec.renderer);
			
			scheduleShareTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_39),
					null,
					(Hashtable) layout.get("tableScheduleShare"),
					PlaceResultFeedSpec.renderer);
			
			stockSplitTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_41),
					null,
					(Hashtable) layout.get("tableStockSplit"),
					SplitFeedSpec.renderer);
			stockSplitTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

			warrantTable = createTable(((BrariZoContext) windowManager).getFeedContext()
					.getModel(FeedConfigurator.KEY_42),
					null,
					(Hashtable) layout.get("tableWarrant"),
					WarrantFeedSpec.renderer);
			

			// The order of these calls fixes the tab indexes: RIGHT is index 0, the tab selected
			// below, and the search task also loads rights first.
			tabs.add("RIGHT", rightTable);			
			tabs.add("BONUS", bonusTable);
			tabs.add("DIVIDEN", dividenTable);
			tabs.add("WARRANT", warrantTable);
			tabs.add("REVERSE STOCK", reverseStockTable);
			tabs.add("STOCK SPLIT", stockSplitTable);
			tabs.add("SCHEDULE OF PUBLIC EXPOSE", scheduleExposeTable);
			tabs.add("RESULT OF SHARE HOLDERS", resultShareTable);
			tabs.add("SCHEDULE OF SHARE HOLDERS", scheduleShareTable);
			
			contentPanel = new JSkinPnl(new BorderLayout());
			contentPanel.setOpaque(true);
			contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

			// The search row sits in a scroll pane that always shows a horizontal bar and never a
			// vertical one, so a narrow panel scrolls the row sideways instead of squeezing the
			// fields.
			JScrollPane south = new JScrollPane(buildSearchPanel());
			south.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			south.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

			contentPanel.add(south, BorderLayout.NORTH);
			contentPanel.add(tabs, BorderLayout.CENTER);
			tabs.setSelectedIndex(0);
			// Each component gets "enterAction" in its action map, bound to the Enter key.
			searchButton.addActionListener(new SearchActionListener(this));
			bindEnterKey(searchButton);
			bindEnterKey(fromDate);
			bindEnterKey(toDate);
			
		}


		/**
		 * Shows a message on the form and returns false at the first problem found: a missing from
		 * date, a missing to date, or a from date after the to date.
		 */
		protected boolean validateDates() {
			
			// A null value means the field holds no date, and it is reported before any comparison
			// is made.
			Date dStart = (Date)fromDate.getValue();
			if( dStart==null ){
				AppUtils.showMessage("Please Input Valid From Date", form);
				return false;
			}
			Date dEnd = (Date)toDate.getValue();
			if( dEnd==null ){
				AppUtils.showMessage("Please Input Valid To Date", form);
				return false;
			}
			// Example: from 10-03 and to 05-03 gives compareTo above 0 and stops here; the same
			// day in both fields gives 0 and passes.
			if( dStart.compareTo(dEnd)>0 ){
				AppUtils.showMessage("From Date must be less than To Date", form);
				return false;
			}
			if( dEnd.compareTo(dStart)<0 ){
				AppUtils.showMessage("To Date must be more than From Date", form);
				return false;
			}
			return true;
		}


		/**
		 * Maps Enter to "enterAction" in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map, so it
		 * fires when focus is on the component or on anything inside it, such as a date field's
		 * text box; each component gets its own ButtonClickAction.
		 */
		void bindEnterKey(JComponent field) {
			field.getActionMap().put( "enterAction", new ButtonClickAction(this, "enterAction"));
			field.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		}		
		

		/**
		 * Places From, the from date, To, the to date and Search in the odd columns of a one-row
		 * form; the even columns are 2dlu gaps, the date fields are 130px wide and the button
		 * 90px.
		 */
		private Component buildSearchPanel() {

			JPanel searchPanel = new JPanel();
			FormLayout layout = new FormLayout(
					"pref,2dlu,130px,2dlu,pref,2dlu,130px,2dlu,90px",
					"pref");
			PanelBuilder builder = new PanelBuilder(layout, searchPanel);
			CellConstraints cons = new CellConstraints();

			builder.add(new JLabel("From"), cons.xy(1, 1));
			builder.add(fromDate, cons.xy(3, 1));
			builder.add(new JLabel("To"), cons.xy(5, 1));
			builder.add(toDate, cons.xy(7, 1));
			builder.add(searchButton, cons.xy(9, 1));

			searchPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			return searchPanel;
		}

		/**
		 * Copies each table's current properties into layout under the keys createContent read
		 * them from, then stores the whole layout in FeedSettings under the panel's name for the
		 * next initComponents.
		 */
		@Override
		public void saveState() {
			super.saveState();
			layout.put("tableBonus", bonusTable.getTableProperties());
			layout.put("tableDividen", dividenTable.getTableProperties());
			layout.put("tableResultShare", resultShareTable.getTableProperties());
			layout.put("tableReverseStock", reverseStockTable.getTableProperties());
			layout.put("tableRight", rightTable.getTableProperties());
			layout.put("tableScheduleExpose", scheduleExposeTable.getTableProperties());
			layout.put("tableScheduleShare", scheduleShareTable.getTableProperties());
			layout.put("tableStockSplit", stockSplitTable.getTableProperties());
			layout.put("tableWarrant", warrantTable.getTableProperties());
			FeedSettings.putLayoutItem((String) getProperty("name"), layout);
		}

		/**
		 * Uses the stored layout when FeedSettings has one and builds one from each kind's default
		 * properties only when there is none; in either case a missing size entry gets a 750 by
		 * 650 rectangle at 20,20.
		 */
		@Override
		public void initComponents() {
			layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
			if (layout == null) {
				layout = new Hashtable();
				layout.put("tableBonus", ActionFilterModel.getTableProperties());
				layout.put("tableDividen", DividendTableConfig.defaultProperties());
				layout.put("tableResultShare", ResultTableConfig.defaultProperties());
				layout.put("tableReverseStock", ReverseSplitColumns.getDefaultProperties());
				layout.put("tableRight", RightsIssueColumns.getDefaultProperties());
				layout.put("tableScheduleExpose", DayVenueFeedSpec.getColumnProperties());
				layout.put("tableScheduleShare", PlaceResultFeedSpec.getColumnProperties());
				layout.put("tableStockSplit", SplitFeedSpec.getColumnProperties());
				layout.put("tableWarrant", WarrantFeedSpec.getColumnProperties());
			}
			if (layout.get("size") == null)
				layout.put("size", new Rectangle(20, 20, 750, 650));
		}

		/**
		 * Does nothing; table contents come from the stores that the search task refills.
		 */
		@Override
		public void refresh() {
		}

		/**
		 * Does nothing; rows are loaded only when a search runs.
		 */
		@Override
		public void loadData() {
		}

}
