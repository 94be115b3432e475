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
            Object value = method.invoke(null, property);
            if (value != null) {
                ret = (String) value;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Runs the command through one sh process and returns its standard output, or null if anything
     * throws. Standard error is discarded by the shell, so no pipe that nobody reads can fill.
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
            out.write("exec 2>/dev/null\n".getBytes());
            out.write(command.getBytes());
            out.write('\n');
            out.flush();
            // Closing stdin gives the shell end of input so it exits after the command. Without
            // it, waitFor would block. The output is read to its end before waiting, so a full
            // pipe cannot hold the shell.
            out.close();
            res = getStrFromBufferInputSteam(input);
            process.waitFor();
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
            // 读到流结束（-1）才停止：进程仍在写时，一次读可能不满一个缓冲区
            do {
                count = bufferedInputStream.read(buffer);
                if (count > 0) {
                    result.append(new String(buffer, 0, count));
                }
            } while (count != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
