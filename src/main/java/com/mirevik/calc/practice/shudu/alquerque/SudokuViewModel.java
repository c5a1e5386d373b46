/*
 * Shares the selected level as LiveData; postValue works from any thread, and observers get the
 * latest value on the main thread.
 */
package com.mirevik.calc.practice.shudu.alquerque;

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
