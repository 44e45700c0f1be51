/*
 * Parses raw FIX strings queued by other threads into quickfix Messages and dispatches each one as
 * an event named after its MsgType header. enqueue and enqueueAll notify the queue monitor. run
 * takes one string per pass and waits when the queue is empty, and shutdown sets the stop flag and
 * wakes it.
 */
package brarizo.trading.engine;

import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quickfix.Message;
import quickfix.field.MsgType;

import brarizo.trading.core.EventMessage;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingContext;

public class TakerThread
extends Thread {

	private final Logger log = LoggerFactory.getLogger(getClass());

	private TradingContext app;
	private volatile Vector queue = new Vector( 20, 10 ) ;
	private volatile boolean stopped = false ;
	 
	public TakerThread( TradingContext app ){
		super();
		setName("ThreadFix-Taker");
		
		this.app = app ;
	}
	
	public void shutdown(){
		stopped = true ;
		synchronized( queue ){
			queue.notify();
		}
	}
	 
	public void enqueueAll( Vector message ){
		synchronized( queue ){
			queue.addAll( message );
			queue.notify();
		}
	}
	
	
	public void enqueue( String message ){
		synchronized( queue ){
			queue.add( message );
			queue.notify();
		}
	}
	
	
	private Vector dequeue(){
		Vector ret = null ;
		synchronized( queue ){
			if( queue.size() > 0 ){
				
				String m = (String)queue.remove( 0 );
				ret = new Vector( 1 );
				ret.addElement( m );
				
			} else {
				ret = null ;
			}
		}
		return( ret );	
	}
	
	
	
	public void run(){

		while( !stopped ) {

			try {
				
				Vector raw = dequeue();

				if( raw != null) {
					for( int x = 0 ; x < raw.size(); x++ ) {

						String rawMessage = (String)raw.elementAt( x );

						// A string that fails to parse throws here, and the outer catch logs it,
						// so that string is dropped.
						Message msg = new Message( rawMessage );	

						HashMap fields = new HashMap();

						fields.put(TradingEventDispatcher.MESSAGE_KEY, msg);
						// For example, a message with MsgType 8 becomes an event named "8".
						EventMessage em = new EventMessage(msg.getHeader().getField(new MsgType()).getValue(), fields);	
						em.setDispatched( true );					
						app.getEventDispatcher().dispatch( em );
					}
				} else {

					synchronized( queue ){
						try {
							// Checked under the lock so that a notify from enqueue or shutdown
							// that came after dequeue is not lost.
							if( queue.isEmpty() && !stopped )
								queue.wait() ;
						}catch( Exception ex ){
						}		
					}
				}
			} catch( Exception e ){
				log.error( TradeUtils.stackTraceToString( e ) );
			}
		}
	}
}
