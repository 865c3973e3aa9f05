// Stand-in for the TakePhoto library (com.jph.takephoto), written from the app's calls: one taken
// or picked image, as a file on the device.
package com.jph.takephoto.model;

/**
 * The library's TImage also keeps the original path; this stub does not.
 */
public class TImage {
    private final String compressPath;

    /**
     * compressPath is the compressed copy of the image, null when compression is off.
     */
    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
