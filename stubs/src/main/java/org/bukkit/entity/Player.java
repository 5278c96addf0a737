// Stand-in for the Bukkit API's player.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
  private final String name;
  private final Set<String> everyone;
  public boolean op;
  public Player killer;

  public Player(String name, Set<String> everyone) {
    this.name = name;
    this.everyone = everyone;
  }

  public String getName() { return name; }

  /**
   * Ops pass every check here, while Bukkit denies ops permissions whose default is false.
   */
  public boolean hasPermission(String permission) { return op || everyone.contains(permission); }

  public void sendMessage(String message) { System.out.println(name + ": " + message); }

  public Inventory getInventory() { return new Inventory(name); }

  public Player getKiller() { return killer; }
}
