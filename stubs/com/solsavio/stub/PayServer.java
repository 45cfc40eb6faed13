package com.solsavio.stub;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's pay server, on this machine. It stores the orders it is sent and
 * answers from them: a new order is unpaid until a test's own call to markPaid.
 */
public class PayServer {
    private static final String TAG = "PayServer";
    /** This server's WeChat merchant app id. */
    public static final String WX_APP_ID = "wx5d0f1e2a3b4c5d6e";
    /** How a WeChat reply without a QR asks to pay: weixin_h5, weixin_app or null for a plain page. */
    public static String payWay = "weixin_h5";

    private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String base;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        base = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/pay/", PayServer::handle);
        server.start();
        Log.i(TAG, "listening on " + base);
    }

    public static void markPaid(String orderid) {
        orders.get(orderid).put("sync_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange.getRequestBody());
        String orderid = form.get("orderid");
        String path = exchange.getRequestURI().getPath();
        String reply;
        if (path.equals("/pay/state")) {
            Map<String, String> order = orders.get(orderid);
            reply = order == null ? "{\"ret\":0,\"msg\":\"no such order\"}"
                    : String.format("{\"ret\":1,\"state\":%d,\"msg\":\"\",\"orderid\":\"%s\",\"sync_date\":\"%s\"}",
                    order.containsKey("sync_date") ? 1 : 0, orderid, order.getOrDefault("sync_date", ""));
        } else if (path.equals("/pay/wechat") || path.equals("/pay/alipay_web")) {
            orders.put(orderid, form);
            String payUrl = base + "page?orderid=" + orderid;
            reply = "{\"ret\":1,\"msg\":\"ok\",\"orderid\":\"" + orderid + "\",\"pay_url\":\"" + payUrl + "\"";
            if ("1".equals(form.get("need_qrcode"))) {
                reply += ",\"qrcode\":\"" + payUrl + "\"";
            } else if (path.equals("/pay/wechat") && payWay != null) {
                reply += ",\"pay_way\":\"" + payWay + "\"";
                if (payWay.equals("weixin_h5")) {
                    reply += ",\"referer_url\":\"" + base + "\"";
                } else {
                    String prepayId = "wx" + Integer.toHexString(orderid.hashCode());
                    reply += ",\"result\":{\"appid\":\"" + WX_APP_ID + "\",\"partnerid\":\"1900000109\",\"prepayid\":\""
                            + prepayId + "\",\"noncestr\":\"" + Long.toHexString(System.nanoTime()) + "\",\"timestamp\":\""
                            + System.currentTimeMillis() / 1000 + "\",\"package\":\"Sign=WXPay\",\"sign\":\""
                            + Integer.toHexString((prepayId + orderid).hashCode()).toUpperCase() + "\"}";
                }
            }
            reply += "}";
        } else if (path.equals("/pay/alipay")) {
            orders.put(orderid, form);
            reply = "{\"ret\":1,\"msg\":\"ok\",\"orderString\":\"out_trade_no=" + orderid + "&total_amount="
                    + form.get("paid_amount") + "\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        Log.i(TAG, path + " " + form + " -> " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }
}
