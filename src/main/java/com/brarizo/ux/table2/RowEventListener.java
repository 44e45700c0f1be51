/*
 * Declares callbacks for inserted, updated and removed row ranges, each given its first and last
 * row.
 */
package com.brarizo.ux.table2;

public interface RowEventListener
{
    public void rowsUpdated( int firstRow, int lastRow );
    public void rowsRemoved( int firstRow, int lastRow );
    public void rowsInserted( int firstRow, int lastRow );    
}
