/*
 * Holds the settings for one crop request: source and destination Uris, two aspect values, two
 * output sizes and two flags. An instance is filled either all at once through the full
 * constructor, or field by field through the setters after the empty constructor. No value is
 * checked or given a default beyond Java's own null, 0 and false. CropImageResultContract reads
 * every getter to copy the values into the Intent it builds.
 */
package com.mirevik.widget;

import android.net.Uri;

public class CropImageParameter
{

    /**
     * Leaves both Uris null, every int 0 and both flags false until the setters are called.
     */
    public CropImageParameter()
    {
    }

    /**
     * Stores the arguments as given, with no validation. The destination Uri comes second here,
     * although it is declared after the aspect fields.
     */
    public CropImageParameter(Uri srcUri, Uri destUri, int aspectX, int aspectY, int outputX, int outputY,
                              boolean outScale, boolean showAllAspect)
    {
        this.srcUri = srcUri;
        this.destUri = destUri;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.outScale = outScale;
        this.showAllAspect = showAllAspect;
    }

    private Uri srcUri;
    private int aspectX;
    private int aspectY;
    private Uri destUri;
    private int outputX;
    private int outputY;
    private boolean outScale;
    private boolean showAllAspect;

    public boolean isShowAllAspect()
    {
        return showAllAspect;
    }

    public void setShowAllAspect(boolean showAllAspect)
    {
        this.showAllAspect = showAllAspect;
    }

    public boolean isOutScale()
    {
        return outScale;
    }

    public void setOutScale(boolean outScale)
    {
        this.outScale = outScale;
    }

    public Uri getDestUri()
    {
        return destUri;
    }

    public void setDestUri(Uri destUri)
    {
        this.destUri = destUri;
    }

    public Uri getSrcUri()
    {
        return srcUri;
    }

    public void setSrcUri(Uri srcUri)
    {
        this.srcUri = srcUri;
    }

    public int getAspectX()
    {
        return aspectX;
    }

    public void setAspectX(int aspectX)
    {
        this.aspectX = aspectX;
    }

    public int getAspectY()
    {
        return aspectY;
    }

    public void setAspectY(int aspectY)
    {
        this.aspectY = aspectY;
    }

    public int getOutputX()
    {
        return outputX;
    }

    public void setOutputX(int outputX)
    {
        this.outputX = outputX;
    }

    public int getOutputY()
    {
        return outputY;
    }

    public void setOutputY(int outputY)
    {
        this.outputY = outputY;
    }
}
