// Stand-in for the file host, which can't be had here: serves the files of FOLDER by path over HTTP
// Basic, to any account, and prints path, status and account name a request.
// Start: java stubs/FileHost.java FOLDER PORT
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public class FileHost {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String account = "-";
            byte[] body = new byte[0];
            int status = 401;
            if (auth == null) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"files\"");
            } else {
                account = new String(Base64.getDecoder().decode(auth.substring(6)), "UTF-8").split(":")[0];
                Path file = Paths.get(args[0], path);
                status = Files.isRegularFile(file) ? 200 : 404;
                body = status == 200 ? Files.readAllBytes(file) : body;
            }
            System.out.println(path + " " + status + " " + account);
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("File host on port " + args[1]);
    }
}
