// Stand-in for the Minecraft server's start (host: a CatServer 1.12.2 server with Pixelmon): loads
// the plugin jar, enables it, joins the players named, then reads console lines until "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class Launcher {

    private Launcher() {
    }

    /**
     * Arguments: the plugin jar, then players as name or name:op. Console lines: "name /command",
     * "name chat text", "name click slot", or a console command; "stop" ends.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -jar standin-server.jar <plugin.jar> [name[:op] ...]");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        server.start(new File(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] name = args[i].split(":");
            server.join(name[0]).setOp(name.length > 1 && name[1].equals("op"));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split(" ", 3);
            Player player = Bukkit.getPlayer(words[0]);
            try {
                if (line.trim().isEmpty()) {
                    continue;
                } else if (player == null || words.length < 2) {
                    server.dispatchCommand(server.console, line.trim());
                } else if (words[1].startsWith("/")) {
                    server.dispatchCommand(player, line.trim().substring(words[0].length()).trim());
                } else if (words[1].equals("chat") && words.length == 3) {
                    server.chat(player, words[2]);
                } else if (words[1].equals("click") && words.length == 3 && player.getOpenInventory() != null
                        && words[2].trim().matches("\\d{1,9}")
                        && Integer.parseInt(words[2].trim()) < player.getOpenInventory().getSize() + 36) {
                    server.click(player, Integer.parseInt(words[2].trim()));
                } else {
                    System.out.println("not understood: " + line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
