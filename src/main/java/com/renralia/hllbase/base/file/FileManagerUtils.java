/*
 * Deletes a file or a directory tree by recursing depth first, optionally keeping the top
 * directory.
 */
package com.renralia.hllbase.base.file;

import java.io.File;

/**
 * 文件管理工具
 */
public class FileManagerUtils {

    /**
     * 删除文件; 目录则删除其中所有内容, deleteDir为true时连目录本身一起删除
     *
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file, boolean deleteDir) {
        if (!file.isDirectory()) {
            return file.delete();
        }
        boolean ok = true;
        // Every child is deleted along with its own subdirectories, so with deleteDir false only
        // the top directory survives. The &= keeps going after a failure and reports it at the
        // end.
        for (File child : file.listFiles()) {
            ok &= deleteFile(child, true);
        }
        if (deleteDir) {
            ok &= file.delete();
        }
        return ok;
    }
}
