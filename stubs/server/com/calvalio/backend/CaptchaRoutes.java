// Stand-in for the SDK's backend: image captchas, each a token with a four-letter code drawn into a PNG that the image URL serves.
package com.calvalio.backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class CaptchaRoutes {
    public static final String START_CAPTCHA = "/api/external/start_captcha/v3";
    public static final String CLIENT_START_CAPTCHA = "/api/client/start_captcha";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /** A new image captcha: its type and the token the image is fetched with. */
    public Map<String, Object> start(Map<String, String> params) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        codes.put(token, code.toString());
        Map<String, Object> reply = BackendStandIn.ok();
        reply.put("captcha_type", "img");
        reply.put("token", token);
        return reply;
    }

    /** The code drawn in the image of token, or null. */
    public String codeFor(String token) {
        return codes.get(token);
    }

    /** GET ?token=...: the PNG of that captcha's code; 404 for an unknown token. */
    public void image(HttpExchange exchange) throws IOException {
        String code = codes.get(token(exchange.getRequestURI().getRawQuery()));
        if (code == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 14, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static String token(String query) {
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith("token=")) {
                return URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
