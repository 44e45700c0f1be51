/*
 * Sends outbound order events to the exchange connection one at a time from a single consumer
 * thread. Producers call enqueue or enqueueAll, which notify the queue monitor. run takes one
 * event per pass and hands it to sendBatch, and otherwise waits up to a second. sendBatch picks
 * the connection call by event name. When a send fails, the session is down or an exception
 * occurs, it dispatches a "<name>.nack" event with ACK_KEY set to false.
 */
package brarizo.trading.engine;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quickfix.Message;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingContext;

public class OutboundQueueThread 
	extends Thread { 
	
	private Logger log = LoggerFactory.getLogger(getClass());
	 
	protected TradingContext app ;
	protected volatile boolean stopped = false ;
	/**
	 * Holds EventMessage objects, and dequeue casts each element to that type.
	 */
	protected volatile Vector queue  = new Vector( 10, 5 );  
	/**
	 * Events with this name never receive a nack.
	 */
	protected static final String requestTag = "RQT";	
	
	public OutboundQueueThread( TradingContext app ){	
		this.app = app ;	
	}

	public void clear(){ 
		queue.clear();
	}
		
	/**
	 * Sets the flag and wakes run, which exits after its current pass.
	 */
	public void shutdown(){
		stopped = true ;
		synchronized( queue ){
			queue.notify();
		}
	} 
	
	public void enqueue( EventMessage message ){
		synchronized( queue ){
			queue.addElement( message );
			queue.notify();
		}
	}

	public void enqueueAll( Vector message ){
		synchronized( queue ){
			queue.addAll( message );
			queue.notify();
		}
	}

	
	/**
	 * Returns a one-element Vector, or null when the queue is empty, so each sendBatch call sees
	 * one event.
	 */
	public Vector dequeue(){
		Vector ret = null ;
		synchronized( queue ){
			if( queue.size() > 0 ){
				
				EventMessage m = (EventMessage)queue.remove( 0 );
				ret = new Vector( 1 );
				ret.addElement( m );
				
			} else {
				ret = null ;
			}
		}
		return( ret );
	}
	
	public void run(){  
		
		while( !stopped ){ 
			try { 
				
				Vector message = dequeue(); 
									
				if( message != null ){
					sendBatch( message ); 
				} else {
					synchronized( queue ){
						try {
							// Timed so that the stopped flag is checked again at least once a
							// second even if no notify arrives.
							queue.wait(1000) ;
						} catch( Exception ex ){
						}
					}
				}
			} catch( Exception e ){
			 log.error("error_thread_socket_out:"+TradeUtils.stackTraceToString(e));
			}
		}
		log.info("thread_socket_out_terminated_"+stopped);
	}
	
	/**
	 * Keeps index i outside the loop so the catch blocks can nack every event from the failing one
	 * to the end.
	 */
	public void sendBatch( Vector batch ){
		boolean sent = false;
		int i = 0;
		try { 	
			
			for( ; i < batch.size(); i++ ){ 

				EventMessage msg = (EventMessage)batch.elementAt( i );

				// A session number of -1 or lower means no session, so all remaining events are
				// nacked below and the method returns.
				if( app.getConnection().getSessionNumber() > -1 ){
					String name = msg.getName();
					// tried stays false for names that send nothing, so those are never nacked.
					boolean tried = true;
					
					// delete.order sends nothing, and names not listed here are only logged.
					if(name.equals("delete.order")){						
						//Not implement
						tried = false;
					}else if(name.equals( "request.withdraw" ) 
							|| name.equals( "request.withdraw.order.liquidity" )){
						sent = app.getConnection().sendWithdraw(((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().getBytes());
					} else if(name.equals( "request.amend" ) || name.equals( "request.amend.received.ag" )){
						sent = app.getConnection().sendAmend(((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().getBytes());					
					} else if(name.equals( "create.order" ) 
							|| name.equals( "create.order.advance" )
							|| name.equals( TradingEventDispatcher.CREATE_ORDER_ALT )){
						sent = app.getConnection().sendOrder(((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().getBytes());
					} else if(name.equals( "create.mass.order")) {
						sent = app.getConnection().sendOrder(((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().getBytes());
						log.info("send mass order "+sent);
					} else if(name.equals( "request.withdraw.advance" )){	
						sent = app.getConnection().sendWithdraw(((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().getBytes());							
					} else {
						tried = false;
					}
									

					log.info(":issent:"+sent+":send to server: " + name + " ("+app.getConnection().getSessionNumber()+")  " + msg.getField(TradingEventDispatcher.MESSAGE_KEY));
					// Example: an active "request.amend" whose sendAmend returns false dispatches
					// "request.amend.nack", carrying the event's fields plus ACK_KEY=false.
					if( tried && !sent && !name.equals( requestTag ) && msg.isActive() ){
						HashMap flds = msg.getFields();
						flds.put(TradingEventDispatcher.ACK_KEY, new Boolean( false ));
						app.getEventDispatcher().dispatch( new EventMessage( name+".nack", flds ) );
					}
				} else {
					for(int j = i; j < batch.size(); j++){ 
						EventMessage msg2 = (EventMessage)batch.elementAt( j );
						if( !msg2.getName().equals( requestTag ) && msg2.isActive() ){							
 
							HashMap flds = msg2.getFields();
							flds.put(TradingEventDispatcher.ACK_KEY, new Boolean( false ));
							app.getEventDispatcher().dispatch( new EventMessage( msg2.getName()+".nack", flds ) ); 
							
						}
					}									 
					return;						
				}							
			}																							
		} catch( RemoteException re ){
			// After a remote failure, events from index i on are nacked, except those whose names
			// end in ".callback", and then the connection is asked to reconnect.
			for(int j = i; j < batch.size(); j++){ 
				EventMessage msg2 = (EventMessage)batch.elementAt( j );
				if( !msg2.getName().equals( requestTag ) && msg2.isActive() && !msg2.getName().endsWith( ".callback" ) ){							
					
					HashMap flds = msg2.getFields();
					flds.put(TradingEventDispatcher.ACK_KEY, new Boolean( false ));
					app.getEventDispatcher().dispatch( new EventMessage( msg2.getName()+".nack", flds ) ); 
					
				}
			}
			
			log.error(TradeUtils.stackTraceToString(re));
			app.getConnection().reconnect();;
		} catch( Exception ex ){
			ex.printStackTrace();
			// Any other exception gets the same nack-and-reconnect handling as a remote failure.
			for(int j = i; j < batch.size(); j++){ 
				EventMessage msg2 = (EventMessage)batch.elementAt( j );
				if( !msg2.getName().equals( requestTag ) && msg2.isActive() && !msg2.getName().endsWith( ".callback" ) ){							
					
					HashMap flds = msg2.getFields();
					flds.put(TradingEventDispatcher.ACK_KEY, new Boolean( false ));
					app.getEventDispatcher().dispatch( new EventMessage( msg2.getName()+".nack", flds ) ); 
					
				}
			}
			log.error(TradeUtils.stackTraceToString(ex));
			app.getConnection().reconnect();;
		}
	} 	
	 
}
