/*
 * Runs on a pool thread to pass one batched event to the trading context's dispatcher.
 */
package brarizo.trading.engine;

import brarizo.trading.core.EventMessage;

class EventDispatchTask2
implements Runnable{
	
	final EventMessage event;
	final BulkScheduleThread owner; 
	
	EventDispatchTask2(BulkScheduleThread owner, EventMessage event){
		this.owner = owner;
		this.event = event;
	}
	
	public void run(){
		owner.owner.app.getEventDispatcher().dispatch(event);
	}

}
