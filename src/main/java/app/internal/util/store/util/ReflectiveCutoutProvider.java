package app.internal.util.store.util;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.decoder.decoder.strings.strings.SecondaryStringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Queries a reflectively loaded class for a flag and for values used to build the bounds.
 */
public final class ReflectiveCutoutProvider extends app.cache.store.listener.store.CutoutProvider {

    /**
     * Loads a class by its decoded name and invokes a decoded boolean method on it.
     *
     * @return {@code false} if the class or method is missing, otherwise the method's result.
     */
    public final boolean checkReflective(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(SecondaryStringDecoder.decode(new byte[]{}, 47));

            Method flagMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 21));

            Object result = flagMethod.invoke(targetClass);
            if (result == null) {
                throw new NullPointerException(SecondaryStringDecoder.decode(new byte[]{}, 114));
            }

            return (boolean) result;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Builds the bounds from the second value of a reflectively read int array,
     * used only when the reflectively read flag is set.
     *
     * @return A Rect object built from the read value, or from 0 on any failure.
     */
    @Override
    public Rect getCutoutInsets(Context context) {

        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, 14));

        int value = 0;

        try {
            Class<?> targetClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 212));

            Method flagMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 227));

            Object flagResult = flagMethod.invoke(targetClass);
            if (flagResult == null) {
                throw new NullPointerException(SecondaryStringDecoder.decode(new byte[]{}, 20));
            }

            boolean flag = (boolean) flagResult;

            Method valuesMethod = targetClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 173));

            Object valuesResult = valuesMethod.invoke(targetClass);
            if (valuesResult == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 156));
            }

            int[] values = (int[]) valuesResult;

            if (flag) {
                value = values[1];
            }

        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getInsetsForRotation(context,
                value);
    }

    /**
     * Runs the reflective flag check.
     *
     * @return The result of {@link #checkReflective(Context)}.
     */
    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {

        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, 66));

        return checkReflective(context);
    }
}
