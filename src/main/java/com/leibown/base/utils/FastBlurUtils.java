/*
 * Produces a small blurred bitmap. startBlurBackground shrinks the source, then blur runs a
 * sliding box average along each row and writes the result transposed, so alternating calls cover
 * the rows and then the columns.
 */
package com.leibown.base.utils;

import android.graphics.Bitmap;

/**
 * Blurred copy of a picture, for backgrounds.
 */
public class FastBlurUtils {
    private static final int SCALE = 8;
    private static final int RADIUS = 8;

    /**
     * Shrinks the picture and box-blurs it twice each way.
     */
    public static Bitmap startBlurBackground(Bitmap source) {
        // Dividing by SCALE turns 800×600 into 100×75; max keeps each side at least 1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // The copy is mutable, which setPixels requires.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[width * height];
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, buffer, width, height, RADIUS);
            // Swapping width and height blurs the former columns and puts the data back in its
            // original layout.
            blur(buffer, pixels, height, width, RADIUS);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Blurs each row of in and writes it transposed into out.
     */
    private static void blur(int[] in, int[] out, int width, int height, int radius) {
        for (int y = 0; y < height; y++) {
            int a = 0, r = 0, g = 0, b = 0;
            int row = y * width;
            for (int i = -radius; i <= radius; i++) {
                // Indices past either edge repeat the edge pixel: with width 5 and radius 8, the
                // window holds nine copies of pixel 0, pixels 1 to 3 and five copies of pixel 4,
                // 17 in all.
                int p = in[row + clamp(i, width)];
                // The unsigned shift >>> keeps alpha from going negative.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            int count = radius * 2 + 1;
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                // The window slides right by adding the pixel that enters on the right and
                // removing the one that leaves on the left.
                int pIn = in[row + clamp(x + radius + 1, width)];
                int pOut = in[row + clamp(x - radius, width)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
