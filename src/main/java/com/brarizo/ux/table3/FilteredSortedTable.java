/*
 * Builds a sorted, then filtered view of a Glazed Lists EventList of DataRow items, and serves as
 * both the sort comparator and the filter matcher. The SortedList wraps the source and the
 * FilterList wraps the SortedList, so getFilteredList yields rows that are already ordered and
 * already screened by the TableRowFilter. Changing the sort column, the direction or the filter
 * stores the new state and hands this object back to the list under the source's write lock, which
 * makes Glazed Lists re-sort or re-filter. installHeaderRenderers wires the JTable header so that
 * clicks reach setSortColumn and renderers hear every sort change.
 */
package com.brarizo.ux.table3;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.matchers.Matcher;
import ca.odell.glazedlists.matchers.MatcherEditor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class FilteredSortedTable  implements ListEventListener,Matcher,MatcherEditor,FilterListener,Comparator{
	private SortedList sortedList;
    // index of the currently sorted column
    protected Integer sortColumn = -1;
    /**
     * When true, setSortColumn flips the direction for a repeated column and resets to ascending
     * for a new one; this class never sets it to false.
     */
    protected boolean toggleOnClick = true;
    protected boolean ascending = false;
    private EventList source;
	private FilterList filteredList;
	private TableRowFilter filter = null;
	JTable table;
	/**
	 * One flag per model column; a false entry makes header clicks on that column do nothing, and
	 * null lets every column sort.
	 */
	boolean[] enabledColumns = null;
	private String[] columnNames = null;
	
    protected List listeners = new ArrayList();
    private Logger log = LoggerFactory.getLogger(this.getClass());
    
    
    
	public FilteredSortedTable(EventList source){
		this.source = source;
		// Passing this as the comparator makes compareRows decide the order, and the FilterList
		// sits on the sorted list, so the filtered view keeps the sorted order.
		sortedList = new SortedList(source,this);
        filteredList = new FilterList(sortedList);
		filteredList.setMatcher(this);
	}
	public FilteredSortedTable(EventList source,JTable table){
		this.table = table;
		this.source = source;
		sortedList = new SortedList(source,this);
        filteredList = new FilterList(sortedList);
		filteredList.setMatcher(this);
	}
	public FilteredSortedTable(EventList source,TableRowFilter filter,JTable table) {
		this.table = table;
		this.source = source;
		this.filter = filter;
		log.info("init EQFilteredAndSorted "+source.size()+" "+filter);
		sortedList = new SortedList(source,this);
        filteredList = new FilterList(sortedList);
        filteredList.setMatcher(this);
	}
	/**
	 * A non-null listener is attached to the filtered list, so it hears changes to the final,
	 * sorted and filtered view.
	 */
	public FilteredSortedTable(EventList source,TableRowFilter filter,JTable table,ListEventListener listener) {
		this.table = table;
		this.source = source;
		this.filter = filter;
		log.info("init EQFilteredAndSorted "+source.size()+" "+filter+":"+listener);
		sortedList = new SortedList(source,this);
        filteredList = new FilterList(sortedList);
        if (listener != null)
        	filteredList.addListEventListener(listener);
        filteredList.setMatcher(this);
	}
	public FilteredSortedTable(EventList source,TableRowFilter filter,JTable table,int sortColumn,
			boolean ascending,boolean[]enabledColumns,ListEventListener listener) {
		this.table = table;
		this.sortColumn = sortColumn;
		this.ascending = ascending;
		this.enabledColumns = enabledColumns;
		this.source = source;
		this.filter = filter;
		sortedList = new SortedList(source,this);
		sortedList.setComparator(this);
        filteredList = new FilterList(sortedList);
        if (listener != null)
        	filteredList.addListEventListener(listener);
        filteredList.setMatcher(this);
        this.fireSortChanged(new SortEvent(this, getSortColumn(), isAscending()));
	}
	public void setSortColumn(Integer column){
		try {
			// The write lock on the source is held while the comparator is swapped, so the re-sort
			// does not interleave with other writers. It is released in finally even when a step
			// fails, and any exception is logged and swallowed.
			source.getReadWriteLock().writeLock().lock();
		if (toggleOnClick) {
			// sortColumn is a boxed Integer, so equals is needed besides the reference test: two
			// Integer objects for column 200 from separate valueOf calls can differ by reference
			// but still match.
			if (sortColumn == column || (sortColumn != null && sortColumn.equals(column))) {
				// Invert the sort
				ascending = !ascending;
			} else {
				// Make the sort ascending by default
				ascending = true;
			}
		}
		this.sortColumn = column;
        // Setting the comparator again, even the same object, is what makes the SortedList re-sort
        // by the new column and direction.
        sortedList.setComparator(this);
        this.fireSortChanged(new SortEvent(this, getSortColumn(), isAscending()));
        	
		} catch (Exception e) {
			e.printStackTrace();
		    log.error(AppUtils.stackTraceToString(e));
		}finally{
			source.getReadWriteLock().writeLock().unlock();
		}	
	}
	
	
	/**
	 * Unlike setSortColumn, the given direction is used as is, whatever toggleOnClick and the
	 * previous column are.
	 */
	public void setSortColumnAndDirection(Integer column,boolean ascending){
		try {
		  source.getReadWriteLock().writeLock().lock();
		this.ascending = ascending;
		this.sortColumn = column;
        sortedList.setComparator(this);
        this.fireSortChanged(new SortEvent(this, getSortColumn(), isAscending()));
        	
		} catch (Exception e) {
			e.printStackTrace();
		    log.error(AppUtils.stackTraceToString(e));
		}finally{
			source.getReadWriteLock().writeLock().unlock();
		}	
	}	
	
	
	public void setFilter(TableRowFilter filter){
		try {
			  source.getReadWriteLock().writeLock().lock();
			this.filter = filter;
			// Re-setting the matcher makes the FilterList run every row through matches again
			// against the new filter.
			filteredList.setMatcher(this);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(AppUtils.stackTraceToString(e));
		}finally{
			source.getReadWriteLock().writeLock().unlock();
		}
	}
	
	public EventList getFilteredList(){
		return filteredList;
	}
    public int compareRows(DataRow row1, DataRow row2) {
    	int diff = 0;
    	try {
    		
	        if (sortColumn == -1) {
	            return 0;
	        }
	        
	        RowCell sortCell1 = row1.getColumn(sortColumn);
	        RowCell sortCell2 = row2.getColumn(sortColumn);
	        
	        Object sortCell1Value = sortCell1.getData();
	        Object sortCell2Value = sortCell2.getData();
	        
	        // If either cell is not marked sortable, the pair compares equal whatever the values
	        // are.
	        if(!sortCell1.isSort() || !sortCell2.isSort())
	        	return 0;
	        
	        // null values sort before any other value
	        if(sortCell1Value == null){
	        	// Example: null against 5 gives -1, which the negation at the end turns into 1 for
	        	// a descending sort, putting nulls last.
	        	diff = (sortCell2Value == null) ? 0 : -1;
	        }else if(sortCell2Value == null){
	        	diff = 1;
	        }else{
	        	// The type is taken from the first value only, and the second is cast to the same
	        	// type. Numbers and dates give -1, 0 or 1 by value, strings use the default
	        	// Collator, other Comparables use compareTo, and the rest compare toString text.
	        	if(sortCell1Value instanceof Double){
	        		if((Double)sortCell1Value > (Double)sortCell2Value)
	        			diff = 1;
	        		else if((Double)sortCell1Value < (Double)sortCell2Value)
	        			diff = -1;
	        		else 
	        			diff = 0;
	        	}else if(sortCell1Value instanceof Integer){
	        		if((Integer)sortCell1Value > (Integer)sortCell2Value)
	        			diff = 1;
	        		else if((Integer)sortCell1Value < (Integer)sortCell2Value)
	        			diff = -1;
	        		else 
	        			diff = 0;
	        	}else if(sortCell1Value instanceof Date){
	        		if(((Date)sortCell1Value).getTime() > ((Date)sortCell2Value).getTime())
	        			diff = 1;
	        		else if(((Date)sortCell1Value).getTime() < ((Date)sortCell2Value).getTime())
	        			diff = -1;
	        		else 
	        			diff = 0;
				}else if(sortCell1Value instanceof String){
					diff = Collator.getInstance().compare(sortCell1Value.toString(), sortCell2Value.toString());
					
				}else if (sortCell1Value instanceof Comparable) {
					diff = ((Comparable)sortCell1Value).compareTo(sortCell2Value);
					
				}else{
					diff = Collator.getInstance().compare(sortCell1Value.toString(),sortCell2Value.toString());
				}
	        }
    	} catch (Exception e) {
			// Any exception is logged with both rows, and the pair then compares by whatever diff
			// held, 0 unless it was already set.
			e.printStackTrace();
			log.error(AppUtils.stackTraceToString(e)+" "+row1.toString()+" "+row2.toString());
		}
        // A descending sort is produced by negating diff.
        return ( ascending ? diff : -diff ); 
    }
    

	/**
	 * With no filter every row is shown; otherwise the filter's accepts decides.
	 */
	public boolean acceptsRow(DataRow rowObj) {
		if (filter != null) {
			return filter.accepts(rowObj);
		}
		return true;
	}

	public void reset() {
		
	}
	
	public void replaceFilter(TableRowFilter newFilter) {
		filter = newFilter;
	}

    public void setTable(JTable sourceTable) {
        this.table = sourceTable;
    }
    
	/**
	 * Needs table to be set first, by a constructor or setTable. It registers this with the filter
	 * so that filter changes re-filter, and adds a header click listener that sorts through
	 * HeaderClickListener2.
	 */
	public void installHeaderRenderers() {
		SortHeaderRenderer newHeaderRenderer;

		newHeaderRenderer = new SortHeaderRenderer(this);
		newHeaderRenderer.refresh();

		if (filter != null) {
			filter.addFilterListener(this);
		}
		// Install table listeners

		table.getTableHeader().addMouseListener(new HeaderClickListener2(this));
		
		TableColumnModel tcmSortColumn = table.getColumnModel();
		log.info("prepared table "+getSortColumn());

		Enumeration tcSortColumnEnum = tcmSortColumn.getColumns();
		while (tcSortColumnEnum.hasMoreElements()) {
			TableColumn tc = (TableColumn) tcSortColumnEnum.nextElement();

			// Each column gets its own renderer, registered as a sort listener and told the
			// current sort at once, so its header shows the sort before any click.
			newHeaderRenderer = new SortHeaderRenderer(this);
			addSortListener(newHeaderRenderer);
			newHeaderRenderer.sortChanged(new SortEvent(this, getSortColumn(), isAscending()));
			
			tc.setHeaderRenderer(newHeaderRenderer);
		}
	}
	/**
	 * Passing the current filter back through setFilter re-applies the matcher under the write
	 * lock, so rows are screened against the filter's new state.
	 */
	@Override
	public void filterChanged(FilterEvent e) {
		// reapply the filter
		this.setFilter(filter);
	}

	public void addSortListener(SortListener listener) {
		 listeners.add(listener);
	}
	public void removeSortListener(SortListener listener) {
		 listeners.remove(listener);
	}
	
	
	/**
	 * Only stores the arrays; enabledColumns is then read by the header click handling.
	 */
	public void setColumns(String[] columnNames,boolean[] enabledColumns) {
		this.columnNames = columnNames;
		this.enabledColumns = enabledColumns;
	}   
	
	public Integer getSortColumn() {
		return sortColumn;
	}

	public boolean isAscending() {
		return ascending;
	}	
	

    protected void fireSortChanged(SortEvent e) {
        SortListener[] s = (SortListener[]) listeners.toArray(new SortListener[0]);
        // A failing listener is printed and does not stop the others from being called.
        for (int n = s.length-1; n >= 0; n--) {
        	try {
        		s[n].sortChanged(e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
        }
    }

	@Override
	public void listChanged(ListEvent e) {
		log.info("listchanges "+e.getIndex());
	}
	/**
	 * @return the table
	 */
	public JTable getTable() {
		return table;
	}

	/**
	 * Registration is ignored, so this editor never notifies anyone; re-filtering comes from
	 * setFilter calling setMatcher directly.
	 */
	@Override
	public void addMatcherEditorListener(MatcherEditor.Listener listener) {
		// do nothing
		
	}
	@Override
	public void removeMatcherEditorListener(MatcherEditor.Listener listener) {
		// do nothing
		
	}
	@Override
	public Matcher getMatcher() {
		return this;
	}
	/**
	 * Glazed Lists passes list elements here, which must be DataRow objects; ordering is delegated
	 * to compareRows.
	 */
	@Override
	public int compare(Object first, Object second) {
		return this.compareRows((DataRow)first, (DataRow)second);
	}
	/**
	 * Each element must be a DataRow; acceptsRow decides whether it stays in the filtered list.
	 */
	@Override
	public boolean matches(Object item) {
		return this.acceptsRow((DataRow) item);
	}

}
