// Stand-in for the game's score server, which is not rebuilt: a plain HTTP server on localhost
// that keeps in memory what /wapsite/SubmitScore.asp receives and answers /wapsite/ShowScore.asp
// with the best entries for that game and series, best first, as name~~score~~name~~score.
// Start it before the game: java stubs/server/ScoreServer.java [port, default 18060]
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	/** One submitted score: game, name, score and series, as received. */
	static final class Entry {
		final String game, name, series;
		final int score;

		Entry(String game, String name, int score, String series) {
			this.game = game;
			this.name = name;
			this.score = score;
			this.series = series;
		}
	}

	final List<Entry> entries = new ArrayList<Entry>();
	private final HttpServer server;

	private ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wapsite/SubmitScore.asp", this::submit);
		server.createContext("/wapsite/ShowScore.asp", this::show);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18060;
		start(port);
		System.out.println("Score server stand-in on http://localhost:" + port);
	}

	static ScoreServer start(int port) throws IOException {
		return new ScoreServer(port);
	}

	void stop() {
		server.stop(0);
	}

	private void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		try {
			Entry entry = new Entry(query.get("game"), query.get("name"),
					Integer.parseInt(query.get("score")), query.get("series"));
			synchronized (entries) {
				entries.add(entry);
			}
			answer(exchange, 200, "OK");
		} catch (RuntimeException e) {
			answer(exchange, 400, "Bad request");
		}
	}

	private void show(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		int top = query.containsKey("top") ? Integer.parseInt(query.get("top")) : 10;
		List<Entry> best = new ArrayList<Entry>();
		synchronized (entries) {
			for (Entry entry : entries)
				if (entry.game.equals(query.get("game")) && entry.series.equals(query.get("series")))
					best.add(entry);
		}
		best.sort((a, b) -> b.score - a.score);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < best.size() && i < top; i++) {
			if (i > 0)
				body.append("~~");
			body.append(best.get(i).name).append("~~").append(best.get(i).score);
		}
		answer(exchange, 200, body.toString());
	}

	private static Map<String, String> query(HttpExchange exchange)
			throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
