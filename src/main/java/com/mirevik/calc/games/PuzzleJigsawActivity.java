/*
 * A jigsaw puzzle screen. Each level is a square grid from 2x2 to 8x8 whose piece outlines come
 * from a raw SVG resource. Every outline is filled with its slice of a cropped user photo, or of a
 * randomly striped image, and the pieces are then scattered below the board. The user drags pieces
 * back, and they snap home when released close enough; a check mark grows once every piece sits at
 * home. The activity handles the menu flows (level, camera, album, crop, print) and passes each
 * chosen image into GameView.init. GameView owns the pieces, the drag state and the animators.
 */
package com.mirevik.calc.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.PathParser;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityPuzzleJigsawBinding;
import com.mirevik.widget.CropImageParameter;
import com.mirevik.widget.CropImageResultContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PuzzleJigsawActivity extends AdActivity {
    private static final String TAG="PuzzleJigsawActivity";
    ActivityPuzzleJigsawBinding binding;

    /**
     * The order matches the Level entries added to list in onCreate, because the index picked in
     * the dialog is used directly with list.get.
     */
    final String[] levelNames={"2x2","3x3","4x4","5x5","6x6","7x7","8x8"};

    List<Level> list=new ArrayList<>();
    /**
     * This is an index into both list and levelNames. It survives image changes, so a new photo is
     * played on the grid size already chosen.
     */
    int currentLevel=0;
    private String title;
    private int dp4;
    private int dp16;
    private int dp8;
    private int dp32;
    private int dp48;
    private int dp64;
    private GameView gameView;
    /**
     * When a crop finishes, the game restarts at the current level with the cropped image. A null
     * result, such as a cancelled crop, leaves the running game untouched.
     */
    private ActivityResultLauncher cropImageActivityResult = registerForActivityResult(new CropImageResultContract(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri callbackUri) {
            if(callbackUri!=null){
                gameView.init(list.get(currentLevel),callbackUri);
            }
        }
    });
    /**
     * The camera branch sets this before launching the capture, so that the capture result knows
     * which file to crop. The album branch overwrites it with the picked document. It is separate
     * from GameView's own photoUri.
     */
    private Uri photoUri;
    private ActivityResultLauncher openAlbumActivityResult = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri callbackUri) {
            if(callbackUri!=null){
                photoUri=callbackUri;
                Uri newUri = createUri();;
                // The picked document becomes the crop source, and a new empty file in app storage
                // becomes the crop target.
                cropImageActivityResult.launch(new CropImageParameter(photoUri,newUri,100,100,800,800,false,false));
            }
        }
    });
    private ActivityResultLauncher takePictureActivityResult = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean pictureTaken) {
            // TakePicture writes into the uri stored in photoUri by the camera menu branch, so
            // that same uri is handed to the crop step as its source.
            if(pictureTaken){
                Uri newUri=createUri();
                cropImageActivityResult.launch(new CropImageParameter(photoUri,newUri,100,100,800,800,false,false));
            }else{
                Log.d("","error");
            }

        }
    });
    /**
     * Creates a uniquely named empty .jpg in the app's internal files directory and exposes it as
     * a content uri through FileProvider. The authority string has to match a provider declared
     * for the app, or getUriForFile throws.
     */
    private Uri createUri(){
        File file=null;
        try{
            file=File.createTempFile("IMG_",".jpg",getFilesDir());
        }catch (IOException e){
            e.printStackTrace();
        }
        return FileProvider.getUriForFile(this,"com.mirevik.calc.practice.fileprovider",file);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityPuzzleJigsawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar title comes from the "name" extra, with "puzzle" as the fallback when the
        // launching intent omits it.
        title=getIntent().getStringExtra("name");
        if(title==null){
            title="puzzle";
        }
        setToolbarTitle(title);
        dp4=getResources().getDimensionPixelOffset(R.dimen.dp4);
        dp16=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
        dp8=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        dp32=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);
        dp48=getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp48);
        dp64=getResources().getDimensionPixelOffset(R.dimen.dp64);
        // GameView is built in code and constrained below the app bar and to the parent's start,
        // end and bottom. MATCH_CONSTRAINT makes it fill all the remaining space.
        gameView=new GameView(this);
        gameView.setPadding(dp16,dp16,dp16,dp16);
        gameView.setId(R.id.game_view);
        binding.constraintLayout.addView(gameView);
        ConstraintSet constraintSet=new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        constraintSet.connect(gameView.getId(),ConstraintSet.TOP, R.id.app_bar,ConstraintSet.BOTTOM,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END,0);
        constraintSet.connect(gameView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,0);
        constraintSet.constrainHeight(gameView.getId(),ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(gameView.getId(),ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        constraintSet.applyTo(binding.constraintLayout);
        // Each Level pairs a column count and row count with its outline template. Keep these
        // entries in the same order as levelNames.
        list.add(new Level(2,2,R.raw.puzzle_templete_2x2));
        list.add(new Level(3,3, R.raw.puzzle_templete_3x3));
        list.add(new Level(4,4, R.raw.puzzle_templete_4x4));
        list.add(new Level(5,5, R.raw.puzzle_templete_5x5));
        list.add(new Level(6,6, R.raw.puzzle_templete_6x6));
        list.add(new Level(7,7, R.raw.puzzle_templete_7x7));
        list.add(new Level(8,8, R.raw.puzzle_templete_8x8));
        // Posting defers init until after the first layout. GameView sizes its board and its SVG
        // scale from getWidth, which is 0 before layout.
        gameView.post(()->{
            gameView.init(list.get(currentLevel));
        });
    }

    /**
     * Picking an entry calls init(level), which reuses GameView's stored photo, so changing
     * difficulty keeps the current image.
     */
    private void showLevelDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.difficulty_dialog_title)
                .setSingleChoiceItems(levelNames, currentLevel, (dialog, which) -> {
                    currentLevel=which;
                    gameView.init(list.get(which));
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_print_level_camera_album,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();
        if(id==R.id.action_level){
            showLevelDialog();
            return true;
        }else if(id==R.id.action_camera){
            // A fresh target uri is stored in photoUri so that the capture callback can later pass
            // the same file to the crop step.
            photoUri=createUri();
            grantUriPermission(getPackageName(),photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureActivityResult.launch(photoUri);
            return true;
        }else if(id==R.id.action_album){
            openAlbumActivityResult.launch(new String[]{"image/*"});
            return true;
        }else if(id==R.id.action_print){
            // The finished print page is rendered to an image, and its uri is handed to
            // PrintTemplateActivity through the "imageUri" extra.
            Uri uri=gameView.getPrintDraw();
            Intent intent=new Intent(this, PrintTemplateActivity.class);
            intent.putExtra("imageUri",uri);
            startActivity(intent);
            overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GameView works in board coordinates, with its origin at the top-left content corner inside
     * the padding. onDraw translates by the padding, and onTouchEvent subtracts it, so both sides
     * agree.
     */
    class GameView extends View {

        /**
         * Pieces are drawn in list order, so the last piece appears on top. find moves a touched
         * piece to the end to bring it to the front.
         */
        List<PuzzlePiece> pps=new ArrayList<>();
        PuzzlePiece currentPiece;
        float lastX;
        float lastY;
        Paint puzzleSelectedPathPaint;
        Paint puzzlePathPaint;
        Paint boardLinePaint;
        Paint boardFillPaint;
        RectF board;
        private Drawable goodDrawable;
        private Rect goodRect;
        private Level level;
        /**
         * onDraw draws nothing until init has built the pieces and their bitmaps.
         */
        private boolean initialized=false;
        private boolean win=false;

        /**
         * distanceXs and distanceYs hold each piece's total shuffle displacement. The
         * animatedFraction fields are the latest animator progress, and the totalFraction fields
         * are the progress already applied to the paths.
         */
        float[] distanceXs;
        float[] distanceYs;
        float animatedFractionX;
        float animatedFractionY;
        float totalFractionX=0f;
        float totalFractionY=0f;
        /**
         * The snap radius is a quarter of one column's width. On a 1000 px board with 4 columns, a
         * column is 250 px and the radius is 62.5 px.
         */
        private float minSnapDistance;
        /**
         * A null value here makes createPiece draw a random striped image instead of a photo.
         */
        private Uri photoUri;
        private final Handler shuffleHandler=new Handler(Looper.getMainLooper());
        private AnimatorSet shuffleAnimator;

        public GameView(Context context) {
            super(context);
        }
        /**
         * Restarts at the given level with whatever image the view already holds.
         */
        public void init(Level level){
            init(level,photoUri);
        }
        public void init(Level level,Uri photoUri){
            // A shuffle still pending or running from an earlier init would offset the new pieces
            // using stale distance arrays, so both are stopped before pps is rebuilt.
            shuffleHandler.removeCallbacksAndMessages(null);
            if(shuffleAnimator!=null){
                shuffleAnimator.cancel();
                shuffleAnimator=null;
            }
            this.level=level;
            this.photoUri=photoUri;
            pps.clear();
            currentPiece=null;
            win=false;
            // The board is a square whose side equals the content width, anchored at the
            // board-space origin.
            board=new RectF(0,0,getWidth()-getPaddingStart()-getPaddingEnd(),(getWidth()-getPaddingStart()-getPaddingEnd()));
            puzzleSelectedPathPaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.gray),
                    getResources().getDimensionPixelOffset(R.dimen.dp1));
            puzzlePathPaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_orange),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            boardLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.dark_gray),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            boardFillPaint=PaintUtils.createFillPaint(Color.LTGRAY);
            goodDrawable=ContextCompat.getDrawable(getContext(), R.drawable.ic_correct);
            // The check mark's base box is a 96 px square, in raw pixels, centred on the board.
            // showWinSense enlarges it from there.
            goodRect=new Rect((int)board.centerX()-48,(int)board.centerY()-48,(int)board.centerX()+48,(int)board.centerY()+48);
            // loadPath has to run before createPiece, because createPiece reads each piece's path
            // and home bounds to cut its bitmap.
            pps=loadPath();
            createPiece(pps);
            initialized=true;
            invalidate();
            // The solved picture stays visible for one second before the pieces scatter.
            shuffleHandler.postDelayed(this::shufflePiece,1000);
        }

        /**
         * Scatters every non-frame piece at the same time: x moves linearly toward a random column
         * position, and y moves down into a band below the board. update applies each animation
         * frame.
         */
        private void shufflePiece() {

            float maxY=board.bottom;
            // The band starts at the board bottom (maxY). minY adds the space left below the board
            // and subtracts two row heights. If that leftover is too small, minY is pushed 10 px
            // past maxY so the range is never empty or reversed.
            float minY=getHeight()-board.height()-getPaddingBottom()-getPaddingTop()-(board.height()/level.heightCount)*2+maxY;
            if(minY<=maxY)minY=maxY+10;
            distanceXs= new float[pps.size()];
            distanceYs= new float[pps.size()];
            totalFractionX=0f;
            totalFractionY=0f;
            for(int i=0;i<pps.size();i++){
                // The random left edge lies in [0, board width minus one column width).
                // Subtracting the home left turns it into a displacement, so a piece's new left
                // edge stays within the board's width.
                distanceXs[i]=new Random().nextInt((int) (board.width()-(board.width()/level.widthCount)))-pps.get(i).getoRect().left;
                // Math.abs makes every vertical displacement non-negative, so shuffling only ever
                // moves pieces downward.
                distanceYs[i]=Math.abs(pps.get(i).getoRect().top
                        -MathUtils.getRandom((int)maxY,(int)minY));
            }
            AnimatorSet animatorSet=new AnimatorSet();
            shuffleAnimator=animatorSet;
            ValueAnimator valueAnimatorX=ValueAnimator.ofFloat(0f,1f);
            ValueAnimator valueAnimatorY=ValueAnimator.ofFloat(0f,1f);
            valueAnimatorX.addUpdateListener(animation -> {
                animatedFractionX=animation.getAnimatedFraction();
                update();
            });
            valueAnimatorY.addUpdateListener(animation -> {
                animatedFractionY=animation.getAnimatedFraction();
                update();
            });
            valueAnimatorX.setInterpolator(new LinearInterpolator());
            // AnticipateInterpolator first lifts the pieces slightly upward and then drops them,
            // while x moves at a constant rate.
            valueAnimatorY.setInterpolator(new AnticipateInterpolator(1f));

            // The view is disabled while the shuffle runs. In that state onTouchEvent ignores
            // drags, and a tap release opens the level dialog instead.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setEnabled(true);
                    invalidate();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setEnabled(false);
                }
            });
            animatorSet.setDuration(1500);
            animatorSet.playTogether(valueAnimatorX,valueAnimatorY);
            animatorSet.start();
        }

        /**
         * Both the x and y animators call update. Each call offsets a path only by the progress
         * gained since the last call, so the offsets add up to exactly the full distance at
         * fraction 1. For example, going from 0.3 to 0.5 moves a piece by 0.2 of its distance.
         * Frame pieces are skipped and stay in place.
         */
        private void update(){
            for(int i=0;i<pps.size();i++) {
                if(!pps.get(i).isFrame()) {
                    pps.get(i).getPath().offset(distanceXs[i]*(animatedFractionX-totalFractionX), distanceYs[i]*(animatedFractionY - totalFractionY));
                    updatePieceStatus(pps.get(i));
                }
            }
            totalFractionX=animatedFractionX;
            totalFractionY=animatedFractionY;
            invalidate();
        }

        /**
         * Builds a fallback picture: a random background colour crossed by 2 × widthCount thick
         * random lines. Each colour channel is drawn from 50 to 199. RGB_565 gives an opaque
         * bitmap.
         */
        private Bitmap createMyBitmap(int w,int h) {
            Paint p=PaintUtils.createStrokePaint(Color.rgb(new Random().nextInt(150)+50,new Random().nextInt(150)+50,new Random().nextInt(150)+50),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8));
            Bitmap b=Bitmap.createBitmap(w,h, Bitmap.Config.RGB_565);
            Canvas c=new Canvas(b);
            c.drawColor(Color.rgb(new Random().nextInt(150)+50,new Random().nextInt(150)+50,new Random().nextInt(150)+50));

            for(int i=0;i<level.getWidthCount()*2;i++) {
                c.save();
                c.rotate(new Random().nextInt(180),w/2f,h/2f);
                c.translate(new Random().nextInt(200),new Random().nextInt(200));
                c.drawLine(new Random().nextInt(w),-500,new Random().nextInt(w),h+500,p);
                c.restore();
            }
            c.setBitmap(null);
            return b;
        }

        private void createPiece(List<PuzzlePiece> pps) {

            int pw,ph;
            pw=(int)board.width();
            ph=(int)board.height();
            Bitmap source=null;
            // If the photo cannot be opened or decoded, the game falls back to the generated image
            // instead of failing.
            if(photoUri!=null){
                try (InputStream in=getContext().getContentResolver().openInputStream(photoUri)) {
                    source=BitmapFactory.decodeStream(in);
                }catch (IOException e){
                    e.printStackTrace();
                }
                if(source==null){
                    source=createMyBitmap(pw, ph);
                }
            }else {
                source = createMyBitmap(pw, ph);
            }
            // This is computed from the board width before pw is overwritten by the scaling step
            // below.
            minSnapDistance=(pw*1.f/level.widthCount)*1.f/4;
            // The source is scaled to cover the board while keeping its aspect ratio. For a
            // 1000x1000 board and an 800x600 source, 1.33 > 1, so ph stays 1000 and pw = 1000/600
            // × 800 = 1333. The overflow to the right or bottom is simply never sampled.
            if((source.getWidth()*1.f/source.getHeight())>(pw*1.f/ph)){
                pw=(int) ((ph*1.f/source.getHeight())*source.getWidth());
            }else{
                ph=(int) ((pw*1.f/source.getWidth())*source.getHeight());
            }
            Bitmap bitmap=Bitmap.createScaledBitmap(source,pw,ph,false);
            Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
            // The emboss mask gives each piece a raised, bevelled edge.
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{1,1,2},0.1f, 6, 8));
            // The shader samples in board coordinates from (0,0), so each path, drawn at its home
            // position, picks up exactly its own part of the picture.
            paint.setShader(new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));

            for (PuzzlePiece pp:pps){
                RectF rectF=pp.getRect();
                // Each bitmap is sized to the piece's home bounds and translated so the path lands
                // inside it. Later moves only shift where onDraw places the bitmap; the bitmap
                // itself is never redrawn.
                Bitmap b=Bitmap.createBitmap((int)rectF.width(),(int)rectF.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas=new Canvas(b);
                canvas.save();
                canvas.translate(-rectF.left,-rectF.top);
                canvas.drawPath(pp.getPath(),paint);

                canvas.restore();
                canvas.setBitmap(null);
                pp.setBitmap(b);
            }
        }

        /**
         * Parses the level's SVG template and turns each path element into a piece, numbered by
         * document order and scaled to the content width. A parse failure yields an empty list.
         * The root width attribute has to be a plain integer, or parseInt throws.
         */
        private List<PuzzlePiece> loadPath() {
            List<PuzzlePiece> list=new ArrayList<>();

            Document doc = null;
            try {
                doc= DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getResources().openRawResource(level.getSvgRawId()));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            if(doc!=null) {
                int docWidth = Integer.parseInt(doc.getDocumentElement().getAttribute("width"));
                int maxWidth=(getWidth()-getPaddingStart()-getPaddingEnd());
                // For example, a template 800 wide on a 1000 px content width gives a scale of
                // 1.25 on both axes.
                float scale=maxWidth*1.f/docWidth;
                Matrix matrix=new Matrix();
                matrix.setScale(scale,scale);
                NodeList nodeList = doc.getDocumentElement().getElementsByTagName("path");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element path=(Element)nodeList.item(i);
                    Path p = PathParser.createPathFromPathData(path.getAttribute("d"));
                    p.transform(matrix);
                    PuzzlePiece puzzlePiece=new PuzzlePiece(i,p);
                    RectF rect=new RectF();
                    Region region=new Region();
                    p.computeBounds(rect,true);
                    // The region, clipped to the path's bounds, is what find hit-tests against.
                    // updatePieceStatus rebuilds it after every move.
                    region.setPath(p,new Region((int)rect.left,(int)rect.top,(int)rect.right,(int)rect.bottom));
                    PointF center=new PointF(rect.centerX(),rect.centerY());
                    // A path whose id is "frame" becomes a border piece. update, find and the drag
                    // code all leave it alone, so it never moves.
                    if("frame".equals(path.getAttribute("id"))){
                        puzzlePiece.setFrame(true);
                    }else{
                        puzzlePiece.setFrame(false);
                    }
                    puzzlePiece.setRect(rect);
                    // oRect is a separate copy that serves as the home position. updatePieceStatus
                    // replaces rect with a new object on every move, while oRect is never changed.
                    puzzlePiece.setoRect(new RectF(rect));
                    puzzlePiece.setCenterPoint(center);
                    puzzlePiece.setRegion(region);
                    puzzlePiece.setFixed(false);
                    list.add(puzzlePiece);
                }
            }
            return list;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);
            if(!initialized)return;
            canvas.save();
            canvas.translate(getPaddingStart(),getPaddingTop());
            // Each bitmap is placed at the piece's current top-left corner, in list order, so
            // later pieces cover earlier ones.
            for(int i=0;i<pps.size();i++){
                canvas.drawBitmap(pps.get(i).getBitmap(),pps.get(i).getRect().left,pps.get(i).getRect().top,null);
            }
            // The dragged piece gets an orange outline, drawn on top of all bitmaps.
            if(currentPiece!=null){
                canvas.drawPath(currentPiece.getPath(),puzzlePathPaint);
            }

            // goodDrawable's bounds are set only by showWinSense, which runs before win can be
            // seen here.
            if(win){
                goodDrawable.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action=event.getAction();
            // While disabled (shuffling, snapping, or after a win), every event is consumed. A
            // release opens the level dialog so the player can start over.
            if(!isEnabled()) {
                if (action == MotionEvent.ACTION_UP) showLevelDialog();
                return true;
            }
            if(action==MotionEvent.ACTION_DOWN){
                // Converting to board space lets the point be compared directly with piece regions
                // and path coordinates.
                lastX=event.getX()-getPaddingStart();
                lastY=event.getY()-getPaddingTop();
                currentPiece=find(lastX,lastY);
                invalidate();
            }else if(action==MotionEvent.ACTION_MOVE){
                if(currentPiece!=null) {
                    float x = event.getX()-getPaddingStart();
                    float y = event.getY()-getPaddingTop();
                    // The piece moves by the finger's change since the previous event, so it keeps
                    // its offset from the finger.
                    movePiece(x-lastX,y-lastY);
                    lastX=x;
                    lastY=y;
                }
                invalidate();
            }else if(action==MotionEvent.ACTION_UP){
                performClick();
                // On release, a piece within the snap radius animates home. Otherwise it is pulled
                // back only if its centre has left the view.
                if(near()){
                    startSnapAnimator();
                }else{
                    verifyMoveOutEdge();
                }
            }
            return true;
        }

        /**
         * Runs after each snap and checks every piece, frames included. Frames never move, so they
         * always match home. The exact float comparison works because the snap end copies the home
         * values into rect.
         */
        private void isWin() {
            for (PuzzlePiece pp:pps) {
                // A piece counts as out of place when its top or its left differs from home. A
                // piece misplaced on a single axis stops the win.
                if(pp.getRect().top!=pp.getoRect().top||pp.getRect().left!=pp.getoRect().left){
                    return;
                }
            }
            // Disabling the view stops further drags, and a tap then opens the level dialog.
            win=true;
            setEnabled(false);
            showWinSense();
            invalidate();
        }

        /**
         * Measures the straight-line distance between the piece's current and home top-left
         * corners. An offset of 30 and 40 px gives 50 px, which is under a 62.5 px radius, so the
         * piece snaps.
         */
        private boolean near() {
            if(currentPiece!=null) {
                float differX=Math.abs(currentPiece.getoRect().left-currentPiece.getRect().left);
                float differY=Math.abs(currentPiece.getoRect().top-currentPiece.getRect().top);
                double distance=Math.sqrt(differX*differX+differY*differY);
                return distance<minSnapDistance;
            }
            return false;
        }

        private void startSnapAnimator() {
            if(currentPiece==null)return;
            // The remaining offset to home, captured once and then applied in fractional steps by
            // the listener.
            float distanceX=currentPiece.getoRect().left-currentPiece.getRect().left;
            float distanceY=currentPiece.getoRect().top-currentPiece.getRect().top;

            ValueAnimator animator=ValueAnimator.ofFloat(0,1);
            // A one-element array lets the anonymous listener keep the last applied fraction
            // between callbacks.
            final float[] lastFraction = {0};
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // init can clear currentPiece while this animation is still running, so the
                    // update stops rather than touching a null piece.
                    if(currentPiece==null)return;
                    currentPiece.getPath().offset(distanceX*(animation.getAnimatedFraction()-lastFraction[0]),distanceY*(animation.getAnimatedFraction()-lastFraction[0]));
                    lastFraction[0]=animation.getAnimatedFraction();
                    updatePieceStatus(currentPiece);
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(null!=currentPiece){
                        // Copying the home values exactly removes the rounding left by the
                        // fractional offsets, so isWin's equality test can pass.
                        currentPiece.getRect().left=currentPiece.getoRect().left;
                        currentPiece.getRect().top=currentPiece.getoRect().top;
                        // A fixed piece is skipped by find, which locks it in place.
                        currentPiece.setFixed(true);

                        invalidate();
                        currentPiece=null;
                        // The view is re-enabled before isWin, so that isWin's own
                        // setEnabled(false) is the final state when the puzzle is solved.
                        setEnabled(true);
                        isWin();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setEnabled(false);
                }
            });
            animator.start();
        }

        /**
         * The caller has already checked that currentPiece is non-null.
         */
        private void movePiece(float dx, float dy) {
            currentPiece.getPath().offset(dx,dy);
            updatePieceStatus(currentPiece);
        }

        /**
         * Checks the piece's centre against the view edges. A centre past an edge moves the piece
         * back by half its width or height. For example, a 200 px wide piece centred at -30 moves
         * right by 100, to a centre of 70. The pull happens once per release, so a piece dragged
         * further out may still lie partly outside afterwards.
         */
        private void verifyMoveOutEdge() {
            if(currentPiece==null)return;
            float moveX=0;
            float moveY=0;
            if(currentPiece.getRect().centerX()<0){
                moveX=currentPiece.getRect().width()/2;
            }else if(currentPiece.getRect().centerX()>getWidth()){
                moveX=-currentPiece.getRect().width()/2;
            }
            if(currentPiece.getRect().centerY()<0){
                moveY=currentPiece.getRect().height()/2;
            }else if(currentPiece.getRect().centerY()>getHeight()){
                moveY=-currentPiece.getRect().height()/2;
            }
            if(moveX!=0||moveY!=0){
                moveBack(moveX,moveY);
            }else{
                // The piece is on screen, so the selection is dropped and its outline goes away on
                // the next draw.
                currentPiece=null;
            }
        }

        /**
         * Animates the piece by the given offset over 500 ms with deceleration, applying each
         * frame's change in fraction the same way startSnapAnimator does. Unlike a snap, it
         * neither disables the view nor fixes the piece.
         */
        private void moveBack(final float distanceX, final float distanceY) {
            ValueAnimator animator=ValueAnimator.ofFloat(0,1);
            final float[] lastFraction = {0};
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(currentPiece==null)return;
                    currentPiece.getPath().offset(distanceX*(animation.getAnimatedFraction()-lastFraction[0]),distanceY*(animation.getAnimatedFraction()-lastFraction[0]));
                    lastFraction[0]=animation.getAnimatedFraction();
                    updatePieceStatus(currentPiece);
                    invalidate();
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }

        /**
         * Rebuilds bounds, centre and hit region from the moved path. A new RectF is assigned each
         * time, so rect never aliases oRect.
         */
        private void updatePieceStatus(PuzzlePiece puzzlePiece) {
            RectF rect=new RectF();
            Region region=new Region();
            puzzlePiece.getPath().computeBounds(rect,true);
            region.setPath(puzzlePiece.getPath(),new Region((int)rect.left,(int)rect.top,(int)rect.right,(int)rect.bottom));
            puzzlePiece.setCenterPoint(new PointF(rect.centerX(),rect.centerY()));
            puzzlePiece.setRegion(region);
            puzzlePiece.setRect(rect);
        }

        /**
         * Searches from the top-most piece downward. Frame pieces are skipped. A fixed piece under
         * the point is skipped too, so a loose piece lying beneath it can still be picked. The hit
         * piece is moved to the end of the list so it draws on top.
         */
        private PuzzlePiece find(float x,float y) {
            for (int i=pps.size()-1;i>=0;i--){
                PuzzlePiece pp=pps.get(i);
                if(pp.isFrame())continue;
                // Region.contains takes integers, so the point is truncated to the pixel it falls
                // in.
                if(pp.getRegion().contains((int)x,(int)y)){
                    if(pp.isFixed())continue;
                    if(pps.remove(pp)){
                        pps.add(pp);
                    }
                    return pp;
                }
            }
            return null;
        }


        /**
         * Grows the check mark: its bounds extend goodRect's width times the animated value on
         * every side. The value rises from 0.1 to 4 and settles at 3. With a 96 px box, the final
         * value of 3 adds 288 px per side, giving a 672 px square.
         */
        private void showWinSense() {
            ValueAnimator animator=ValueAnimator.ofFloat(0.1f,4f,3f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value=(float)animation.getAnimatedValue();
                    if(value!=1f) {
                        goodDrawable.setBounds((int) (goodRect.left - goodRect.width() * value), (int) (goodRect.top - goodRect.width() * value),
                                (int) (goodRect.right + goodRect.width() * value), (int) (goodRect.bottom + goodRect.width() * value));
                    }
                    invalidate();
                }
            });
            animator.setDuration(1000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }

        /**
         * Renders a printable 1800x2750 page: a title, the solved puzzle scaled to 1400x1400 with
         * white cut lines, and a footer below a dashed line at y 2650. The finished page is passed
         * to ShareUtils.saveImage, and the returned uri is what the caller prints.
         */
        public Uri getPrintDraw() {
            Bitmap bitmap=Bitmap.createBitmap(1800,2750, Bitmap.Config.RGB_565);
            Canvas canvas=new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint linePaint=PaintUtils.createStrokeDashPaint(Color.BLACK,2,new float[]{8,8,8},8);
            Paint paint= PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER,1.5f*50);
            RectF rect=new RectF(0,0,1400,150);
            // Centres the text vertically in the 150 px band. With font metrics top -80 and bottom
            // 20, the baseline is (0 + 150 - (-60)) / 2 = 105.
            float baseLine=(rect.top+rect.bottom-(paint.getFontMetrics().bottom+paint.getFontMetrics().top))/2;
            canvas.save();
            canvas.translate(200,200);
            canvas.drawText(getString(R.string.puzzle_jigsaw_tip),rect.centerX(),baseLine,paint);
            canvas.restore();
            Paint paintLine=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.white),
                    getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2));
            List<PuzzlePiece>list=new ArrayList<>();
            for (int i=0;i<pps.size();i++){
                PuzzlePiece pp=pps.get(i);
                Path path=new Path();
                // Copying the path lets the copy be moved home without disturbing the live piece
                // the player is arranging.
                path.set(pp.path);
                PuzzlePiece puzzlePiece=new PuzzlePiece(pp.getId(),path);
                puzzlePiece.setoRect(new RectF(pp.oRect));
                puzzlePiece.setRect(new RectF(pp.rect));
                puzzlePiece.setFrame(pp.isFrame());
                puzzlePiece.setBitmap(pp.getBitmap());
                // Each copy is shifted from its current position back to home, so the print always
                // shows the solved layout, whatever state the game is in.
                puzzlePiece.getPath().offset(puzzlePiece.getoRect().left-puzzlePiece.getRect().left,puzzlePiece.getoRect().top-puzzlePiece.getRect().top);
                updatePieceStatus(puzzlePiece);
                list.add(puzzlePiece);
            }
            Bitmap tempBitmap=Bitmap.createBitmap((int)board.width(),(int)board.height(), Bitmap.Config.RGB_565);
            Canvas tempCanvas=new Canvas(tempBitmap);
            tempCanvas.drawColor(Color.WHITE);
            for (int i=0;i<list.size();i++){
                PuzzlePiece pp=list.get(i);
                if(null!=pp.getBitmap()) {
                    tempCanvas.save();
                    // Clipping to the outline keeps each bitmap's transparent corners from
                    // overwriting neighbouring pieces. The white stroke then draws the cut line.
                    tempCanvas.clipPath(pp.getPath());
                    tempCanvas.drawBitmap(pp.getBitmap(), pp.getoRect().left, pp.getoRect().top, null);
                    tempCanvas.restore();
                    tempCanvas.drawPath(pp.getPath(), paintLine);
                }
            }
            RectF target=new RectF(0,0,1400,1400);
            canvas.save();
            canvas.translate(200,600);
            // The board-sized image is scaled into the 1400 px square, placed 200 px from the left
            // and 600 px from the top.
            canvas.drawBitmap(tempBitmap, new Rect((int)board.left,(int)board.top,(int)board.right,(int)board.bottom),target,null);
            canvas.restore();



            Drawable drawable=ContextCompat.getDrawable(getContext(),R.drawable.print_logo);
            drawable.setBounds(150,2650,250,2750);
            drawable.draw(canvas);
            canvas.drawLine(0,2650,1800,2650,linePaint);
            paint.setTextScaleX(1f);
            paint.setTextSize(0.5f*50);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name)), 1650,2650+50/2f, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name)), 1650,2650+1.5f*50, paint);

            return new ShareUtils().saveImage(getContext(),bitmap, Bitmap.CompressFormat.PNG,100);
        }
    }

    /**
     * Holds one piece. path is in board coordinates, rect is the current bounds and oRect the home
     * bounds, region is used for touch hits, and bitmap is the image cut at home. frame marks
     * border parts that never move or take touches, and fixed marks pieces already snapped home.
     */
    static class PuzzlePiece{
        boolean fixed=false;
        boolean frame=false;
        int id;
        Path path;
        RectF rect;
        RectF oRect;
        PointF centerPoint;
        Region region;

        Bitmap bitmap;

        public PuzzlePiece(int id, Path path) {
            this.id = id;
            this.path = path;
        }

        public boolean isFixed() {
            return fixed;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }

        public boolean isFrame() {
            return frame;
        }

        public void setFrame(boolean frame) {
            this.frame = frame;
        }

        public RectF getoRect() {
            return oRect;
        }

        public void setoRect(RectF oRect) {
            this.oRect = oRect;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public PointF getCenterPoint() {
            return centerPoint;
        }

        public void setCenterPoint(PointF centerPoint) {
            this.centerPoint = centerPoint;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }
    }

    /**
     * Describes one difficulty. widthCount drives the snap radius, the shuffle's horizontal range
     * and the number of fallback stripes. heightCount sets the row height used for the shuffle
     * band. svgRawId names the outline template.
     */
    static class Level{

        public Level(int widthCount, int heightCount, int svgRawId) {
            this.widthCount = widthCount;
            this.heightCount = heightCount;
            this.svgRawId = svgRawId;
        }

        int widthCount;
        int heightCount;
        int svgRawId;

        public int getWidthCount() {
            return widthCount;
        }

        public void setWidthCount(int widthCount) {
            this.widthCount = widthCount;
        }

        public int getHeightCount() {
            return heightCount;
        }

        public void setHeightCount(int heightCount) {
            this.heightCount = heightCount;
        }

        public int getSvgRawId() {
            return svgRawId;
        }

        public void setSvgRawId(int svgRawId) {
            this.svgRawId = svgRawId;
        }
    }
}
