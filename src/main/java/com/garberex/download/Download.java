/*
 * Reads a text file that holds one URL per line and downloads each line whose 1-based line number
 * falls in the requested episode range. The program takes three arguments: the text file path, the
 * target directory, and an optional episode selection given as "N" or "N-M". One
 * HttpDownloadUtility is built from the text file's base name and reused for every line. It is
 * given the line number so it can choose per-episode settings, and each file is saved under a name
 * taken from its URL.
 */
package com.garberex.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Download {

    public static void main(String[] args) {

        int iFrom = 1;
        int iTo = 820;
        boolean bSingle = false;

        if (args.length < 2) {
            System.out.println("Enter full PATH for .TXT File");
            System.out.println("Enter full PATH for DOWNLOAD Directory");
        } else {
            try {
                if (args.length > 2) {
                    // "10-20" gives from 10 and to 20, while "10" gives only from 10 and switches
                    // on single mode. A non-numeric part makes parseInt throw, and the outermost
                    // handler then prints the usage hint.
                    String[] arrFNo = args[2].split("-");

                    if (arrFNo.length > 0) {
                        iFrom = Integer.parseInt(arrFNo[0]);
                        if (arrFNo.length > 1) {
                            iTo = Integer.parseInt(arrFNo[1]);
                        } else {
                            bSingle = true;
                        }
                    }
                }

                try {
                    // The series name is the file's own name before its first dot, so
                    // "/home/me/DKDM.txt" gives "DKDM".
                    String[] arrSeries = new File(args[0]).getName().split("\\.");
                    HttpDownloadUtility utility = new HttpDownloadUtility(arrSeries[0]);
                    FileInputStream fstream = new FileInputStream(args[0]);
                    BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
                    String fileURL = "", saveDir = args[1], saveFile = "";
                    // The line number doubles as the episode number. It increases for every line
                    // read, including lines outside the range.
                    int iCount = 1;

                    try {
                        while ((fileURL = br.readLine()) != null) {
                            String[] arrSegments = fileURL.split("/");
                            int iSegments = arrSegments.length;
                            if (iSegments > 3) {
                                // Names the file from the last two URL segments, so ".../12/a.mp4"
                                // saves as "Episode-12.mp4" and ".../12/a" as "Episode-12". Lines
                                // with three or fewer segments reuse the previous name.
                                String[] fileExt = arrSegments[iSegments - 1].split("\\.");
                                saveFile = "Episode-" + arrSegments[iSegments - 2] + (fileExt.length > 1 ? "." + fileExt[1] : "");
                            }
                            if (bSingle) {
                                // In single mode only the line equal to iFrom is downloaded, but
                                // the loop still reads the rest of the file.
                                if (iCount == iFrom) {
                                    System.out.println("Downloading Episode " + iCount);
                                    utility.downloadFile(fileURL, saveDir, saveFile, iCount);
                                }
                            } else if (iCount >= iFrom && iCount <= iTo) {
                                System.out.println("Downloading Episode " + iCount);
                                utility.downloadFile(fileURL, saveDir, saveFile, iCount);
                            }
                            iCount++;
                        }
                    } catch (Exception e) {
                        System.out.println("ERROR Reading .TXT File...");
                    }
                    br.close();
                } catch (Exception e) {
                    System.out.println("ERROR! Cannot Access .TXT File...");
                }
            } catch (Exception e) {
                System.out.println("Either just enter Episode No i.e. 10 or Episode Range i.e. 10-20");
            }
        }
    }
}
