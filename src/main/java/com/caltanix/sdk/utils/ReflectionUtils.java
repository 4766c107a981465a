/*
 * Finds a class by name, chooses a public method of it, and calls it through one shared invoke
 * step. The two entry points that take a class name return null before any lookup when the class
 * can't be loaded, while the one taking an object needs a non-null target because it reads
 * target.getClass(). Method choice tries an exact parameter match first, then an assignable one.
 */
package com.caltanix.sdk.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls by name. A class that is not there (an optional library or module) gives null; any other failure
 * (no such method, the method's own exception) is rethrown unchecked.
 */
public class ReflectionUtils {

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object... args) {
        Class<?> clazz = findClass(className);
        if (clazz == null) {
            return null;
        }
        // A missing method throws from findMethod before anything runs, so only the class's
        // absence gives null here.
        return invoke(findMethod(clazz, methodName, types), null, args);
    }

    public static Object invokeInstanceMethod(Object target, String methodName, Class<?>[] types, Object... args) {
        return invoke(findMethod(target.getClass(), methodName, types), target, args);
    }

    /**
     * Calls methodName on className.getInstance(), or on the class itself when the method is static.
     */
    public static Object invokeInstanceMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        Class<?> clazz = findClass(className);
        if (clazz == null) {
            return null;
        }
        Method method = findMethod(clazz, methodName, types);
        Object target = null;
        // For an instance method the receiver comes from a public no-argument getInstance, which
        // is called with a null target and so must be static.
        if (!Modifier.isStatic(method.getModifiers())) {
            target = invoke(findMethod(clazz, "getInstance", null), null);
        }
        return invoke(method, target, args);
    }

    private static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The public method with these parameter types, else one whose parameters accept them.
     */
    private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] types) {
        // A null types array means a no-argument method, and the empty array keeps the length
        // check in accepts working.
        if (types == null) {
            types = new Class<?>[0];
        }
        try {
            return clazz.getMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            // getMethods lists public methods, inherited ones included, and the first one in its
            // order that accepts the types is returned.
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), types)) {
                    return method;
                }
            }
            // The exception from the exact lookup is the one wrapped, even though the fallback
            // scan also ran.
            throw new RuntimeException(e);
        }
    }

    private static boolean accepts(Class<?>[] params, Class<?>[] types) {
        if (params.length != types.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // Only declared types are compared, so an int parameter accepts int.class but not
            // Integer.class, while an Object parameter accepts String.class.
            if (!params[i].isAssignableFrom(types[i])) {
                return false;
            }
        }
        return true;
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The called method's own exception is thrown again as it is when it is unchecked, and
            // checked ones are wrapped so callers need no throws clause.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
