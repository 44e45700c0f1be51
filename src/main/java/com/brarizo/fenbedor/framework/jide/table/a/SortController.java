/*
 * Builds a Glazed Lists pipeline that runs from a source list through an optional SortedList to a
 * FilterList, and serves as both comparator and matcher for it. compareRows orders DataRow
 * elements by the current sort column and direction, and includeRow passes them through an
 * optional TableRowFilter. sortByColumn and setSortColumn hold the source's write lock, set the
 * comparator again to force a re-sort, and tell the registered SortListeners.
 * installHeaderRenderers wires the JTable header to this controller, so the table must be set
 * first.
 */
package com.brarizo.fenbedor.framework.jide.table.a;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.matchers.Matcher;
import ca.odell.glazedlists.matchers.MatcherEditor;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table3.FilterEvent;
import com.brarizo.ux.table3.FilterListener;
import com.brarizo.ux.table3.SortEvent;
import com.brarizo.ux.table3.SortListener;
import com.brarizo.ux.table3.TableRowFilter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortController  implements  ListEventListener,Matcher,MatcherEditor,FilterListener,Comparator {
	
	 private SortedList sortedList;
		
	    /**
	     * Model index read by compareRows; -1 means unsorted and makes every pair compare equal.
	     */
	    protected   Integer     sortColumn=-1;
	    /**
	     * When false, sortByColumn keeps the current direction instead of toggling it.
	     */
	    protected   boolean     toggleEnabled=true;
	    protected   boolean     ascending=false;
	    private EventList source;
	    private FilterList filteredList;
	    
	    private TableRowFilter filter = null;
	    JTable table;
	    /**
	     * Indexed by model column and read by HeaderClickListener, where null makes every header
	     * click do nothing.
	     */
	    boolean []  sortableColumns=null;
	    
	    private String[] columnNames=null;
	    /**
	     * Holds the SortListeners; each new controller starts with an empty list.
	     */
	    protected java.util.List   listeners= new ArrayList();
	    private Logger logger=LoggerFactory.getLogger(getClass());
	    /**
	     * With sorted false no SortedList exists, so sort changes update state and notify
	     * listeners but never reorder rows. When src is non-null, it listens to the filtered list
	     * at the end of the pipeline.
	     */
	    public void buildPipeline(boolean sorted,ListEventListener src){
	    	if(sorted){
				   	// The SortedList sorts with this controller as comparator, so sortColumn and
				   	// ascending must be set before this runs.
				   	sortedList = new SortedList(source,this);
			        filteredList = new FilterList(sortedList);
	    	}else{
	    		filteredList = new FilterList(source);
	    	}
	    	
	    	if(src!=null){
	    		filteredList.addListEventListener(src);
	    	}
	    	filteredList.setMatcher(this);
	    	
	    }
	    
	 /**
	  * Builds the same pipeline as buildPipeline but attaches no extra list listener.
	  */
	 public void initPipeline(boolean sorted){
	    	if(sorted){
	    			sortedList = new SortedList(source,this);
			        filteredList = new FilterList(sortedList);
	    	}else{
	    		filteredList = new FilterList(source);
	    	}
	    	filteredList.setMatcher(this);
	    	
	    }
	    
	    public SortController(EventList list,boolean sorted){
	    	source=list;
	    	initPipeline(sorted);    	
	    }
	    public SortController(EventList list,JTable aTable,boolean sorted){
	    	table=aTable;
	    	source=list;
	    	initPipeline(sorted);
	    	
	    }
	    
	    public SortController(EventList list,TableRowFilter aFilter,JTable aTable,boolean sorted){
	    	table=aTable;
	    	source=list;
	    	filter = aFilter;
	    	initPipeline(sorted);
	    }
	 
	    public SortController(EventList list,TableRowFilter aFilter,JTable aTable, ListEventListener aSource,boolean sorted){
	    	table=aTable;
	    	source=list;
	    	filter = aFilter;
	    	buildPipeline(sorted, aSource);
	    }
	    
	    public SortController(EventList list,TableRowFilter aFilter,JTable aTable,int column,boolean isAscending,final boolean [] isColumnSortable,ListEventListener aSource,boolean sorted){
	    	this.table=aTable;
	    	// Set before the pipeline is built so that the SortedList's first sort already uses
	    	// this column and direction.
	    	sortColumn=column;
	        ascending=isAscending;
	    	sortableColumns=isColumnSortable;
	    	source=list;
	    	filter = aFilter;
	    	
	    	buildPipeline(sorted,aSource);
	    	
	    	// The listener list is still empty here, so this reaches no one;
	    	// installHeaderRenderers gives each renderer the current state itself.
	    	this.fireSortChanged(new SortEvent(this,getSortColumn(),isAscending()));
	    	
	    }
	    
	    
	    /**
	     *  sort by column
	     * @param aColumn
	     */
	    public void sortByColumn(Integer aColumn){
	    	// The source's write lock is held so readers of the pipeline do not see rows in the
	    	// middle of a sort. The finally releases it even when sorting or notifying throws.
	    	// Exceptions are logged and not passed on.
	    	try {
			     	source.getReadWriteLock().writeLock().lock();
			    if(toggleEnabled){
			        // The == test catches the same Integer object, and equals catches equal values
			        // held in different objects. Example: sorted on 2 ascending, clicking 2 gives
			        // descending; clicking 3 next gives 3 ascending.
			        if(sortColumn==aColumn || (sortColumn!=null && sortColumn.equals(aColumn))){
			         ascending=!ascending;
			        }else{
			         ascending=true;
			        }
			     }	                
			    sortColumn=aColumn;
			  
			    
			    if(sortedList!=null){
			    	// Setting the same comparator again makes the SortedList re-sort every row by
			    	// the new column and direction.
			    	sortedList.setComparator(this);
			    }
			     this.fireSortChanged(new SortEvent(this,getSortColumn(),isAscending()));
			                
			} catch (Exception e) {
			         
			    e.printStackTrace();
			    logger.error(AppUtils.stackTraceToString(e));
			                
			} finally {
			    source.getReadWriteLock().writeLock().unlock();
			             
		}
	    	
	    }
	    
	    
	    /**
	     * Sets the column and direction directly and never toggles, whatever toggleEnabled holds.
	     */
	    public void setSortColumn(Integer column,boolean isAscending){
	    	
	    	try {
			     	source.getReadWriteLock().writeLock().lock();
			    ascending=isAscending;
			    sortColumn = column;
			    if(sortedList!=null){
			    	sortedList.setComparator(this);
			    }
			     this.fireSortChanged(new SortEvent(this,getSortColumn(),isAscending()));
			                
			} catch (Exception e) {
			         
			    e.printStackTrace();
			    logger.error(AppUtils.stackTraceToString(e));
			                
			} finally {
			    source.getReadWriteLock().writeLock().unlock();
			             
		}
	    }
	
	
	public void setFilterAndRefresh(TableRowFilter filter) {
		try {
	     	source.getReadWriteLock().writeLock().lock();
		    this.filter = filter;
		    // Setting the same matcher again makes the FilterList test every row against the new
		    // filter.
		    this.filteredList.setMatcher(this);

		             
		} catch (Exception e) {
			         
				    e.printStackTrace();
				    logger.error(AppUtils.stackTraceToString(e));
				                
	} finally {
		source.getReadWriteLock().writeLock().unlock();
				             
		}
	}
	
	

	 /**
     * Logs list changes.
     */
    public void listChanged(ListEvent listChanges) {
        logger.info("listchanges "+listChanges.getIndex());
    }

	  
	 

	public EventList getFilteredList() {
		return filteredList;
        }
	public JTable getTable() {
		return table;
	}
	/**
	 * Listener registrations are ignored; filtering is refreshed through setFilterAndRefresh
	 * instead.
	 */
	@Override
	public void addMatcherEditorListener(
			ca.odell.glazedlists.matchers.MatcherEditor.Listener listener) {
		
	}
	@Override
	public Matcher getMatcher() {
		return this;
	}
	@Override
	public void removeMatcherEditorListener(
			ca.odell.glazedlists.matchers.MatcherEditor.Listener listener) {
		
	}
	
	
	
	@Override
	public int compare(Object first, Object second) {
		// The casts require every list element to be a DataRow, or ClassCastException is thrown
		// here.
		return compareRows((DataRow)first, (DataRow)second);
	}


	@Override
	public boolean matches(Object row) {
		return includeRow((DataRow)row);
	}
	
	public int compareRows(DataRow r1, DataRow r2){
		    int rslt = 0;
		         
		    try {
		            
		        // Returns before the direction is applied, so when unsorted every pair is equal in
		        // both directions.
		        if(sortColumn.intValue()==-1){
		            return 0;
		        }
		            
		        Object o1 = r1.getData(sortColumn);
		        Object o2 = r2.getData(sortColumn);
		            
		        // A null value sorts after any non-null one and equals another null, before the direction is applied.
		        if(o1==null && o2==null){
		            rslt=0;
		        }else if(o1==null){
		            rslt=1;
		        }else if(o2==null){
		            rslt=-1;
		        }else{
		        
		            // The branch is chosen by the type of o1, and o2 is cast to match. For mixed
		            // types the cast throws, the catch logs it, and rslt stays 0.
		            if(o1 instanceof Double){
		                double  a=((Double)o1).doubleValue();
		                double  b = ((Double)o2).doubleValue();
		                if(a>b){
		                    rslt = 1;
		                }else if (a<b){
		                    rslt=-1;
		                }
		    
		            }else if(o1 instanceof Integer){
		                // Example: Integers 5 and 3 give 1, so ascending puts 3 first; descending
		                // negates this to -1 and puts 5 first.
		                int  a=((Integer)o1).intValue();
		                int  b = ((Integer)o2).intValue();
		                if(a>b){
		                    rslt = 1;
		                }else if (a<b){
		                    rslt=-1;
		                }    
					} else if (o1 instanceof Date) {
						Date date1 = (Date) o1;
						Date date2 = (Date) o2;
						if (date1.getTime() > date2.getTime())
							rslt = 1;
						else if (date1.getTime() < date2.getTime())
							rslt = -1;
					} else if (o1 instanceof String) {
						String a = o1.toString();
						String b = o2.toString();
						// Strings are compared with a collator for the default locale, so the
						// order follows that locale's rules and not raw character codes.
						rslt = Collator.getInstance().compare(a, b);
		            }else if(o1 instanceof Comparable){
		            	rslt = ((Comparable) o1).compareTo(o2);
		            	
		            }else {
							// Values that are not Comparable are compared by their toString text
							// with the collator.
							rslt = Collator.getInstance().compare(o1.toString(), o2.toString());
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
				logger.error(AppUtils.stackTraceToString(e) + " "
						+ r1.toString() + " " + r2.toString());

			}

			// Negation reverses every result for descending order, which also moves the nulls from
			// last to first.
			return (ascending) ? rslt : -rslt;

	    }
	
	public boolean includeRow(DataRow row){
		// With no filter, every row passes.
		if(filter!=null){
			return filter.accepts(row);
		}
		return true;
	}
	public void onPrepared() {
		
		
	}
	
	public void setFilter(TableRowFilter aFilter){
		filter = aFilter;
	}
	public void setTable(JTable aTable){
		table = aTable;
	}
	
	public void installHeaderRenderers() {
		 // detach makes this first renderer the header renderer of every column and leaves it
		 // listening for added columns. The loop below then gives each existing column its own
		 // instance in its place.
		 SortHeaderRenderer renderer= new SortHeaderRenderer(this);
		 renderer.detach();
		 
		 if(filter!=null){
			 filter.addFilterListener(this);
		 }
		 // Header clicks reach sortByColumn through HeaderClickListener and SortColumnTask.
		 table.getTableHeader().addMouseListener(new HeaderClickListener(this));
		 TableColumnModel columnModel = table.getColumnModel();
		 logger.info("prepared table "+getSortColumn());
		

		 Enumeration columns = columnModel.getColumns();

	      while (columns.hasMoreElements()) {
	         TableColumn col = (TableColumn)columns.nextElement();
	         
	         SortHeaderRenderer aRenderer= new SortHeaderRenderer(this);
			 // Each renderer is registered for later sort changes and given the current column and
			 // direction now, so the arrow shows before the first click.
			 addListener(aRenderer);
			 	aRenderer.sortChanged(new SortEvent(this,getSortColumn(),isAscending()));
	         col.setHeaderRenderer(aRenderer);
	      }
		
	 }
	 
	 
	@Override
	public void filterChanged(FilterEvent event) {
		
		// Applies the current filter field again so the FilterList re-tests its rows after the
		// filter reports a change.
		setFilterAndRefresh(filter);
		
	}
	
	 public void addListener(SortListener sl) {
	     listeners.add(sl); 
	 }
	    
	    public void removeListener(SortListener sl) {
	     listeners.remove(sl);
	    }
	
	 public void setColumnInfo(String[] columnNames, boolean[] sortableColumns) {
	    	this.columnNames=columnNames;
		    // Replaces the array that HeaderClickListener checks, so a later call changes which
		    // columns respond to clicks.
		    this.sortableColumns=sortableColumns;
		}
	 
	 /**
	     * get sorted  column
	     * @return
	     */
	    public Integer getSortColumn(){
	        return sortColumn;
	    }
	    public boolean isAscending(){
	        return ascending;
	    }
	    
	    protected void fireSortChanged(SortEvent se) {
	        SortListener[] rl =
	          (SortListener[]) listeners.toArray(new SortListener[0]);
	        int l = rl.length-1;
	        // Listeners are called from the last added to the first; an exception from one is
	        // printed and the others still run.
	        for (int i = l; i >= 0; --i) {
	          try {
	            rl[i].sortChanged(se);
	          }
	          catch (Exception ex) {
	              
	              ex.printStackTrace();
	          }
	        }
	      }
	

	
	
}
