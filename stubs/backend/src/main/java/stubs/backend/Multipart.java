/*
 * Finds each boundary with a byte search until the closing "--", reads a part's name, filename and
 * Content-Type from its headers, saves parts with a filename or a non-text, non-JSON type under
 * dir and puts the rest in r.params.
 */
package stubs.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Parses a multipart/form-data body: text parts become parameters, file parts are stored and named by URL. */
final class Multipart {
    private static int counter;

    static void parse(byte[] body, String contentType, BackendServer.Req r, File dir, String root) throws IOException {
        String boundary = null;
        for (String s : contentType.split(";")) if (s.trim().startsWith("boundary=")) boundary = s.trim().substring(9).replace("\"", "");
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), filename = attr(head, "filename"), type = "text/plain";
            for (String line : head.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            if (name != null) {
                if (filename != null || !(type.startsWith("text/") || type.startsWith("application/json"))) {
                    String ext = filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf('.'))
                            : type.startsWith("image/") ? ".jpg" : type.startsWith("video/") ? ".mp4" : ".bin";
                    String stored = "f" + (++counter) + "_" + System.nanoTime() + ext;
                    Files.write(new File(dir, stored).toPath(), content);
                    r.files.put(name, root + "uploads/" + stored);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
