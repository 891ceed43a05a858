/*
 * Copies an input stream into a file during construction, replacing any existing file and closing
 * the stream afterwards; an IOException is printed and not rethrown.
 */
package com.zalvovel.txz.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 输出流工具
 */
public class OutputStreamTool {

    /**
     * 将输入流写入文件
     *
     * @param inputStream 输入流, 写完后关闭
     * @param file        目标文件, 已存在时覆盖
     */
    public OutputStreamTool(InputStream inputStream, File file) {
        try (InputStream in = inputStream) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
