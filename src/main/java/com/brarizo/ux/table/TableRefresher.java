/*
 * Background thread that calls the model's fireDataChanged, on this thread rather than the event
 * dispatch thread, when requestRefresh has set the pending flag or the row count differs from the
 * last one seen. Example: delay 1000, lastCount 0, five rows added gives one pass, lastCount 5,
 * then a 1000 ms wait.
 */
package com.brarizo.ux.table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableRefresher extends Thread {
	
	private Integer delay;
	private boolean stopped = false;
	private volatile boolean pending = false;
	private TableModel model;

	private Logger logger =  LoggerFactory.getLogger(this.getClass());
	//지연적 업데이트용 로우카운터 
	private Integer lastCount = 0;
	
	/**
	 * 
	 * @param _delay
	 * @param _model	refresh 가 일어날 model
	 */
	public TableRefresher(Integer _delay,TableModel _model){
		delay = _delay;
		model = _model;
	}
	
	public void run(){
		while(!stopped){
			try{

				if (pending){
					// Cleared before firing, so a request made during the callbacks causes another
					// pass; this branch does not wait.
					pending = false;
					model.fireDataChanged();
					
				}else{
					if (lastCount != model.getRowCount()){
						lastCount=model.getRowCount();
						model.fireDataChanged();
						synchronized(this){ wait(delay); }
						
					}else{
						// requestRefresh does not notify, so a request is seen only after the
						// current wait ends.
						synchronized(this){ wait(delay); }						
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}
	}
	public void requestRefresh(){
		pending =true;
	}

}
