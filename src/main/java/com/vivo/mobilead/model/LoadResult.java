package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What loading one resource gave: its image, or its bytes and file, or the error. */
public class LoadResult {

    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public GalbeTecError error;
}
