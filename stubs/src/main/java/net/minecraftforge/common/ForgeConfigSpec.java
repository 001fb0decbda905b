// Stand-in for Forge's ForgeConfigSpec over night-config: defines values with defaults and ranges, corrects and saves a config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private record Entry(Object defaultValue, Comparable<?> min, Comparable<?> max, String comment) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        boolean accepts(Object value) {
            if (defaultValue instanceof Boolean) {
                return value instanceof Boolean;
            }
            if (!(value instanceof Number number)) {
                return false;
            }
            if (defaultValue instanceof Integer && (value instanceof Double || value instanceof Float)) {
                return false;
            }
            Comparable converted = defaultValue instanceof Integer ? (Comparable) number.intValue() : (Comparable) number.doubleValue();
            return min == null || (converted.compareTo(min) >= 0 && converted.compareTo(max) <= 0);
        }
    }

    private final Map<List<String>, Entry> entries;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, Entry> entries, Map<List<String>, String> sectionComments) {
        this.entries = entries;
        this.sectionComments = sectionComments;
    }

    /** Takes a loaded config; values missing, of the wrong type or out of range get their defaults, and a file is saved. */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        boolean changed = false;
        // Keys in the file that no entry defines are kept here, whereas Forge's correction of a
        // config also removes them.
        for (Map.Entry<List<String>, Entry> e : entries.entrySet()) {
            if (!e.getValue().accepts(config.get(e.getKey()))) {
                config.set(e.getKey(), e.getValue().defaultValue());
                changed = true;
            }
            if (e.getValue().comment() != null) {
                config.setComment(e.getKey(), e.getValue().comment());
            }
        }
        sectionComments.forEach(config::setComment);
        if (changed && config instanceof FileConfig file) {
            file.save();
        }
    }

    Object read(List<String> path) {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
        }
        Object value = config.get(path);
        return value != null ? value : entries.get(path).defaultValue();
    }

    public static class Builder {
        private final Map<List<String>, Entry> entries = new LinkedHashMap<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name)), defaultValue, null, null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name)), defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name)), defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(entries, sectionComments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value, Object defaultValue, Comparable<?> min, Comparable<?> max) {
            entries.put(value.path, new Entry(defaultValue, min, max, comment));
            comment = null;
            values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path) {
            this.path = path;
        }

        /**
         * Each call reads the config again. Forge's ConfigValue caches the value until the config
         * is reloaded.
         */
        public abstract T get();
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path) {
            super(path);
        }

        @Override
        public Boolean get() {
            return (Boolean) spec.read(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path) {
            super(path);
        }

        @Override
        public Integer get() {
            return ((Number) spec.read(path)).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path) {
            super(path);
        }

        @Override
        public Double get() {
            return ((Number) spec.read(path)).doubleValue();
        }
    }
}
