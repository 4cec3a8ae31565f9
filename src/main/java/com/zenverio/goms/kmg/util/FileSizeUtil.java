/*
 * Formats byte counts for display and measures a file, or a whole directory tree, by recursing
 * through subdirectories and summing file lengths.
 */
package com.zenverio.goms.kmg.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

	public static String formatFileSize(long fileS){
		// "#.00" always prints two decimals: 1536 bytes gives 1.50KB, 512 gives 512.00B, and
		// 512000 gives 500.00KB.
		DecimalFormat df=new DecimalFormat("#.00");
		if(fileS==0){
			return "0B";
		}
        if(fileS < 1024){
            return df.format((double)fileS)+"B";
        }else if(fileS < 1048576){
            return df.format((double)fileS/1024)+"KB";
        }else if(fileS < 1073741824){
            return df.format((double)fileS/1048576)+"MB";
        }else{
            return df.format((double)fileS/1073741824)+"GB";
        }
	}

    public static long getPathSize(String path){
        File file = new File(path);
        long fileSize=0;
        try {
            /*遍历isDirectory 继续遍历*/
            if (file.isDirectory()){
                fileSize=getDirectorySize(file);
            }else{
                fileSize=getFileLength(file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return fileSize;
    }

    private static long getFileLength(File file) throws Exception {
        long size = 0L;
        if (file.exists()) {
            size = file.length();
        }else {
            // A path that does not exist is created as an empty file and counted as 0 bytes.
            file.createNewFile();
        }
        return size;
    }

    private static long getDirectorySize(File file) throws Exception {
        File[] fileList = file.listFiles();
        long size = 0;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size += getDirectorySize(fileList[i]);
            } else {
                size += getFileLength(fileList[i]);
            }
        }
        return size;
    }
}
