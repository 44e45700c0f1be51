/*
 * Paints announcement table cells with background colors that alternate by column, and puts an
 * icon before Title cells that is chosen by the same row's Type cell. The Type cell is found by
 * its header text through AppUtils.findColumnIndex. An exception while picking the text or icon is
 * printed, and the colors are still applied.
 */
package brarizo.feed.model;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FocusBorder;
import brarizo.feed.core.Utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brarizo.ux.dialogs.AppUtils;

public class AnnouncementCellRenderer extends DefaultTableCellRenderer {
	private static FocusBorder		border				= new FocusBorder();
	private static Color		background;
	private static Color		foreground;
	
	private static Icon informationIcon = new ImageIcon(Utils.class.getResource("/brarizo/application/icon_information.png"));
	private static Icon promoIcon = new ImageIcon(Utils.class.getResource("/brarizo/application/icon_promo.png"));
	private static Icon wdIcon = new ImageIcon(Utils.class.getResource("/brarizo/application/icon_wd.png"));

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Object object = table.getValueAt(row, column);
	
		
		// Column 0 takes "color.background"; column 3 gives 3 % 2 = 1 and takes
		// "color.background.even".
		background = ( column % 2 == 0) ? FeedSettings.getColor("color.background") : FeedSettings.getColor("color.background.even");
		foreground = FeedSettings.getColor("color.foreground");
		
		try {
			String type = (String)table.getValueAt(row, AppUtils.findColumnIndex(AnnouncementColumns.headers[AnnouncementRecord.TYPE_INDEX], table));
			String colname = table.getColumnName(column);
			if (object instanceof Double) {
				this.setHorizontalAlignment(JLabel.RIGHT);
			} else  {
				this.setHorizontalAlignment(JLabel.LEFT);
			}
			
			if (colname.equals(AnnouncementColumns.headers[AnnouncementRecord.TITLE_INDEX])) {
				// "W" and "P" pick their own icons, and any other code falls back to the
				// information icon.
				if (type.contentEquals("W"))
					this.setIcon(wdIcon);
				else if (type.contentEquals("P"))
					this.setIcon(promoIcon);
				else 
					this.setIcon(informationIcon);
				this.setIconTextGap(3);
				this.setText( value.toString());
			} else {
				this.setText( value != null ? value.toString(): "");
				// One renderer instance draws every cell, so the icon and gap from a Title cell
				// must be cleared here or they would carry into the next cell.
				this.setIcon(null);
				this.setIconTextGap(0);
			}
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isSelected) ((JLabel) component).setBorder(border);
		// These are set after super, so they replace the selection colors super chose, and only
		// the border marks a selected row.
		component.setBackground(background);
		component.setForeground(foreground);		
		
		
		return component;
	}

}
