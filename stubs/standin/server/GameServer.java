/* Stand-in for the game's server and Facebook's picture host (see README, "Stand-ins"): a small HTTP server. */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The endpoints the game calls under runner/: scores posted (each Facebook id and game keeps its best) and
 * read back by Facebook id and game or by user id, Facebook ids linked to users, payments recorded, and the
 * cross-promotion list (runner/cross-promote/, also asked for as runner//cross-promote/) read from a file. Icons
 * are served from a folder under media/images/icons/, and /<id>/picture answers a picture of the asked width and
 * height (64 when not given) for each person in the Facebook graph file (the JVM setting "facebook.graph").
 */
public class GameServer {
	private final HttpServer server;
	private final File crossPromoteFile;
	private final File iconFolder;
	private final Map<String, Integer> scores = new HashMap<String, Integer>();
	private final Map<String, String> userOfScore = new HashMap<String, String>();
	private final Map<String, String[]> fbIds = new HashMap<String, String[]>();
	private final List<Map<String, String>> payments = new ArrayList<Map<String, String>>();

	public GameServer(int port, File crossPromoteFile, File iconFolder) throws IOException {
		this.crossPromoteFile = crossPromoteFile;
		this.iconFolder = iconFolder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	public void start() {
		server.start();
	}

	public synchronized List<Map<String, String>> getPayments() {
		return new ArrayList<Map<String, String>>(payments);
	}

	public synchronized String[] getLink(String userId) {
		return fbIds.get(userId);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if (exchange.getRequestMethod().equals("POST")) {
			params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		System.out.println("server: " + exchange.getRequestMethod() + " " + path + " " + params);
		if (path.equals("/runner/users/score") && exchange.getRequestMethod().equals("POST")) {
			String key = params.get("fbId") + "|" + params.get("gameType");
			int score = Integer.parseInt(params.get("score"));
			if (!scores.containsKey(key) || scores.get(key) < score) scores.put(key, score);
			userOfScore.put(key, params.get("userId"));
			json(exchange, "ok");
		} else if (path.equals("/runner/users/score")) {
			int best = 0;
			for (String key : scores.keySet()) {
				boolean match = params.containsKey("userId") ? params.get("userId").equals(userOfScore.get(key))
						: key.equals(params.get("fbId") + "|" + params.get("gameType"));
				if (match) best = Math.max(best, scores.get(key));
			}
			json(exchange, best);
		} else if (path.equals("/runner/users/fbId")) {
			fbIds.put(params.get("userId"), new String[] { params.get("fbId"), params.get("uniqueId") });
			json(exchange, "ok");
		} else if (path.equals("/runner/payments")) {
			payments.add(params);
			json(exchange, "ok");
		} else if (path.equals("/runner/cross-promote/")) {
			send(exchange, 200, "application/json", Files.readAllBytes(crossPromoteFile.toPath()));
		} else if (path.startsWith("/media/images/icons/") && new File(iconFolder, path.substring(20)).isFile()
				&& new File(iconFolder, path.substring(20)).getParentFile().equals(iconFolder)) {
			send(exchange, 200, "image/png", Files.readAllBytes(new File(iconFolder, path.substring(20)).toPath()));
		} else if (path.matches("/[^/]+/picture") && isPerson(path.split("/")[1])) {
			send(exchange, 200, "image/png", picture(path.split("/")[1], size(params.get("width")), size(params.get("height"))));
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	@SuppressWarnings("unchecked")
	private void json(HttpExchange exchange, Object data) throws IOException {
		JSONObject answer = new JSONObject();
		answer.put("data", data);
		send(exchange, 200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** Whether the graph file has this id as "me" or as one of "me/friends". */
	private static boolean isPerson(String id) throws IOException {
		JSONObject graph = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(new File(System.getProperty("facebook.graph")).toPath()), StandardCharsets.UTF_8));
		List<Object> people = new ArrayList<Object>();
		people.add(graph.get("me"));
		people.addAll((JSONArray) ((JSONObject) graph.get("me/friends")).get("data"));
		for (Object person : people) {
			if (id.equals(((JSONObject) person).get("id"))) return true;
		}
		return false;
	}

	/** A picture side as asked, 64 when none is given. */
	private static int size(String asked) {
		return asked == null ? 64 : Integer.parseInt(asked);
	}

	/**
	 * Facebook's /<id>/picture gives the person's own profile photo, but here each known id gets a
	 * PNG filled with one colour. Its hue is the low eight bits of the id's hashCode divided by
	 * 255, at saturation 0.6 and brightness 0.9, so the same id gets the same colour at every
	 * width and height.
	 */
	private static byte[] picture(String id, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) image.setRGB(x, y, colour.getRGB());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Starts the server: GameServer PORT CROSS_PROMOTE_JSON ICON_FOLDER. */
	public static void main(String[] args) throws IOException {
		new GameServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2])).start();
	}
}
