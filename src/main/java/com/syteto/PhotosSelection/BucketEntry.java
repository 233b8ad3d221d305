package com.syteto.PhotosSelection;

/** One album: its bucket and the path of its newest image. Equal entries share a bucket. */
public class BucketEntry {
    public final int bucketId;
    public final String bucketName;
    public final String bucketUrl;

    public BucketEntry(int bucketId, String bucketName, String bucketUrl) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.bucketUrl = bucketUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BucketEntry && ((BucketEntry) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
