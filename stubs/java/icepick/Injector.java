// Stand-in for Icepick's Injector: base of the generated *$$Icepick classes and their key helper.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    /** Base of a generated injector; a subclass chains to super for the parent's fields. */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /** Prefixes every key with the injector's name, so fields of different classes don't clash. */
    public static class Helper {
        private final String baseKey;

        /** The bundlers map serves custom-typed fields; the shipped injectors have none. */
        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
        }

        public String getString(Bundle state, String key) {
            return state.getString(baseKey + key);
        }

        public void putString(Bundle state, String key, String x) {
            state.putString(baseKey + key, x);
        }
    }
}
