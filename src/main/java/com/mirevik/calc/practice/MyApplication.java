/*
 * Preloads the app's sound effects once per process by handing SoundLibrary's singleton a fixed
 * list of file names together with the application context. Application.onCreate runs before any
 * activity, so the sounds are set up before the home screen appears.
 */
package com.mirevik.calc.practice;

import android.app.Application;

import com.mirevik.business.SoundLibrary;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
        List<String> soundFileNames = new ArrayList<>();
        soundFileNames.add("right.mp3");
        soundFileNames.add("wrong.mp3");
        soundFileNames.add("win.wav");
        soundFileNames.add("fail.mp3");
        soundFileNames.add("count_down.mp3");
        soundFileNames.add("count_down_end.mp3");
        soundFileNames.add("level.mp3");
        soundFileNames.add("game_over.mp3");
        soundFileNames.add("d0.wav");
        soundFileNames.add("d1.wav");
        soundFileNames.add("next.wav");
        // init receives the name list, this application as context, and null as its third
        // argument.
        SoundLibrary.getInstance().init(soundFileNames, this, null);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
}
