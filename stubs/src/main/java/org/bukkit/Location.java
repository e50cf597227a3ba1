// Stand-in of the Bukkit API's Location: no world, so no coordinates.
package org.bukkit;

public class Location {
}
