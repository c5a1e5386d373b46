/*
 * Edit screen for one custom rule set: eleven text fields labelled 2, 4, 8 … 2048, each holding
 * the text entered for that value. With type "Modify" the fields are filled from the passed
 * Custom's comma-separated items; otherwise they start blank. Saving checks every field, joins
 * them into a comma-separated string and returns a Custom plus the same type through setResult.
 * For a new set, a dialog first asks for a name.
 */
package com.mirevik.calc.game.k2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.vo.Custom;

import java.util.Arrays;

/** @描述: 玩法设置-编辑页面 **/
public class K2CustomEditActivity extends AdActivity {
	LinearLayout llView;
	/**
	 * names holds the eleven numeric labels computed in onCreate; items holds the eleven field
	 * texts.
	 */
	int[] names = new int[11];
	String[] items = new String[11];
	Custom custom;
	/**
	 * Overwritten in onCreate by the intent's "type" extra.
	 */
	String type="Create";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_2k_custom_edit);
		setToolbarTitle(getString(R.string.k2_create));
		llView = findViewById(R.id.sv_ll);
		
		// Doubling from 2 gives 2, 4, … up to 2048 on the eleventh pass.
		int dan = 2;
		for (int i = 0; i < 11; i++) {
			names[i] = dan;
			dan = dan * 2;
		}
		Intent it = getIntent();
		type = it.getStringExtra("type");

		if ("Modify".equals(type)) {//修改
			custom = (Custom) it.getSerializableExtra("custom");
			// Split on commas into one entry per field.
			items = custom.getItems().split(",");
		} 
		
		LayoutInflater inflater;
		TextView tv;
		EditText et;
		View view;
		for (int i = 0; i < 11; i++) {
			inflater = LayoutInflater.from(this);
			view = inflater.inflate(R.layout.k2_custom_edit_list_item, null, false);
			tv = view.findViewById(R.id.tv_name);
			et = view.findViewById(R.id.et_item);
			tv.setText(String.valueOf(names[i]).concat("\t=>"));
			et.setText(items[i]);
			// Tags item0 to item10 are how save finds each field again.
			et.setTag("item" + i);
			llView.addView(view);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_2k_custom_edit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case R.id.action_theme_save:
				save();
				return true;
			default: return super.onOptionsItemSelected(item);
		}
	}
	private void save() {
		EditText et;
		for (int i = 0; i < 11; i++) {
			et = (EditText) llView.findViewWithTag("item" + i);
			// Spaces and commas are stripped so the comma join cannot shift fields; an empty field
			// or one over four characters shows a tip and stops without saving.
			items[i] = et.getText().toString().replaceAll("[ ,]", "");
			if ("".equals(items[i])) {
				Toast.makeText(this, R.string.k2_tip2, Toast.LENGTH_SHORT).show();
				return;
			}else if(items[i].length()>4){
				Toast.makeText(this, R.string.k2_tip3, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// custom is set only in Modify mode, so this branch updates the existing set and keeps its
		// id.
		if (custom != null) {// 更新
			// Arrays.toString gives "[x, yy]"; removing the brackets and spaces leaves "x,yy".
			String str = Arrays.toString(items);
			String items = str.substring(1, str.length() - 1).replaceAll(" ", "");
			custom.setItems(items);
			Intent it = new Intent();
			it.putExtra("custom", custom);
			it.putExtra("type", type);
			setResult(RESULT_OK, it);
			finish();
			overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
		} else {//保存
			LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			LinearLayout v=(LinearLayout) inflater.inflate(R.layout.k2_custom_edit_dlg, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(K2CustomEditActivity.this).setTitle(R.string.k2_save_dlg_title);
			builder.setView(v);
			EditText etName = v.findViewById(R.id.et_name);
			builder.setPositiveButton(getString(R.string.k2_save_dlg_save), (di,which)->{
					String name = etName.getText().toString();
					// A new set's id is the current time in milliseconds.
					String id = String.valueOf(System.currentTimeMillis());
					String str = Arrays.toString(items);
					String items = str.substring(1, str.length() - 1).replaceAll(" ", "");
					Custom custom = new Custom(id, name, items);
					Intent it = new Intent();
					it.putExtra("custom", custom);
					it.putExtra("type", type);
					setResult(RESULT_OK, it);
					finish();
					overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
			}).setNegativeButton(getString(android.R.string.cancel), (di,which) -> {/*do nothing*/}).create();
			AlertDialog dlg = builder.create();
			dlg.getWindow().setGravity(Gravity.CENTER);
			dlg.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back asks for confirmation; the default handling is skipped.
            back();
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks for confirmation; Yes finishes without calling setResult, so the list screen sees no
	 * accepted result and changes nothing.
	 */
	private void back() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.k2_tip4);
		builder.setPositiveButton(getString(android.R.string.yes), ((di,which)->{
			finish();
			overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
		})).setNegativeButton(getString(android.R.string.no), (di,which) -> {/*do nothing*/}).create();
		builder.show();
	}
}
