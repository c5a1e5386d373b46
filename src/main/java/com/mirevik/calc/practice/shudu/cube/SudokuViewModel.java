/*
 * Publishes the chosen difficulty as LiveData; setLevel uses postValue, so it may be called off
 * the main thread, and observers see the latest posted value.
 */
package com.mirevik.calc.practice.shudu.cube;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SudokuViewModel extends ViewModel {
    MutableLiveData<Integer> difficultData = new MutableLiveData<>();

    public MutableLiveData<Integer> getDifficultData() {
        return difficultData;
    }

    public void setLevel(int level) {
        this.difficultData.postValue(level);
    }
}
