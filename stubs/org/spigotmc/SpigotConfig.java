// Stand-in for Spigot's class.
package org.spigotmc;

public class SpigotConfig {
}
