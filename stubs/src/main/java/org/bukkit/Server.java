// Stand-in of the Bukkit API's Server and of a Minecraft server (no world, no network): loads the
// plug-in that plugin.yml names and runs the lines typed on standard input (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

   public final PrintStream out;
   public final Map<String, Player> online = new LinkedHashMap<String, Player>();
   public final Set<String> banned = new HashSet<String>();
   final PluginManager pluginManager = new PluginManager();
   final CommandSender console = new CommandSender() {
      public void sendMessage(String message) {
         out.println("console: " + message);
      }
   };

   Server(PrintStream out) {
      this.out = out;
   }

   // The exact name first, else the start of a name, ignoring case.
   public Player getPlayer(String name) {
      Player exact = online.get(name);
      if (exact != null) {
         return exact;
      }
      for (Player player : online.values()) {
         if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
            return player;
         }
      }
      return null;
   }

   public static void main(String[] args) throws Exception {
      run(new InputStreamReader(System.in, StandardCharsets.UTF_8),
            new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
   }

   @SuppressWarnings("unchecked")
   public static void run(Reader input, PrintStream out) throws Exception {
      Server server = new Server(out);
      Bukkit.server = server;
      new File("plugins").mkdir();
      URL yml = Server.class.getClassLoader().getResource("plugin.yml");
      Map<String, Object> description = new Yaml().load(yml.openStream());
      String folder = yml.toString().substring(0, yml.toString().length() - "plugin.yml".length());
      final String main = (String) description.get("main");
      // The plug-in's class is loaded anew, as a server does, so each start has fresh static fields.
      ClassLoader loader = new URLClassLoader(new URL[] { new URL(folder) }, Server.class.getClassLoader()) {
         protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && name.equals(main)) {
               loaded = findClass(name);
            }
            return loaded != null ? loaded : super.loadClass(name, resolve);
         }
      };
      JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).newInstance();
      plugin.onEnable();
      Map<String, Object> commands = (Map<String, Object>) description.get("commands");

      BufferedReader lines = new BufferedReader(input);
      for (String line; (line = lines.readLine()) != null;) {
         String[] words = line.trim().split("\\s+");
         if (words[0].isEmpty()) {
            continue;
         }
         if (words[0].equals("join") && words.length > 1) {
            if (server.banned.contains(words[1])) {
               out.println(words[1] + " is banned and may not join");
               continue;
            }
            Player player = new Player(words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length)));
            server.online.put(words[1], player);
            out.println(words[1] + " joined");
            server.pluginManager.callEvent(new PlayerJoinEvent(player));
            continue;
         }
         CommandSender sender = words[0].startsWith("/") ? server.console : server.online.get(words[0]);
         if (sender == null) {
            out.println(words[0] + " is not online");
            continue;
         }
         int at = sender == server.console ? 0 : 1;
         String typed = at < words.length && words[at].startsWith("/") ? words[at].substring(1) : "";
         String found = null;
         for (String name : commands.keySet()) {
            if (name.equalsIgnoreCase(typed)) {
               found = name;
            }
         }
         if (found == null) {
            out.println("Unknown command: " + line.trim());
            continue;
         }
         // The result of onCommand is dropped, so a false return shows nothing, where Bukkit would
         // send the command's usage text from plugin.yml.
         plugin.onCommand(sender, new Command(found), typed, Arrays.copyOfRange(words, at + 1, words.length));
      }
   }
}
