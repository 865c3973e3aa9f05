// Stand-in for the TakePhoto library (com.jph.takephoto), written from the app's calls: what
// takeSuccess/takeFail receive, the images of one take.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    /**
     * The library's TResult also has getImage(); this stub does not.
     */
    public ArrayList<TImage> getImages() {
        return images;
    }
}
