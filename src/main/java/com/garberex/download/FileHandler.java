package com.garberex.download;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

/** Logs in to the file host and downloads from it over HTTP. */
public class FileHandler {

    private Authenticator authenticator;

    /** Installs the account as the credentials sent whenever the host asks for them. */
    public void initialize(String strUser, String strPassword) {
        final PasswordAuthentication account = new PasswordAuthentication(strUser, strPassword.toCharArray());
        authenticator = new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return account;
            }
        };
        Authenticator.setDefault(authenticator);
    }

    /** Saves the body of the link to the path, printing the bytes so far of the size as it goes. */
    public void download_verbose(String strLink, String strPath) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(strLink).openConnection();
        // The JDK caches a login by authenticator: this connection's keeps each account apart.
        conn.setAuthenticator(authenticator);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(strPath)) {
            long lSize = conn.getContentLengthLong(), lDone = 0;
            byte[] buffer = new byte[8192];
            int iRead;
            while ((iRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, iRead);
                lDone += iRead;
                System.out.println("Downloaded " + lDone + " of " + lSize + " bytes");
            }
        } finally {
            conn.disconnect();
        }
    }
}
