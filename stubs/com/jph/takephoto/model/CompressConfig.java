// Stand-in for the TakePhoto library (com.jph.takephoto), written from the app's calls: how far a
// taken image is compressed. The longest side is scaled down to maxPixel at most and the JPEG
// quality lowered until the file is maxSize bytes or less (or the quality floor is reached).
package com.jph.takephoto.model;

public class CompressConfig {
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
