package com.mirevik.calc.study;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LifeGrowModel extends ViewModel {

    MutableLiveData<Integer> stepLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getStepLiveData() {
        return stepLiveData;
    }

    /**
     * postValue applies asynchronously, so two calls before it lands read the same value and the
     * count rises by one only.
     */
    public void addStep() {
        // setValue is synchronous, so the value is non-null by the next line and unboxing cannot
        // throw.
        if(stepLiveData.getValue() == null) {
            iniStep();
        }

        int step = stepLiveData.getValue() + 1;
        stepLiveData.postValue(step);
    }

    public void iniStep() {
        stepLiveData.setValue(0);
    }
}
