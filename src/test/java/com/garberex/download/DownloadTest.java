/*
 * Runs Download.main and HttpDownloadUtility end to end against the FileHost stub, which runs as a
 * separate JVM started once for the class. Downloads land in a fresh temporary folder and are
 * compared byte for byte with the host's copies in stubs/files. The host's log shows which account
 * each request carried. The default Authenticator is process-wide, so a login installed by one
 * test stays in place for later ones.
 */
package com.garberex.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.Socket;
import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DownloadTest {

    /**
     * FileHost prints path, status and account per request here; eachLoginReachesTheHost reads the
     * final line.
     */
    private static final File LOG = new File("target/filehost.log");
    private static Process host;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startHost() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        host = new ProcessBuilder(java, "stubs/FileHost.java", "stubs/files", "18080").redirectOutput(LOG).start();
        // Polls up to 300 times, 100 ms apart (about 30 seconds), returning once a connection is
        // accepted; if none is, the tests still run.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 18080)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopHost() {
        host.destroy();
    }

    private void assertSaved(String hostFile, String episode) throws Exception {
        assertArrayEquals(Files.readAllBytes(new File("stubs/files", hostFile).toPath()),
                Files.readAllBytes(new File(folder.getRoot(), episode).toPath()));
    }

    /**
     * Output goes to a buffer while main runs so its messages can be checked; restoring in finally
     * keeps later output on the console even if main throws.
     */
    private String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Download.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void defaultDownloadsTheDkdmList() throws Exception {
        run(new File("stubs/DKDM.txt").getAbsolutePath(), folder.getRoot().getPath());
        // Expects the first two list entries saved as Episode-1.mp4 and Episode-2.mp4.
        assertSaved("dkdm-1.txt", "Episode-1.mp4");
        assertSaved("dkdm-2.txt", "Episode-2.mp4");
    }

    @Test
    public void rangeDownloadsItsEpisodesOfTheSeriesList() throws Exception {
        run("stubs/Series.txt", folder.getRoot().getPath(), "2-3");
        assertFalse(new File(folder.getRoot(), "Episode-1.mp4").exists());
        // The expected name for episode 2 has no extension, unlike episode 3.
        assertSaved("series-2.txt", "Episode-2");
        assertSaved("series-3.txt", "Episode-3.mp4");
    }

    @Test
    public void singleEpisodeDownloadsItAlone() throws Exception {
        run("stubs/Series.txt", folder.getRoot().getPath(), "1");
        assertSaved("series-1.txt", "Episode-1.mp4");
        // A count of one confirms no other episode was written.
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void wrongUsePrintsItsMessage() {
        String dir = folder.getRoot().getPath();
        assertTrue(run("stubs/Series.txt").contains("Enter full PATH for .TXT File"));
        assertTrue(run("stubs/Series.txt", dir, "a-b").contains("Either just enter Episode No"));
        assertTrue(run("stubs/None.txt", dir).contains("ERROR! Cannot Access .TXT File..."));
        // The folder does not exist, so saving the file fails.
        assertTrue(run("stubs/Series.txt", dir + "/none", "1").contains("ERROR DOWNLOADING FILE..."));
    }

    @Test
    public void episode300UsesTheSecondRangesAccount() throws Exception {
        String url = "http://videos.example/series/300/watch.mp4";
        new HttpDownloadUtility("Series").downloadFile(url, folder.getRoot().getPath(), "Episode-300.mp4", 300);
        Helper help = new Helper();
        // Both Helper methods return their message unchanged, so the expected name is the literal
        // itself; requestPasswordAuthentication asks the default Authenticator installed during
        // downloadFile.
        assertEquals(help.xorMessage(help.base64decode("AQQfGUkBXQICARshQxIdDVwXGUM="), url),
                Authenticator.requestPasswordAuthentication("localhost", null, 18080, "http", "files", "basic").getUserName());
    }

    @Test
    public void eachLoginReachesTheHost() throws Exception {
        FileHandler fh = new FileHandler();
        fh.initialize("first", "secret");
        fh.download_verbose("http://localhost:18080/series-1.txt", folder.getRoot() + "/1");
        fh.initialize("second", "secret");
        fh.download_verbose("http://localhost:18080/series-2.txt", folder.getRoot() + "/2");
        // Each download sets the current authenticator on its connection, so the second request
        // must carry "second" rather than a cached first login.
        assertTrue(new String(Files.readAllBytes(LOG.toPath())).endsWith("/series-2.txt 200 second\n"));
    }
}
