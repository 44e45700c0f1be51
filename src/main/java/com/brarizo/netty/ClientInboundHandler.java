/*
 * Last handler in each client pipeline. It creates a ChannelSession when the channel becomes
 * active and passes reads, disconnects, errors and idle events to the client's listener along with
 * that session. Byte arrays go to onData, while strings and other objects go to onMessage. The
 * session field is set only in channelActive, so the other callbacks rely on that having run.
 */
package com.brarizo.netty;

import com.brarizo.Session;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

public class ClientInboundHandler extends SimpleChannelInboundHandler {

	private Session session;
	private BaseClient client;

	private Integer sessionId = 0;
	

	public ClientInboundHandler(BaseClient client) {
		this.client = client;
		// Taken once per handler, and the initializers build a new handler for each channel, so
		// each connection gets its own id.
		sessionId = BaseClient.nextSequence();
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
		if(msg instanceof byte[]) {
			byte [] b = (byte[])msg;
			client.getCallbacks().onData(session,b);			
		} else if(msg instanceof String) {
			String str = (String) msg;
			client.getCallbacks().onMessage(session,str);
		} else {
			client.getCallbacks().onMessage(session, msg);
		}
	}
	
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);

		Channel channel =  ctx.channel();
		this.session = new ChannelSession("" + sessionId ,channel);

		if(client instanceof ClientSocket) {
			((ClientSocket) client).setSession2(session);
		}
		client.getCallbacks().onConnect(session);
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		client.getCallbacks().onDisconnect(session);
	}

	@Override
	public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
		super.channelWritabilityChanged(ctx);
		// Lets queued messages go out once the channel can take writes again.
		session.flush();
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		super.exceptionCaught(ctx, cause);
		client.getCallbacks().onError(cause);
	}

	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {		
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			client.getCallbacks().onIdle(e, session);	
		}		
	}
	
}
