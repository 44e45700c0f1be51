/*
 * Renders cells of the broker table: setBrokerLists fills three static broker-code groups,
 * colorFor maps a code to a group color, and each cell goes through getTableCellRendererComponent
 * and then setValue. The first call picks the background by column parity and the foreground by
 * broker group. It also records the column name that setValue reads to format the Status column.
 * Colors and group lists are static and so shared by all instances, but the column name is per
 * instance, so setValue must run after getTableCellRendererComponent on the same instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.WritableDataSource;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.feed.core.Utils;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BrokerCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 213203526059607433L;

	private String columnName = new String("");
	private static NumberFormat quantityFormat = FeedSettings.createNumberFormat("#,##0  ");
	/**
	 * Kept between calls, so a value that is not a WritableDataSource gets the colors set for the
	 * last one that was.
	 */
	private static Color background;
	private static Color foreground;
    private static FocusBorder cellBorder = new FocusBorder();
    
    /**
     * Start empty, so until setBrokerLists succeeds colorFor returns the local color for every
     * code.
     */
    private static Vector govBrokers = new Vector(10, 5);
    private static Vector foreignBrokers = new Vector(20, 5);
    private static Vector localBrokers = new Vector(50, 5);
	
    /**
     * Expects three '|'-separated groups of comma-separated codes in the order government,
     * foreign, local, e.g. "A,B|C|D,E". Any exception is swallowed; with fewer than three parts,
     * the groups before the missing index are already replaced and the rest keep their old
     * contents.
     */
    public static void setBrokerLists(String brokerLists) {
    	try {
    		System.out.println("broker infoooo "+brokerLists);
	    	String[] parts = brokerLists.split("\\|");
	    	govBrokers = Utils.splitToVector(parts[0], ",");
	    	foreignBrokers = Utils.splitToVector(parts[1], ",");
	    	localBrokers = Utils.splitToVector(parts[2], ",");
    	} catch (Exception e) {}
    }
    
    /**
     * Government membership is checked first, so a code in both lists gets the government color; a
     * code in neither list falls through to the local color.
     */
    public static Color colorFor(String brokerCode) {
    	if (govBrokers.contains(brokerCode)) 
    		return FeedSettings.getColor("color.bgov");
    	else if (foreignBrokers.contains(brokerCode)) 
    		return FeedSettings.getColor("color.bforeign");
    	else return FeedSettings.getColor("color.blocal");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    
    	Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	
    	// Stored for setValue, which needs it to recognise the Status column.
    	columnName = table.getColumnName(column);

    	if (value instanceof WritableDataSource) {		
			// The action type of the wrapped message is the broker code passed to colorFor.
			ExtendedActionMessage eamsg = (ExtendedActionMessage) ((WritableDataSource) value).getSource();

			// Even column indexes (0, 2, 4) take color.background and odd ones take
			// color.background.even.
			background = (column % 2 == 0) ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
			
			// the Code and Name columns are colored by broker group
			if (columnName.equals(FeedColumns3.headers[3]) || columnName.equals(FeedColumns3.headers[4])) 
				foreground = colorFor(eamsg.getActionType());
			else
				foreground = FeedSettings.getColor("color.foreground");
		}

        if (isSelected) {
        	((JLabel) comp).setBorder(cellBorder);
        }

        comp.setBackground(background);
        comp.setForeground(foreground);
        
        return comp;
    }


    @Override
    public void setValue(Object value) {
    	// Any exception leaves the label text from the previous value in place.
    	try {        
	        if (value instanceof WritableDataSource) {	
	            WritableDataSource wds = (WritableDataSource) value;

	            Object displayObj = null;	            		 
               	displayObj = wds.getData();
               	// Numbers are right aligned and everything else left aligned.
               	this.setHorizontalAlignment(displayObj instanceof Double ? SwingConstants.RIGHT : SwingConstants.LEFT);        		
	            
	            if (displayObj instanceof Double)
	            	super.setText(quantityFormat.format(displayObj));
	            else if (displayObj == null)
	            	super.setText("");
	            else if (columnName.equals(FeedColumns3.headers[5])){
            		// Only the string "0" reads as Active; any other value, including a non-string
            		// zero, reads as Suspended.
            		super.setText(displayObj.equals("0") ? " Active" : " Suspended");
	            } else {
		            // Plain text values get a single leading space.
		            super.setText(" "+displayObj.toString());
	            }
	        }		
        } catch (Exception e) {
        }
    }
   
}
