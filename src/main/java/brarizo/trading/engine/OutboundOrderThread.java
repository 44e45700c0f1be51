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

public class OutboundOrderThread 
extends OutboundQueueThread {
	private Logger log = LoggerFactory.getLogger(getClass());
	
	public OutboundOrderThread( TradingContext app ){
		super( app);
	}
	
	@Override
	public void sendBatch(Vector batch) {
		int i = 0;
		try { 	
			
			for( ; i < batch.size(); i++ ){ 
				EventMessage msg = (EventMessage)batch.elementAt( i );
				
				if( app.getConnection().getSessionId() > -1 ){
					String name = msg.getName();
					boolean sent = true;
					log.info("send to server: " + name + ": ("+app.getConnection().getSessionId()+")  " + msg.getField(TradingEventDispatcher.MESSAGE_KEY));
					if(name.equals("delete.order")){						 
						//not implement
					}else if(name.equals( "request.withdraw" ) || name.equals( "request.withdraw.order.liquidity" )){
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
						log.info("send.message.withdraworder="+ vetMsg);
						sent = app.getConnection().sendWithdraw(vetMsg.getBytes());
					} else if(name.equals( "request.amend" ) || name.equals( "request.amend.received.ag" )){
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
						sent = app.getConnection().sendAmend(vetMsg.getBytes());					
					} else if(name.equals( "create.order" ) 
							|| name.equals( TradingEventDispatcher.CREATE_ORDER_ALT )
							|| name.equals( TradingEventDispatcher.CREATE_ORDER_EXTRA )){
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
						     
						log.info("send.message.createorder="+ vetMsg);
						sent = app.getConnection().sendOrder(vetMsg.getBytes());
					} else if(name.equals( "DR" )) {
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
						sent = app.getConnection().sendOrder(vetMsg.getBytes());
					} else if(name.equals( "request.withdraw.advance" )){
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
						sent = app.getConnection().sendWithdraw(vetMsg.getBytes());
					} else if(name.equals( "request.withdraw.advance" )){						
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
							sent = app.getConnection().sendWithdraw(vetMsg.getBytes());							
					} else if(name.equals( "create.order.advance" )){
						String vetMsg = app.getConnection().getSessionId()+"|"+((Message)msg.getField(TradingEventDispatcher.MESSAGE_KEY)).toString().replace("\u0001", "|");
						sent = app.getConnection().sendOrder(vetMsg.getBytes());
					} 
					if( !sent && !name.equals( requestTag ) && msg.isActive() ){
						HashMap flds = msg.getFields();
						flds.put(TradingEventDispatcher.ACK_KEY, new Boolean( false ));
						app.getEventDispatcher().dispatch( new EventMessage( name+".nack", flds ) );
					}
							
				} else {
					log.info("failed_sendorder_sessionid_failed_"+app.getConnection().getSessionId());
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
			re.printStackTrace();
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
