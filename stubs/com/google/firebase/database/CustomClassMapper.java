// Stand-in for Firebase Realtime Database (not served on Maven Central): maps values to and from
// the tree's plain types. A bean is stored as its public getters (getX, isX) and public fields,
// and read back through its no-argument constructor, its setters (setX) and public fields.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

final class CustomClassMapper {
    private CustomClassMapper() {
    }

    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key becomes its string here, unlike Firebase, which throws for a map whose
                // keys are not strings.
                putPlain(map, String.valueOf(entry.getKey()), entry.getValue());
            }
            return map;
        }
        try {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                        || name.equals("getClass")) {
                    continue;
                }
                // Annotations such as Exclude and PropertyName are not read here, unlike Firebase,
                // which honours them when naming or skipping properties.
                if (name.startsWith("get") && name.length() > 3) {
                    putPlain(map, propertyName(name.substring(3)), method.invoke(value));
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    putPlain(map, propertyName(name.substring(2)), method.invoke(value));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    putPlain(map, field.getName(), field.get(value));
                }
            }
        } catch (ReflectiveOperationException e) {
            // Failures throw IllegalArgumentException here, where Firebase throws its own
            // DatabaseException.
            throw new IllegalArgumentException("Cannot read " + value.getClass().getName(), e);
        }
        return map;
    }

    private static void putPlain(Map<String, Object> map, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            map.put(key, plain);
        }
    }

    /** Converts a plain value to type (boxed); null stays null. */
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            // A long outside the int range is cut down silently here, unlike Firebase, which
            // throws rather than lose digits.
            if (boxed == Integer.class) return number.intValue();
            if (boxed == Long.class) return number.longValue();
            if (boxed == Double.class) return number.doubleValue();
            if (boxed == Float.class) return number.floatValue();
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = (String) entry.getKey();
                Method setter = setter(type, key);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                try {
                    Field field = type.getField(key);
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.set(bean, convert(entry.getValue(), field.getType()));
                    }
                } catch (NoSuchFieldException e) {
                    // The stored key has no property on this class: skipped, as Firebase does.
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map to " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String property) {
        for (Method method : type.getMethods()) {
            if (method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())
                    && method.getName().startsWith("set") && method.getName().length() > 3
                    && propertyName(method.getName().substring(3)).equals(property)) {
                return method;
            }
        }
        return null;
    }

    private static String propertyName(String suffix) {
        return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }
}
