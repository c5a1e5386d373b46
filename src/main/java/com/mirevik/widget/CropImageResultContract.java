/*
 * Launches CropActivity with a CropImageParameter and turns its reply into a Uri. createIntent
 * copies each parameter into an extra keyed by its field name, and parseResult reads the "cropUri"
 * extra back.
 */
package com.mirevik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CropImageResultContract extends ActivityResultContract<CropImageParameter, Uri>
{
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, CropImageParameter input)
    {
        Intent intent = new Intent(context, CropActivity.class);
        // The input is read without a null check, so a null parameter throws NullPointerException
        // here.
        intent.putExtra("srcUri", input.getSrcUri());
        intent.putExtra("destUri", input.getDestUri());
        intent.putExtra("aspectX", input.getAspectX());
        intent.putExtra("aspectY", input.getAspectY());
        intent.putExtra("outputX", input.getOutputX());
        intent.putExtra("outputY", input.getOutputY());
        intent.putExtra("outScale", input.isOutScale());
        intent.putExtra("showAllAspect", input.isShowAllAspect());
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, @Nullable Intent intent)
    {
        // A result other than RESULT_OK, such as a cancel, or a reply with no Intent gives null,
        // so callers must handle a null Uri.
        if (resultCode == Activity.RESULT_OK && intent != null)
        {
            return intent.getParcelableExtra("cropUri");
        }
        return null;
    }
}
