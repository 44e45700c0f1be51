/*
 * Holds an index, a group name and a vector of StockSummary rows kept in gain order. Rows are
 * sorted by code first and then by gain; Vector.sort is stable, so rows with equal gain stay in
 * code order.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.model.Indices;
import brarizo.feed.model.StockSummary;

import java.util.Vector;

public class StockSummaryGroup {

    private Indices indices;
    private String name;
    private Vector summaries;

    /**
     * The given vector is sorted in place and kept, not copied, so the caller sees the new order;
     * the empty Vector created first is replaced at once.
     */
    public StockSummaryGroup(Indices indices, String name,  Vector summaries) {
    	this.summaries = new Vector();
        this.indices = indices;
        this.name = name;
        this.summaries = summaries;
        summaries.sort( new NameComparator(this) );
        sortSummaries();
    }
    
    private void sortSummaries() {
    	summaries.sort( new GainComparator(this) );
    }
    
    public Indices getIndices() {
        return indices;
    }

    public void setIndices(Indices indices) {
        this.indices = indices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

	public Vector getSummaries() {
		return summaries;
	}

	/**
	 * Unlike the constructor and updateSummary, this setter does not re-sort the vector.
	 */
	public void setSummaries(Vector summaries) {
		this.summaries = summaries;
	}
	
	/**
	 * Finds the row with indexOf, which uses equals; a row that is not found is ignored, and a
	 * replaced row triggers a full re-sort by gain.
	 */
	public void updateSummary(StockSummary stockSummary) {		
		int index = summaries.indexOf( stockSummary );
		if ( index >= 0 ) {
			summaries.set( index, stockSummary );
			sortSummaries();
		}
	}
	
}
