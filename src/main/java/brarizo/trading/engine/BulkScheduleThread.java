package brarizo.trading.engine;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import quickfix.FieldNotFound;
import quickfix.Message;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.SymbolList;
import brarizo.trading.core.TradeUtils;

class BulkScheduleThread
extends Thread{
	
	final FixMessageThread owner;
	/**
	 * Its own monitor guards the get-then-put in addToBulk and the copy-then-clear in flush.
	 */
	private Hashtable<String,SymbolList> pendingByClOrdId = new Hashtable<String,SymbolList>();
	private ThreadPoolExecutor executor;
	private long waitMillis = 500;
	
	
	public BulkScheduleThread(FixMessageThread owner){
		super();
		this.owner = owner;
		setName("ScheduledFixMessageEvent");
		// With an unbounded queue the pool never grows past its 10 core threads, so at most 10
		// dispatches run at once.
		executor = new ThreadPoolExecutor(10, 30, 10, 
				TimeUnit.SECONDS, new LinkedBlockingQueue());
	}
	
	public boolean addToBulk(EventMessage event, Message message){
		
        String MsgType = "";
        String ClOrdID = "";
        String OrdStatus = "";
		try {
			MsgType = message.getHeader().getString(35);
	        ClOrdID = message.getString(11);
	        OrdStatus = message.getString(39);
		} catch (FieldNotFound e) {
			e.printStackTrace();
			return false;
		}
        
        // Only types D, F, G, 8 and 9 are grouped, and any other type is ignored.
        if(MsgType.equals("D") || MsgType.equals("F")|| MsgType.equals("G")|| MsgType.equals("8")|| MsgType.equals("9")){
        
        	owner.log.info("addScheduleBulk "+MsgType+"|"+ClOrdID+"|"+OrdStatus);  
        	synchronized(pendingByClOrdId){
        		SymbolList s = pendingByClOrdId.get(ClOrdID);
        		if(s == null){
        			s  = new SymbolList("create.order.bulk.update", ClOrdID);
        			pendingByClOrdId.put(ClOrdID,s);
        		}
        		s.getItems().addElement(event);
        	}
        }
        
	return false;
	}
	
	public void run() {
		while (!owner.stopped)
			try {
				synchronized (this) {
					wait(waitMillis); 
				}
				
				flush();
				
			} catch (Exception e) {
				owner.log.error(TradeUtils.stackTraceToString(e));
			}	
		executor.shutdown();
	}
	
	public void flush(){
		  
		Vector<SymbolList> list = new Vector<SymbolList>();
		synchronized(pendingByClOrdId){			
			list.addAll(pendingByClOrdId.values());
			pendingByClOrdId.clear();
		}
		
		// Example: events for IDs A1, A1 and B2 in one window become two dispatches, one carrying
		// both A1 events as its items and "A1" under field "11".
		for(SymbolList s:list){
			EventMessage em = new EventMessage(s.getName());
			em.setDispatched(true);
			em.putField(TradingEventDispatcher.MESSAGE_KEY, s.getItems());
			em.putField("11", s.getCode());			
			executor.execute(new EventDispatchTask2(this, em));
		}
		
	  }
	
	
}
