/*
 * For each episode it first initializes a shared FileHandler with values that Helper derives from
 * encoded constants combined with the episode's URL. It then downloads from an address derived the
 * same way from that episode's entry in a property list. The constructor picks the list:
 * PropertiesMB by default, or PropertiesMD when the series name equals "DKDM" ignoring case.
 */
package com.garberex.download;

import java.io.File;
import java.io.IOException;

public class HttpDownloadUtility {

    private PropertiesMD propMD;
    private PropertiesMB propMB;
    private String[] arrURL;
    private FileHandler fh = new FileHandler();
    private Helper help = new Helper();

    public HttpDownloadUtility(String strSeries) throws IOException {
        // Both property sources are constructed, and the MB list is read first, even when it is
        // then replaced for DKDM.
        propMD = new PropertiesMD();
        propMB = new PropertiesMB();
        arrURL = propMB.getProperty();
        if (strSeries.equalsIgnoreCase("DKDM")) {
            arrURL = propMD.getProperty();
        }
    }

    /**
     * iCount chooses one of three initialization constants: below 281, 281 to 550, or 551 and
     * above, so episode 300 uses the second. It also indexes arrURL at iCount - 1. An index past
     * the list's end throws inside the try at 124 and is reported as a download error.
     */
    public void downloadFile(String fileURL, String saveDir, String saveFile, int iCount) throws IOException {

        if (iCount < 281) {
            try {
                // A failed initialization is only printed, and the download below is still
                // attempted.
                fh.initialize(help.xorMessage(help.base64decode("DgYRFRROQwElCRASSx8STxEbGw=="), fileURL), help.xorMessage(help.base64decode("GhcNEl9dHV1VVw=="), fileURL));
            } catch (Exception e) {
                System.out.println("CONNECTION ERROR...");
            }
        } else if (iCount < 551) {
            try {
                fh.initialize(help.xorMessage(help.base64decode("AQQfGUkBXQICARshQxIdDVwXGUM="), fileURL), help.xorMessage(help.base64decode("GhcNEl9dHV1VVw=="), fileURL));
            } catch (Exception e) {
                System.out.println("CONNECTION ERROR...");
            }
        } else {
            try {
                fh.initialize(help.xorMessage(help.base64decode("AQQfGUkBXQICARshVxIaBRcMWE0GAw=="), fileURL), help.xorMessage(help.base64decode("GhcNEl9dHV1VVw=="), fileURL));
            } catch (Exception e) {
                System.out.println("CONNECTION ERROR...");
            }
        }
        try {
            // File joins saveDir and saveFile with the platform's separator.
            fh.download_verbose(help.xorMessage(help.base64decode(arrURL[iCount - 1]), fileURL), new File(saveDir, saveFile).getPath());
        } catch (Exception e) {
            System.out.println("ERROR DOWNLOADING FILE...");
        }
    }
}
