/*
 * Reads and writes text files by path. write replaces the whole file and returns false on an
 * IOException. read keeps every line and returns null on an IOException. getFileFromStorage drops
 * blank lines and returns "" on any error.
 */
package dev.obtavan.DJ_Pro.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileOperations {

    public Boolean write(String fname, String fcontent){
        Boolean reponse = false;
        try {
            File file = new File(fname);
            if (!file.exists()) {

                file.createNewFile();
            }
            // FileWriter without the append flag truncates the file, so old content is replaced,
            // not extended.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file.getAbsoluteFile()))) {
                bw.write(fcontent);
            }

            Log.d("Suceess","Sucess");
            reponse=true;
        } catch (IOException e) {
            e.printStackTrace();
            reponse=false;
        }
        return reponse;
    }

    public String read(String fname){
        String reponse;
        try (BufferedReader br = new BufferedReader(new FileReader(fname))) {
            StringBuffer output = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                // Every line gets a trailing newline, so "a\nb" reads back as "a\nb\n".
                output.append(line +"\n");
            }
            reponse = output.toString();
        }
        catch (IOException e) {
            e.printStackTrace();
            reponse = null;
        }
        return reponse;
    }

    public String getFileFromStorage(String fileName){
        String cString = "";
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)))) {
            String line = "";
            cString = "";
            while ((line = bufReader.readLine()) != null){
                // Lines holding only whitespace are skipped: "x\n \ny" becomes "x\r\ny\r\n".
                if(!line.trim().equals("")){
                    cString += line + "\r\n";
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            cString = "";
        }

        return cString;
    }
}
