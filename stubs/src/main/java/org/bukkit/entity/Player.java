// Stand-in of the Bukkit API's Player: each effect prints a line naming the player.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

   private final String name;
   private final Set<String> permissions;

   public Player(String name, Set<String> permissions) {
      this.name = name;
      this.permissions = permissions;
   }

   private void show(String effect) {
      Bukkit.getServer().out.println(name + effect);
   }

   public String getName() {
      return name;
   }

   public boolean hasPermission(String permission) {
      return permissions.contains(permission);
   }

   public void sendMessage(String message) {
      show(": " + message);
   }

   public void teleport(Player target) {
      show(" teleported to " + target.getName());
   }

   public void setGameMode(GameMode mode) {
      show(" game mode " + mode);
   }

   public void playSound(Location at, Sound sound, float volume, float pitch) {
      show(" hears " + sound + " (volume " + volume + ", pitch " + pitch + ")");
   }

   public Location getLocation() {
      return new Location();
   }

   public void kickPlayer(String reason) {
      Bukkit.getServer().online.remove(name);
      show(" kicked: " + reason);
   }

   public void setBanned(boolean banned) {
      // false is ignored, where Bukkit lifts the ban.
      if (banned) {
         Bukkit.getServer().banned.add(name);
         show(" banned");
      }
   }

   public void setHealth(double health) {
      // Any value is printed; Bukkit throws IllegalArgumentException below zero or above maximum
      // health.
      show(" health " + health);
   }
}
