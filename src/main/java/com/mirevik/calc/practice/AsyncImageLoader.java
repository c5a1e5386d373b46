/*
 * Loads drawables by resource name and caches them behind soft references. loadDrawable returns a
 * cached drawable at once while its reference is still live. Otherwise it returns null, loads the
 * drawable on a new thread and stores it in the shared cache, then hands it to the caller's thread
 * through a Handler that calls the ImageCallback.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader {
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    Context context;
    public AsyncImageLoader(Context context){
        this.context = context;
    }
    public Drawable loadDrawable(final String imgIdName, final AsyncImageLoader.ImageCallback imageCallback)
    {
        // The cache map is shared with worker threads, so every read and write holds its lock. A
        // soft reference that has been cleared falls through to a fresh load.
        synchronized (imageCache) {
        if(imageCache.containsKey(imgIdName))
        {
            SoftReference<Drawable> softReference = imageCache.get(imgIdName);
            Drawable drawable = softReference.get();
            if(drawable != null)
            {
                return drawable;
            }
        }
        }
        // The no-argument Handler binds to the calling thread's Looper, so loadDrawable must be
        // called from a thread that has one, such as the main thread.
        final Handler handler = new Handler()
        {
            public void handleMessage(Message message)
            {
                imageCallback.imageLoaded((Drawable)message.obj, imgIdName);
            }
        };
        new Thread(){
            public void run() {
                int resID = context.getResources().getIdentifier(imgIdName, "drawable", context.getPackageName());
                Drawable drawable = context.getResources().getDrawable(resID);
                synchronized (imageCache) { imageCache.put(imgIdName, new SoftReference<Drawable>(drawable)); }
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }.start();
        return null;
    }

    public interface ImageCallback
    {
        public void imageLoaded(Drawable drawable, String imgIdName);
    }
}
