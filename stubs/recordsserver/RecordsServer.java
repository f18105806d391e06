/* Stand-in for the game's records server (ins_record.php, get_records.php), which is not rebuilt here: a small HTTP server on this machine keeping the records in memory. */
package recordsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ins_record.php?difficolta=&nomecognome=&user=&punteggio= stores a record and answers its new id;
 * get_records.php?difficolta=&page= (or &id_da_visualizzare=) answers one page of that
 * difficulty's ranking, best score first.
 */
public class RecordsServer {

	private final int mRowsPerPage;
	private final HttpServer mServer;
	private final List<Map<String, String>> mRecords = new ArrayList<Map<String, String>>();

	public RecordsServer(final int pRowsPerPage) throws IOException {
		this.mRowsPerPage = pRowsPerPage;
		this.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		this.mServer.createContext("/ins_record.php", exchange -> answer(exchange, insert(query(exchange))));
		this.mServer.createContext("/get_records.php", exchange -> answer(exchange, records(query(exchange))));
		this.mServer.start();
	}

	/** The address the two pages stand under, ending in "/". */
	public String getBaseUrl() {
		return "http://" + this.mServer.getAddress().getAddress().getHostAddress() + ":"
				+ this.mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		this.mServer.stop(0);
	}

	private synchronized String insert(final Map<String, String> pQuery) {
		final Map<String, String> record = new HashMap<String, String>();
		record.put("id", String.valueOf(this.mRecords.size() + 1));
		record.put("nomecognome", pQuery.getOrDefault("nomecognome", ""));
		record.put("difficolta", String.valueOf(Integer.parseInt(pQuery.get("difficolta"))));
		record.put("punteggio", String.valueOf(Integer.parseInt(pQuery.get("punteggio"))));
		record.put("user", pQuery.getOrDefault("user", ""));
		this.mRecords.add(record);
		return "<response><record><id>" + record.get("id") + "</id></record></response>";
	}

	private synchronized String records(final Map<String, String> pQuery) {
		final String difficolta = String.valueOf(Integer.parseInt(pQuery.get("difficolta")));
		final List<Map<String, String>> ranking = new ArrayList<Map<String, String>>();
		for (final Map<String, String> record : this.mRecords) {
			if (record.get("difficolta").equals(difficolta)) {
				ranking.add(record);
			}
		}
		// stable sort: equal scores keep the order they were sent in
		ranking.sort((a, b) -> Integer.parseInt(b.get("punteggio")) - Integer.parseInt(a.get("punteggio")));

		int page = 1;
		if (pQuery.containsKey("id_da_visualizzare")) {
			for (int i = 0; i < ranking.size(); i++) {
				if (ranking.get(i).get("id").equals(pQuery.get("id_da_visualizzare"))) {
					page = i / this.mRowsPerPage + 1;
				}
			}
		} else if (pQuery.containsKey("page") && !"null".equals(pQuery.get("page"))) {
			page = Integer.parseInt(pQuery.get("page"));
		}
		final int from = (page - 1) * this.mRowsPerPage;
		final int to = Math.min(ranking.size(), from + this.mRowsPerPage);
		final StringBuilder xml = new StringBuilder("<Weather islast=\"" + (to >= ranking.size()) + "\" page=\"" + page + "\">");
		for (int i = from; i < to; i++) {
			final Map<String, String> record = ranking.get(i);
			xml.append("<weatherdata><id>").append(record.get("id"))
					.append("</id><nomecognome>").append(escape(record.get("nomecognome")))
					.append("</nomecognome><difficolta>").append(record.get("difficolta"))
					.append("</difficolta><punteggio>").append(record.get("punteggio"))
					.append("</punteggio><posizione>").append(i + 1)
					.append("</posizione></weatherdata>");
		}
		return xml.append("</Weather>").toString();
	}

	private static Map<String, String> query(final HttpExchange pExchange) {
		final Map<String, String> query = new HashMap<String, String>();
		final String raw = pExchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (final String pair : raw.split("&")) {
				final int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static String escape(final String pText) {
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void answer(final HttpExchange pExchange, final String pXml) throws IOException {
		final byte[] body = pXml.getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		pExchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(body);
		}
	}
}
