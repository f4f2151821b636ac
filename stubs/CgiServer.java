// Stand-in for the CGI web server of web mode, which cannot be had here: serves a document root
// on 127.0.0.1 and answers the requests that CGISystem, HTMLAccess and MyFileDialog make.
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CgiServer {
    final File root;
    final HttpServer server;

    /** Serves root on 127.0.0.1:port (0 takes a free port). */
    CgiServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        File f = new File(root, ex.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        if (query != null) {
            body = cgi(query).getBytes("ISO-8859-1");
        } else if (f.isDirectory()) {
            StringBuilder page = new StringBuilder("<HTML><BODY>\n");
            String[] names = f.list();
            java.util.Arrays.sort(names);
            for (String name : names)
                page.append("<A HREF=\"").append(name).append("\">").append(name).append("</A><BR>\n");
            body = page.append("</BODY></HTML>\n").toString().getBytes("ISO-8859-1");
        } else if (f.isFile()) {
            body = Files.readAllBytes(f.toPath());
        } else {
            status = 404;
            body = "Not found".getBytes("ISO-8859-1");
        }
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Parameters as HTMLAccess.cgiEncode writes them: '+' between them, '~' a space, %XX a char. */
    static String[] decode(String query) {
        String[] params = query.split("\\+", -1);
        for (int i = 0; i < params.length; i++) {
            StringBuilder s = new StringBuilder();
            String p = params[i];
            for (int j = 0; j < p.length(); j++) {
                char c = p.charAt(j);
                if (c == '~') s.append(' ');
                else if (c == '%' && j + 2 < p.length()) {
                    s.append((char) Integer.parseInt(p.substring(j + 1, j + 3), 16));
                    j += 2;
                } else s.append(c);
            }
            params[i] = s.toString();
        }
        return params;
    }

    String cgi(String query) {
        String[] p = decode(query);
        try {
            if (p.length == 3 && p[0].equals("-s")) {
                Files.write(new File(p[1]).toPath(), p[2].getBytes("ISO-8859-1"));
                return "Saved " + p[1] + "\n";
            }
            if (p.length == 2)
                return solve(p[0], p[1]);
            return "ERROR FROM CGI: unknown request\n";
        } catch (IOException | InterruptedException e) {
            return "ERROR FROM CGI: " + e + "\n";
        }
    }

    /** Runs the solver as LocalFileSystem does: SOLVER -o OUT IN; answers its output. */
    static String solve(String solver, String model) throws IOException, InterruptedException {
        File in = File.createTempFile("cgi", ".lqn");
        File out = new File(in.getPath().replace(".lqn", ".out"));
        try {
            Files.write(in.toPath(), model.getBytes("ISO-8859-1"));
            Process proc = new ProcessBuilder(solver, "-o", out.getPath(), in.getPath())
                    .redirectErrorStream(true).start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            InputStream s = proc.getInputStream();
            s.transferTo(text);
            if (proc.waitFor() != 0)
                return "ERROR FROM CGI: the solver failed\n" + text.toString("ISO-8859-1");
            if (out.exists()) text.write(Files.readAllBytes(out.toPath()));
            return text.toString("ISO-8859-1");
        } finally {
            in.delete();
            out.delete();
        }
    }

    /** CgiServer PORT DOCUMENT_ROOT */
    public static void main(String[] args) throws IOException {
        CgiServer s = new CgiServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + s.root.getAbsolutePath() + " on http://127.0.0.1:" + s.port());
    }
}
