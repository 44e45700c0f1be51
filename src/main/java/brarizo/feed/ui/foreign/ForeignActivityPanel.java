/*
 * Dockable view that queries foreign activity over a date range and lists the rows in a table.
 * createContent reads the "table" settings that initComponents puts into layout, so the layout has
 * to be ready first. createContent builds the date fields, the table over dataModel and a filter
 * row, then wires the Search button to SearchActionListener, which reads fromDate, toDate,
 * isoDateFormat and dataModel directly. saveState puts the table's layout state back into layout.
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.BrokerSummaryColumns;
import brarizo.feed.model.BrokerSummaryRenderer;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

public class ForeignActivityPanel extends DockableChild
{
    public EQJideTable table;
    NotifyingModel dataModel;
    /**
     * dateFormat is what the date fields display; isoDateFormat turns the chosen dates into the
     * yyyy-MM-dd strings sent with the query.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat isoDateFormat;
    DateField fromDate;
    DateField toDate;
    private JButton searchButton;

    public ForeignActivityPanel(String app)
    {
        super("Foreign Activity", app);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        type = DockableChild.TYPE_DEFAULT;
        setProperty("name", "ui.client.foreign.activity");
    }

    protected void createContent()
    {
        dataModel = new NotifyingModel(BrokerSummaryColumns.getHeaderVector(), false);
        fromDate = CalendarFactory.createDateField();
        fromDate.setDateFormat(dateFormat);
        toDate = CalendarFactory.createDateField();
        toDate.setDateFormat(dateFormat);
        searchButton = new JButton("Search");
        
        table = createSimpleJideTable(dataModel, null, (Hashtable)layout.get("table"),
                new BrokerSummaryRenderer());
        // Column 0 of the header vector stays in the model but is hidden from view.
        table.setHiddenColumns(new int[] {
            0
        });
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setOpaque(true);
        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        contentPanel.add(createFilterPanel(), "North");
        contentPanel.add(table, "Center");
        searchButton.addActionListener(new SearchActionListener(this));
    }

    private Component createFilterPanel()
    {
        JPanel jpanel = new JPanel();
        // Nine columns: components sit in odd columns 1, 3, 5, 7 and 9 with 2dlu gaps between
        // them, matching the xy calls below; each date gets 130px and the button gets 90px.
        FormLayout formlayout = new FormLayout("pref,2dlu,130px,2dlu,pref,2dlu,130px,2dlu,90px", "pref");
        PanelBuilder panelbuilder = new PanelBuilder(formlayout, jpanel);
        CellConstraints cellconstraints = new CellConstraints();
        panelbuilder.add(new JLabel("From"), cellconstraints.xy(1, 1));
        panelbuilder.add(fromDate, cellconstraints.xy(3, 1));
        panelbuilder.add(new JLabel("To"), cellconstraints.xy(5, 1));
        panelbuilder.add(toDate, cellconstraints.xy(7, 1));
        panelbuilder.add(searchButton, cellconstraints.xy(9, 1));
        jpanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        return jpanel;
    }

    public void loadData()
    {
    }

    public void initComponents()
    {
        // A saved layout keeps its table settings; default table settings are built only when
        // nothing was saved.
        layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
        if(layout == null) {
            layout = new Hashtable();
            layout.put("table", BrokerSummaryColumns.getSettings());
        }
        // The default size applies only when no size is saved.
        if(layout.get("size") == null) {
            layout.put("size", new Rectangle(20, 100, 600, 420));
        }
    }

    public void refresh()
    {
    }

    public void saveState()
    {
        // The current column state replaces whatever was loaded, before the superclass call runs.
        layout.put("table", table.getLayoutState());
        super.saveState();
    }
}
