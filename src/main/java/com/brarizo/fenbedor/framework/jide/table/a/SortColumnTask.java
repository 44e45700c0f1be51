/*
 * Runnable that sorts one model column through the click listener's SortController, so the sort
 * waits until the task runs.
 */
package com.brarizo.fenbedor.framework.jide.table.a;

class SortColumnTask implements Runnable{
    final int column;
    final HeaderClickListener clickListener;
    
    SortColumnTask(HeaderClickListener clickListener,int column){
        this.clickListener = clickListener;
        this.column=column;
    }
    
    public void run() {
        clickListener.sorter.sortByColumn(column);
        
    }
}
