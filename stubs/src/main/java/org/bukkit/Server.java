// Stand-in for a Minecraft server and its plug-in manager: starts one plug-in jar and plays console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
  private final Map<String, Object> description;
  private final JavaPlugin plugin;
  private final Set<String> everyone = new HashSet<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final Map<String, Player> players = new HashMap<>();

  public Server(ClassLoader loader, File pluginsFolder) throws Exception {
    Bukkit.server = this;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(in);
    }
    ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, permission) -> {
      if (Boolean.TRUE.equals(permission.get("default")))
        everyone.add(name);
    });
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
    plugin.server = this;
    plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
    plugin.onEnable();
  }

  public Server getPluginManager() { return this; }

  public JavaPlugin getPlugin(String name) { return name.equals(description.get("name")) ? plugin : null; }

  /**
   * The plug-in argument is ignored and handlers run in registration order, while Bukkit orders
   * them by priority.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

  private void callEvent(Object event) throws Exception {
    for (Listener listener : listeners)
      for (Method method : listener.getClass().getMethods())
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
          method.invoke(listener, event);
  }

  public Player player(String name) { return players.computeIfAbsent(name, n -> new Player(n, everyone)); }

  public Player join(String name) throws Exception {
    callEvent(new PlayerJoinEvent(player(name)));
    return player(name);
  }

  public void command(CommandSender sender, String line) {
    String[] words = line.substring(1).split(" ");
    // The result of onCommand is dropped, so no usage text appears as in Bukkit when a command
    // returns false, and no permission declared for the command is checked.
    if (((Map<String, Object>) description.get("commands")).containsKey(words[0]))
      plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    else
      System.out.println("Unknown command.");
  }

  public void kill(Player victim, Player killer) throws Exception {
    victim.killer = killer;
    PlayerDeathEvent event = new PlayerDeathEvent(victim, victim.getName() + " died");
    callEvent(event);
    System.out.println(event.getDeathMessage());
  }

  public void console(String line) throws Exception {
    String[] words = line.split(" ");
    if (line.startsWith("/"))
      command(new CommandSender() {}, line);
    else if (words[0].equals("join"))
      join(words[1]);
    else if (words[0].equals("op"))
      player(words[1]).op = true;
    else if (words[0].equals("kill"))
      kill(player(words[1]), player(words[2]));
    else
      command(player(words[0]), line.substring(words[0].length() + 1));
  }

  public static void main(String[] args) throws Exception {
    URL jar = new File(args[0]).toURI().toURL();
    Server server = new Server(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null && !line.equals("stop"); )
      try {
        server.console(line);
      } catch (Exception e) {
        System.out.println(e);
      }
    server.plugin.onDisable();
  }
}
