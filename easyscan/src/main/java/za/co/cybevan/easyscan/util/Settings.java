/*
 * Keeps one lazily created shared instance that copies every key and value of a named resource
 * bundle into a string map. It also holds two public static port fields.
 */
package za.co.cybevan.easyscan.util;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

public class Settings {


    private HashMap<String, String> config;
    private final Set<String> languages = new HashSet<>(Arrays.asList("en", "it", "sk"));


    private static Settings settings;

    public static int SERVER_PORT;
    public static int RMI_PORT;

    public static synchronized Settings getInstance()
    {
        if (settings == null)
        {
            settings = new Settings();
        }
        return settings;
    }

    public HashMap<String, String> getConfig(String propertiesFile)
    {
        // Each call resets the JVM-wide default locale before the lookup, which affects all later
        // locale-sensitive code in the process.
        Locale.setDefault(new Locale("en", "EN"));
        ResourceBundle bundle = CustomManager.getBundle(propertiesFile, languages);

        // The field is replaced on every call, so a map returned earlier is not changed by a later
        // call for another file.
        config = new HashMap<String, String>();

        synchronized (config) {

            Enumeration<String> enumeration = bundle.getKeys();

            while (enumeration.hasMoreElements()) {
                String key = enumeration.nextElement();
                config.put(key,bundle.getString(key));
            }

        }
        return config;
    }

}
