/*
 * Provider that decides whether a cutout is present by reflectively calling a static boolean
 * method, looked up from decoded class and method names. It checks two integer flags.
 */
package app.cache.store.listener.store;

import android.annotation.SuppressLint;
import android.content.Context;

import app.decoder.decoder.strings.strings.StringTable;

import java.lang.reflect.InvocationTargetException;

public final class FeatureCutoutProvider extends CutoutProvider {
    // Calls a hidden static boolean method through reflection with the given flag.
    @SuppressLint({"PrivateApi"})
    public final boolean isFlagSet(int flag) throws IllegalAccessException, InvocationTargetException {
        // A missing class or method is printed and treated as false. Access and invocation
        // failures propagate to the caller.
        try {
            Class<?> flagClass = Class.forName(StringTable.decode(new byte[]{}, 136));
            return (Boolean) flagClass.getMethod(StringTable.decode(new byte[]{}, 175), int.class).invoke(flagClass, flag);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        // The non-short-circuit | always evaluates both lookups; the result is true if either flag
        // reports set.
        return this.isFlagSet(32) | this.isFlagSet(8);
    }
}
