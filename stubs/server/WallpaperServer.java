// Stand-in for the wallpaper server behind GetServices.URL, which can't be had here. Every answer is
// computed from a folder laid out as Wallpaper/<Category>/<SubCategory>/<file>:
//   POST /GetSubCategory  form Category              {"status","msg","data":[names],"dataImg":[name/first file]}
//   POST /GetImages       form Category, SubCategory {"status","msg","data":[file names]}
//   GET  /                                           {"flag","data":[full URLs of every image]}
//   GET  /Wallpaper/<Category>/<SubCategory>/<file>  the image's bytes
// Start it from the project folder: java stubs/server/WallpaperServer.java [port 8080] [folder stubs/server]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WallpaperServer {
    private WallpaperServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Wallpaper server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving the folder on the given port (0: any free one). */
    public static HttpServer start(int port, File folder) throws IOException {
        final File wallpapers = new File(folder, "Wallpaper");
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, wallpapers);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File wallpapers) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/GetSubCategory")) {
                json(exchange, subCategories(wallpapers, form.getOrDefault("Category", "")));
            } else if (path.equals("/GetImages")) {
                json(exchange, images(wallpapers, form.getOrDefault("Category", ""), form.getOrDefault("SubCategory", "")));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/")) {
            json(exchange, everyImage(wallpapers, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
        } else {
            File file = new File(wallpapers.getParentFile(), path);
            if (path.startsWith("/Wallpaper/") && file.isFile()) {
                send(exchange, 200, "image/" + path.substring(path.lastIndexOf('.') + 1), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Each subcategory that holds an image, with its first image as the thumbnail. */
    static String subCategories(File wallpapers, String category) {
        List<String> names = new ArrayList<>();
        List<String> thumbnails = new ArrayList<>();
        for (String name : list(new File(wallpapers, category), true)) {
            List<String> files = list(new File(wallpapers, category + "/" + name), false);
            if (!files.isEmpty()) {
                names.add(name);
                thumbnails.add(name + "/" + files.get(0));
            }
        }
        if (category.isEmpty() || names.isEmpty()) {
            return "{\"status\":false,\"msg\":" + quote("No wallpapers in category '" + category + "'") + "}";
        }
        return "{\"status\":true,\"msg\":\"\",\"data\":" + array(names) + ",\"dataImg\":" + array(thumbnails) + "}";
    }

    static String images(File wallpapers, String category, String subCategory) {
        List<String> files = list(new File(wallpapers, category + "/" + subCategory), false);
        if (category.isEmpty() || subCategory.isEmpty() || files.isEmpty()) {
            return "{\"status\":false,\"msg\":" + quote("No wallpapers in '" + category + "/" + subCategory + "'") + "}";
        }
        return "{\"status\":true,\"msg\":\"\",\"data\":" + array(files) + "}";
    }

    static String everyImage(File wallpapers, String base) {
        List<String> urls = new ArrayList<>();
        for (String category : list(wallpapers, true)) {
            for (String subCategory : list(new File(wallpapers, category), true)) {
                for (String file : list(new File(wallpapers, category + "/" + subCategory), false)) {
                    urls.add(base + "Wallpaper/" + category + "/" + subCategory + "/" + file);
                }
            }
        }
        return "{\"flag\":" + !urls.isEmpty() + ",\"data\":" + array(urls) + "}";
    }

    /** Names of the folders, or of the files, in a folder, sorted; none when it is missing. */
    private static List<String> list(File folder, boolean folders) {
        List<String> names = new ArrayList<>();
        File[] children = folder.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory() == folders && !child.isHidden()) {
                names.add(child.getName());
            }
        }
        names.sort(null);
        return names;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return form;
    }

    private static String array(List<String> values) {
        List<String> quoted = new ArrayList<>();
        for (String value : values) {
            quoted.add(quote(value));
        }
        return "[" + String.join(",", quoted) + "]";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
