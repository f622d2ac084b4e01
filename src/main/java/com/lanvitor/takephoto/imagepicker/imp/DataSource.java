package com.lanvitor.takephoto.imagepicker.imp;

/**
 * A source of the device's media for the picker.
 */
public interface DataSource {

    /** Loads the media; the listener hears the items and their folders. */
    void provideMediaItems(OnImagesLoadedListener loadedListener);
}
