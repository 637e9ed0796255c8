/*
 * Stand-in for the game's online score server, which is not rebuilt here: a small HTTP server on
 * 127.0.0.1 that keeps the submitted scores in memory while it runs and answers the MIDlet's two
 * requests.
 *   GET /wapsite/SubmitScore.asp?game=G&name=N&score=S&series=R   keeps the entry
 *   GET /wapsite/ShowScore.asp?game=G&series=R&top=T              at most T entries of G and R,
 *                                                                 highest score first, as
 *                                                                 name~~score~~name~~score
 * Run: java stubs/ScoreServer.java PORT
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer
{
	/** game, series, name, score */
	static final List<String[]> entries = new ArrayList<>();

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/wapsite/SubmitScore.asp", ex ->
		{
			Map<String, String> q = query(ex);
			if (q.get("game") == null || q.get("series") == null || q.get("name") == null || !q.getOrDefault("score", "").matches("-?\\d{1,9}"))
			{
				answer(ex, 400, "bad request");
				return;
			}
			synchronized (entries)
			{
				entries.add(new String[] {q.get("game"), q.get("series"), q.get("name"), q.get("score")});
			}
			answer(ex, 200, "OK");
		});
		server.createContext("/wapsite/ShowScore.asp", ex ->
		{
			Map<String, String> q = query(ex);
			List<String[]> found = new ArrayList<>();
			synchronized (entries)
			{
				for (String[] e : entries)
				{
					if (e[0].equals(q.get("game")) && e[1].equals(q.get("series")))
					{
						found.add(e);
					}
				}
			}
			found.sort((a, b) -> Integer.parseInt(b[3]) - Integer.parseInt(a[3]));
			StringJoiner out = new StringJoiner("~~");
			for (String[] e : found.subList(0, Math.min(Integer.parseInt(q.get("top")), found.size())))
			{
				out.add(e[2]).add(e[3]);
			}
			answer(ex, 200, out.toString());
		});
		server.start();
		System.out.println("Score server stand-in on http://127.0.0.1:" + args[0]);
	}

	static Map<String, String> query(HttpExchange ex)
	{
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	static void answer(HttpExchange ex, int code, String body) throws IOException
	{
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody())
		{
			o.write(b);
		}
	}
}
