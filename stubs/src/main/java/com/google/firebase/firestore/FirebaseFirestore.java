// Stand-in for Cloud Firestore (not served): a read-only document store over JSON data files on the class path.
package com.google.firebase.firestore;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * A document at path a/b/c/d is the resource firestore/a/b/c/d.json; a collection a/b/c is the
 * folder firestore/a/b/c/, whose index.txt lists its document ids, one a line.
 */
public class FirebaseFirestore {

    private static final String ROOT = "firestore/";
    private static FirebaseFirestore instance;

    /** Maps a document onto valueType by its properties: a property that a subclass overrides is read once. */
    <T> T toObject(com.google.gson.JsonElement json, Class<T> valueType) {
        Set<String> shadowed = new HashSet<>();
        collectShadowed(valueType, new HashSet<>(), shadowed);
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override public boolean shouldSkipField(FieldAttributes f) {
                return shadowed.contains(f.getDeclaringClass().getName() + "#" + f.getName());
            }
            @Override public boolean shouldSkipClass(Class<?> clazz) { return false; }
        }).create();
        // Gson fills declared fields by name, ignores @PropertyName and needs no no-argument
        // constructor. The library's mapper instead uses public fields and getter/setter
        // properties, and it rejects a class without a no-argument constructor.
        return gson.fromJson(json, valueType);
    }

    private static void collectShadowed(Type type, Set<Type> seen, Set<String> shadowed) {
        if (type instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) collectShadowed(argument, seen, shadowed);
            type = ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof Class) || !seen.add(type)) return;
        Class<?> cls = (Class<?>) type;
        if (cls.isPrimitive() || cls.getName().startsWith("java.")) return;
        Set<String> below = new HashSet<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!below.add(field.getName())) shadowed.add(c.getName() + "#" + field.getName());
                collectShadowed(field.getGenericType(), seen, shadowed);
            }
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here, while the library's getInstance throws
        // IllegalStateException before the default app is initialized.
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        String path = normalize(collectionPath);
        if (segments(path) % 2 != 1) throw new IllegalArgumentException("Not a collection path: " + collectionPath);
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String documentPath) {
        String path = normalize(documentPath);
        if (segments(path) % 2 != 0) throw new IllegalArgumentException("Not a document path: " + documentPath);
        return new DocumentReference(this, path);
    }

    static String normalize(String path) {
        // Repeated slashes collapse into one here, while the library throws
        // IllegalArgumentException for a path containing //.
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.isEmpty()) throw new IllegalArgumentException("Empty path");
        return p;
    }

    private static int segments(String path) {
        return path.split("/").length;
    }

    /** The resource's text, or null when there is none. */
    String read(String resource) throws IOException {
        ClassLoader loader = FirebaseFirestore.class.getClassLoader();
        URL url = loader == null ? ClassLoader.getSystemResource(ROOT + resource) : loader.getResource(ROOT + resource);
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
