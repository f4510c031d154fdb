// Stand-in for the app's backend, not the real server: draws the PNG images the stand-in serves.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Pictures are drawn pixel by pixel with a built-in 3x5 digit font, so no system font is needed
 * (headless, on any machine).
 */
final class Images {
    /** Digits 0-9 as 3x5 bitmaps, rows top to bottom, 3 bits per row. */
    private static final int[] FONT = {
            0b111_101_101_101_111, 0b010_110_010_010_111, 0b111_001_111_100_111, 0b111_001_111_001_111,
            0b101_101_111_001_001, 0b111_100_111_001_111, 0b111_100_111_101_111, 0b111_001_001_001_001,
            0b111_101_111_101_111, 0b111_101_111_001_111};

    private Images() {
    }

    /** A picture for img/NAME.png: a colour taken from the name, the name's digits drawn on it. */
    static byte[] picture(String name) {
        boolean tall = name.startsWith("startup");
        boolean square = name.startsWith("avatar") || name.startsWith("s") && !name.startsWith("startup");
        int w = tall ? 360 : square ? 96 : 240, h = tall ? 640 : square ? 96 : 135;
        int rgb = 0x404040 | (name.hashCode() * 0x9E3779B1 & 0xBFBFBF);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, w, h, rgb);
        fill(img, 0, h - h / 6, w, h / 6, 0xFFFFFF & (rgb + 0x202020));
        String digits = name.replaceAll("\\D", "");
        if (!digits.isEmpty()) text(img, digits, w / 2, h / 2, Math.max(2, Math.min(h / 12, w / (4 * digits.length() + 2))), 0xFFFFFF, null);
        return png(img);
    }

    /** An image captcha of the digits, with noise. */
    static byte[] captcha(String digits) {
        Random r = new Random();
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 120, 44, 0xF0F0F0);
        text(img, digits, 60, 22, 6, 0x2050A0, r);
        for (int i = 0; i < 160; i++) img.setRGB(r.nextInt(120), r.nextInt(44), r.nextInt(0xFFFFFF));
        return png(img);
    }

    /** Draws digits centred on (cx, cy) with square pixels of the given scale; jitter shifts each digit. */
    private static void text(BufferedImage img, String digits, int cx, int cy, int scale, int rgb, Random jitter) {
        int step = 4 * scale;
        int x0 = cx - (digits.length() * step - scale) / 2, y0 = cy - 5 * scale / 2;
        for (int i = 0; i < digits.length(); i++) {
            int bits = FONT[digits.charAt(i) - '0'];
            int dy = jitter == null ? 0 : jitter.nextInt(7) - 3;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> (14 - row * 3 - col) & 1) == 1) {
                        fill(img, x0 + i * step + col * scale, y0 + dy + row * scale, scale, scale, rgb);
                    }
                }
            }
        }
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = Math.max(0, x); i < Math.min(img.getWidth(), x + w); i++) {
            for (int j = Math.max(0, y); j < Math.min(img.getHeight(), y + h); j++) img.setRGB(i, j, rgb);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
