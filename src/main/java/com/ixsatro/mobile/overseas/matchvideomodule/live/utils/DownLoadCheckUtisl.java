/*
 * Checks that a downloaded ad file exists and that its download task finished, and unpacks zip
 * archives. checkValadatFile first asks isExitAd whether the path exists, then parses the index
 * string as a task id and passes it to NewDownloadUtil to learn whether that download succeeded.
 * startUnZip calls Unzip with one path as both the archive and the output prefix. Unzip streams
 * each entry into its own file and logs failures rather than throwing them.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.utils.NewDownloadUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownLoadCheckUtisl {

    public static boolean checkValadatFile(Context context, String adFileName, String adFileIndex){
        if(!isExitAd(adFileName)){
            return  false;
        }

        // An empty or null index means there is no task id to check, so the file counts as invalid
        // even when it exists.
        if(TextUtils.isEmpty(adFileIndex)){
            return  false;
        }

        // A non-numeric index throws NumberFormatException to the caller, because nothing in this
        // method catches it.
        long taskId =   Long.valueOf(adFileIndex);
        boolean sucess =   NewDownloadUtil.Companion.checkDownLoadSuccess(context,taskId);
        return  sucess;

    }

    public static boolean isExitAd(String adFileName){
        File file = new File(adFileName);
        if(file.exists()){
            return  true;
        }

        return  false;
    }



    public static void startUnZip(String adName){
        File file = new File(adName);
        Unzip(adName,adName);
    }

    public static void Unzip(String zipFileString, String outPathString){

        FileInputStream fileInputStream = null;

        ZipInputStream inZip = null;
        String unZipString = zipFileString;

        // On devices whose model string is exactly "MX5", the archive is read from the given path
        // with ".zip" appended, while the output prefix stays unchanged.
        if("MX5".equals(SSDevice.OS.getModel())){
            unZipString = zipFileString+".zip";
        }
        try {
            fileInputStream = new FileInputStream(unZipString);
            inZip = new ZipInputStream(new BufferedInputStream(fileInputStream));
           ZipEntry zipEntry = null;
            String szName = "";

            // A failure on one entry is caught inside the loop, so extraction carries on with the
            // next entry.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                try {
                    byte[] buf=new byte[1024 * 1024];
                    int bufLength = 1024*1024;
                    int readedBytes;

                    szName = zipEntry.getName();

                    // The paths are joined without adding a separator, so an output path "/a/b"
                    // and an entry "x.png" give "/a/bx.png".
                    String destinationFilePath = outPathString+ szName;

                   File file = new  File(destinationFilePath);
                    // skip entries that would be written outside the target path
                    if (!file.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath()
                            + (outPathString.endsWith(File.separator) ? File.separator : ""))) {
                        continue;
                    }
                   // Creates missing parent directories first, so that entries inside folders can
                   // be opened for writing.
                   File parent = new File(file.getParent());
                    if ( !parent.exists()) {
                        parent.mkdirs();
                    }



                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream, bufLength);
                    try {
                        while ((readedBytes = inZip.read(buf, 0, bufLength)) != -1) {
                           bos.write(buf, 0, readedBytes);
                        }

                        bos.flush();
                    } finally {
                        bos.close();
                    }

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }


            inZip.close();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // This runs after the explicit close on success and also on failure, so both streams
            // are released either way.
            try {
                if (inZip != null) {
                    inZip.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        }


    }



}
