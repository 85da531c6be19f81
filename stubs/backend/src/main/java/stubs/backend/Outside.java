// Stand-in for the outside services the app calls (IP country lookup, GIF and sticker search, song search and previews, QR codes), served at /outside/HOST/PATH.
package stubs.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import static stubs.backend.Accounts.map;
import static stubs.backend.Store.list;

final class Outside {
    static final String[] MOODS = {"happy", "dancing", "sleepy", "spinning", "waving"}, THINGS = {"cat", "dog", "heart", "star", "sun", "moon", "fish", "bird"};
    static final String[][] SONGS = {{"Ode to Joy", "Ludwig van Beethoven"}, {"Fur Elise", "Ludwig van Beethoven"}, {"Moonlight Sonata", "Ludwig van Beethoven"},
            {"Canon in D", "Johann Pachelbel"}, {"Air on the G String", "Johann Sebastian Bach"}, {"Clair de Lune", "Claude Debussy"}, {"Gymnopedie No. 1", "Erik Satie"},
            {"Eine kleine Nachtmusik", "Wolfgang Amadeus Mozart"}, {"Spring", "Antonio Vivaldi"}, {"The Blue Danube", "Johann Strauss II"}, {"Morning Mood", "Edvard Grieg"},
            {"Swan Lake", "Pyotr Tchaikovsky"}, {"Bolero", "Maurice Ravel"}, {"Hungarian Dance No. 5", "Johannes Brahms"}, {"Ave Maria", "Franz Schubert"}};
    static final Map<String, Integer> hits = new ConcurrentHashMap<>();
    static final Map<String, File> previews = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.http.createContext("/outside/", ex -> {
            try {
                serve(s, ex, new BackendServer.Req(ex, s));
            } catch (Exception e) {
                e.printStackTrace();
                BackendServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    static void serve(BackendServer s, HttpExchange ex, BackendServer.Req r) throws Exception {
        String path = ex.getRequestURI().getPath();
        Matcher m;
        Object json = null;
        if ((m = Pattern.compile(".*/v1/(gifs|stickers)/(trending|search)").matcher(path)).matches()) json = gifs(s, m.group(1), m.group(2).equals("search") ? r.p("q") : null, r);
        else if ((m = Pattern.compile("/outside/media/(\\w+)/(\\w+)\\.gif").matcher(path)).matches()) {
            hits.merge(m.group(1), 1, Integer::sum);
            BackendServer.send(ex, 200, "image/gif", gif(m.group(1), m.group(2).equals("giphy") ? 200 : 100));
        } else if (path.endsWith(".mp3")) BackendServer.send(ex, 200, "audio/mpeg", Files.readAllBytes(preview(path.replaceAll(".*/|\\.mp3$", "")).toPath()));
        else if (r.p("__call").equals("search.getResults")) json = songs(s, r);
        else if (path.contains("/create-qr-code")) BackendServer.send(ex, 200, "image/png", qr(r));
        else if (path.matches(".*/json/?")) json = country(ex.getRemoteAddress().getAddress());
        else BackendServer.send(ex, 404, "text/plain", new byte[0]);
        if (json != null) BackendServer.send(ex, 200, "application/json; charset=utf-8", BackendServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** Like the geolocation service: the caller's country; this machine and its network are in the country of the locale, else of cybetix.country (a code). */
    static Object country(InetAddress a) {
        String code = Locale.getDefault().getCountry().isEmpty() ? System.getProperty("cybetix.country", "") : Locale.getDefault().getCountry();
        // Only loopback and site-local callers get a country; any public address gets status
        // "fail" with "reserved range". An IP geolocation service does the reverse, locating
        // public addresses and failing on reserved ones. A machine whose locale has no country and
        // with no cybetix.country set also fails, even on loopback.
        if (!(a.isLoopbackAddress() || a.isSiteLocalAddress()) || code.isEmpty()) return map(list("status", "fail", "message", "reserved range", "query", a.getHostAddress()));
        return map(list("status", "success", "country", new Locale("", code).getDisplayCountry(Locale.ENGLISH), "countryCode", code.toUpperCase(), "query", a.getHostAddress()));
    }

    /** The catalogue: every mood with every thing, a GIF and a sticker each; trending is the most fetched first, search finds every word of q in the title. */
    static Object gifs(BackendServer s, String kind, String q, BackendServer.Req r) {
        List<String[]> found = new ArrayList<>();
        for (String mood : MOODS)
            for (String thing : THINGS) {
                String title = mood + " " + thing, id = kind.charAt(0) + mood + "_" + thing;
                if (q == null || matches(title, q)) found.add(new String[]{id, title});
            }
        // Trending order here comes only from how often this server's own media URLs were fetched,
        // counted in hits when a /outside/media/ GIF is served, not from use across a live
        // service. Unfetched items keep catalogue order because List.sort is stable.
        if (q == null) found.sort(Comparator.comparing(g -> -hits.getOrDefault(g[0], 0)));
        int offset = Math.min(found.size(), r.i("offset")), limit = r.params.containsKey("limit") ? r.i("limit") : 25;
        List<Object> data = new ArrayList<>();
        for (String[] g : found.subList(offset, Math.min(found.size(), offset + limit)))
            data.add(map(list("type", kind.equals("gifs") ? "gif" : "sticker", "id", g[0], "title", g[1], "images", map(list(
                    "original", map(list("url", s.root + "outside/media/" + g[0] + "/giphy.gif", "width", "200", "height", "200")),
                    "preview_gif", map(list("url", s.root + "outside/media/" + g[0] + "/200_d.gif", "width", "100", "height", "100")))))));
        return map(list("data", data, "pagination", map(list("total_count", found.size(), "count", data.size(), "offset", offset)), "meta", map(list("status", 200, "msg", "OK"))));
    }

    static boolean matches(String text, String q) {
        for (String word : q.toLowerCase().trim().split("\\s+")) if (!text.toLowerCase().contains(word)) return false;
        return true;
    }

    /** An animated GIF that loops: the title's thing as a dot circling on its own colour (no background for a sticker), with the title written under it. */
    static byte[] gif(String id, int size) throws Exception {
        ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream o = ImageIO.createImageOutputStream(out)) {
            w.setOutput(o);
            w.prepareWriteSequence(null);
            for (int f = 0; f < 8; f++) {
                BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = img.createGraphics();
                if (id.charAt(0) == 'g') { g.setColor(Color.getHSBColor((id.hashCode() & 255) / 255f, 0.5f, 0.9f)); g.fillRect(0, 0, size, size); }
                g.setColor(Color.getHSBColor((id.hashCode() >> 8 & 255) / 255f, 0.9f, 0.6f));
                double a = f * Math.PI / 4;
                g.fillOval((int) (size * (0.4 + 0.25 * Math.cos(a))), (int) (size * (0.35 + 0.25 * Math.sin(a))), size / 5, size / 5);
                g.drawString(id.substring(1).replace('_', ' '), 4, size - 6);
                IIOMetadata meta = w.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), null);
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0"), gce = new IIOMetadataNode("GraphicControlExtension");
                for (String[] kv : new String[][]{{"disposalMethod", "restoreToBackgroundColor"}, {"userInputFlag", "FALSE"}, {"transparentColorFlag", "FALSE"}, {"delayTime", "12"}, {"transparentColorIndex", "0"}})
                    gce.setAttribute(kv[0], kv[1]);
                root.appendChild(gce);
                if (f == 0) { // the loop block (NETSCAPE2.0, 0: for ever), as the service's overlay expects of a GIF
                    IIOMetadataNode apps = new IIOMetadataNode("ApplicationExtensions"), loop = new IIOMetadataNode("ApplicationExtension");
                    loop.setAttribute("applicationID", "NETSCAPE");
                    loop.setAttribute("authenticationCode", "2.0");
                    loop.setUserObject(new byte[]{1, 0, 0});
                    apps.appendChild(loop);
                    root.appendChild(apps);
                }
                meta.mergeTree("javax_imageio_gif_image_1.0", root);
                w.writeToSequence(new IIOImage(img, null, meta), null);
            }
            w.endWriteSequence();
        }
        return out.toByteArray();
    }

    /** The song catalogue: every word of q in the title or the artist, page p of n. */
    static Object songs(BackendServer s, BackendServer.Req r) {
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < SONGS.length; i++) {
            // Unlike a music search service, the search covers only the fixed SONGS list. Every
            // result reports a duration of "15", the length of the tone preview, and its vlink
            // points back at this server rather than at a recording.
            if (matches(SONGS[i][0] + " " + SONGS[i][1], r.p("q"))) found.add(map(list("id", "song" + i, "title", SONGS[i][0], "subtitle", SONGS[i][1], "type", "song",
                    "more_info", map(list("music", SONGS[i][1], "duration", "15", "vlink", s.root + "outside/preview/song" + i + ".mp3")))));
        }
        int n = r.params.containsKey("n") ? r.i("n") : 20, start = Math.min(found.size(), (Math.max(1, r.i("p")) - 1) * n);
        return map(list("total", found.size(), "start", start + 1, "results", found.subList(start, Math.min(found.size(), start + n))));
    }

    /** A 15-second preview made by ffmpeg: a sine on the song's own note (a catalogue song by its place, any other id by its hash). */
    static File preview(String id) throws Exception {
        File f = previews.get(id);
        if (f != null) return f;
        int note = id.matches("song\\d+") ? Integer.parseInt(id.substring(4)) : Math.abs(id.hashCode() % 24);
        f = File.createTempFile("preview", ".mp3");
        // A music service's preview link plays a clip of the recording, but this is a pure tone of
        // 220·2^(note/12) Hz. For example, song3 gives 220·2^0.25 ≈ 261.6, rounded to 262 Hz. Each
        // id is generated once, and later calls reuse the cached temp file from previews.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=" + Math.round(220 * Math.pow(2, note / 12.0)) + ":duration=15", f.getPath())
                .redirectErrorStream(true).start();
        BackendServer.Req.readAll(p.getInputStream());
        if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed");
        previews.put(id, f);
        return f;
    }

    /** The QR code of data, size WxH, in color on bgcolor (hex). */
    static byte[] qr(BackendServer.Req r) throws Exception {
        String[] size = (r.p("size").isEmpty() ? "200x200" : r.p("size")).split("x");
        int on = Integer.parseInt(r.p("color").isEmpty() ? "000000" : r.p("color"), 16), off = Integer.parseInt(r.p("bgcolor").isEmpty() ? "ffffff" : r.p("bgcolor"), 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(qrImage(r.p("data"), Integer.parseInt(size[0]), Integer.parseInt(size[1]), on, off), "png", out);
        return out.toByteArray();
    }

    /** The QR code of data as a WxH picture, in colour on off (RGB). */
    static BufferedImage qrImage(String data, int w, int h, int on, int off) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, w, h);
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? on : off);
        return img;
    }
}
