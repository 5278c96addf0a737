// Stand-in for the Bukkit API's item stack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
  private final Material type;

  public ItemStack(Material type) { this.type = java.util.Objects.requireNonNull(type); }

  public String toString() { return type.name(); }
}
