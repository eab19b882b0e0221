// Stand-in for the app's CMS back end, written for this project (the real one can't be had).
// Serves the channel list from stubs/server/channels.json, counts views per id, issues tokens and
// adds points for shares made with a token it issued. Run alone: java stubs/server/cms/CmsServer.java [port]
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CmsServer {

    public final Map<String, Integer> views = new ConcurrentHashMap<>();
    public final Set<String> secrets = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final HttpServer server;

    private CmsServer(int port) throws IOException {
        String channels = Files.readString(Paths.get("stubs/server/channels.json"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/Interface/Live/Get_live.do", ex -> answer(ex, channels));
        server.createContext("/Interface/Recodrd/Save_vivit.do", ex -> {
            String id = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("uniqeID");
            answer(ex, "{\"data\":" + views.merge(id, 1, Integer::sum) + "}");
        });
        server.createContext("/Interface/Token/Get_token.do", ex -> {
            String secret = UUID.randomUUID().toString().replace("-", "");
            secrets.add(secret);
            String areaId = form(ex.getRequestURI().getRawQuery()).getOrDefault("areaId", "");
            String token = Base64.getEncoder().encodeToString((areaId + secret).getBytes(StandardCharsets.UTF_8));
            answer(ex, "{\"returnCode\":\"0\",\"returnMsg\":\"\",\"data\":{\"token\":\"" + token + "\",\"userId\":\"\"}}");
        });
        server.createContext("/Interface/Service.do", ex -> {
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (!secrets.contains(query.getOrDefault("token", ""))) {
                answer(ex, "{\"vnResult\":\"1\",\"vsOutData0\":\"\",\"vsOutData1\":\"0\"}");
                return;
            }
            int total = points.merge(query.get("vsInData1"), 5, Integer::sum);
            answer(ex, "{\"vnResult\":\"0\",\"vsOutData0\":\"" + total + "\",\"vsOutData1\":\"5\"}");
        });
    }

    /** Starts the server on localhost; port 0 takes any free port. */
    public static CmsServer start(int port) throws IOException {
        CmsServer cms = new CmsServer(port);
        cms.server.start();
        return cms;
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        CmsServer cms = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("CMS stand-in at " + cms.getUrl());
    }
}
