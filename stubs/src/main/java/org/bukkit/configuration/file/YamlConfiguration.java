// Stand-in of the Bukkit API's YamlConfiguration: reads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

   public static YamlConfiguration loadConfiguration(File file) {
      YamlConfiguration config = new YamlConfiguration();
      try (Reader reader = Files.newBufferedReader(file.toPath())) {
         // Bad YAML throws here; Bukkit logs it and returns an empty configuration.
         Object loaded = new Yaml().load(reader);
         if (loaded instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) loaded).entrySet()) {
               config.set(String.valueOf(entry.getKey()), entry.getValue());
            }
         }
      } catch (IOException e) {
      }
      return config;
   }
}
