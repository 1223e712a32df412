package com.garberex.download;

import java.io.IOException;

/** Download links of the DKDM series, one a line in PropertiesMD.txt. */
public class PropertiesMD extends PropertiesMB {

    public PropertiesMD() throws IOException {
        super("PropertiesMD.txt");
    }
}
