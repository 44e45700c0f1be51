package stubserver;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TimeZone;
import java.util.Vector;

import stubserver.feed.FeedServer;
import stubserver.feed.WebServer;
import stubserver.market.Market;
import stubserver.trading.TradingServer;
import stubserver.trading.TradingWeb;

/**
 * Starts the stand-in servers on this machine (not the broker's servers): the market state from
 * stubs/data, the market-data feed (Netty TCP), the order server and the web host's HTTP endpoints.
 * Arguments: [--data DIR] [--feed-port N] [--queue-port N] [--trading-port N] [--web-port N]
 * [--client-config DIR]; with --client-config the client's server lists DIR/feed-socket.dat,
 * DIR/feed-queue.dat (the order-queue server, on a free port unless given) and
 * DIR/trading-socket.dat are written to point here.
 */
public class Main {
	public static Market market;
	public static FeedServer feed;
	public static WebServer web;

	public static void main(String[] args) throws Exception {
		// the exchange's clock: times sent and the seed's times of day are Jakarta time, as the program shows them
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
		String data = "stubs/data", clientConfig = null;
		int feedPort = 5555, queuePort = 0, tradingPort = 5556, webPort = 9999;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--data"))
				data = args[i + 1];
			else if (args[i].equals("--feed-port"))
				feedPort = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--queue-port"))
				queuePort = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--trading-port"))
				tradingPort = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--web-port"))
				webPort = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--client-config"))
				clientConfig = args[i + 1];
		}
		market = Market.load(Paths.get(data));
		feed = new FeedServer(market);
		feed.start(feedPort);
		queuePort = feed.startQueue(queuePort);
		TradingServer trading = TradingServer.start(market, Paths.get(data, "trading"), tradingPort);
		web = new WebServer(market);
		web.start(webPort);
		TradingWeb.register(web, trading);
		if (clientConfig != null) {
			Path dir = Paths.get(clientConfig);
			Files.createDirectories(dir);
			Vector<String> servers = new Vector<String>();
			servers.add("127.0.0.1:" + feedPort);
			try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("feed-socket.dat")))) {
				out.writeObject(servers);
			}
			Vector<String> queues = new Vector<String>();
			queues.add("127.0.0.1:" + queuePort);
			try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("feed-queue.dat")))) {
				out.writeObject(queues);
			}
			TradingServer.writeClientConfig(dir, tradingPort);
		}
	}
}
