// Stand-in for the Bukkit API's player inventory: shows each item given on the console.
package org.bukkit.inventory;

public class Inventory {
  private final String owner;

  public Inventory(String owner) { this.owner = owner; }

  public void addItem(ItemStack item) { System.out.println(owner + " gets " + item); }
}
