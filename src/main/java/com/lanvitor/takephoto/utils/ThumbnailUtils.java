/*
 * Finds a video's thumbnail file through two MediaStore queries. The first gets the video's _ID by
 * its exact DATA path, and the second gets the DATA path of a thumbnail row with that VIDEO_ID.
 * Only the first row of each query is used, and null is returned when either lookup finds nothing.
 */
package com.lanvitor.takephoto.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ThumbnailUtils {
  private static final String [] PROJECTION=new String[]{ MediaStore.Video.Media._ID};
  private static final String SELECTION= MediaStore.Video.Media.DATA+"=?";

  public static String loadVideoThumbnailPath(String videoFilePath, ContentResolver cr)
  {
    String thumbnailFilePath = null;
    long videoId = -1;

    Uri videosUri= MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    String[] selectionArgs = new String[]{videoFilePath};

    Cursor cursor = cr.query(videosUri, PROJECTION, SELECTION, selectionArgs, null);

    if (cursor.moveToFirst())
    {
      videoId = cursor.getLong(0);
    }
    cursor.close();

    // videoId stays -1 when no video row matches, which skips the thumbnail query. An id of 0 is
    // skipped as well.
    if (videoId > 0){
      Uri thumbnailUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
      String[] thumbnailColumns = { MediaStore.Video.Thumbnails.DATA };
      String thumbnailSelection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
      String[] thumbnailSelectionArgs = new String[]{String.valueOf(videoId)};

      Cursor thumbnailCursor = cr.query(thumbnailUri, thumbnailColumns,
              thumbnailSelection, thumbnailSelectionArgs, null);

      if (thumbnailCursor.moveToFirst())
      {
        thumbnailFilePath = thumbnailCursor.getString(0);
      }
      thumbnailCursor.close();

    }

    return thumbnailFilePath;
  }
}
