package com.brarizo.ux.ui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.TableModel;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table3.FilterEvent;
import com.brarizo.ux.table3.FilterListener;
import com.brarizo.ux.table3.TableRowFilter;

/**
 * Base class for filters: implements filter listener functionality and holds
 * the owner component, the dialog and the filter rules.
 */
public abstract class FilterBase implements TableRowFilter
{
   protected Vector listeners = new Vector();
   protected Component owner;
   protected String title;
   protected OkCancelPanel dialog = new OkCancelPanel("filter dialog");
   /**
    * Keys map to FilterRule values; save and load cast every value to FilterRule.
    */
   protected HashMap filters = new HashMap();

   /**
    * Show the dialog.
    * @return int OK or Cancel
    */
   public int showDialog()
   {
      // Listeners are notified only when the dialog returns RESULT_OK; any other result leaves
      // them untouched.
      int rv = dialog.showDialog(owner, title);
      if (rv == OkCancelPanel.RESULT_OK) {
         notifyListeners();
      }
      return rv;
   }

   /**
    * Save the state into the properties
    * @param props Properties
    */
   public void save(Properties props)
   {
      // Each rule writes properties named after its own key, so the HashMap iteration order does
      // not matter while keys differ.
      Iterator itor = filters.keySet().iterator();
      Object key;
      while (itor.hasNext()) {
         key = itor.next();
         ((FilterRule)filters.get(key)).save(props);
      }
   }

   /**
    * Load the state from the properties
    * @param props Properties
    */
   public void load(Properties props)
   {
      Iterator itor = filters.keySet().iterator();
      Object key;
      while (itor.hasNext()) {
         key = itor.next();
         ((FilterRule)filters.get(key)).load(props);
      }
   }

   /**
    * Construct with the owner component and the dialog title
    */
   public FilterBase(Component owner, String title)
   {
      this.owner = owner;
      this.title = title;
   }

   /**
    * acceptsRow
    * @param dm TableModel
    * @param modelRow int
    * @return boolean
    */
   public abstract boolean acceptsRow(TableModel dm, int modelRow);

   /**
    * Set the value
    * @param v Object
    * @param name String
    */
   public abstract void setFilterValue(Object v, String name);

   /**
    * Get the filter value
    * @param name String
    * @return Object
    */
   public abstract Object getFilterValue(String name);

   /**
    * addFilterListener
    * @param lis FilterListener
    */
   public synchronized void addFilterListener(FilterListener lis)
   {
      // Duplicates are ignored, so a listener is called once per change even if it was added
      // twice.
      if (!listeners.contains(lis)) {
         listeners.addElement(lis);
      }
   }

   /**
    * removeFilterListener
    * @param lis FilterListener
    */
   public synchronized void removeFilterListener(FilterListener lis)
   {
      listeners.removeElement(lis);
   }

   public boolean accepts(DataRow row)
   {
      return false;
   }

   /**
    * Notify all filter listeners that the filter changed
    */
   public void notifyListeners()
   {
      // Listeners are copied under the lock and called outside it. A listener may add or remove
      // listeners during the callback without changing the current round.
      Vector refl;

      synchronized(this) {
         refl = (Vector)listeners.clone();
      }
      // One event object is shared by all listeners.
      FilterEvent e = new FilterEvent(this);
      Enumeration lisEnu = refl.elements();
      while (lisEnu.hasMoreElements()) {
         FilterListener lis = (FilterListener) lisEnu.nextElement();
         lis.filterChanged(e);
      }
   }
}
