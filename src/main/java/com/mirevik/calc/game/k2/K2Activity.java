/*
 * Runs a 2048-style board game screen, wiring its buttons, swipe gestures and a game listener to
 * the K2GameView. Game state goes out through the listener's pause callback: step, scores and the
 * custom id go into the "config" SharedPreferences, and the cell values go into box.xml. The
 * resume callback reads both back, but only when the "step" key exists. Tile label sets live in
 * custom.xml, which onCreate rewrites when the stored data version is behind the package
 * versionCode or the file is missing, so loadCustom and loadCurrentCustom always read a generated
 * file. A win or a loss removes "step", so the next start does not restore that board.
 */
package com.mirevik.calc.game.k2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.business.GestureUtils;
import com.mirevik.business.LocaleUtils;
import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.vo.Box;
import com.mirevik.vo.Custom;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 2048游戏的活动
 */
public class K2Activity extends AdActivity implements View.OnTouchListener {
	private static final String TAG = "GameActivity";
	/** 2048游戏的手势识别 */
	private GestureDetector gestureDetector;
	/** 2048游戏的自定义View */
	K2GameView ivNum;
	/** 当前达到的最大目标值 */
	int total = 2;
	/** 自定义按钮 */
	Button btnCustom;
	/** 新游戏按钮 */
	Button btnNewGame;
	/** 目标显示view */
	TextView tvTarget;
	/** 总得分显示View */
	TextView tvScore;

	/** 窗口被创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_2k);
		setToolbarTitle(getString(R.string.k2_activity_2k_title));
		btnCustom = findViewById(R.id.btn_custom);
		btnNewGame = findViewById(R.id.btn_new_game);
		btnNewGame.setOnClickListener(v -> showNewGameDialog());
		btnCustom.setOnClickListener(v -> showCustomSelDialog());
		ivNum = findViewById(R.id.iv_num);
		tvScore = findViewById(R.id.tv_score);
		tvTarget = findViewById(R.id.tv_target);

		// GestureUtils builds a detector whose callback hands a direction value to ivNum.hand;
		// onTouch below feeds every touch on the board into this detector.
		gestureDetector = new GestureUtils(this, i -> ivNum.hand(i)).Buile();
		ivNum.setOnTouchListener(this);
		ivNum.setLongClickable(true);
		// This listener is the view's only channel back to the activity: it reports state changes
		// and score updates, and asks for saving and restoring.
		ivNum.setGameListener(new K2GameView.IGameListener() {
			/**
			 * 游戏控制用
			 */
			@Override
			public void sendState(int state) {
				// Only the lose and win states get a reaction here; any other state value is
				// ignored.
				switch (state) {
					case K2GameView.STATE_LOSE:
						// Removing "step" marks that no saved game exists, because resume and
						// onCreate both test sp.contains("step"); the saved scores and box.xml
						// stay behind but are not read without it.
						SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
						//游戏结束,删除状态保存
						editor.remove("step");
						editor.apply();
						showGameOverDialog();
						SoundLibrary.getInstance().play(Commons.SOUND_GAME_OVER);
						break;
					case K2GameView.STATE_WIN:
						SharedPreferences.Editor editor1 = getSharedPreferences("config", MODE_PRIVATE).edit();
						//游戏胜利,删除状态保存
						editor1.remove("step");
						editor1.apply();
						SoundLibrary.getInstance().play(Commons.SOUND_WIN);
						showGameWinDialog();
						break;
				}
			}

			/**
			 * 发送分数
			 */
			@Override
			public void sendScore(int step, int totalScore, int score) {
				// The reported step is shown as the target and compared with total; totalScore is
				// the running score shown beside it.
				tvTarget.setText(String.valueOf(step));
				tvScore.setText(String.valueOf(totalScore));
				// total keeps the highest step seen since the last reset to 2. For example, with
				// total 64 a step of 128 sets total to 128 and plays the level sound, while a
				// later step of 128 plays the next sound instead.
				if (total < step) {
					//达到新的最大值
					total = step;
					SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
				} else {
					SoundLibrary.getInstance().play(Commons.SOUND_NEXT);
				}
			}

			@Override
			public void resume() {
				// A restore needs both the "step" key and a box.xml that parses; otherwise boxes
				// is null and the view is left as it is.
				SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
				Box[][] boxes = sp.contains("step") ? loadBox() : null;
				if(boxes != null) {
					// The saved numbers are copied straight onto the view's fields, then the
					// custom and the board are handed over, and the labels are refreshed from
					// those same fields.
					ivNum.step = sp.getInt("step", 0);
					ivNum.totalScore = sp.getInt("totalScore", 0);
					ivNum.score = sp.getInt("score", 0);
					// "0" is the id of the first entry in every list createCustom writes;
					// loadCurrentCustom returns null if no item carries the stored id.
					String currentCustom = sp.getString("custom", "0");
					Custom custom = loadCurrentCustom(currentCustom);
					ivNum.setCustom(custom);
					ivNum.setBoxes(boxes);
					tvScore.setText(String.valueOf(ivNum.totalScore));
					tvTarget.setText(String.valueOf(ivNum.step));
					// total restarts from the restored step, so the next sendScore compares
					// against the resumed maximum and not against 2.
					total = ivNum.step;
				}
			}

			@Override
			public void pause(int step, int totalScore, int score, String custom, Box[][] boxes) {
				// A restore needs both stores: these preference keys and the box.xml written by
				// saveBox.
				SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
				editor.putInt("step", step);
				editor.putString("custom", custom);
				editor.putInt("totalScore", totalScore);
				editor.putInt("score", score);
				editor.apply();
				saveBox(boxes);
			}
		});
		SharedPreferences sp = null;
		try {
			File customFile = new File(getFilesDir(), "custom.xml");
			sp = getSharedPreferences("config", MODE_PRIVATE);
			// K2DataVersion defaults to 1. For example, a stored value of 3 with versionCode 5
			// rebuilds custom.xml and stores 5. After that, the file is rebuilt only on the next
			// version rise or when it is missing.
			if(sp.getInt("K2DataVersion", 1) < getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
				createCustom();
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("K2DataVersion", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
				editor.apply();
			} else {
				if(!customFile.exists()) {
					createCustom();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// When a saved game exists the player is asked first; the neutral button does nothing and
		// leaves the board as it stands.
		if(sp.contains("step")) {
			showNewGameDialog();
		} else {
			// With no saved game the default custom "0" is applied and total starts again from 2.
			Custom custom = loadCurrentCustom("0");
			ivNum.setCustom(custom);
			//清除状态保存
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("step");
			editor.apply();
			total = 2;
		}
	}

	/** 选择自定义样式 */
	private void showCustomSelDialog() {
		// The list is read from custom.xml on each opening; ArrayAdapter labels each row with the
		// Custom's toString.
		final ArrayList<Custom> list = loadCustom();
		AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(new ArrayAdapter<>(K2Activity.this, android.R.layout.simple_list_item_1, list), (dialogInterface, i) -> {
			Custom custom = list.get(i);
			// Only the view receives the choice here; it reaches preferences through the custom
			// string the view passes to pause.
			ivNum.setCustom(custom);
		}).create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

	/** 载入自定义文件 */
	private ArrayList<Custom> loadCustom() {
		// Items come back in document order, which is the order createCustom wrote them. Absent
		// attributes come back as empty strings from getAttribute.
		ArrayList<Custom> list = new ArrayList<>();
		File customFile = new File(getFilesDir(), "custom.xml");
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(customFile);
		} catch (SAXException | IOException | ParserConfigurationException e) {
			e.printStackTrace();
		}
		Element rootElement = doc.getDocumentElement();
		NodeList nodeList = rootElement.getElementsByTagName("item");
		for(int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			list.add(new Custom(itemElement.getAttribute("id"), itemElement.getAttribute("name"), itemElement.getAttribute("items")));
		}
		return list;
	}

	/** 按编号从自定义文件载入当前自定义 */
	private Custom loadCurrentCustom(String custom) {
		// Scans the item elements in order and returns the first whose id equals the argument, so
		// with duplicate ids the earliest wins; null when none match.
		File customFile = new File(getFilesDir(), "custom.xml");
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(customFile);
		} catch (SAXException | IOException | ParserConfigurationException e) {
			e.printStackTrace();
		}
		Element rootElement = doc.getDocumentElement();
		NodeList nodeList = rootElement.getElementsByTagName("item");
		for(int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			String id = itemElement.getAttribute("id");
			if(id.equals(custom)) {
				return new Custom(id, itemElement.getAttribute("name"), itemElement.getAttribute("items"));
			}
		}
		return null;
	}

	/** 保存方块数据 */
	private void saveBox(Box[][] boxes) {
		// Writes one box element per cell with x, y and num, walking the outer array and then each
		// inner array; loadBox depends on this row-major order.
		File boxFile = new File(getFilesDir(), "box.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			db = null;
		}
		Document dom = db.newDocument();
		Element root = dom.createElement("root");
		dom.appendChild(root);
		for (Box[] boxes1 : boxes) {
			for (Box box1 : boxes1) {
				Element ele = dom.createElement("box");
				ele.setAttribute("x", "" + box1.getX());
				ele.setAttribute("y", "" + box1.getY());
				ele.setAttribute("num", "" + box1.getNum());
				root.appendChild(ele);
			}
		}

		DOMSource ds = null;
		TransformerFactory tf = TransformerFactory.newInstance();
		BufferedWriter out = null;
		try {
			Transformer t = tf.newTransformer();
			// These settings only format the output; indent-amount is the Apache Xalan output
			// property for two-space nesting.
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			ds = new DOMSource(dom);
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(boxFile)));
			t.transform(ds, new StreamResult(boxFile));

		} catch (IllegalArgumentException | TransformerException
				| FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读入方块数据
	 */
	private Box[][] loadBox() {
		// The board is fixed at 4x4. The i-th box element goes to [i/4][i%4], so element 5 lands
		// at [1][1] and element 15 at [3][3]; the saved x and y are stored in each Box but not
		// used for placement.
		Box[][] boxs = new Box[4][4];
		File boxFile = new File(getFilesDir(), "box.xml");
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.parse(boxFile);
		} catch (SAXException | ParserConfigurationException | IOException e) {
			e.printStackTrace();
		}
		// If parsing failed above, doc is still null and there is no board to restore.
		if (doc == null) {
			return null;
		}
		Element rootElement = doc.getDocumentElement();
		NodeList nodeList = rootElement.getElementsByTagName("box");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			// An absent attribute gives "", and Integer.parseInt throws NumberFormatException on
			// it.
			Box box1 = new Box(Integer.parseInt(itemElement.getAttribute("x")), Integer.parseInt(itemElement.getAttribute("y")),
					Integer.parseInt(itemElement.getAttribute("num")));
			boxs[i / 4][i % 4] = box1;
		}
		return boxs;
	}

	/** 这个是新游戏提示窗口 */
	private void showNewGameDialog() {
		// Confirming resets total to 2 and starts a fresh board; the neutral button only closes
		// the dialog.
		AlertDialog noticeDialog = new AlertDialog.Builder(K2Activity.this).setTitle(R.string.k2_dlg_title0).setPositiveButton(getString(R.string.k2_dlg_btn0), (dialog, which) -> {
			total = 2;
			ivNum.startNewGame();
		}).setNeutralButton(getString(R.string.k2_dlg_btn2), (dialog, which) -> {}).create();
		// With both flags off, the dialog can only be closed through one of its buttons.
		noticeDialog.setCanceledOnTouchOutside(false);// 触摸屏幕时是否可以取消该dialog
		noticeDialog.setCancelable(false);// 是否能取消
		noticeDialog.getWindow().setGravity(Gravity.CENTER);
		noticeDialog.show();
	}

	/** 游戏结束窗口 */
	private void showGameOverDialog() {
		// After a loss the player either starts over, which also resets total, or leaves the
		// screen with the right-slide animation.
		AlertDialog noticeDialog = new AlertDialog.Builder(K2Activity.this).setTitle(getString(R.string.k2_dlg_title3)).setPositiveButton(getString(R.string.k2_dlg_btn0), (dialog, which) -> {
			ivNum.startNewGame();
			total = 2;
		}).setNegativeButton(getString(R.string.k2_dlg_btn1), (dialog, which) -> {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		}).create();
		noticeDialog.setCanceledOnTouchOutside(false);// 触摸屏幕时是否可以取消该dialog
		noticeDialog.setCancelable(false);// 是否能取消
		noticeDialog.getWindow().setGravity(Gravity.CENTER);
		noticeDialog.show();
	}

	/** 游戏赢了窗口 */
	private void showGameWinDialog() {
		// The win dialog offers the same two choices as the game-over dialog.
		AlertDialog noticeDialog = new AlertDialog.Builder(K2Activity.this).setTitle(getString(R.string.k2_dlg_title2)).setPositiveButton(getString(R.string.k2_dlg_btn0), (dialog, which) -> {
			ivNum.startNewGame();
			total = 2;
		}).setNegativeButton(getString(R.string.k2_dlg_btn1), (dialog, which) -> {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		}).create();
		noticeDialog.setCanceledOnTouchOutside(false);// 触摸屏幕时是否可以取消该dialog
		noticeDialog.setCancelable(false);// 是否能取消
		noticeDialog.getWindow().setGravity(Gravity.CENTER);
		noticeDialog.show();
	}

	/** 窗口获得焦点,位于生命周期的on start之后 */
	@Override
	protected void onResume() {
		// These lifecycle overrides only delegate; saving happens through the listener's pause
		// callback, not here.
		super.onResume();
	}

	/** 窗口失去焦点,位于生命周期的on stop之前 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 窗口(包括窗口资源)被彻底关闭 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 功能:控制窗口的返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) finishes the screen with the right-slide
		// animation; the event is still passed to super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 功能：控制菜单事件
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_2k, menu);
		return true;
	}

	/**
	 * 功能:菜单选中事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		//换肤功能
		case R.id.action_theme:
			// The theme item opens K2CustomActivity with the left-slide animation and reports the
			// item as handled.
			Intent intent = new Intent(K2Activity.this, K2CustomActivity.class);
			startActivity(intent);
			//设置切换动画
			overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result means only the touches it consumes are claimed.
		return gestureDetector.onTouchEvent(event);
	}

	private void createCustom() {
		ArrayList<Custom> customs = new ArrayList<>();
		// zh-TW and zh-CN get the same ids in the same order, with traditional and simplified
		// labels. Every other language gets only ids 0 and 1. Most sets have 11 labels; ids 13 and
		// 14 have 12.
		if (new LocaleUtils().getAppDefaultLanguage().equals("zh-TW")) {
			customs.add(new Custom("0", "默認", "2,4,8,16,32,64,128,256,512,1024,2048"));
			customs.add(new Custom("4", "古代選秀", "秀女,答應,常在,貴人,嬪,妃,貴妃,皇貴妃,皇後,皇太後,太皇太後"));
			customs.add(new Custom("5", "軍隊", "兵,組,班,排,連,營,團,旅,師,軍,司令"));
			customs.add(new Custom("16", "古代女官", "民女,宮女,奉儀,禦女,司記,宮正,良媛,婕妤,婉儀,郡主,公主"));
			customs.add(new Custom("2", "朝代", "戰國,秦,漢,三國,晉,隋,唐,宋,元,明,清"));
			customs.add(new Custom("3", "古代官職", "裏胥,裏正,縣令,知府,校尉,巡撫,都督,太守,司馬,太尉,丞相"));
			customs.add(new Custom("6", "學習", "嬰兒,幼兒園,小學生,初中生,高中生,大學生,研究生,碩士,博士,博士後,教授"));
			customs.add(new Custom("7", "公務員", "群眾,科員,副科,正科,副處,正處,副廳,正廳,副省,正省,總理"));
			customs.add(new Custom("8", "軍銜", "新兵,少尉,中尉,上尉,少校,中校,上校,正廳,少將,中將,上將"));
			customs.add(new Custom("9", "官位爵位", "童生,秀才,監生,進士,紳士,男,子,伯,侯,公,王"));
			customs.add(new Custom("10", "太陽系", "衛星,水星,金星,地球,火星,木星,土星,天王星,海王星,冥王星,太陽"));
			customs.add(new Custom("11", "人的一生", "胎兒,新生兒,嬰兒,幼兒,學齡前,兒童,少年,青年,中年,老年,終結"));
			customs.add(new Custom("12", "甲乙丙丁", "甲,乙,丙,丁,戊,己,庚,辛,壬,癸,★"));
			customs.add(new Custom("13", "二十生肖", "鼠,牛,虎,兔,龍,蛇,馬,羊,猴,雞,狗,豬"));
			customs.add(new Custom("14", "二十生肖2", "子,醜,寅,卯,辰,巳,午,未,申,酉,戌,亥"));
			customs.add(new Custom("1", "字母", "A,B,C,D,E,F,G,H,I,J,K"));
			customs.add(new Custom("15", "公司", "打工仔,職員,藍領,領班,白領,助理,主管,主任,經理,總監,董事長"));
		} else if (new LocaleUtils().getAppDefaultLanguage().equals("zh-CN")) {
			customs.add(new Custom("0", "默认", "2,4,8,16,32,64,128,256,512,1024,2048"));
			customs.add(new Custom("4", "古代选秀", "秀女,答应,常在,贵人,嫔,妃,贵妃,皇贵妃,皇后,皇太后,太皇太后"));
			customs.add(new Custom("5", "军队", "兵,组,班,排,连,营,团,旅,师,军,司令"));
			customs.add(new Custom("16", "古代女官", "民女,宫女,奉仪,御女,司记,宫正,良媛,婕妤,婉仪,郡主,公主"));
			customs.add(new Custom("2", "朝代", "战国,秦,汉,三国,晋,隋,唐,宋,元,明,清"));
			customs.add(new Custom("3", "古代官职", "里胥,里正,县令,知府,校尉,巡抚,都督,太守,司马,太尉,丞相"));
			customs.add(new Custom("6", "学习", "婴儿,幼儿园,小学生,初中生,高中生,大学生,研究生,硕士,博士,博士后,教授"));
			customs.add(new Custom("7", "公务员", "群众,科员,副科,正科,副处,正处,副厅,正厅,副省,正省,总理"));
			customs.add(new Custom("8", "军衔", "新兵,少尉,中尉,上尉,少校,中校,上校,正厅,少将,中将,上将"));
			customs.add(new Custom("9", "官位爵位", "童生,秀才,监生,进士,绅士,男,子,伯,侯,公,王"));
			customs.add(new Custom("10", "太阳系", "卫星,水星,金星,地球,火星,木星,土星,天王星,海王星,冥王星,太阳"));
			customs.add(new Custom("11", "人的一生", "胎儿,新生儿,婴儿,幼儿,学龄前,儿童,少年,青年,中年,老年,终结"));
			customs.add(new Custom("12", "甲乙丙丁", "甲,乙,丙,丁,戊,己,庚,辛,壬,癸,★"));
			customs.add(new Custom("13", "二十生肖", "鼠,牛,虎,兔,龙,蛇,马,羊,猴,鸡,狗,猪"));
			customs.add(new Custom("14", "二十生肖2", "子,丑,寅,卯,辰,巳,午,未,申,酉,戌,亥"));
			customs.add(new Custom("1", "字母", "A,B,C,D,E,F,G,H,I,J,K"));
			customs.add(new Custom("15", "公司", "打工仔,职员,蓝领,领班,白领,助理,主管,主任,经理,总监,董事长"));
		} else {
			customs.add(new Custom("0", "Default", "2,4,8,16,32,64,128,256,512,1024,2048"));
			customs.add(new Custom("1", "Character", "A,B,C,D,E,F,G,H,I,J,K"));
		}
		// initCustom replaces custom.xml as a whole, so the previous items are not kept.
		initCustom(customs);
	}

	/**
	 * 将数字自定义保存到自定义文件
	 */
	private void initCustom(ArrayList<Custom> customs) {
		// Uses the same DOM and transformer steps as saveBox, but writes one item element per
		// Custom with its id, name and items attributes.
		File customFile = new File(getFilesDir(), "custom.xml");
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			db = null;
		}
		Document dom = db.newDocument();
		Element root = dom.createElement("root");
		dom.appendChild(root);
		for (int i = 0; i < customs.size(); i++) {
			Element ele = dom.createElement("item");
			Custom custom = customs.get(i);
			ele.setAttribute("id", custom.getId());
			ele.setAttribute("name", custom.getName());
			ele.setAttribute("items", custom.getItems());
			root.appendChild(ele);
		}

		DOMSource ds = null;
		TransformerFactory tf = TransformerFactory.newInstance();
		BufferedWriter out = null;
		try {
			Transformer t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			ds = new DOMSource(dom);
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(customFile)));
			t.transform(ds, new StreamResult(customFile));

		} catch (IllegalArgumentException | TransformerException
				| FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
