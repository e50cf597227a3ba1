// Stand-in of the Bukkit API's Command: a command of plugin.yml, by its name there.
package org.bukkit.command;

public class Command {

   private final String name;

   public Command(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }
}
