/*
 * Reads device facts. It runs getprop for the primary CPU ABI and parses the first line of
 * /proc/meminfo for total memory. A failed read yields Build.CPU_ABI or 0 respectively.
 */
package com.ucweb.sysinfo;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class SystemProps {
    private static final String CMD_GET_ABI = "getprop ro.product.cpu.abi";

    public static String getCpuAbi() {
        String result = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        Process process = null;
        try {
            // Only the first output line is read; the readers are closed and then the process is
            // destroyed in the finally block.
            process = Runtime.getRuntime().exec(CMD_GET_ABI);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            result = bufferedReader.readLine();
        } catch (IOException e) {

        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {

            }
            if (process != null) {
                process.destroy();
            }
        }
        // Empty or missing getprop output falls back to Build.CPU_ABI.
        if (TextUtils.isEmpty(result)) {
            result = Build.CPU_ABI;
        }
        return result;
    }

    public static int getTotalMemory() {
        int result = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            // The first line of /proc/meminfo reads like "MemTotal:       3849612 kB", so the
            // value is in kilobytes.
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // Splitting on runs of whitespace gives ["MemTotal:", "3849612", "kB"], and index
                // 1 holds the number.
                String[] lineArgs = line.split("\\s+");
                if (lineArgs != null && lineArgs.length > 1) {
                    // A non-numeric second field raises NumberFormatException, which is not an
                    // IOException and so reaches the caller.
                    result = Integer.valueOf(lineArgs[1]);
                }
            }
        } catch (IOException e) {

        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {

            }
        }
        return result;
    }
}
