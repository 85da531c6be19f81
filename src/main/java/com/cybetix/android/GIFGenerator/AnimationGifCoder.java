/*
 * Encodes Bitmaps into an animated GIF on an output stream. Call start to write the signature,
 * optionally setDelay, then addFrame for each frame and finish for the trailer. The first addFrame
 * also writes the screen size, a 256-entry colour table and a loop-forever extension. Each frame
 * is reduced to indexes into that fixed table and passed to writeLzw, which compresses them into
 * GIF data sub-blocks.
 */
package com.cybetix.android.GIFGenerator;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/** Writes frames as a looping GIF89a, each frame in a fixed 6x7x6 colour palette, LZW-compressed. */
public class AnimationGifCoder {
    private OutputStream out;
    /**
     * Frame delay in hundredths of a second, written into the control block of each frame added
     * afterwards.
     */
    private int delay;
    private boolean first = true;

    public void setDelay(int ms) {
        // Milliseconds become hundredths: 250 ms gives 25, and anything under 10 ms gives 0.
        delay = ms / 10;
    }

    public boolean start(OutputStream os) {
        out = os;
        try {
            out.write("GIF89a".getBytes());
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public boolean addFrame(Bitmap bitmap) {
        if (bitmap == null || out == null) return false;
        try {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // The screen size comes from the first frame only.
            if (first) {
                writeShort(w); writeShort(h);
                // 0xF7 flags a global colour table of 256 entries; the background index and aspect
                // ratio are 0.
                out.write(new byte[]{(byte) 0xF7, 0, 0});
                for (int i = 0; i < 256; i++) {
                    // Entry c has red step c/42, green step c/6%7 and blue step c%6; entries 252
                    // to 255 repeat entry 251.
                    int c = Math.min(i, 251);
                    out.write(new byte[]{(byte) (c / 42 * 51), (byte) (c / 6 % 7 * 42), (byte) (c % 6 * 51)});
                }
                out.write(new byte[]{0x21, (byte) 0xFF, 11});
                out.write("NETSCAPE2.0".getBytes());
                // A loop count of 0 makes viewers repeat the animation forever.
                out.write(new byte[]{3, 1, 0, 0, 0});
                first = false;
            }
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(delay);
            out.write(new byte[]{0, 0, 0x2C, 0, 0, 0, 0});
            writeShort(w); writeShort(h);
            out.write(new byte[]{0, 8});
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] indexed = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Red and blue map to steps 0..5 and green to 0..6, giving red*42+green*6+blue;
                // grey (128,128,128) gives 2*42+3*6+2 = 104, shown as (102,126,102).
                indexed[i] = (byte) ((((p >> 16) & 0xFF) * 5 / 255) * 42 + (((p >> 8) & 0xFF) * 6 / 255) * 6 + (p & 0xFF) * 5 / 255);
            }
            writeLzw(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        try {
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >> 8) & 0xFF);
    }

    // Codes restart (clear code) before the table passes 4095 entries; output goes in sub-blocks of 255 bytes.
    private void writeLzw(byte[] data) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        int clear = 256, end = 257, next = 258, size = 9, bits = 0, acc = 0;
        int prefix = -1;
        // One extra pass after the last byte flushes the pending prefix and then the end code.
        for (int i = 0; i <= data.length; i++) {
            java.util.List<Integer> codes = new java.util.ArrayList<>();
            if (i == 0) codes.add(clear);
            if (i == data.length) {
                if (prefix >= 0) codes.add(prefix);
                codes.add(end);
            } else {
                int k = data[i] & 0xFF;
                if (prefix < 0) {
                    prefix = k;
                } else {
                    // The key packs the current code with the next byte; a hit extends the string
                    // without writing anything.
                    Integer found = table.get((prefix << 8) | k);
                    if (found != null) {
                        prefix = found;
                    } else {
                        codes.add(prefix);
                        table.put((prefix << 8) | k, next++);
                        prefix = k;
                    }
                }
            }
            for (int code : codes) {
                // Codes are packed least-significant bit first, and whole bytes are written as
                // they fill.
                acc |= code << bits;
                bits += size;
                while (bits >= 8) { bytes.write(acc & 0xFF); acc >>>= 8; bits -= 8; }
                if (code == clear) { table.clear(); next = 258; size = 9; }
            }
            // The width grows once next exceeds 2^size, so next 513 at 9 bits moves to 10, capped
            // at 12.
            if (next > (1 << size) && size < 12) size++;
            if (next >= 4095 && i < data.length) {
                acc |= clear << bits;
                bits += size;
                while (bits >= 8) { bytes.write(acc & 0xFF); acc >>>= 8; bits -= 8; }
                table.clear(); next = 258; size = 9;
            }
        }
        // Leftover bits go out in a final zero-padded byte.
        if (bits > 0) bytes.write(acc & 0xFF);
        byte[] b = bytes.toByteArray();
        // The data is split into length-prefixed blocks, so 600 bytes go out as 255, 255 and 90,
        // followed by a 0 block.
        for (int i = 0; i < b.length; i += 255) {
            int n = Math.min(255, b.length - i);
            out.write(n);
            out.write(b, i, n);
        }
        out.write(0);
    }
}
