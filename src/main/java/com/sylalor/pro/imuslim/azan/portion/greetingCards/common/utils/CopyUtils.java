package com.sylalor.pro.imuslim.azan.portion.greetingCards.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File copy helper.
 */
public class CopyUtils {

    /**
     * Returns silently if the source does not exist. An IO exception is printed and thrown on,
     * so callers can tell a failed copy.
     */
    public static void  copyFile(String oldPath$Name,String newPath$Name) throws IOException {
        try{
            File oldfile = new File(oldPath$Name);
            if(!oldfile.exists()){
                return;
            }else{
                // The buffer is sized to the whole file, so a small file is usually copied in one
                // read. A file over Integer.MAX_VALUE bytes overflows this cast.
                int length = (int)oldfile.length();

                // Both streams are closed on every path, a failed read or write included.
                try (InputStream inStream = new FileInputStream(oldPath$Name);
                     FileOutputStream fos = new FileOutputStream(newPath$Name)) {
                    // a zero-length buffer would make read() return 0 forever
                    byte[] buffer = new byte[Math.max(length, 1)];

                    while(true){
                        int res = inStream.read(buffer);
                        if(res == -1){
                            break;
                        }else{
                            // Only the res bytes actually read are written, so a short final read does
                            // not write stale buffer contents.
                            fos.write(buffer,0,res);
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }
}
