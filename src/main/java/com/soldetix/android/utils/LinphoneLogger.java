/*
 * Appends timestamped lines to one log file under the app's private files directory, counts how
 * often configured keywords appear in debug messages, and packages the file for export.
 * init(Context) must run first: it stores the application context, creates the logs directory and
 * file, and sets isInitialized, and until then writeLogEntry silently drops every message. Every
 * write goes through writeLogEntry, which holds logLock and empties the file once it passes
 * MAX_SIZE before appending. The two collect methods read the file back, one into a
 * gzip-then-Base64 string capped at MAX_LOG_LINES lines, the other into a zip file in external app
 * storage.
 */
package com.soldetix.android.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.linphone.core.CallStats;

/**
 * File logger for Linphone SDK messages with keyword statistics
 */
public class LinphoneLogger {

    /**
     * Upper bound on lines copied by collectLogsToZipString; the zip-file export reads every line
     * regardless.
     */
    public static final int MAX_LOG_LINES = 50000;
    /**
     * 5 MiB (5,242,880 bytes); once the file is larger, the next write or clearIfNeed empties it
     * completely rather than rotating it.
     */
    public static final int MAX_SIZE = 5 * 1024 * 1024;
    /**
     * Relative to getFilesDir(); every method builds the full path by prefixing the files
     * directory, so the leading slash is required.
     */
    public static final String FILE_NAME = "/logs/linphone.log";

    /**
     * Keyword to hit count; rebuilt from config by setupKeywordsForAnalyse and incremented only by
     * debug().
     */
    private static final Map<String, Integer> keywords = new HashMap<>();
    private static Context applicationContext;
    /**
     * Time in ms of the last written stats dump; starts at 0, so the first logStats call always
     * writes.
     */
    private static long logTime;
    /**
     * volatile so a thread calling writeLogEntry sees the flag set by init on another thread.
     */
    private static volatile boolean isInitialized = false;
    /**
     * Serializes appends and size-triggered clears so two writers cannot interleave lines or clear
     * the file mid-write.
     */
    private static final Object logLock = new Object();

    /**
     * Keeps the application context rather than the one passed in, so the static field does not
     * hold an Activity. If creating the directory or file throws, the error is only logged and
     * isInitialized stays false, so later writes are no-ops.
     */
    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
        setupKeywordsForAnalyse();

        try {
            // Создаем директорию для логов и файл
            File logDir = new File(applicationContext.getFilesDir().getAbsolutePath() + "/logs");
            if (!logDir.exists()) {
                // The mkdirs result is only logged; if it failed, createNewFile below throws and
                // the catch leaves the logger uninitialized.
                boolean created = logDir.mkdirs();
                Log.d("LinphoneLogger logs directory created: " + created + " at " + logDir.getAbsolutePath());
            }

            File logFile = new File(applicationContext.getFilesDir().getAbsolutePath() + FILE_NAME);
            if (!logFile.exists()) {
                boolean fileCreated = logFile.createNewFile();
                Log.d("LinphoneLogger log file created: " + fileCreated);
            }

            isInitialized = true;
            
            // Записываем первое сообщение только после инициализации
            writeLogEntry("LinphoneLogger initialized successfully");
            Log.d("LinphoneLogger initialized successfully");
        } catch (Exception e) {
            Log.e("Failed to initialize LinphoneLogger", e);
        }
    }

    /**
     * Reloads only the keyword set; it sets neither the context nor isInitialized, so file writes
     * stay disabled unless init(Context) has run.
     */
    public static void init() {
        setupKeywordsForAnalyse();
        Log.d("LinphoneLogger keywords for analyse: " + keywords);
    }

    /**
     * Reads a comma-separated list from config, trims each item and keeps only those longer than
     * two characters, each starting at zero. Example: " sip, 403,ab, timeout " gives {sip=0,
     * 403=0, timeout=0}, and "ab" is dropped. An empty or blank setting leaves the map empty, so
     * debug() counts nothing.
     */
    private static void setupKeywordsForAnalyse() {
        String keysString = Config.getInstance().getString("text_linphonelog_stat_keywords");
        // Clearing first makes each call a full reset, which is how clearKeywordStat zeroes the
        // counts.
        keywords.clear();

        if (!StringUtils.isEmpty(keysString)) {
            String[] keys = keysString.split(",");
            for (String key : keys) {
                if (key.trim().length() > 2) {
                    keywords.put(key.trim(), 0);
                }
            }
        }
    }

    // Универсальный метод записи в лог-файл с синхронизацией
    private static void writeLogEntry(String message) {
        // Если еще не инициализирован или контекст не установлен, ничего не делаем
        if (!isInitialized || applicationContext == null) {
            return;
        }

        synchronized (logLock) {
            try {
                File logFile = new File(applicationContext.getFilesDir().getAbsolutePath() + FILE_NAME);
                // Checked before appending, so the file may exceed MAX_SIZE by one entry; once
                // over, clearLog truncates it to empty and this entry becomes the first line.
                if (logFile.length() > MAX_SIZE) {
                    clearLog(applicationContext);
                }

                // Opened in append mode and closed after each entry, so every line reaches the
                // file without a separate flush.
                try (PrintWriter out = new PrintWriter(new FileOutputStream(logFile, true))) {
                    // A new formatter per call; the line is device local time with milliseconds,
                    // then " - ", then the message.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                    final String timestamp = sdf.format(new Date());
                    out.println(timestamp + " - " + message);
                }
            } catch (Exception e) {
                // Fallback - только Android Logger
                Log.e("Failed to write log entry: " + e.getMessage());
            }
        }
    }

    // Основной debug метод - пишет в лог-файл
    public static void debug(String message) {
        writeLogEntry(message);

        // Анализ ключевых слов
        for (String key: keywords.keySet()) {
            // contains is case-sensitive and adds at most one hit per keyword per message, e.g.
            // keyword "timeout" in "timeout after timeout" adds 1.
            if (message.contains(key)) {
                keywords.put(key, keywords.get(key) + 1);
            }
        }
    }

    // Пишет в лог-файл без анализа ключевых слов
    public static void debugForALlThread(String message) {
        writeLogEntry(message);
    }

    // Очистка лога
    public static void clearLog(Context context) {
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + FILE_NAME);
            // PrintWriter(File) truncates the file to zero length on open; printing an empty
            // string just leaves nothing behind. When called from writeLogEntry, logLock is
            // already held.
            try (PrintWriter writer = new PrintWriter(file)) {
                writer.print("");
            }
            Log.d("LinphoneLogger log cleared");
        } catch (Exception e) {
            Log.e("Failed to clear log", e);
        }
    }

    // Проверка размера лога
    public static void clearIfNeed(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + FILE_NAME);
        long kb = file.length() / 1024;
        Log.d("LinphoneLogger check log size: " + kb + "kb");
        // The size is logged even when the file is missing, since length() then returns 0;
        // clearing happens only above MAX_SIZE and also records a "log_clear" time in Settings.
        if (file.exists() && file.length() > MAX_SIZE) {
            clearLog(context);
            Settings.getInstance().updateLastStartTime("log_clear");
        }
    }

    // Пишет статистику звонка не чаще раза в 5 секунд
    public static void logStats(CallStats stats) {
        if (stats == null) {
            return;
        }
        // Throttle: a call within 5000 ms of the last written dump is dropped, and logTime moves
        // only when a dump is written, so calls at 0 s, 3 s and 6 s write at 0 s and 6 s.
        if (System.currentTimeMillis() - logTime < 5000L) {
            return;
        } else {
            logTime = System.currentTimeMillis();
        }
        // The block starts with a newline so the table begins on its own line after the timestamp
        // prefix; each row is a name, tab padding and the matching CallStats value.
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append("===========================================================").append("\n");
        builder.append("\t\t").append("CALL STATS").append("\n");
        builder.append("-----------------------------------------------------------").append("\n");
        builder.append("jitter_buffer_size").append("\t\t\t");
        builder.append(stats.getJitterBufferSizeMs());
        builder.append("\n");
        builder.append("sender_interarrival_jitter").append("\t\t\t");
        builder.append(stats.getSenderInterarrivalJitter());
        builder.append("\n");
        builder.append("round_trip_delay").append("\t\t\t");
        builder.append(stats.getRoundTripDelay());
        builder.append("\n");
        builder.append("ice_state").append("\t\t\t");
        builder.append(stats.getIceState());
        builder.append("\n");
        builder.append("download_bandwidth").append("\t\t\t");
        builder.append(stats.getDownloadBandwidth());
        builder.append("\n");
        builder.append("upload_bandwidth").append("\t\t\t");
        builder.append(stats.getUploadBandwidth());
        builder.append("\n");
        builder.append("local_late_rate").append("\t\t\t");
        builder.append(stats.getLocalLateRate());
        builder.append("\n");
        builder.append("local_loss_rate").append("\t\t\t");
        builder.append(stats.getLocalLossRate());
        builder.append("\n");
        builder.append("sender_loss_rate").append("\t\t\t");
        builder.append(stats.getSenderLossRate());
        builder.append("\n");
        builder.append("receiver_loss_rate").append("\t\t\t");
        builder.append(stats.getReceiverLossRate());
        builder.append("\n");
        builder.append("===========================================================").append("\n");
        // Goes straight to writeLogEntry, so stats never affect keyword counts.
        writeLogEntry(builder.toString());
    }

    /**
     * Resets every count to zero by rebuilding the map from config, which also picks up a changed
     * keyword list.
     */
    public static void clearKeywordStat() {
        setupKeywordsForAnalyse();
    }

    /**
     * Writes the whole builder, encoded with the platform default charset, as a single entry named
     * logFileName in a new archive at zipFile, replacing any existing file; returns false after
     * logging if any step throws.
     */
    public static boolean zipLogs(StringBuilder inputs, String zipFile, String logFileName) {
        try {
            try (FileOutputStream dest = new FileOutputStream(zipFile);
                 ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest))) {

                String entry = logFileName;
                out.putNextEntry(new ZipEntry(entry));
                out.write(inputs.toString().getBytes());
                // Closing finishes the archive before true is returned; the resource block closing
                // it again on exit is harmless.
                out.close();
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception when trying to zip the logs: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null when the file is missing, empty or unreadable; otherwise the first
     * MAX_LOG_LINES lines joined with CRLF, gzipped and then Base64-encoded as text.
     */
    public static String collectLogsToZipString(Context mContext) {
        File logFile = new File(mContext.getFilesDir().getAbsolutePath() + FILE_NAME);
        StringBuilder outBuilder = new StringBuilder();

        Log.d("LinphoneLogger collect logs from " + logFile.getAbsolutePath());
        Log.d("LinphoneLogger file exists: " + logFile.exists() + ", file size: " + 
              (logFile.exists() ? logFile.length() : "N/A") + " bytes");

        try {
            if (!logFile.exists()) {
                Log.d("LinphoneLogger log file does not exist, returning null");
                return null;
            }

            // Читаем содержимое лог-файла, не более MAX_LOG_LINES строк
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(logFile)), 2048)) {
                String line;
                long lineCount = 0;
                // The count is checked after readLine, so at the limit one more line is read but
                // not appended; a 50,001-line file yields exactly 50,000 lines.
                while ((line = reader.readLine()) != null && lineCount < MAX_LOG_LINES) {
                    outBuilder.append(line).append("\r\n");
                    lineCount++;
                }
                Log.d("LinphoneLogger read " + lineCount + " lines, total content size: " + outBuilder.length() + " chars");
            }

            if (outBuilder.length() == 0) {
                Log.d("LinphoneLogger no content in log file, returning null");
                return null;
            }

            // Сжимаем содержимое лога и кодируем в Base64
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Gzip output feeds the Base64 encoder, which writes into memory, so data is
            // compressed first and encoded second; Base64.DEFAULT wraps the text with line breaks
            // every 76 characters.
            Base64OutputStream base64Stream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64Stream);
            gzipOutputStream.write(outBuilder.toString().getBytes(StandardCharsets.UTF_8));
            // Closing gzip writes its trailer and closes the Base64 stream beneath it, which
            // flushes the final padded group; the buffer is only complete after this.
            gzipOutputStream.close();
            base64Stream.close();

            // toString decodes with the platform default charset, which does not change Base64
            // output because it is plain ASCII.
            String compressedLog = byteArrayOutputStream.toString();
            Log.d("LinphoneLogger compressed log size: " + compressedLog.length() + " chars");
            return compressedLog;
        } catch (IOException exc) {
            Log.e("LinphoneLogger error reading log file: " + exc.getMessage(), exc);
            return null;
        }
    }

    public static Uri collectLogsToZipFile(Context mContext) {
        File logFile = new File(mContext.getFilesDir().getAbsolutePath() + FILE_NAME);
        StringBuilder outBuilder = new StringBuilder();

        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(logFile)), 2048)) {
                String line;

                while ((line = reader.readLine()) != null) {
                    outBuilder.append(line).append("\r\n");
                }
            }

            // One Date feeds both names, so the archive and its entry carry the same day even
            // across midnight.
            final Date currentTime = new Date();
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String logFileName = Objects.requireNonNull(mContext.getExternalFilesDir(null)).getAbsolutePath() + "/" +
                                sdf.format(currentTime) + "_logs.zip";

            Log.i("LinphoneLogger saving logs to " + logFileName);
            if (zipLogs(outBuilder, logFileName, sdf.format(currentTime) + ".log")) {
                return Uri.parse("file://" + logFileName);
            }
        } catch (Exception e) {
            Log.e("LinphoneLogger error creating zip file", e);
        }
        return null;
    }

    /**
     * Проверяет, инициализирован ли логгер
     * @return true если логгер инициализирован
     */
    public static boolean isInitialized() {
        return isInitialized;
    }
}
