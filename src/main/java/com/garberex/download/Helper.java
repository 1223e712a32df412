package com.garberex.download;

/**
 * Stand-in for the decoder of the hidden login values and list entries: both methods hand the
 * message on unchanged, so the shipped lists hold plain links.
 */
public class Helper {

    public String base64decode(String message) {
        return message;
    }

    public String xorMessage(String message, String key) {
        return message;
    }
}
