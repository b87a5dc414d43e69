// Part of the stand-in host, not the real game: starts the mod and runs standard-input lines as the operator's commands.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

public final class Launcher {
    private static final String END = "\u0000end";

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Host host = Host.start();
        Client client = Client.attach(host);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) lines.add(line.trim());
            } catch (Exception ignored) {
                // End of input either way.
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        int shownMessages = 0;
        // 20 ticks a second; queued commands run at the start of a tick.
        for (long next = System.nanoTime(); ; next += 50_000_000L) {
            boolean end = false;
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals(END)) { end = true; break; }
                System.out.println("> " + line);
                int from = host.printed.size();
                host.command(line, 4);
                for (String text : host.printed.subList(from, host.printed.size())) System.out.println(text);
                shownMessages = showMessages(host, shownMessages);
            }
            if (end) break;
            host.world.tick();
            client.tick();
            shownMessages = showMessages(host, shownMessages);
            long wait = next + 50_000_000L - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        showMessages(host, shownMessages);
        System.out.println("Ticks run: " + host.world.method_8510() + ", vertices drawn: " + client.vertices());
    }

    /** Prints the player's messages from index {@code shown} on; returns how many are printed now. */
    private static int showMessages(Host host, int shown) {
        for (; shown < host.player.messages.size(); shown++) System.out.println(host.player.messages.get(shown).method_10851());
        return shown;
    }
}
