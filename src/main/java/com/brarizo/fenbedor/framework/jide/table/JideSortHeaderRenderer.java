/*
 * Draws a JideTable's column headers as labels that show an arrow on the sorted column. Sort state
 * arrives through sortChanged, which stores the column and direction and repaints the header.
 * getTableCellRendererComponent then reads that state for each header cell it paints. The
 * constructor copies the header's colors and font and registers on the table's column model, so
 * columnAdded gives each new column this renderer. The arrow icons are class-wide and loaded once
 * for all instances.
 */
package com.brarizo.fenbedor.framework.jide.table;

import com.brarizo.ux.table3.SortEvent;
import com.brarizo.ux.table3.SortHeaderRenderer;
import com.brarizo.ux.table3.SortListener;
import com.jidesoft.grid.JideTable;

import brarizo.skin.border.TableHeaderButtonBorder;

import java.awt.Component;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JideSortHeaderRenderer extends JLabel implements SortListener,TableColumnModelListener,TableCellRenderer {
	private static final long serialVersionUID = -466750948648857115L;
	/**
	 * Set to true even when a resource is missing, so a missing arrow stays null and loading is
	 * never retried.
	 */
	private static boolean iconsLoaded = false;
   private static Icon upArrow, downArrow, blankIcon;
   private TableColumnModel columnModel;
   /**
    * Model index of the sorted column; -1 matches no column, so no arrow is drawn until
    * sortChanged supplies one.
    */
   private int sortColumn = -1;
   private boolean ascending = true;
   private Logger logger=LoggerFactory.getLogger(getClass());
   private JideTable table;
   /**
    * Starts true but the constructor clears it, so an instance built here draws arrows.
    */
   private boolean sortingDisabled=true;
   public JideSortHeaderRenderer(JideTable table) {
      this.table = table;
      sortingDisabled=false;
      loadIcons();
      JTableHeader header = this.table.getTableHeader();

      if (header != null) {
         setForeground(header.getForeground());
         setBackground(header.getBackground());
         setFont(header.getFont());
      }
      else {
         // Without a header, the colors and font come from the look-and-feel defaults under the
         // TableHeader keys.
         LookAndFeel.installColorsAndFont(
               this, "TableHeader.background",
               "TableHeader.foreground", "TableHeader.font");
      }

      setBorder(new CompoundBorder(new TableHeaderButtonBorder(),new EmptyBorder(1, 1, 1, 1)));
      setOpaque(true);
      setIconTextGap(5);
      // Kept so that detach can unregister from the same model it registered on.
      columnModel = this.table.getColumnModel();
      columnModel.addColumnModelListener(this);
   }


   /**
    * Synchronized with the static flag so constructors running at once load the arrows only once.
    * The paths are absolute, so the class used for the lookup only picks the class loader.
    */
   private static synchronized void loadIcons() {
      if (!iconsLoaded) {
         URL url = SortHeaderRenderer.class.getResource(
               "/com/brarizo/ux/icon/uparrow.png");

         if (url != null) {
            upArrow = new ImageIcon(url);
         }

         url = SortHeaderRenderer.class.getResource(
               "/com/brarizo/ux/icon/downarrow.png");

         if (url != null) {
            downArrow = new ImageIcon(url);
         }

         iconsLoaded = true;
      }
   }

   /**
    * It ends attached despite its name. It first removes the listener from the stored model.
    * attachColumnListeners then makes this the renderer of every current column and registers
    * again on the table's current model. Removing first keeps the listener from being registered
    * twice when the model has not changed.
    */
   public void detach() {

      if (columnModel != null) {
         columnModel.removeColumnModelListener(this);
      }

      attachColumnListeners();
   }


   private void attachColumnListeners() {
      columnModel = table.getColumnModel();
      Enumeration columns = columnModel.getColumns();

      while (columns.hasMoreElements()) {
         TableColumn col = (TableColumn)columns.nextElement();
         col.setHeaderRenderer(this);
      }

      columnModel.addColumnModelListener(this);
   }

   public Component getTableCellRendererComponent(
         JTable table, Object value, boolean isSelected,
         boolean hasFocus, int row, int column) {
	   
      // The header value must be non-null, or this throws NullPointerException.
      setText(value.toString());
      // sortColumn is a model index, so the view index is converted and the arrow follows its
      // column after a drag. Example: model column 2 shown at view 0, with sortColumn 2, gets the
      // arrow at view 0.
      int modelColumn = table.convertColumnIndexToModel(column);
      if(!sortingDisabled){
	      if (modelColumn == sortColumn) {
	         // Ascending shows the down arrow and descending shows the up arrow.
	         setIcon(ascending ? downArrow : upArrow);
	      }
	      else {
	         setIcon(blankIcon);
	      }
      }else{
    	  setIcon(blankIcon);
      }
      return this;
   }



   @Override
   public void sortChanged(SortEvent event) {
      sortColumn=event.getColumn(); 
      ascending=event.isAscending();
      
      // The whole header is repainted because both the old and the new sort column must be
      // redrawn.
      table.getTableHeader().repaint();
   }
   
   /**
    * The arguments are not read; this only repaints from the stored state.
    */
   public void repaintHeader(int column, boolean ascending) {
	   table.getTableHeader().repaint();
   }


   public void columnAdded(TableColumnModelEvent e) {
      // Come here when a new column is added. The column "e" is added. The column is
      // captured using e.getSource, and its index is obtained from e.getToIndex. 
      ((TableColumnModel)e.getSource()).getColumn(
         e.getToIndex()
         ).setHeaderRenderer(this);
   }
   /**
    * These column model changes need no action, because the column positions are read again on
    * each paint.
    */
   public void columnSelectionChanged(ListSelectionEvent e) { }
   public void columnMoved(TableColumnModelEvent e) {      }
   public void columnRemoved(TableColumnModelEvent e) {   }
   public void columnMarginChanged(ChangeEvent e) { }


}
