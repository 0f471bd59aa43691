// Stand-in for the app's web server: serves the files of one folder at http://<host><ruta><file>
// (port 80) and stores the uploaded_file that the PHP page <ruta>recibir.php receives (port 8080).
package webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServer {
    private static final Pattern FILE_PART = Pattern.compile("name=\"uploaded_file\"; filename=\"([^\"/\\\\]+)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");
    private final HttpServer files, php;

    public WebServer(File folder, String ruta, int filesPort, int phpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        files = HttpServer.create(new InetSocketAddress(loopback, filesPort), 0);
        files.createContext(ruta, x -> {
            File f = new File(folder, x.getRequestURI().getPath().substring(ruta.length()));
            if (f.isFile() && f.getParentFile().equals(folder)) reply(x, 200, Files.readAllBytes(f.toPath()));
            else reply(x, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        });
        php = HttpServer.create(new InetSocketAddress(loopback, phpPort), 0);
        php.createContext(ruta + "recibir.php", x -> {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String boundary = x.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
            Matcher m = FILE_PART.matcher(body);
            int end = m.find() ? body.indexOf("\r\n--" + boundary, m.end()) : -1;
            if (end < 0) {
                reply(x, 400, "No se recibio el archivo".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Files.write(new File(folder, name).toPath(), body.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1));
            reply(x, 200, ("Archivo " + name + " recibido").getBytes(StandardCharsets.UTF_8));
        });
        files.start();
        php.start();
    }

    private static void reply(HttpExchange x, int status, byte[] data) throws IOException {
        x.sendResponseHeaders(status, data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }

    public void stop() {
        files.stop(0);
        php.stop(0);
    }
}
