// Stand-in for RxEasyHttp (customised fork, not served): reads the generic types that the proxies and callbacks capture.
package com.zhouyou.http.callback;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Objects;

final class Types {
    private Types() {
    }

    static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return raw(((ParameterizedType) type).getRawType());
        if (type instanceof GenericArrayType) return Object[].class;
        if (type instanceof WildcardType) return raw(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    /** The first type argument that a subclass gives to its generic superclass, e.g. Bean for {@code new SimpleCallBack<Bean>(){}}. */
    static Type argumentOf(Class<?> cls, int index) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[index];
                if (!(arg instanceof TypeVariable)) return concrete(arg);
            }
        }
        return Object.class;
    }

    /** The result envelope: the raw class of {@code envelope} applied to {@code data}, e.g. ApiResultForHz<Bean>. */
    static Type envelope(Class<?> proxyClass, Type data) {
        Type envelope = ((ParameterizedType) proxyClass.getGenericSuperclass()).getActualTypeArguments()[0];
        return new Parameterized(raw(envelope), data);
    }

    private static Type concrete(Type type) {
        if (type instanceof WildcardType) return concrete(((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) args[i] = concrete(args[i]);
            return new Parameterized(raw(p), args);
        }
        return type;
    }

    private static final class Parameterized implements ParameterizedType {
        private final Class<?> raw;
        private final Type[] args;

        Parameterized(Class<?> raw, Type... args) {
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return raw.getEnclosingClass();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ParameterizedType)) return false;
            ParameterizedType p = (ParameterizedType) o;
            return raw.equals(p.getRawType()) && Objects.equals(getOwnerType(), p.getOwnerType())
                    && Arrays.equals(args, p.getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(args) ^ raw.hashCode() ^ Objects.hashCode(getOwnerType());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(raw.getName()).append('<');
            for (int i = 0; i < args.length; i++) sb.append(i > 0 ? ", " : "").append(args[i].getTypeName());
            return sb.append('>').toString();
        }
    }
}
