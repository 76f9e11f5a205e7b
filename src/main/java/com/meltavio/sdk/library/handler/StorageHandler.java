/*
 * Reads and writes whole text files in the app's external files directory through one eagerly
 * created instance. Both methods first check that external storage is mounted or not removable.
 * When it is neither, readFile returns an empty string and writeFile does nothing.
 */
package com.meltavio.sdk.library.handler;

import android.content.Context;
import android.os.Environment;

import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageHandler {
    private String tag = StorageHandler.class.getSimpleName();
    private static StorageHandler storageHandler = new StorageHandler();

    private StorageHandler(){

    }

    public static StorageHandler getInstance() {
        return storageHandler;
    }

    /**
     * 读取应用外部存储目录下的文件，返回内容
     */
    public String readFile(Context context, String fileName) throws IOException {
        // Stays empty when storage is unavailable or the file does not exist, so callers cannot
        // tell a missing file from an empty one.
        String data = "";
        //获取SD卡状态
        String state = Environment.getExternalStorageState();
        //判断SD卡是否已挂载，或外部存储不可移除
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            //获取应用外部存储目录
            File sdCardDir = context.getExternalFilesDir("");
            File targetFile = new File(sdCardDir, fileName);
            if (targetFile.exists()) {
                FileInputStream fis = new FileInputStream(targetFile);
                // On a local file, available() reports the remaining length, which sizes the
                // buffer for a single read; a 12-byte file, for example, gives a 12-byte buffer.
                int len = fis.available();
                byte[] buffer = new byte[len];
                fis.read(buffer, 0, len);
                // The bytes are decoded with the platform default charset, the same charset
                // getBytes() uses in writeFile.
                data = new String(buffer);
                fis.close();
            }
        }
        return data;
    }

    /**
     * 写内容到应用外部存储目录下的文件
     */
    public void writeFile(Context context, String fileName, String content) throws IOException {
        //获取SD卡状态
        String state = Environment.getExternalStorageState();
        //判断SD卡是否已挂载，或外部存储不可移除
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            //获取应用外部存储目录
            File sdCardDir = context.getExternalFilesDir("");
            // FileOutputStream truncates an existing file, so content replaces it. When storage is
            // unavailable, nothing is written and no error is raised; a failed write is logged and
            // thrown.
            File targetFile = new File(sdCardDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(targetFile);
                fos.write(content.getBytes());
                fos.flush();
            } catch (Exception e) {
                AppUtil_OuterAccess.writeLog2File("保存app外置SD卡设备文件：" + e.getMessage(),0);
                e.printStackTrace();
                throw e;
            } finally {
                // fos stays null if the FileOutputStream constructor failed, so close is attempted
                // only on a stream that was opened.
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }
}
