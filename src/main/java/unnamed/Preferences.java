/*
 * Key-value settings contract: string and boolean puts, lookups with or without a default, a key
 * check and flush.
 */
package unnamed;

public interface Preferences {
    Preferences putString (String key, String content);

    String getString (String key);

    void flush();

    boolean putBoolean(String key, boolean value);

    String getStringOrDefault(String key, String defaultValue);

    boolean contains(String key);
}
