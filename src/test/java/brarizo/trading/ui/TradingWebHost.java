package brarizo.trading.ui;

import java.net.ServerSocket;
import java.nio.file.Paths;

import stubserver.feed.WebServer;
import stubserver.market.Market;
import stubserver.trading.TradingWeb;

/** the web host stand-in beside a TradingSession, with the trading endpoints, and the program pointed at it */
public class TradingWebHost {
	public static void start() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		WebServer web = new WebServer(Market.load(Paths.get("stubs/data")));
		web.start(port);
		TradingWeb.register(web, TradingSession.server);
		System.setProperty("brarizo.web.url", "http://127.0.0.1:" + port);
	}
}
