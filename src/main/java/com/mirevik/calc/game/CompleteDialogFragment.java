/*
 * Shows an end-of-game summary dialog built from parallel name and value arrays, rendered into a
 * shareable image. getInstance stores the data as fragment arguments, onCreate turns them into
 * name/value maps, and onCreateView asks ShareUtils to draw those maps and the title into the
 * bitmap it displays and shares. The host must pass an IListener through setListener, or through
 * restoreListener after recreation, before the back or new-game actions fire, and must call
 * release when it is destroyed.
 */
package com.mirevik.calc.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteDialogFragment extends DialogFragment {
	private static final String TAG = CompleteDialogFragment.class.getSimpleName();
	private List<Map<String,String>> list;
	private String title;
	private boolean showIntro;
	private boolean showScore;
	private Bitmap bitmap;
	private IListener listener;
	private String scoreName;
	/**
	 * volatile lets the double-checked locking in getInstance see a fully built instance without
	 * taking the lock on later calls.
	 */
	private static volatile CompleteDialogFragment dialog;
	public static CompleteDialogFragment getInstance(String scoreName,String title,String[] names,String[] values,boolean showIntro,boolean showScore){
		// One fragment instance is shared until release(). Each call replaces its arguments.
		if (dialog==null){
			synchronized (CompleteDialogFragment.class){
				if(dialog ==null){
					dialog = new CompleteDialogFragment();
				}
			}
		}
		Bundle args = new Bundle();
		args.putString("scoreName",scoreName);
		args.putString("title",title);
		args.putStringArray("names",names);
		args.putStringArray("values",values);
		args.putBoolean("showIntro",showIntro);
		args.putBoolean("showScore",showScore);
		dialog.setArguments(args);
		return dialog;
	}
	public CompleteDialogFragment(){}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL,R.style.Dialog_FullScreenWithTitle);
		scoreName = getArguments().getString("scoreName");
		title = getArguments().getString("title");
		String[] names = getArguments().getStringArray("names");
		String[] values = getArguments().getStringArray("values");
		showIntro = getArguments().getBoolean("showIntro");
		showScore = getArguments().getBoolean("showScore");
		list = new ArrayList<>();
		// values is indexed by the positions of names, so it must be at least as long; each pair
		// becomes a map with keys "name" and "value".
		for(int i=0;i<names.length;i++){
			Map<String,String> map = new HashMap<>();
			map.put("name",names[i]);
			map.put("value",values[i]);
			list.add(map);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_game_complete, container);
		ImageView iv_intro = v.findViewById(R.id.intro);
		ImageView iv_score = v.findViewById(R.id.score);
		ImageView iv = v.findViewById(R.id.iv);
		TextView tv_back = v.findViewById(R.id.tv_back);
		TextView tv_print = v.findViewById(R.id.tv_print);
		TextView tv_new_game = v.findViewById(R.id.tv_new_game);
		iv_intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		iv_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The intro and score icons have empty click handlers and are shown only when their flags
		// are true.
		if(!showScore){
			iv_score.setVisibility(View.GONE);
		}
		if(!showIntro){
			iv_intro.setVisibility(View.GONE);
		}
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.back();
			}
		});
		tv_print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the bitmap generated further down in this same method.
				ShareUtils share = new ShareUtils();
				share.share(getActivity(), bitmap);
			}
		});
		tv_new_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.newGame();
				// Dismisses only after the listener has started the new game; the back actions
				// leave dismissal to the listener.
				CompleteDialogFragment.this.getDialog().dismiss();
			}
		});
		// The image is regenerated each time the view is created and recycled again in
		// onDestroyView.
		ShareUtils share = new ShareUtils();
		bitmap = share.genShareImage(getActivity(), list, title);
		iv.setImageBitmap(bitmap);
		// With cancelling off, the back key does not dismiss the dialog; the key listener below
		// hands it to the listener on key release, and returning false leaves the event
		// unconsumed.
		setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);//点击外部不关闭Dialog
		getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
			if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
				listener.back();
			}
			return false;
		});
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView()");
		if(bitmap!=null){
			bitmap.recycle();
		}
	}

	/**
	 * The listener is a plain field, not part of the fragment arguments, so a restored dialog has
	 * none until restoreListener is called.
	 */
	public void setListener(IListener listener) {
		this.listener = listener;
	}
	public interface IListener{
		void back();
		void newGame();
	}

	/**
	 * Drops the shared instance when its host screen is destroyed, so it no longer keeps that
	 * screen's listener and views; the next getInstance creates a fresh one.
	 */
	public static void release() {
		synchronized (CompleteDialogFragment.class) {
			dialog = null;
		}
	}

	/** Gives the listener back to a copy of this dialog that was restored after recreation. */
	public static void restoreListener(FragmentManager manager, IListener listener) {
		// Scans every fragment the manager currently holds, so each restored copy gets the same
		// listener.
		for (Fragment fragment : manager.getFragments()) {
			if (fragment instanceof CompleteDialogFragment) {
				((CompleteDialogFragment) fragment).setListener(listener);
			}
		}
	}

}
