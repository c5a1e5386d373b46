/*
 * Loads a list of sound assets into one shared SoundPool and plays them by their position in that
 * list. Callers take the single instance from getInstance, call init before any play, and call
 * close to free the pool. init fills soundPoolMap with each list index mapped to the ID SoundPool
 * returns, and play looks that ID up.
 */
package com.mirevik.business;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;
import java.util.List;

public class SoundLibrary {
	private SoundPool soundPool;
	private SparseIntArray soundPoolMap;
	private static SoundLibrary instance = null;

	/**
	 * 
	 * Singleton pattern
	 */
	private SoundLibrary() {
		soundPoolMap = new SparseIntArray();
	}

	public static SoundLibrary getInstance() {
		if (instance == null) {
			instance = new SoundLibrary();
		}
		return instance;
	}
	
	/**
	 * 当增加载音乐时调用
	 */
	public void init(final List<String> musics,Context context,final Callback c) {
		AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
		//设置音源类型
		//alarm :警报器
		//notification：通知
		//Ringtone:铃声
		//music：音乐
		attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
		SoundPool.Builder builder = new SoundPool.Builder();
		builder.setMaxStreams(3);
		builder.setAudioAttributes(attrBuilder.build());
		soundPool = builder.build();
		// An asset that fails to open leaves its index unmapped, but the callback still gets
		// step(i) for every index, so progress always reaches the last index.
		for(int i=0;i<musics.size();i++){
			AssetFileDescriptor fd = null;
			try {
				fd = context.getAssets().openFd(musics.get(i));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(fd != null){
				soundPoolMap.put(i, soundPool.load(fd, 1));
				try {
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(c != null){
				c.step(i);
			}
		}
	}

	/**
	 * 播放
	 *
	 */
	public void play(int music) {
		if(Commons.isOpenSound){
			// Plays at half volume on both channels with priority 1, no loop and normal rate;
			// nothing plays while Commons.isOpenSound is false.
			soundPool.play(soundPoolMap.get(music), 0.5f, 0.5f, 1, 0, 1);
		}
	}

	/**
	 * 关
	 */
	public void close(){
		soundPool.release();
	}
	
	public interface Callback{
		public void step(int value);
	}
}
