package com.mirevik.calc.study.challenge;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LevelViewModel extends ViewModel {

    /**
     * Level is a zero-based index into classNames and backgroundColors.
     */
    MutableLiveData<Integer> level = new MutableLiveData<>(0);
    MutableLiveData<String> inputNum = new MutableLiveData<>("");

    public void addLevel(){
        // Posting defers the update, so getValue still returns the old level until the main thread
        // runs.
        level.postValue(level.getValue() + 1);
    }
    public Integer getLevel() {
        return level.getValue();
    }
    public String getInputNum() {
        return inputNum.getValue();
    }
    public void appendInput(String num) {
        if (!TextUtils.isEmpty(inputNum.getValue())){
            // Built from the current value, so two digits pressed before the first post lands can
            // drop one.
            inputNum.postValue(this.inputNum.getValue().concat(num));
        }else {
            inputNum.postValue(num);
        }
    }

    public void clearInput() {
        inputNum.postValue("");
    }

    public void initial() {
        level.postValue(0);
    }

}
