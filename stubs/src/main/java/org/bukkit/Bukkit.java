// Stand-in of the Bukkit API's Bukkit class: hands each call to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

   static Server server;

   public static Server getServer() {
      return server;
   }

   public static CommandSender getConsoleSender() {
      return server.console;
   }

   public static PluginManager getPluginManager() {
      return server.pluginManager;
   }

   public static Collection<Player> getOnlinePlayers() {
      return server.online.values();
   }

   /**
    * Case-sensitive here, unlike Bukkit's, which ignores case.
    */
   public static Player getPlayerExact(String name) {
      return server.online.get(name);
   }
}
