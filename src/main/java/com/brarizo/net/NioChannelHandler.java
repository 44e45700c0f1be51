package com.brarizo.net;

import com.brarizo.EventListener2;
import com.brarizo.Session;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NioChannelHandler implements ChannelHandler2{
	private ByteBuffer readBuffer = ByteBuffer.allocate(8196);
	private Logger logger = LoggerFactory.getLogger(getClass());
	private EventListener2 listener;
	private Vector pending = new Vector();
	private Map writeQueues = new HashMap(); // maps SocketChannel->List<ByteBuffer>
	private Session session;
	
	public NioChannelHandler(EventListener2 listener,Session session){
		this.listener = listener;
		this.session = session;
	}
	
	@Override
	public void enqueue(ClientConnection client, Object message) {
		  // Put the message in the client connection's output queue.
	    synchronized (this.writeQueues) {
	      List queue = (List) this.writeQueues.get(client.getChannel());
	      if (queue == null) {
	        queue = new ArrayList();
	        this.writeQueues.put(client.getChannel(), queue);
	      }
	      byte[] data = null;
	      if(message instanceof String){
	    		message = message + "\r\n";
	    		data = ((String)message).getBytes();
	    	}else{
	    		data = (byte[])message;
	    	}
	      // Sent as is, with no length before it: decodeFrame cuts frames at the newline.
	      int total = data.length;
	      ByteBuffer out = ByteBuffer.allocate(total);
	      out.put(data);
	      out.flip();
	      queue.add(out);
	      client.setInterestOps(SelectionKey.OP_WRITE);
	    }
	}
	
	@Override
	public void readChannel(SocketChannel client) {
		// This method will be called when there is data to be read on the specified
		// SocketChannel.
		    try {
		        int numRead = 0;
		        int idx_msg_start = 0;
				Object msg = null;
				ByteBuffer buf_new = null;
				while((numRead=client.read(readBuffer))>0)
				{
					int len_remaining = readBuffer.position();
					buf_new = ByteBuffer.allocate(len_remaining);
					
					byte[] buff = new byte[len_remaining];
					System.arraycopy(readBuffer.array(), 0, buff, 0, len_remaining);
					buf_new.put(buff);
					buf_new.flip();
					byte[] bytearr = null;
					while ( ( ( bytearr =(byte[])decodeFrame(buf_new))!=null)) {
						listener.onData(this.session, bytearr);
					}
					
					int len_remaining_after = buf_new.limit()-buf_new.position();
					readBuffer.clear();//reset buffer
					if(len_remaining_after>0){
						byte[] arr_buf_anda = new byte[len_remaining_after];
						System.arraycopy(buf_new.array(), buf_new.position(), arr_buf_anda, 0, len_remaining_after);
						
						readBuffer.put(arr_buf_anda);	
					}
					if(!readBuffer.hasRemaining()){
						ByteBuffer grown = ByteBuffer.allocate(readBuffer.capacity()*2);
						readBuffer.flip();
						grown.put(readBuffer);
						readBuffer = grown;
					}
				}
		        if (numRead == -1) {		      
		          // Remote entity shut the socket down cleanly. Close our
		          // side; the session's close notifies the listener.
		          session.close();
		        }

		    } catch (Exception e1) {
		    	e1.printStackTrace();
		    	if(e1.getMessage()!=null){
		    		String msg = e1.getMessage();
		    		if(msg.contains("closed")){
		    			try {
							client.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
		    		}
		    	}
		    }
	}
	
	
	


	
	@Override
	public  Object decodeFrame(ByteBuffer message){
		// Cuts one newline-terminated frame off the buffer; returns null
		// while no terminator has been buffered yet.
	        int final_byte = '\n';
	        
	    		byte[] test = null;
		        if(message.limit()-message.position()>0){
		        	int flagend = 0;
		        	test = null;
		            int i;
		            
		            for(i=message.position(); i<message.limit(); i++){
		                byte elem = (byte)((byte)message.get(i)&0xFF);
		                char cck = (char)elem;
		                if (elem == final_byte) flagend = flagend+1;
		                if(flagend==1)break;
		            }
		            
		            if(flagend==1){
		                //found newline-terminated message
		                logger.info("index_reading_"+i+" "+message.position());
		                test = new byte[i - message.position()];
		                message.get(test);
		                message.get();
		                System.out.println("msg_"+new String(test));
		                return test;
		            }else{
		                //no terminator yet, wait for more data
		            	return test;
		            }
		        }else{
		            return test;
		        }
		   
	}

	@Override
	public void flush(SocketChannel socketChannel, Selector selector) throws IOException{
		synchronized(this.writeQueues) {
		      List list = (List) this.writeQueues.get(socketChannel);
		      // Write until there's not more data ...
		      while (!list.isEmpty()) {
		        ByteBuffer buf = (ByteBuffer) list.get(0);
		        socketChannel.write(buf);
		        if (buf.remaining() > 0) {
		          // ... or the socket's buffer fills up
		          break;
		        }
		        list.remove(0);
		      }

		      if (list.isEmpty()) {
		        // We wrote away all data, so we're no longer interested
		        // in writing on this socket. Switch back to waiting for
		        // data.
		    	  socketChannel.keyFor(selector).interestOps(SelectionKey.OP_READ);
	    		  selector.wakeup();
		      }
		}
	}

	@Override
	public EventListener2 getEventHandler() {
		return this.listener;
	}

}
