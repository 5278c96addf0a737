// Stand-in for the Bukkit API's base class of plug-ins.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
  public Server server;
  public File dataFolder;
  private YamlConfiguration config;

  public YamlConfiguration getConfig() {
    if (config == null) {
      config = new YamlConfiguration();
      File file = new File(dataFolder, "config.yml");
      try {
        // Unlike Bukkit, no config.yml bundled in the plug-in jar is read as defaults.
        if (file.exists())
          config.load(file);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return config;
  }

  public void saveConfig() {
    dataFolder.mkdirs();
    try {
      getConfig().save(new File(dataFolder, "config.yml"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public Server getServer() { return server; }

  public File getDataFolder() { return dataFolder; }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
