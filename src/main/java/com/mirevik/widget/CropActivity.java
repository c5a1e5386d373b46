/*
 * Lets the user pick a rectangle of an image given by a content URI and writes that region as a
 * PNG to a second URI. The activity reads the request from its intent extras and places a custom
 * view above a group of ratio buttons. After a post, it hands the URIs and sizes to the view,
 * which loads the image, turns it upright from its EXIF orientation, fits it centered in the view
 * and lays a crop box with four corner handles over it. Touch events move or resize the box, with
 * an optional fixed aspect ratio, and each ratio button rebuilds the box through setParameters. On
 * the crop button the view maps the box back to stored pixels, decodes just that region and
 * optionally fits it to a fixed output size; the activity then returns the destination URI as its
 * result.
 */
package com.mirevik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityCropBinding;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

/**
 * Extras: srcUri and destUri are parcelable URIs. aspectX, aspectY, outputX and outputY default to
 * -1, which the view treats as no ratio or no fixed output size. outScale defaults to false and
 * showAllAspect to true. A successful crop returns RESULT_OK with the URI under cropUri; closing
 * finishes without setting a result.
 */
public class CropActivity extends AppCompatActivity {
    private static final String TAG = CropActivity.class.getSimpleName();
    private static final boolean debug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCropBinding binding = ActivityCropBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Uri srcUri = getIntent().getParcelableExtra("srcUri");
        Uri destUri = getIntent().getParcelableExtra("destUri");
        int aspectX = getIntent().getIntExtra("aspectX", -1);
        int aspectY = getIntent().getIntExtra("aspectY", -1);
        int outputX = getIntent().getIntExtra("outputX", -1);
        int outputY = getIntent().getIntExtra("outputY", -1);
        boolean outScale = getIntent().getBooleanExtra("outScale", false);
        boolean showAllAspect = getIntent().getBooleanExtra("showAllAspect", true);

        // Built in code, the view needs an id before the ConstraintSet below can refer to it.
        CropView view = new CropView(this);
        view.setId(R.id.game_view);
        binding.constraintLayout.addView(view);
        view.setPadding(0,0,0,0);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.constraintLayout);
        set.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        // The bottom edge stops 16dp above the ratio group; the dp value is converted with the
        // display density and rounded by adding 0.5 before truncating.
        set.connect(view.getId(), ConstraintSet.BOTTOM, binding.groupRatio.getId(), ConstraintSet.TOP, (int) (getResources().getDisplayMetrics().density * 16 + 0.5f));
        // MATCH_CONSTRAINT makes the view take all the space between its constraints, so its size
        // comes from the layout, not from the image.
        set.constrainHeight(view.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(view.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(binding.constraintLayout);

        // With showAllAspect false, every ratio button and the whole group are hidden, so the box
        // keeps whatever ratio the caller passed.
        binding.btnNoRatio.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.btnRatio.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.btn11.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.btn34.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.btn43.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.btn169.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.btn916.setVisibility(showAllAspect?View.VISIBLE:View.GONE);
        binding.groupRatio.setVisibility(showAllAspect?View.VISIBLE:View.GONE);

        // crop returns null only when the destination cannot be opened; the activity then finishes
        // without a result, so the caller gets the default canceled result.
        binding.btnCrop.setOnClickListener(v -> {
            Uri uri = view.crop();
            if (null == uri) {
                finish();
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("cropUri", uri);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        binding.btnClose.setOnClickListener(v -> finish());
        // The initial check happens before the listener is added, so it only marks the button and
        // does not call setParameters; the view gets its first parameters from setSrcUri instead.
        if (aspectY == -1 || aspectX == -1) {
            binding.groupRatio.check(binding.btnNoRatio.getId());
        } else {
            binding.groupRatio.check(binding.btnRatio.getId());
        }
        // Only the ratio of each preset pair matters: 200:200 is square, 300:400 and 400:300 are
        // 3:4 and 4:3, and 90:160 and 160:90 are 9:16 and 16:9. The output size and scale mode
        // stay the caller's, and setParameters returns early until an image is loaded.
        binding.groupRatio.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == binding.btnNoRatio.getId()){
                view.setParameters(-1, -1, outputX, outputY, outScale);
            } else if (checkedId == binding.btnRatio.getId()){
                view.setParameters(aspectX, aspectY, outputX, outputY, outScale);
            } else if (checkedId == binding.btn11.getId()){
                view.setParameters(200,200, outputX, outputY, outScale);
            } else if (checkedId == binding.btn34.getId()){
                view.setParameters(300,400, outputX, outputY, outScale);
            } else if (checkedId == binding.btn43.getId()){
                view.setParameters(400,300, outputX, outputY, outScale);
            } else if (checkedId == binding.btn916.getId()){
                view.setParameters(90,160, outputX, outputY, outScale);
            } else if (checkedId == binding.btn169.getId()){
                view.setParameters(160,90, outputX, outputY, outScale);
            }
        });

        // init divides by the view's width and height, so the call is posted instead of made here,
        // where the view has not been measured and both sizes are still zero.
        view.post(() -> {
            view.setSrcUri(srcUri, destUri, aspectX, aspectY, outputX, outputY, outScale);
            Log.d(TAG, MessageFormat.format("{0} {1} {2} {3} {4}", aspectX, aspectY, outputX, outputY, outScale));
        });
    }

    /**
     * Draws the fitted picture, shades everything outside the crop box and handles touch. All box
     * geometry is in view pixels; picOffsetX and picOffsetY place the picture inside the view, and
     * crop converts back to stored pixels. init must run before setParameters, and setParameters
     * before the first draw or touch, since both use the rectangles it creates.
     */
    class CropView extends View {
        /**
         * Corner handles in a fixed order: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
         * setParameters, adjustControlAreas and genPath all index them by that order.
         */
        private final ControlArea[] controlAreas = new ControlArea[4];

        /**
         * Side of each square corner handle in pixels, 24dp. It is also the amount added when a
         * right or bottom edge is derived from a handle's top-left.
         */
        private float cornerSideLength;
        /**
         * Area grabbed on ACTION_DOWN, or null when the touch began outside the box; cleared on
         * ACTION_UP.
         */
        private ControlArea touchControlArea;
        /**
         * The crop box itself, named center; dragging inside it, away from the handles, moves it.
         */
        private ControlArea cropArea;
        Paint cropMovePaint;
        Paint cropRectPaint;
        private Drawable srcDrawable;

        //记录控制点触摸的位置和controlarea移动之
        //后矩形的偏移
        private RectF moveRect;
        /**
         * Smallest box size in pixels, set in setParameters: the shorter side gets twice the
         * handle side and, with a ratio, the other side follows that ratio.
         */
        private int minWidth;
        private int minHeight;
        /**
         * Finger position minus the touched area's top-left, taken on ACTION_DOWN, so the grabbed
         * point stays under the finger while dragging.
         */
        float offsetY;
        float offsetX;
        /**
         * Clockwise rotation read from EXIF, one of 0, 90, 180 or 270.
         */
        int degree = 0;
        /**
         * Displayed size of the upright picture in view pixels, after fitting and, for a quarter
         * turn, after swapping the sides.
         */
        float bitmapWidth;
        float bitmapHeight;
        private int aspectX;
        private int aspectY;
        private int outputX;
        private int outputY;
        /**
         * Top-left of the picture inside the view; the picture is centered, so these are half the
         * leftover space.
         */
        private int picOffsetX;
        private int picOffsetY;
        /**
         * onDraw draws nothing until setParameters has built the box.
         */
        private boolean initialized = false;
        /**
         * True when both aspect values are set; corner drags then keep the box at aspectX:aspectY.
         */
        private boolean isRatio = false;
        private Uri cropUri;
        private Uri srcUri;
        private boolean outScale = false;
        private int outScaleBackgroundColor;

        public CropView(Context context) {
            super(context);
        }

        /**
         * Loads and fits the image before applying the ratio, because setParameters sizes the box
         * from bitmapWidth and bitmapHeight, which init computes.
         */
        public void setSrcUri(Uri srcUri, Uri cropUri, int aspectX, int aspectY, int outputX, int outputY, boolean outScale) {
            this.srcUri = srcUri;
            this.cropUri = cropUri;
            init();
            setParameters(aspectX, aspectY, outputX, outputY, outScale);
        }

        /**
         * Loads the image, scales it to fit the view and creates the handle objects and paints;
         * the handle rectangles themselves are left to setParameters.
         */
        public void init() {
            // Without a source URI the view stays blank, since initialized remains false.
            if (null == srcUri) {
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Three streams are opened because each decode reads its own stream: one for EXIF, one
            // for the bounds only and one for the full bitmap. If any step fails, srcUri is
            // cleared and the activity finishes, and the setParameters call that follows in
            // setSrcUri returns at once.
            try (InputStream exifIn = getContentResolver().openInputStream(srcUri);
                 InputStream boundsIn = getContentResolver().openInputStream(srcUri);
                 InputStream drawableIn = getContentResolver().openInputStream(srcUri)) {
                degree = getPhotoRotation(exifIn);
                BitmapFactory.decodeStream(boundsIn, null, options);
                Bitmap bitmap = BitmapFactory.decodeStream(drawableIn);
                if (null == bitmap) {
                    // A stream that yields no bitmap is turned into an IOException so it takes the
                    // same path as an unreadable URI.
                    throw new IOException("Cannot decode " + srcUri);
                }
                // The drawable holds a rotated copy, so it is already upright and uses the
                // displayed sides.
                srcDrawable = new BitmapDrawable(getResources(), rotateBitmap(bitmap, degree));
            } catch (IOException e) {
                e.printStackTrace();
                srcUri = null;
                finish();
                return;
            }

            Log.d("", " option "+options.outWidth+" : "+options.outHeight);

            // The fit compares stored width over height with the view's ratio: a relatively wider
            // image fills the width, otherwise the height. For a 4000x3000 image in a 1080x1800
            // view, 1.33 beats 0.6, so it is sized 1080 by 810.
            if (options.outWidth*1.0f/options.outHeight > getWidth() * 1f / getHeight()) {
                bitmapWidth = getWidth();
                bitmapHeight = options.outHeight * 1.0f / options.outWidth * bitmapWidth;
            } else {
                bitmapHeight = getHeight();
                bitmapWidth = options.outWidth * 1.0f / options.outHeight * bitmapHeight;
            }

            // The fit above used the stored sides, so a quarter turn swaps the displayed sides;
            // the 1080 by 810 case becomes 810 by 1080.
            if (degree == 90 || degree == 270) {
                float temp = bitmapWidth;
                bitmapWidth = bitmapHeight;
                bitmapHeight = temp;
            }

            // Centers the picture: in a 1080x1800 view, an 810x1080 picture gets offsets of 135
            // and 360.
            picOffsetX = (int) ((getWidth() - bitmapWidth) / 2f);
            picOffsetY = (int) ((getHeight() - bitmapHeight) / 2f);
            // The drawable's bounds are the picture's screen rectangle; the center drag clamps to
            // them and crop scales by their size.
            srcDrawable.setBounds(picOffsetX, picOffsetY, (int) bitmapWidth + picOffsetX, (int) bitmapHeight + picOffsetY);
            float moveStrokeWidth = dip2px(getContext(), 5);
            cornerSideLength = dip2px(getContext(), 24);
            // These names must match the cases in moveCornerControlAreaRatio and follow the same
            // order as the array indices.
            String[] names = {"left_top","right_top","left_bottom","right_bottom"};
            for (int i = 0; i < controlAreas.length; i++) {
                controlAreas[i] = new ControlArea();
                controlAreas[i].setName(names[i]);
            }
            cropArea = new ControlArea();
            cropArea.setName("center");
            cropMovePaint = PaintUtils.createStrokePaint(Color.WHITE, moveStrokeWidth);
            cropRectPaint = PaintUtils.createStrokePaint(Color.WHITE, dip2px(getContext(), 2));
        }

        /**
         * Rebuilds the box as the largest rectangle of the chosen ratio centered on the picture,
         * or the whole picture without a ratio, and resets the minimum size. Each ratio button
         * calls it again, discarding any earlier drag.
         */
        public void setParameters(int aspectX, int aspectY, int outputX, int outputY, boolean outScale) {
            if (null == srcUri) {
                return;
            }
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            this.outScale = outScale;
            this.outScaleBackgroundColor = ContextCompat.getColor(getContext(), R.color.black);
            // These locals shadow the touch offset fields of the same names; they only hold how
            // far the centered box is inset from the picture.
            float offsetX = 0f, offsetY = 0f;
            // Picture narrower than the ratio: the box spans the full width and its height is
            // derived. For an 810x1080 picture at 160:90, ch is 810*90/160 = 455.6 and the box
            // sits 312.2 down.
            if ((aspectY != -1 && aspectX != -1) && (bitmapWidth * aspectY < (bitmapHeight * aspectX))) {
                float ch = bitmapWidth * aspectY / aspectX;
                offsetY = (bitmapHeight - ch) / 2f;
                float c = 0f;
                controlAreas[0].setRect(new RectF(c, c, c + cornerSideLength, c + cornerSideLength));
                controlAreas[1].setRect(new RectF(bitmapWidth - cornerSideLength, c, bitmapWidth, c + cornerSideLength));
                controlAreas[2].setRect(new RectF(c, ch - cornerSideLength, c + cornerSideLength, ch));
                controlAreas[3].setRect(new RectF(bitmapWidth - cornerSideLength, ch - cornerSideLength, bitmapWidth, ch));
            } else if ((aspectY != -1 && aspectX != -1) && (bitmapWidth * aspectY >= (bitmapHeight * aspectX))) {
                float cw = bitmapHeight * aspectX / aspectY;
                float c = 0f;
                controlAreas[0].setRect(new RectF(c, c, c + cornerSideLength, c + cornerSideLength));
                controlAreas[1].setRect(new RectF(cw - cornerSideLength, c, cw, c + cornerSideLength));
                controlAreas[2].setRect(new RectF(c, bitmapHeight - cornerSideLength, c + cornerSideLength, bitmapHeight));
                controlAreas[3].setRect(new RectF(cw - cornerSideLength, bitmapHeight - cornerSideLength, cw, bitmapHeight));
                offsetX = (bitmapWidth - cw) / 2f;
            } else {
                // No ratio: the handles sit in the picture's corners.
                float c = 0f;
                controlAreas[0].setRect(new RectF(c, c, c + cornerSideLength, c + cornerSideLength));
                controlAreas[1].setRect(new RectF(bitmapWidth - cornerSideLength, c, bitmapWidth, c + cornerSideLength));
                controlAreas[2].setRect(new RectF(c, bitmapHeight - cornerSideLength, c + cornerSideLength, bitmapHeight));
                controlAreas[3].setRect(new RectF(bitmapWidth - cornerSideLength, bitmapHeight - cornerSideLength, bitmapWidth, bitmapHeight));
            }
            // The short side's minimum is two handle sides and the other side follows the ratio.
            // With 72px handles at 400:300, minHeight is 144 and minWidth is 144*400/300 = 192,
            // with integer division truncating.
            if (aspectY == -1 || aspectX == -1 || aspectY == aspectX) {
                minWidth = minHeight = (int) (cornerSideLength * 2);
            } else if (aspectX > aspectY) {
                minHeight = (int) (cornerSideLength * 2);
                minWidth = minHeight * aspectX / aspectY;
            } else if (aspectX < aspectY) {
                minWidth = (int) (cornerSideLength * 2);
                minHeight = minWidth * aspectY / aspectX;
            }

            isRatio = aspectY!=-1 && aspectX!=-1;

            // The handles were placed in picture coordinates starting at zero; this moves them
            // into view coordinates and applies the centering inset.
            for (ControlArea area : controlAreas) {
                area.getRect().offset(picOffsetX + offsetX, picOffsetY + offsetY);
            }
            RectF rectF = new RectF(controlAreas[0].getRect().left, controlAreas[0].getRect().top,
                    controlAreas[3].getRect().right, controlAreas[3].getRect().bottom);
            cropArea.setRect(rectF);
            // moveRect gets its own RectF so later drags can change it without moving the box
            // directly.
            moveRect = new RectF(controlAreas[0].getRect().left, controlAreas[0].getRect().top, controlAreas[3].getRect().right, controlAreas[3].getRect().bottom);
            genPath();
            initialized = true;
            invalidate();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (initialized) {
                // The outer save undoes the padding translation at the end; the inner one only
                // scopes the clip used for shading.
                canvas.save();
                canvas.translate(getPaddingStart(), getPaddingTop());

                srcDrawable.draw(canvas);//绘制移动的图片
                canvas.save();//保护画布使下一步的画布变换在当前步骤这次存储之后有效
                canvas.clipRect(cropArea.getRect(), Region.Op.DIFFERENCE);
                canvas.drawColor(Color.argb(120, 0, 0, 0));//绘制拖动区域阴影
                canvas.restore();
                // Handles and outline are drawn after the clip is restored so the strokes on the
                // box edges are not cut away.
                for (ControlArea area : controlAreas) {
                    canvas.drawPath(area.getPath(), cropMovePaint);
                }
                canvas.drawRect(cropArea.getRect(), cropRectPaint);
                canvas.restore();
            }
        }

        /**
         * Overridden so accessibility tools have a click to call; ACTION_UP invokes it after each
         * gesture.
         */
        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Always returns true so the view keeps receiving the MOVE and UP events of a gesture it
         * began. Moves only act when DOWN landed on a handle or inside the box.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Handles are tested before the box, so a touch in a corner, which also lies
                    // inside the box, resizes rather than moves.
                    touchControlArea = findTouchControlArea(event.getX(), event.getY());
                    if (touchControlArea != null) {
                        offsetX = event.getX() - touchControlArea.getRect().left;
                        offsetY = event.getY() - touchControlArea.getRect().top;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchControlArea != null) {
                        moveCornerControlAreaRatio(touchControlArea, event.getX(), event.getY(), isRatio);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touchControlArea = null;
                    // Resyncs moveRect to the box, since with a ratio the box takes only one of
                    // moveRect's moved edges.
                    minimizedMoveRect();
                    invalidate();
                    performClick();
                    break;
            }
            return true;
        }

        /**
         * Copies the box into moveRect so the next drag starts from the visible box rather than
         * from where the previous finger path left moveRect.
         */
        private void minimizedMoveRect() {
            moveRect.left = cropArea.getRect().left;
            moveRect.right = cropArea.getRect().right;
            moveRect.top = cropArea.getRect().top;
            moveRect.bottom = cropArea.getRect().bottom;
        }


        /**
         * A center drag moves the box. A corner drag moves two edges of moveRect, enforces the
         * minimum there, then copies them into the box while the box's opposite corner stays put.
         * Afterwards the handles and their paths are rebuilt from the box.
         */
        private void moveCornerControlAreaRatio(ControlArea touchControlArea, float x, float y, boolean ratio) {
            switch (touchControlArea.getName()) {
                case "center":
                    // The center case moves the whole box with the finger and keeps its size,
                    // holding it within the picture bounds.
                    Rect b = srcDrawable.getBounds();
                    cropArea.getRect().offsetTo(Math.max(b.left, Math.min(x - offsetX, b.right - cropArea.getRect().width())),
                            Math.max(b.top, Math.min(y - offsetY, b.bottom - cropArea.getRect().height())));

                    break;
                case "left_top": {
                    // The handle's top-left follows the finger, so x - offsetX and y - offsetY are
                    // the new left and top edges. If the minimum is crossed, the moved edge is
                    // pushed back from the fixed edge.
                    moveRect.left = x - offsetX;
                    moveRect.top = y - offsetY;
                    if (moveRect.width() < minWidth) {
                        moveRect.left = moveRect.right - minWidth;
                    }
                    if (moveRect.height() < minHeight) {
                        moveRect.top = moveRect.bottom - minHeight;
                    }

                    // With a ratio, the relatively narrower side governs: if moveRect is narrower
                    // than aspectX:aspectY, its width is used and the height derived, otherwise
                    // the reverse. At 4:3, a 400 by 500 moveRect gives 0.8 < 1.33, so the box
                    // becomes 400 wide and 300 tall, measured up from its bottom.
                    if (ratio) {
                        if (moveRect.width() / moveRect.height() < 1.0f * aspectX / aspectY) {
                            cropArea.getRect().left = moveRect.left;
                            cropArea.getRect().top = cropArea.getRect().bottom - moveRect.width() * aspectY / aspectX;
                        } else {
                            cropArea.getRect().top = moveRect.top;
                            cropArea.getRect().left = cropArea.getRect().right - moveRect.height() * aspectX / aspectY;
                        }
                    } else {
                        cropArea.getRect().left = moveRect.left;
                        cropArea.getRect().top = moveRect.top;
                    }
                }
                break;
                case "left_bottom": {
                    moveRect.left = x - offsetX;
                    // The handle's top plus its side is the bottom edge, hence cornerSideLength is
                    // added here and for the right edges below.
                    moveRect.bottom = y - offsetY + cornerSideLength;
                    if (moveRect.width() < minWidth) {
                        moveRect.left = moveRect.right - minWidth;
                    }
                    if (moveRect.height() < minHeight) {
                        moveRect.bottom = moveRect.top + minHeight;
                    }

                    if (ratio) {
                        if (moveRect.width() / moveRect.height() < 1.0f * aspectX / aspectY) {
                            cropArea.getRect().left = moveRect.left;
                            cropArea.getRect().bottom = cropArea.getRect().top + moveRect.width() * aspectY / aspectX;
                        } else {
                            cropArea.getRect().bottom = moveRect.bottom;
                            cropArea.getRect().left = cropArea.getRect().right - moveRect.height() * aspectX / aspectY;
                        }
                    } else {
                        cropArea.getRect().left = moveRect.left;
                        cropArea.getRect().bottom = moveRect.bottom;
                    }
                }
                break;

                // Right and top move; the box's left and bottom stay fixed.
                case "right_top": {
                    moveRect.right = x - offsetX + cornerSideLength;
                    moveRect.top = y - offsetY;
                    if (moveRect.width() < minWidth) {
                        moveRect.right = moveRect.left + minWidth;
                    }
                    if (moveRect.height() < minHeight) {
                        moveRect.top = moveRect.bottom - minHeight;
                    }

                    if (ratio) {
                        if (moveRect.width() / moveRect.height() < 1.0f * aspectX / aspectY) {
                            cropArea.getRect().right = moveRect.right;
                            cropArea.getRect().top = cropArea.getRect().bottom - moveRect.width() * aspectY / aspectX;
                        } else {
                            cropArea.getRect().top = moveRect.top;
                            cropArea.getRect().right = cropArea.getRect().left + moveRect.height() * aspectX / aspectY;
                        }
                    } else {
                        cropArea.getRect().top = moveRect.top;
                        cropArea.getRect().right = moveRect.right;
                    }
                }
                break;
                // Right and bottom move; the box's left and top stay fixed.
                case "right_bottom": {
                    moveRect.right = x - offsetX + cornerSideLength;
                    moveRect.bottom = y - offsetY + cornerSideLength;
                    if (moveRect.width() < minWidth) {
                        moveRect.right = moveRect.left + minWidth;
                    }
                    if (moveRect.height() < minHeight) {
                        moveRect.bottom = moveRect.top + minHeight;
                    }

                    if (ratio) {
                        if (moveRect.width() / moveRect.height() < 1.0f * aspectX / aspectY) {
                            cropArea.getRect().right = moveRect.right;
                            cropArea.getRect().bottom = cropArea.getRect().top + moveRect.width() * aspectY / aspectX;
                        } else {
                            cropArea.getRect().bottom = moveRect.bottom;
                            cropArea.getRect().right = cropArea.getRect().left + moveRect.height() * aspectX / aspectY;
                        }
                    } else {
                        cropArea.getRect().right = moveRect.right;
                        cropArea.getRect().bottom = moveRect.bottom;
                    }
                }
                break;
            }
            // Handles must be repositioned before genPath, which builds the paths from the handle
            // rectangles.
            adjustControlAreas();
            genPath();
        }


        /**
         * Moves each handle, keeping its size, so that its outer corner sits on the matching box
         * corner.
         */
        private void adjustControlAreas() {
            controlAreas[0].getRect().offsetTo(cropArea.getRect().left, cropArea.getRect().top);
            controlAreas[1].getRect().offsetTo(cropArea.getRect().right - cornerSideLength, cropArea.getRect().top);
            controlAreas[2].getRect().offsetTo(cropArea.getRect().left, cropArea.getRect().bottom - cornerSideLength);
            controlAreas[3].getRect().offsetTo(cropArea.getRect().right - cornerSideLength, cropArea.getRect().bottom - cornerSideLength);
        }

        /**
         * Builds for each handle an L of two strokes along the box's outer edges at that corner;
         * handle 0 runs from its bottom-left up to its top-left and across to its top-right. New
         * Path objects are made on every call.
         */
        private void genPath() {
            Path path0 = new Path();
            path0.moveTo(controlAreas[0].getRect().left, controlAreas[0].getRect().bottom);
            path0.lineTo(controlAreas[0].getRect().left, controlAreas[0].getRect().top);
            path0.lineTo(controlAreas[0].getRect().right, controlAreas[0].getRect().top);
            controlAreas[0].setPath(path0);

            Path path1 = new Path();
            path1.moveTo(controlAreas[1].getRect().left, controlAreas[1].getRect().top);
            path1.lineTo(controlAreas[1].getRect().right, controlAreas[1].getRect().top);
            path1.lineTo(controlAreas[1].getRect().right, controlAreas[1].getRect().bottom);
            controlAreas[1].setPath(path1);

            Path path2 = new Path();
            path2.moveTo(controlAreas[2].getRect().left, controlAreas[2].getRect().top);
            path2.lineTo(controlAreas[2].getRect().left, controlAreas[2].getRect().bottom);
            path2.lineTo(controlAreas[2].getRect().right, controlAreas[2].getRect().bottom);
            controlAreas[2].setPath(path2);

            Path path3 = new Path();
            path3.moveTo(controlAreas[3].getRect().right, controlAreas[3].getRect().top);
            path3.lineTo(controlAreas[3].getRect().right, controlAreas[3].getRect().bottom);
            path3.lineTo(controlAreas[3].getRect().left, controlAreas[3].getRect().bottom);
            controlAreas[3].setPath(path3);
        }

        /**
         * Returns the first handle containing the point, then the box, or null outside both.
         */
        private ControlArea findTouchControlArea(float x, float y) {
            for (ControlArea area : controlAreas) {
                if (area.getRect().contains(x, y))
                    return area;
            }
            if (cropArea.getRect().contains(x, y)) {
                return cropArea;
            }
            return null;
        }


        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating; 5dp at density 1.5 gives 8.
         */
        public int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * Maps the on-screen crop box to pixels of the stored bitmap, decodes only that region,
         * turns it upright and writes a PNG to cropUri. It returns null when cropUri cannot be
         * opened, and cropUri otherwise, whether or not a bitmap was written.
         */
        public Uri crop() {
            // Only the stored size is needed here, so just the bounds are decoded.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(srcUri)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }

            float percentageX;
            float percentageY;
            int decodeWidth = options.outWidth;
            int decodeHeight = options.outHeight;

            // The scale factors are stored pixels per screen pixel. For a quarter turn, the stored
            // width lies along the screen's vertical axis, so it is divided by the bounds height.
            // For example, a 4000x3000 photo turned a quarter is shown 810x1080, and 4000 over
            // 1080 gives about 3.70.
            if (degree == 90 || degree == 270) {
                percentageX = decodeWidth * 1.0f / srcDrawable.getBounds().height();
                percentageY = decodeHeight * 1.0f / srcDrawable.getBounds().width();
            } else {
                percentageX = decodeWidth * 1.0f / srcDrawable.getBounds().width();
                percentageY = decodeHeight * 1.0f / srcDrawable.getBounds().height();

            }
            // Takes the box relative to the picture's top-left; ceil on the near edges and floor
            // on the far ones keep the integer rectangle inside the box.
            Rect cutRect = new Rect((int) Math.ceil(cropArea.getRect().left - picOffsetX), (int) Math.ceil(cropArea.getRect().top - picOffsetY),
                    (int) Math.floor(cropArea.getRect().right - picOffsetX), (int) Math.floor(cropArea.getRect().bottom - picOffsetY));

            // Scales to stored pixels of the upright image. The x and y factors agree up to
            // rounding because the fit keeps the aspect; 3000 over 810 is also about 3.70.
            cutRect.left = (int) (cutRect.left * percentageX);
            cutRect.right = (int) (cutRect.right * percentageX);
            cutRect.top = (int) (cutRect.top * percentageY);
            cutRect.bottom = (int) (cutRect.bottom * percentageY);

            //旋转图片会造成方向旋转，裁剪矩阵要重新调整
            int cLeft = cutRect.left;
            int cRight = cutRect.right;
            int cTop = cutRect.top;
            int cBottom = cutRect.bottom;

            // For 90, stored x is the upright y and stored y is the stored height minus the
            // upright x. With a 4000x3000 image, an upright cut of x 0 to 1000 and y 500 to 1500
            // becomes stored left 500, right 1500, top 2000, bottom 3000.
            if (degree == 90) {
                cutRect.left = cTop;
                cutRect.top = options.outHeight - cRight;
                cutRect.right = cBottom;
                cutRect.bottom = options.outHeight - cLeft;
            } else if (degree == 270) {
                cutRect.left = options.outWidth - cBottom;
                cutRect.top = cLeft;
                cutRect.right = options.outWidth - cTop;
                cutRect.bottom = cRight;
            } else if (degree == 180) {
                cutRect.left = options.outWidth - cRight;
                cutRect.top = options.outHeight - cBottom;
                cutRect.right = options.outWidth - cLeft;
                cutRect.bottom = options.outHeight - cTop;
            }
            // The region comes out in stored orientation and is turned upright by the same
            // rotation used for display.
            Bitmap cutBitmap = getCutBitmap(cutRect);
            if (null != cutBitmap && (degree == 90 || degree == 270 || degree == 180)) {
                cutBitmap = rotateBitmap(cutBitmap, degree);
            }
            try (OutputStream outputStream = getContentResolver().openOutputStream(cropUri)) {
                if (null != cutBitmap) {
                    cutBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return cropUri;
        }

        //参数 bound 为待解析区域;返回值 result为解析生成的新的Bitmap
        private Bitmap getCutBitmap(Rect bound) {
            // Only the requested rectangle is decoded, so no full-size bitmap is created here;
            // RGB_565 uses two bytes per pixel and has no alpha.
            BitmapRegionDecoder mBitmapRegionDecoder;
            Bitmap result = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try (InputStream in = getContentResolver().openInputStream(srcUri)) {
                mBitmapRegionDecoder = BitmapRegionDecoder.newInstance(in, false);
                result = mBitmapRegionDecoder.decodeRegion(bound, options);
                mBitmapRegionDecoder.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // A fixed output size applies only when both outputX and outputY are set; otherwise
            // the region keeps its decoded size.
            if (null != result && outputX != -1 && outputY != -1) {
                // outScale stretches the region to the exact size, ignoring its aspect.
                if (outScale) {
                    result = Bitmap.createScaledBitmap(result, outputX, outputY, false);
                } else {
                    // Otherwise the region is fit inside the output and centered on the background
                    // color set in setParameters. A 2000x1000 region into 500x500 is wider, so it
                    // is scaled by 0.25 to 500x250 and drawn 125 down.
                    Bitmap dest = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(dest);
                    canvas.drawColor(outScaleBackgroundColor);

                    if (bound.width() * 1.0f / bound.height() > 1.0f * outputX / outputY) {
                        float per = 1.0f * outputX / bound.width();
                        float height = bound.height()*per;
                        canvas.drawBitmap(Bitmap.createScaledBitmap(result,outputX,(int)height,false), 0, (outputY - height)/2f, null);
                    } else {
                        float per = 1.0f * outputY / bound.height();
                        float width = bound.width() * per;
                        canvas.drawBitmap(Bitmap.createScaledBitmap(result,(int)width,outputY,false),  (outputX - width)/2f, 0,null);
                    }
                    result = dest;
                }
            }

            return result;
        }

        /**
         * 旋转图片的角度
         */
        private int getPhotoRotation(InputStream inputStream) {
            int digree = 0;
            ExifInterface exif = null;
            try {
                // The stream constructor of ExifInterface is used only from API 24, so older
                // devices always get 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    exif = new ExifInterface(inputStream);
                    int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Every other tag value, including the mirrored orientations, gives 0.
                    switch (ori) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            digree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            digree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            digree = 270;
                            break;
                        default:
                            digree = 0;
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e(">>>>>>>>>>>>", "获取图片旋转的角度报错:" + e.getMessage());
            }
            return digree;
        }

        /**
         * 将图片按照中心点旋转相应的角度
         *
         * @param degree 选择图片旋转的角度
         */
        private Bitmap rotateBitmap(Bitmap origin, int degree) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            // createBitmap applies the matrix and sizes the result to the rotated bounds, so a
            // quarter turn swaps width and height; the last argument turns on filtering.
            return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, true);
        }
    }

    /**
     * Holds a named rectangle and its drawn path. getRect returns the stored RectF itself, so
     * callers move a handle or the box by changing that object in place, which is how cropArea is
     * edited during drags.
     */
    static class ControlArea{
        private String name;
        private RectF rect;
        private Path path;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }
    }
}
