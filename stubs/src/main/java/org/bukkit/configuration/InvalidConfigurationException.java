// Stand-in for the Bukkit API's malformed configuration error.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
  public InvalidConfigurationException(Throwable cause) { super(cause); }
}
