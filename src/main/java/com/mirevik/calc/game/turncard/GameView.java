/*
 * Runs a pair-matching card game on a View. Cards lie face down in a grid of levelSize columns by
 * levelSize - 1 rows, and each dealt entry goes on two cards. initData deals and shuffles the
 * deck, initView sizes the grid and creates the paints, offscreen bitmap and animators, and
 * drawLogicView repaints the board into that bitmap, which onDraw copies to screen. onTouchEvent
 * keeps firstCard and secondCard and disables input while a pair is judged, then removes a match
 * through the scaleCard animation or flips a miss back after 500 ms. Clearing every card starts a
 * spinning, scaling pass image. initView must run before touches, reset or animations.
 */
package com.mirevik.calc.game.turncard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Cards are indexed cards[column][row]. Every loop over the board runs rows in the outer loop and
 * columns in the inner one, so the deal order and the redraw order agree.
 */
public class GameView extends View {
    private static final String TAG = "GameView";
    /**
     * Each entry is one comma-separated list of labels. contentIndex picks which entry initData
     * splits.
     */
    public ArrayList<String> datas = new ArrayList<>(); //游戏数据库，可以添加
    int contentIndex = 0; //选取datas的第几个作为游戏内容
    /**
     * Number of columns. The board has levelSize - 1 rows, so the card count levelSize *
     * (levelSize - 1) is a product of consecutive integers, always even, and every card gets a
     * partner.
     */
    int levelSize = 3; //难度
    String[] strs; //当前使用datas中的某一项
    Card[][] cards; //卡片集合
    /**
     * null while no card of the current turn is face up. onTouchEvent and the mismatch runnable
     * both read it as the turn's state.
     */
    Card firstCard; //第一次点击的卡片
    Card secondCard; //第二次点击的卡片
    int viewWidth;  //整个view的宽度
    int viewHeight; //整个view的高度
    float cardWidth; //正方形卡片的边长
    float cardHeight; //正方形卡片的边长
    /**
     * Offscreen bitmap that canvas draws into. onDraw only copies it, so every change must redraw
     * here and then call invalidate.
     */
    Bitmap bitmap;
    Canvas canvas;
    Paint paintNumFont; //画数字的笔
    Paint paintCard; //画未消除卡片的笔
    Paint paintRemovedCard; //画已消除卡片的笔
    float roundRadius; //圆角半径
    float rectLength; //正方形边长
    float standardFontWidth; //数字的基本（标准）宽度

    public String[] getStrs() {
        return strs;
    }

    /**
     * Set by onTouchEvent from the last touch. cards[indexX][indexY] is the touched card.
     */
    int indexX; //x坐标点击到了第几列，从0开始
    int indexY; //y坐标点击到了第几行，从0开始

    ObjectAnimator scaleObjectAnimator2; //第二次点击卡片对了，执行这个动画，移除卡片
    Bitmap passBitmap; //全部移除，通关图片
    /**
     * setPhase multiplies the animated value by screenWidth / 450, so the default 720 gives a
     * factor of 1.6.
     */
    int screenWidth = 720; //为了适应屏幕，尽量放大图片，需要动态给出手机屏幕宽度

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Kept in fields because the rotation and phase animators update them separately, and each
     * redraw uses the latest of both.
     */
    float degree; //图片旋转角度
    float scale; //图片（横向）的缩放比例

    AnimatorSet animationSet; //动画集合
    ObjectAnimator rotationObjectAnimator; //旋转动画
    ObjectAnimator scaleObjectAnimator; //缩放动画

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameView);
        // Falls back to 5 when the attribute is absent, giving a 5 by 4 board of 20 cards.
        levelSize = typedArray.getInteger(0, 5); //GameView的第一个属性：levelSize
        Log.e(TAG, "levelSize = " + levelSize);
        typedArray.recycle();
        // Builds the data and deals the deck before the view has a size. Nothing is drawn until
        // initView is called.
        dataCreate();
        initData();
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameView);
        levelSize = typedArray.getInteger(0, 5); //GameView的第一个属性：levelSize
        Log.d(TAG, "levelSize = " + levelSize);
        typedArray.recycle();
        dataCreate();
        initData();
    }

    public int getLevelSize() {
        return levelSize;
    }

    /**
     * Appends three label lists at indexes 0, 1 and 2 for setContentIndex to choose from. The
     * first list holds 31 entries.
     */
    private void dataCreate(){
        // 0到30的数字
        datas.add("1,2,3,4,5,6,7,8,9,0,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30");
        // 数学用到的各种符号
        datas.add("＋,－,×,÷,＜,≌,＝,≈,≤,≥,≠,∑,∠,√,∞,∴,±,△,(,π,⊆,],{,％,!,∈,∅,⊂,α,β,γ,δ,θ,½,⊙,⊥,∫");
        // 英文大写和小写字母
        datas.add("a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z,A,B,C,D,E,F,G,H,I,J,K,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z");
    }

    /**
     * Deals a fresh deck into a new cards array and clears both turn cards. It does not draw, so
     * reset follows it with initView.
     */
    private void initData() {
        // Example: levelSize 5 needs 10 pairs and the first entry has 31 labels, so the entry is
        // used as is. levelSize 9 needs 36 pairs, so that entry is doubled to 62.
        int cardsQuantity = levelSize * (levelSize - 1); //卡片的数量
        String str = datas.get(contentIndex);
        // This compares the number of entries against the number of pairs. When the
        // string is short it is doubled so that strs[i / 2] has enough entries to index.
        if (str.split(",").length < cardsQuantity / 2)
            str = str + "," + str;
        // After doubling, one label can sit on four cards. Matching compares labels, so any two of
        // them make a pair.
        strs = str.split(","); //使用数据库中的数据，生成数组
        firstCard = null;
        secondCard = null;
        cards = new Card[levelSize][levelSize - 1];
        String[] stringInts = new String[cardsQuantity];
        //每个内容放两张卡片，再打乱顺序
        for (int i = 0; i < stringInts.length; i++) {
            // i / 2 maps slots 0 and 1 to strs[0], slots 2 and 3 to strs[1], and so on, giving
            // each strs entry two slots before the shuffle.
            stringInts[i] = strs[i / 2];
        }
        GameView.getSequence(stringInts);
        int k = 0;
        // k walks the shuffled deck row by row. Each card also stores its own column and row, so
        // the animation code can find its cell from the card alone.
        for (int i = 0; i < levelSize - 1; i++) {
            for (int j = 0; j < levelSize; j++) {
                cards[j][i] = new Card();
                cards[j][i].setN(stringInts[k]);
                cards[j][i].setRemove(false);
                cards[j][i].setSelected(false);
                cards[j][i].setX(j);
                cards[j][i].setY(i);
                k++;
            }
        }
    }

    /**
     * Bitmap.createBitmap rejects a zero width or height, so this needs the laid-out size. reset
     * passes getWidth() and getHeight().
     */
    public void initView(int width, int height) {

        viewWidth = width;
        viewHeight = height;

        // Both operands are int, so the cell size is truncated: 1080 / 5 = 216. Rows reuse the
        // same size, so cells are square and the grid is (levelSize - 1) * cardWidth tall whatever
        // viewHeight is.
        cardWidth = viewWidth / levelSize;
        cardHeight = cardWidth;

        // With cardWidth 216, the radius is 36 and rectLength is 151, which leaves a padding of
        // (216 - 151) / 2 = 32.5 on each side of the card inside its cell.
        roundRadius = (int) (cardWidth / 6);
        rectLength = (int) (cardWidth * 0.7f);

        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); //过滤位图
        canvas.setBitmap(bitmap);

        float fontSize = cardWidth / 2;
        paintNumFont = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintNumFont.setAntiAlias(true);
        paintNumFont.setTextAlign(Paint.Align.CENTER);
        paintNumFont.setTextSize(fontSize);
        paintNumFont.setColor(getResources().getColor(R.color.dark_gray));
        paintNumFont.setStyle(Paint.Style.FILL);
        // Width of one square full-width character at the base size. Multi-character labels are
        // shrunk until they are about this wide.
        standardFontWidth = paintNumFont.measureText("回");

        paintCard = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCard.setAntiAlias(true);
        paintCard.setColor(getResources().getColor(R.color.orange));
        paintCard.setStrokeWidth(2);
        paintCard.setStyle(Paint.Style.FILL_AND_STROKE);

        paintRemovedCard = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRemovedCard.setAntiAlias(true);
        paintRemovedCard.setColor(getResources().getColor(R.color.orange));
        paintRemovedCard.setStrokeWidth(2);
        paintRemovedCard.setStyle(Paint.Style.STROKE);

        // ObjectAnimator reaches setScaleCard by the property name and passes it values from 0 to
        // 1 over 500 ms.
        scaleObjectAnimator2 = ObjectAnimator.ofFloat(this, "scaleCard", 0.0f, 1.0f);
        scaleObjectAnimator2.setDuration(500);

        passBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pass);
        // phase drives setPhase, and rotation drives the overridden setRotation. Both redraw the
        // board plus the pass image.
        scaleObjectAnimator = ObjectAnimator.ofFloat(this, "phase", 2.4f, 2.8f, 1f);
        scaleObjectAnimator.setInterpolator(new AccelerateInterpolator());
        rotationObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 720f);
        rotationObjectAnimator.setDuration(500);
        //创建动画集合
        animationSet = new AnimatorSet();
        // with() runs both animators together. setDuration on the set makes both last 1000 ms,
        // replacing the 500 ms given to the rotation.
        animationSet.play(rotationObjectAnimator).with(scaleObjectAnimator);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setDuration(1000);
        animationSet.setStartDelay(0);

        drawLogicView();
        invalidate();
    }

    /**
     * CLEAR sets every pixel of the offscreen bitmap to transparent, so each redraw starts from an
     * empty board instead of painting over the last frame.
     */
    private void clearCanvas() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    //提供动画用
    public void setScaleCard(float scale) {
        // Called with scale from 0 to 1 after a matched pair is marked removed. drawLogicView
        // already shows both cards as outlines with labels. This method then draws a filled face
        // over each card that shrinks toward its centre, with text scaled by (1 - scale).
        Log.d(TAG, "scale ----" + scale);
        drawLogicView();
        float padding = (cardWidth - rectLength) / 2;
        float fontSize;
        Paint paint = new Paint(paintNumFont);
        //让数字居中
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.bottom + fontMetrics.top;
        //过长采用，缩小字体，否则，动态适应宽度
        if (firstCard.getN().length() > 1) {
            float textWidth = paint.measureText(firstCard.getN());
            // Text width grows in proportion to text size, so dividing by textWidth /
            // standardFontWidth brings the label to about one standard width. With size 108, a
            // standard width of 108 and a label 160 wide, the size becomes 72.9 before the (1 -
            // scale) factor.
            fontSize = paint.getTextSize() / (textWidth / standardFontWidth) * (1 - scale);
            paint.setTextSize(fontSize);
        } else {
            fontSize = paint.getTextSize() * (1 - scale);
            paint.setTextSize(fontSize);
        }
        // Each side moves in by dScale. At scale 0.5 with cardWidth 216 that is 54 pixels, so the
        // 151-pixel face becomes 43 wide.
        float dScale = cardWidth / 2 * scale;
        int x = firstCard.getX();
        int y = firstCard.getY();
        RectF rectFNextCard = new RectF(x * cardWidth + padding + dScale, y * cardWidth + padding + dScale, (x + 1) * cardWidth - padding - dScale, (y + 1) * cardWidth - padding - dScale); //绘制一个矩形点的时候，使用padding让矩形有间隔
        canvas.drawRoundRect(rectFNextCard, roundRadius, roundRadius, paintCard);
        // The baseline is the rectangle's vertical centre minus half of (bottom + top). top is
        // negative and bottom is positive, so this puts the middle of the glyphs on the centre
        // line.
        canvas.drawText(String.valueOf(cards[x][y].getN()), x * cardWidth + cardWidth / 2, (y * cardWidth + padding + (y + 1) * cardWidth - padding - fontHeight) / 2, paint);

        x = secondCard.getX();
        y = secondCard.getY();
        rectFNextCard = new RectF(x * cardWidth + padding + dScale, y * cardWidth + padding + dScale, (x + 1) * cardWidth - padding - dScale, (y + 1) * cardWidth - padding - dScale); //绘制一个矩形点的时候，使用padding让矩形有间隔
        canvas.drawRoundRect(rectFNextCard, roundRadius, roundRadius, paintCard);
        canvas.drawText(String.valueOf(cards[x][y].getN()), x * cardWidth + cardWidth / 2, (y * cardWidth + padding + (y + 1) * cardWidth - padding - fontHeight) / 2, paint);

        invalidate();
    }

    /**
     * Repaints every cell from the card flags. A removed card is an outline with its label, a
     * face-down card is a filled face, and a selected card is a filled face with its label.
     */
    private void drawLogicView() {
        clearCanvas();
        float padding = (cardWidth - rectLength) / 2;
        float fontSize;
        //让数字居中
        Paint.FontMetrics fontMetrics = paintNumFont.getFontMetrics();
        float fontHeight = fontMetrics.bottom + fontMetrics.top;

        for (int i = 0; i < levelSize - 1; i++) {
            for (int j = 0; j < levelSize; j++) {
                Card card = cards[j][i];
                if (card.isRemove()) {
                    RectF rectFNextCard = new RectF(j * cardWidth + padding, i * cardWidth + padding, (j + 1) * cardWidth - padding, (i + 1) * cardWidth - padding); //绘制一个矩形点的时候，使用padding让矩形有间隔
                    canvas.drawRoundRect(rectFNextCard, roundRadius, roundRadius, paintRemovedCard);
                    //过长采用，缩小字体。否则，不缩小字体
                    if (cards[j][i].getN().length() > 1) {
                        Paint paint = new Paint(paintNumFont);
                        float textWidth = paint.measureText(cards[j][i].getN());
                        fontSize = paintNumFont.getTextSize() / (textWidth / standardFontWidth);
                        paint.setTextSize(fontSize);
                        Paint.FontMetrics smallFontMetrics = paint.getFontMetrics();
                        // Metrics are read again after resizing so the smaller text is centred
                        // with its own height.
                        float smallFontHeight = smallFontMetrics.bottom + smallFontMetrics.top;
                        canvas.drawText(String.valueOf(cards[j][i].getN()), j * cardWidth + cardWidth / 2, (i * cardWidth + padding + (i + 1) * cardWidth - padding - smallFontHeight) / 2, paint);
                    } else {
                        canvas.drawText(String.valueOf(cards[j][i].getN()), j * cardWidth + cardWidth / 2, (i * cardWidth + padding + (i + 1) * cardWidth - padding - fontHeight) / 2, paintNumFont);
                    }
                } else {
                    RectF rectFNextCard = new RectF(j * cardWidth + padding, i * cardWidth + padding, (j + 1) * cardWidth - padding, (i + 1) * cardWidth - padding); //绘制一个矩形点的时候，使用padding让矩形有间隔
                    canvas.drawRoundRect(rectFNextCard, roundRadius, roundRadius, paintCard);
                    if (card.isSelected()) {
                        //过长采用，缩小字体。否则，不缩小字体
                        if (cards[j][i].getN().length() > 1) {
                            Paint paint = new Paint(paintNumFont);
                            float textWidth = paint.measureText(cards[j][i].getN());
                            fontSize = paintNumFont.getTextSize() / (textWidth / standardFontWidth);
                            paint.setTextSize(fontSize);
                            Paint.FontMetrics smallFontMetrics = paint.getFontMetrics();
                            float smallFontHeight = smallFontMetrics.bottom + smallFontMetrics.top;
                            canvas.drawText(String.valueOf(cards[j][i].getN()), j * cardWidth + cardWidth / 2, (i * cardWidth + padding + (i + 1) * cardWidth - padding - smallFontHeight) / 2, paint);
                        } else {
                            canvas.drawText(String.valueOf(cards[j][i].getN()), j * cardWidth + cardWidth / 2, (i * cardWidth + padding + (i + 1) * cardWidth - padding - fontHeight) / 2, paintNumFont);
                        }
                    }
                }
            }
        }
    }

    public void reset(int levelSize) {
        this.levelSize = levelSize;
        reset();
    }

    /**
     * Only stores the index. initData reads it at the next reset, and it must be below
     * datas.size().
     */
    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }

    /**
     * initData must run before initView, because initView redraws from the new cards array.
     * Cancelling the running animations first stops them from drawing over the new board.
     */
    public void reset() {
        scaleObjectAnimator2.cancel();
        animationSet.cancel();
        initData();
        initView(getWidth(), getHeight());
        // Re-enables touches that a pending pair or the win animation had turned off.
        setEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a pair is being judged or the win animation plays, touches are consumed with no
        // effect.
        if (!isEnabled())
            return true;
        int Xtouch = (int) event.getX();
        int Ytouch = (int) event.getY();
        // Dividing by the truncated cell size maps pixels to a cell. With cardWidth 216, x 500
        // gives column 2 and y 100 gives row 0.
        indexX = Xtouch / (int)cardWidth;
        indexY = Ytouch / (int)cardWidth;
        // Touches right of the last column or below row levelSize - 2 are ignored, since the view
        // can be larger than the grid.
        if (indexX > levelSize - 1 || indexY > levelSize - 2)
            return true;
        // Only ACTION_DOWN acts, so the moves and lift of the same tap turn nothing more.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (cards[indexX][indexY].isRemove())
            return true;
        // The first tap picks firstCard, and a later tap picks secondCard unless it hits firstCard
        // again, so one card tapped twice never makes a pair.
        if (firstCard == null) {
            if (!cards[indexX][indexY].isSelected()) {
                firstCard = cards[indexX][indexY];
                firstCard.setSelected(true);
            }
        } else {
            if (cards[indexX][indexY] != firstCard) {
                secondCard = cards[indexX][indexY];
                secondCard.setSelected(true);
            }
        }
        if (firstCard != null && secondCard != null) {
            drawLogicView();
            invalidate();
            setEnabled(false);
            // Labels are compared with equals, so entries repeated by doubling in initData also
            // match each other.
            if (firstCard.getN().equals(secondCard.getN())) {
                firstCard.setRemove(true);
                secondCard.setRemove(true);
                // Runs when the shrink ends. It redraws and clears the turn, then either starts
                // the win animation with input left off or turns input back on.
                scaleObjectAnimator2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        drawLogicView();
                        firstCard = null;
                        secondCard = null;
                        if (isWin()) {
                            Log.d(TAG, "win");
                            animationSet.start();
                            setEnabled(false);
                        } else {
                            setEnabled(true);
                        }
                    }
                });
                scaleObjectAnimator2.start();
            } else {
                // first records the pair this runnable belongs to. If reset redeals within the 500
                // ms, firstCard no longer equals first, and the runnable returns without touching
                // the new board.
                final Card first = firstCard;
                // The Handler uses the looper of the thread handling touches, so the flip-back
                // runs there.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (firstCard != first)
                            return;
                        firstCard.setSelected(false);
                        secondCard.setSelected(false);
                        firstCard = null;
                        secondCard = null;
                        drawLogicView();
                        invalidate();
                        setEnabled(true);
                    }
                };
                handler.postDelayed(runnable, 500);
            }
            drawLogicView();
            invalidate();
        }
        drawLogicView();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bitmap stays null until initView has run, so nothing is drawn before that.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

    //提供动画用
    @Override
    public void setRotation(float rotation) {
        // Overrides View.setRotation without calling super, so the animator's 0 to 720 degrees,
        // two full turns, spin only the pass image and not the view.
        degree = rotation;
        Log.d(TAG, "degree" + degree);
        drawLogicView();
        drawWinBitmap();
        invalidate();
    }

    //提供动画用
    public void setPhase(float scaleX) {
        //使用屏幕宽度作为基准，将动画值转化为相应的缩放比例
        scale = screenWidth / 450f * scaleX;
        // The animated values run 2.4, 2.8, then 1. With screenWidth 720 the image scale goes from
        // 3.84 to 4.48 and settles at 1.6.
        drawLogicView();
        drawWinBitmap();
        invalidate();
    }

    /**
     * Centres the scaled pass image in the view and rotates it by degree about the view centre.
     * save and restore keep the rotation off the next frame's board.
     */
    private void drawWinBitmap() {
        int scaleWidth = (int) (passBitmap.getWidth() * scale);
        int scaleHeight = (int) (passBitmap.getHeight() * scale);
        Rect rect = new Rect((getWidth() - scaleWidth) / 2, (getHeight() - scaleHeight) / 2,
                scaleWidth + (getWidth() - scaleWidth) / 2, scaleHeight + (getHeight() - scaleHeight) / 2);
        canvas.save();
        canvas.rotate(degree, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(passBitmap, null, rect, null);
        canvas.restore();
    }

    /**
     * Returns false at the first card still in play, and true only when every cell of the grid is
     * removed.
     */
    private boolean isWin() {
        for (int i = 0; i < levelSize - 1; i++) {
            for (int j = 0; j < levelSize; j++) {
                if (!cards[j][i].isRemove())
                    return false;
            }
        }
        return true;
    }


    /**
     * 生成不重复的随机数
     * max-min的范围不能小于N
     * @param min 随机数最小值
     * @param max 随机数最大值
     * @param n 生成随机数的个数
     * @return 生成的不重复随机数
     */
    public static int[] randomCommon(int min, int max, int n){
        // A request for more distinct values than the range holds, or an inverted range, returns
        // null. Without that check the loop below could never finish.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        // Each draw is kept only if no earlier slot holds it. With min 1, max 5 and n 3, draws of
        // 4, 4, 2, 1 return [4, 2, 1].
        int[] result = new int[n];
        int count = 0;
        while(count < n) {
            // The expression returns values in [min, max], and only the filled slots of result
            // are checked for duplicates.
            int num = (int) (Math.random() * (max-min+1)) + min;
            boolean flag = true;
            for (int t = 0; t < count; t++) {
                if (num == result[t]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * 乱序效果，数据不重复
     */
    public static int[] getSequence(int no) {
        // Starts from 0 to no - 1 and swaps each position with a random one, so the result is a
        // permutation of those values. no 0 gives an empty array.
        int[] re = new int[no];
        for (int i = 0; i < no; i++) {
            re[i] = i;
        }
        Random rd = new Random();
        for (int i = 0; i < no; i++) {
            int index = rd.nextInt(no);
            int temp = re[i];
            re[i] = re[index];
            re[index] = temp;
        }
        return re;
    }

    /**
     * The same swap pass as the int version, done in place on the caller's array. An empty array
     * is left unchanged because nextInt is never reached.
     */
    public static void getSequence(String[] str) {
        Random rd = new Random();
        for (int i = 0; i < str.length; i++) {
            int index = rd.nextInt(str.length);
            String temp = str[i];
            str[i] = str[index];
            str[index] = temp;
        }
    }

}
