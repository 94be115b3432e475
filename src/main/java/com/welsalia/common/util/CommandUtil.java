package com.welsalia.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {
    private CommandUtil() {

    }

    /**
     * Holder idiom: the instance is built on the first call, and class initialization makes that
     * thread-safe.
     */
    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }


    /**
     * SystemProperties is not public API, so it is reached by reflection. Any failure returns
     * null.
     */
    public String getProperty(String property) {
        String ret = null;
        try {
            //使用反射调用系统Api获取状态值
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            Object temp = method.invoke(null, property);
            if (temp != null) {
                ret = (String) temp;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Runs the command through one sh process and returns its standard output, or null if anything
     * throws. Standard error is not read.
     */
    public String exec(String command) {
        Process process = null;
        BufferedOutputStream out = null;
        BufferedInputStream input = null;
        String res = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(process.getOutputStream());
            input = new BufferedInputStream(process.getInputStream());
            out.write(command.getBytes());
            out.write('\n');
            out.flush();
            // Closing stdin gives the shell end of input so it exits after the command. Without
            // it, waitFor would block.
            out.close();
            process.waitFor();
            res = getStrFromBufferInputSteam(input);
        } catch (Exception e) {
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != input) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != process) {
                process.destroy();
            }
        }
        return res;
    }

    /**
     * Returns "" for a null stream. Bytes are decoded with the platform default charset.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        // 存储输入流的 byte 数组
        StringBuilder result = new StringBuilder();
        // 结果字符串
        try {
            int count;
            // 读取不满一个缓冲区时即停止
            do {
                // With 1100 bytes of output, the reads return 512, 512 and 76, and the short read
                // ends the loop. Exactly 512 bytes needs one more read, which returns -1.
                count = bufferedInputStream.read(buffer);
                if (count > 0) {
                    result.append(new String(buffer, 0, count));
                }
            } while (count >= BUFFER_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
