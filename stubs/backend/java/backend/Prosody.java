/*
 * Starts and stops Debian's prosody, the app's XMPP server, for the tests and the start command,
 * and makes its accounts. The server's config is stubs/prosody/prosody.cfg.lua; this writes a
 * config of its own under target/prosody that adds the address of res/values/env_config.xml (the
 * XMPP host and port), a fresh data folder and the pid file, then includes that one.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Prosody {

    /** the app's XMPP domain */
    public static final String DOMAIN = "dev.openfire";

    private static final File DIR = new File("target/prosody").getAbsoluteFile();
    private static final File CONFIG = new File(DIR, "prosody.cfg.lua");
    private static Process process;

    /** Starts prosody (once) with no accounts, and waits until it takes connections (10 s at the most). */
    public static synchronized void start() throws IOException {
        if (process != null && process.isAlive()) {
            return;
        }
        String env = new String(Files.readAllBytes(new File("src/main/res/values/env_config.xml").toPath()),
                StandardCharsets.UTF_8);
        String host = value(env, "string", "env_inner_dev_xmpp_host");
        int port = Integer.parseInt(value(env, "integer", "env_inner_dev_xmpp_port"));
        File data = new File(DIR, "data");
        if (data.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(data.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        data.mkdirs();
        String config = "data_path = \"" + data + "\"\n"
                + "certificates = \"" + data + "\"\n"
                + "pidfile = \"" + new File(DIR, "prosody.pid") + "\"\n"
                + "interfaces = { \"" + host + "\" }\n"
                + "c2s_ports = { " + port + " }\n"
                + "Include \"" + new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath() + "\"\n";
        Files.write(CONFIG.toPath(), config.getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("prosody", "-F", "--config", CONFIG.getPath())
                .redirectErrorStream(true).redirectOutput(new File(DIR, "prosody.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(Prosody::stop));
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), 500);
                return;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    stop();
                    throw new IOException("prosody did not start on " + host + ":" + port + ", see " + DIR
                            + "/prosody.log", e);
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    /** Stops the prosody that start() started, if it runs. */
    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            process = null;
        }
    }

    public static synchronized boolean isRunning() {
        return process != null && process.isAlive();
    }

    /** Makes the account name@DOMAIN with this password, or sets the password of the one there. */
    public static synchronized void register(String name, String password) throws IOException {
        Process ctl = new ProcessBuilder("prosodyctl", "--config", CONFIG.getPath(), "register", name, DOMAIN, password)
                .redirectErrorStream(true).redirectOutput(new File(DIR, "prosodyctl.log")).start();
        try {
            if (ctl.waitFor() != 0) {
                throw new IOException("prosodyctl register " + name + " failed, see " + DIR + "/prosodyctl.log");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static String value(String xml, String type, String name) throws IOException {
        Matcher m = Pattern.compile("<" + type + " name=\"" + name + "\">([^<]+)</" + type + ">").matcher(xml);
        if (!m.find()) {
            throw new IOException("no " + name + " in env_config.xml");
        }
        return m.group(1).trim();
    }
}
