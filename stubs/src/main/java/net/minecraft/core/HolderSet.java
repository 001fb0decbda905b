// Stand-in for Minecraft's HolderSet: a list of holders, here named by a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    /** direct: a plain list of holders */
    static <T> HolderSet<T> m_205800_(List<? extends Holder<T>> holders) {
        List<Holder<T>> contents = List.copyOf(holders);
        return contents::iterator;
    }

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final List<Holder<T>> contents;

        public Named(TagKey<T> key, List<Holder<T>> contents) {
            this.key = key;
            this.contents = List.copyOf(contents);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }

        @Override
        public String toString() {
            return "Named(" + key + ")" + contents;
        }
    }
}
