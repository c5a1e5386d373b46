/*
 * Second step of the SVG path: turns the parsed document from the decoder into a drawable by
 * recording it once into a Picture.
 */
package com.mirevik.custom.glide;

import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/** Draws a decoded SVG into a Picture, which a PictureDrawable shows. */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        // No size is passed to renderToPicture, so the document's own size is used. The recorded
        // picture is replayed on each draw.
        return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
    }
}
