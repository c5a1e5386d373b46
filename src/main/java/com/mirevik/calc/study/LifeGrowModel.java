package com.mirevik.calc.study;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LifeGrowModel extends ViewModel {

    MutableLiveData<Integer> stepLiveData = new MutableLiveData<>();
    private int step;

    public MutableLiveData<Integer> getStepLiveData() {
        return stepLiveData;
    }

    /**
     * Called on the play thread too, so the count goes out with postValue. It is kept in a field
     * rather than read back, because a value posted earlier may not have landed yet.
     */
    public void addStep() {
        stepLiveData.postValue(++step);
    }

    public void iniStep() {
        step = 0;
        stepLiveData.setValue(0);
    }
}
