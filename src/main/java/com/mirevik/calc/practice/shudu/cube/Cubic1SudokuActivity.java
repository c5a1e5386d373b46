/*
 * Runs a sudoku drawn as a hexagonal cube of 48 rhombic cells. The cells sit in six 8-cell faces
 * plus twelve more 8-cell groups, and a win is judged with MathUtils.allDistinct on every group.
 * onCreate wires the buttons and adds an inner GameView. After layout, GameView sizes and builds
 * the cells, then pushes the difficulty into SudokuViewModel; its observer starts a DataTask that
 * fills solutions through Gen and blanks cells per face in the background, behind a wait overlay.
 * Number buttons write into the selected editable cell, a full board is checked for a win or
 * duplicates, and PrintTask renders, saves and opens a print page.
 */
package com.mirevik.calc.practice.shudu.cube;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.game.MathUtils;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.shudu.LevelDialogFragment;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 立方1型数独 
public class Cubic1SudokuActivity extends AdActivity {
	private static final String TAG = Cubic1SudokuActivity.class.getSimpleName();
	/**
	 * Group size and value count at once: eight cells per group, values 1 to 8, the length of the
	 * shuffled seed list, and the upper bound passed to MathUtils.randomNumber when blanking.
	 */
	private static final int LEVEL = 8;
	
    private static final int DIFFICULTY_EASY = 0;
    private static final int DIFFICULTY_MEDIUM = 1;
    private static final int DIFFICULTY_HARD = 2;
    
    GameView gameView;

	String title;
	TextView tvTip;
	/**
	 * Index i holds the key for digit i+1; the ninth key exists in the layout but setBtnsEnable
	 * keeps it disabled.
	 */
	Button[] btns = new Button[9];
	private Button btnClear,btnMark,btnCheck;
	
	/**
	 * Board size in units of cellSize: 16 tall and 8√3 wide, the bounding box of framePath's
	 * hexagon. Their ratio √3/2 ≈ 0.866 drives the layout ratio, init's cellSize and the printed
	 * board height.
	 */
	float heightA=8 *2;
	private float sqrt3  = (float) Math.sqrt(3);
	float widthA=sqrt3 *8;
	
	SudokuViewModel sudokuViewModel;
	private PrintTask printTask;
	private DataTask dataTask;
	private ViewGroup viewWait;
	
    /**
     * Subtracts '0' from each character, so "1203" gives [1,2,0,3]; a non-digit character yields a
     * value outside 0..9, and an empty string gives an empty array.
     */
    protected static int[] fromPuzzleString(String string) {
        int[] puzzle = new int[string.length()];
        for (int i = 0; i < puzzle.length; i++) 
            puzzle[i] = string.charAt(i) - '0';
        return puzzle;
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Only running tasks are cancelled. A cancelled AsyncTask calls onCancelled instead of
		// onPostExecute, so no print page is opened and the board is not re-enabled after the
		// activity is gone.
		if (printTask!=null&&printTask.getStatus()!=null&&printTask.getStatus() == AsyncTask.Status.RUNNING) {
        	printTask.cancel(true);
        }
		if (dataTask!=null&&dataTask.getStatus()!=null&&dataTask.getStatus() == AsyncTask.Status.RUNNING) {
			dataTask.cancel(true);
        }
	}
    
	/**
	 * Enables or disables the digit keys, Clear and Check together. btns[8], the 9 key, is
	 * disabled in both cases because values only run from 1 to LEVEL. btnMark is not touched.
	 */
	private void setBtnsEnable(boolean isEnable) {
		for (Button btn:btns) {
			btn.setEnabled(isEnable);
		}
		btns[8].setEnabled(false);
		btnClear.setEnabled(isEnable);
  	    btnCheck.setEnabled(isEnable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.activity_shudu_cube, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// Reset asks for confirmation first. Confirming clears only the player's entries and
		// re-enables the keys, which a win leaves disabled.
		case R.id.action_reset:
			new AlertDialog.Builder(Cubic1SudokuActivity.this)
			   .setTitle(R.string.sudoku_reset_dlg_title)
		       .setMessage(R.string.sudoku_reset_dlg_message)
		       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
		           @Override
		           public void onClick(DialogInterface dialog, int which) {
		        	   gameView.reset();
		        	   setBtnsEnable(true);
		        	   dialog.dismiss();
		           }
		       }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
		           @Override
		           public void onClick(DialogInterface dialog, int which) {
		              dialog.dismiss();
		           }
		       }).create().show();
			return true;
		case R.id.action_level:
			showLevelDialog();
			return true;
		case R.id.action_print:
			// The page is rendered in the background because genPrintPage draws a large bitmap and
			// writes a file; the field keeps the task so back and destroy can cancel it.
			printTask=new PrintTask(Cubic1SudokuActivity.this);
	        printTask.execute();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cube);	
		// The title comes from the "name" extra when present; it is also printed at the top of the
		// print page.
		title = getIntent().getStringExtra("name");
		if(title == null)
		   title = "Cubic Sudoku";
		setToolbarTitle(title);
		
		sudokuViewModel= new ViewModelProvider(this).get(SudokuViewModel.class);
		// LiveData.setValue notifies active observers even when the value is unchanged, so every
		// setValue here regenerates the puzzle. Before the posted init has built the cells the
		// list is empty and the value is ignored, for example when a value kept by the ViewModel
		// is delivered as the activity starts.
		sudokuViewModel.getDifficultData().observe(this, difficult -> {
			if (gameView.cells.isEmpty()) return;
			gameView.difficult = difficult;
			gameView.genData();
		});
		
		tvTip = findViewById(R.id.tv_tip);
		tvTip.setText(R.string.sudoku_cubic_tip);
		    
		for(int i=0 ;i<9;i++) {
			// Keys are looked up by resource name "btn1" to "btn9"; each NumberClick carries the
			// digit i+1.
			btns[i] =  findViewById(getResources().getIdentifier("btn"+ (i+1), "id", getPackageName()));
			btns[i].setOnClickListener(new NumberClick(i+1));
		}  

		btnClear = findViewById(R.id.btnClear);
		btnMark = findViewById(R.id.btnMark);
		btnCheck = findViewById(R.id.btnCheck);
		btnClear.setOnClickListener(v -> gameView.clearCellNumber());
		btnMark.setOnClickListener(v -> gameView.setMark());
		// Check flags duplicates at any time, without waiting for a full board.
		btnCheck.setOnClickListener(v -> gameView.checkDuplicates());
		btnMark.setVisibility(View.INVISIBLE);
		
		ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
		
		gameView = new GameView(this);
		gameView.setId(R.id.game_view);
		constraintLayout.addView(gameView, 1);  
		
		int pSize=getResources().getDimensionPixelOffset(R.dimen.dp16);
		gameView.setPadding(pSize,pSize,pSize,pSize);
	 
		// The view fills the space between the tip and the guideline at full width. Both sides are
		// MATCH_CONSTRAINT and the ratio string is widthA/heightA as a width-to-height float, so
		// the view takes the board's shape as far as space allows; init still picks whichever side
		// limits.
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(constraintLayout);
		constraintSet.connect(gameView.getId(), ConstraintSet.TOP, R.id.tv_tip, ConstraintSet.BOTTOM, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
		constraintSet.connect(gameView.getId(), ConstraintSet.BOTTOM, R.id.guideline, ConstraintSet.TOP, 0);
		
		constraintSet.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		constraintSet.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		
		constraintSet.setDimensionRatio(gameView.getId(),String.valueOf(widthA/ heightA));
		constraintSet.applyTo(constraintLayout);
		
		// The wait overlay starts hidden and is raised above the board so that, once shown, it
		// covers it.
		viewWait = findViewById(R.id.view_wait);
		viewWait.setVisibility(View.GONE);
		constraintLayout.bringChildToFront(viewWait);
		
		// Posted so it runs after the first layout, when getWidth and getHeight are known. init
		// must come before initCells because cellSize sets every path and text size. The
		// difficulty falls back to EASY only when the ViewModel holds none, and the setValue
		// starts the first generation through the observer.
		gameView.post(() -> {
			gameView.init();
			gameView.initCells();
			Integer difficult = sudokuViewModel.getDifficultData().getValue();
			sudokuViewModel.getDifficultData().setValue(difficult == null ? DIFFICULTY_EASY : difficult);
		});	
	}
	
	private void showLevelDialog() {
		String[] difficultyArray = getResources().getStringArray(R.array.difficulty);
		// The listener stores the level on the view and pushes it into the view model, whose
		// observer then regenerates the board.
		LevelDialogFragment levelDialogFragment=new LevelDialogFragment(difficultyArray, new LevelDialogFragment.LevelDialogListener() {
			@Override
			public void setNewLevel(int selectedItem) {
				gameView.difficult = selectedItem;
				sudokuViewModel.getDifficultData().setValue(selectedItem);
			}
		});
		levelDialogFragment.show(getSupportFragmentManager().beginTransaction(), "100");
	}
	
	private void showWinDialog() {
		 new AlertDialog.Builder(Cubic1SudokuActivity.this)
		 .setTitle(R.string.sudoku_reset_dlg_title)
		 .setMessage(R.string.shudu_win)
	        .setPositiveButton(R.string.play_again, (dialog, which) -> {
	        	// Play again re-sends the current difficulty, which restarts generation through
	        	// the observer; the Difficulty button opens the level dialog instead.
	        	sudokuViewModel.getDifficultData().setValue(gameView.difficult);
	        	dialog.dismiss();
	        }).setNegativeButton(R.string.difficulty, (dialog, which) -> {
	        	showLevelDialog();
	        	dialog.dismiss();
	        }).setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create().show();
	}
	
	private Uri genPrintPage() {
		// Draws a 1800×2750 page from top to bottom: title, wrapped tip, board image and footer.
		// It runs on PrintTask's worker thread and returns the Uri from ShareUtils.saveImage.
		Bitmap bitmap=Bitmap.createBitmap(1800,2750, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		
		Paint signLinePaint=PaintUtils.createStrokeDashPaint(Color.BLACK, 2, new float[]{8,8,8},8);
		TextPaint textPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, 50*1.6f);
		RectF rtTitle=new RectF(0,0,1400,150);
		// Centres the text line vertically in the band: baseline = (top + bottom − (fm.bottom +
		// fm.top)) / 2. For a 0..150 band with metrics top −80 and bottom 20 this gives (150 + 60)
		// / 2 = 105.
		float baselineY = (rtTitle.top + rtTitle.bottom - (textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top)) / 2.0f;
		canvas.save();
		canvas.translate(200,200);
		canvas.drawText(title, rtTitle.centerX(), baselineY, textPaint);
		canvas.restore();
		
		canvas.save();
		canvas.translate(200,450);
		textPaint.setTextAlign(Paint.Align.LEFT);
		
		textPaint.setTextSize(50*0.8f);
		String content = getString(R.string.sudoku_cubic_tip);
		// StaticLayout wraps the tip to 1400 px. StaticLayout.Builder is used from API 23, and the
		// older constructor below that, with the same width, normal alignment and no extra
		// spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StaticLayout staticLayout= StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, 1400).build();
            staticLayout.draw(canvas);
	     } else {
	        StaticLayout staticLayout = new StaticLayout(content, textPaint, 1400, Layout.Alignment.ALIGN_NORMAL, (float) 1.0, 0, false);
	        staticLayout.draw(canvas);
	     }
		canvas.restore();
		
		canvas.save();
		canvas.translate(200,700);
		Bitmap gameViewBmp = gameView.getBitmap();
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), gameViewBmp);
        // Scales the board to 1400 px wide and 1400·16/(8√3) ≈ 1616 px tall, so it spans y 700 to
        // about 2316, above the footer rule at 2650.
        bitmapDrawable.setBounds(0,0,1400,(int)(1400*heightA/widthA));
    	bitmapDrawable.draw(canvas);
		canvas.restore();
		
		Drawable logoDrawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
		// Footer: a 100×100 logo at the lower left and a dashed rule across the full width at y
		// 2650.
		logoDrawable.setBounds(150,2650,250,2750);
		logoDrawable.draw(canvas);
		canvas.drawLine(0,2650,1800,2650,signLinePaint);
    	
		textPaint.setTextScaleX(1);
		textPaint.setTextSize(50*0.5f);
		textPaint.setTextAlign(Paint.Align.LEFT);
		String strLeft= MessageFormat.format(getString(R.string.sudoku_print_intro),getString(R.string.app_name));
		// Footer text baseline sits 25 px below the rule at 2675. The left string starts at x 350,
		// clear of the logo, and the right-aligned string ends at x 1600.
		baselineY=2650+50 / 2.0f;
		canvas.drawText(strLeft, 200+150, baselineY, textPaint);
		
		textPaint.setTextAlign(Paint.Align.RIGHT);
		String strRight = MessageFormat.format("{0}  {1}",getString(R.string.copyright),getString(R.string.app_name));
		canvas.drawText(strRight, 1600, baselineY, textPaint);

	   // PNG is lossless, so the quality argument of 100 has no effect on the output.
	   return new ShareUtils().saveImage(this,bitmap, Bitmap.CompressFormat.PNG, 100);
	}
	
	@Override
	public void onBackPressed() { 
		super.onBackPressed();		
		// Back cancels a running print and hides the overlay, then finishes with the slide-right
		// transition.
		if (printTask!=null&&printTask.getStatus()!=null&&printTask.getStatus() == AsyncTask.Status.RUNNING) {
        	printTask.cancel(true);
        	viewWait.setVisibility(View.GONE);
        }

		finish();
		overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	}
	
	/**
	 * Holds the activity weakly so a pending task does not keep it alive. onPreExecute shows the
	 * overlay, doInBackground renders and saves the page off the main thread, and onPostExecute
	 * hides the overlay and opens PrintTemplateActivity with the Uri under "imageUri".
	 */
	static class PrintTask extends AsyncTask<Void,Void,Uri>{
		private WeakReference<Cubic1SudokuActivity> activityWeakReference;
		PrintTask(Cubic1SudokuActivity context) {
			activityWeakReference = new WeakReference<>(context);
		}
		
	    @Override
		protected void onPreExecute() {
			super.onPreExecute();
			activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Uri uri) {
			activityWeakReference.get().viewWait.setVisibility(View.GONE);
			Intent intent = new Intent(activityWeakReference.get(),PrintTemplateActivity.class);
			intent.putExtra("imageUri",uri);
			activityWeakReference.get().startActivity(intent);
			activityWeakReference.get().overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
		}
		
		@Override
		protected Uri doInBackground(Void... params) {
			return activityWeakReference.get().genPrintPage();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Cubic1SudokuActivity activity = activityWeakReference.get();
			if (activity != null) {
				activity.viewWait.setVisibility(View.GONE);
			}
		}		
	}
	
	/**
	 * Generation in three phases. On the main thread onPreExecute shows the overlay, sets
	 * initialled to false so onDraw and onTouchEvent do nothing, and disables the keys.
	 * doInBackground generates on a worker thread, and onPostExecute reverses the first phase and
	 * redraws.
	 */
	private static class DataTask extends AsyncTask<List<Cell>,Void,Void>{
		private WeakReference<Cubic1SudokuActivity> activityWeakReference;
		DataTask(Cubic1SudokuActivity context) {
			activityWeakReference = new WeakReference<>(context);
		}
	
	    @Override
		protected void onPreExecute() {
			super.onPreExecute();
			activityWeakReference.get().viewWait.setVisibility(View.VISIBLE);
			activityWeakReference.get().gameView.initialled=false;
			activityWeakReference.get().setBtnsEnable(false);
		}
	    @Override
		protected Void doInBackground(List<Cell>... cells) {
			activityWeakReference.get().genRandomData(cells[0]);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Cubic1SudokuActivity activity = activityWeakReference.get();
			activity.gameView.initialled=true;
			activity.setBtnsEnable(true);
			activity.viewWait.setVisibility(View.GONE);
			activity.gameView.postInvalidate();
		}
    }
    
	/**
	 * Works on the passed list in place and returns it. It clears solution, value, duplicate and
	 * editor state on every cell, then seeds the first eight cells, which are the first face in
	 * creation order, with a shuffled 1..8. It then calls Gen.solveHelper from index 0 with LEVEL
	 * and blanks cells per the difficulty.
	 */
	private List<Cell> genRandomData(List<Cell> cells){
 		for (Cell cell:cells) {
 	        cell.setGenNumber(0);
 	        cell.setNumber(0);
 	        cell.setDuplicate(false);
 	        cell.setEditor(false);
		}
 		
		List<Integer> perms= new ArrayList<>();
		for (int i=0;i<LEVEL;i++) {
			perms.add(i+1);
		}
	
		Collections.shuffle(perms);

		for (int i=0;i<LEVEL;i++) {
		    cells.get(i).setGenNumber(perms.get(i));
		}
		new Gen().solveHelper(cells,0,LEVEL);
		
		// Blank counts per face: easy 3–5, medium 4–6, hard 6–7, anything else 3–7. Over six
		// faces, hard therefore leaves 36 to 42 of the 48 cells editable.
		switch(gameView.difficult) {
		case DIFFICULTY_EASY:  
			blank(cells,3,5);
			break;
		case DIFFICULTY_MEDIUM:    
			blank(cells,4,6);
			break;
		case DIFFICULTY_HARD:
			blank(cells,6,7);
		    break;
		 default:
			blank(cells,3,7);
		  break;
		 }	
		
        return cells;
	}
	
    /**
     * Copies the solution into number, then blanks blankCount (min..max) random cells in each of the six faces.
     * Blanked cells become editable, and all others stay fixed givens.
     */
    private void blank(List<Cell> cells,int min,int max) {	
		for (Cell cell:cells) {
			cell.setNumber(cell.getGenNumber());
		}
		
	    for (int i=0;i<6;i++) {
	         // groups 0..5 are the six faces added first by initCells, so blanking is spread face
	         // by face; the twelve further groups follow at 6..17.
	         Group group=gameView.groups.get(i);
	         // blankCount is drawn uniformly from min..max inclusive. For example, min 3 and max 5
	         // gives nextInt(3) + 3, so 3, 4 or 5.
	         int blankCount = min + new Random().nextInt(max-min+1);
			 int[] n = MathUtils.randomNumber(0,LEVEL,blankCount);
			 // A null result is treated as no blanks for this face. Each returned value is used as
			 // a position in the face's eight-cell list, so it has to lie in 0..7.
			 if(n==null) n=new int[0];
		     for (int j = 0; j <n.length; j++) {
		    	 int index=n[j];
		    	 Cell cell= group.getCells().get(index);
		         cell.setNumber(0);
		         cell.setEditor(true);
		     }
	    } 
	}
 
	private int getIndexInArea(int i,int[] index) {
		for(int u=0;u<index.length;u++) {
			if(index[u]==i) return u;
		}
		return -1;
	}
	 
	/**
	 * Holds the cell and group model, draws the board and turns touches into a selection. groups
	 * holds the six faces first, then the twelve further groups. initialled gates drawing and
	 * touch while DataTask regenerates.
	 */
	class GameView extends View {
		private List<Group> groups = new ArrayList<>();
		private List<Cell> cells= new ArrayList<>();
		Path outPath;
		Path framePath;
		Paint cellSmallLinePaint;
		Paint cellBigLinePaint;
		Paint selectedCellStrokePaint;
		Paint selectedCellFillPaint;
		Paint unSelectCellFillPaint;
		Paint relationFillPaint;
		float cellSize;
		private Cell selectedCell;
		TextPaint leftEditorPaint,topEditorPaint,rightEditorPaint;
		TextPaint textLeftPaint,textTopPaint,textRightPaint;
		Paint topFillPaint,leftFillPaint,rightFillPaint;
		TextPaint leftDuplicateCellTextPaint,topDuplicateCellTextPaint,rightDuplicateCellTextPaint;
		/**
		 * Read by genRandomData on the DataTask worker thread to choose the blank counts.
		 */
		int difficult = DIFFICULTY_EASY;
		private boolean initialled = false;
		
		public GameView(Context context) {
			super(context);
		}
		
		long touchTime;
		private boolean showRelation = false;
		public void init() {
			// Chooses the limiting side. If the view is at least as wide, relative to its height,
			// as the board's 0.866, height limits; otherwise width does. Example: 866×1000 without
			// padding gives 0.866 ≥ 0.866, so cellSize = 1000 / 16 = 62.5.
			if(getWidth()*1.0f/getHeight()>=widthA/heightA)  cellSize=(getHeight()-getPaddingTop()-getPaddingBottom())*1.0f/heightA;  
		    else  cellSize=(getWidth()-getPaddingStart()-getPaddingEnd())*1.0f/widthA;
		    cellSmallLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.gray), getResources().getDimensionPixelOffset(R.dimen.dp1));
		    cellBigLinePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.black),getResources().getDimensionPixelOffset(R.dimen.dp2));
		    cellBigLinePaint.setStrokeJoin(Paint.Join.ROUND);
		    cellBigLinePaint.setStrokeCap(Paint.Cap.ROUND);
		    selectedCellStrokePaint=PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(),R.color.orange),getResources().getDimensionPixelOffset(R.dimen.dp3));
		    selectedCellFillPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.orange));
		    unSelectCellFillPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white));
		    relationFillPaint=PaintUtils.createFillPaint(ContextCompat.getColor(getContext(),R.color.white_yellow));
		}
		
		/**
		 * x is in units of √3·cellSize and y in units of cellSize; u picks the shape (0 diamond, 1
		 * left, 2 right) and is stored as the type that onDraw uses to skew the digit. Example:
		 * createCell(3,0,0,0) places a diamond at (3√3c, 0), spanning x 3√3c..5√3c and y 0..2c,
		 * with its top vertex at (4√3c, 0), the hexagon's top corner.
		 */
		private Cell createCell(int x, int y,int u,int index) {
			float origin_x= sqrt3*cellSize*x;
			float origin_y=cellSize*y;
			Cell cell = new Cell();
            if(u==0) {
            	cell.setPath(genDiamondPath(cellSize,origin_x,origin_y));
            	cell.setType(0);
            }
            else  if(u==1) {
            	cell.setPath(genLeftPath(cellSize,origin_x,origin_y));
            	cell.setType(1);
            } else {
            	cell.setPath(genRightPath(cellSize,origin_x,origin_y));
                cell.setType(2);
            }
			RectF rect= new RectF();
			cell.getPath().computeBounds(rect, true);
			Region region = new Region();
			// The region is the path clipped to its integer bounding box; findToucheCell tests
			// points against it in padding-free coordinates.
			region.setPath(cell.getPath(), new Region((int)rect.left,(int)rect.top,(int)rect.right,(int)rect.bottom));
			cell.setRect(rect);
			
			Matrix matrix = new Matrix();
			// The selection outline is the cell path shrunk to 85% around its bounds centre, so
			// the orange ring sits inside the cell's edges.
			matrix.postScale(0.85f, 0.85f,rect.centerX(), rect.centerY());
		    Path dst = new Path(cell.getPath());    
		    cell.getPath().transform(matrix, dst);
		    cell.setSelectPath(dst); 
              
		    cell.setIndex(index);
	        cell.setEditor(false); 
	        cell.setDuplicate(false);
	        cell.setNumber(0);
	        cell.setRegion(region);
	        cell.setMark(false);
	        // All cells of one shape share the same paints, which initCells creates before any
	        // cell. The stored baseline centres the digit vertically in the cell's bounds.
	        if(u==0) {
	             float baselineY =PaintUtils.getBaselineY(rect, textTopPaint);
	        	 cell.setBaseline(baselineY);
	        	 cell.setNumberPaint(textTopPaint);
	        	 cell.setNumberEditorPaint(topEditorPaint);
	        	 cell.setFillPathPaint(topFillPaint);
	        	 cell.setDuplicateCellTextPaint(topDuplicateCellTextPaint);
	         } else if(u==1) {          
	        	 float baselineY =PaintUtils.getBaselineY(rect, textLeftPaint);
	        	 cell.setBaseline(baselineY);
	        	 cell.setNumberPaint(textLeftPaint);
	        	 cell.setNumberEditorPaint(leftEditorPaint);
	        	 cell.setFillPathPaint(leftFillPaint);
	        	 cell.setDuplicateCellTextPaint(leftDuplicateCellTextPaint);
	         } else {     
	        	 float baselineY =PaintUtils.getBaselineY(rect, textRightPaint);
	        	 cell.setBaseline(baselineY);
	        	 cell.setNumberPaint(textRightPaint);
	        	 cell.setNumberEditorPaint(rightEditorPaint);
	        	 cell.setFillPathPaint(rightFillPaint);
	        	 cell.setDuplicateCellTextPaint(rightDuplicateCellTextPaint);
	         }
			// Appends in creation order, so cells.get(i) is the cell whose index is i for i 0..47;
			// genRandomData's seeding and the index table in initCells rely on this.
			cells.add(cell);
			return cell;
		}
	    /**
	     * Rebuilds the whole model and needs cellSize from init first. It clears old cells, groups
	     * and the selection, creates paints sized from cellSize, builds 48 cells in six faces,
	     * adds twelve more groups from an index table, and builds the two outline paths.
	     */
	    private  void initCells() {
	    	groups.clear();
	    	cells.clear();
	    	selectedCell=null;
	    	// Top-face digits use a font size divided by √3 and a horizontal scale of √3 before
	    	// onDraw's diamond skew; the side faces use cellSize·1.2 unscaled.
	    	textTopPaint=PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black),Paint.Align.CENTER, cellSize*1.2f/sqrt3);
	    	textTopPaint.setTextScaleX(sqrt3);
	    	topEditorPaint = new TextPaint(textTopPaint);
	    	topEditorPaint.setColor(ContextCompat.getColor(getContext(),R.color.dark_blue));
	    	topDuplicateCellTextPaint = new TextPaint(textTopPaint);
	    	topDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(),R.color.dark_red));
	    	
	    	textLeftPaint=PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black),Paint.Align.CENTER, cellSize*1.2f);
	    	leftEditorPaint = new TextPaint(textLeftPaint);
	    	leftEditorPaint.setColor(ContextCompat.getColor(getContext(),R.color.dark_blue));
	    	leftDuplicateCellTextPaint = new TextPaint(leftEditorPaint);
	    	leftDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(),R.color.dark_red));
	    	
	    	textRightPaint=PaintUtils.createTextPaint(ContextCompat.getColor(getContext(),R.color.black),Paint.Align.CENTER, cellSize*1.2f);
	    	rightEditorPaint = new TextPaint(textRightPaint);
	    	rightEditorPaint.setColor(ContextCompat.getColor(getContext(),R.color.dark_blue));
	    	rightDuplicateCellTextPaint = new TextPaint(rightEditorPaint);
	    	rightDuplicateCellTextPaint.setColor(ContextCompat.getColor(getContext(),R.color.dark_red));
	    	
	    	// One fill shade per cell orientation gives the cube its shading.
	    	topFillPaint=PaintUtils.createFillPaint(Color.parseColor("#F7F7F7"));
	    	leftFillPaint=PaintUtils.createFillPaint(Color.parseColor("#E7E7E7"));
	    	rightFillPaint=PaintUtils.createFillPaint(Color.parseColor("#C7C7C7"));
	    	
	    	// Six faces of eight cells each. The arguments are (x, y, shape, index), and indices
	    	// run from 0 to 47 in order.
	    	List<Cell> group1 = new ArrayList<>();
	    	group1.add(createCell(3,0,0,0));group1.add(createCell(2,1,0,1));group1.add(createCell(4,1,0,2));group1.add(createCell(2,2,1,3));
	    	group1.add(createCell(3,2,0,4));group1.add(createCell(3,3,1,5));group1.add(createCell(4,3,2,6));group1.add(createCell(3,5,1,7));
	    	groups.add(createGroup(group1,false));
	    	List<Cell> group2= new ArrayList<>();
	    	group2.add(createCell(5,2,2,8));group2.add(createCell(6,2,1,9));group2.add(createCell(7,3,1,10));group2.add(createCell(5,4,0,11));
	    	group2.add(createCell(4,5,2,12));group2.add(createCell(5,5,1,13));group2.add(createCell(6,5,2,14));group2.add(createCell(7,5,1,15));
	    	groups.add(createGroup(group2,false));
	    	List<Cell> group3= new ArrayList<>();
	    	group3.add(createCell(4,7,0,16));group3.add(createCell(6,7,0,17));group3.add(createCell(5,8,0,18));group3.add(createCell(5,9,1,19));
	    	group3.add(createCell(6,9,2,20));group3.add(createCell(7,8,2,21));group3.add(createCell(6,11,2,22));group3.add(createCell(7,10,2,23));
	    	groups.add(createGroup(group3,false));
	    	List<Cell> group4= new ArrayList<>();
	    	group4.add(createCell(4,8,1,24));group4.add(createCell(3,10,0,25));group4.add(createCell(3,11,1,26));group4.add(createCell(4,11,2,27));
	    	group4.add(createCell(5,11,1,28));group4.add(createCell(2,13,0,29));group4.add(createCell(3,14,0,30));group4.add(createCell(4,13,0,31));
	    	groups.add(createGroup(group4,false));
	    	List<Cell> group5= new ArrayList<>();
	    	group5.add(createCell(1,8,0,32));group5.add(createCell(0,8,1,33));group5.add(createCell(1,9,1,34));group5.add(createCell(2,9,2,35));
	    	group5.add(createCell(3,8,2,36));group5.add(createCell(0,10,1,37));group5.add(createCell(1,11,1,38));group5.add(createCell(2,11,2,39));
	    	groups.add(createGroup(group5,false));
	    	List<Cell> group6= new ArrayList<>();
	    	group6.add(createCell(1,2,2,40));group6.add(createCell(0,3,2,41));group6.add(createCell(1,4,0,42));group6.add(createCell(0,5,2,43));
	    	group6.add(createCell(1,5,1,44));group6.add(createCell(2,5,2,45));group6.add(createCell(0,7,0,46));group6.add(createCell(2,7,0,47));
	    	groups.add(createGroup(group6,false));
	    	
	    	cells.addAll(group1);cells.addAll(group2);cells.addAll(group3);cells.addAll(group4);cells.addAll(group5);cells.addAll(group6);
	    	
	    	// Twelve further 8-cell groups, given by cell index. Each resolves through cells.get,
	    	// which the creation order maps to the matching index.
	    	int[][] indexs= {
	    			{0,1,3,42,44,46,33,37},{2,4,5,7,47,32,34,38},
	    			{9,11,13,16,24,25,26,29},{10,15,17,18,19,28,31,30},
	    			{0,2,8,11,14,17,21,23},{1,4,6,12,16,18,20,22},
	    			{40,42,45,47,36,25,27,31},{41,43,46,32,35,39,29,30},
	    			{41,40,3,5,6,8,9,10},{43,44,45,7,12,13,14,15},
	    			{33,34,35,36,24,19,20,21},{37,38,39,26,27,28,22,23}
	    	};
	    	for (int i=0;i<12;i++) {
	    		Group g=new Group();
	    		// These groups use the same distinct-value rule as the faces. Each cell also
	    		// records the group, so selection highlighting and isWin cover it.
	    		g.setSame(false);
	    		for (int j=0;j<indexs[i].length;j++) {
	    			Cell cell= cells.get(indexs[i][j]);
	    			cell.getGroups().add(g);
	    			g.getCells().add(cell);
	    		}
	    		groups.add(g);
	    	}
	    	
	    	//外圆边矢量线
	    	outPath = new Path();
            // A polyline from (2√3c, 2c) to the hexagon centre (4√3c, 8c); onDraw rotates it six
            // times by 60° about the centre to draw the thick inner edges.
            outPath.moveTo(2*sqrt3*cellSize,2*cellSize);
            outPath.lineTo(2*sqrt3*cellSize,4*cellSize);
            outPath.lineTo(3*sqrt3*cellSize,5*cellSize);
            outPath.lineTo(3*sqrt3*cellSize,7*cellSize);
            outPath.lineTo(4*sqrt3*cellSize,8*cellSize);
            
	    	//外多边形边矢量线
	    	framePath = new Path();
	    	// Hexagon vertices inside the 8√3 × 16 box given by widthA and heightA.
	    	framePath.moveTo(4*sqrt3*cellSize, 0*cellSize);
        	framePath.lineTo(8*sqrt3*cellSize, 4*cellSize);
        	framePath.lineTo(8*sqrt3*cellSize, 12*cellSize);
        	framePath.lineTo(4*sqrt3*cellSize, 16*cellSize);	
        	framePath.lineTo(0*sqrt3*cellSize, 12*cellSize);
        	framePath.lineTo(0*sqrt3*cellSize, 4*cellSize);
        	framePath.close();
	    }
	    
	    private void genData() {
	    	// Starts a new DataTask over the whole cell list; the view-model observer calls this
	    	// each time a difficulty is set.
	    	dataTask=new DataTask(Cubic1SudokuActivity.this);
	    	dataTask.execute(cells);
	    }
	    
	    private Group createGroup(List<Cell> cs,boolean isSame) {
			// Links both ways: the group records the cell and the cell records the group, which
			// highlighting and checks rely on.
			Group g=new Group();
			g.setSame(isSame);
	    	for (Cell cell:cs) {
	    		cell.getGroups().add(g);
	    		g.getCells().add(cell);
	    	} 
	    	return g;
	    }
	    
	    private void addDiffGroup(int... ids) {
	    	Group g=new Group();
	    	for (int id:ids) {
	    		Cell cell= cells.get(id);
	    		cell.getGroups().add(g);
	    		g.getCells().add(cell);
	    	}
	    	groups.add(g);
	    }
	    
	    private void setSameGroup(int... ids) {
	    	Group g=new Group();
	    	g.setSame(true);
	    	for (int id:ids) {
	    		Cell cell= cells.get(id);
	    		cell.getGroups().add(g);
	    		g.getCells().add(cell);
	    	}
	    	groups.add(g);
	    }
	  
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// While DataTask runs nothing is drawn, and the wait overlay covers the view.
			if(!initialled) return; 
			canvas.drawColor(Color.WHITE);
			canvas.save();
			canvas.translate(getPaddingStart(), getPaddingTop());
			// Paint order matters: fills first, then relation highlights, then the selection ring,
			// then thin outlines so the lines stay visible over the highlights, then digits, and
			// thick lines last.
			for (Cell cell:cells) {
				canvas.drawPath(cell.getPath(), cell.getFillPathPaint()); 
			}
			if(selectedCell!=null) {	
				Log.d(TAG, ""+showRelation);
				// showRelation is true only from touch down to up, so every cell of every group of
				// the selected cell is highlighted while the finger is down.
				if(showRelation) {
					for(Group g : selectedCell.getGroups()) {
						 for (Cell cell:g.getCells()) {
							 canvas.drawPath(cell.getPath(),relationFillPaint);
						 }
					}
				}
				canvas.drawPath(selectedCell.getSelectPath(), selectedCellStrokePaint);
			}	
			for (Cell cell:cells) {
				canvas.drawPath(cell.getPath(),cellSmallLinePaint);
			}

			for (Cell cell:cells) {
				canvas.save();
			    // Moves to the cell centre and skews into the face's plane, then draws at x 0 with
			    // the baseline made relative to the centre. Left cells skew y by tan 30° ≈ 0.577,
			    // right cells by −0.577, and diamonds also skew x by tan(−60°).
			    canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
			    if(cell.getType()==1) canvas.skew(0, (float)Math.tan(Math.toRadians(30)));
			    else if(cell.getType()==2) canvas.skew(0,(float)Math.tan(Math.toRadians(-30)));
			    else canvas.skew((float)Math.tan(Math.toRadians(-60)),(float)Math.tan(Math.toRadians(30)));	
				// The duplicate colour overrides both editor and given styling. An editable cell
				// holding 0 shows nothing, while a given is always drawn.
				if(cell.isDuplicate()) canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline()-cell.getRect().centerY(), cell.getDuplicateCellTextPaint());
				else if(cell.isEditor()) { 
					if(cell.getNumber()!=0) { 
						canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline()-cell.getRect().centerY(), cell.getNumberEditorPaint());  
					}
				}
			    else  canvas.drawText(String.valueOf(cell.getNumber()), 0, cell.getBaseline()-cell.getRect().centerY(), cell.getNumberPaint());
			     
				canvas.restore();
			}
		    canvas.drawPath(framePath, cellBigLinePaint);
		    // Each rotate adds 60° to the canvas state, so six calls place outPath at 60°, 120°
		    // and so on up to 360°; the restore below drops the accumulated rotation.
		    for(int i=0;i<6;i++) {
		    	canvas.rotate(60, 4*sqrt3*cellSize,8*cellSize);          
			    canvas.drawPath(outPath, cellBigLinePaint);
		    }	     
		    canvas.restore();
	    }

		
		@Override
		public boolean performClick() {
			return super.performClick();
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Touches are consumed but ignored while generating, so nothing can be selected.
			if(!initialled) return true;
			int action=event.getAction();
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				touchTime=SystemClock.elapsedRealtime();
				// Removes the padding so the point matches the cell paths, which onDraw draws
				// after translating by the same padding.
				int x=(int) (event.getX()-getPaddingStart());
				int y=(int) (event.getY()-getPaddingTop());
				boolean isTouche=findToucheCell(x,y);
				if(isTouche) {
					Log.d(TAG, "" + selectedCell.getIndex());
					showRelation=true;
					postInvalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// holding a touch longer than 8 seconds reveals the solution
				long elapsedTime = SystemClock.elapsedRealtime()-touchTime;
				if(elapsedTime>8000) fillAnswers();
		        // Routes the tap through performClick for accessibility, then ends the relation
		        // highlight.
		        performClick();	
		        showRelation=false;
				postInvalidate();
				break;
			}
			return true; 
		}
	 
		/**
		 * Every touch first clears the duplicate flags. The first editable cell whose region holds
		 * the point becomes the selection; a touch on a given or outside the board returns false
		 * and keeps the previous selection.
		 */
		private boolean findToucheCell(int x,int y) {
			 clearDuplicateState();
		     for (Cell cell:cells) {
		    	 if(!cell.getRegion().contains(x, y)) continue;
		    	 if(cell.isEditor()) {
		    		 selectedCell=cell;
		             return true;
		    	 }
		     }
		     return false;
		}
	 
		/**
		 * 重置游戏
		 */ 
		private void reset() {
			// Clears only the editable cells; givens and the stored solution stay, so the same
			// puzzle restarts.
			clearAllCellNumbers();
			postInvalidate();
		} 
		
		/**
		 * 输入数值
		 */
		protected void setCellNumber(int n) {
			clearDuplicateState();
		    if(selectedCell!=null) {
		    	if(selectedCell.isMark())selectedCell.updateMarkNumber(n);
		    	else {
		    		selectedCell.setNumber(n);
		    		if(isFillInAll())  {
		    			if(isWin()) {
		    				setBtnsEnable(false);
		    				showWinDialog();
		    			} else checkDuplicates();
				   }
				}
		    	
		    	postInvalidate();
		    }
		}
 
		protected void clearAllCellNumbers() {
			clearDuplicateState();
			for (Cell cell:cells) {
				if(cell.isEditor()) cell.setNumber(0);
			} 
			
		}
		
		protected void clearCellNumber() {
			clearDuplicateState();
			// No editor check is needed here because only editable cells can be selected.
			if(selectedCell!=null) {
			   selectedCell.setNumber(0);
	    	   postInvalidate();
			}	
		}

		protected void clearDuplicateState() {
			for (Cell cell:cells) {
				cell.setDuplicate(false);
			}
		}

		/**
		 * The board is full only when every cell holds a non-zero value and no cell is in mark
		 * mode.
		 */
		private boolean isFillInAll() {
			for(Cell cell:cells) {
				if(cell.getNumber()==0||cell.isMark()) return false;
			}
			return true;
		} 
		
		/**
		 * Stops at the first failing group. Groups flagged same must pass MathUtils.isSame and all
		 * others MathUtils.allDistinct on their values.
		 */
		protected boolean isWin() {
			for(Group g:groups) {
				int[] _cs=new int[g.cells.size()];
				for(int i=0;i<g.cells.size();i++){
					_cs[i]=g.cells.get(i).getNumber();
				}
				if(g.isSame()) {
					if(!MathUtils.isSame(_cs)) return false; 
				}else {
					if(!MathUtils.allDistinct(_cs)) return false;
				}
			} 
			return true;
		}

		public void setMark() {
			 clearDuplicateState();
			 if(selectedCell==null) return;
			 selectedCell.setMark(); 
			 postInvalidate();
		}

		/**
		 * Flags are added without being cleared first, so a cell flagged in any group stays
		 * flagged until the next clearDuplicateState from a touch, a number entry, Clear or Mark.
		 * Groups flagged same are only judged once fully filled.
		 */
		public void checkDuplicates() {
			 for(Group g:groups) {
				 if(g.isSame()) {
					 int[] _cs=new int[g.cells.size()];
					 for(int i=0;i<g.cells.size();i++){
						 _cs[i]=g.cells.get(i).getNumber();
					 }
					if(!ignoreCheck(_cs)&&!MathUtils.isSame(_cs)) {
						for (Cell cell:g.getCells()) {
					    	if(cell.getNumber()!=0)cell.setDuplicate(true);	
						}
					}
				 } else {
					 findDuplicates(g.cells);
				 }
			 }
			 postInvalidate();
		}
		
		/**
		 * True when any value is 0: [2,0,2] has two filled values, fewer than 3, so the check is
		 * skipped.
		 */
		private boolean ignoreCheck(int[] a){
			  int filledCount =0;
			  for (int i : a) {
				  if(i!=0) filledCount++;
			  }
			  return filledCount<a.length;
	    }

		/**
		 * Groups filled cells by value and flags every cell in a bucket of two or more. For values
		 * 3, 0, 3, 5 both cells holding 3 are flagged, 5 is not, and 0 is skipped.
		 */
		private void findDuplicates(List<Cell> cl) {
		    Map<Integer,List<Cell>> dupMap= new HashMap<>();
		   	for(int i=0;i<cl.size();i++){
		   		if(cl.get(i).getNumber()==0) continue;
				int n=cl.get(i).getNumber();
				List<Cell> tempList=dupMap.get(n);
				if(tempList!=null) tempList.add(cl.get(i));
				else {
					List<Cell> temp=new  ArrayList<>();
					temp.add(cl.get(i));
					dupMap.put(n,temp);
				}
		   	}
			for(Integer s:dupMap.keySet()){
			    List<Cell> tempCl=dupMap.get(s);
				if(tempCl!=null&&tempCl.size()>1){
				    for(Cell c:tempCl) c.setDuplicate(true);
				}
			}
	     }
		

		
		/**
		 * Print image: givens show their solution value, and editable cells are left empty
		 * regardless of what the player typed. The thin outlines are drawn after all fills.
		 */
		protected Bitmap getBitmap() {
			// Matches the view's size including padding; genPrintPage scales the result to 1400 px
			// wide.
			Bitmap bitmap=Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			canvas.save();
			canvas.translate(getPaddingStart(), getPaddingTop());
			
			for (Cell cell:cells) {
				canvas.drawPath(cell.getPath(), cell.getFillPathPaint()); 
			}
			for (Cell cell:cells) {
				canvas.drawPath(cell.getPath(),cellSmallLinePaint);
			}
			for (Cell cell:cells) {
				canvas.save();
			    canvas.translate(cell.getRect().centerX(), cell.getRect().centerY());
			    if(cell.getType()==1) canvas.skew(0, (float)Math.tan(Math.toRadians(30)));
			    else if(cell.getType()==2) canvas.skew(0,(float)Math.tan(Math.toRadians(-30)));
			    else canvas.skew((float)Math.tan(Math.toRadians(-60)),(float)Math.tan(Math.toRadians(30)));	
			    // Givens print their solution value, which blank copied into their value; editable
			    // cells stay empty.
			    if(!cell.isEditor()) canvas.drawText(String.valueOf(cell.getGenNumber()), 0, cell.getBaseline()-cell.getRect().centerY(), cell.getNumberPaint());
				canvas.restore();
			}
		    canvas.drawPath(framePath, cellBigLinePaint);
		    for(int i=0;i<6;i++) {
		    	canvas.rotate(60, 4*sqrt3*cellSize,8*cellSize);          
			    canvas.drawPath(outPath, cellBigLinePaint);
		    }	     
		    return bitmap;
		}

		/**
		 * Copies the solution into every cell, editable ones included, and redraws; it runs no win
		 * check.
		 */
		private void fillAnswers() {
			for (Cell cell:cells) {
				cell.setNumber(cell.getGenNumber());
		    }
		   postInvalidate(); 
		}
		
	    /**
	     * radius is cellSize. The diamond is 2√3·r wide and 2r tall, traced left, top, right,
	     * bottom, then moved to its origin.
	     */
	    private Path genDiamondPath(float radius, float originX, float originY) {
			Path path = new Path();
	        path.moveTo(0,radius);
	        path.lineTo(radius*sqrt3, 0);
	        path.lineTo(radius*sqrt3*2,radius);
	        path.lineTo(radius*sqrt3,radius*2);
	        path.close();
	        path.offset(originX,originY);
			return path;
		}
		
	    /**
	     * A parallelogram with vertical edges 2r long and width √3·r; the top edge slopes down to
	     * the right by r, giving a total height of 3r.
	     */
	    private Path genLeftPath(float radius,float originX, float originY) {
			Path path = new Path();
	        path.moveTo(0,0);
	        path.lineTo(radius*sqrt3,radius);
	        path.lineTo(radius*sqrt3,3*radius);
	        path.lineTo(0,radius*2);
	        path.close();
	        path.offset(originX,originY);
			return path;
		} 
	    
	    /**
	     * The mirror of the left shape: vertical edges 2r long, width √3·r, with the top edge
	     * sloping up to the right by r.
	     */
	    private Path genRightPath(float radius,float originX, float originY) {
  			Path path = new Path();
     	    path.moveTo(0,radius);
            path.lineTo(radius*sqrt3,0);
            path.lineTo(radius*sqrt3,radius*2);
            path.lineTo(0,3*radius);
            path.close();
            path.offset(originX,originY);
   		    return path;
   	   }
	    
	}
	
	/**
	 * Binds a fixed digit to a key and forwards it to setCellNumber on each click.
	 */
	class NumberClick implements View.OnClickListener{
		private int number;
		NumberClick(int number) {
			this.number=number;
		}
		@Override
		public void onClick(View view) {
			gameView.setCellNumber(number);
		}
	}

}
