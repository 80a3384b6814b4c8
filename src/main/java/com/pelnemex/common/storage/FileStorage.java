/*
 * Reads and writes Java-serialised objects and lists in files under the files dir.
 */
package com.pelnemex.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Java-serialised objects and lists in files under the app's files dir. A missing or unreadable
 * file reads as null; a failed write returns false. The pairs of names do the same thing.
 */
public class FileStorage {

    public static Object readObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // A missing file returns null without opening a stream.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Any failure, including a class that cannot be found or has changed, returns null,
            // which looks the same as no data.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean saveObject(Context context, Object object, String fileName) {
        // Opening the stream truncates an existing file, so a write that fails midway leaves a
        // file that later reads as null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the outer object is checked for being a List; element types are not, so a wrong element
     * type fails only when an element is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadList(Context context, String fileName) {
        Object object = readObject(context, fileName);
        // Any stored object that is not a List reads as null.
        return object instanceof List ? (List<T>) object : null;
    }

    public static boolean saveList(Context context, List<?> list, String fileName) {
        return saveObject(context, list, fileName);
    }

    /**
     * read, write, readObjects and saveObjects do the same as loadList and saveList; the last two
     * use raw types.
     */
    public static <T> List<T> read(Context context, String fileName) {
        return loadList(context, fileName);
    }

    public static boolean write(Context context, List<?> list, String fileName) {
        return saveList(context, list, fileName);
    }

    public static List readObjects(Context context, String fileName) {
        return loadList(context, fileName);
    }

    public static boolean saveObjects(Context context, List list, String fileName) {
        return saveList(context, list, fileName);
    }
}
