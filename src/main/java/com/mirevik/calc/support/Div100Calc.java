/*
 * Makes single-digit division questions whose options are four consecutive entries of an ascending
 * table of distinct products of 1 to 9, built once in the constructor. next() picks the factors,
 * finds the answer's index in that table and places the window so it covers the answer.
 */
package com.mirevik.calc.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Div100Calc extends CalcInteger {
    int[] answers;

    public Div100Calc(){
        List<Integer> list = new ArrayList<>();
        for(int i=1;i<10;i++){
            for (int j=1;j<10;j++){
                int v = i*j;
                if(!list.contains(v))
                    list.add(v);
            }
        }
        Collections.sort(list,new MySort());
        answers = new int[list.size()];
        int k=0;
        for(Iterator<Integer> it = list.iterator(); it.hasNext();k++){
            answers[k] = it.next();
        }
    }

    @Override
    public void next() {

        Random r = new Random(System.currentTimeMillis());
        // Both factors are 2 to 8; their product becomes the dividend and the first factor is the
        // answer.
        num0 = 2 + r.nextInt(7);
        num1 = 2 + r.nextInt(7);
        int t = num0 * num1;
        int answer = num0;
        num0 = t;
        rightAnswer = String.valueOf(answer);

        int tmp = -3 + r.nextInt(4);

        int i;
        for(i=0;i<answers.length;i++){
            if(answers[i] == answer){
                break;
            }
        }
        if(i >= answers.length){
            i = 0;
        }

        for(int j=0;j<4;j++){
            // The window starts at i + tmp and must stay inside the table: answer 2 sits at index
            // 1, so tmp -3 becomes -1 and the options are 1, 2, 3, 4.
            if(tmp+i<0){
                tmp = 0 - i;
            }else if(i == answers.length-1){
                if(tmp>=-2)
                    tmp= -3;
            }else if( i == answers.length-2){
                if(tmp>=-1)
                    tmp= -2;
            }else if( i == answers.length-3){
                if(tmp>=0)
                    tmp= -1;
            }
            options[j] = String.valueOf(answers[j+tmp+i]);
        }
    }

    @Override
    public String getQuestion() {
        return num0 + " ÷ " + num1 + " = ?";
    }

    class MySort implements Comparator<Integer>{

        @Override
        public int compare(Integer lhs, Integer rhs) {
            if(lhs>rhs)
                return 1;
            return -1;
        }
    }

}
