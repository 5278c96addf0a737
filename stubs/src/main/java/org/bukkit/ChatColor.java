// Stand-in for the Bukkit API's chat colours.
package org.bukkit;

public enum ChatColor {
  RED;

  public String toString() { return "\u00a7c"; }
}
