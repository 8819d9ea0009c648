/*
 * Writes a text report of an uncaught exception to external storage, then passes the crash on to
 * the default handler that was installed before. After init, the process-wide handler is a
 * DumpHandler that wraps the previous one, so a crash goes through dump into the file and then on
 * to the wrapped handler.
 */
package com.ixsatro.mobile.common.crash;

import android.content.Context;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.utils.SSDevice;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SSDump {

    private static SSDump instance;
    private final static String TAG = "FSDump";

    private DumpHandler dumpHandler = null;

    private SSDump() {

    }

    public static SSDump getInstance() {
        if (instance == null) {
            instance = new SSDump();
        }

        return instance;
    }

    /**
     * Each call wraps whatever handler is current at that moment, so calling it twice makes a
     * crash get written twice. The context argument is not used.
     */
    public void init(Context context) {

        try {
            dumpHandler = new DumpHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(dumpHandler);
        } catch (Exception e) {

        }
    }

    private static class DumpHandler implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler defaultHandler = null;

        public DumpHandler(Thread.UncaughtExceptionHandler defaultHandler) {
            super();
            this.defaultHandler = defaultHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            dump(ex);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }

        private void dump(Throwable ex) {

            PrintWriter writer = null;

            try {


                // The name ends in a 14-digit stamp down to the second, so two crashes in the same
                // second share one file and the later one overwrites it.
                String filename = SSDevice.FileSystem.getExternalStorageDir() + "/matchcast_crash"
                        + currentTime()
                        + ".txt";

                FileOutputStream fos = new FileOutputStream(filename);
                writer = new PrintWriter(fos);


                // The six fields share one tab-separated line, and the stack trace starts directly
                // after the last tab with no line break.
                writer.append("DeviceType:"  +  SSDevice.OS.getModel() + "\t");
                writer.append("SDKVersion:"  +  SSDevice.OS.getVersion() + "\t");
                writer.append("Brand:" + SSDevice.OS.getBrand() + "\t");
                writer.append("Mac:" + SSApp.getInstance().getMac() + "\t");
                writer.append("Type:" + SSApp.getInstance().getType() + "\t");
                writer.append("Version:" + SSApp.getInstance().getVersion() + "\t");

                ex.printStackTrace(writer);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Writer is still null when opening the file failed. Closing the writer also
                // closes the file stream.
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }
    public static String currentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return dateFormat.format(Calendar.getInstance(Locale.getDefault()).getTime());
    }
}
