package com.solsavio.stub;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's pay server, on this machine: it stores the orders it is sent and
 * answers from them. A new order is unpaid until a test's own call to markPaid.
 */
public class PayServer {
    /** How a WeChat reply without a QR asks to pay: weixin_h5, weixin_app, or null for a plain page. */
    public static String payWay = "weixin_h5";
    private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String base;

    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            base = "http://localhost:" + port + "/";
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/pay/", PayServer::handle);
            server.start();
        }
    }

    public static void markPaid(String orderid) {
        orders.get(orderid).put("sync_date", new Date().toString());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String id = form.get("orderid");
        String path = exchange.getRequestURI().getPath();
        String url = base + "page?orderid=" + id;
        Map<String, String> order = path.endsWith("state") ? orders.get(id) : form;
        String reply = "{\"ret\":" + (order == null ? 0 : 1) + ",\"msg\":\"\",\"orderid\":\"" + id + "\"";
        if (path.endsWith("state")) {
            String paid = order == null ? null : order.get("sync_date");
            reply += ",\"state\":" + (paid == null ? 0 : 1) + ",\"sync_date\":\"" + paid + "\"";
        } else if (path.endsWith("alipay")) {
            reply += ",\"orderString\":\"out_trade_no=" + id + "&total_amount=" + form.get("paid_amount") + "\"";
        } else if ("1".equals(form.get("need_qrcode"))) {
            reply += ",\"pay_url\":\"" + url + "\",\"qrcode\":\"" + url + "\"";
        } else if (path.endsWith("wechat") && payWay != null) {
            String prepayId = "wx" + Integer.toHexString(id.hashCode());
            reply += ",\"pay_url\":\"" + url + "\",\"pay_way\":\"" + payWay + (payWay.equals("weixin_h5")
                    ? "\",\"referer_url\":\"" + base + "\""
                    : "\",\"result\":{\"appid\":\"wx5d0f1e2a3b4c5d6e\",\"partnerid\":\"1900000109\",\"prepayid\":\""
                    + prepayId + "\",\"noncestr\":\"" + System.nanoTime() + "\",\"timestamp\":\""
                    + System.currentTimeMillis() / 1000 + "\",\"package\":\"Sign=WXPay\",\"sign\":\""
                    + Integer.toHexString((prepayId + id).hashCode()) + "\"}");
        } else {
            reply += ",\"pay_url\":\"" + url + "\"";
        }
        if (order == form) {
            orders.put(id, form);
        }
        reply += "}";
        Log.i("PayServer", path + " " + form + " -> " + reply);
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
