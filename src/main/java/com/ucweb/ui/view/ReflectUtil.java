/*
 * Reflection helpers that call public methods and read or write declared fields by name. Lookup,
 * access and invocation failures become a null or default result instead of an exception.
 */
package com.ucweb.ui.view;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {
    public static Object invokeMethod(Object object, String methodName,
                                      Class<?>[] paramTypes, Object... params) {
        try {
            // A null object throws NullPointerException here, and none of the catches below covers
            // it.
            Class<?> cls = object.getClass();
            // getMethod finds only public methods, inherited ones included; anything else ends in
            // the null result.
            Method method = cls.getMethod(methodName, paramTypes);
            return method.invoke(object, params);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return null;
    }

    public static <E> E invokeMethodOrDefault(Object object, String methodName,
                                              E defaultValue) {
        try {
            Class<?> cls = object.getClass();
            // Null parameter types and null arguments select a no-argument method.
            Method method = cls.getMethod(methodName, (Class<?>[]) null);
            Object result = method.invoke(object, (Object[]) null);
            // The cast to E is unchecked because of erasure, so a mismatched type only fails as a
            // ClassCastException where the caller uses the value.
            return (E) result;
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        return defaultValue;
    }

    public static <T> void setField(Object object, String fieldName,
                                    T fieldValue) {
        try {
            // getDeclaredField searches only the runtime class and not its superclasses, so a
            // field inherited from a parent is silently skipped.
            Field field = object.getClass().getDeclaredField(fieldName);
            // Makes private fields writable; any failure is swallowed by the catches below.
            field.setAccessible(true);
            field.set(object, fieldValue);
        } catch (NoSuchFieldException e) {
        } catch (Exception e) {
        }
    }

    public static Object getField(Object object, String fieldName) {
        try {
            // Same lookup as setField: a field declared only in a superclass yields null, and so
            // does a stored null.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (NoSuchFieldException e) {
        } catch (Exception e) {
        }
        return null;
    }
}
