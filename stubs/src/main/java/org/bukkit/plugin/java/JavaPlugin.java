// Stand-in of the Bukkit API's JavaPlugin: the class that plugin.yml's main names extends it.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

   public void onEnable() {
   }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return false;
   }
}
