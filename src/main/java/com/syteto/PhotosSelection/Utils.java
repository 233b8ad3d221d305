/*
 * Holds the selection cap and the running pick count as static state shared across screens; the
 * cap stays at 100 until setSelectionLimit is called.
 */
package com.syteto.PhotosSelection;

public class Utils {

    public static int MAX_MEDIA_LIMIT = 100;
    public static int SELECTED_MEDIA_COUNT = 0;

    public static void setSelectionLimit(int limitCount) {
         MAX_MEDIA_LIMIT = limitCount;
    }

    public static void setSelectedMediaCount(int mediaCount) {
        SELECTED_MEDIA_COUNT = mediaCount;
    }
}
