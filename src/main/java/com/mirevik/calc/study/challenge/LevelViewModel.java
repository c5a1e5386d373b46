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
        // Setting applies the update at once, so getValue returns the new level straight away.
        level.setValue(level.getValue() + 1);
    }
    public Integer getLevel() {
        return level.getValue();
    }
    public String getInputNum() {
        return inputNum.getValue();
    }
    public void appendInput(String num) {
        if (!TextUtils.isEmpty(inputNum.getValue())){
            // Built from the current value, which is already up to date because it is set at once.
            inputNum.setValue(this.inputNum.getValue().concat(num));
        }else {
            inputNum.setValue(num);
        }
    }

    public void clearInput() {
        inputNum.setValue("");
    }

    public void initial() {
        level.setValue(0);
    }

}
