/*
 * Stand-in for the maker's servers, which cannot be reached from here. Started in process on
 * 127.0.0.1 by the tests and the example; stubs/hosts points the code's host names at it. They speak
 * HTTPS with the key pair the build makes in target/stub-tls.p12 (javax.net.ssl.keyStore), which the
 * tests also trust.
 *   :10026 POST /GetIPLoction        IP location from a small range table
 *   :7079  POST /GetAdConfig.ashx    ad limit config kept per appid
 *   :7079  POST /mtappreg.ashx       device registration: 200 new device, 202 known one
 *   :8090  POST /cdkey/checkCdkey    gift codes: 0 valid (then used), 2 used, 1 unknown
 * Each takes its form from the body and the query.
 */
package com.rendalio.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public class StubServers {
    /** CIDR range, province id, city. */
    private static final String[][] IP_RANGES = {
            {"127.0.0.0/8", "44", "guangzhou"},
            {"10.0.0.0/8", "31", "shanghai"},
            {"192.168.0.0/16", "11", "beijing"},
    };

    /** Ad limit config per appid (MT_APP_ID), as the SDK parses it into AdLimitConfig. */
    private static final Map<String, String> AD_CONFIGS = Map.of("MT001002",
            "[{\"game_sum\":10,\"day_sum\":20,\"month_sum\":300,\"reward_num\":80,\"rate\":"
                    + "\"{\\\"ad_id_1001\\\":1,\\\"ad_id_1002\\\":0,\\\"ad_id_1003\\\":1,\\\"ad_id_1004\\\":1,"
                    + "\\\"btn_id_1001\\\":1,\\\"btn_id_1002\\\":0}\"}]");

    /** Gift code and its reward. */
    private static final Map<String, String> CDKEYS = Map.of(
            "VIP888", "gold:1000", "NEWBIE01", "diamond:50", "GIFT2026", "revive:5");

    private static final Set<String> usedCdkeys = new HashSet<>();
    private static final Set<String> seenDevices = new HashSet<>();
    /** The last form posted to each path. */
    public static final Map<String, Map<String, String>> lastForm = new ConcurrentHashMap<>();

    private static final List<HttpServer> servers = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (!servers.isEmpty()) {
            return;
        }
        HttpServer location = server(10026);
        location.createContext("/GetIPLoction", handler(StubServers::locate));
        HttpServer pay = server(7079);
        pay.createContext("/GetAdConfig.ashx", handler(StubServers::adConfig));
        pay.createContext("/mtappreg.ashx", handler(StubServers::register));
        HttpServer cdkey = server(8090);
        cdkey.createContext("/cdkey/checkCdkey", handler(StubServers::checkCdkey));
    }

    /** Stops all servers, so that the SDK finds them unreachable; their data stays. */
    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    private static HttpServer server(int port) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.start();
        servers.add(server);
        return server;
    }

    private interface Answer {
        String answer(Map<String, String> form, HttpExchange exchange);
    }

    private static HttpHandler handler(Answer answer) {
        return exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + (query == null ? "" : "&" + query);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            lastForm.put(exchange.getHttpContext().getPath(), form);
            byte[] reply = answer.answer(form, exchange).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        };
    }

    /** An empty ip means the caller's own address. */
    private static String locate(Map<String, String> form, HttpExchange exchange) {
        String ip = form.getOrDefault("ip", "");
        if (ip.isEmpty()) {
            ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
        long address = toNumber(ip);
        for (String[] range : IP_RANGES) {
            String[] cidr = range[0].split("/");
            int bits = Integer.parseInt(cidr[1]);
            long mask = (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if (address >= 0 && (address & mask) == toNumber(cidr[0])) {
                JSONObject message = new JSONObject(true);
                message.put("province", range[1]);
                message.put("city", range[2]);
                message.put("ip", ip);
                JSONObject reply = new JSONObject(true);
                reply.put("ret", 0);
                reply.put("message", message.toJSONString());
                return reply.toJSONString();
            }
        }
        return "{\"ret\":1,\"message\":\"unknown ip\"}";
    }

    /** A dotted IPv4 address as a number, -1 when it is not one. */
    private static long toNumber(String ip) {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long number = 0;
        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) {
                    return -1;
                }
                number = number * 256 + value;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return number;
    }

    private static String adConfig(Map<String, String> form, HttpExchange exchange) {
        return AD_CONFIGS.getOrDefault(form.getOrDefault("appid", ""), "");
    }

    private static synchronized String register(Map<String, String> form, HttpExchange exchange) {
        String device = form.get("mei") + "|" + form.get("mac") + "|" + form.get("ptid");
        return seenDevices.add(device) ? "200" : "202";
    }

    private static synchronized String checkCdkey(Map<String, String> form, HttpExchange exchange) {
        String cdkey = form.getOrDefault("cdkey", "");
        if (!CDKEYS.containsKey(cdkey)) {
            return "{\"status\":\"1\"}";
        }
        if (!usedCdkeys.add(cdkey)) {
            return "{\"status\":\"2\"}";
        }
        return "{\"status\":\"0\",\"cdkey\":\"" + cdkey + "\",\"reward\":\"" + CDKEYS.get(cdkey) + "\"}";
    }
}
