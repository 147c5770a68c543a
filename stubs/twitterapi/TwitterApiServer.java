package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for Twitter's API, which can't be had here: a small HTTP server on loopback that
 * answers the calls twitter4j makes for the sign-in (request token, authorization page, access
 * token) and for a status update, and keeps each posted text. It checks no signature, but refuses
 * tokens that it never gave. twitter4j is pointed at it with twitter4j.* system properties
 * (twitter4j.restBaseURL, twitter4j.oauth.requestTokenURL, ...).
 */
public class TwitterApiServer {

	private final HttpServer server;
	/** Request token to its [callback, verifier]. */
	private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	/** Access tokens given. */
	private final Set<String> accessTokens = new HashSet<String>();
	private final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());

	public TwitterApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address, such as http://127.0.0.1:PORT/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The texts posted so far, in order. */
	public List<String> statuses() {
		return statuses;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = formParams(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Map<String, String> oauth = oauthParams(ex.getRequestHeaders().getFirst("Authorization"));
		oauth.putAll(form);
		String token = oauth.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			String newToken = UUID.randomUUID().toString();
			requestTokens.put(newToken, new String[] { oauth.get("oauth_callback"), UUID.randomUUID().toString() });
			reply(ex, 200, "oauth_token=" + newToken + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
			String requestToken = formParams(ex.getRequestURI().getRawQuery()).get("oauth_token");
			String[] request = requestTokens.get(requestToken);
			if (request == null) {
				reply(ex, 401, "unknown request token");
				return;
			}
			// Redirects straight to the callback with the verifier and shows no sign-in page,
			// unlike Twitter, where the user approves the app on a page first.
			ex.getResponseHeaders().add("Location", request[0] + "?oauth_token=" + requestToken + "&oauth_verifier=" + request[1]);
			reply(ex, 302, "");
		} else if (path.equals("/oauth/access_token")) {
			String[] request = token == null ? null : requestTokens.remove(token);
			if (request == null || !request[1].equals(oauth.get("oauth_verifier"))) {
				reply(ex, 401, "invalid request token or verifier");
				return;
			}
			String newToken = "1-" + UUID.randomUUID();
			accessTokens.add(newToken);
			// user_id and screen_name are fixed here, whereas Twitter returns the account that
			// signed in.
			reply(ex, 200, "oauth_token=" + newToken + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=1&screen_name=transito");
		} else if (path.endsWith("/statuses/update.json")) {
			if (token == null || !accessTokens.contains(token)) {
				reply(ex, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			String text = form.get("status");
			// Every text is kept, even a repeat or a very long one, whereas Twitter rejects a
			// status that is too long or that repeats the last one.
			statuses.add(text);
			String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
			String user = "{\"id\":1,\"id_str\":\"1\",\"screen_name\":\"transito\",\"name\":\"transito\",\"created_at\":\"" + date + "\"}";
			// The tweet id is the count of texts posted so far, unlike Twitter's large unique ids.
			reply(ex, 200, "{\"id\":" + statuses.size() + ",\"id_str\":\"" + statuses.size() + "\",\"created_at\":\"" + date
					+ "\",\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\",\"user\":" + user + "}");
		} else {
			reply(ex, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
		}
	}

	private static Map<String, String> oauthParams(String header) {
		Map<String, String> params = new HashMap<String, String>();
		if (header != null) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
			while (m.find()) {
				params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static Map<String, String> formParams(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
