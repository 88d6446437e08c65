// Stand-in for the vacancies server www.vacancies.example, which can't be had here: it serves
// epso_vacancy.asp from vacancies.txt beside it and writes the mails of epso_vacancy_share.asp to outbox.txt.
// Start it from the project's root: java stubs/vacancies/VacancyServer.java (it listens on 127.0.0.1 port 80).
package vacancies;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class VacancyServer {

	static final Path DIR = Path.of("stubs", "vacancies");

	public static void main(String[] args) throws IOException {
		start();
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/epso_vacancy.asp", exchange -> {
			String country = query(exchange).get("Country");
			StringBuilder page = new StringBuilder("<html><head><title>EPSO Vacancies</title></head><body>");
			for (String line : Files.readAllLines(DIR.resolve("vacancies.txt"))) {
				String[] fields = line.split("\\|", 2);
				if (fields[0].equals(country)) {
					page.append("<p>").append(fields[1]).append("</p>");
				}
			}
			if (page.indexOf("<p>") < 0) {
				page.append("<p>No vacancies for now.</p>");
			}
			answer(exchange, 200, page.append("</body></html>").toString());
		});
		server.createContext("/epso_vacancy_share.asp", exchange -> {
			Map<String, String> query = query(exchange);
			String country = query.get("country");
			String sender = query.get("sendname");
			String recipient = query.get("recname");
			String mail = query.get("recmail");
			if (country == null || sender == null || recipient == null || mail == null) {
				answer(exchange, 400, "Missing parameter");
				return;
			}
			String text = "To: " + mail + "\nFrom: " + sender + "\n\nDear " + recipient + ", the EPSO vacancies in " + country
					+ ": http://www.vacancies.example/epso_vacancy.asp?Country=" + URLEncoder.encode(country, StandardCharsets.UTF_8) + "\n\n";
			Files.writeString(DIR.resolve("outbox.txt"), text, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			answer(exchange, 200, "Sent to " + recipient + " <" + mail + ">");
		});
		server.start();
		return server;
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts.length == 2) {
					query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	public static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
