/*
 * Separable box blur. A horizontal pass over each row writes to a scratch array, and a vertical
 * pass over each column writes back, which gives a square window of side 2*radius+1. Each pass
 * averages alpha, red, green and blue separately, and the output is always ARGB_8888.
 */
package com.soltaren.theme;

import android.graphics.Bitmap;

/**
 * Box blur, run across the rows and then down the columns.
 */
public final class FastBlur {
    private FastBlur() {
    }

    /**
     * A new bitmap in which each pixel is the mean of the pixels within radius of it; null gives
     * null.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Two arrays of width*height ints are needed, so large bitmaps cost that much memory.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = new int[pixels.length];
        // Rows: neighbours are 1 apart and row starts are width apart.
        blurLines(pixels, rows, width, height, 1, width, radius);
        // Columns: length is height, neighbours are width apart and column starts are 1 apart.
        blurLines(rows, pixels, height, width, width, 1, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Blurs count lines of length pixels; step is the distance between neighbours in a line,
     * lineStep the distance between the starts of two lines.
     */
    private static void blurLines(int[] in, int[] out, int length, int count, int step, int lineStep, int radius) {
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is never 0; with radius 2 at i=0 it
                // covers 0..2 and n=3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[start + k * step];
                    // The unsigned shift keeps alpha in the range 0..255.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    n++;
                }
                // Integer division truncates, and radius 0 copies every pixel unchanged.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
