/*
 * Holds the chosen level as LiveData; setLevel posts it, so any thread may call it and observers
 * receive it on the main thread.
 */
package com.mirevik.calc.practice.shudu.triangular;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SudokuViewModel extends ViewModel {
    MutableLiveData<Integer> levelData = new MutableLiveData<>();

    public MutableLiveData<Integer> getLevelData() {
        return levelData;
    }

    public void setLevel(int level) {
        levelData.postValue(level);
    }
}
