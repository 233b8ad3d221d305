/*
 * Holds one picked image path and how many times it was picked.
 */
package com.syteto.PhotosSelection;

public class ArraySelectedImg {
    public int count;
    public String url;

    public ArraySelectedImg()
    {

    }
}
