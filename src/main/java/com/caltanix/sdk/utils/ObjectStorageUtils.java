/*
 * Stores one Java-serialized object per file in the app's private storage and reads it back,
 * either whole or one named field at a time. writeState and readState pass their exceptions on to
 * the caller. The typed field readers all go through readField, which deserializes the whole
 * stored object and wraps it in the GetField view built by fieldsOf. That view resolves a field
 * name by reflection on the object's class chain. The field readers fall back to the caller's
 * default when the file or the field can't be read.
 */
package com.caltanix.sdk.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class ObjectStorageUtils {
    /**
     * Opens the private file, replacing any earlier content, and writes obj with Java
     * serialization, so obj and everything it references must be Serializable or writeObject
     * throws.
     */
    public static <T> void writeState(T obj, Context context, String fileName) throws Exception {
        OutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            outputStream = bufferedOutputStream;
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(bufferedOutputStream);
            // outputStream always points at the outermost wrapper, so the finally block closes
            // that one, which flushes the buffer and closes the file beneath it.
            outputStream = objectOutputStream;
            objectOutputStream.writeObject(obj);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Returns the single object stored in fileName through an unchecked cast to T, so a wrong T
     * only shows up as a ClassCastException where the caller uses the result; a missing file
     * throws FileNotFoundException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T readState(Context context, String fileName) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;

        try {
            fileInputStream = context.openFileInput(fileName);
            inputStream = fileInputStream;
            bufferedInputStream = new BufferedInputStream(inputStream);
            ObjectInputStream objectInputStream = new ObjectInputStream(bufferedInputStream);
            inputStream = objectInputStream;
            Object object = objectInputStream.readObject();
            return (T) object;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Gives false both when the file is absent and when deletion throws.
     */
    public static boolean deleteState(Context context, String fileName) {
        try {
            return context.deleteFile(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A String field that exists but holds null comes back as null, not as defaultValue, because
     * only a failed lookup leaves the default in place.
     */
    public static String readStringState(Context context, String fileName, String name, String defaultValue) {
        return readObjectState(context, fileName, name, defaultValue);
    }

    /**
     * Falls back to defaultValue when the file can't be read, when the name matches no serialized
     * field, or when the field has another type, because the cast inside get then throws and is
     * caught here.
     */
    public static boolean readBooleanState(Context context, String fileName, String name, boolean defaultValue) {
        ObjectInputStream.GetField objectField = readField(context, fileName);
        if (objectField != null) {
            try {
                defaultValue = objectField.get(name, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * For example, a stored int field named count holding 5 returns 5; if count is a long, the
     * Integer cast in get throws and defaultValue is returned.
     */
    public static int readIntState(Context context, String fileName, String name, int defaultValue) {
        ObjectInputStream.GetField objectField = readField(context, fileName);
        if (objectField != null) {
            try {
                defaultValue = objectField.get(name, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * A long field that holds an Integer value is not widened: the Long cast fails and the default
     * comes back.
     */
    public static long readLongState(Context context, String fileName, String name, long defaultValue) {
        ObjectInputStream.GetField objectField = readField(context, fileName);
        if (objectField != null) {
            try {
                defaultValue = objectField.get(name, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static float readFloatState(Context context, String fileName, String name, float defaultValue) {
        ObjectInputStream.GetField objectField = readField(context, fileName);
        if (objectField != null) {
            try {
                defaultValue = objectField.get(name, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * The GetField from fieldsOf ignores its second argument, so defaultValue survives only when
     * get throws.
     */
    @SuppressWarnings("unchecked")
    private static <T> T readObjectState(Context context, String fileName, String name, T defaultValue) {
        ObjectInputStream.GetField objectField = readField(context, fileName);
        if (objectField != null) {
            try {
                defaultValue = (T) objectField.get(name, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Deserializes the whole stored object on every call. Any failure, such as a missing file, a
     * corrupt stream or an unknown class, is printed and yields null, which callers treat as "use
     * the default".
     */
    private static ObjectInputStream.GetField readField(Context context, String fileName) {
        InputStream inputStream = null;
        ObjectInputStream.GetField fields = null;
        try {
            inputStream = context.openFileInput(fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            inputStream = bufferedInputStream;
            ObjectInputStream objectInputStream = new ObjectInputStream(bufferedInputStream);
            inputStream = objectInputStream;
            // The object is fully read before the stream closes; the returned view holds the
            // object, not the stream, so it stays usable after close.
            fields = fieldsOf(objectInputStream.readObject());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fields;
    }

    /**
     * Adapts an already-deserialized object to the GetField interface so callers can look up
     * fields by name. Each typed get ignores its default argument and casts the raw field value,
     * so a type mismatch throws ClassCastException, and a primitive get on a null value throws
     * NullPointerException when unboxing.
     */
    private static ObjectInputStream.GetField fieldsOf(final Object object) {
        return new ObjectInputStream.GetField() {
            private Object value(String name) throws IOException {
                // Walks from the runtime class up through its superclasses and returns the first
                // match, so a subclass field shadows a same-named superclass field. Only fields in
                // a class's serialization descriptor count: lookup gives null for non-Serializable
                // classes, and transient or static fields are not in the descriptor.
                for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                    ObjectStreamClass desc = ObjectStreamClass.lookup(c);
                    if (desc != null && desc.getField(name) != null) {
                        try {
                            Field field = c.getDeclaredField(name);
                            // Lets private fields be read.
                            field.setAccessible(true);
                            return field.get(object);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                    }
                }
                // Unchecked; the typed readers catch it and return their default.
                throw new IllegalArgumentException("no such field " + name);
            }

            public ObjectStreamClass getObjectStreamClass() {
                return ObjectStreamClass.lookup(object.getClass());
            }

            // Gives false for any field that exists; an unknown name throws from value instead.
            public boolean defaulted(String name) throws IOException {
                value(name);
                return false;
            }

            public boolean get(String name, boolean val) throws IOException {
                return (Boolean) value(name);
            }

            public byte get(String name, byte val) throws IOException {
                return (Byte) value(name);
            }

            public char get(String name, char val) throws IOException {
                return (Character) value(name);
            }

            public short get(String name, short val) throws IOException {
                return (Short) value(name);
            }

            public int get(String name, int val) throws IOException {
                return (Integer) value(name);
            }

            public long get(String name, long val) throws IOException {
                return (Long) value(name);
            }

            public float get(String name, float val) throws IOException {
                return (Float) value(name);
            }

            public double get(String name, double val) throws IOException {
                return (Double) value(name);
            }

            // Returns the raw value, possibly null, with no cast.
            public Object get(String name, Object val) throws IOException {
                return value(name);
            }
        };
    }
}
