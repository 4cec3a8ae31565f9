package com.zenverio.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small key/value cache of app data in the cache directory (one file per key), cleared as a whole
 * by clean(). Strings are stored as UTF-8 text, Serializable objects serialized; other objects are
 * kept in memory for the life of the process.
 */
public final class AppDataCleaner {

    private static final String DIR_NAME = "app_data";
    private static AppDataCleaner instance;

    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private AppDataCleaner(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static synchronized AppDataCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataCleaner(context);
        }
        return instance;
    }

    public static AppDataCleaner get(Context context) {
        return getInstance(context);
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void putString(String key, String value) {
        if (key == null) {
            return;
        }
        memory.remove(key);
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(file);
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.e("AppDataCleaner", "putString failed: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * The stored text, or null when the key has none.
     */
    public synchronized String getString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e("AppDataCleaner", "getString failed: " + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public synchronized void putObject(String key, Object value) {
        if (key == null) {
            return;
        }
        fileOf(key).delete();
        memory.remove(key);
        if (value == null) {
            return;
        }
        if (!(value instanceof Serializable)) {
            memory.put(key, value);
            return;
        }
        ObjectOutputStream out = null;
        try {
            dir.mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (Exception e) {
            memory.put(key, value);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public synchronized Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Removes every stored key.
     */
    public synchronized void clean() {
        memory.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
