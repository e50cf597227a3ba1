/*
 * Keeps a player report list in memory and mirrors it to reports.yml under the key "reportet", so
 * reports survive restarts. /report adds a name. /reports lists them. /accept teleports the staff
 * member to a reported online player in spectator mode and removes the report. /done puts the
 * staff member back into survival and removes the name. /delrepall empties the list. Separate
 * commands kick-and-ban or kill an online player. A join listener tells permitted players whether
 * reports are open.
 */
package me.tormeno;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

   /**
    * Chat prefix placed in front of every message this plugin sends.
    */
   public static String pf = "§8[§4ReportSystem§8] ";
   public static File file = new File("plugins//ReportSystem", "reports.yml");
   public static File ordner = new File("plugins//ReportSystem");
   /**
    * Loaded when the class is initialized, which happens before onEnable creates the folder and
    * file.
    */
   public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
   /**
    * Working copy of the report list. Each command that changes it then calls cfg.set and
    * cfg.save, so the YAML file matches the list after every change.
    */
   public static List<String> rp = new ArrayList<String>();

   public void onEnable() {
      // The folder must exist before createNewFile can create the file inside it; mkdir only
      // creates this last directory level.
      if (!ordner.exists()) {
         ordner.mkdir();
      }

      if (!file.exists()) {
         try {
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      Bukkit.getConsoleSender().sendMessage(pf + "§3Das Plugin wurde aktiviert");
      Bukkit.getPluginManager().registerEvents(this, this);
      // Replaces the empty initial list with whatever names were saved under "reportet" on a
      // previous run.
      rp = cfg.getStringList("reportet");
   }

   /**
    * Handles every command through a chain of independent name checks rather than else-if. It
    * returns true on every path, so Bukkit never prints the command's usage text.
    */
   public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
      // p stays null for the console. The else branch below returns early for non-players, so
      // every later use of p runs only for a player.
      Player p = s instanceof Player ? (Player) s : null;
      if (s instanceof Player) {

         if (cmd.getName().equalsIgnoreCase("report")) {
            if (args.length == 1) {
               // Names are not checked for duplicates: reporting Alex twice stores ["Alex",
               // "Alex"], and /reports then shows two lines.
               rp.add(args[0]);
               cfg.set("reportet", rp);

               try {
                  cfg.save(file);
               } catch (IOException e) {
                  e.printStackTrace();
               }

               // Only online players holding report.use get the broadcast; the reporter needs no
               // permission.
               for (Player all : Bukkit.getOnlinePlayers()) {
                  if (all.hasPermission("report.use")) {
                     all.sendMessage(pf + "§6Der Spieler §c" + args[0] + "§6 wurde von §a" + p.getName() + " §cReportet");
                  }
               }

               p.sendMessage(pf + "§aDu hast den Report für §c" + args[0] + " §aerstellt.");
            } else {
               p.sendMessage(pf + "§cBenutze: /report <Name>");
            }
         }

         if (cmd.getName().equalsIgnoreCase("reports")) {
            if (p.hasPermission("report.use")) {

               p.sendMessage(pf + "§8========[§cReport§8]========");
               // Entries print in the order they were reported; an empty list prints only the
               // header line.
               for (String name : rp) {
                  p.sendMessage(pf + "§aSpieler§7| §6" + name + " §7[/accept <" + name + ">]");
               }
            } else {
               p.sendMessage(pf + "§cKeine Rechte!");
            }
         }

         if (cmd.getName().equalsIgnoreCase("accept")) {
            if (p.hasPermission("report.use")) {
               if (args.length == 1) {
                  // The match is exact, while rp.contains compares case-sensitively, so "alex"
                  // does not match a stored "Alex".
                  Player target = Bukkit.getPlayerExact(args[0]);
                  // The report must exist and the target must be online; otherwise the list stays
                  // unchanged.
                  if (rp.contains(args[0])) {
                     if (target != null) {
                        p.teleport(target);
                        p.setGameMode(GameMode.SPECTATOR);
                        p.sendMessage(pf + "§3Du hast den Report von §c" + args[0] + " §3angenommen");
                        p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
                        // remove(Object) drops only the first match: with ["Alex", "Alex"], one
                        // accept leaves ["Alex"].
                        rp.remove(args[0]);
                        cfg.set("reportet", rp);

                        try {
                           cfg.save(file);
                        } catch (IOException e) {
                           e.printStackTrace();
                        }

                     } else {
                        p.sendMessage(pf + "§cDieser Spieler ist nicht online!");
                     }
                  } else {
                     p.sendMessage(pf + "§cDieser Spieler wurde nicht reportet!");
                  }
               } else {
                  p.sendMessage(pf + "§cBenutze: /accept <Name>");
               }

            } else {
               p.sendMessage(pf + "§cKeine Rechte!");
            }
         }

         if (cmd.getName().equalsIgnoreCase("done")) {
            if (p.hasPermission("report.use")) {
               if (args.length == 1) {

                  // The game mode is reset before the list is touched. If the name is not in rp,
                  // remove does nothing, but the file is still rewritten and the confirmation
                  // still sent.
                  p.setGameMode(GameMode.SURVIVAL);


                  rp.remove(args[0]);
                  cfg.set("reportet", rp);

                  try {
                     cfg.save(file);
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
                  p.sendMessage(pf + "§aDu hast den Report von §6" + args[0] + " §ageschlossen");
               } else {
                  p.sendMessage(pf + "§cbenutze: /done <Name>");
               }
            } else {
               p.sendMessage(pf + "§cKeine Rechte!");
            }
         }

         if (cmd.getName().equalsIgnoreCase("delrepall")) {
            if (p.hasPermission("report.use")) {
               if (args.length == 1) {
                  // Exactly one argument is required, but only the count is checked before the
                  // whole list is cleared and saved.
                  rp.clear();
                  cfg.set("reportet", rp);
                  try {
                     cfg.save(file);
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
                  p.sendMessage(pf + "§3Du hast alle Reports §4§lgelöscht!");
               } else {
                  p.sendMessage(pf + "§cbenutze: /delrepall <CODE>");
               }
            } else {
               p.sendMessage(pf + "§cKeine Rechte!");
            }
         }
      } else {
         s.sendMessage("Du bist kein Spieler!");
         return true;
      }

      // The ban and kill handlers run after the player-only block, so p is always non-null here.
      if (cmd.getName().equalsIgnoreCase("hackban")) {
         if (p.hasPermission("report.ban")) {
            if (args.length == 1) {

               // getPlayer also accepts a partial name, so the confirmation uses target.getName()
               // to show who was actually matched.
               Player target = Bukkit.getServer().getPlayer(args[0]);
               if (target == null) {
                  p.sendMessage(pf + "§cDieser Spieler ist nicht online!");
                  return true;
               }

               // The target is kicked with the reason text first and then marked banned, so they
               // cannot rejoin.
               target.kickPlayer(pf + "§aDu wurdest Gebannt Grund: §cHacking");

               p.sendMessage(pf + "§aDu hast den Spieler §6" + target.getName() + " §aGebant");

               target.setBanned(true);

            } else {
               p.sendMessage(pf + "§c/hackban §7<Name>");
            }

         } else {
            p.sendMessage(pf + "§cDu hast keine Rechte");
         }
      }
      if (cmd.getName().equalsIgnoreCase("Griefban")) {
         if (p.hasPermission("report.ban")) {
            if (args.length == 1) {

               Player target = Bukkit.getServer().getPlayer(args[0]);
               if (target == null) {
                  p.sendMessage(pf + "§cDieser Spieler ist nicht online!");
                  return true;
               }

               target.kickPlayer(pf + "§aDu wurdest Gebannt Grund: §cGriefing");

               p.sendMessage(pf + "§aDu hast den Spieler §6" + target.getName() + " §aGebant");

               target.setBanned(true);

            } else {
               p.sendMessage(pf + "§c/Griefban §7<Name>");
            }

         } else {
            p.sendMessage(pf + "§cDu hast keine Rechte");
         }
      }

      if (cmd.getName().equalsIgnoreCase("ReportBan")) {
         if (p.hasPermission("report.ban")) {
            if (args.length == 1) {

               Player target = Bukkit.getServer().getPlayer(args[0]);
               if (target == null) {
                  p.sendMessage(pf + "§cDieser Spieler ist nicht online!");
                  return true;
               }

               target.kickPlayer(pf + "§aDu wurdest Gebannt Grund: §cReport Ausnutzung");

               p.sendMessage(pf + "§aDu hast den Spieler §6" + target.getName() + " §aGebant");

               target.setBanned(true);

            } else {
               p.sendMessage(pf + "§c/Reportban §7<Name>");
            }

         } else {
            p.sendMessage(pf + "§cDu hast keine Rechte");
         }
      }

      if (cmd.getName().equalsIgnoreCase("kill")) {
         if (p.hasPermission("report.use")) {
            if (args.length == 1) {

               Player target = Bukkit.getServer().getPlayer(args[0]);
               if (target == null) {
                  p.sendMessage(pf + "§cDieser Spieler ist nicht online!");
                  return true;
               }
               // Setting health to zero kills the target; this uses report.use rather than
               // report.ban.
               target.setHealth(0);
               p.sendMessage(pf + "§aDu hast §c" + args[0] + " §agetötet");
               p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 2);
            } else {
               p.sendMessage(pf + "§c/kill §7<Name>");
            }
         } else {
            p.sendMessage(pf + "§cDu hast keine Rechte");
         }
      }

      return true;
   }

   /**
    * Runs on every join, but only players with report.notify see a message.
    */
   @EventHandler
   public void onJoin(PlayerJoinEvent e) {
      Player p = e.getPlayer();

      if (p.hasPermission("report.notify")) {
         // Only the count decides the message; no names are shown at join.
         if (rp.size() == 0) {
            p.sendMessage(pf + "§aEs gibt zurzeit keine §cReports!");
         } else {
            p.sendMessage(pf + "§c" + "§l" + "Es sind noch Reports offen!");
         }
      }
   }
}
