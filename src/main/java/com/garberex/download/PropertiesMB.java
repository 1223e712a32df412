/*
 * Loads a text resource stored beside this class into an array of its lines, in file order and
 * with blank lines kept; the DKDM subclass only passes a different resource name.
 */
package com.garberex.download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Download links of every series but DKDM, one a line in PropertiesMB.txt, in file order. */
public class PropertiesMB {

    private final String[] arrProperty;

    public PropertiesMB() throws IOException {
        this("PropertiesMB.txt");
    }

    /**
     * Package-private so a subclass can pick its resource; the relative name resolves inside this
     * class's package.
     */
    PropertiesMB(String strResource) throws IOException {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                PropertiesMB.class.getResourceAsStream(strResource), "UTF-8"))) {
            for (String line; (line = br.readLine()) != null; ) {
                lines.add(line);
            }
        }
        arrProperty = lines.toArray(new String[0]);
    }

    /**
     * Returns the stored array itself, so a caller's changes show in later calls.
     */
    public String[] getProperty() {
        return arrProperty;
    }
}
