/*
 * Saves a string to a file path and reads it back as one string.
 */
package com.welravia.e_water.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SaveTokenUtils {

    public static void writeSDFile(String fileName, String write_str) throws IOException{
        // Replaces any existing contents of the file.
        FileOutputStream fout = new FileOutputStream(new File(fileName));
        // Encodes with the platform default charset, while readTxt decodes as UTF-8.
        byte[] bytes = write_str.getBytes();

        fout.write(bytes);
        fout.close();
    }


    public static String readTxt(String fileName) {

        String encoding = "UTF-8";
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName)), encoding))) {

            String content = "";
            while (true) {
                String line = bf.readLine();
                if (line == null)
                    break;
                // Line breaks are dropped, so a file holding "a\nb" reads back as "ab".
                content = content + line;
            }
            return content;

        } catch (Exception e) {
            System.out.println("ddddddddddddddddddddddddddd=========" + e.getMessage());
            // Any failure, including a missing file, returns an empty string, which callers cannot
            // tell apart from an empty file.
            return "";
        }
    }
}
