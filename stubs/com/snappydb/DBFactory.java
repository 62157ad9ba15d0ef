// Stand-in for com.snappydb.DBFactory: opens a key/value store kept in plain files, one file per
// key under the app's files dir (snappydb/<name>/), values written with Java serialization.
package com.snappydb;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DBFactory {

    private DBFactory() {
    }

    public static DB open(Context context, String dbName) throws SnappydbException {
        File dir = new File(new File(context.getFilesDir(), "snappydb"), dbName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create the store " + dir);
        }
        return new FileDB(dir);
    }

    private static final class FileDB implements DB {
        private final File dir;
        private boolean open = true;

        FileDB(File dir) {
            this.dir = dir;
        }

        private File file(String key) throws SnappydbException {
            if (!open) {
                throw new SnappydbException("Database is not open");
            }
            if (key == null || key.isEmpty()) {
                throw new SnappydbException("Key must not be empty");
            }
            StringBuilder name = new StringBuilder();
            for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        }

        private synchronized void write(String key, Object value) throws SnappydbException {
            if (value == null) {
                throw new SnappydbException("Value must not be null");
            }
            File target = file(key);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(value);
                }
                File tmp = new File(dir, target.getName() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    out.write(bytes.toByteArray());
                }
                if (!tmp.renameTo(target)) {
                    throw new IOException("rename failed");
                }
            } catch (IOException e) {
                throw new SnappydbException("Cannot write " + key, e);
            }
        }

        private synchronized Object read(String key) throws SnappydbException {
            File source = file(key);
            if (!source.isFile()) {
                throw new SnappydbException("Failed to get " + key + ": NotFound");
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Files.readAllBytes(source.toPath())))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new SnappydbException("Cannot read " + key, e);
            }
        }

        private <T> T read(String key, Class<T> type) throws SnappydbException {
            Object value = read(key);
            if (!type.isInstance(value)) {
                throw new SnappydbException(key + " holds a " + value.getClass().getName() + ", not a " + type.getName());
            }
            return type.cast(value);
        }

        @Override
        public void put(String key, String value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void put(String key, Object value) throws SnappydbException {
            if (value != null && !(value instanceof Serializable)) {
                throw new SnappydbException("Cannot store a " + value.getClass().getName() + ": not Serializable");
            }
            write(key, value);
        }

        @Override
        public void put(String key, Serializable[] value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void putLong(String key, long value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public void putDouble(String key, double value) throws SnappydbException {
            write(key, value);
        }

        @Override
        public String get(String key) throws SnappydbException {
            return read(key, String.class);
        }

        @Override
        public <T extends Serializable> T get(String key, Class<T> className) throws SnappydbException {
            return read(key, className);
        }

        /** The stored object as it is; the class is not checked. */
        @Override
        @SuppressWarnings("unchecked")
        public <T> T getObject(String key, Class<T> className) throws SnappydbException {
            return (T) read(key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Serializable> T[] getArray(String key, Class<T> className) throws SnappydbException {
            Object[] stored = read(key, Object[].class);
            T[] out = (T[]) Array.newInstance(className, stored.length);
            try {
                System.arraycopy(stored, 0, out, 0, stored.length);
            } catch (ArrayStoreException e) {
                throw new SnappydbException(key + " does not hold " + className.getName() + " items", e);
            }
            return out;
        }

        @Override
        public long getLong(String key) throws SnappydbException {
            return read(key, Long.class);
        }

        @Override
        public double getDouble(String key) throws SnappydbException {
            return read(key, Double.class);
        }

        @Override
        public synchronized void del(String key) throws SnappydbException {
            File target = file(key);
            if (target.exists() && !target.delete()) {
                throw new SnappydbException("Cannot delete " + key);
            }
        }

        @Override
        public synchronized boolean isOpen() {
            return open;
        }

        /** Closes the store and deletes all its files. */
        @Override
        public synchronized void destroy() throws SnappydbException {
            open = false;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            if (dir.exists() && !dir.delete()) {
                throw new SnappydbException("Cannot delete the store " + dir);
            }
        }
    }
}
