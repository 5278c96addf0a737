// Stand-in for the Bukkit API's YAML configuration, on snakeyaml: dotted paths into nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
  private Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private boolean copyDefaults;

  public void load(File file) throws IOException, InvalidConfigurationException {
    try (Reader in = new FileReader(file)) {
      Object data = new Yaml().load(in);
      // A top level that is not a map silently gives empty values here, while Bukkit throws
      // InvalidConfigurationException.
      values = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
    } catch (YAMLException e) {
      throw new InvalidConfigurationException(e);
    }
  }

  public void save(File file) throws IOException {
    if (copyDefaults)
      defaults.forEach((path, value) -> { if (find(path) == null) set(path, value); });
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    Files.writeString(file.toPath(), new Yaml(options).dump(values));
  }

  public YamlConfiguration options() { return this; }

  public void copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; }

  public void addDefault(String path, Object value) { defaults.put(path, value); }

  public void set(String path, Object value) {
    Map<String, Object> map = values;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) {
      if (!(map.get(keys[i]) instanceof Map))
        map.put(keys[i], new LinkedHashMap<>());
      map = (Map<String, Object>) map.get(keys[i]);
    }
    map.put(keys[keys.length - 1], value);
  }

  private Object find(String path) {
    Object value = values;
    for (String key : path.split("\\."))
      value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
    return value;
  }

  private Object get(String path) {
    Object value = find(path);
    return value != null ? value : defaults.get(path);
  }

  public boolean contains(String path) { return get(path) != null; }

  public int getInt(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

  public List<String> getStringList(String path) {
    Object value = get(path);
    List<String> list = new ArrayList<>();
    if (value instanceof List)
      for (Object item : (List<Object>) value)
        list.add(String.valueOf(item));
    return list;
  }
}
