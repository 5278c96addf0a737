// Stand-in for the Bukkit API's item types.
package org.bukkit;

public enum Material {
  /**
   * Only twelve types exist here, so other Bukkit names give null.
   */
  APPLE, ARROW, BOW, BREAD, COOKED_BEEF, DIAMOND, DIAMOND_SWORD, GOLDEN_APPLE, IRON_CHESTPLATE, IRON_INGOT, IRON_SWORD, TORCH;

  public static Material matchMaterial(String name) {
    try {
      return valueOf(name.toUpperCase().replace(' ', '_'));
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
