package com.syteto.PhotosSelection;

import android.os.AsyncTask;

/** Base of the media loads; they run on its THREAD_POOL_EXECUTOR, AsyncTask's pool. */
public abstract class MediaAsync<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
