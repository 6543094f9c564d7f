/*
 * Provides three static helpers. The first turns a string into an MD5 hex name. The second streams
 * a URL into a cache folder on external storage, saving it under that hashed name. The third walks
 * the step table to find which index a count reaches.
 */
package com.dalletec.rain.dalletec.HttpUtils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SmallGameUtils {
    /**
     * Step sizes consumed in order by JudgeId.
     */
    public static int arrs[] = {1,2,3,4,54,84,134,184,204,214,314,414,464,514,564,580,680,840,900,1000};
    /**
     * Hashes the platform-default bytes of name and writes each of the 16 digest bytes as two
     * lowercase hex digits, giving a 32-character string.
     */
    public static String getFileName(String name) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(name.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte mByte : bytes) {
                int value = mByte & 0xFF;
                // Values 0 to 15 get a leading zero, so byte 0x0a becomes "0a" rather than "a" and
                // the length stays fixed.
                if (value <= 0xf) stringBuilder.append('0');
                stringBuilder.append(Integer.toHexString(value));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Overwrites any existing file with the same hashed name. Connection and stream exceptions
     * propagate to the caller.
     */
    public static void getFile(String newFilename, String urlStr) throws Exception {
        URL url;
        File file;
        URLConnection con;
        int fileSize = 0;
        InputStream is;
        OutputStream os;
        File temp = Environment.getExternalStorageDirectory();
        File temp2 = new File(temp, "GoddessRoomVideoCache");
        if(!temp2.exists()){
            // mkdirs also creates any missing parent directories.
            temp2.mkdirs();
        }
        System.out.println(newFilename + "=smallgame===========" + getFileName(newFilename));
        file = new File(temp2, getFileName(newFilename));
        url = new URL(urlStr);
        con = url.openConnection();
        // getContentLength gives -1 when the server sends no length; here the value is only
        // logged.
        fileSize = con.getContentLength();
        System.out.println("==========长度 :"+fileSize);
        is = con.getInputStream();
        byte[] bs = new byte[1024];
        // The nested finally blocks close the output file first and then the network stream, even
        // when a read or write throws.
        try {
            os = new FileOutputStream(file);
            try {
                int len;
                while ((len = is.read(bs)) != -1) {
                    os.write(bs, 0, len);
                    System.out.println("======正在下载");
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }
    // Subtracts each step of arrs in turn and returns the index where the value is used up, or -1 past the last step.
    public static int JudgeId(int wandou){
        int count=-1;
        for(int i=0;i<arrs.length;i++){
            // Example: wandou 5 becomes 4, then 2, then -1 at index 2, so JudgeId(5) returns 2.
            // Zero or negative input returns 0 on the first step.
            wandou = wandou - arrs[i];
            if(wandou<=0){
                 return i ;
            }
        }
        return count;
    }
}
