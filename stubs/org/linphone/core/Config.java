// Stand-in for org.linphone.core.Config (Linphone SDK): the core's INI-style settings
// ([section] / key=value), read from the config file given to Factory.createCore (plus the factory
// file as read-only defaults) and written back to the config file by sync().
package org.linphone.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Config {
    private final String path;
    private final Map<String, Map<String, String>> values = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> defaults = new LinkedHashMap<>();

    Config(String path, String factoryPath) {
        this.path = path;
        if (factoryPath != null) {
            load(factoryPath, defaults);
        }
        if (path != null) {
            load(path, values);
        }
    }

    public String getString(String section, String key, String defaultValue) {
        String value = lookup(section, key);
        return value != null ? value : defaultValue;
    }

    public void setInt(String section, String key, int value) {
        set(section, key, Integer.toString(value));
    }

    /** Writes the values (not the factory defaults) back to the config file. */
    public void sync() {
        if (path == null) {
            return;
        }
        File file = new File(path);
        try (Writer out = new FileWriter(file)) {
            for (Map.Entry<String, Map<String, String>> section : values.entrySet()) {
                out.write("[" + section.getKey() + "]\n");
                for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
                    out.write(entry.getKey() + "=" + entry.getValue() + "\n");
                }
                out.write("\n");
            }
            Factory.log(LogLevel.Debug, "Config written to " + path);
        } catch (IOException e) {
            Factory.log(LogLevel.Error, "Cannot write config " + path + ": " + e.getMessage());
        }
    }

    /** Key names of a section (values and defaults), or null when the section does not exist. */
    public String[] getKeysNamesList(String section) {
        Set<String> keys = new LinkedHashSet<>();
        Map<String, String> fromDefaults = defaults.get(section);
        Map<String, String> fromValues = values.get(section);
        if (fromDefaults == null && fromValues == null) {
            return null;
        }
        if (fromDefaults != null) {
            keys.addAll(fromDefaults.keySet());
        }
        if (fromValues != null) {
            keys.addAll(fromValues.keySet());
        }
        return keys.toArray(new String[0]);
    }

    int getInt(String section, String key, int defaultValue) {
        String value = lookup(section, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    void set(String section, String key, String value) {
        values.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key, value);
    }

    private String lookup(String section, String key) {
        Map<String, String> fromValues = values.get(section);
        if (fromValues != null && fromValues.containsKey(key)) {
            return fromValues.get(key);
        }
        Map<String, String> fromDefaults = defaults.get(section);
        return fromDefaults != null ? fromDefaults.get(key) : null;
    }

    private static void load(String file, Map<String, Map<String, String>> into) {
        File f = new File(file);
        if (!f.isFile()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(f))) {
            Map<String, String> current = null;
            String line;
            while ((line = in.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) {
                    continue;
                }
                if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                    String name = trimmed.substring(1, trimmed.length() - 1).trim();
                    current = into.computeIfAbsent(name, s -> new LinkedHashMap<>());
                    continue;
                }
                int eq = trimmed.indexOf('=');
                if (current == null || eq <= 0) {
                    continue;
                }
                current.put(trimmed.substring(0, eq).trim(), trimmed.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            Factory.log(LogLevel.Error, "Cannot read config " + file + ": " + e.getMessage());
        }
    }
}
