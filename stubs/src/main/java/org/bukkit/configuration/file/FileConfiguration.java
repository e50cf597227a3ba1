// Stand-in of the Bukkit API's FileConfiguration: keys and values, saved as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

   private final Map<String, Object> values = new LinkedHashMap<String, Object>();

   public List<String> getStringList(String path) {
      List<String> list = new ArrayList<String>();
      Object value = values.get(path);
      if (value instanceof List) {
         for (Object item : (List<?>) value) {
            list.add(String.valueOf(item));
         }
      }
      return list;
   }

   public void set(String path, Object value) {
      values.put(path, value);
   }

   /**
    * Bukkit creates missing parent folders first; here a missing folder makes the write throw.
    */
   public void save(File file) throws IOException {
      try (Writer writer = Files.newBufferedWriter(file.toPath())) {
         new Yaml().dump(values, writer);
      }
   }
}
