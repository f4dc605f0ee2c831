/*
 * Reads and writes whole text files as UTF-8. writeData runs on the calling thread, creates the
 * directory and overwrites the file. readData reads on a new thread and posts success or failure
 * back to the main thread with the caller's flag, so one callback can tell several requests apart.
 */
package com.cymero.cloudjw.utils.data;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 文本文件读写（浏览历史以 JSON 保存在 path/fileName） */
public class FileOperationUtils {
    public interface ReadFileCallBack {
        void readFileSuccess(String data, int flag);

        void readFileFail(String msg, int flag);
    }

    public static void writeData(String data, String fileName, String path) {
        try {
            File dir = new File(path);
            // The return value of mkdirs is ignored. If the directory cannot be made, the write
            // below fails with an IOException, which is only printed.
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //后台线程读取，结果回到主线程
    public static void readData(String fileName, String path, ReadFileCallBack cb, int flag) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String data = new String(Files.readAllBytes(new File(path, fileName).toPath()), StandardCharsets.UTF_8);
                main.post(() -> cb.readFileSuccess(data, flag));
            } catch (IOException e) {
                // The failure message is the exception's toString, which includes its class name,
                // for example when the file does not exist yet.
                main.post(() -> cb.readFileFail(e.toString(), flag));
            }
        }).start();
    }
}
