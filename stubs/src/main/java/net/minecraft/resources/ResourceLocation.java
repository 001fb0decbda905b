// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!isValidNamespace(namespace) || !isValidPath(path)) {
            // Minecraft throws ResourceLocationException here, which is not an
            // IllegalArgumentException, so callers catching that type miss this one.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location) {
        this(namespaceOf(location), pathOf(location));
    }

    /** tryParse: null when the text is not a valid location. */
    public static ResourceLocation m_135820_(String location) {
        return isValidNamespace(namespaceOf(location)) && isValidPath(pathOf(location)) ? new ResourceLocation(location) : null;
    }

    /** getPath */
    public String m_135815_() {
        return path;
    }

    /** getNamespace */
    public String m_135827_() {
        return namespace;
    }

    /** toLanguageKey: "namespace.path" */
    public String m_214298_() {
        return namespace + "." + path;
    }

    /** toLanguageKey(prefix): "prefix.namespace.path" */
    public String m_214296_(String prefix) {
        return prefix + "." + m_214298_();
    }

    private static String namespaceOf(String location) {
        int colon = location.indexOf(':');
        return colon > 0 ? location.substring(0, colon) : "minecraft";
    }

    private static String pathOf(String location) {
        int colon = location.indexOf(':');
        return colon >= 0 ? location.substring(colon + 1) : location;
    }

    private static boolean isValidNamespace(String s) {
        return s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
    }

    private static boolean isValidPath(String s) {
        return s.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // Objects.hash gives 961 + 31 * namespace hash + path hash, which is 961 more than
        // Minecraft's, so hash-map order can differ from the game's.
        return Objects.hash(namespace, path);
    }

    @Override
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
